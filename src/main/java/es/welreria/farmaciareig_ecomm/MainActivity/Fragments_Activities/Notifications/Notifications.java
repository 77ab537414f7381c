/*
 * Shows the user's notifications from the API under a blocking spinner. onCreate shows the
 * spinner, builds the views and calls verifyUserData, which reads the stored user row from SQLite.
 * With no row, or a non-positive value in its column 1, notifications are fetched right away with
 * an empty userToken. Otherwise a login by email (type "1") or by card or NIF (type "2") runs
 * first and its token is passed to getNotifications. retrieve then refills theObject, the list the
 * adapter shares, and closes the spinner. The back button and the up arrow both start MainActivity
 * and finish the activities below it in the task.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Notifications;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetAllNotifications.GetAllNotifications;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.NotifReq;
import es.welreria.farmaciareig_ecomm.Functions.SideMenu.SideMenu;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Notifications.ListView.NotificationsListAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Notifications.Object.NotificationObject;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notifications extends AppCompatActivity {
    //Auxiliar
    private ListView lv;
    private NotificationsListAdapter adapter;
    /**
     * Shared with the adapter by reference; retrieve empties and refills this same list so the
     * adapter sees the new rows.
     */
    private ArrayList<NotificationObject> theObject = new ArrayList<>();
    /**
     * Non-cancelable spinner from showSpinner; each network callback path below ends by dismissing
     * or cancelling it.
     */
    private ProgressDialog dialogLoad;

    //Service
    private Call<LoginEmail> service;
    int groupMenu = 0;

    //Toolbar
    Toolbar toolbar;
    TextView toolbar_title;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToogle;

    LinearLayout ll_notif;
    /**
     * These credentials are filled from the stored user row in verifyUserData and stay empty when
     * no row exists.
     */
    String checkEmail = "" ;
    String checkPassword  = "";
    String checkMobile  = "";
    String checkCard  = "";
    String checkTypeLogin  = "";
    String outputTokenFirebase = "";
    String checkNif  = "";
    /**
     * Set only by a successful login; otherwise it stays empty when getNotifications sends it.
     */
    String userToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_content);
        showSpinner();
        reloadConfigs();
        // Views are looked up here, before verifyUserData starts the calls whose callbacks use
        // ll_notif and lv.
        loadUIElements();
        verifyUserData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the config check each time the activity comes to the front; the database is read
        // only while PAYMENT_SERVICE is empty.
        reloadConfigs();
    }

    private void verifyUserData(){
        DBAdapter datab = new DBAdapter(this);
        datab.openDB();

        //SELECT OF USER
        Cursor result = datab.selectFromUser();
        int flag = 0;

        while(result.moveToNext()){
            flag = result.getInt(1);
            checkEmail = result.getString(2);
            checkPassword = result.getString(3);
            checkMobile = result.getString(9);
            checkCard = result.getString(7);
            checkTypeLogin = result.getString(13);
            checkNif = result.getString(15);
        }
        // The count is read before close, since the cursor can't be used afterwards.
        int count = result.getCount();
        result.close();
        //CLOSE CONNECTION
        datab.closeDB();
        // No stored user: fetch straight away, with userToken still empty.
        if(count == 0){
            getNotifications();
        }
        else{
            // A positive flag triggers a login first to obtain userToken; zero or below fetches as
            // if there were no user.
            if(flag >0) {
                //Extraigo por consola el ID TOKEN de Firebase
                outputTokenFirebase = Util.TOKEN;
                Log.d("FcmToken", "Refreshed token: " + outputTokenFirebase);
                //Servicio
                ApiService service = ApiClient.getService();
                // Type "1" logs in with the stored email and password.
                if(checkTypeLogin.equals("1")){
                    this.service = service.getUserLogin(new Authenticate(checkEmail, "", "", "", "", checkPassword, Util.TOKEN,"1"));
                }
                if(checkTypeLogin.equals("2")){
                    //Check típo sheecard para la inicializacixon del servicio
                    if(UtilConfigs.IS_LOGIN_CARD==1 || Util.isShee){
                        this.service = service.getUserLoginCard(new Authenticate("",checkCard, "", "", checkMobile, "", Util.TOKEN,"1"));
                    }else{
                        this.service = service.getUserLoginNif(new Authenticate("","",checkNif, "", checkMobile, "", Util.TOKEN,"1"));
                    }
                }

                // Runs asynchronously; Retrofit delivers these callbacks on the Android main
                // thread, so they may touch views and dialogs.
                this.service.enqueue(new Callback<LoginEmail>() {
                    @Override
                    public void onResponse(Call<LoginEmail> call, final Response<LoginEmail> response) {
                        // Only status 200 counts as success; the token is stored before
                        // getNotifications reads it.
                        if (response.code() == 200) {
                            LoginEmail result = response.body();
                            userToken = result.getToken();
                            getNotifications();
                        } else {
                            //Dissmis del ProgressDialog
                            dialogLoad.cancel();
                            //Dialog informativo sobre la situación
                            AlertDialog.Builder adb = new AlertDialog.Builder(Notifications.this);
                            adb.setTitle(R.string.warning);
                            // The button only closes the dialog; the activity stays open and no
                            // notifications are requested.
                            adb.setMessage(R.string.noLogin).setCancelable(false).setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog dialog = adb.create();
                            dialog.show();
                        }
                    }
                    @Override
                    public void onFailure(Call<LoginEmail> call, Throwable t) {
                        //Dissmis del ProgressDialog
                        dialogLoad.cancel();
                        // Reached on network errors or failures building the request or reading
                        // the response, when there is no HTTP status to check.
                        AlertDialog.Builder dialogAlert = new AlertDialog.Builder(Notifications.this, R.style.AlertDialogTheme);
                        dialogAlert.setTitle(R.string.title_alert_noserver_title);
                        dialogAlert.setMessage(R.string.title_alert_noserver_body).setCancelable(false)
                                .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog aDialog = dialogAlert.create();
                        aDialog.show();
                    }
                });
            } else {
                getNotifications();
            }
        }
    }

    private void getNotifications(){
        //Servicio
        ApiService service = ApiClient.getService();
        // Sends the session token, possibly empty, together with the device token Util.TOKEN.
        Call<GetAllNotifications> getAllNotificationsCall = service.getAllNotifications(userToken,new NotifReq(Util.TOKEN));
        getAllNotificationsCall.enqueue(new Callback<GetAllNotifications>() {
            @Override
            public void onResponse(Call<GetAllNotifications> call, Response<GetAllNotifications> response) {
                if(response.code() == 200){
                    GetAllNotifications res = response.body();
                    // An empty result shows the ll_notif panel and skips retrieve; a non-empty one
                    // hides the panel.
                    if(res.getNotificationObject().size() == 0){
                        ll_notif.setVisibility(View.VISIBLE);
                        dialogLoad.dismiss();
                    }else{
                        ll_notif.setVisibility(View.GONE);
                        //Dissmis del ProgressDialog
                        retrieve(res);
                    }
                }else {
                    // Any status other than 200 shows ll_notif and a dialog whose button calls
                    // finish, closing this screen without opening MainActivity.
                    ll_notif.setVisibility(View.VISIBLE);
                    dialogLoad.dismiss();
                    AlertDialog.Builder adb = new AlertDialog.Builder(Notifications.this);
                    adb.setTitle(getResources().getString(R.string.noactivate_title));
                    adb.setMessage(getResources().getString(R.string.title_alert_noserver_body)).setCancelable(false).setNegativeButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    AlertDialog dialog = adb.create();
                    dialog.show();
                }
            }
            @Override
            public void onFailure(Call<GetAllNotifications> call, Throwable t) {
                // Network failure is handled the same way as a non-200 status.
                ll_notif.setVisibility(View.VISIBLE);
                dialogLoad.dismiss();
                AlertDialog.Builder adb = new AlertDialog.Builder(Notifications.this);
                adb.setTitle(getResources().getString(R.string.noactivate_title));
                adb.setMessage(getResources().getString(R.string.title_alert_noserver_body)).setCancelable(false).setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                AlertDialog dialog = adb.create();
                dialog.show();
            }
        });
    }

    private void retrieve(GetAllNotifications response){

        //Clear the object
        theObject.clear();

        //Get array of register from api
        for(int i=0; i<response.getNotificationObject().size(); i++) {

            // Maps the server's NotificationObject to the list's own type: message becomes body
            // and created_at becomes data.
            es.welreria.farmaciareig_ecomm.Api.pojo.Objects.NotificationObject rsp = response.getNotificationObject().get(i);

            String title = rsp.getTitle();
            String body = rsp.getMessage();
            String data = rsp.getCreated_at();

            NotificationObject notificationObject = new NotificationObject();
            notificationObject.setTitle(title);
            notificationObject.setBody(body);
            notificationObject.setData(data);
            theObject.add(notificationObject);
        }
        // Setting the adapter again makes the ListView re-read the filled list.
        if(theObject.size()>0) {
            lv.setAdapter(adapter);
        }

        //Dissmis del ProgressDialog
        dialogLoad.dismiss();

    }

    private void loadUIElements(){
        //Toolbar
        toolbar = findViewById(R.id.toolbar);
        // The built-in title is blanked so only the custom toolbar_title text shows.
        toolbar.setTitle("");
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.settings_notifications));
        setSupportActionBar(toolbar);
        ll_notif = findViewById(R.id.ll_notif);
        //Enable back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        //Lista de notificaciones
        lv = (ListView) findViewById(R.id.listView);

        //Adapter
        adapter = new NotificationsListAdapter(this, theObject);
        // Attached while the list is still empty; retrieve fills it later.
        lv.setAdapter(adapter);
    }

    /**
     * Builds the side menu for groupMenu and a drawer toggle that rebuilds the options menu
     * whenever the drawer opens or closes.
     */
    private void setupDrawer(){
        new SideMenu().setSideMenu(this, groupMenu);
        mDrawerToogle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }
        };
        mDrawerToogle.setDrawerIndicatorEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToogle);
    }

    private void reloadConfigs() {
        //Verify if reload information is needed
        if(TextUtils.isEmpty(UtilConfigs.PAYMENT_SERVICE)) {
            DBAdapter datab = new DBAdapter(this);
            datab.openDB();
            datab.selectConfigs();
            datab.closeDB();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        //Intent para abrir MainActivity
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finishAffinity();
    }

    private void showSpinner() {
        String message = getResources().getString(R.string.loadData);
        dialogLoad = new ProgressDialog(this);
        dialogLoad.setMessage(message);
        // Not cancelable, so neither the back key nor an outside touch closes it; only the
        // callbacks do.
        dialogLoad.setCancelable(false);
        dialogLoad.show();
    }
}
