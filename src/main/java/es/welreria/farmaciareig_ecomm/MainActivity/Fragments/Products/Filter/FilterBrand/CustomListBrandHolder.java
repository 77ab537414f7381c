/*
 * Holds the views of one row in the shared expandable-group layout: the group title, the nested
 * subfamily list and the expand arrow. The brand list fills only the title and hides the other two
 * on each bind.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterBrand;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class CustomListBrandHolder extends RecyclerView.ViewHolder {
    TextView mTextViewBrand;
    RecyclerView mRecyclerViewSubFam;
    ImageView mImageArrow;

    public CustomListBrandHolder(View itemView) {
        super(itemView);

        mTextViewBrand = itemView.findViewById(R.id.txt_expandable_group);
        mRecyclerViewSubFam = itemView.findViewById(R.id.recycler_view_subfamilies);
        mImageArrow = itemView.findViewById(R.id.img_arrow_expand);
    }
}
