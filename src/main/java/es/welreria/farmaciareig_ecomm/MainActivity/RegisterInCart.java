/*
 * Runs a sign-up form: it gathers name, password, email, birthday, locality, phone and a sex
 * choice from the layout, checks them in a fixed order, and sends them through ApiClient's
 * registerNewAccount call. onCreate first binds the views, then attaches the date picker, loads
 * the toast messages and wires the register and terms links. The fields year, month and day are
 * shared between the birthday click listener and the date-set listener, so a reopened picker
 * starts on the last chosen date. The server reply's HTTP status picks which dialog is shown, and
 * only codes 200 and 405 close the screen.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.PrivatePolitics;
import es.welreria.farmaciareig_ecomm.R;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the spinner's selection callback itself, so loadUIElements can register this activity
 * as the listener for the sex spinner.
 */
public class RegisterInCart extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    LinearLayout activity_register_tos_ll;
    TextView activity_register_birthday;
    TextView button_register;
    Spinner spinnerSex;
    TextView activity_register_name;
    TextView activity_register_password1;
    TextView activity_register_password2;
    TextView activity_register_email;
    TextView activity_register_tos;
    TextView activity_register_locality;
    TextView activity_register_mobilePhone;

    ProgressDialog progressDialog;

    CheckBox checkBoxTermsOfServices;
    ImageView returnButton;

    /**
     * Validation and error messages read once in loadStrings. registerClick shows them as toasts,
     * so they are set before any click can read them.
     */
    String controllNameUser;
    String controllPasswordUser;
    String controllEmailUser;
    String controllBirthdayUser;
    String controllLocalityUser;
    String controllMobilePhone;
    String controllWrongPassword;
    String controllTermsOfService;

    /**
     * Snapshot of the form taken on each register click. passwordUser starts as an empty string.
     */
    String nameUser;
    String passwordUser = "";
    String emailUser;
    String birthdayUser;
    String localityUser;
    String mobilePhoneUser;

    /**
     * Zero-based position of the chosen spinner item, sent to the server as is. It stays 0 until
     * onItemSelected reports a selection.
     */
    int sexUser = 0;

    /**
     * Captured once when the activity is built, so "today" for the age limit and the initial
     * picker date is fixed at creation time.
     */
    Calendar cal = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener datePickerDialog;

    /**
     * Start as today's date with a zero-based month, as Calendar gives it. onDateSet overwrites
     * them and the click listener opens the picker on them.
     */
    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH);
    int day = cal.get(Calendar.DAY_OF_MONTH);

    /**
     * Two-digit month and day text built in onDateSet for the birthday label.
     */
    String monthExtra;
    String dayExtra;

    TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Must run first because every later step calls methods on views this one assigns. The
        // other steps only attach listeners or read strings, so their relative order matters only
        // at click time.
        loadUIElements();
        datePickerClick();
        loadStrings();
        registerClick();
        readTOS();

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Records the position only. Mapping positions to meanings is left to the server and the
        // R.array.sex order.
        sexUser = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void loadUIElements(){
        activity_register_birthday = findViewById(R.id.activity_register_birthday);
        button_register = findViewById(R.id.activity_register_button_register);
        activity_register_name = findViewById(R.id.activity_register_name);
        activity_register_password1 = findViewById(R.id.activity_register_password);
        activity_register_password2 = findViewById(R.id.activity_register_password_confirm);
        activity_register_email = findViewById(R.id.activity_register_email);

        activity_register_locality = findViewById(R.id.activity_register_locality);
        activity_register_mobilePhone = findViewById(R.id.activity_register_mobilePhone);

        activity_register_tos = findViewById(R.id.activity_register_tos);
        checkBoxTermsOfServices =  findViewById(R.id.activity_register_checkbox);
        activity_register_tos_ll = findViewById(R.id.activity_register_tos_ll);

        spinnerSex = findViewById(R.id.activity_register_sex);

        // The same spinner_item layout is used for the closed spinner and for its dropdown rows.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.sex, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSex.setAdapter(adapter);
        spinnerSex.setOnItemSelectedListener(this);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clears the built-in title so only the custom toolbar_title text shows once the toolbar
        // becomes the action bar.
        toolbar.setTitle("");
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.activity_register_button_register);
        setSupportActionBar(toolbar);

        // The up arrow this enables is handled by onSupportNavigateUp, which, like returnButton,
        // goes back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        returnButton = findViewById(R.id.returnButton);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    private void datePickerClick(){

        // Latest selectable birthday: today's date 13 years ago
        int limitDayAge = 13;
        // Subtracts 13 from the field cal's current year while keeping today's month and day. For
        // a current year Y, the newest allowed birthday is the same day in Y-13.
        int userAgeRequiement = (cal.get(Calendar.YEAR) - limitDayAge);
        int monthNow = cal.get(Calendar.MONTH);
        int dayNow = cal.get(Calendar.DAY_OF_MONTH);

        // This local Calendar shadows the field cal, so the field still holds today. The local one
        // stores only the cutoff that the click listener later passes to setMaxDate.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, userAgeRequiement);
        cal.set(Calendar.MONTH, monthNow);
        cal.set(Calendar.DAY_OF_MONTH, dayNow);



        activity_register_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the datePickerDialog field at click time. The field is assigned further
                // down in this method, which completes before any click can arrive. Its initial
                // date is the last picked date, or today at first.
                DatePickerDialog datePickerDialogStart = new DatePickerDialog(RegisterInCart.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth, datePickerDialog,
                         year,  month, day);
                // A transparent window background leaves only the Holo dialog's own drawing
                // visible.
                datePickerDialogStart.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Caps the selectable date at the 13-years-ago cutoff, so a birthday younger than
                // that cannot be picked.
                datePickerDialogStart.getDatePicker().setMaxDate(cal.getTimeInMillis());
                datePickerDialogStart.show();
            }
        });

        datePickerDialog = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yearSelected, int monthSelected,
                                  int dayOfMonthSelected) {
                // Stores the pick in the shared fields so the next dialog reopens on it.
                year = yearSelected;
                month = monthSelected;
                day = dayOfMonthSelected;

                // DatePicker months are zero-based, so values 0 to 8 are January to September and
                // need a leading zero after adding one. For example, monthSelected 2 becomes "03",
                // and 11 becomes "12".
                if(month < 9){
                    monthExtra = "0" + (month + 1);
                }else {
                    monthExtra = "" + (month + 1);
                }
                // Day of month is one-based already. For example, day 7 becomes "07" and day 10
                // stays "10".
                if(day < 10){
                    dayExtra = "0" + day;
                }else {
                    dayExtra = "" + day;
                }

                // The label holds year/month/day, for example "Y/03/07". registerClick later sends
                // this exact text as the birthday, so the picker is its only writer in this class.
                activity_register_birthday.setText(year + "/" + monthExtra + "/" + dayExtra);

            }
        };
    }

    private void loadStrings(){
        controllNameUser = getResources().getString(R.string.activity_register_empty_name);
        controllPasswordUser = getResources().getString(R.string.activity_register_empty_password);
        controllEmailUser = getResources().getString(R.string.activity_register_empty_email);
        controllBirthdayUser = getResources().getString(R.string.activity_register_empty_birthday);
        controllLocalityUser = getResources().getString(R.string.activity_register_empty_locality);
        controllMobilePhone = getResources().getString(R.string.activity_register_empty_contact);
        controllWrongPassword = getResources().getString(R.string.activity_register_wrong_password);
        controllTermsOfService = getResources().getString(R.string.activity_register_terms_of_service);
    }

    private void registerClick(){
        button_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads every field fresh on each tap, so edits made after a failed attempt are
                // picked up.
                nameUser = activity_register_name.getText().toString();
                passwordUser = activity_register_password1.getText().toString();
                emailUser = activity_register_email.getText().toString();
                birthdayUser = activity_register_birthday.getText().toString();
                localityUser = activity_register_locality.getText().toString();
                mobilePhoneUser = activity_register_mobilePhone.getText().toString();

                // Checks run top to bottom, and only the first failing one shows a toast. Terms
                // acceptance comes before any field check, and the password match is tested before
                // emptiness. Two empty password boxes are equal, so that case falls through to the
                // empty-password message.
                if(!checkBoxTermsOfServices.isChecked()){
                    Toast.makeText(RegisterInCart.this, controllTermsOfService, Toast.LENGTH_LONG).show();
                }else if(!(activity_register_password1.getText().toString()).equals(activity_register_password2.getText().toString())){
                    // The two password boxes are compared directly. passwordUser holds only the
                    // first box.
                    Toast.makeText(RegisterInCart.this, controllWrongPassword, Toast.LENGTH_LONG).show();
                }else if(passwordUser.equals("")){
                    Toast.makeText(RegisterInCart.this, controllPasswordUser, Toast.LENGTH_LONG).show();
                }else if(nameUser.equals("")){
                    Toast.makeText(RegisterInCart.this, controllNameUser, Toast.LENGTH_LONG).show();
                }else if(emailUser.equals("")){
                    Toast.makeText(RegisterInCart.this, controllEmailUser, Toast.LENGTH_LONG).show();
                }else if(!RegisterInCart.isValidEmail(emailUser)){
                    // A malformed address shows the same message as an empty one. The empty case
                    // is caught one branch earlier, so isValidEmail's empty test does not fire
                    // here.
                    Toast.makeText(RegisterInCart.this, controllEmailUser, Toast.LENGTH_LONG).show();
                }else if(birthdayUser.equals("")){
                    // The birthday text comes from the label that onDateSet writes, so it is
                    // non-empty only once a date has been picked, unless the layout gives it
                    // starting text.
                    Toast.makeText(RegisterInCart.this, controllBirthdayUser, Toast.LENGTH_LONG).show();
                }else if(localityUser.equals("")){
                    Toast.makeText(RegisterInCart.this, controllLocalityUser, Toast.LENGTH_LONG).show();
                }else if(mobilePhoneUser.equals("")){
                    Toast.makeText(RegisterInCart.this, controllMobilePhone, Toast.LENGTH_LONG).show();
                }else {
                    // Reached only when all checks pass. Argument order differs from
                    // registerUser's parameter list order: the mobile number comes before the
                    // locality here.
                    registerUser(nameUser, emailUser, passwordUser, mobilePhoneUser, localityUser, birthdayUser,sexUser);
                }

            }
        });
    }

    private void registerUser(String nameU, String emailU, String passwordU, String mobileU, String localityU, String birthdayU, int sexU ){

        // A non-cancelable progress dialog blocks the form until a callback closes it. Both
        // onResponse and onFailure cancel it before showing their own dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.activity_register_title_progressdialog_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The request runs in the background through Retrofit's enqueue. On Android its callbacks
        // come back on the main thread, which is why they can touch dialogs directly. The
        // arguments are sent in the order name, email, password, locality, mobile, birthday, sex,
        // 1.
        ApiClient.getService().registerNewAccount(nameU, emailU, passwordU, localityU,mobileU,birthdayU,sexU,1)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // Closes the progress dialog first, whatever the status code.
                        progressDialog.cancel();
                        if(response.code()==200){
                            progressDialog.cancel();
                            // Status 200 is treated as success. Its only button closes this
                            // activity, returning to the previous screen.
                            final AlertDialog.Builder alertServerDown = new AlertDialog.Builder(RegisterInCart.this);
                            alertServerDown.setTitle(R.string.activity_register_title_alert_success_title);
                            alertServerDown.setMessage(R.string.activity_register_title_alert_success_body)
                                    .setCancelable(false)
                                    .setNegativeButton(R.string.title_alert_errordata_option, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                            dialog.cancel();
                                        }
                                    });
                            alertServerDown.create().show();
                        }else if(response.code()==403){
                            // Status 403 shows the bad-data message and keeps the form open, so
                            // the user can correct it and tap register again.
                            final AlertDialog.Builder alertServerDown = new AlertDialog.Builder(RegisterInCart.this);
                            alertServerDown.setTitle(R.string.activity_register_title_alert_errordata_title);
                            alertServerDown.setMessage(R.string.activity_register_title_alert_errordata_body)
                                    .setCancelable(false)
                                    .setNegativeButton(R.string.title_alert_errordata_option, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            alertServerDown.create().show();

                        }else if(response.code()==405){
                            // Status 405 shows its own "sent again" message and, like success,
                            // finishes the activity when dismissed.
                            final AlertDialog.Builder alertServerDown = new AlertDialog.Builder(RegisterInCart.this);
                            alertServerDown.setTitle(R.string.activity_register_title_alert_sended_again_title);
                            alertServerDown.setMessage(R.string.activity_register_title_alert_sended_again_body)
                                    .setCancelable(false)
                                    .setNegativeButton(R.string.activity_register_title_alert_sended_again_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            finish();
                                            dialog.cancel();
                                        }
                                    });
                            alertServerDown.create().show();

                        }else {
                            // Any other status, such as 500, shows the same bad-data dialog as 403
                            // and leaves the form open.
                            final AlertDialog.Builder alertServerDown = new AlertDialog.Builder(RegisterInCart.this);
                            alertServerDown.setTitle(R.string.activity_register_title_alert_errordata_title);
                            alertServerDown.setMessage(R.string.activity_register_title_alert_errordata_body)
                                    .setCancelable(false)
                                    .setNegativeButton(R.string.title_alert_errordata_option, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            alertServerDown.create().show();

                        }

                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // Reached when no HTTP response arrives at all, for example when the
                        // network fails. The form stays open so the user can retry.
                        progressDialog.cancel();
                        final AlertDialog.Builder alertServerDown = new AlertDialog.Builder(RegisterInCart.this);
                        alertServerDown.setTitle(R.string.title_alert_noserver_title);
                        alertServerDown.setMessage(R.string.title_alert_noserver_body)
                                .setCancelable(false)
                                .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        alertServerDown.create().show();

                    }
                });
    }

    private void readTOS(){
        activity_register_tos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens PrivatePolitics with the integer extra "showUrl" set to 1 and a fade
                // transition. This screen stays on the back stack underneath.
                Intent i = new Intent(RegisterInCart.this, PrivatePolitics.class);
                i.putExtra("showUrl", 1);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items but still returns true, so the menu counts as shown.
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves the same as returnButton and the system back action.
        onBackPressed();
        return true;
    }


    public static boolean isValidEmail(CharSequence target) {
        // Returns false for null or empty input before matching, and otherwise requires Android's
        // EMAIL_ADDRESS pattern to match the whole text, not just part of it.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

}
