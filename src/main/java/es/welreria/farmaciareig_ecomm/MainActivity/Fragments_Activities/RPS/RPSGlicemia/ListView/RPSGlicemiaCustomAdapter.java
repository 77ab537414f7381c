/*
 * Feeds a ListView with glucose readings from an in-memory list, filling each row's value, date
 * and time through a RPSGlicemiaHolder. A row's remove icon opens a confirmation dialog; on Yes
 * the reading is deleted from SQLite through DBAdapter and a broadcast is sent so the screen can
 * reload. The adapter only reads its list and never edits it.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSGlicemia.ListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSGlicemia.Object.RPSGlicemiaObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.util.ArrayList;

public class RPSGlicemiaCustomAdapter extends BaseAdapter {

    //Variables
    Context context;
    LayoutInflater inflater;
    String broadcastApp;
    /**
     * Holds the caller's list itself, not a copy, so refilling that list and redrawing the
     * ListView changes the rows shown.
     */
    ArrayList<RPSGlicemiaObject> rpsObject;

    public RPSGlicemiaCustomAdapter(Context c, ArrayList<RPSGlicemiaObject> rpsO) {
        context = c;
        rpsObject = rpsO;
    }

    @Override
    public int getCount() {
        return rpsObject.size();
    }

    @Override
    public Object getItem(int position) {
        return rpsObject.get(position);
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // A recycled row view is reused as is; a new row is inflated only when the ListView has
        // none to offer.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_rpsglicemia_model, parent, false);

        }

        // Re-read on every bind; it prefixes the reload action sent after a deletion.
        broadcastApp = context.getResources().getString(R.string.app_name_broadcast);

        //Initialize Holder
        RPSGlicemiaHolder holder = new RPSGlicemiaHolder(convertView);

        //Model
        final int id = rpsObject.get(position).getId();
        final int value = rpsObject.get(position).getValue();
        final String date = rpsObject.get(position).getDate();

        //Set Content
        holder.value.setText(value + " mg/dL");
        // The stored string is cut by position: characters 0–9 become the date and 11–15 the time.
        // A string shorter than 16 characters makes substring throw
        // StringIndexOutOfBoundsException.
        holder.date.setText(date.substring(0, 10));
        holder.time.setText(date.substring(11, 16));

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.activity_rpsweight_remove_alert_title);
                builder.setMessage(R.string.activity_rpsweight_remove_alert_body).setCancelable(false)
                        .setPositiveButton(R.string.activity_rpsweight_remove_alert_yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                DBAdapter db = new DBAdapter(context);
                                db.openDB();

                                // The id is looked up in the list again when Yes is pressed, at
                                // the position of the row whose icon was tapped.
                                db.removeRPSGlicemiaById(rpsObject.get(position).getId());

                                db.closeDB();

                                //Reload List
                                Intent reloadList = new Intent(broadcastApp + "reloadListRPSGlicemia.action");
                                // The adapter does not drop the row itself; the list refreshes
                                // only when a receiver for this action reloads it.
                                context.sendBroadcast(reloadList);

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

        //Click List
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;

    }


    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift after a deletion.
        return position;
    }
}
