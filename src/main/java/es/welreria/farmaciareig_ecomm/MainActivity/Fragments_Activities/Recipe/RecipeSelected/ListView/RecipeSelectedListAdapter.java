/*
 * Binds each selected recipe product to a list row and lets the user change that entry's quantity
 * or remove it. getView fills the row's text, image, prices and control visibility from the shared
 * list. The reduce, increase and remove handlers change the entry's quantity in place. After each
 * change they send a reload broadcast rather than refreshing the adapter themselves. The list
 * passed to the constructor is used directly, so the caller sees every quantity change.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.RecipeSelected.ListView;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.RecipeSelected.Object.RecipeSelectedObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.ArrayList;

public class RecipeSelectedListAdapter extends BaseAdapter {

    private Context c;

    /**
     * Entries are never deleted from this list here; a removal only sets the entry's quantity to
     * 0.
     */
    private ArrayList<RecipeSelectedObject> theObjects;
    /**
     * Broadcast action prefix, re-read from resources on every getView call before any handler can
     * use it.
     */
    String broadcastApp;

    public RecipeSelectedListAdapter(Context c, ArrayList<RecipeSelectedObject> theObjects) {
        this.c = c;
        this.theObjects = theObjects;
    }

    @Override
    public int getCount() {
        return theObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return theObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list order or size changes.
        return position;
    }

    private LayoutInflater inflater;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // The inflater is fetched once from the context and reused for later rows.
        if (inflater == null) {
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        View rowView = view;
        // A recycled row is reused as is; only a null view causes a new inflation.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.activity_recipe_selected_model, viewGroup, false);
        }

        broadcastApp = c.getResources().getString(R.string.app_name_broadcast);

        // A holder is built on every bind, so findViewById runs for each row each time it is
        // shown.
        RecipeSelectedListHolder orderHolder = new RecipeSelectedListHolder(rowView);

        orderHolder.productName.setText(theObjects.get(position).getName());

        // Controls appear only when the status is "completed" and the final message is "OK"; any
        // other status, or "completed" with another message, hides them. getStatus must not be
        // null, and neither may getFinalMessage when the status is "completed".
        if (!theObjects.get(position).getStatus().equals("completed") || (theObjects.get(position).getStatus().equals("completed") &&
                !theObjects.get(position).getFinalMessage().equals("OK"))) {
            // INVISIBLE rather than GONE keeps the row layout the same size whether or not the
            // controls show.
            orderHolder.remove.setVisibility(View.INVISIBLE);
            orderHolder.reduce.setVisibility(View.INVISIBLE);
            orderHolder.increase.setVisibility(View.INVISIBLE);
            orderHolder.maxUnidades.setVisibility(View.INVISIBLE);
        } else {
            orderHolder.remove.setVisibility(View.VISIBLE);
            orderHolder.reduce.setVisibility(View.VISIBLE);
            orderHolder.increase.setVisibility(View.VISIBLE);
            orderHolder.maxUnidades.setVisibility(View.VISIBLE);
        }
        orderHolder.productRef.setText("Ref." + theObjects.get(position).getReference());

        String rightImage = theObjects.get(position).getImage_link();
        // The link may hold several comma-separated URLs, and only the first is shown; with no
        // comma, split returns the whole string as element 0.
        String[] imageSpliteds = rightImage.split(",");

        if ((!imageSpliteds[0].startsWith("http://")) && (!imageSpliteds[0].startsWith("https://"))) {
            orderHolder.image.setImageResource(R.drawable.placeholder_1000x1000);
        } else {
            PicassoClient.loadImage(c, imageSpliteds[0], orderHolder.image);
        }

        orderHolder.productQuantity.setText(c.getResources().getString(R.string.the_quantity));

        orderHolder.productQuantityTotal.setText(theObjects.get(position).getQuantity() + "");

        orderHolder.maxUnidades.setText("Max. unidades: " + theObjects.get(position).getMax());

        orderHolder.productBrand.setText(c.getResources().getString(R.string.brand) + " " + theObjects.get(position).getBrandName());

        orderHolder.productFamily.setText(c.getResources().getString(R.string.family) + " " + theObjects.get(position).getFamilyName());

        orderHolder.productSubfamily.setText(c.getResources().getString(R.string.subfamily) + " " + theObjects.get(position).getSubfamilyName());

        // Rows are recycled, so every visibility is set on each bind. The promotion and
        // undiscounted-price areas are always hidden, and the right-hand price areas are always
        // shown.
        orderHolder.rl_promotion.setVisibility(View.INVISIBLE);
        orderHolder.rl_valueTotalNotDiscounted.setVisibility(View.GONE);
        orderHolder.rl_valueSingleNotDiscounted.setVisibility(View.GONE);

        orderHolder.rl_discount_right.setVisibility(View.VISIBLE);
        orderHolder.rl_discount_right2.setVisibility(View.VISIBLE);

        // Formatting uses the default locale. For example, price 3.5 with quantity 2 gives "€3.50"
        // and "€7.00", or "€3,50" and "€7,00" where the decimal separator is a comma.
        String finalSingling = "€" + String.format("%.2f", theObjects.get(position).getPrice());
        String finalTotaling = "€" + String.format("%.2f", theObjects.get(position).getPrice() * theObjects.get(position).getQuantity());
        orderHolder.valueSingle.setText(finalSingling);
        orderHolder.valueTotal.setText(finalTotaling);


        // Handlers are set again on every bind, so a recycled row always acts on its current
        // position.
        orderHolder.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int originalQttVal = theObjects.get(position).getQuantity();
                // Reduce never goes below 1. At quantity 1 nothing changes and no broadcast is
                // sent; removal goes through the remove button instead.
                if (originalQttVal > 1) {
                    originalQttVal = originalQttVal - 1;
                    theObjects.get(position).setQuantity(originalQttVal);
                    // The adapter does not call notifyDataSetChanged; the row shows the new
                    // quantity only once the broadcast's receiver reloads the list.
                    c.sendBroadcast(new Intent(broadcastApp + "reloadRecipeSelected.action"));
                }
            }
        });

        orderHolder.increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int originalQttVal = theObjects.get(position).getQuantity();
                // Quantity is capped at getMax(). For example, quantity 3 with max 3 does nothing,
                // while quantity 2 becomes 3 and sends the reload broadcast.
                if (originalQttVal < (theObjects.get(position).getMax())) {
                    originalQttVal = originalQttVal + 1;
                    theObjects.get(position).setQuantity(originalQttVal);
                    c.sendBroadcast(new Intent(broadcastApp + "reloadRecipeSelected.action"));
                }
            }
        });

        orderHolder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check counts every entry in the list, including entries already set to
                // quantity 0, and refuses removal when only one remains.
                if (theObjects.size() == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(c);
                    builder.setTitle("Aviso!");
                    builder.setMessage("A receita apenas contem um produto, não é possivél removê-lo.")
                            .setCancelable(false)
                            .setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(c);
                    builder.setTitle("Aviso!");
                    builder.setMessage("Deseja remover este produto do seu carrinho?")
                            .setCancelable(false)
                            .setPositiveButton("Sim",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Quantity 0 marks the entry as removed; the entry
                                            // stays in the list and the reload receiver handles
                                            // it.
                                            theObjects.get(position).setQuantity(0);
                                            c.sendBroadcast(new Intent(broadcastApp + "reloadRecipeSelected.action"));
                                        }
                                    })

                            .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                                // "Não" changes nothing; the dialog closes through the standard
                                // button handling.
                                public void onClick(final DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                }


            }
        });
        return rowView;
    }
}
