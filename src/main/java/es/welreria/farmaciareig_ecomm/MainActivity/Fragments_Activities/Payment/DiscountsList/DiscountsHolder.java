/*
 * Holds a row's payment icon view, looked up once by id when the row is created so each later bind
 * can set an image without searching again.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.DiscountsList;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class DiscountsHolder extends RecyclerView.ViewHolder {

    ImageView mImageViewPayment;

    public DiscountsHolder(View itemView) {
        super(itemView);

        mImageViewPayment = itemView.findViewById(R.id.img_payment);
    }
}
