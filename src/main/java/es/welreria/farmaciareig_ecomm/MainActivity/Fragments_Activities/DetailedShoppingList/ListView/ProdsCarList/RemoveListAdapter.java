/*
 * Binds a list of shopping-list items into rows of the product-removal dialog layout, one row per
 * element of the list given to the constructor. Each row shows the item's name, reference, first
 * image, quantity, brand, family and subfamily. It also sets a fixed visibility on the row's
 * promotion, non-discounted value and discount sections. The adapter stores the caller's list
 * reference, so the item count and contents follow any change the caller makes to that list before
 * the next bind.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.ListView.ProdsCarList;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.Object.DetailedShoppingListObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.ArrayList;

public class RemoveListAdapter extends RecyclerView.Adapter<DetailedShoppingListHolder> {
    private Context context;
    /**
     * The caller's list itself, not a copy; an adapter position is used directly as an index into
     * it.
     */
    private ArrayList<DetailedShoppingListObject> theObjects;
    private String broadcastApp;

    public RemoveListAdapter(Context context, ArrayList<DetailedShoppingListObject> objects) {
        this.context = context;
        this.theObjects = objects;
        broadcastApp = context.getResources().getString(R.string.app_name_broadcast);
    }

    @Override
    public DetailedShoppingListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false because the RecyclerView attaches the row view to the
        // parent itself.
        View view = inflater.inflate(R.layout.dialog_product_remove_model, parent, false);
        return new DetailedShoppingListHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailedShoppingListHolder holder, int position) {

        holder.productName.setText(theObjects.get(position).getProduct_name());
        holder.productRef.setText("Ref."+theObjects.get(position).getProduct_reference());

        String product_images = theObjects.get(position).getProduct_images_link();
        String[] imagesLink = product_images.split(",");
        if(imagesLink[0].startsWith("http://") || imagesLink[0].startsWith("https://")){
            PicassoClient.loadImage(context, imagesLink[0], holder.image);
        }else{
            holder.image.setImageResource(R.drawable.placeholder_1000x1000);
        }


        //Get Brand and Subfamily if any
        String theBrandMayExist = theObjects.get(position).getBrandName();
        String theSubFamilyMayExist = theObjects.get(position).getSubfamilyName();

        //Get quantity
        double quantity = theObjects.get(position).getProduct_quantity();

        //Update quantity text
        holder.productQuantity.setText(context.getResources().getString(R.string.the_quantity)+" "+ String.format("%.0f", quantity));

        //Fill brand if any
        holder.productBrand.setText(context.getResources().getString(R.string.brand)+" "+(TextUtils.isEmpty(theBrandMayExist) || theBrandMayExist.equals("null") ? " " : theBrandMayExist));

        holder.productFamily.setText(context.getResources().getString(R.string.family)+" "+theObjects.get(position).getFamilyName());

        //Fill product subfamily
        holder.productSubfamily.setText(context.getResources().getString(R.string.subfamily)+ " " + (TextUtils.isEmpty(theSubFamilyMayExist) || theSubFamilyMayExist.equals("null") ? " " : theSubFamilyMayExist));

        // INVISIBLE keeps the promotion block's space in the row, while GONE removes the two
        // non-discounted value blocks from the layout entirely.
        holder.rl_promotion.setVisibility(View.INVISIBLE);
        holder.rl_valueTotalNotDiscounted.setVisibility(View.GONE);
        holder.rl_valueSingleNotDiscounted.setVisibility(View.GONE);
        holder.rl_discount_right.setVisibility(View.VISIBLE);
        holder.rl_discount_right2.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Read live from the list on each call, so it reflects the list's current size.
        return theObjects.size();
    }
}
