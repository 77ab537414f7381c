/*
 * Looks up the value, date and time text views inside one inflated IMC row so the adapter can fill
 * them, and keeps no other state.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSImc.ListView;

import android.view.View;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

public class RPSIMCHolder {

    TextView value, date, time;

    public RPSIMCHolder(View view){
        value = (TextView) view.findViewById(R.id.activity_rpsimc_list_model_value);
        date = (TextView) view.findViewById(R.id.activity_rpsimc_list_model_date);
        time = (TextView) view.findViewById(R.id.activity_rpsimc_list_model_hora);
    }
}
