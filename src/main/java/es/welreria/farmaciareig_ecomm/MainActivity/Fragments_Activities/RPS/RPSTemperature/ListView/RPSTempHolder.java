/*
 * Looks up the four child views of one temperature row once, so the adapter can set the value,
 * date and time texts and attach the remove click handler.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSTemperature.ListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

public class RPSTempHolder {

    TextView value, date, time;
    ImageView remove;

    public RPSTempHolder(View v) {
        value = v.findViewById(R.id.activity_rpstemp_list_model_value);
        date = v.findViewById(R.id.activity_rpstemp_list_model_date);
        time = v.findViewById(R.id.activity_rpstemp_list_model_hora);
        remove = v.findViewById(R.id.activity_rpstemp_list_model_remove);
    }
}
