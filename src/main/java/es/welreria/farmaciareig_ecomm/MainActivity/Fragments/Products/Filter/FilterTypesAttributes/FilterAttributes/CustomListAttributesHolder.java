/*
 * Holds one attribute row's views: the name text and the checkbox whose checked state
 * CustomListAttributesAdapter sets from each item's selected flag. Both are looked up once so that
 * recycled rows can be rebound directly.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTypesAttributes.FilterAttributes;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class CustomListAttributesHolder extends RecyclerView.ViewHolder {

    TextView mTextAttribute;
    CheckBox mCheckBoxAttribute;

    public CustomListAttributesHolder(View itemView) {
        super(itemView);

        mTextAttribute = itemView.findViewById(R.id.txt_expandable_item);
        mCheckBoxAttribute = itemView.findViewById(R.id.checkbox_AttributeSelected);
    }
}
