/*
 * Registers a new user account in one of two ways, picked once in onCreate. When
 * Util.REGISTRATION_URL is non-empty it shows a web page in a WebView. Otherwise it shows a native
 * form whose setup methods run in a fixed order: find views, attach the birthday picker, load
 * error texts, attach the register button, then attach the terms link. Pressing register checks
 * the fields one by one and stops at the first failure with a toast. When every check passes,
 * registerUser sends the data through ApiClient behind a progress dialog and turns the HTTP result
 * into an alert dialog. A success response or a 405 response leads back to MainActivity.
 */
package es.welreria.farmaciareig_ecomm.MainActivity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.CustomSpinner.CustomSpinnerAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.PrivatePolitics;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.model.Util;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own spinner listener, so every selection in the sex spinner lands in sexUser through
 * onItemSelected.
 */
public class Register extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    TextView activity_register_name, activity_register_birthday, activity_register_password1, activity_register_email;
    TextView activity_register_mobilePhone, activity_register_locality, toolbar_title;
    TextView activity_register_password2, activity_register_tos;
    Button button_register;
    Spinner spinnerSex;
    CheckBox checkBoxTermsOfServices;
    /**
     * These hold the raw text of each field, copied from the views on every register click just
     * before validation.
     */
    String nameUser, passwordUser = "", emailUser, localityUser;
    /**
     * monthExtra and dayExtra are the zero-padded parts of the picked birthday, and phoneNumber
     * comes from the launching intent.
     */
    String mobilePhoneUser, birthdayUser, monthExtra, dayExtra, phoneNumber;
    /**
     * cal is captured once at creation, and both today's defaults and the age limit for the picker
     * come from it.
     */
    Calendar cal;
    /**
     * year, month and day start as today and are then overwritten by each picked date, so the
     * picker reopens on the last chosen date.
     */
    int year, month, day;
    /**
     * This is the spinner position, 0 until a selection event arrives, and it is sent to the
     * server as is.
     */
    int sexUser = 0;
    LinearLayout activity_register_tos_ll;
    //Errors
    String controllNameUser, controllPasswordUser, controllEmailUser, controllBirthdayUser, controllLocalityUser;
    String controllMobilePhone, controllTermsOfService, controllWrongPassword;
    //DatePicker
    DatePickerDialog.OnDateSetListener datePickerDialog;
    //ProgressDialog to wait
    ProgressDialog progressDialog;
    //Toolbar
    ImageView returnButton, returnButton2;

    WebView webview_register;

    /**
     * rl_normal holds the form and rl_web holds the WebView, and the two load methods make exactly
     * one of them visible.
     */
    RelativeLayout rl_normal, rl_web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // getStringExtra gives null when the extra is absent; loadUIElements uses this value to
        // pre-fill and lock the phone field.
        phoneNumber = getIntent().getStringExtra("phoneNumber");


        //Get current year, month and day
        cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is 0, and the date-set listener adds 1 before
        // showing it.
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        // loadUIElements must run first because the three listener methods after it attach to
        // views it looks up, and loadStrings must finish before any click can show an error toast.
        if (Util.REGISTRATION_URL.equals("")) {
            loadUIElements();
            datePickerClick();
            loadStrings();
            registerClick();
            readTOS();
        } else {
            loadUIElements2();
        }

    }

    /**
     * Sets up the web path by hiding the native form container, showing the web one, and giving it
     * its own back button.
     */
    private void loadUIElements2() {
        rl_normal = (RelativeLayout) findViewById(R.id.rl_normal);
        rl_web = (RelativeLayout) findViewById(R.id.rl_web);

        rl_normal.setVisibility(View.GONE);
        rl_web.setVisibility(View.VISIBLE);

        returnButton2 = findViewById(R.id.returnButton2);
        returnButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webview_register = findViewById(R.id.webview_register);
        // Force links and redirects to open in the WebView instead of in a browser
        webview_register.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, navigations from the loaded page would be handed to an outside
        // browser instead of staying in this view.
        webview_register.setWebViewClient(new WebViewClient());
        webview_register.loadUrl(Util.REGISTRATION_URL);
    }

    /**
     * Returns true without inflating anything, so the toolbar shows no menu items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter position i is stored directly, so it follows the order of R.array.sex, where
        // entry 0 is the first text.
        sexUser = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void loadUIElements() {
        rl_normal = (RelativeLayout) findViewById(R.id.rl_normal);
        rl_web = (RelativeLayout) findViewById(R.id.rl_web);

        rl_normal.setVisibility(View.VISIBLE);
        rl_web.setVisibility(View.GONE);

        activity_register_birthday = (TextView) findViewById(R.id.activity_register_birthday);
        button_register = (Button) findViewById(R.id.activity_register_button_register);
        activity_register_name = (TextView) findViewById(R.id.activity_register_name);
        activity_register_password1 = (TextView) findViewById(R.id.activity_register_password);
        activity_register_password2 = (TextView) findViewById(R.id.activity_register_password_confirm);
        activity_register_email = (TextView) findViewById(R.id.activity_register_email);
        activity_register_locality = (TextView) findViewById(R.id.activity_register_locality);
        activity_register_mobilePhone = (TextView) findViewById(R.id.activity_register_mobilePhone);
        activity_register_tos = (TextView) findViewById(R.id.activity_register_tos);
        checkBoxTermsOfServices = (CheckBox) findViewById(R.id.activity_register_checkbox);
        activity_register_tos_ll = (LinearLayout) findViewById(R.id.activity_register_tos_ll);

        // TextUtils.isEmpty treats both null and "" as empty, so the phone field stays editable
        // only when no number was passed in.
        activity_register_mobilePhone.setEnabled(TextUtils.isEmpty(phoneNumber));
        activity_register_mobilePhone.setText(phoneNumber);

        spinnerSex = (Spinner) findViewById(R.id.activity_register_sex);

        String[] texts = getResources().getStringArray(R.array.sex);
        CustomSpinnerAdapter customSpinner = new CustomSpinnerAdapter(this, texts);

        spinnerSex.setAdapter(customSpinner);
        spinnerSex.setOnItemSelectedListener(this);

        //Load toolbar layout
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The toolbar's own title is blanked so that only the custom toolbar_title view shows the
        // heading.
        toolbar.setTitle("");
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.activity_register_button_register);
        this.setSupportActionBar(toolbar);
        // With the up arrow enabled, taps on it go to onSupportNavigateUp, which calls
        // onBackPressed.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        returnButton = findViewById(R.id.returnButton);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sets the picker's upper limit to thirteen years before the day the activity was created and
     * formats each picked date into the birthday field.
     */
    private void datePickerClick() {
        //The latest date that can be picked is 13 years before the current date
        int maxYear = cal.get(Calendar.YEAR) - 13, maxMonth = cal.get(Calendar.MONTH), maxDay = cal.get(Calendar.DAY_OF_MONTH);
        // getInstance gives the current time, and only year, month and day are replaced. If the
        // activity opens on day D of month M in year Y, the latest date the picker allows is day D
        // of month M in year Y-13.
        final Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.YEAR, maxYear);
        maxDate.set(Calendar.MONTH, maxMonth);
        maxDate.set(Calendar.DAY_OF_MONTH, maxDay);

        activity_register_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler reads the datePickerDialog field when it runs, which is after
                // the listener below has been assigned, so building the listener after this one
                // causes no gap.
                DatePickerDialog datePickerDialogTwo = new DatePickerDialog(Register.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth, datePickerDialog, year, month, day);
                // Clears the dialog window's background so that only the Holo picker content is
                // drawn.
                datePickerDialogTwo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                datePickerDialogTwo.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                datePickerDialogTwo.show();
            }
        });

        datePickerDialog = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                year = selectedYear;
                month = selectedMonth;
                day = selectedDay;
                //Add 0 in all months less than 10
                if (month < 9) {
                    // month is zero-based, so month < 9 covers stored values 0 to 8, shown as 01
                    // to 09. For example, 8 gives "09", while 9 goes to the else branch and gives
                    // "10".
                    monthExtra = "0" + (month + 1);
                } else {
                    monthExtra = (month + 1) + "";
                }
                //Add 0 in all days less than 10
                if (day < 10) {
                    // day is one-based, so 5 gives "05" and 12 gives "12".
                    dayExtra = "0" + day;
                } else {
                    dayExtra = day + "";
                }
                // The result reads year/MM/dd, and this exact text is sent as the birthday. The
                // field stays empty until a date is picked, which is what the empty-birthday check
                // relies on.
                activity_register_birthday.setText(year + "/" + monthExtra + "/" + dayExtra);
            }
        };
    }

    /**
     * Loads the error texts once. The same email text serves both the empty-email and the
     * invalid-email case.
     */
    private void loadStrings() {
        controllNameUser = getResources().getString(R.string.activity_register_empty_name);
        controllPasswordUser = getResources().getString(R.string.activity_register_empty_password);
        controllEmailUser = getResources().getString(R.string.activity_register_empty_email);
        controllBirthdayUser = getResources().getString(R.string.activity_register_empty_birthday);
        controllLocalityUser = getResources().getString(R.string.activity_register_empty_locality);
        controllMobilePhone = getResources().getString(R.string.activity_register_empty_contact);
        controllWrongPassword = getResources().getString(R.string.activity_register_wrong_password);
        controllTermsOfService = getResources().getString(R.string.activity_register_terms_of_service);
    }

    private void registerClick() {
        button_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reading the views again on each click means the values sent are the ones on
                // screen at that press.
                nameUser = activity_register_name.getText().toString();
                passwordUser = activity_register_password1.getText().toString();
                emailUser = activity_register_email.getText().toString();
                birthdayUser = activity_register_birthday.getText().toString();
                localityUser = activity_register_locality.getText().toString();
                mobilePhoneUser = activity_register_mobilePhone.getText().toString();

                //Check all is correct
                if (!checkBoxTermsOfServices.isChecked()) {
                    Toast.makeText(Register.this, controllTermsOfService, Toast.LENGTH_LONG).show();
                } else {
                    // The match check comes before the empty check, so two empty password fields
                    // count as equal and then fail on the empty-password check.
                    if (!activity_register_password1.getText().toString().equals(activity_register_password2.getText().toString())) {
                        Toast.makeText(Register.this, controllWrongPassword, Toast.LENGTH_LONG).show();
                    } else if (passwordUser.equals("")) {
                        Toast.makeText(Register.this, controllPasswordUser, Toast.LENGTH_LONG).show();
                    } else {
                        if (nameUser.equals("")) {
                            Toast.makeText(Register.this, controllNameUser, Toast.LENGTH_LONG).show();
                        } else {
                            if (emailUser.equals("")) {
                                Toast.makeText(Register.this, controllEmailUser, Toast.LENGTH_LONG).show();
                            } else if (!isValidEmail(emailUser)) {
                                Toast.makeText(Register.this, controllEmailUser, Toast.LENGTH_LONG).show();
                            } else {
                                if (birthdayUser.equals("")) {
                                    Toast.makeText(Register.this, controllBirthdayUser, Toast.LENGTH_LONG).show();
                                } else {
                                    if (localityUser.equals("")) {
                                        Toast.makeText(Register.this, controllLocalityUser, Toast.LENGTH_LONG).show();
                                    } else {
                                        if (mobilePhoneUser.equals("")) {
                                            Toast.makeText(Register.this, controllMobilePhone, Toast.LENGTH_LONG).show();
                                        } else {
                                            // sexUser is the field last set by onItemSelected, or
                                            // 0 if the spinner never reported a selection.
                                            registerUser(nameUser, emailUser, passwordUser, mobilePhoneUser
                                                    , localityUser, birthdayUser, sexUser);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the registration request asynchronously behind a progress dialog and maps the outcome
     * to alert dialogs; every branch closes the progress dialog first.
     */
    private void registerUser(String nameUser, String emailUser, String passwordUser, String mobilePhoneUser
            , String localityUser, String birthdayUser, int sexUser) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.activity_register_title_progressdialog_message));
        // The progress dialog cannot be cancelled, so the user cannot use the form while the
        // request is pending; each callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        //Create the user, make the http call
        Call callNewUser = ApiClient.getService()
                .registerNewAccount(nameUser, emailUser, passwordUser, localityUser, mobilePhoneUser
                        , birthdayUser, sexUser, 1);
        // enqueue returns at once, and Retrofit on Android delivers these callbacks on the main
        // thread, so they can touch dialogs and views directly.
        callNewUser.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                progressDialog.cancel();
                // Only status 200 counts as a created account; every other status reaches
                // onResponse too, so each code is checked explicitly.
                if (response.code() == 200) {
                    progressDialog.cancel();
                    //Usuario creado
                    AlertDialog.Builder builder = new AlertDialog.Builder(Register.this);
                    builder.setTitle(R.string.activity_register_title_alert_success_title);
                    builder.setMessage(R.string.activity_register_title_alert_success_body)
                            .setCancelable(false)
                            .setNegativeButton(R.string.title_alert_errordata_option, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Finishing after starting MainActivity takes Register off the
                                    // back stack, so Back does not return to the filled form.
                                    Intent intent = new Intent(Register.this, MainActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    finish();
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();
                } else if (response.code() == 403) {
                    // For 403 the server's own error text, extracted by Util.getErrorMsg, becomes
                    // the dialog body, and the user stays on the form to correct it.
                    String serverError = Util.getErrorMsg(response.errorBody());

                    AlertDialog.Builder builder = new AlertDialog.Builder(Register.this);
                    builder.setTitle(R.string.activity_register_title_alert_errordata_title);
                    builder.setMessage(serverError)
                            .setCancelable(false)
                            .setNegativeButton(R.string.title_alert_errordata_option, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();
                } else if (response.code() == 405) {
                    // A 405 is treated like success, with different wording, and also leads to
                    // MainActivity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Register.this);
                    builder.setTitle(R.string.activity_register_title_alert_sended_again_title);
                    builder.setMessage(R.string.activity_register_title_alert_sended_again_body)
                            .setCancelable(false)
                            .setNegativeButton(R.string.activity_register_title_alert_sended_again_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(Register.this, MainActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    finish();
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();
                } else {
                    // Any other status shows a generic data error and leaves the form filled in so
                    // the request can be sent again.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Register.this);
                    builder.setTitle(R.string.activity_register_title_alert_errordata_title);
                    builder.setMessage(R.string.activity_register_title_alert_errordata_body)
                            .setCancelable(false)
                            .setNegativeButton(R.string.title_alert_errordata_option, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // onFailure runs when no HTTP response was obtained, for example a network error,
                // and is reported as the server being unreachable.
                progressDialog.cancel();

                AlertDialog.Builder builder = new AlertDialog.Builder(Register.this);
                builder.setTitle(R.string.title_alert_noserver_title);
                builder.setMessage(R.string.title_alert_noserver_body)
                        .setCancelable(false)
                        .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                builder.create().show();
            }
        });
    }

    /**
     * Attaches to the terms link a handler that opens PrivatePolitics, passing showUrl = 1 for
     * that activity to interpret.
     */
    private void readTOS() {
        activity_register_tos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Register.this, PrivatePolitics.class);
                intent.putExtra("showUrl", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

}
