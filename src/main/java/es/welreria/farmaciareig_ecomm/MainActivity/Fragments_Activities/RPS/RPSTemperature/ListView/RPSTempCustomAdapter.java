/*
 * Binds a list of temperature readings to list rows and lets the user delete a reading from its
 * row. getView reuses or inflates a row and fills it through an RPSTempHolder. It also wires a
 * remove button whose confirmation dialog deletes the reading by id through DBAdapter and then
 * sends a reload broadcast. The adapter never edits its own list, so the screen that owns the list
 * has to reload it when that broadcast arrives.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSTemperature.ListView;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSTemperature.Object.RPSTempObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.util.ArrayList;

public class RPSTempCustomAdapter extends BaseAdapter {

    /**
     * Kept by reference; the adapter only reads it, so what each row shows depends on what the
     * owner last put in it.
     */
    ArrayList<RPSTempObject> rpsTempObjects;
    Context context;
    LayoutInflater inflater;
    /**
     * Action prefix read from resources in getView; the remove handler joins it with a suffix to
     * name the reload broadcast.
     */
    String broadcastApp;

    public RPSTempCustomAdapter(Context context, ArrayList<RPSTempObject> rpsTempObjects) {
        this.context = context;
        this.rpsTempObjects = rpsTempObjects;
    }

    @Override
    public int getCount() {
        return rpsTempObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return rpsTempObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id; the database id stays inside the RPSTempObject.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The inflater is fetched once and kept; a non-null view is a recycled row and is refilled
        // instead of inflated.
        if(inflater == null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(view == null)
            view = inflater.inflate(R.layout.activity_rpstemp_model, parent, false);

        broadcastApp = context.getResources().getString(R.string.app_name_broadcast);

        RPSTempHolder holder = new RPSTempHolder(view);

        int id = rpsTempObjects.get(position).getId();
        double value = rpsTempObjects.get(position).getValue();
        String date = rpsTempObjects.get(position).getDate();

        holder.value.setText(value+" C\u00ba");
        // The date string must follow yyyy/MM/dd HH:mm: characters 0 to 9 are the date and 11 to
        // 15 the time, and a string shorter than 16 characters makes substring throw.
        holder.date.setText(date.substring(0, 10));
        holder.time.setText(date.substring(11, 16));

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.activity_rpsweight_remove_alert_title);
                builder.setMessage(R.string.activity_rpsweight_remove_alert_body)
                        .setCancelable(false)
                        .setPositiveButton(R.string.activity_rpsweight_remove_alert_yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Remove...
                                DBAdapter db = new DBAdapter(context);
                                // Deletes by the database id of the item at this row's position at
                                // click time, then broadcasts so the list owner reloads from the
                                // database; the adapter's own list is left unchanged.
                                db.openDB();
                                db.removeRPSTempById(rpsTempObjects.get(position).getId());
                                db.closeDB();
                                context.sendBroadcast(new Intent(broadcastApp + "reloadListRPSTemperature.action"));
                                dialog.cancel();
                            }})
                        .setNegativeButton(R.string.activity_rpsweight_remove_alert_no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //close
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return view;
    }
}
