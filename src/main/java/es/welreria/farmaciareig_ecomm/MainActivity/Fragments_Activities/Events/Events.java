/*
 * Shows the logged-in user's events in a list screen. On creation it opens a blocking spinner,
 * loads configs, builds the list and toolbar, and warns if offline. It then reads the stored user
 * from the local database and logs in again with the stored credentials to get a token. Using that
 * token it fetches the events and maps them into EventsObject rows for the adapter. One spinner
 * field is shared by every step and closed by whichever callback ends the chain, and a broadcast
 * with the app-specific reload action restarts the same login-and-fetch chain.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Events;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetEvents.GetEvents;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.EventsItem;
import es.welreria.farmaciareig_ecomm.ConnectionDetector.ConnectionDetector;
import es.welreria.farmaciareig_ecomm.Functions.SideMenu.SideMenu;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Events.ListView.EventsCustomAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Events.Object.EventsObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Events extends AppCompatActivity {
    /**
     * Created once in loadUIElements and bound to eventsObjects; later loads refill that list
     * instead of creating a new adapter.
     */
    EventsCustomAdapter adapter;
    ListView lv;

    /**
     * The pending login call; which endpoint it targets depends on the stored login type.
     */
    private Call<LoginEmail> request;

    //The Toolbars
    Toolbar toolbar;

    //Set the toolbar title
    TextView toolbar_title;

    String broadcastApp;

    /**
     * Shared backing list for the adapter; it is cleared and refilled in place on each successful
     * fetch, never replaced, so the adapter keeps pointing at the same object.
     */
    ArrayList<EventsObject> eventsObjects = new ArrayList<>();

    //Create group menu if any
    int groupMenu = 0;

    BroadcastReceiver broadcast_reload = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is the app-specific prefix plus a fixed suffix, the same string as the
            // filter registered in onCreate. A reload opens a fresh spinner before starting the
            // chain again.
            if(intent.getAction().equals(broadcastApp+"reloadEventsList.action")){
                showSpinner();
                verifyUserData();
            }
        }
    };
    /**
     * Credentials copied from the stored user row by verifyUserData and reused in the login
     * request.
     */
    String checkEmail = "";
    String checkPassword = "";
    String checkMobile = "";
    String checkCard = "";
    String checkTypeLogin = "";

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToogle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        // The launching Intent must carry extras; Bundle.getInt returns 0 when this key is absent.
        groupMenu = getIntent().getExtras().getInt("groupMenu");

        // Opened first so that verifyUserData and its callbacks always have a dialog to cancel or
        // dismiss.
        showSpinner();

        // Read before the receiver is registered, because it forms the filtered action string and
        // the receiver compares against it.
        broadcastApp = getResources().getString(R.string.app_name_broadcast);

        reloadConfigs();
        loadUIElements();
        // This only shows a dialog; verifyUserData still runs when offline, and the login
        // request's failure callback then shows its own alert.
        checkIfUserHasInternet();
        verifyUserData();

        //Register the reload receiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // From Android 14, a runtime receiver for non-system broadcasts has to declare whether
            // it is exported. RECEIVER_NOT_EXPORTED keeps other apps from delivering this action.
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp+ "reloadEventsList.action"), RECEIVER_NOT_EXPORTED);
        }else{
            // Before Android 14 the two-argument form is used, without the export flag.
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp+ "reloadEventsList.action"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every resume, but reloadConfigs only touches the database while
        // PAYMENT_SERVICE is still empty.
        reloadConfigs();
    }

    private ProgressDialog dialog;
    private void showSpinner() {
        String loadData = getResources().getString(R.string.loadData);

        // Dismissing the old spinner first keeps a reload broadcast from stacking a second
        // non-cancelable dialog over one that is still showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(Events.this);
        dialog.setMessage(loadData);
        // Back cannot close it; only the code paths that call cancel or dismiss do.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void loadUIElements() {
        lv = findViewById(R.id.activity_events_content_listView);
        // The adapter receives the same list object that getEvents later fills.
        adapter = new EventsCustomAdapter(Events.this, eventsObjects);
        lv.setAdapter(adapter);

        toolbar = findViewById(R.id.toolbar);
        // The built-in title is left empty because the text goes into the custom toolbar_title
        // view.
        toolbar.setTitle("");

        //Set the Toolbar title
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        String title = getResources().getString(R.string.fragment_card_events_string);
        toolbar_title.setText(title);

        setSupportActionBar(toolbar);

        // Non-null here because setSupportActionBar was just called; the up arrow is handled by
        // onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate and runs before super.onDestroy.
        unregisterReceiver(broadcast_reload);
        super.onDestroy();
    }

    int variableIDUSer = 0;
    String userToken = "";

    String checkNif = "";
    /**
     * Reads the stored user. With no row or a non-positive user id it shows an alert whose button
     * closes the screen. Otherwise it logs in through the endpoint matching the stored login type,
     * and on HTTP 200 it keeps the returned token and calls getEvents.
     */
    private void verifyUserData(){
        /**Check if there's an user logged to get the user token*/
        //Open the database
        DBAdapter dbAdapter = new DBAdapter(Events.this);
        dbAdapter.openDB();

        //Select the user data
        Cursor cursor = dbAdapter.selectFromUser();
        // With several rows, the loop leaves the values of the last one; the numbers are column
        // positions in the cursor returned by selectFromUser.
        while (cursor.moveToNext()) {
            //Select all data
            variableIDUSer = cursor.getInt(1);
            checkEmail = cursor.getString(2);
            checkPassword = cursor.getString(3);
            checkMobile = cursor.getString(9);
            checkCard = cursor.getString(7);

            checkTypeLogin = cursor.getString(13);

            checkNif = cursor.getString(15);
        }

        // Count is read before close, since a closed cursor can no longer be queried.
        int userCount = cursor.getCount();
        cursor.close();

        //Close the dbAdapter
        dbAdapter.closeDB();

        // userCount is needed because variableIDUSer keeps its value from an earlier run when the
        // table is now empty; a row whose id is 0 or less also counts as no login.
        if (userCount == 0 || variableIDUSer <= 0) {
            dialog.cancel();

            //If there's not user, ask for the user to login
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Events.this);
            alertDialogBuilder.setTitle(R.string.warning);
            String noLogin = getResources().getString(R.string.noLogin2);
            alertDialogBuilder.setMessage(noLogin).setCancelable(false).setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    // The screen has nothing to show without a user, so confirming closes the
                    // activity.
                    finish();
                }
            });

            //Show the dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }else if (variableIDUSer > 0) {
            // outputTokenFirebase is only logged; the requests below read Util.TOKEN directly.
            outputTokenFirebase = Util.TOKEN;
            Log.d("FcmToken", "Refreshed token: " + outputTokenFirebase);

            ApiService api = ApiClient.getService();
            // Type "1" sends email and password; type "2" sends the mobile together with either
            // the card or the nif value, card when UtilConfigs.IS_LOGIN_CARD is 1 or Util.isShee
            // is set. Authenticate arguments are positional, and unused fields are passed as empty
            // strings.
            if(checkTypeLogin.equals("1")){
                request = api.getUserLogin(new Authenticate(checkEmail,"","","","",checkPassword,Util.TOKEN,"1"));
            }

            if(checkTypeLogin.equals("2")){
                if(UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee) {
                    request = api.getUserLoginCard(new Authenticate("",checkCard,"","",checkMobile,"",Util.TOKEN,"1"));
                }else{
                    request = api.getUserLoginNif(new Authenticate("","",checkNif,"",checkMobile,"",Util.TOKEN,"1"));
                }
            }

            // Asynchronous; Retrofit on Android delivers these callbacks on the main thread, so
            // they can touch dialogs and views directly.
            request.enqueue(new Callback<LoginEmail>() {
                @Override
                public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                    if (response.code() == 200) {
                        LoginEmail responseModel = response.body();

                        // Stored in the field for getEvents, which is called next and sends it
                        // with the request.
                        userToken = responseModel.getToken();

                        getEvents();
                    } else {

                        // A non-200 login closes the spinner and shows noLogin, leaving the screen
                        // open with the list as it was.
                        dialog.cancel();

                        //The login failed, tell the user
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Events.this);
                        alertDialogBuilder.setTitle(R.string.warning);
                        String noLogin = getResources().getString(R.string.noLogin);
                        alertDialogBuilder.setMessage(noLogin).setCancelable(false).setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // This dialog parameter shadows the spinner field, so only the
                                // alert is cancelled here.
                                dialog.cancel();
                            }
                        });

                        //Show the dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                }

                @Override
                public void onFailure(Call<LoginEmail> call, Throwable t) {

                    // Covers network errors and failures to convert the response; the spinner is
                    // closed before the alert appears.
                    dialog.cancel();

                    //The server could not be reached, tell the user
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Events.this, R.style.AlertDialogTheme);
                    alertDialogBuilder.setTitle(R.string.title_alert_noserver_title);
                    alertDialogBuilder.setMessage(R.string.title_alert_noserver_body).setCancelable(false).setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    //Show the dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                }
            });
        }
    }

    private String outputTokenFirebase = "";

    /**
     * Fetches events with the token from the latest login and rebuilds eventsObjects from them. On
     * a non-200 response or a failure the list is left unchanged and only the spinner closes.
     */
    private void getEvents(){
        ApiService api = ApiClient.getService();
        Call<GetEvents> call = api.getEvents(userToken);
        call.enqueue(new Callback<GetEvents>() {
            @Override
            public void onResponse(Call<GetEvents> call, Response<GetEvents> response) {
                if (response.code() == 200) {
                    GetEvents getHealthyEvents = response.body();

                    List<EventsItem> theEvents = getHealthyEvents.getEventsItems();

                    // Cleared before the empty check, so an empty response also drops rows from an
                    // earlier load once the adapter is set again below.
                    eventsObjects.clear();

                    if(theEvents.size() == 0){
                        dialog.dismiss();
                        //No events to show, tell the user
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Events.this);
                        alertDialogBuilder.setTitle(R.string.noData);
                        alertDialogBuilder.setMessage(R.string.noDataBody).setCancelable(false).setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                            }
                        });

                        //Show the dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }else{
                        for (EventsItem theEvent : theEvents) {
                            EventsObject anEvent = new EventsObject();
                            anEvent.setId(theEvent.getId());
                            anEvent.setService_id(theEvent.getService_id());
                            if(theEvent.getAppointment_data() != null) {
                                // The first 10 characters become the date and characters 11 to 15
                                // the time, skipping index 10; the string must be at least 16
                                // characters long or substring throws.
                                anEvent.setDateEvent(theEvent.getAppointment_data().substring(0, 10));
                                anEvent.setTimeEvent(theEvent.getAppointment_data().substring(11, 16));
                            }else{
                                anEvent.setDateEvent("");
                                anEvent.setTimeEvent("");
                            }
                            // String concatenation turns whatever getDeal returns into its text
                            // form, and the same is done for marked and accomplished.
                            anEvent.setDeal(theEvent.getDeal()+"");
                            anEvent.setMarked(theEvent.getMarked()+"");
                            // A missing observation becomes an empty string, so rows never receive
                            // null for it.
                            if(theEvent.getObs() != null) {
                                anEvent.setObs(theEvent.getObs());
                            }else{
                                anEvent.setObs("");
                            }
                            anEvent.setImagesLink(theEvent.getImagesLink());
                            anEvent.setShowed(theEvent.getAccomplished()+"");
                            anEvent.setServiceName(theEvent.getTitle());
                            anEvent.setPharmaName(theEvent.getPharmaName());
                            eventsObjects.add(anEvent);
                        }
                    }

                    //Reconfigure the adapter now with elements
                    if(eventsObjects.size() >= 0){
                        // Setting the adapter again makes the ListView redraw from the refilled
                        // list; notifyDataSetChanged is not called anywhere here.
                        lv.setAdapter(adapter);
                        dialog.dismiss();
                    }
                } else {
                    // Non-200 responses are only logged, and the spinner is closed.
                    Log.d("Erro1:", response.body()+"");
                    dialog.dismiss();

                }
            }

            @Override
            public void onFailure(Call<GetEvents> call, Throwable t) {
                // Network failures are only logged, and the spinner is closed.
                Log.d("Erro2:", t.toString()+"");
                dialog.dismiss();
            }
        });
    }

    private void reloadConfigs(){
        // The database is queried only while UtilConfigs.PAYMENT_SERVICE is empty; the return
        // value of selectConfigs is not used here, so any effect comes from inside that call.
        if(TextUtils.isEmpty(UtilConfigs.PAYMENT_SERVICE)){
            DBAdapter dbAdapter = new DBAdapter(Events.this);
            dbAdapter.openDB();
            dbAdapter.selectConfigs();
            dbAdapter.closeDB();
        }
    }

    private void checkIfUserHasInternet(){
        // Confirming this alert finishes the activity; meanwhile onCreate goes on and still starts
        // the login request.
        if (!new ConnectionDetector(Events.this).isConnected()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Events.this);
            alertDialogBuilder.setTitle(R.string.title_alert_noserver_title);
            alertDialogBuilder.setMessage(R.string.noInternet).setCancelable(false).setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });

            //Show the dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    private void setupDrawer() {
        new SideMenu().setSideMenu(Events.this, groupMenu);
        mDrawerToogle = new ActionBarDrawerToggle(
                this, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Events.this.invalidateOptionsMenu();
            }

            @Override public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                Events.this.invalidateOptionsMenu();
            }
        };

        mDrawerToogle.setDrawerIndicatorEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToogle);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }
}
