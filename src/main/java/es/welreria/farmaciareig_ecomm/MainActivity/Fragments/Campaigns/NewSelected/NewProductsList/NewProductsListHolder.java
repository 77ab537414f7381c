/*
 * Caches the child views of one product card so the adapter can bind text, visibility and images
 * without searching the view tree each time. The constructor looks each view up once by id in the
 * inflated row. The fields are package-private, so NewProductsListAdapter, in the same package,
 * reads and changes them directly.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.NewSelected.NewProductsList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class NewProductsListHolder extends RecyclerView.ViewHolder {
    ConstraintLayout mLayout;
    TextView mTxtNameProd, mTxtDiscount, mTxtDiscountValue, mTxtPrice, mTxtLineNotDiscounted;
    ImageView mImgProd, mImgDiscount, mImgDiscountValue, mImgCar;

    public NewProductsListHolder(View v) {
        super(v);
        mLayout = v.findViewById(R.id.layout);
        mTxtNameProd = v.findViewById(R.id.tv);
        mTxtDiscount = v.findViewById(R.id.tvDiscount);
        mTxtDiscountValue = v.findViewById(R.id.discount_value_txt);
        mTxtPrice = v.findViewById(R.id.tvPrice);
        mTxtLineNotDiscounted = v.findViewById(R.id.valueSingleNotDiscountedLine);
        mImgProd = v.findViewById(R.id.img);
        mImgDiscount = v.findViewById(R.id.discount);
        mImgDiscountValue = v.findViewById(R.id.discount_value);
        mImgCar = v.findViewById(R.id.add_car);
    }
}
