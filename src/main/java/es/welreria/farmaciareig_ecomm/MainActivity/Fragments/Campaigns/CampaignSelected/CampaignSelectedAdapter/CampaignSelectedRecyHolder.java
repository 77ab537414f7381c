/*
 * Holds the views of one product card, looked up once when the card layout is inflated so that
 * each bind can reuse them. The ids differ from the field names: mTxtPrice (id tvDiscount)
 * receives the price charged, and mTxtOldPrice (id tvPrice) receives the list price, shown
 * together with mTxtLineOldPrice.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.CampaignSelected.CampaignSelectedAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class CampaignSelectedRecyHolder extends RecyclerView.ViewHolder {
    ImageView mImgProd, mImgDiscount, mImgDiscountValue, mImgShopCar;
    TextView mTxtNameProd, mTxtDiscountValue, mTxtPrice, mTxtOldPrice, mTxtLineOldPrice;
    ConstraintLayout mLayout;

    /**
     * Each view must exist in the inflated card layout, since the adapter uses every field except
     * mLayout without a null check.
     */
    public CampaignSelectedRecyHolder(View itemView) {
        super(itemView);
        mLayout = (ConstraintLayout) itemView.findViewById(R.id.layout);
        mTxtNameProd = (TextView) itemView.findViewById(R.id.tv);
        mTxtDiscountValue = (TextView) itemView.findViewById(R.id.discount_value_txt);
        mTxtPrice = (TextView) itemView.findViewById(R.id.tvDiscount);
        mTxtOldPrice = (TextView) itemView.findViewById(R.id.tvPrice);
        mTxtLineOldPrice = (TextView) itemView.findViewById(R.id.valueSingleNotDiscountedLine);

        mImgProd = (ImageView) itemView.findViewById(R.id.img);
        mImgDiscount = (ImageView) itemView.findViewById(R.id.discount);
        mImgDiscountValue = (ImageView) itemView.findViewById(R.id.discount_value);
        mImgShopCar = (ImageView) itemView.findViewById(R.id.add_car);
    }
}
