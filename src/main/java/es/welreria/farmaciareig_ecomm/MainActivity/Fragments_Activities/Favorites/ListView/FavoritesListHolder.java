/*
 * Looks up, once per construction, the views of a single activity_favorites_model row and keeps
 * them in package-visible fields. FavoritesListAdapter builds one for each row it binds and writes
 * text, images, visibility and click handlers straight into these fields.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Favorites.ListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

/**
 * This class is a Holder with the views of each item in {@link FavoritesListAdapter} by setting each view in the inflated layout activity_favorites_model
 */
public class FavoritesListHolder{
    /**
     * image shows the product picture and opens its detail screen; remove opens the delete
     * confirmation.
     */
    ImageView image,remove;
    /**
     * Text fields the adapter fills with product data and prices; valueSingle holds the price
     * actually charged.
     */
    TextView productRef,productName, brand, variation_promo, valueSingle, valueSingleNotDiscounted,family, subfamily, valueSingleNotDiscountedLine;
    /**
     * Containers shown or hidden as a whole depending on whether the item has a discount.
     */
    RelativeLayout rl_promotion,rl_valueSingleNotDiscounted;

    /**
     * v must be an inflated activity_favorites_model row; each findViewById returns null when that
     * id is absent from the layout, and the adapter would then fail when using that field.
     */
    public FavoritesListHolder(View v){
        image=(ImageView) v.findViewById(R.id.image);
        remove=(ImageView)v.findViewById(R.id.remove);
        productName=(TextView) v.findViewById(R.id.productName);
        productRef=(TextView) v.findViewById(R.id.productRef);
        brand=(TextView) v.findViewById(R.id.brand);
        variation_promo=(TextView) v.findViewById(R.id.variation_promo);
        rl_promotion=(RelativeLayout)v.findViewById(R.id.rl_promotion);
        valueSingle=(TextView) v.findViewById(R.id.valueSingle);
        valueSingleNotDiscounted=(TextView) v.findViewById(R.id.valueSingleNotDiscounted);
        valueSingleNotDiscountedLine=(TextView) v.findViewById(R.id.valueSingleNotDiscountedLine);
        rl_valueSingleNotDiscounted=(RelativeLayout)v.findViewById(R.id.rl_valueSingleNotDiscounted);
        subfamily=(TextView) v.findViewById(R.id.subfamily);
        family=(TextView) v.findViewById(R.id.family);
    }
}
