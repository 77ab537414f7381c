/*
 * Looks up the four text views of one prescription row: number, status, total and date. The
 * adapter writes the record id into number, the source label into status and the status label into
 * total.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.ListView;

import android.view.View;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

public class RecipeListHolder {

    TextView pending_request_content_model_date, pending_request_content_model_status,
            pending_request_content_model_number, pending_request_content_model_total;

    // CONS
    public RecipeListHolder(View v) {
        pending_request_content_model_number = (TextView) v.findViewById(R.id.pending_request_content_model_number);
        pending_request_content_model_status = (TextView) v.findViewById(R.id.pending_request_content_model_status);
        pending_request_content_model_total = (TextView) v.findViewById(R.id.pending_request_content_model_total);
        pending_request_content_model_date = (TextView) v.findViewById(R.id.pending_request_content_model_date);
    }
}
