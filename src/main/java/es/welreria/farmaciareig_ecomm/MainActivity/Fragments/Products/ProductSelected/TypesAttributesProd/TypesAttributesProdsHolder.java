/*
 * Looks up the type and attribute TextViews once for each inflated row, so the adapter's bind step
 * can set their text without repeating findViewById.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected.TypesAttributesProd;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class TypesAttributesProdsHolder extends RecyclerView.ViewHolder{

    TextView mTextTypeProd;
    TextView mTextAttributesProd;


    public TypesAttributesProdsHolder(View itemView) {
        super(itemView);
        mTextTypeProd = itemView.findViewById(R.id.txt_type_prod);
        mTextAttributesProd = itemView.findViewById(R.id.txt_attributes_prod);
    }
}
