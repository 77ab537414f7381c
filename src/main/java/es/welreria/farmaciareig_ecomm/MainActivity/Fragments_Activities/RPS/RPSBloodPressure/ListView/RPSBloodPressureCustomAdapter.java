/*
 * Shows a list of blood pressure records in a ListView, one row per record, with its bpm, systolic
 * and diastolic values and its date and time. Each row also gets a delete button. On confirmation
 * it removes the record by id through DBAdapter and sends a broadcast ending in
 * reloadListRPSBloodPressure.action. The adapter never changes its own list; refreshing the list
 * is left to whoever receives that broadcast.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSBloodPressure.ListView;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSBloodPressure.Object.RPSBloodPressureObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.util.ArrayList;

public class RPSBloodPressureCustomAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Prefix for broadcast action names; it is read from resources on each getView call and used
     * when a delete is confirmed.
     */
    String broadcastApp;
    /**
     * This is the caller's list object, not a copy, so a caller that refills it and re-attaches
     * the adapter shows the new rows.
     */
    ArrayList<RPSBloodPressureObject> rpsObject;

    public RPSBloodPressureCustomAdapter(Context applicationContext,ArrayList<RPSBloodPressureObject> rpsObject) {
        this.context = applicationContext;
        this.rpsObject = rpsObject;
    }

    @Override
    public int getCount() {
        return rpsObject.size();
    }

    @Override
    public Object getItem(int position) {
        return rpsObject.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id; the database id of a record is read separately
        // through getId().
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // The inflater is fetched from the context on first use and kept for later rows.
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // A recycled row is reused as is. A new one is inflated without attaching to parent,
        // because the ListView adds it itself.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_rpsblood_pressure_model, parent, false);
        }

        broadcastApp = context.getResources().getString(R.string.app_name_broadcast);
        RPSBloodPressureHolder holder = new RPSBloodPressureHolder(view);

        rpsObject.get(position).getId();
        int bmp = rpsObject.get(position).getBpm();
        int sistolica = rpsObject.get(position).getSistolica();
        int diastolica = rpsObject.get(position).getDiastolica();
        String date = rpsObject.get(position).getDate();

        // Concatenating with "" turns the int into text; setText(int) would treat the number as a
        // string resource id.
        holder.value.setText("" + bmp);
        holder.value2.setText("" + sistolica);
        holder.value3.setText("" + diastolica);
        // The date string must be at least 16 characters in the "yyyy/MM/dd HH:mm" layout:
        // characters 0-9 give the date and 11-15 the time. A shorter string throws
        // StringIndexOutOfBoundsException.
        holder.date.setText(date.substring(0, 10));
        holder.time.setText(date.substring(11, 16));

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.activity_rpsweight_remove_alert_title);
                // Not cancelable, so the dialog closes only through its yes or no button.
                builder.setMessage(R.string.activity_rpsweight_remove_alert_body).setCancelable(false)
                        .setPositiveButton(R.string.activity_rpsweight_remove_alert_yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                DBAdapter db= new DBAdapter(context);
                                db.openDB();
                                // The position comes from the row as it was bound; the record id
                                // is read from the list when yes is pressed.
                                db.removeRPSBloodPressureById(rpsObject.get(position).getId());
                                db.closeDB();
                                context.sendBroadcast(new Intent(broadcastApp + "reloadListRPSBloodPressure.action"));
                                dialog.cancel();
                            }
                        })

                        .setNegativeButton(R.string.activity_rpsweight_remove_alert_no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // Row taps are given a listener that does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return view;
    }
}
