/*
 * Looks up, once per call, all the views of one recipe-product row so the adapter can set their
 * text, images, visibility and click listeners. Each field is only assigned in the constructor
 * from the view that is passed in.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.RecipeSelected.ListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

public class RecipeSelectedListHolder {

    /**
     * remove is an image used as a tap target.
     */
    ImageView image, remove;
    TextView productName, productRef, productBrand, productFamily, variation_promo, valueSingle, valueSingleNotDiscounted, valueTotal, valueTotalNotDiscounted, valueTotalNotDiscountedLine, valueSingleNotDiscountedLine, productSubfamily, productQuantity, maxUnidades, productQuantityTotal;
    /**
     * increase and reduce are layouts used as tap targets, not buttons. The rl_ fields are
     * containers whose visibility the adapter switches.
     */
    RelativeLayout rl_promotion, rl_valueTotalNotDiscounted, rl_valueSingleNotDiscounted, rl_discount_right, rl_discount_right2, increase, reduce;

    /**
     * The view must be a row inflated from the recipe-selected layout. findViewById returns null
     * for an id that is not in it, and the adapter would then fail when it uses that field.
     */
    public RecipeSelectedListHolder(View view) {
        image = (ImageView) view.findViewById(R.id.image);
        remove = (ImageView) view.findViewById(R.id.remove);
        productName = (TextView) view.findViewById(R.id.productName);
        productRef = (TextView) view.findViewById(R.id.productRef);
        productBrand = (TextView) view.findViewById(R.id.productBrand);
        productFamily = (TextView) view.findViewById(R.id.productFamily);
        variation_promo = (TextView) view.findViewById(R.id.variation_promo);
        rl_promotion = (RelativeLayout) view.findViewById(R.id.rl_promotion);
        valueSingle = (TextView) view.findViewById(R.id.valueSingle);
        valueSingleNotDiscounted = (TextView) view.findViewById(R.id.valueSingleNotDiscounted);
        valueTotal = (TextView) view.findViewById(R.id.valueTotal);

        // The undiscounted total and its container are found here so the adapter can hide them on
        // every bind.
        valueTotalNotDiscounted = (TextView) view.findViewById(R.id.valueTotalNotDiscounted);
        valueTotalNotDiscountedLine = (TextView) view.findViewById(R.id.valueTotalNotDiscountedLine);
        valueSingleNotDiscountedLine = (TextView) view.findViewById(R.id.valueSingleNotDiscountedLine);
        rl_valueTotalNotDiscounted = (RelativeLayout) view.findViewById(R.id.rl_valueTotalNotDiscounted);
        rl_valueSingleNotDiscounted = (RelativeLayout) view.findViewById(R.id.rl_valueSingleNotDiscounted);

        productSubfamily = (TextView) view.findViewById(R.id.productSubfamily);
        rl_discount_right = (RelativeLayout) view.findViewById(R.id.rl_discount_right);
        rl_discount_right2 = (RelativeLayout) view.findViewById(R.id.rl_discount_right2);
        productQuantity = (TextView) view.findViewById(R.id.productQuantity);
        maxUnidades = (TextView) view.findViewById(R.id.maxUnidades);
        productQuantityTotal = (TextView) view.findViewById(R.id.productQuantityTotal);
        // The quantity controls are found last and wired to click handlers by the adapter on each
        // bind.
        reduce = (RelativeLayout) view.findViewById(R.id.reduce);
        increase = (RelativeLayout) view.findViewById(R.id.increase);
    }
}
