/*
 * Runs one screen that either shows a registration web page or a native flow for password recovery
 * and phone validation; onCreate picks between them once, from whether Util.REGISTRATION_URL is
 * empty. In the native flow the typeWindow intent extra picks between an email recovery form and a
 * phone check. When the server reports the phone as existing, a login dialog with several panels
 * opens; any other answer goes to Register with the phone number. The dialog signs the user in by
 * card or tax number, or by a code requested from its help panel. When the server returns no
 * usable email or password, the dialog asks for them before it saves the user and token through
 * DBAdapter and restarts MainActivity. Panels are switched only by changing visibility, and the
 * listeners share the alertDialogLogin and userToken fields, which the dialog build and each login
 * response set before they are read.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RecoverPassword;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.CheckUserData.CheckUserData;
import es.welreria.farmaciareig_ecomm.Api.pojo.EmailPasswordUpdated.EmailPasswordUpdated;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.RecoverThePassword;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.PrivatePolitics;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.MainActivity.Register;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every request here is enqueued through Retrofit, so its handlers run later on the main thread
 * and work on views and fields prepared before the tap. Only the recovery request shows a progress
 * dialog; the dialog logins and the code request show the ll_loading panel instead. The phone
 * validation request shows nothing while it waits.
 */
public class RecoverPassword extends AppCompatActivity {
    /**
     * A new one is created for each recovery request. Every outcome of that request closes it:
     * dismiss on a 200 and cancel on any other code or on a network failure, so the non-cancelable
     * spinner cannot stay on screen.
     */
    private ProgressDialog progressDialog;
    private EditText activity_recover_password_input;
    /**
     * The recovery button is a TextView that only gets a click listener; it is bound only in
     * setUiElements, so it stays null in web mode.
     */
    private TextView activity_recover_password_button, toolbar_title;
    /**
     * A value of 1 selects the recovery form and the recovery title. Any other value, including
     * the default 0 used when the intent carries no extra, selects the phone validation form and
     * the new-register title.
     */
    private int typeWindow = 0;
    /**
     * The two inner layouts are alternatives: setUiElements makes exactly one of them visible,
     * based on typeWindow, and the other GONE. The top spacer is only resized by sizeScreen.
     */
    private LinearLayout rr_top_space_recoverPassword,mLinearLayoutRecover,mLinearLayoutValidatePhone;
    private Button mBtnValidate;
    private EditText mEditTxtPhoneValidate;
    /**
     * Passed as the first argument of both checkUserData and sendCodeAuth, so both phone requests
     * on this screen send the same value.
     */
    private String secret = "YOUR_API_SECRET";
    /**
     * Refreshed from Util.TOKEN just before each card or code login, so the request carries the
     * token that is current at tap time rather than the one present when the screen opened.
     */
    String outputTokenFirebase = "";
    String outputEmail = "";
    String outputPassword = "";
    /**
     * Hold the card or tax number and the mobile typed in the latest card login attempt. Each tap
     * of the card login button overwrites them before the request is built.
     */
    String outputCardNif = "";
    String outputMobile = "";
    /**
     * Set first thing in each successful card or code login response. It is read later when the
     * missing-data form is confirmed, as the first argument of emailPasswordUpdated and by
     * addToken. Because it is read at confirm time and not captured, a newer login response would
     * replace the value that form uses.
     */
    String userToken = "";

    /**
     * Only bound in setUiElements2. onBackPressed relies on the same REGISTRATION_URL test that
     * onCreate used, so this view must be set whenever that test says web mode.
     */
    WebView webview_register;
    /**
     * rl_normal holds the native forms and rl_web holds the WebView. Each setup method shows one
     * of them and hides the other.
     */
    RelativeLayout rl_normal, rl_web;

    /**
     * Assigned only when the login dialog is built, after all of its listeners are attached but
     * before it is shown. Every listener that touches it therefore runs after assignment, and
     * building a second login dialog replaces the reference.
     */
    private AlertDialog alertDialogLogin;


    /**
     * Setup order matters here. The layout must be set before any findViewById call, and
     * configuration is reloaded before REGISTRATION_URL is tested, so whatever the local database
     * fills in is in place when the mode is chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_password);

        reloadConfigs();
        // The extra is read before either setup method runs, because both of them use it to choose
        // the toolbar title.
        typeWindow = getIntent().getIntExtra("typeWindow", 0);

        // An empty URL keeps the native forms. clickButton is called only in this branch because
        // it attaches listeners to widgets that only setUiElements binds; in web mode those
        // widgets would still be null.
        if(Util.REGISTRATION_URL.equals("")){
            setUiElements();
            clickButton();
        }else{
            setUiElements2();
        }

    }

    /**
     * The configuration check repeats every time the screen returns to the foreground. It does
     * work only while UtilConfigs.PAYMENT_SERVICE is still empty, so later calls cost a single
     * string test.
     */
    @Override
    protected void onResume() {
        super.onResume();

        reloadConfigs();
    }

    /**
     * Binds every native widget, sets the toolbar and shows either the recovery or the validation
     * layout. It must run before clickButton, which dereferences the recovery input, the recovery
     * button, the phone field and the validate button bound here.
     */
    private void setUiElements() {

        // The native container is made visible explicitly and the web container hidden, so the
        // result does not depend on the visibility defaults in the layout file.
        rl_normal = findViewById(R.id.rl_normal);
        rl_normal.setVisibility(View.VISIBLE);
        rl_web = findViewById(R.id.rl_web);
        rl_web.setVisibility(View.GONE);
        mLinearLayoutRecover = findViewById(R.id.linear_layout_recover);
        mLinearLayoutValidatePhone = findViewById(R.id.linear_layout_validatePhone);
        activity_recover_password_input = findViewById(R.id.activity_recover_password_input);
        activity_recover_password_button = findViewById(R.id.activity_recover_password_button);
        rr_top_space_recoverPassword = findViewById(R.id.rr_top_space_recoverPassword);

        mEditTxtPhoneValidate = findViewById(R.id.edit_txt_phone);
        mBtnValidate = findViewById(R.id.btn_validate_phone);

        // The title is chosen with the same typeWindow test that picks the visible form below, so
        // the title and the form always match.
        String title = "";
        if (typeWindow == 1) {
            title = getResources().getString(R.string.recoverPassword);
        } else {
            title = getResources().getString(R.string.txt_new_register);
        }
        // The built-in title is cleared so only the custom toolbar_title text appears.
        // setSupportActionBar has to come before the getSupportActionBar calls, because the action
        // bar is null until a toolbar is installed.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // A typeWindow of 1 shows the email recovery layout; every other value shows the phone
        // validation layout. Both buttons still get listeners in clickButton, but only the visible
        // one can be tapped.
        if (typeWindow == 1) {
            mLinearLayoutRecover.setVisibility(View.VISIBLE);
            mLinearLayoutValidatePhone.setVisibility(View.GONE);
        } else {
            mLinearLayoutRecover.setVisibility(View.GONE);
            mLinearLayoutValidatePhone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Web-mode setup that mirrors setUiElements for the containers and toolbar but binds only the
     * WebView. None of the native form fields or buttons are looked up, so no code path in web
     * mode may touch them.
     */
    private void setUiElements2() {

        rl_normal = findViewById(R.id.rl_normal);
        rl_normal.setVisibility(View.GONE);
        rl_web = findViewById(R.id.rl_web);
        rl_web.setVisibility(View.VISIBLE);

        webview_register = findViewById(R.id.webview_register);

        // Same title rule as the native setup: 1 gives the recovery title and anything else the
        // new-register title, even though the page content comes from the configured URL.
        String title = "";
        if (typeWindow == 1) {
            title = getResources().getString(R.string.recoverPassword);
        } else {
            title = getResources().getString(R.string.txt_new_register);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // JavaScript is switched on so the registration page can run its scripts inside the
        // WebView.
        webview_register.getSettings().setJavaScriptEnabled(true);

        // Installing a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser. onBackPressed depends on this, because it walks back
        // through the WebView history.
        webview_register.setWebViewClient(new WebViewClient());

        // Loads the same configured URL whose non-empty value selected this branch in onCreate.
        webview_register.loadUrl(Util.REGISTRATION_URL);
    }

    /**
     * Attaches listeners to the recovery button and the validate button. It dereferences fields
     * that setUiElements binds, so calling it in web mode would fail on the null recovery button.
     */
    private void clickButton() {
        activity_recover_password_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an exactly empty input is rejected, and silently: nothing is shown. A value
                // of only spaces passes and is sent to the server as typed.
                if (!activity_recover_password_input.getText().toString().equals("")) {

                    // The spinner is not cancelable, so the user cannot leave the wait. Each
                    // branch of the callback closes it, which is the only way it goes away.
                    progressDialog = new ProgressDialog(RecoverPassword.this);
                    progressDialog.setMessage(getResources().getString(R.string.waiting));
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // The input is read again when the call is built, so the email sent is the
                    // text present at tap time. The response type is only used through its status
                    // code here; the body is never read.
                    Call<RecoverThePassword> call = ApiClient.getService().recoverThePassword(activity_recover_password_input.getText().toString());
                    call.enqueue(new Callback<RecoverThePassword>() {
                        @Override
                        public void onResponse(Call<RecoverThePassword> call, Response<RecoverThePassword> response) {
                            // The branches key on the raw status code: 200 is success, 403 means
                            // the email is not known, and anything else, for example 500 or 404,
                            // falls to the generic message.
                            if (response.code() == 200) {

                                // The spinner is closed before the result dialog is built, so the
                                // two never overlap.
                                progressDialog.dismiss();

                                AlertDialog.Builder builder1 = new AlertDialog.Builder(RecoverPassword.this);
                                builder1.setTitle(R.string.activity_rpsweight_alert_title);
                                builder1.setMessage(R.string.requestcompleted)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                // The OK button finishes the activity, so after a
                                                // successful request the user returns to the
                                                // previous screen instead of staying on the form.
                                                finish();
                                            }
                                        });
                                AlertDialog alert11 = builder1.create();
                                alert11.show();

                            } else if (response.code() == 403) {
                                progressDialog.cancel();

                                AlertDialog.Builder builder1 = new AlertDialog.Builder(RecoverPassword.this);
                                builder1.setTitle(R.string.activity_logincard_alertDialog_title);
                                builder1.setMessage(R.string.noEmailExists)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert11 = builder1.create();
                                alert11.show();

                            } else {
                                progressDialog.cancel();

                                AlertDialog.Builder builder1 = new AlertDialog.Builder(RecoverPassword.this);
                                builder1.setTitle(R.string.activity_logincard_alertDialog_title);
                                builder1.setMessage(R.string.somethingWentWrong)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert11 = builder1.create();
                                alert11.show();
                            }
                        }

                        @Override
                        public void onFailure(Call<RecoverThePassword> call, Throwable t) {
                            progressDialog.cancel();
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(RecoverPassword.this, R.style.AlertDialogTheme);
                            builder1.setTitle(R.string.title_alert_noserver_title);
                            builder1.setMessage(R.string.title_alert_noserver_body)
                                    .setCancelable(false)
                                    .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();

                            Log.d("Erro Servidor", t.toString() + "");
                        }
                    });
                }
            }
        });


        // Phone validation: it asks the server whether the typed phone already belongs to a user.
        // A known phone leads to the login dialog and an unknown one to Register. No progress
        // indicator is shown while this request runs.
        mBtnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // TextUtils.isEmpty treats both null and a zero-length string as empty. Unlike the
                // recovery form, an empty phone here shows a toast rather than doing nothing.
                if (TextUtils.isEmpty(mEditTxtPhoneValidate.getText().toString())) {
                    Toast.makeText(RecoverPassword.this, getResources().getString(R.string.txt_fill_number), Toast.LENGTH_SHORT).show();
                } else {

                    ApiService apiService = ApiClient.getService();
                    // The request body carries the typed phone and an email value of 0. The
                    // server's verdict comes back on the same CheckUserData type, read through
                    // getExist.
                    CheckUserData checkPickUpPointPhone = new CheckUserData();
                    checkPickUpPointPhone.setPhone(mEditTxtPhoneValidate.getText().toString());
                    checkPickUpPointPhone.setEmail(0);

                    // The secret field goes first, followed by the body built above.
                    Call<CheckUserData> call = apiService.checkUserData(secret, checkPickUpPointPhone);
                    call.enqueue(new Callback<CheckUserData>() {
                        @Override
                        public void onResponse(Call<CheckUserData> call, Response<CheckUserData> response) {
                            // response.isSuccessful() is true if the response code is 2xx
                            CheckUserData sendCode = response.body();
                            // Only a 2xx response reaches the exist check; every other status
                            // shows the generic retry dialog in the else branch. The body was read
                            // before this test, but it is only used inside the success branch.
                            if (response.isSuccessful()) {

                                // An exist value of 1 means the phone is already registered, which
                                // leads to the login flow. Any other value, such as 0, starts
                                // Register with the phone number already filled in.
                                if (sendCode.getExist() == 1) {

                                    // A non-cancelable warning comes first, and the login dialog
                                    // is built only when its Ok button is tapped, so the user must
                                    // acknowledge the message before choosing how to sign in.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(RecoverPassword.this);
                                    builder.setTitle(R.string.warning);
                                    builder.setMessage(RecoverPassword.this.getResources().getString(R.string.txt_msg_existPhone))
                                            .setCancelable(false)
                                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();

                                                    // This builder is a new local used for the login
                                                    // dialog and shadows the warning builder of the
                                                    // enclosing callback. Mixing up the two would attach
                                                    // the login view to the wrong dialog.
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(RecoverPassword.this);
                                                    LayoutInflater inflater = getLayoutInflater();
                                                    // Inflated with a null parent because the view
                                                    // becomes the content of a dialog, which supplies
                                                    // its own container. Later look-ups for the
                                                    // missing-data fields search this same view.
                                                    final View mView = inflater.inflate(R.layout.dialog_main_login, null);

                                                    // The five panels below share one dialog and are
                                                    // shown or hidden as a group. Every handler in this
                                                    // block sets their visibility explicitly, so at any
                                                    // time only the panel for the current step is on
                                                    // screen.
                                                    LinearLayout mDialogMain = (LinearLayout) mView.findViewById(R.id.dialog_main_login_main);
                                                    final LinearLayout mDialogLoginMain = (LinearLayout) mView.findViewById(R.id.dialog_main_login_loginEmail);
                                                    final LinearLayout mDialogLoginCardMain = (LinearLayout) mView.findViewById(R.id.dialog_main_login_loginCard);
                                                    final LinearLayout mDialogHelpLoginMain = (LinearLayout) mView.findViewById(R.id.dialog_main_helpLogin);
                                                    final LinearLayout mDialogLoginCodeMain = (LinearLayout) mView.findViewById(R.id.dialog_main_login_loginCode);

                                                    // missing_data holds the form that asks for an email
                                                    // and password when the server has none on file. It
                                                    // starts hidden and is only revealed by a login
                                                    // response that lacks them.
                                                    final LinearLayout missing_data = (LinearLayout) mView.findViewById(R.id.missing_data);

                                                    // ll_loading is the dialog's in-place spinner.
                                                    // Handlers show it while a request runs with the
                                                    // panels hidden, and hide it again once the request
                                                    // has an outcome.
                                                    final LinearLayout ll_loading = (LinearLayout) mView.findViewById(R.id.ll_loading);

                                                    ImageView return_icon = (ImageView) mView.findViewById(R.id.dialog_main_login_card_return);
                                                    final EditText mEditTxtCardLogin = (EditText) mView.findViewById(R.id.fragment_et_login_card_nif);
                                                    final EditText mEditTxtPhoneLogin = (EditText) mView.findViewById(R.id.fragment_et_login_mobile);
                                                    Button mButtonCardLogin = (Button) mView.findViewById(R.id.fragment_button_login_button2);

                                                    ImageView return_icon2 = (ImageView) mView.findViewById(R.id.dialog_main_helpLogin_return);
                                                    ImageView img_whatsapp_icon = (ImageView) mView.findViewById(R.id.icon_whatsapp_helpLogin);
                                                    ImageView img_phone_icon = (ImageView) mView.findViewById(R.id.icon_phone_helpLogin);
                                                    final EditText mEditTxtPhone = (EditText) mView.findViewById(R.id.editTxt_phone_helpLogin);
                                                    Button mBtnPhone = (Button) mView.findViewById(R.id.btn_helpLogin);
                                                    TextView mTxtHelpLogin = (TextView) mView.findViewById(R.id.fragment_tv_helpLogin);

                                                    //Layout code login
                                                    ImageView return_icon3 = (ImageView) mView.findViewById(R.id.dialog_main_login_code_return);
                                                    final EditText mEditTxtCode = (EditText) mView.findViewById(R.id.fragment_et_login_code);
                                                    final EditText mEditTxtCodePhone = (EditText) mView.findViewById(R.id.fragment_et_login_code_mobile);
                                                    Button mButtonLoginCode = (Button) mView.findViewById(R.id.fragment_button_login_code);

                                                    // The dialog opens directly on the card login panel.
                                                    // All other panels, the missing-data form and the
                                                    // spinner start hidden regardless of their defaults
                                                    // in the layout.
                                                    mDialogMain.setVisibility(View.GONE);
                                                    mDialogLoginMain.setVisibility(View.GONE);
                                                    mDialogLoginCardMain.setVisibility(View.VISIBLE);
                                                    mDialogHelpLoginMain.setVisibility(View.GONE);
                                                    mDialogLoginCodeMain.setVisibility(View.GONE);

                                                    missing_data.setVisibility(View.GONE);

                                                    ll_loading.setVisibility(View.GONE);

                                                    // Hiding the card panel's return icon removes the
                                                    // way back to the main panel, so from here the user
                                                    // can only log in by card or move on to the help
                                                    // panel.
                                                    return_icon.setVisibility(View.GONE);

                                                    // The phone already validated on the screen is
                                                    // copied into the card login's mobile field, so the
                                                    // user only has to add the card or tax number.
                                                    mEditTxtPhoneLogin.setText(mEditTxtPhoneValidate.getText().toString());

                                                    // Switches to the help panel. The code panel is left
                                                    // untouched because it is already hidden whenever
                                                    // the card panel, which holds this link, is on
                                                    // screen.
                                                    mTxtHelpLogin.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            mDialogMain.setVisibility(View.GONE);
                                                            mDialogLoginMain.setVisibility(View.GONE);
                                                            mDialogLoginCardMain.setVisibility(View.GONE);
                                                            mDialogHelpLoginMain.setVisibility(View.VISIBLE);
                                                        }
                                                    });

                                                    // Card login. Both the card or tax number and the
                                                    // mobile are required; once they are present, the
                                                    // panels give way to the spinner, the dialog is
                                                    // locked and the request is sent.
                                                    mButtonCardLogin.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            // Each field is checked with an exact empty
                                                            // comparison, and both failures show the same
                                                            // login_empty toast, so the message does not say
                                                            // which field is missing.
                                                            if (mEditTxtCardLogin.getText().toString().equals("")) {
                                                                Toast.makeText(RecoverPassword.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                                                            } else if (mEditTxtPhoneLogin.getText().toString().equals("")){
                                                                Toast.makeText(RecoverPassword.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                                                            } else {

                                                                mDialogMain.setVisibility(View.GONE);
                                                                mDialogLoginCardMain.setVisibility(View.GONE);
                                                                mDialogLoginMain.setVisibility(View.GONE);
                                                                mDialogHelpLoginMain.setVisibility(View.GONE);

                                                                // Show the loading (make it vissible)
                                                                ll_loading.setVisibility(View.VISIBLE);
                                                                // Making the dialog non-cancelable while the request
                                                                // runs stops a back press or an outside tap from
                                                                // closing it mid-login. Every response path sets it
                                                                // back to cancelable. alertDialogLogin is already
                                                                // assigned here because a button can only be tapped
                                                                // after the dialog was created and shown.
                                                                alertDialogLogin.setCancelable(false);

                                                                // The Firebase token is taken from Util.TOKEN at
                                                                // this moment and logged under a local tag; it is
                                                                // sent as the seventh Authenticate argument.
                                                                final String TAG = "FcmToken";
                                                                outputTokenFirebase = Util.TOKEN;
                                                                Log.d(TAG, "Refreshed token: " + outputTokenFirebase);

                                                                // The typed values are stored in fields before the
                                                                // request is built. The same strings go into the
                                                                // Authenticate object that follows.
                                                                outputCardNif = mEditTxtCardLogin.getText().toString();
                                                                outputMobile = mEditTxtPhoneLogin.getText().toString();

                                                                ApiService apiService = ApiClient.getService();

                                                                Call<LoginEmail> call;
                                                                // A card login is used when
                                                                // UtilConfigs.IS_LOGIN_CARD is 1 or Util.isShee is
                                                                // true; otherwise the login goes by tax number.
                                                                // Thanks to the short-circuit ||, isShee is only
                                                                // read when IS_LOGIN_CARD is not 1.
                                                                if (UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee.booleanValue()){
                                                                    // The typed value is sent as the second Authenticate
                                                                    // argument to the card endpoint. The mobile is the
                                                                    // fifth argument, the token the seventh and the
                                                                    // literal "1" the last.
                                                                    call = apiService.getUserLoginCard(new Authenticate("", outputCardNif,"","",outputMobile,"", outputTokenFirebase, "1"));
                                                                } else {
                                                                    // The same typed value is sent as the third
                                                                    // Authenticate argument to the tax-number endpoint.
                                                                    // The remaining slots are filled the same way as in
                                                                    // the card call.
                                                                    call = apiService.getUserLoginNif(new Authenticate("", "", outputCardNif,"",outputMobile,"", outputTokenFirebase, "1"));
                                                                }

                                                                call.enqueue(new Callback<LoginEmail>() {
                                                                    @Override
                                                                    public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                                                                        // Any non-2xx answer unlocks the dialog, brings back
                                                                        // the card panel with the typed values still in it
                                                                        // and hides the spinner. The toast reports bad data
                                                                        // without using the error body.
                                                                        if (!response.isSuccessful()) {
                                                                            alertDialogLogin.setCancelable(true);

                                                                            mDialogMain.setVisibility(View.GONE);
                                                                            mDialogLoginCardMain.setVisibility(View.VISIBLE);
                                                                            mDialogLoginMain.setVisibility(View.GONE);

                                                                            ll_loading.setVisibility(View.GONE);

                                                                            // Show error message in toast
                                                                            Toast.makeText(RecoverPassword.this, "" + getResources().getString(R.string.title_alert_errordata_body), Toast.LENGTH_LONG).show();
                                                                        } else {
                                                                            // On success the token and all user fields are read
                                                                            // up front. The later callbacks capture these
                                                                            // locals, which Java requires to be effectively
                                                                            // final, so they are never reassigned after this
                                                                            // point.
                                                                            final LoginEmail result = response.body();
                                                                            // The token is stored in the shared field before
                                                                            // anything else, because both the missing-data
                                                                            // confirm handler and the direct save path read it
                                                                            // from there.
                                                                            userToken = result.getToken();
                                                                            int id = result.getUser().getId();
                                                                            String name = result.getUser().getName();
                                                                            String accumulated = result.getUser().getAccumulated();
                                                                            String balance = result.getUser().getBalance();
                                                                            String balanceTypeMoney = result.getUser().getBalanceTypeMoney();
                                                                            String card = result.getUser().getCard();
                                                                            String locality = result.getUser().getLocality();
                                                                            String mobilePhone = result.getUser().getMobilePhone();
                                                                            String registerDate = result.getUser().getRegisterDate();
                                                                            String updatedAt = result.getUser().getUpdated_at();
                                                                            // A user type of "admin" is stored as "type1", and
                                                                            // every other type is stored unchanged. For example,
                                                                            // a type of "client" stays "client".
                                                                            String type = result.getUser().getType().equals("admin") ? "type1" : result.getUser().getType();
                                                                            String password = result.getUser().getPassword();
                                                                            String mail = result.getUser().getEmail();
                                                                            String taxNumber = result.getUser().getTaxNumber();

                                                                            // Normalizes the email and password so that a
                                                                            // missing value and an unusable value are handled
                                                                            // the same way. A null password becomes empty, and
                                                                            // an email that is null or lacks '@' becomes empty.
                                                                            // For example, an email of "ana" becomes an empty
                                                                            // string, which triggers the missing-data form.
                                                                            if (password == null) {
                                                                                password = "";
                                                                            }
                                                                            if (mail == null) {
                                                                                mail = "";
                                                                            }
                                                                            if (!mail.contains("@")) {
                                                                                mail = "";
                                                                            }
                                                                            // The dialog is unlocked before either branch, so
                                                                            // the user can close it while filling in the
                                                                            // missing-data form.
                                                                            alertDialogLogin.setCancelable(true);

                                                                            // An empty email or an empty password, after
                                                                            // normalization, sends the user to the missing-data
                                                                            // form. Only when both are present is the user saved
                                                                            // straight away with the "2" value.
                                                                            if (mail.equals("") || password.equals("")) {
                                                                                ll_loading.setVisibility(View.GONE);

                                                                                missing_data.setVisibility(View.VISIBLE);

                                                                                // The missing-data widgets are looked up inside the
                                                                                // dialog view, and the email field is prefilled with
                                                                                // the normalized email. An invalid server email
                                                                                // therefore shows as blank rather than as the bad
                                                                                // value.
                                                                                final EditText mEmail = (EditText) mView.findViewById(R.id.newEmail);
                                                                                final EditText mPassword1 = (EditText) mView.findViewById(R.id.newPassword1);
                                                                                final EditText mPassword2 = (EditText) mView.findViewById(R.id.newPassword2);
                                                                                final CheckBox tos_accepted = (CheckBox) mView.findViewById(R.id.activity_register_checkbox);
                                                                                final Button confirmButton = (Button) mView.findViewById(R.id.newButton);

                                                                                TextView terms_txt = (TextView) mView.findViewById(R.id.activity_register_tos);

                                                                                mEmail.setText(mail);

                                                                                // Opens PrivatePolitics with showUrl set to 1 and a
                                                                                // fade transition, on top of this activity. The
                                                                                // login dialog stays where it was underneath.
                                                                                terms_txt.setOnClickListener(new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View v) {
                                                                                        Intent showURL = new Intent(RecoverPassword.this, PrivatePolitics.class);
                                                                                        showURL.putExtra("showUrl", 1);
                                                                                        startActivity(showURL);
                                                                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                                                    }
                                                                                });

                                                                                // Before validating, it closes the soft keyboard
                                                                                // using the dialog view's window token, takes focus
                                                                                // off the three inputs and gives focus to the
                                                                                // button, so the keyboard does not reappear over any
                                                                                // error dialog.
                                                                                confirmButton.setOnClickListener(new View.OnClickListener() {
                                                                                    public void onClick(View v) {
                                                                                        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                                                        mgr.hideSoftInputFromWindow(mView.getWindowToken(), 0);
                                                                                        mEmail.clearFocus();
                                                                                        mPassword1.clearFocus();
                                                                                        mPassword2.clearFocus();
                                                                                        confirmButton.requestFocus();

                                                                                        // The checks run in a fixed order, and only the
                                                                                        // first failure is reported: terms accepted, an '@'
                                                                                        // in the email, both passwords non-empty, then both
                                                                                        // passwords equal. For example, an unchecked box
                                                                                        // with a bad email shows only the terms message.
                                                                                        if (!tos_accepted.isChecked()) {
                                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(RecoverPassword.this);
                                                                                            builder.setTitle(R.string.title_alert_noserver_title);
                                                                                            builder.setMessage(R.string.tos_accept)
                                                                                                    .setCancelable(false)
                                                                                                    .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                                            dialog.cancel();
                                                                                                        }
                                                                                                    });
                                                                                            AlertDialog alert = builder.create();
                                                                                            alert.show();
                                                                                        } else if (!mEmail.getText().toString().contains("@")) {
                                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(RecoverPassword.this);
                                                                                            builder.setTitle(R.string.title_alert_noserver_title);
                                                                                            builder.setMessage(R.string.valid_email)
                                                                                                    .setCancelable(false)
                                                                                                    .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                                            dialog.cancel();
                                                                                                        }
                                                                                                    });
                                                                                            AlertDialog alert = builder.create();
                                                                                            alert.show();
                                                                                        } else if (mPassword1.getText().toString().length() == 0 || mPassword2.getText().toString().length() == 0) {
                                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(RecoverPassword.this);
                                                                                            builder.setTitle(R.string.title_alert_noserver_title);
                                                                                            builder.setMessage(R.string.valid_password)
                                                                                                    .setCancelable(false)
                                                                                                    .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                                            dialog.cancel();
                                                                                                        }
                                                                                                    });
                                                                                                AlertDialog alert = builder.create();
                                                                                                alert.show();

                                                                                            } else if (!mPassword1.getText().toString().equals(mPassword2.getText().toString())) {
                                                                                                AlertDialog.Builder builder = new AlertDialog.Builder(RecoverPassword.this);
                                                                                                builder.setTitle(R.string.title_alert_noserver_title);
                                                                                                builder.setMessage(R.string.fail_match)
                                                                                                        .setCancelable(false)
                                                                                                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                                                dialog.cancel();
                                                                                                            }
                                                                                                        });
                                                                                                AlertDialog alert = builder.create();
                                                                                                alert.show();

                                                                                            } else {

                                                                                                // Sends the shared token with the new email and the
                                                                                                // first password. The token is read from the field
                                                                                                // when the confirm button is tapped, not when the
                                                                                                // form was shown.
                                                                                                Call<EmailPasswordUpdated> call = ApiClient.getService().emailPasswordUpdated(userToken, mEmail.getText().toString(), mPassword1.getText().toString());
                                                                                                call.enqueue(new Callback<EmailPasswordUpdated>() {

                                                                                                    @Override
                                                                                                    public void onResponse(Call<EmailPasswordUpdated> call, Response<EmailPasswordUpdated> response) {

                                                                                                        // Logs the parsed body; on a non-2xx answer Retrofit
                                                                                                        // leaves the body null, so "null" is logged.
                                                                                                        Log.d("Response: ", "" + String.valueOf(response.body()));

                                                                                                        // On a 200 the user is saved locally with the email
                                                                                                        // and password just entered, rather than the server
                                                                                                        // values, together with the "1" value. The token is
                                                                                                        // saved as well, and the app restarts at
                                                                                                        // MainActivity.
                                                                                                        if (response.code() == 200) {

                                                                                                            DBAdapter db = new DBAdapter(RecoverPassword.this);
                                                                                                            db.openDB();

                                                                                                            // The id is turned into a string by concatenation.
                                                                                                            // The arguments follow the order addUser expects:
                                                                                                            // id, email, password, accumulated, balance, balance
                                                                                                            // type, card, locality, mobile, name, register date,
                                                                                                            // update date, a flag, type and tax number.
                                                                                                            db.addUser(id + "",
                                                                                                                    mEmail.getText().toString(),
                                                                                                                    mPassword1.getText().toString(),
                                                                                                                    accumulated,
                                                                                                                    balance,
                                                                                                                    balanceTypeMoney,
                                                                                                                    card,
                                                                                                                    locality,
                                                                                                                    mobilePhone,
                                                                                                                    name,
                                                                                                                    registerDate,
                                                                                                                    updatedAt,
                                                                                                                    "1",
                                                                                                                    type,
                                                                                                                    taxNumber);

                                                                                                            // The token is stored right after the user and
                                                                                                            // before the database is closed, so both writes
                                                                                                            // happen while the same connection is open.
                                                                                                            db.addToken(userToken);
                                                                                                            db.closeDB();

                                                                                                            alertDialogLogin.dismiss();
                                                                                                            Intent intent = new Intent(RecoverPassword.this, MainActivity.class);
                                                                                                            startActivity(intent);
                                                                                                            // finishAffinity ends this activity and the ones
                                                                                                            // below it in the task, so the back button in
                                                                                                            // MainActivity cannot return to the login or
                                                                                                            // validation screens.
                                                                                                            finishAffinity();

                                                                                                        } else if (response.code() == 403) {

                                                                                                            // A 403 shows the message that Util.getErrorMsg
                                                                                                            // extracts from the error body. The empty OK handler
                                                                                                            // keeps the form open for another try.
                                                                                                            String jsonResp = Util.getErrorMsg(response.errorBody());

                                                                                                            AlertDialog.Builder builder1 = new AlertDialog.Builder(RecoverPassword.this);
                                                                                                            builder1.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                                                            builder1.setMessage(jsonResp)
                                                                                                                    .setCancelable(false)
                                                                                                                    .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                                                        }
                                                                                                                    });
                                                                                                            AlertDialog alert11 = builder1.create();
                                                                                                            alert11.show();

                                                                                                        } else {

                                                                                                            AlertDialog.Builder builder1 = new AlertDialog.Builder(RecoverPassword.this);
                                                                                                            builder1.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                                                            builder1.setMessage(R.string.somethingWentWrong)
                                                                                                                    .setCancelable(false)
                                                                                                                    .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                                                        }
                                                                                                                    });
                                                                                                            AlertDialog alert11 = builder1.create();
                                                                                                            alert11.show();
                                                                                                        }
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onFailure(Call<EmailPasswordUpdated> call, Throwable t) {
                                                                                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(RecoverPassword.this, R.style.AlertDialogTheme);
                                                                                                        builder1.setTitle(R.string.title_alert_noserver_title);
                                                                                                        builder1.setMessage(R.string.title_alert_noserver_body)
                                                                                                                .setCancelable(false)
                                                                                                                .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                                                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                                                                        dialog.cancel();
                                                                                                                    }
                                                                                                                });
                                                                                                        AlertDialog alert = builder1.create();
                                                                                                        alert.show();
                                                                                                    }
                                                                                                });
                                                                                            }
                                                                                        }
                                                                                });

                                                                            } else {

                                                                                // With a usable email and password already on the
                                                                                // server, the user is saved at once with those
                                                                                // values and the "2" value. This path never shows
                                                                                // the missing-data form.
                                                                                DBAdapter db = new DBAdapter(RecoverPassword.this);
                                                                                db.openDB();

                                                                                db.addUser(id + "",
                                                                                        mail,
                                                                                        password,
                                                                                        accumulated,
                                                                                        balance,
                                                                                        balanceTypeMoney,
                                                                                        card,
                                                                                        locality,
                                                                                        mobilePhone,
                                                                                        name,
                                                                                        registerDate,
                                                                                        updatedAt,
                                                                                        "2",
                                                                                        type,
                                                                                        taxNumber);

                                                                                db.addToken(userToken);
                                                                                db.closeDB();

                                                                                // The dialog is dismissed before the new activity
                                                                                // starts, so it does not outlive this screen's
                                                                                // window. finishAffinity then clears the task below
                                                                                // MainActivity.
                                                                                alertDialogLogin.dismiss();
                                                                                Intent intent = new Intent(RecoverPassword.this, MainActivity.class);
                                                                                startActivity(intent);
                                                                                finishAffinity();
                                                                            }
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call<LoginEmail> call, Throwable t) {

                                                                        alertDialogLogin.setCancelable(true);

                                                                        mDialogMain.setVisibility(View.GONE);
                                                                        mDialogLoginCardMain.setVisibility(View.VISIBLE);
                                                                        mDialogLoginMain.setVisibility(View.GONE);

                                                                        ll_loading.setVisibility(View.GONE);

                                                                        // Show error message in toast
                                                                        Toast.makeText(RecoverPassword.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });

                                                    // The help panel's phone field gets the same
                                                    // validated number, so a code can be requested
                                                    // without typing it again.
                                                    mEditTxtPhone.setText(mEditTxtPhoneValidate.getText().toString());

                                                    // Returns from the help panel to the card panel,
                                                    // leaving the other panels hidden.
                                                    return_icon2.setOnClickListener(new View.OnClickListener() {
                                                        public void onClick(View v) {

                                                            mDialogMain.setVisibility(View.GONE);
                                                            mDialogLoginMain.setVisibility(View.GONE);
                                                            mDialogLoginCardMain.setVisibility(View.VISIBLE);
                                                            mDialogHelpLoginMain.setVisibility(View.GONE);
                                                        }
                                                    });

                                                    // Help by chat. It opens a WhatsApp send link with a
                                                    // help text when Util.WHATSAPP_NUMBER is set;
                                                    // otherwise it shows a message with the email and
                                                    // phone to contact instead.
                                                    img_whatsapp_icon.setOnClickListener(new View.OnClickListener() {
                                                        public void onClick(View v) {

                                                            // An empty or null number means chat help is not
                                                            // configured, so a dialog built from the
                                                            // msg_no_whatsapp text is shown instead.
                                                            if (TextUtils.isEmpty(Util.WHATSAPP_NUMBER)) {
                                                                String body = getResources().getString(R.string.msg_no_whatsapp);
                                                                // String.replace swaps every occurrence of the
                                                                // placeholder "xxx" for Util.EMAIL and every "yyy"
                                                                // for Util.NUMBER, so the resource text must contain
                                                                // those exact placeholders for the contact details
                                                                // to appear.
                                                                body = body.replace("xxx", Util.EMAIL);
                                                                body = body.replace("yyy", Util.NUMBER);
                                                                AlertDialog.Builder builder = new AlertDialog.Builder(RecoverPassword.this);
                                                                builder.setTitle(R.string.warning);
                                                                builder.setMessage(body)
                                                                        .setCancelable(false)
                                                                        .setPositiveButton(R.string.activity_logincard_alertDialog_ok, new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                dialog.cancel();
                                                                            }
                                                                        });
                                                                AlertDialog alert = builder.create();
                                                                alert.show();
                                                            } else {
                                                                // Builds the send link by formatting the number and
                                                                // the help text into it, and starts an ACTION_VIEW
                                                                // intent. If anything in this block throws, for
                                                                // example when no app can handle the intent, the
                                                                // catch opens the plain web address instead.
                                                                try {

                                                                    String body = getResources().getString(R.string.txt_help_login_phone);

                                                                    Intent i = new Intent(Intent.ACTION_VIEW,
                                                                            Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", Util.WHATSAPP_NUMBER, body)));
                                                                    startActivity(i);
                                                                } catch (Exception e) {
                                                                    Intent i = new Intent(Intent.ACTION_VIEW,
                                                                            Uri.parse("https://web.whatsapp.com"));
                                                                    startActivity(i);
                                                                }
                                                            }

                                                        }
                                                    });

                                                    // Opens the dialer, not a call, so it needs no call
                                                    // permission and the user still has to press call.
                                                    img_phone_icon.setOnClickListener(new View.OnClickListener() {

                                                        public void onClick(View v) {
                                                            // The country prefix "0034" is added in front of the
                                                            // configured number. For example, a NUMBER of
                                                            // "123456789" dials "0034123456789".
                                                            String number = "0034" + Util.NUMBER;
                                                            Intent i = new Intent(Intent.ACTION_DIAL,
                                                                    Uri.fromParts("tel", number, null));
                                                            startActivity(i);

                                                        }
                                                    });

                                                    // Requests a login code for the help panel's phone.
                                                    // While the request runs, every panel and the
                                                    // missing-data form are hidden and only the spinner
                                                    // is shown.
                                                    mBtnPhone.setOnClickListener(new View.OnClickListener() {

                                                        public void onClick(View v) {
                                                            if (TextUtils.isEmpty(mEditTxtPhone.getText().toString())) {
                                                                Toast.makeText(RecoverPassword.this, getResources().getString(R.string.txt_fill_number), Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                mDialogMain.setVisibility(View.GONE);
                                                                mDialogLoginCardMain.setVisibility(View.GONE);
                                                                mDialogLoginMain.setVisibility(View.GONE);
                                                                mDialogHelpLoginMain.setVisibility(View.GONE);

                                                                missing_data.setVisibility(View.GONE);

                                                                ll_loading.setVisibility(View.VISIBLE);

                                                                ApiService apiService = ApiClient.getService();

                                                                // Sends the shared secret and the help phone to
                                                                // sendCodeAuth. The reply is read as CheckUserData,
                                                                // using its exist and active values.
                                                                Call<CheckUserData> call = apiService.sendCodeAuth(secret, mEditTxtPhone.getText().toString());

                                                                call.enqueue(new Callback<CheckUserData>() {
                                                                    @Override
                                                                    public void onResponse(Call<CheckUserData> call, Response<CheckUserData> response) {
                                                                        // response.isSuccessful() is true if the response code is 2xx
                                                                        CheckUserData sendCode = response.body();
                                                                        // A missing body, as with a non-2xx response, turns
                                                                        // both values into -1. Such a reply then falls
                                                                        // through to the branch that builds its message from
                                                                        // the error body or the 500 case.
                                                                        int exist = sendCode == null ? -1 : sendCode.getExist();
                                                                        int active = sendCode == null ? -1 : sendCode.getActive();

                                                                        // Only a phone that both exists and is active gets a
                                                                        // code. The confirmation dialog leads to the code
                                                                        // panel; every other combination leads back to the
                                                                        // help panel.
                                                                        if (exist == 1 && active == 1) {
                                                                            String msg_phoneRegisted = getResources().getString(R.string.msg_contact_soon);

                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(RecoverPassword.this);
                                                                            builder.setTitle(R.string.warning);
                                                                            builder.setMessage(msg_phoneRegisted)
                                                                                    .setCancelable(false)
                                                                                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                                                        // The spinner stays on screen behind the
                                                                                        // confirmation until Ok is tapped. That tap unlocks
                                                                                        // the dialog, shows only the code panel and hides
                                                                                        // the spinner.
                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                            alertDialogLogin.setCancelable(true);

                                                                                            mDialogMain.setVisibility(View.GONE);
                                                                                            mDialogLoginCardMain.setVisibility(View.GONE);
                                                                                            mDialogLoginMain.setVisibility(View.GONE);
                                                                                            mDialogHelpLoginMain.setVisibility(View.GONE);
                                                                                            mDialogLoginCodeMain.setVisibility(View.VISIBLE);

                                                                                            ll_loading.setVisibility(View.GONE);
                                                                                            dialog.cancel();
                                                                                        }
                                                                                    });

                                                                            AlertDialog alert = builder.create();
                                                                            alert.show();
                                                                        } else {
                                                                            // The message is chosen from exist and active. 0
                                                                            // means not registered, and 1 with an active value
                                                                            // of 0 means not activated. Anything else, such as
                                                                            // -1, uses the error body unless the status is 500.
                                                                            // For example, a 404 with no body gives -1 and the
                                                                            // error-body message, while a 500 gives
                                                                            // msg_error_contact_soon.
                                                                            String msg_phoneRegisted = "";

                                                                            if (exist == 0) {
                                                                                msg_phoneRegisted = getResources().getString(R.string.msg_phoneNotRegisted);
                                                                            } else if (exist == 1 && active == 0) {
                                                                                msg_phoneRegisted = getResources().getString(R.string.fail_activation);
                                                                            } else {
                                                                                if (response.code() != 500) {
                                                                                    msg_phoneRegisted = Util.getErrorMsg(response.errorBody());
                                                                                } else {
                                                                                    msg_phoneRegisted = getResources().getString(R.string.msg_error_contact_soon);
                                                                                }
                                                                            }

                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(RecoverPassword.this);
                                                                            builder.setTitle(R.string.warning);
                                                                            builder.setMessage(msg_phoneRegisted)
                                                                                    .setCancelable(false)
                                                                                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                                                        // After the message, the dialog is unlocked, the
                                                                                        // help panel comes back with the phone still filled
                                                                                        // in, and the spinner is hidden, so the user can
                                                                                        // correct the number or try another help option.
                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                            alertDialogLogin.setCancelable(true);

                                                                                            mDialogMain.setVisibility(View.GONE);
                                                                                            mDialogLoginMain.setVisibility(View.GONE);
                                                                                            mDialogLoginCardMain.setVisibility(View.GONE);

                                                                                            mDialogHelpLoginMain.setVisibility(View.VISIBLE);
                                                                                            mDialogLoginCodeMain.setVisibility(View.GONE);

                                                                                            ll_loading.setVisibility(View.GONE);

                                                                                            dialog.cancel();
                                                                                        }
                                                                                    });

                                                                            AlertDialog alert = builder.create();
                                                                            alert.show();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call<CheckUserData> call, Throwable t) {

                                                                        alertDialogLogin.setCancelable(true);

                                                                        mDialogMain.setVisibility(View.GONE);
                                                                        mDialogLoginCardMain.setVisibility(View.GONE);
                                                                        mDialogLoginMain.setVisibility(View.GONE);
                                                                        mDialogHelpLoginMain.setVisibility(View.VISIBLE);
                                                                        mDialogLoginCodeMain.setVisibility(View.GONE);

                                                                        ll_loading.setVisibility(View.GONE);

                                                                        // Show error message in toast
                                                                        Toast.makeText(RecoverPassword.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });

                                                    // The code panel's phone field is prefilled with the
                                                    // validated phone as well, so usually only the
                                                    // received code needs typing.
                                                    mEditTxtCodePhone.setText(mEditTxtPhoneValidate.getText().toString());

                                                    // Returns from the code panel to the help panel.
                                                    return_icon3.setOnClickListener(new View.OnClickListener() {
                                                        public void onClick(View v) {

                                                            mDialogMain.setVisibility(View.GONE);
                                                            mDialogLoginMain.setVisibility(View.GONE);
                                                            mDialogLoginCardMain.setVisibility(View.GONE);
                                                            mDialogHelpLoginMain.setVisibility(View.VISIBLE);
                                                            mDialogLoginCodeMain.setVisibility(View.GONE);
                                                        }
                                                    });

                                                    // Code login. It sends the typed code and phone,
                                                    // then handles the answer exactly like the card
                                                    // login, apart from which panel is restored on an
                                                    // error.
                                                    mButtonLoginCode.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            final String phoneNumber = mEditTxtCodePhone.getText().toString();
                                                            final String phoneCode = mEditTxtCode.getText().toString();

                                                            // Both the phone and the code are required. This
                                                            // toast uses inline text rather than a string
                                                            // resource.
                                                            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(phoneCode)) {
                                                                Toast.makeText(RecoverPassword.this, "Preencha todos os campos!", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                // Hides every panel, including the code panel and
                                                                // the missing-data form, so only the spinner shows
                                                                // while the request runs.
                                                                mDialogMain.setVisibility(View.GONE);
                                                                mDialogLoginCardMain.setVisibility(View.GONE);
                                                                mDialogLoginMain.setVisibility(View.GONE);
                                                                mDialogHelpLoginMain.setVisibility(View.GONE);
                                                                mDialogLoginCodeMain.setVisibility(View.GONE);

                                                                missing_data.setVisibility(View.GONE);
                                                                ll_loading.setVisibility(View.VISIBLE);

                                                                ApiService apiService = ApiClient.getService();
                                                                // The token is refreshed from Util.TOKEN as in the
                                                                // card login. Here the code is the fourth
                                                                // Authenticate argument and the phone the fifth,
                                                                // with the same token and trailing "1".
                                                                outputTokenFirebase = Util.TOKEN;
                                                                Call<LoginEmail> call = apiService.getUserLoginCode(new Authenticate("", "", "", phoneCode, phoneNumber, "", outputTokenFirebase, "1"));

                                                                call.enqueue(new Callback<LoginEmail>() {
                                                                    @Override
                                                                    public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                                                                        // A non-2xx answer unlocks the dialog and brings
                                                                        // back the code panel, not the card panel, so the
                                                                        // user can fix the code and send again.
                                                                        if (!response.isSuccessful()) {
                                                                            alertDialogLogin.setCancelable(true);

                                                                            mDialogMain.setVisibility(View.GONE);
                                                                            mDialogLoginCardMain.setVisibility(View.GONE);
                                                                            mDialogLoginMain.setVisibility(View.GONE);
                                                                            mDialogHelpLoginMain.setVisibility(View.GONE);
                                                                            mDialogLoginCodeMain.setVisibility(View.VISIBLE);

                                                                            ll_loading.setVisibility(View.GONE);

                                                                            // Show error message in toast
                                                                            Toast.makeText(RecoverPassword.this, "" + getResources().getString(R.string.title_alert_errordata_body), Toast.LENGTH_LONG).show();
                                                                        } else {
                                                                            // Same success handling as the card login. The token
                                                                            // is stored first, then the user fields are read,
                                                                            // the email and password are normalized, and the
                                                                            // code decides between the missing-data form and an
                                                                            // immediate save.
                                                                            final LoginEmail result = response.body();
                                                                            userToken = result.getToken();
                                                                            int id = result.getUser().getId();
                                                                            String name = result.getUser().getName();
                                                                            String accumulated = result.getUser().getAccumulated();
                                                                            String balance = result.getUser().getBalance();
                                                                            String balanceTypeMoney = result.getUser().getBalanceTypeMoney();
                                                                            String card = result.getUser().getCard();
                                                                            String locality = result.getUser().getLocality();
                                                                            String mobilePhone = result.getUser().getMobilePhone();
                                                                            String registerDate = result.getUser().getRegisterDate();
                                                                            String updatedAt = result.getUser().getUpdated_at();
                                                                            // The admin-to-"type1" mapping is the same as in the
                                                                            // card login, so both login methods store the same
                                                                            // type for the same user.
                                                                            String type = result.getUser().getType().equals("admin") ? "type1" : result.getUser().getType();
                                                                            String password = result.getUser().getPassword();
                                                                            String mail = result.getUser().getEmail();
                                                                            String taxNumber = result.getUser().getTaxNumber();

                                                                            if (password == null) {
                                                                                password = "";
                                                                            }
                                                                            if (mail == null) {
                                                                                mail = "";
                                                                            }
                                                                            if (!mail.contains("@")) {
                                                                                mail = "";
                                                                            }
                                                                            alertDialogLogin.setCancelable(true);

                                                                            // An empty email or password after normalization
                                                                            // shows the missing-data form here too, prefilled
                                                                            // with the normalized email.
                                                                            if (mail.equals("") || password.equals("")) {
                                                                                ll_loading.setVisibility(View.GONE);

                                                                                missing_data.setVisibility(View.VISIBLE);

                                                                                final EditText mEmail = (EditText) mView.findViewById(R.id.newEmail);
                                                                                final EditText mPassword1 = (EditText) mView.findViewById(R.id.newPassword1);
                                                                                final EditText mPassword2 = (EditText) mView.findViewById(R.id.newPassword2);
                                                                                final CheckBox tos_accepted = (CheckBox) mView.findViewById(R.id.activity_register_checkbox);
                                                                                final Button confirmButton = (Button) mView.findViewById(R.id.newButton);

                                                                                TextView terms_txt = (TextView) mView.findViewById(R.id.activity_register_tos);

                                                                                mEmail.setText(mail);

                                                                                terms_txt.setOnClickListener(new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View v) {
                                                                                        Intent showURL = new Intent(RecoverPassword.this, PrivatePolitics.class);
                                                                                        showURL.putExtra("showUrl", 1);
                                                                                        startActivity(showURL);
                                                                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                                                    }
                                                                                });

                                                                                // The confirm handler repeats the card login's
                                                                                // keyboard handling and validation order: terms, '@'
                                                                                // in the email, non-empty passwords, then matching
                                                                                // passwords.
                                                                                confirmButton.setOnClickListener(new View.OnClickListener() {
                                                                                    public void onClick(View v) {
                                                                                        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                                                        mgr.hideSoftInputFromWindow(mView.getWindowToken(), 0);
                                                                                        mEmail.clearFocus();
                                                                                        mPassword1.clearFocus();
                                                                                        mPassword2.clearFocus();
                                                                                        confirmButton.requestFocus();

                                                                                        if (!tos_accepted.isChecked()) {
                                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(RecoverPassword.this);
                                                                                            builder.setTitle(R.string.title_alert_noserver_title);
                                                                                            builder.setMessage(R.string.tos_accept)
                                                                                                    .setCancelable(false)
                                                                                                    .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                                            dialog.cancel();
                                                                                                        }
                                                                                                    });
                                                                                            AlertDialog alert = builder.create();
                                                                                            alert.show();
                                                                                        } else if (!mEmail.getText().toString().contains("@")) {
                                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(RecoverPassword.this);
                                                                                            builder.setTitle(R.string.title_alert_noserver_title);
                                                                                            builder.setMessage(R.string.valid_email)
                                                                                                    .setCancelable(false)
                                                                                                    .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                                            dialog.cancel();
                                                                                                        }
                                                                                                    });
                                                                                            AlertDialog alert = builder.create();
                                                                                            alert.show();
                                                                                        } else if (mPassword1.getText().toString().length() == 0 || mPassword2.getText().toString().length() == 0) {
                                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(RecoverPassword.this);
                                                                                            builder.setTitle(R.string.title_alert_noserver_title);
                                                                                            builder.setMessage(R.string.valid_password)
                                                                                                    .setCancelable(false)
                                                                                                    .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                                            dialog.cancel();
                                                                                                        }
                                                                                                    });
                                                                                            AlertDialog alert = builder.create();
                                                                                            alert.show();

                                                                                        } else if (!mPassword1.getText().toString().equals(mPassword2.getText().toString())) {
                                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(RecoverPassword.this);
                                                                                            builder.setTitle(R.string.title_alert_noserver_title);
                                                                                            builder.setMessage(R.string.fail_match)
                                                                                                    .setCancelable(false)
                                                                                                    .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                                            dialog.cancel();
                                                                                                        }
                                                                                                    });
                                                                                            AlertDialog alert = builder.create();
                                                                                            alert.show();

                                                                                        } else {

                                                                                            // Sends the token from the shared field with the
                                                                                            // entered email and first password, exactly as the
                                                                                            // card login's confirm does.
                                                                                            Call<EmailPasswordUpdated> call = ApiClient.getService().emailPasswordUpdated(userToken, mEmail.getText().toString(), mPassword1.getText().toString());
                                                                                            call.enqueue(new Callback<EmailPasswordUpdated>() {

                                                                                                @Override
                                                                                                public void onResponse(Call<EmailPasswordUpdated> call, Response<EmailPasswordUpdated> response) {

                                                                                                    Log.d("Response: ", "" + String.valueOf(response.body()));

                                                                                                    // A 200 saves the entered email and password with
                                                                                                    // the "1" value, then restarts at MainActivity with
                                                                                                    // the task below it cleared.
                                                                                                    if (response.code() == 200) {

                                                                                                        DBAdapter db = new DBAdapter(RecoverPassword.this);
                                                                                                        db.openDB();

                                                                                                        db.addUser(id + "",
                                                                                                                mEmail.getText().toString(),
                                                                                                                mPassword1.getText().toString(),
                                                                                                                accumulated,
                                                                                                                balance,
                                                                                                                balanceTypeMoney,
                                                                                                                card,
                                                                                                                locality,
                                                                                                                mobilePhone,
                                                                                                                name,
                                                                                                                registerDate,
                                                                                                                updatedAt,
                                                                                                                "1",
                                                                                                                type,
                                                                                                                taxNumber);

                                                                                                        db.addToken(userToken);
                                                                                                        db.closeDB();

                                                                                                        alertDialogLogin.dismiss();
                                                                                                        Intent intent = new Intent(RecoverPassword.this, MainActivity.class);
                                                                                                        startActivity(intent);
                                                                                                        finishAffinity();

                                                                                                    } else if (response.code() == 403) {

                                                                                                        // A 403 shows the server's message taken from the
                                                                                                        // error body, and the form stays open.
                                                                                                        String jsonResp = Util.getErrorMsg(response.errorBody());

                                                                                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(RecoverPassword.this);
                                                                                                        builder1.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                                                        builder1.setMessage(jsonResp)
                                                                                                                .setCancelable(false)
                                                                                                                .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                                                                    }
                                                                                                                });
                                                                                                        AlertDialog alert11 = builder1.create();
                                                                                                        alert11.show();

                                                                                                    } else {

                                                                                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(RecoverPassword.this);
                                                                                                        builder1.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                                                        builder1.setMessage(R.string.somethingWentWrong)
                                                                                                                .setCancelable(false)
                                                                                                                .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                                                                    }
                                                                                                                });
                                                                                                        AlertDialog alert11 = builder1.create();
                                                                                                        alert11.show();
                                                                                                    }
                                                                                                }

                                                                                                @Override
                                                                                                public void onFailure(Call<EmailPasswordUpdated> call, Throwable t) {
                                                                                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(RecoverPassword.this, R.style.AlertDialogTheme);
                                                                                                    builder1.setTitle(R.string.title_alert_noserver_title);
                                                                                                    builder1.setMessage(R.string.title_alert_noserver_body)
                                                                                                            .setCancelable(false)
                                                                                                            .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                                                    dialog.cancel();
                                                                                                                }
                                                                                                            });
                                                                                                    AlertDialog alert = builder1.create();
                                                                                                    alert.show();
                                                                                                }
                                                                                            });
                                                                                        }
                                                                                    }
                                                                                });

                                                                            } else {

                                                                                // Complete server data saves the user with the "2"
                                                                                // value and goes straight to MainActivity, without
                                                                                // showing the form.
                                                                                DBAdapter db = new DBAdapter(RecoverPassword.this);
                                                                                db.openDB();

                                                                                db.addUser(id + "",
                                                                                        mail,
                                                                                        password,
                                                                                        accumulated,
                                                                                        balance,
                                                                                        balanceTypeMoney,
                                                                                        card,
                                                                                        locality,
                                                                                        mobilePhone,
                                                                                        name,
                                                                                        registerDate,
                                                                                        updatedAt,
                                                                                        "2",
                                                                                        type,
                                                                                        taxNumber);

                                                                                db.addToken(userToken);
                                                                                db.closeDB();

                                                                                alertDialogLogin.dismiss();
                                                                                Intent intent = new Intent(RecoverPassword.this, MainActivity.class);
                                                                                startActivity(intent);
                                                                                finishAffinity();
                                                                            }
                                                                        }
                                                                    }

                                                                    // A transport failure returns to the code panel with
                                                                    // the spinner hidden, keeping the entered code and
                                                                    // phone.
                                                                    @Override
                                                                    public void onFailure(Call<LoginEmail> call, Throwable t) {

                                                                        alertDialogLogin.setCancelable(true);

                                                                        mDialogMain.setVisibility(View.GONE);
                                                                        mDialogLoginCardMain.setVisibility(View.GONE);
                                                                        mDialogLoginMain.setVisibility(View.GONE);
                                                                        mDialogHelpLoginMain.setVisibility(View.GONE);
                                                                        mDialogLoginCodeMain.setVisibility(View.VISIBLE);

                                                                        ll_loading.setVisibility(View.GONE);

                                                                        // Show error message in toast
                                                                        Toast.makeText(RecoverPassword.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });

                                                    // The view is attached and the dialog created only
                                                    // after every listener above is set up. The field is
                                                    // assigned before show, so any later click sees a
                                                    // non-null alertDialogLogin.
                                                    builder.setView(mView);
                                                    alertDialogLogin = builder.create();
                                                    alertDialogLogin.show();

                                                }
                                            });
                                    // This creates and shows the warning whose Ok button builds
                                    // the login dialog; the login dialog does not exist until that
                                    // tap.
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    // The phone is passed as the phoneNumber extra, so
                                    // registration starts with the number already validated here.
                                    // This activity stays on the back stack.
                                    Intent intent = new Intent(RecoverPassword.this, Register.class);
                                    intent.putExtra("phoneNumber", mEditTxtPhoneValidate.getText().toString());
                                    startActivity(intent);
                                }
                            } else {
                                // A non-2xx answer from the phone check gets a fixed retry
                                // message. Nothing else changes, so the user can tap validate
                                // again.
                                AlertDialog.Builder builder = new AlertDialog.Builder(RecoverPassword.this);
                                builder.setTitle(R.string.warning);
                                builder.setMessage("Ocorreu um erro a enviar o pedido, por favor tente novamente.")
                                        .setCancelable(false)
                                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }

                        @Override
                        public void onFailure(Call<CheckUserData> call, Throwable t) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(RecoverPassword.this, R.style.AlertDialogTheme);
                            builder1.setTitle(R.string.title_alert_noserver_title);
                            builder1.setMessage(R.string.title_alert_noserver_body)
                                    .setCancelable(false)
                                    .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder1.create();
                            alert.show();

                        }
                    });
                }
            }
        });

    }

    /**
     * Centres a content block about 300 dp tall by giving the top spacer half of the remaining
     * screen height. It uses rr_top_space_recoverPassword, which only setUiElements binds, so it
     * must not run in web mode.
     */
    public void sizeScreen(){

        Display mDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();

        mDisplay.getMetrics(outMetrics);
        float density  = getResources().getDisplayMetrics().density;
        // Converts the pixel height into dp using the resource density. Only screens taller than
        // 300 dp get a spacer; shorter ones keep the spacer's layout height.
        float dpHeight = outMetrics.heightPixels / density;
        if (dpHeight>300) {
            // Worked example: a height of 1920 px at density 3 is 640 dp, so the spare height is
            // (640 - 300) / 2 = 170 dp. With a densityDpi of 480, 480 / 160 = 3, so the spacer
            // gets 510 px.
            float heightSpaceTop = dpHeight - 300;
            heightSpaceTop = heightSpaceTop / 2;
            heightSpaceTop = heightSpaceTop * (Resources.getSystem().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
            rr_top_space_recoverPassword.getLayoutParams().height = Math.round(heightSpaceTop);
        }
    }

    /**
     * Loads configuration from the local database only while UtilConfigs.PAYMENT_SERVICE is empty.
     * The database is opened, both select calls run, and it is closed again within the call, so no
     * connection is held between calls.
     */
    private void reloadConfigs(){
        if(TextUtils.isEmpty(UtilConfigs.PAYMENT_SERVICE)){
            DBAdapter db = new DBAdapter(this);
            db.openDB();
            db.selectConfigs();
            db.selectGeneralInfoFromLocation();
            db.closeDB();
        }
    }

    /**
     * In web mode, back first walks through the WebView's page history and closes the screen only
     * once there is nothing left to go back to. In native mode, back closes the screen at once,
     * whichever form is shown.
     */
    @Override
    public void onBackPressed() {

        // The REGISTRATION_URL test must give the same answer as in onCreate, because
        // webview_register is only bound on that branch.
        if(!Util.REGISTRATION_URL.equals("")) {
            if (webview_register.canGoBack()) {
                webview_register.goBack();
            } else {
                finish();
            }
        }else{
            finish();
        }

    }

    /**
     * The toolbar's up arrow is sent through the same back logic, so in web mode it also steps
     * back through pages first. Returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Returns true without adding any items, so the menu is allowed to show but has no entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }
}
