/*
 * Holds the logo view of one top-brand row, which the adapter resizes and fills on each bind.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterBrandTops;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class CustomListBrandTopsHolder extends RecyclerView.ViewHolder {
    ImageView mImageBrand;

    public CustomListBrandTopsHolder(View itemView) {
        super(itemView);

        mImageBrand = itemView.findViewById(R.id.imgBrandTop);
    }
}
