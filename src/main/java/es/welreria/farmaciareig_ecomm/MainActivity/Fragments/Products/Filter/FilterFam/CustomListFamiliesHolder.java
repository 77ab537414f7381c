/*
 * Looks up, once per inflated row, the three views the families adapter binds: the family name
 * text, the arrow image and the nested list that holds the subfamilies.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterFam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class CustomListFamiliesHolder extends RecyclerView.ViewHolder {

    TextView mTextViewFamilyame;
    ImageView mImageArrow;
    RecyclerView mRecyclerViewSubFamilies;

    public CustomListFamiliesHolder(View itemView) {
        super(itemView);

        mTextViewFamilyame = itemView.findViewById(R.id.txt_expandable_group);
        mImageArrow = itemView.findViewById(R.id.img_arrow_expand);
        mRecyclerViewSubFamilies = itemView.findViewById(R.id.recycler_view_subfamilies);
    }


}
