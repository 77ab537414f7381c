/*
 * Settings screen that wires each row to an action: open the profile or change-password screens,
 * rate the app, open the info or terms pages, or log out. onCreate first finds the views and then
 * attaches the listeners that use them. Rows for account, security and logout are hidden when the
 * local database has no user. Logout clears local user data, asks the server to drop the push
 * token, broadcasts the logout and closes the screen.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Logout;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.LogoutAccount;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.Security.ChangePassword;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.UserProfile.UserProfile;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Settings extends AppCompatActivity {

    /**
     * Broadcast action prefix from resources, used to build the logout action name.
     */
    String broadcastApp;

    LinearLayout activity_settings_logout, activity_settings_account,
            activity_settings_security, activity_settings_rankapp,
            activity_settings_info, activity_settings_priva;

    TextView toolbar_title;

    String token;

    LinearLayout div_sh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        broadcastApp = getResources().getString(R.string.app_name_broadcast);

        // This must run first: every click setter after it uses views this method finds, and they
        // are null before it.
        loadUiElements();
        logout();
        clickAccount();
        changePasswordClick();
        rateApp();
        activity_settings_infoClick();
        activity_settings_privaClick();
    }

    private void rateApp() {
        activity_settings_rankapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme opens the store app directly on this package's page.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The store opens as a separate task and is not kept in history, so returning
                // leaves the user on this screen.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });
    }

    private void changePasswordClick() {
        activity_settings_security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goTochangePassword = new Intent(Settings.this, ChangePassword.class);
                startActivity(goTochangePassword);
                // Custom enter/exit animations replace the default transition; the same pair is
                // used for every screen started here.
                overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
            }
        });
    }


    private void clickAccount(){
        activity_settings_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoAccount = new Intent(Settings.this, UserProfile.class);
                startActivity(gotoAccount);
                overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
            }
        });
    }

    private void loadUiElements() {

        activity_settings_logout = (LinearLayout) findViewById(R.id.activity_settings_logout);
        activity_settings_account = (LinearLayout) findViewById(R.id.activity_settings_account);
        activity_settings_security = (LinearLayout) findViewById(R.id.activity_settings_security);
        activity_settings_rankapp = (LinearLayout) findViewById(R.id.activity_settings_rankapp);
        activity_settings_info = (LinearLayout) findViewById(R.id.activity_settings_info);
        activity_settings_priva = (LinearLayout) findViewById(R.id.activity_settings_priva);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.settings);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Check if there is any user on the database
        DBAdapter myDb = new DBAdapter(this);
        myDb.openDB();
        Cursor cursor = myDb.getUser();

        if (cursor.getCount() == 0 ) {
            activity_settings_logout.setVisibility(View.GONE);
            activity_settings_account.setVisibility(View.GONE);
            activity_settings_security.setVisibility(View.GONE);
        }
        // The cursor and the database are closed right after the check, so nothing stays open for
        // the activity's lifetime.
        cursor.close();
        myDb.closeDB();
    }

    private void logout() {
        activity_settings_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog cannot be dismissed by tapping outside or pressing back, so the user
                // must choose one of its two buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this, R.style.AlertDialogTheme);
                builder.setTitle(R.string.settings_logout_alertdialog_title);
                builder.setMessage(R.string.settings_logout_alertdialog_body)
                        .setCancelable(false)
                        .setNegativeButton(R.string.settings_logout_alertdialog_no,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                })
                        .setPositiveButton(R.string.settings_logout_alertdialog_yes,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        //DELETE ALL INFO ABOUT THE USER
                                        DBAdapter myDb = new DBAdapter(Settings.this);
                                        myDb.openDB();
                                        myDb.removerUser();
                                        myDb.removerToken();
                                        myDb.closeDB();

                                        // Mode 0 is MODE_PRIVATE. A missing push-token preference
                                        // yields an empty string, which is still sent to the
                                        // server.
                                        SharedPreferences prefs = getApplicationContext().getSharedPreferences(getString(R.string.FCM_PREF), 0);
                                        token = prefs.getString(getString(R.string.FCM_TOKEN), "");

                                        //DELETE FCM
                                        ApiClient.getService().logoutAccount(new Logout(token, "1")).enqueue(new Callback<LogoutAccount>() {
                                            @Override
                                            public void onResponse(Call<LogoutAccount> call, Response<LogoutAccount> response) {
                                            }

                                            @Override
                                            public void onFailure(Call<LogoutAccount> call, Throwable t) {
                                            }
                                        });

                                        //BROADCAST THE LOGOUT
                                        Intent broadcastIntent = new Intent(broadcastApp + "logout.action");
                                        sendBroadcast(broadcastIntent);
                                        finish();
                                    }
                                });

                builder.create().show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void activity_settings_infoClick() {
        activity_settings_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToPrivatePolitics = new Intent(Settings.this, PrivatePolitics.class);
                // Extra 0 makes PrivatePolitics show its useful-information page and title.
                goToPrivatePolitics.putExtra("showUrl", 0);
                startActivity(goToPrivatePolitics);
                overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
            }
        });
    }

    private void activity_settings_privaClick() {
        activity_settings_priva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToTOS = new Intent(Settings.this, PrivatePolitics.class);
                // Extra 1 makes PrivatePolitics show its terms page with the privacy-policy title.
                goToTOS.putExtra("showUrl", 1);
                startActivity(goToTOS);
                overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
            }
        });
    }
}
