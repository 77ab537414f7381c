/*
 * Turns a list of EventsObject items into ListView rows, filling each row through an EventsHolder
 * and giving it a cancel button. Each row shows the service name, date and time, a status text
 * chosen from the marked flag, optional notes and pharmacy name, and an image loaded from the
 * first comma-separated link when it is an http or https URL. Pressing cancel opens a confirmation
 * dialog, and confirming calls cancelEvent. cancelEvent reads the user token from the local
 * database, sends the cancel request with Retrofit and shows a progress dialog until a reply
 * comes. getView sets broadcastApp and the response callback reads it later, so a row must be
 * drawn before any cancel can send its reload broadcast.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Events.ListView;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.CancelEvent;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Events.Object.EventsObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventsCustomAdapter extends BaseAdapter{

    /**
     * Used to inflate rows, read resources, build dialogs, open the database and send broadcasts.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, so the position passed to getView indexes straight
     * into it.
     */
    private ArrayList<EventsObject>eventsObjects;
    /**
     * The response callback reads this field when the reply arrives, so it dismisses whichever
     * progress dialog cancelEvent created last.
     */
    private ProgressDialog dialog;
    /**
     * Token is filled by cancelEvent from the database just before each request; broadcastApp is
     * set in getView and read in the response callback.
     */
    private String Token, broadcastApp;

    /**
     * The inflater is not created here; getView creates it on first use.
     */
    public EventsCustomAdapter(Context context, ArrayList<EventsObject> arrayList){
        this.context = context;
        this.eventsObjects = arrayList;
   }

    @Override
    public int getCount() {
        return eventsObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return eventsObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the list position, not the event's own id.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // The inflater is looked up once and reused for later rows.
        if (this.inflater == null) {

            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        // A recycled row is reused as it is; a new one is inflated only when the ListView has
        // none, with attachToRoot false because the ListView attaches it itself.
        if (convertView == null) {

            convertView = this.inflater.inflate(R.layout.activity_events_model, parent, false);

        }

        /**
         * Get resources String
         */
        broadcastApp = context.getResources().getString(R.string.app_name_broadcast);

        /*
         * Set the views
         */
        final EventsHolder eventsHolder = new EventsHolder(convertView);


        /**
         * Get data from Array List
         */
        final String imagesLink = eventsObjects.get(position).getImagesLink();
        final String serviceName = eventsObjects.get(position).getServiceName();
        final String dateEvent = eventsObjects.get(position).getDateEvent();
        final String timeEvent = eventsObjects.get(position).getTimeEvent();

        // obs must not be null. An empty string hides the notes block, and any other text shows
        // it.
        if (eventsObjects.get(position).getObs().equals("")) {
            eventsHolder.ll_obs.setVisibility(View.GONE);
        } else {
            eventsHolder.ll_obs.setVisibility(View.VISIBLE);
        }
        eventsHolder.tv_obs.setText(eventsObjects.get(position).getObs());

        // Only the exact string "0" selects eventsS1, and every other value selects eventsS2. For
        // example "1" shows eventsS2, and a null marked throws.
        if (eventsObjects.get(position).getMarked().equals("0")){
            eventsHolder.tv_status.setText(context.getResources().getString(R.string.eventsS1));
        } else {
            eventsHolder.tv_status.setText(context.getResources().getString(R.string.eventsS2));
        }

        // TextUtils.isEmpty treats null and "" the same way, so the pharmacy block is hidden in
        // both cases and shown only when there is a name.
        if(TextUtils.isEmpty(eventsObjects.get(position).getPharmaName())){
            eventsHolder.mLinearLayoutPharma.setVisibility(View.GONE);
        }else{
            eventsHolder.mLinearLayoutPharma.setVisibility(View.VISIBLE);
            eventsHolder.mPharmaName.setText(eventsObjects.get(position).getPharmaName());
        }

        eventsHolder.serviceName.setText(serviceName);
        eventsHolder.date.setText(dateEvent);
        eventsHolder.time.setText(timeEvent);

        /**
         * If the first image is a URL link load the images,
         * otherwise show the placeholder
         */
        String[] separatedImagesLink = imagesLink.split(",");
        if (separatedImagesLink[0].startsWith("http://") || separatedImagesLink[0].startsWith("https://")) {
            PicassoClient.loadImage(context, separatedImagesLink[0], eventsHolder.eventImage);
        } else {
            eventsHolder.eventImage.setImageResource(R.drawable.placeholder);
        }

        /**
         * Listener of cancel button
         */
        eventsHolder.cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialogBuilder;

                alertDialogBuilder = new AlertDialog.Builder(context);
                /**
                 * Use the Builder class for convenient dialog construction
                 */
                alertDialogBuilder.setTitle(R.string.dialog_remove_title);
                // Because the dialog can't be cancelled, only the two buttons close it.
                alertDialogBuilder.setMessage(R.string.dialog_remove_body_event).setCancelable(false).setPositiveButton(R.string.dialog_remove_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // position was captured when the row was drawn, and the list is read again
                        // when the button is pressed.
                        cancelEvent(eventsObjects.get(position).getId());

                    }
                }).setNegativeButton(R.string.dialog_remove_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                /**
                 * Create the AlertDialog object and show it
                 */
                AlertDialog alertDialog1 = alertDialogBuilder.create();

                alertDialog1.show();
            }

        });

        /**
         * Listener of image button
         */
        eventsHolder.eventImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    /**
     * The event id is sent to the server as its decimal text.
     */
    public void cancelEvent(int parseInt) {
        String saveChanges = context.getResources().getString(R.string.saveChanges);

        // The progress dialog can't be cancelled and only the request callbacks close it, so it
        // stays on screen until a reply or a failure arrives.
        dialog = new ProgressDialog(context);
        dialog.setMessage(saveChanges);
        dialog.setCancelable(false);
        dialog.show();

        // Open DB and get the current token of USER
        DBAdapter db = new DBAdapter(context);
        db.openDB();
        Cursor cursor = db.getToken();
        // Every row is read, so Token ends up holding column 1 of the last row. With no rows it
        // keeps its earlier value, and a null column becomes the text "null".
        while (cursor.moveToNext()) {
            Token = "" + cursor.getString(1);
        }
        cursor.close();
        db.closeDB();

        // For example id 42 is sent as "42". enqueue runs the request in the background and
        // returns at once.
        Call<CancelEvent> call = ApiClient.getService().cancelEvent(Token, "" + parseInt);
        call.enqueue(new Callback<CancelEvent>() {
            @Override
            public void onResponse(Call<CancelEvent> call, Response<CancelEvent> response) {

                int code = response.code();
                // Only status 200 counts as success. Both branches still close the dialog and
                // broadcast broadcastApp + "reloadEventsList.action", so the list reloads whether
                // or not the server accepted the cancel.
                if (code == 200) {
                    Log.d("Log: ", "" + response.message() );

                    /**
                     * dismiss dialog
                     */
                    dialog.dismiss();

                    /**
                     * send a broadcast
                     */
                    context.sendBroadcast(new Intent(broadcastApp + "reloadEventsList.action"));
                } else  {

                    /**
                     * Error in server
                     */
                    dialog.dismiss();
                    /**
                     * send a broadcast
                     */
                    context.sendBroadcast(new Intent(broadcastApp + "reloadEventsList.action"));
                }
                dialog.dismiss();

            }
            @Override
            public void onFailure(Call<CancelEvent> call, Throwable t) {

                // A network failure only closes the dialog and sends no broadcast, so the list is
                // not reloaded.
                Log.d("Erro1:", "no server");
                /**
                 * Error in server
                 */
                dialog.dismiss();

            }
        });
    }


    private void openNewsSelected(int position, String idNews, String imagesLink, String newsTitle, String deals, String date, String time, String source) {
    }
}
