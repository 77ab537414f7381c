/*
 * Draws the product rows of one cart group. Each row shows the name, reference, first image,
 * quantity and classification, and prices with or without a discount. Tapping the image opens the
 * product screen, unless the item carries recipe data. Tapping remove asks for confirmation,
 * deletes the product from the local cart database and announces the change through two
 * broadcasts. Offer products get a separate display in which the taxonomy and remove button are
 * hidden and the price fields are reused.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.ListView.ProdsCarList;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected.TheProduct;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.Object.DetailedShoppingListObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.ArrayList;

public class DetailedShoppingListAdapter extends RecyclerView.Adapter<DetailedShoppingListHolder> {

    /**
     * Stored by reference. Rows read it at bind time, and click listeners read it when tapped.
     */
    private ArrayList<DetailedShoppingListObject> theObjects;
    private Context c;
    /**
     * Prefix for the broadcast actions sent after a removal, read once from resources.
     */
    private String broadcastApp;

    public DetailedShoppingListAdapter(Context c, ArrayList<DetailedShoppingListObject> theObjects) {
        this.c = c;
        this.theObjects = theObjects;
        broadcastApp = c.getResources().getString(R.string.app_name_broadcast);
    }

    @NonNull
    @Override
    public DetailedShoppingListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(c).inflate(R.layout.activity_detailed_shopping_list_model, parent, false);
        return new DetailedShoppingListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailedShoppingListHolder holder, final int position) {

        holder.productName.setText(theObjects.get(position).getProduct_name());

        holder.productRef.setText("Ref." + theObjects.get(position).getProduct_reference());

        String theImages = theObjects.get(position).getProduct_images_link();
        String[] theSingleImage = theImages.split(",");

        if (theSingleImage[0].startsWith("http://")
                || theSingleImage[0].startsWith("https://")) {
            PicassoClient.loadImage(c, theSingleImage[0], holder.image);
        } else {
            holder.image.setImageResource(R.drawable.placeholder_1000x1000);
        }

        String brandName = theObjects.get(position).getBrandName();
        String subfamily = theObjects.get(position).getSubfamilyName();

        double quantity = theObjects.get(position).getProduct_quantity();
        // %.0f prints the quantity with no decimals and rounds half up, so 2.0 shows "2" and 2.5
        // shows "3".
        holder.productQuantity.setText(c.getResources().getString(R.string.the_quantity) + " " + String.format("%.0f", quantity));
        // Offer products get empty brand, family and subfamily texts. An empty brand or the
        // literal text "null" shows a blank instead.
        holder.productBrand.setText(theObjects.get(position).getIsProductOffer() == 1 ? "" : c.getResources().getString(R.string.brand) + " " + (TextUtils.isEmpty(brandName) || brandName.equals("null") ? " " : brandName));
        holder.productFamily.setText(theObjects.get(position).getIsProductOffer() == 1 ? "" : c.getResources().getString(R.string.family) + " " + theObjects.get(position).getFamilyName());
        holder.productSubfamily.setText(theObjects.get(position).getIsProductOffer() == 1 ? "" : c.getResources().getString(R.string.subfamily) + " " + (TextUtils.isEmpty(subfamily) || subfamily.equals("null") ? " " : subfamily));


        // No promo id means a plain row: the promo block and both not-discounted boxes are hidden.
        // INVISIBLE on the promo block keeps its space in the layout.
        if (TextUtils.isEmpty(theObjects.get(position).getPromo_id())) {

            holder.rl_promotion.setVisibility(View.INVISIBLE); //hide promo layout
            holder.rl_valueTotalNotDiscounted.setVisibility(View.GONE); //re-hide
            holder.rl_valueSingleNotDiscounted.setVisibility(View.GONE);
            //show everything left and right.
            holder.rl_discount_right.setVisibility(View.VISIBLE);
            holder.rl_discount_right2.setVisibility(View.VISIBLE);

            // String.format uses the default locale, so a comma decimal separator can appear. The
            // replace below turns, for example, "3,50€" into "3.50€".
            String valueSGLFormatted = String.format("%.2f", theObjects.get(position).getPvp());
            String valueTTLFormatted = String.format("%.2f", theObjects.get(position).getTotal_pvp());

            valueSGLFormatted = valueSGLFormatted + "€";
            valueTTLFormatted = valueTTLFormatted + "€";

            holder.valueSingle.setText(valueSGLFormatted.replace(",", "."));
            holder.valueTotal.setText(valueTTLFormatted.replace(",", "."));

        } else { //one of this has a promo on it

            holder.rl_promotion.setVisibility(View.VISIBLE); //show promo layout again on recycled holders

            // An exact double comparison. Totals that differ by even a fraction show the
            // not-discounted box here, though the string comparison further down can hide it
            // again.
            if (theObjects.get(position).getTotal_pvp() == theObjects.get(position).getTotal_pvp_discount()) { //total and discounted total match, so hide the not-discounted total

                holder.rl_valueTotalNotDiscounted.setVisibility(View.GONE); //if this is gone, then rl_valueSingleNotDiscounted must also be gone...

            } else {

                holder.rl_valueTotalNotDiscounted.setVisibility(View.VISIBLE);

            }

            holder.rl_valueSingleNotDiscounted.setVisibility(View.GONE);
            holder.valueSingle.setVisibility(View.VISIBLE);

            //show everything left and right.
            holder.rl_discount_right.setVisibility(View.VISIBLE);
            holder.rl_discount_right2.setVisibility(View.VISIBLE);

            String valueSGLFormatted = String.format("%.2f", theObjects.get(position).getPvp());
            valueSGLFormatted = valueSGLFormatted.replace(",", ".");
            String valueTTLFormatted = String.format("%.2f", theObjects.get(position).getTotal_pvp());
            valueTTLFormatted = valueTTLFormatted.replace(",", ".");
            // The discounted total goes through a string and back to the same double, then is
            // formatted like the other prices. For example, 8.499 gives "8.50€".
            double disconto0 = theObjects.get(position).getTotal_pvp_discount();
            String disconto1 = "" + disconto0;
            double disconto2 = Double.parseDouble(disconto1);
            String valueDiscounted = String.format("%.2f", disconto2);

            valueSGLFormatted = valueSGLFormatted + "€";
            valueTTLFormatted = valueTTLFormatted + "€";
            valueDiscounted = valueDiscounted + "€";
            valueDiscounted = valueDiscounted.replace(",", ".");

            // The prices are compared as formatted strings. A discounted total of "0.00€" is
            // treated as having no discount.
            if (valueDiscounted.equals("0.00€")) {

//                set all normal values but make not discounted invisible
                holder.valueSingle.setText(valueSGLFormatted);
                holder.valueTotal.setText(valueTTLFormatted);
                holder.valueTotalNotDiscounted.setText("");
                holder.rl_valueTotalNotDiscounted.setVisibility(View.GONE);

            } else {

                holder.valueSingle.setText(valueSGLFormatted);
                // Totals that are equal once rounded to two decimals show just one price.
                // Otherwise valueTotalNotDiscounted holds the original, such as "10.00€", and
                // valueTotal holds the discounted one, such as "8.50€".
                if (valueDiscounted.equals(valueTTLFormatted)) {
                    holder.valueTotal.setText(valueTTLFormatted);
                    holder.valueTotalNotDiscounted.setText("");
                    holder.rl_valueTotalNotDiscounted.setVisibility(View.GONE);
                } else {

                    holder.valueTotalNotDiscounted.setText(valueTTLFormatted);//txt not discounted
                    holder.valueTotal.setText(valueDiscounted);//txt discounted
                    holder.rl_valueTotalNotDiscounted.setVisibility(View.VISIBLE);

                }

            }


        }

        // Runs after the price branches and overrides them for offer products. Remove is hidden,
        // valueSingle shows the offer text instead of a price, and valueTotal is cleared.
        if (theObjects.get(position).getIsProductOffer() == 1) {
            holder.remove.setVisibility(View.GONE);
            holder.prices_label.setVisibility(View.INVISIBLE);
            holder.valueSingle.setText(c.getResources().getString(R.string.productOffer));

            // The not-discounted slot here shows unit price times quantity, for example 2.5 × 2 =
            // "5.00". A zero result leaves the slot empty instead of "0.00€".
            String valueTotalNotDiscountedFormated = String.format("%.2f", (theObjects.get(position).getPvp() * theObjects.get(position).getProduct_quantity())).replace(",", ".");

            if (valueTotalNotDiscountedFormated.equals("0.00")) {
                holder.valueTotalNotDiscounted.setText("");
            } else {
                holder.valueTotalNotDiscounted.setText(valueTotalNotDiscountedFormated + "€");
            }

            holder.valueTotal.setText("");

        } else {
            holder.remove.setVisibility(View.VISIBLE);
            // prices_label is INVISIBLE in both branches, so it keeps its space but is never
            // shown.
            holder.prices_label.setVisibility(View.INVISIBLE);
        }

        //Open the product unless it is a recipe

        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only an empty recipe string opens the product screen. Recipe items show a toast
                // instead.
                if (theObjects.get(position).getRecipe_data().equals("")) {

                    Intent i = new Intent(c, TheProduct.class);
                    // TheProduct receives the product through these four extras.
                    i.putExtra("product_id", theObjects.get(position).getProduct_id());
                    i.putExtra("product_codigo", theObjects.get(position).getProduct_reference());
                    i.putExtra("product_description", theObjects.get(position).getProduct_description());
                    i.putExtra("product_name", theObjects.get(position).getProduct_name());

                    // The host is finished right after starting the product screen. The cast
                    // requires c to be an Activity, not an application context.
                    c.startActivity(i);
                    ((Activity) c).finish();

                } else {

                    Toast.makeText(c, c.getResources().getString(R.string.abrirproductoreceita), Toast.LENGTH_SHORT).show();

                }

            }

        });

        //Remove this product from the cart list
        holder.remove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(c);
                builder.setTitle(c.getResources().getString(R.string.addtoCartTile));

                // The confirmation text differs for recipe items, which are detected with
                // TextUtils.isEmpty here. setCancelable(false) means only the two buttons close
                // the dialog.
                builder.setMessage(TextUtils.isEmpty(theObjects.get(position).getRecipe_data()) ? c.getResources().getString(R.string.removeCarrinho) : c.getResources().getString(R.string.msg_remove_recipe))
                        .setCancelable(false).setPositiveButton(c.getResources().getString(R.string.introduction_positivebutton_alertbox), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Removes every cart entry with this product id from the local database.
                        // The connection is opened and closed around this single call.
                        DBAdapter dbConnector = new DBAdapter(c);
                        dbConnector.openDB();
                        dbConnector.removerFromShoppingCarByID(theObjects.get(position).getProduct_id());
                        dbConnector.closeDB();

                        // The adapter does not change theObjects or notify itself. The count
                        // refresh and the list reload depend on receivers of these two prefixed
                        // actions.
                        Intent intent1 = new Intent(broadcastApp + "setupCountProds.action");
                        c.sendBroadcast(intent1);

                        Intent intent2 = new Intent(broadcastApp + "reloadCarrinho.action");
                        c.sendBroadcast(intent2);

                    }
                })
                        .setNegativeButton(c.getResources().getString(R.string.introduction_negativebutton_alertbox), new DialogInterface.OnClickListener() {
                            // Cancel does nothing, and the dialog closes on its own.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alert = builder.create();

                alert.show();

            }
        });

    }

    @Override
    public int getItemCount() {
        return theObjects.size();
    }
}
