/*
 * Lets the signed-in user change their password. Once both fields are filled, it reads the stored
 * user row from local SQLite and logs in to the API again with those stored credentials to get a
 * fresh token. The login callback then passes that token, with the old and new passwords, to
 * saveNewPassword. So the change request goes out only after a 200 login response. On success the
 * new password is written back into the local user row, and the activity closes when the alert is
 * dismissed. Every failure branch cancels the shared progress dialog and shows an alert.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.Security;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.ChangeNewPassword;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassword extends AppCompatActivity {

    /**
     * Created in login() and cancelled in every callback branch of both requests. saveNewPassword
     * therefore relies on login() having created it first.
     */
    private ProgressDialog progressDialog;
    EditText activity_change_password_old;
    EditText activity_change_password_new;
    Button activity_change_button;


    TextView toolbar_title;

    /**
     * Login call chosen in login() by the stored login type. Its callback is what starts the
     * password change.
     */
    private Call<LoginEmail> request;

    /**
     * These fields are filled from the local user row by login() and used to build the login
     * request. They stay empty strings until then.
     */
    String checkEmail="";
    String checkPassword="";
    String checkMobile="";
    String checkCard="";
    String checkTypeLogin="";
    String outputTokenFirebase="";
    String userToken="";
    String checkNif="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        reloadConfigs();
        loadUiElements();
        // Must run after loadUiElements, because it attaches the listener to the button that
        // method looks up.
        newPasswordClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the config load on each return to the foreground. reloadConfigs reads the
        // database only when UtilConfigs.PAYMENT_SERVICE is empty.
        reloadConfigs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the menu is empty.
        return true;
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Sends the old and new passwords with the token from the fresh login. It is called only from
     * login()'s 200 branch, after the progress dialog is already showing.
     */
    private void saveNewPassword(String oldPassw, String newPass, String token)
    {
        Call<ChangeNewPassword> changeNewPassword = ApiClient.getService().changePassword(token, oldPassw,newPass);
        changeNewPassword.enqueue(new Callback<ChangeNewPassword>() {
            @Override
            public void onResponse(Call<ChangeNewPassword> call, Response<ChangeNewPassword> response) {
                // Any non-2xx status shows the failure alert and leaves the local user row
                // unchanged.
                if(!response.isSuccessful())
                {
                    progressDialog.cancel();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChangePassword.this,  R.style.AlertDialogTheme);
                    alertDialogBuilder.setTitle(R.string.changepassword_title_alert_nook);
                    alertDialogBuilder
                            .setMessage(R.string.changepassword_title_alert_nook_body)
                            .setCancelable(false)
                            .setNegativeButton(R.string.title_alert_noserver_option,new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
                else
                {
                    DBAdapter db = new DBAdapter(ChangePassword.this);
                    db.openDB();
                    Cursor u = db.selectFromUser();
                    // Rewrites the first user row with columns 1 to 11 as read, except that column
                    // 3 is replaced by newPass. Column 3 is the one login() reads as the password,
                    // so the next re-login uses the new one. If no row exists, nothing is updated.
                    if (u.moveToNext()) db.updateUser(u.getString(1), u.getString(2), newPass, u.getString(4), u.getString(5), u.getString(6), u.getString(7), u.getString(8), u.getString(9), u.getString(10), u.getString(11));
                    u.close();
                    db.closeDB();
                    progressDialog.cancel();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChangePassword.this,  R.style.AlertDialogTheme);
                    alertDialogBuilder.setTitle(R.string.changepassword_title_alert_ok);
                    alertDialogBuilder
                            .setMessage(R.string.changepassword_title_alert_ok_body)
                            .setCancelable(false)
                            .setNegativeButton(R.string.title_alert_noserver_option,new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    // Dismissing the success alert closes the whole activity, not
                                    // just the dialog.
                                    finish();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<ChangeNewPassword> call, Throwable t) {
                // Reached when no HTTP response arrives at all, so the generic no-server alert is
                // shown instead of the change-failed one.
                progressDialog.cancel();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChangePassword.this,  R.style.AlertDialogTheme);
                alertDialogBuilder.setTitle(R.string.title_alert_noserver_title);
                alertDialogBuilder
                        .setMessage(R.string.title_alert_noserver_body)
                        .setCancelable(false)
                        .setNegativeButton(R.string.title_alert_noserver_option,new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }


    private void loadUiElements()
    {
        activity_change_password_old = findViewById(R.id.activity_change_password_old);
        activity_change_password_new = findViewById(R.id.activity_change_password_new);
        activity_change_button = findViewById(R.id.activity_change_button);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Clears the built-in title so only the custom toolbar_title view shows text.
        toolbar.setTitle("");
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.title_password);
        setSupportActionBar(toolbar);
        // Shows the up arrow that onSupportNavigateUp handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    private void newPasswordClick()
    {
        activity_change_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only exactly empty text is rejected, so a field holding just spaces passes. Both
                // fields must be filled before any request starts.
                if(activity_change_password_old.getText().toString().equals("") || activity_change_password_new.getText().toString().equals(""))
                {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChangePassword.this,  R.style.AlertDialogTheme);
                    alertDialogBuilder.setTitle(R.string.changepassword_title_alert_nook);
                    alertDialogBuilder
                            .setMessage(getResources().getString(R.string.msg_missing_fields_passwords))
                            .setCancelable(false)
                            .setNegativeButton(R.string.title_alert_noserver_option,new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
                else
                {
                    login();
                }
            }
        });
    }


    /**
     * Re-authenticates with the credentials saved in SQLite to get a current token, then hands off
     * to saveNewPassword.
     */
    private void login()
    {
        // Not cancellable by the user, so each outcome below must cancel it itself, including the
        // no-user branch.
        progressDialog = new ProgressDialog(ChangePassword.this);
        progressDialog.setMessage(getResources().getString(R.string.title_progressdialog_message_change));
        progressDialog.setCancelable(false);
        progressDialog.show();


        // OBTENLO DESDE SQLITE
        DBAdapter db = new DBAdapter(ChangePassword.this);
        db.openDB();

        int _userId = 0;
        Cursor myCursor = db.selectFromUser();
        // Every row overwrites the values, so with several rows the last one wins. Columns used: 1
        // id, 2 email, 3 password, 7 card, 9 mobile, 13 login type, 15 NIF.
        while (myCursor.moveToNext()) {
            _userId = myCursor.getInt(1);
            checkEmail = myCursor.getString(2);
            checkPassword = myCursor.getString(3);
            checkMobile = myCursor.getString(9);
            checkCard = myCursor.getString(7);
            checkTypeLogin = myCursor.getString(13);
            checkNif = myCursor.getString(15);
        }
        myCursor.close();
        db.closeDB();

        // A positive id means a stored user was found. Otherwise the dialog is just dismissed,
        // with no message.
        if (_userId > 0) {

            outputTokenFirebase = Util.TOKEN;
            ApiService api = ApiClient.getService();

            // Type "1" logs in with email and stored password. Type "2" logs in with card or NIF
            // plus mobile; the card endpoint is used when UtilConfigs.IS_LOGIN_CARD is 1 or
            // Util.isShee is true.
            if(checkTypeLogin.equals("1")) {
                request = api.getUserLogin(new Authenticate(checkEmail, "", "", "", "", checkPassword, Util.TOKEN, "1"));
            }

            if(checkTypeLogin.equals("2")) {
                if (UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee)
                    request = api.getUserLoginCard(new Authenticate("", checkCard, "", "", checkMobile, "", Util.TOKEN, "1"));
                else
                    request = api.getUserLoginNif(new Authenticate("", "", checkNif, "", checkMobile, "", Util.TOKEN, "1"));
            }

            request.enqueue(new Callback<LoginEmail>() {
                @Override
                public void onResponse(Call<LoginEmail> call, final Response<LoginEmail> responseQuestions) {

                    // Only status 200 counts as success. Any other code, including other 2xx
                    // codes, shows the no-login warning.
                    if (responseQuestions.code() == 200) {

                        LoginEmail loginEmail = responseQuestions.body();
                        userToken = loginEmail.getToken();
                        // The field texts are read when the login response arrives, not when the
                        // button was clicked.
                        saveNewPassword(activity_change_password_old.getText().toString(),activity_change_password_new.getText().toString(),userToken);
                    }

                    else {
                        progressDialog.cancel();
                        AlertDialog.Builder mBuild = new AlertDialog.Builder(ChangePassword.this);
                        mBuild.setTitle(R.string.warning);
                        mBuild.setMessage(R.string.noLogin).setCancelable(false)
                                .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = mBuild.create();
                        alert.show();
                    }
                }

                @Override
                public void onFailure(Call<LoginEmail> call, Throwable t) {
                    progressDialog.cancel();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChangePassword.this,  R.style.AlertDialogTheme);
                    alertDialogBuilder.setTitle(R.string.title_alert_noserver_title);
                    alertDialogBuilder
                            .setMessage(R.string.title_alert_noserver_body)
                            .setCancelable(false)
                            .setNegativeButton(R.string.title_alert_noserver_option,new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            });
        } else {
            // No stored user: the progress dialog is closed, no request is made and nothing is
            // shown.
            progressDialog.cancel();
        }
    }


    private void reloadConfigs()
    {
        // The database is opened only when PAYMENT_SERVICE is null or empty, so an already
        // populated config skips the read entirely.
        if (TextUtils.isEmpty(UtilConfigs.PAYMENT_SERVICE)  ) {

            // OBTENLO DESDE SQLITE
            DBAdapter db = new DBAdapter(this);
            db.openDB();

            db.selectConfigs();

            db.closeDB();
        }
    }
}
