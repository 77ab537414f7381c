/*
 * Holds the views of one product row of a selected order, looked up by the constructor each time
 * the adapter binds a row. The fields are package-private so PendingRequestSelectedListAdapter, in
 * the same package, sets them directly. The rl_valueTotalNotDiscounted and
 * rl_valueSingleNotDiscounted containers are the ones whose visibility the adapter switches to
 * show or hide the undiscounted prices.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequestSelected.ListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

public class PendingRequestSelectedListHolder {

    ImageView image;
    ImageView remove;
    TextView productName;
    TextView productRef;
    TextView productFamily;
    TextView productSubfamily;
    TextView productBrand;
    TextView productQuantity;
    TextView variation_promo;
    RelativeLayout rl_promotion;
    TextView valueSingle;
    TextView valueSingleNotDiscounted;
    TextView valueTotal;
    TextView valueTotalNotDiscounted;
    TextView valueTotalNotDiscountedLine;
    TextView valueSingleNotDiscountedLine;
    RelativeLayout rl_valueTotalNotDiscounted;
    RelativeLayout rl_valueSingleNotDiscounted;

    /**
     * Each lookup searches only within v, so v must be a row inflated from the layout holding
     * these ids; an id not found leaves its field null, and the cast passes null through
     * unchanged.
     */
    public PendingRequestSelectedListHolder(View v) {

        image = (ImageView) v.findViewById(R.id.image);
        remove = (ImageView) v.findViewById(R.id.remove);
        productName = (TextView) v.findViewById(R.id.productName);
        productRef = (TextView) v.findViewById(R.id.productRef);
        productFamily = (TextView) v.findViewById(R.id.productFamily);
        productSubfamily = (TextView) v.findViewById(R.id.productSubfamily);
        productBrand = (TextView) v.findViewById(R.id.productBrand);
        productQuantity = (TextView) v.findViewById(R.id.productQuantity);
        variation_promo = (TextView) v.findViewById(R.id.variation_promo);
        rl_promotion = (RelativeLayout) v.findViewById(R.id.rl_promotion);
        valueSingle = (TextView) v.findViewById(R.id.valueSingle);
        valueSingleNotDiscounted = (TextView) v.findViewById(R.id.valueSingleNotDiscounted);
        valueTotal = (TextView) v.findViewById(R.id.valueTotal);
        valueTotalNotDiscounted = (TextView) v.findViewById(R.id.valueTotalNotDiscounted);
        valueTotalNotDiscountedLine = (TextView) v.findViewById(R.id.valueTotalNotDiscountedLine);
        valueSingleNotDiscountedLine = (TextView) v.findViewById(R.id.valueSingleNotDiscountedLine);
        rl_valueTotalNotDiscounted = (RelativeLayout) v.findViewById(R.id.rl_valueTotalNotDiscounted);
        rl_valueSingleNotDiscounted = (RelativeLayout) v.findViewById(R.id.rl_valueSingleNotDiscounted);

    }

}
