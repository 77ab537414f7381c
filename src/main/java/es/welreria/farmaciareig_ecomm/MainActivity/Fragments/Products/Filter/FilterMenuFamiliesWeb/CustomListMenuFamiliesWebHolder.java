/*
 * Looks up the group row's name text, arrow image and nested list once per inflated row, using the
 * same layout and view ids as the family row holder, since both adapters inflate
 * row_custom_families.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterMenuFamiliesWeb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class CustomListMenuFamiliesWebHolder extends RecyclerView.ViewHolder {

    TextView mTextGroupName;
    ImageView mImgArrowExpand;
    RecyclerView mRecyclerViewGroupName;

    public CustomListMenuFamiliesWebHolder(View itemView) {
        super(itemView);

        mTextGroupName = itemView.findViewById(R.id.txt_expandable_group);
        mImgArrowExpand = itemView.findViewById(R.id.img_arrow_expand);
        mRecyclerViewGroupName = itemView.findViewById(R.id.recycler_view_subfamilies);
    }
}
