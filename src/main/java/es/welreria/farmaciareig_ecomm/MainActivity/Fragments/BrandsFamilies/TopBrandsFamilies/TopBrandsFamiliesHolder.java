/*
 * Holds the card, image and name views of one grid row, looked up once when the row is inflated so
 * that each bind reuses them; the adapter resizes the card and fills the image and text through
 * these fields.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.BrandsFamilies.TopBrandsFamilies;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class TopBrandsFamiliesHolder extends RecyclerView.ViewHolder {

    CardView mCardImgBrandFamily;
    ImageView mImgBrandFamily;
    TextView mTxtBrandFamily;

    public TopBrandsFamiliesHolder(View itemView) {
        super(itemView);

        mCardImgBrandFamily = itemView.findViewById(R.id.card_img_brands_families);
        mImgBrandFamily = itemView.findViewById(R.id.img_brand_family);
        mTxtBrandFamily = itemView.findViewById(R.id.txt_brand_family);
    }
}
