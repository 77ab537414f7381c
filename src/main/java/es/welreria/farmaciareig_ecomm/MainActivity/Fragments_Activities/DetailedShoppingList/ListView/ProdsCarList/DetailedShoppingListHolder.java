/*
 * Holds the views of one product row for DetailedShoppingListAdapter, looked up once by id when
 * the row is inflated. Every field is package-private, so the adapter reads and toggles the views
 * directly.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.ListView.ProdsCarList;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class DetailedShoppingListHolder extends RecyclerView.ViewHolder {

    /**
     * image opens the product screen when tapped, and remove opens the removal confirmation.
     */
    ImageView image, remove;
    TextView productName, productBrand, productFamily, productSubfamily, variation_promo, productQuantity;
    TextView productRef;
    /**
     * valueSingle shows the unit price or the offer label. valueTotal shows the payable total.
     * valueTotalNotDiscounted shows the original total when a discount applies, or pvp times
     * quantity for offers.
     */
    TextView valueSingle, valueSingleNotDiscounted, valueTotal, valueTotalNotDiscounted, valueSingleNotDiscountedLine, valueTotalNotDiscountedLine;
    /**
     * Containers whose visibility the adapter switches to show or hide whole price groups. Each
     * bind sets them again, because recycled rows keep earlier states.
     */
    RelativeLayout rl_discount_right, rl_discount_right2,rl_valueSingleNotDiscounted,rl_valueTotalNotDiscounted;
    /**
     * Set INVISIBLE on every bind by the adapter.
     */
    LinearLayout prices_label;
    /**
     * Promotion block, shown only for rows with a promo id.
     */
    RelativeLayout rl_promotion;

    /**
     * Each id must exist in the inflated row layout. Otherwise findViewById returns null and the
     * adapter's calls on that field fail at bind time.
     */
    public DetailedShoppingListHolder(View itemView) {
        super(itemView);

        prices_label = itemView.findViewById(R.id.prices_label);
        image = itemView.findViewById(R.id.image);
        remove = itemView.findViewById(R.id.remove);
        productName = itemView.findViewById(R.id.productName);
        productRef = itemView.findViewById(R.id.productRef);
        productBrand = itemView.findViewById(R.id.productBrand);
        productFamily = itemView.findViewById(R.id.productFamily);
        variation_promo = itemView.findViewById(R.id.variation_promo);
        rl_promotion = itemView.findViewById(R.id.rl_promotion);
        valueSingle = itemView.findViewById(R.id.valueSingle);
        valueSingleNotDiscounted = itemView.findViewById(R.id.valueSingleNotDiscounted);
        valueTotal = itemView.findViewById(R.id.valueTotal);
        valueTotalNotDiscounted = itemView.findViewById(R.id.valueTotalNotDiscounted);
        valueTotalNotDiscountedLine = itemView.findViewById(R.id.valueTotalNotDiscountedLine);
        valueSingleNotDiscountedLine = itemView.findViewById(R.id.valueSingleNotDiscountedLine);
        rl_valueTotalNotDiscounted = itemView.findViewById(R.id.rl_valueTotalNotDiscounted);
        rl_valueSingleNotDiscounted = itemView.findViewById(R.id.rl_valueSingleNotDiscounted);
        productSubfamily = itemView.findViewById(R.id.productSubfamily);
        rl_discount_right = itemView.findViewById(R.id.rl_discount_right);
        rl_discount_right2 = itemView.findViewById(R.id.rl_discount_right2);
        productQuantity = itemView.findViewById(R.id.productQuantity);

    }
}
