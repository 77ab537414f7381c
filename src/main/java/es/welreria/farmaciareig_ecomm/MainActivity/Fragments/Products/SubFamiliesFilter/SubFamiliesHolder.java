/*
 * Caches the views of one subfamily row: a CardView, the ImageView the adapter fills with the
 * first photo URL or a placeholder, and the TextView that shows the subfamily name.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.SubFamiliesFilter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class SubFamiliesHolder extends RecyclerView.ViewHolder{

    CardView mCardImgBrandFamily;
    ImageView mImgBrandFamily;
    TextView mTxtBrandFamily;

    public SubFamiliesHolder(View itemView) {
        super(itemView);
        mCardImgBrandFamily = itemView.findViewById(R.id.card_img_brands_families);
        mImgBrandFamily = itemView.findViewById(R.id.img_brand_family);
        mTxtBrandFamily = itemView.findViewById(R.id.txt_brand_family);
    }
}
