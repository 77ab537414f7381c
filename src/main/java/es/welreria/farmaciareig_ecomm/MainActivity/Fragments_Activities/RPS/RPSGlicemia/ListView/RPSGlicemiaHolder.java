/*
 * Looks up the value, date, time and remove-icon views of one glucose row, so the adapter can fill
 * in the text and attach the delete handler to the icon.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSGlicemia.ListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

public class RPSGlicemiaHolder {

    //Variables
    TextView value;
    TextView date;
    TextView time;
    ImageView remove;

    public RPSGlicemiaHolder(View v){

        value = v.findViewById(R.id.activity_rpsglicemia_list_model_value);
        date = v.findViewById(R.id.activity_rpsglicemia_list_model_date);
        time = v.findViewById(R.id.activity_rpsglicemia_list_model_hora);

        remove = v.findViewById(R.id.activity_rpsglicemia_list_model_remove);

    }
}
