/*
 * Holds the three views of one top brand or family row: the card that the adapter resizes, its
 * image, and the name text. They are looked up once per holder, so rebinding a recycled row needs
 * no fresh view lookups.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTopBrandsFamilies;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class CustomTopBrandsFamiliesHolder extends RecyclerView.ViewHolder {

    CardView mCardImgBrandFamily;
    ImageView mImgBrandFamily;
    TextView mTxtBrandFamily;

    public CustomTopBrandsFamiliesHolder(View itemView) {
        super(itemView);

        mCardImgBrandFamily = itemView.findViewById(R.id.card_img_brands_families);
        mImgBrandFamily = itemView.findViewById(R.id.img_brand_family);
        mTxtBrandFamily = itemView.findViewById(R.id.txt_brand_family);
    }
}
