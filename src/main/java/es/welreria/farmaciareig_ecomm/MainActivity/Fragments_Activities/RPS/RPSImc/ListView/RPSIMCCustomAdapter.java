/*
 * Shows a list of body mass index readings, one row per RPSIMCObject, formatting each stored value
 * and splitting its date text into separate date and time fields. The row layout is inflated only
 * when ListView offers no view to reuse, and RPSIMCHolder looks up the three text views that
 * getView fills.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSImc.ListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSImc.Object.RPSIMCObject;
import es.welreria.farmaciareig_ecomm.R;

import java.util.ArrayList;

public class RPSIMCCustomAdapter extends BaseAdapter {

    Context context;
    ArrayList<RPSIMCObject> rpsIMCObjects;
    LayoutInflater inflater;

    public RPSIMCCustomAdapter(Context context, ArrayList<RPSIMCObject> rpsIMCObjects){
        this.context = context;
        this.rpsIMCObjects = rpsIMCObjects;
    }

    @Override
    public int getCount() {
        return rpsIMCObjects.size();
    }

    @Override
    public Object getItem(int i) {
        return rpsIMCObjects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // The inflater is fetched once, on the first getView call, and then kept for later rows.
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_rpsimc_model, viewGroup, false);
        }

        RPSIMCHolder holder = new RPSIMCHolder(convertView);

        final int id = rpsIMCObjects.get(i).getId();
        final double imc = rpsIMCObjects.get(i).getValue();
        final String data = rpsIMCObjects.get(i).getDate();

        // Rounds to one decimal using the default locale, so 22.46 shows as "22.5 Kg/m2" (or
        // "22,5" where comma is the decimal mark).
        holder.value.setText(String.format("%.1f", imc) + " Kg/m2");
        // Expects a date string of at least 16 characters laid out like yyyy/MM/dd HH:mm.
        // Characters 0–9 give the date and 11–15 give the time; a shorter string throws
        // StringIndexOutOfBoundsException.
        holder.date.setText(data.substring(0,10));
        holder.time.setText(data.substring(11, 16));


        return convertView;
    }

}
