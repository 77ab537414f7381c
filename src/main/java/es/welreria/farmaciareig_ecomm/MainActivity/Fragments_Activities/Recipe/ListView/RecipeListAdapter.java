/*
 * Backs a list of prescription records. Each row shows the record id, its date, a source label and
 * a status label. The status label comes from the status, the final message and the pending user
 * data. Tapping a row either shows a waiting notice or opens RecipeSelected, depending on the same
 * condition that picks the "Aguardar" label. That condition appears twice, in getView and in the
 * click listener, so both must change together or a row could show one state and act on another.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.ListView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.Object.RecipeObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.RecipeSelected.RecipeSelected;
import es.welreria.farmaciareig_ecomm.R;

import java.util.ArrayList;

public class RecipeListAdapter extends BaseAdapter {
    /**
     * Only the reference is kept, so later changes to the caller's list show through getCount and
     * getView.
     */
    private ArrayList<RecipeObject> theObjects;
    private LayoutInflater inflater;
    private Context c;

    public RecipeListAdapter(Context c, ArrayList<RecipeObject> theObjects) {
        super();
        this.c = c;
        this.theObjects = theObjects;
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
        // The row id is the position, not the recipe id.
        return i;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        // INFLATER
        if (inflater == null) inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled rows keep their old text, so the status label below is cleared for any
        // status outside the five handled cases.
        if (v == null) v = inflater.inflate(R.layout.activity_recipe_content_model, parent, false);
        // HOLDER
        final RecipeListHolder holder = new RecipeListHolder(v);

        // ID RECIPE (APP), DATE
        holder.pending_request_content_model_number.setText(""+theObjects.get(position).getId());
        // Concatenating with "" turns the id and date into text, and a null date shows as "null".
        holder.pending_request_content_model_date.setText(""+theObjects.get(position).getDate());

        // IF IMAGE OK //
        if (theObjects.get(position).getImage().equals("OK") && TextUtils.isEmpty(theObjects.get(position).getNumber())) {
            // getImage must not be null, because equals is called on it. With image "OK", an empty
            // number gives the photo label, while a non-empty number falls to the last branch and
            // shows that number.
            holder.pending_request_content_model_status.setText("(Fotografia)");
            // IF IMAGE KO & NO NUMBER OR CODE //
        } else if (theObjects.get(position).getImage().equals("KO") && TextUtils.isEmpty(theObjects.get(position).getNumber()) && TextUtils.isEmpty(theObjects.get(position).getCode_right())) {
            // "SMS" needs image "KO" with both the number and the code empty, and any other mix
            // shows the number.
            holder.pending_request_content_model_status.setText("SMS");
        } else {
            // OTHERWISE THE NUMBER //
            holder.pending_request_content_model_status.setText(""+theObjects.get(position).getNumber());
        }

        // STATUS
        if (theObjects.get(position).getStatus().equals("pending") ||
                (theObjects.get(position).getStatus().equals("completed") &&
                 theObjects.get(position).getFinalMessage().equals("Expired") &&
                 theObjects.get(position).getPendingUserData().equals(""))) {
            // PENDING AGUARDAR
            holder.pending_request_content_model_total.setText("Aguardar");
        } else if (theObjects.get(position).getStatus().equals("completed") &&
                   theObjects.get(position).getFinalMessage().equals("Expired")) {
            // EXPIRED
            holder.pending_request_content_model_total.setText("Expirado");
        } else if (theObjects.get(position).getStatus().equals("completed") &&
                   theObjects.get(position).getFinalMessage().equals("OK") &&
                   !theObjects.get(position).getPendingUserData().equals("")) {
            // ADD TO CART
            holder.pending_request_content_model_total.setText("Adicione ao carrinho");
        } else if (theObjects.get(position).getStatus().equals("cancel")) {
            // CANCELED
            holder.pending_request_content_model_total.setText("Cancelado");
        } else if (theObjects.get(position).getStatus().equals("finished")) {
            // USED
            holder.pending_request_content_model_total.setText("Utilizada");
        } else {
            // The order of the branches above decides overlaps. A completed, Expired record with
            // empty pending user data matches the first branch and shows "Aguardar", not
            // "Expirado". A completed, OK record with empty pending user data matches nothing and
            // ends here with a blank label.
            holder.pending_request_content_model_total.setText("");
        }

        // CLICK LISTENER
        v.setOnClickListener(new View.OnClickListener() {

            // The test below is the same as the "Aguardar" branch in getView, so every row
            // labelled "Aguardar" shows the notice instead of opening the recipe.
            @Override

            public void onClick(View v) {
                // Status Pending or Final Message?
                if (theObjects.get(position).getStatus().equals("pending") ||
                        (theObjects.get(position).getStatus().equals("completed") &&
                         theObjects.get(position).getFinalMessage().equals("Expired") &&
                         theObjects.get(position).getPendingUserData().equals(""))) {
                    // ALERT DIALOG //
                    AlertDialog.Builder builder = new AlertDialog.Builder(c);
                    builder.setTitle("Aviso");
                    builder.setMessage("Vamos verificar a sua receita o mais breve possivel. Irá receber uma notificação.")
                            .setCancelable(false)
                            .setNegativeButton("ok", null);
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // GO TO RECIPE
                    Intent intent = new Intent(c, RecipeSelected.class);
                    // The id, status and final message are read from the list at tap time, so the
                    // screen that opens gets the record's current state.
                    intent.putExtra("recipe_id", theObjects.get(position).getId());
                    intent.putExtra("recipe_status", theObjects.get(position).getStatus());
                    intent.putExtra("recipe_final", theObjects.get(position).getFinalMessage());
                    // No new-task flag is set, so c must be an Activity context for startActivity
                    // to work.
                    c.startActivity(intent);
                }
            }
        });

        // END OF THE HOLDER //
        return v;
    }
}
