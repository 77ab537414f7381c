/*
 * Looks up the views of one grid card once: name, image, cart icon, current and old price texts,
 * the strike line, and the two discount badges (an image and a value image with its text). The
 * adapter toggles these per promotion type.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ListViewDouble;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class ProductRecyclerHolder extends RecyclerView.ViewHolder {

    ConstraintLayout  mLayout;
    TextView mTxtNameProd, mTxtDiscountValue, mTxtPrice, mTxtOldPrice, mTxtLineOldPrice;
    ImageView mImgProd, mImgDiscount, mImgDiscountValue, mImgShopCar;

    /*
     * Basic ViewHolder for each element into our RecyclerView
     */
    public ProductRecyclerHolder(View view) {
        super(view);

        mLayout = view.findViewById(R.id.layout);
        mTxtNameProd = view.findViewById(R.id.tv);
        mTxtDiscountValue = view.findViewById(R.id.discount_value_txt);
        // The current price is written into the view with ID tvDiscount, and the old price into
        // tvPrice; the adapter refers only to the field names.
        mTxtPrice = view.findViewById(R.id.tvDiscount);
        mTxtOldPrice = view.findViewById(R.id.tvPrice);
        // The strike line is shown and hidden together with the old price.
        mTxtLineOldPrice = view.findViewById(R.id.valueSingleNotDiscountedLine);
        mImgProd = view.findViewById(R.id.img);
        mImgDiscount = view.findViewById(R.id.discount);
        mImgDiscountValue = view.findViewById(R.id.discount_value);
        // The cart icon is the only view with its own click listener; the rest of the card uses
        // itemView's listener.
        mImgShopCar = view.findViewById(R.id.add_car);
    }
}
