/*
 * Backs a list of weight records: each row shows a stored value in kilograms, a date and a time
 * cut from one date string, and a remove icon. getView binds a row through RPSWeightHolder and
 * wires two listeners. Tapping the icon opens a confirmation dialog. Confirming deletes the record
 * from the local database by its id, then sends a broadcast whose action is built from an app-name
 * string resource, so the list's owner can reload. The adapter's own list is never changed here.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSWeight.ListView;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSWeight.Object.RPSWeightObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.util.ArrayList;

/**
 * The list, inflater and context are shared by every row, and broadcastApp is rewritten on each
 * getView call.
 */
public class RPSWeightCustomAdapter extends BaseAdapter{
    // CAMPOS
    ArrayList<RPSWeightObject> rpsWeightObject;
    // * Inflater
    LayoutInflater inflater;
    // App Broadcast
    String broadcastApp;
    // Contexto
    Context c;

    // CONSTRUCTOR
    public RPSWeightCustomAdapter(Context c, ArrayList<RPSWeightObject> rpsWeightObject) {
        super();
        // Only the reference is kept, so the caller's list and this adapter see the same elements.
        this.c = c;
        this.rpsWeightObject = rpsWeightObject;
    }

    @Override
    public int getCount() {
        return rpsWeightObject.size();
    }

    @Override
    public Object getItem(int i) {
        return rpsWeightObject.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, not the record's database id.
        return i;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        // INFLATER
        if (inflater == null) inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation happens only when ListView offers no recycled row, and attachToRoot is false
        // because ListView adds the row to the parent itself.
        if (v == null) v = inflater.inflate(R.layout.activity_rpsweight_model, parent, false);
        // App Name
        broadcastApp = c.getResources().getString(R.string.app_name_broadcast);
        // Holder
        RPSWeightHolder rpsWeightHolder = new RPSWeightHolder(v);
        // OBJECCTS
        rpsWeightObject.get(position).getId();
        // The id read on the line above is not stored, and the remove handler reads it again when
        // clicked.
        double value = rpsWeightObject.get(position).getValue();
        String date = rpsWeightObject.get(position).getDate();

        // VALUES TO THE TEXTVIEW
        rpsWeightHolder.value.setText(value+" Kg");
        // The first ten characters are shown as the date and characters 11 to 15 as the time, so
        // any date string shorter than 16 characters throws StringIndexOutOfBoundsException here.
        rpsWeightHolder.date.setText(date.substring(0, 10));
        rpsWeightHolder.time.setText(date.substring(11, 16));

        // CLICK LISTENER OF THE REMOVE
        rpsWeightHolder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ALERT DIALOG BUILDER
                AlertDialog.Builder builder = new AlertDialog.Builder(c);
                builder.setTitle(R.string.activity_rpsweight_remove_alert_title);
                builder.setMessage(R.string.activity_rpsweight_remove_alert_body)
                        .setCancelable(false)
                        .setPositiveButton(R.string.activity_rpsweight_remove_alert_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // REMOVE THE SELECTED RPS WEIGHT
                                DBAdapter db = new DBAdapter(c);
                                db.openDB();
                                // position is the final parameter captured when the row was bound,
                                // so the id comes from whatever element sits at that index when
                                // Yes is pressed.
                                db.removeRPSWeightById(rpsWeightObject.get(position).getId());
                                db.closeDB();
                                // SEND BROADCAST (RPSWEIGHT LIST WILL RELOAD)
                                Intent intent = new Intent(broadcastApp+"reloadListRPSWeight.action");
                                // The broadcast goes out after closeDB, so a receiver that reloads
                                // from the database sees the deletion.
                                c.sendBroadcast(intent);
                                // CANCEL DIALOG
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(R.string.activity_rpsweight_remove_alert_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // No listener is needed for No, because cancelling only closes the
                                // dialog and leaves the record untouched.
                                dialog.cancel();
                            }
                        });
                // ALERT
                AlertDialog alert = builder.create();
                // setCancelable(false) means back or an outside tap cannot close this dialog, so
                // only Yes or No can end it.
                alert.show();
            }
        });

        // ROW CLICKS ARE CONSUMED WITHOUT ACTION
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A fresh holder is built on every call, so findViewById runs each time, even for recycled
        // rows.
        return v;
    }

}
