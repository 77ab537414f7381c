/*
 * Holds the views of one cart group row: a campaign name, a promotion name and a nested
 * RecyclerView for that group's products. The views are looked up once per inflated row.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.ListView;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class DetailShoppingMainHolder extends RecyclerView.ViewHolder {

    /**
     * The nested list whose adapter the outer adapter replaces on every bind.
     */
    RecyclerView mListProdCarts;
    TextView mTextNameCampaign, mTextNamePromotion;

    public DetailShoppingMainHolder(View view) {
        super(view);

        mListProdCarts = view.findViewById(R.id.list_prod_carts);
        mTextNameCampaign = view.findViewById(R.id.txt_name_campaing);
        mTextNamePromotion = view.findViewById(R.id.txt_name_promotion);

    }


}
