/*
 * Holds one type row's views: the type-name text and the nested RecyclerView that
 * CustomListTypesAttributesAdapter fills with that type's attributes and shows or hides.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTypesAttributes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class CustomListTypesAttributesHolder extends RecyclerView.ViewHolder {

    TextView     mTxtType;
    RecyclerView mRecyclerListAttributes;

    public CustomListTypesAttributesHolder(View itemView) {
        super(itemView);

        mTxtType = itemView.findViewById(R.id.txt_expandable_group);
        mRecyclerListAttributes = itemView.findViewById(R.id.recycler_view_subfamilies);
    }
}
