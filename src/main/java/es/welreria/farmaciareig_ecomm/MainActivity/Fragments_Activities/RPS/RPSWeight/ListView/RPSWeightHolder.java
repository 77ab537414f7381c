/*
 * Looks up the three text views and the remove icon of one weight row, so the adapter can fill
 * them and attach the delete listener.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSWeight.ListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

public class RPSWeightHolder {

    // FOR TOP HOLDER
    TextView value, date, time;
    ImageView remove;

    // CONSTRUCTOR TOP HOLDER
    public RPSWeightHolder(View v) {
        value = (TextView) v.findViewById(R.id.activity_rpsweight_list_model_value);
        date = (TextView) v.findViewById(R.id.activity_rpsweight_list_model_date);
        time = (TextView) v.findViewById(R.id.activity_rpsweight_list_model_hora);
        // An id missing from the layout leaves that field null, which fails later when the adapter
        // uses it.
        remove = (ImageView) v.findViewById(R.id.activity_rpsweight_list_model_remove);
    }
}
