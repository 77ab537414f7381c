/*
 * Shows each stored cholesterol reading as a list row and lets the user delete it. The adapter
 * reads the list it was given directly, so getCount, getItem and getView always see the caller's
 * current contents. getView reuses or inflates a row and wraps it in RPSColesterolHolder to reach
 * its views. It then fills the total value, HDL, LDL, date and time. The remove icon asks for
 * confirmation, deletes the reading by its database id through DBAdapter, and broadcasts an action
 * built from the app_name_broadcast resource plus "reloadListRPSColesterol.action" so a listener
 * can reload the list.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSColesterol.ListView;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSColesterol.Object.RPSColesterolObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.util.ArrayList;

public class RPSColesterolCustomAdapter extends BaseAdapter
{
    Context context;
    LayoutInflater inflater;
    /**
     * Every position passed to getCount, getItem and getView indexes this list, so it must not
     * shrink while the ListView still shows those rows.
     */
    ArrayList<RPSColesterolObject> rpsColesterolObject;

    /**
     * Prefix for the broadcast action name; it is read again from resources on every getView call,
     * before any remove click can use it.
     */
    String broadcastApp;

    public RPSColesterolCustomAdapter(Context context, ArrayList<RPSColesterolObject> rpsColesterolObject)
    {
        this.context = context;
        this.rpsColesterolObject = rpsColesterolObject;

    }

    @Override
    public int getCount()
    {
        return rpsColesterolObject.size();
    }

    @Override
    public Object getItem(int position)
    {
        return rpsColesterolObject.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The item id is just the row position; the database id is read from the object only when
        // a delete is confirmed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The constructor does not set the inflater, so it is fetched from the context on the
        // first getView and kept afterwards.
        if (inflater == null)
        {
            inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        }

        // Reuses the row the ListView hands back and inflates a new one only when there is none,
        // so scrolling does not inflate a view per item.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.activity_rpscolesterol_model, parent, false);
        }

        broadcastApp = context.getResources().getString(R.string.app_name_broadcast);

        // A new holder is built on every call, so the views are looked up again even for a reused
        // row.
        RPSColesterolHolder holder = new RPSColesterolHolder(convertView);

        int id = rpsColesterolObject.get(position).getId();
        int value = rpsColesterolObject.get(position).getValue();
        double hdl = rpsColesterolObject.get(position).getHdl();
        double ldl = rpsColesterolObject.get(position).getLdl();
        String date = rpsColesterolObject.get(position).getDate();

        // HDL and LDL are doubles shown with Java's default formatting, for example 45 shows as
        // "45.0"; only the total value gets the " mg/dL" unit.
        holder.value.setText(value + " mg/dL");
        holder.hdl.setText(hdl + "");
        holder.ldl.setText(ldl+"");
        // Assumes the stored date has the layout "yyyy/MM/dd HH:mm": characters 0–9 give the date
        // and 11–15 give the time, and a string shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        holder.date.setText(date.substring(0, 10));
        holder.time.setText(date.substring(11, 16));

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alerta = new AlertDialog.Builder(context);
                alerta.setTitle(R.string.activity_rpsweight_remove_alert_title);
                // Not cancelable, so the dialog closes only through Yes or No.
                alerta.setMessage(R.string.activity_rpsweight_remove_alert_body)
                        .setCancelable(false)
                        .setPositiveButton(R.string.activity_rpsweight_remove_alert_yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                DBAdapter db = new DBAdapter(context);
                                db.openDB();
                                // The id is taken from the list at the captured position at the
                                // moment Yes is tapped, not when the row was drawn.
                                db.removeRPSColesterolById(rpsColesterolObject.get(position).getId());
                                db.closeDB();
                                // Sent after the database is closed, so whoever reloads the list
                                // already sees the deletion.
                                context.sendBroadcast(new Intent(broadcastApp + "reloadListRPSColesterol.action"));
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(R.string.activity_rpsweight_remove_alert_no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = alerta.create();
                alertDialog.show();

            }
        });

        // Row taps get an empty handler, so only the remove icon performs an action.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return convertView;
    }


}
