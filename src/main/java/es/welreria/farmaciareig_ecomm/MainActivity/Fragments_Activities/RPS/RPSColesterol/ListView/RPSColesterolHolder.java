/*
 * Holds the views of one cholesterol list row, found once by id from the inflated row layout, so
 * the adapter can set the value, HDL, LDL, date and time texts and attach the remove click.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSColesterol.ListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

public class RPSColesterolHolder
{

    /**
     * The fields are package-private so the adapter in the same package can fill them directly.
     */
    TextView value, hdl, ldl, date, time;

    ImageView remove;

    public RPSColesterolHolder(View convertView)
    {
        value = (TextView) convertView.findViewById(R.id.activity_rpscolesterol_list_model_value);
        hdl = (TextView) convertView.findViewById(R.id.activity_rpscolesterol_list_model_hdl);
        ldl = (TextView) convertView.findViewById(R.id.activity_rpscolesterol_list_model_ldl);
        date = (TextView) convertView.findViewById(R.id.activity_rpscolesterol_list_model_date);
        time = (TextView) convertView.findViewById(R.id.activity_rpscolesterol_list_model_hora);
        remove = (ImageView) convertView.findViewById(R.id.activity_rpscolesterol_list_model_remove);
    }

}
