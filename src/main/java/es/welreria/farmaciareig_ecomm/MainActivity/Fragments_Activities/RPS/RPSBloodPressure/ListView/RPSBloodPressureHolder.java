/*
 * Looks up the child views of one blood pressure row: three value texts, date, time and a remove
 * icon. The adapter can then fill them and hook up the delete action.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSBloodPressure.ListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

public class RPSBloodPressureHolder {

    /**
     * The adapter fills value with bpm, value2 with systolic and value3 with diastolic.
     */
    TextView value,value2,value3,date,time;
    ImageView remove;


    public RPSBloodPressureHolder(View view) {
        value =  view.findViewById(R.id.activity_rpsblood_pressure_list_model_value);
        value2 = view.findViewById(R.id.activity_rpscolesterol_list_model_sistolica);
        value3 = view.findViewById(R.id.activity_rpscolesterol_list_model_diastolica);
        date =   view.findViewById(R.id.activity_rpsblood_pressure_list_model_date);
        time =   view.findViewById(R.id.activity_rpsblood_pressure_list_model_hora);
        remove = view.findViewById(R.id.activity_rpsblood_pressure_list_model_remove);
    }
}
