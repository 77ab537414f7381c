/*
 * Binds a list of favourite products to rows of a ListView, one row per DetailedShoppingListObject
 * in the list it is given. getView reuses or inflates the row layout, wraps it in a
 * FavoritesListHolder to reach its views, and fills name, reference, first image, family,
 * subfamily, brand and prices. Tapping the image opens TheProduct for that item. Tapping remove
 * asks for confirmation, deletes the favourite through DBAdapter and sends a broadcast so whoever
 * owns the list can reload it; the adapter's own list is not changed here.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Favorites.ListView;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected.TheProduct;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.Object.DetailedShoppingListObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.ArrayList;

/**
 * This class loads the items in the List View. The Holder ({@link FavoritesListHolder}) contains the Views of each item
 * and the class is just in charge of binding the data from the arraylist into the views.
 */
public class FavoritesListAdapter extends BaseAdapter{
    /**
     * Broadcast action prefix read from resources on every getView call; the remove handler
     * appends "reloadfav.action" to it, so it must be set before any row's remove button can be
     * tapped.
     */
    String broadcastApp;
    private Context c;
    /**
     * Held by reference, not copied: getCount, getItem and every bound row read this same list, so
     * the owner must call notifyDataSetChanged after changing it.
     */
    private ArrayList<DetailedShoppingListObject> theObjects;
    /**
     * Created lazily on the first getView call from the context, then reused for every row.
     */
    private LayoutInflater inflater;

    public FavoritesListAdapter(Context c, ArrayList<DetailedShoppingListObject> theObjects){
        this.c=c;
        this.theObjects=theObjects;
    }

    @Override
    public int getCount() {
        return theObjects.size();
    }

    @Override
    public Object getItem(int i) {
        return theObjects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids shift when items are removed or reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(inflater == null) inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a null convertView is inflated; a recycled row keeps its old views and is fully
        // rebound below, including both click listeners.
        if (convertView == null) convertView = inflater.inflate(R.layout.activity_favorites_model, parent, false);
        broadcastApp=c.getResources().getString(R.string.app_name_broadcast);

        // A new holder is built for each call rather than stored on the view, so the view lookups
        // run again for every bound row.
        FavoritesListHolder holder =new FavoritesListHolder(convertView);

        //Set data in the Views in the activity_favorites_model
        //Data: product Name, refernece, image link
        holder.productName.setText(theObjects.get(position).getProduct_name());
        // Shown as "Ref." with the reference appended, for example "Ref.12345".
        holder.productRef.setText("Ref."+theObjects.get(position).getProduct_reference());

        // The images field is a comma-separated list and only the first entry is shown; with no
        // comma, the whole string is that entry.
        String[] images = theObjects.get(position).getProduct_images_link().split(",");
        // Only an http or https link is loaded through PicassoClient; anything else, including an
        // empty string, shows the bundled placeholder.
        if(images[0].startsWith("http://") || images[0].startsWith("https://")) PicassoClient.loadImage(c, images[0], holder.image); //Load product image
        else holder.image.setImageResource(R.drawable.placeholder_1000x1000);

        //Set data in the Views in the activity_favorites_model
        //Data: family, subfamily, brand
        holder.family.setText(c.getResources().getString(R.string.family)+" "+theObjects.get(position).getFamilyName());
        holder.subfamily.setText(c.getResources().getString(R.string.subfamily)+" "+theObjects.get(position).getSubfamilyName());
        holder.brand.setText(c.getResources().getString(R.string.brand)+" "+theObjects.get(position).getBrandName());

        //Handle discount and promotion data changes
        double discount_max = theObjects.get(position).getDiscount_max(); //Get discount value
        // Exact comparison with 0.0 picks the layout: zero means no promotion, so the badge is
        // hidden but keeps its space (INVISIBLE).
        if(discount_max==0.0){ //Discount value is 0 so there is no discount value
            holder.rl_promotion.setVisibility(View.INVISIBLE); //Hide discount data

            //Get unit price of the item
            double test=theObjects.get(position).getPvp();
            // %.2f follows the default locale, so in a comma-decimal locale 12.5 becomes "12,50€";
            // the replace below turns that into "12.50€".
            String p_orig_total=String.format("%.2f",test)+ "€";
            String p_total_promo=String.format("%.2f",theObjects.get(position).getTotal_pvp())+ "€";

            holder.valueSingle.setText(p_orig_total.replace(",","."));
            // GONE, unlike the badge, removes the not-discounted price row from the layout
            // entirely.
            holder.rl_valueSingleNotDiscounted.setVisibility(View.GONE);
        }else{ //There is a discount
            holder.rl_promotion.setVisibility(View.VISIBLE); //Show discount data
            // The raw double is appended, so a discount_max of 15 is shown as the discount_of text
            // followed by "15.0%".
            holder.variation_promo.setText(c.getResources().getString(R.string.discount_of)+discount_max+"%");
            holder.rl_valueSingleNotDiscounted.setVisibility(View.VISIBLE); //Show discount value

            String p_orig_total=String.format("%.2f",theObjects.get(position).getTotal_pvp())+ "€";
            // In the discount case total_pvp is the price before discount, and total_pvp_discount
            // becomes the main price shown in valueSingle.
            holder.valueSingleNotDiscounted.setText(p_orig_total.replace(",","."));

            double p_orig= theObjects.get(position).getPvp();
            int p_quantity= theObjects.get(position).getProduct_quantity();
            double p_desc_total = theObjects.get(position).getTotal_pvp_discount();
            double total_before_discount = p_orig*p_quantity;

            // Converting the double to a string and parsing it back gives the same value, so the
            // output is the same as formatting p_desc_total directly, e.g. 8.5 becomes "8.50€".
            String p_desc_total_string=String.format("%.2f",Double.parseDouble(""+p_desc_total))+ "€";
            p_desc_total_string=p_desc_total_string.replace(",",".");
            holder.valueSingle.setText(p_desc_total_string);

            String total_before_discount_string=String.format("%.2f",Double.parseDouble(""+theObjects.get(position).getPvp_dto()*p_quantity))+ "€";
            total_before_discount_string=total_before_discount_string.replace(",",".");
        }

        // position is captured as final, and because listeners are reassigned on every bind, a
        // recycled row always opens the item it currently shows.
        holder.image.setOnClickListener(new View.OnClickListener() { //Product image on click listener
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(c, TheProduct.class);
                // TheProduct receives id, reference (as product_codigo), description and name of
                // the tapped item.
                intent.putExtra("product_id", theObjects.get(position).getProduct_id());
                intent.putExtra("product_codigo", theObjects.get(position).getProduct_reference());
                intent.putExtra("product_description", theObjects.get(position).getProduct_description());
                intent.putExtra("product_name", theObjects.get(position).getProduct_name());
                c.startActivity(intent);
            }
        });

        holder.remove.setOnClickListener(new View.OnClickListener() { //Remove product from favorites
            @Override
            public void onClick(View view) {
                // The dialog cannot be dismissed by tapping outside it; only the negative button,
                // which does nothing, closes it without removing the item.
                AlertDialog.Builder builder = new AlertDialog.Builder(c);
                builder.setTitle(c.getResources().getString(R.string.activity_rpsweight_remove_alert_title));
                builder.setMessage(c.getResources().getString(R.string.removeFavorite))
                        .setCancelable(false)
                        .setPositiveButton(c.getResources().getString(R.string.introduction_positivebutton_alertbox), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                DBAdapter db=new DBAdapter(c);
                                db.openDB();
                                // Removal is by product id, not by list position; the database is
                                // opened and closed around this single call.
                                db.removerFavoriteByID(theObjects.get(position).getProduct_id());
                                db.closeDB();
                                // Any receiver registered for app_name_broadcast plus
                                // "reloadfav.action" is expected to reload the favourites and
                                // refresh this adapter.
                                c.sendBroadcast(new Intent(broadcastApp+"reloadfav.action"));
                            }
                        })
                        .setNegativeButton(c.getResources().getString(R.string.introduction_negativebutton_alertbox), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                builder.create().show();
            }
        });

        return convertView;
    }


}
