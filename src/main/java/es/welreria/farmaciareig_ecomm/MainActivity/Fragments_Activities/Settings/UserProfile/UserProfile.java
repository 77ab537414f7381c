/*
 * Shows the signed-in user's profile and lets the user edit and save it. On create, login reads
 * the stored credentials from the local user table, authenticates with the app API by email, card
 * or tax number, and fills both the labels and the edit fields from the returned user before
 * hiding the viewNotReady cover. The button flips controll: from 0 it copies the label texts into
 * the *_old fields and shows the edit widgets; from 1 it compares the inputs with those copies
 * and, if anything changed, opens a progress dialog and runs loginBeforeSave for a fresh token and
 * then updateData. When Util.isShee is set, a password prompt, a Shee login and a Shee update run
 * before updateOurServer. The photo travels as a Base64 PNG string in avatar, and avatar_old holds
 * the last loaded or saved value.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.UserProfile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Api.pojo.UpdateUser.UpdateUser;
import es.welreria.farmaciareig_ecomm.Api_SHEE.AuthenticateShee;
import es.welreria.farmaciareig_ecomm.Api_SHEE.SheeAPI;
import es.welreria.farmaciareig_ecomm.Api_SHEE.SheeResponse;
import es.welreria.farmaciareig_ecomm.Api_SHEE.SheeService;
import es.welreria.farmaciareig_ecomm.Api_SHEE.UpdateShee;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own spinner listener, so a change of sex selection redraws the placeholder photo
 * while no avatar is set.
 */
public class UserProfile extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Display only: login writes these two, and nothing in the edit or save flow reads or changes
     * them.
     */
    TextView birthday_tv;
    TextView accumulated_tv;

    /**
     * One control does both jobs: its text switches between the edit and save labels, and
     * clickButton decides what a press does from controll.
     */
    TextView button;
    /**
     * Each profile value has an EditText for editing and a TextView label for display, and
     * clickButton swaps their visibility. The email and tax number EditTexts are disabled in
     * loadElementsUi, so they keep the server values.
     */
    EditText user_profile_email_et;
    EditText user_profile_mobile_et;
    EditText user_profile_name_et;
    EditText user_profile_locality_et;
    TextView user_profile_nif;
    TextView user_profile_email;
    TextView user_profile_mobile;
    TextView user_profile_name;
    TextView user_profile_locality;
    EditText user_profile_nif_et;
    TextView activity_register_sex;
    Spinner spinnerSex;
    /**
     * Mirrors the sex spinner index. For the placeholder, 0 picks the male drawable and any other
     * index the female one. updateOurServer sends it as an int, and sheeUpdate maps it to a
     * letter.
     */
    int spinnerPosition = 0;

    /**
     * Last image picked in onActivityResult, kept after being encoded into avatar.
     */
    private Bitmap bitmap;
    Bitmap imageDecoded;
    /**
     * Request code that onActivityResult checks to recognise the image picker result.
     */
    private final int IMG_REQUEST = 1;
    /**
     * 0 means view mode and 1 means edit mode. The photo picker only opens at 1. Failed saves set
     * it back to 1, so the form stays editable and the next press tries to save again.
     */
    int controll = 0;
    /**
     * Baseline avatar from the last login or successful save. clickButton compares avatar with it
     * to detect a photo change, and shows the remove icon only when it is non-empty.
     */
    String avatar_old = "";
    /**
     * Filled from the local user table by both login methods. checkTypeLogin chooses the login
     * call: "1" uses email and password, "2" uses card or tax number together with the mobile.
     */
    String checkEmail = "";
    String checkPassword = "";
    String checkMobile = "";
    String checkCard = "";
    String checkTypeLogin = "";
    /**
     * Copied from Util.TOKEN in both login methods. The requests themselves pass Util.TOKEN
     * directly.
     */
    String outputTokenFirebase = "";
    String checkNif = "";

    CircleImageView profile_image;
    /**
     * Holds the latest login call. Both login and loginBeforeSave replace it before enqueueing.
     */
    private Call<LoginEmail> request;
    /**
     * Created fresh for each save in clickButton. Every end of a save chain, whether success,
     * failure or cancel, must cancel it.
     */
    private ProgressDialog progressDialog;
    /**
     * Token from the latest successful login. updateOurServer sends it with the update.
     */
    String userToken = "";
    /**
     * Password typed in the confirmation dialog. loginShee uses it, and it is also passed on to
     * sheeUpdate.
     */
    String thePassword = "";

    /**
     * Label texts captured when edit mode starts. When a value was null, the label and the edit
     * field both got the notInserted text, so an untouched field still equals its snapshot.
     */
    String email_old = "";
    String telemovel_old = "";
    String nome_old = "";
    String localidade_old = "";
    String nif_old = "";
    String sexo_old = "";

    TextView toolbar_title;
    /**
     * Covers the form until the first login succeeds. Only the 200 branch of login hides it.
     */
    ConstraintLayout viewNotReady;
    /**
     * Both photo icons are visible only in edit mode. The remove icon also needs a photo to be
     * present.
     */
    ImageView removeImage;
    ImageView editImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before loadElementsUi looks up views. The views must be bound
        // before login, because its callback writes into them.
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_user_profile);
        reloadConfigs();
        loadElementsUi();
        login();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on each return to the screen, including after the image picker. reloadConfigs
        // reads the database only while PAYMENT_SERVICE is empty.
        reloadConfigs();
    }

    private void loadElementsUi(){
        // Visible from the start so a half-filled form never shows before the login response
        // arrives.
        viewNotReady = findViewById(R.id.viewNotReady);
        viewNotReady.setVisibility(View.VISIBLE);
        removeImage = findViewById(R.id.removeImage);
        removeImage.setVisibility(View.GONE);
        editImage = findViewById(R.id.editImage);
        editImage.setVisibility(View.GONE);
        // Attached once here. The icon stays hidden until clickButton or onActivityResult shows
        // it.
        clickRemoveImage();
        Toolbar body = findViewById(R.id.toolbar);
        // An empty toolbar title means only the custom toolbar_title text is shown.
        body.setTitle("");
        toolbar_title = body.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.myData));
        setSupportActionBar(body);
        // The up arrow is handled by onSupportNavigateUp, which acts as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        button = (TextView) findViewById(R.id.button);
        clickButton();


        profile_image = findViewById(R.id.profile_image);
        clickProfile_image();

        user_profile_email = findViewById(R.id.user_profile_email);
        user_profile_email_et = findViewById(R.id.user_profile_email_et);
        // Disabled and unfocusable, so the user cannot change it. clickButton still validates and
        // compares it, and updateOurServer still sends it.
        user_profile_email_et.setEnabled(false);
        user_profile_email_et.setFocusable(false);
        user_profile_email_et.setFocusableInTouchMode(false);
        user_profile_mobile_et = findViewById(R.id.user_profile_mobile_et);
        user_profile_mobile = findViewById(R.id.user_profile_mobile);
        user_profile_name = findViewById(R.id.user_profile_name);
        user_profile_name_et = findViewById(R.id.user_profile_name_et);
        user_profile_locality = findViewById(R.id.user_profile_locality);
        user_profile_locality_et = findViewById(R.id.user_profile_locality_et);
        user_profile_nif_et = findViewById(R.id.user_profile_nif_et);
        // Disabled like the email field, so the tax number sent on save is the one login put
        // there.
        user_profile_nif_et.setEnabled(false);
        user_profile_nif_et.setFocusable(false);
        user_profile_nif_et.setFocusableInTouchMode(false);
        user_profile_nif = findViewById(R.id.user_profile_nif);
        birthday_tv = findViewById(R.id.birthday_tv);
        accumulated_tv = findViewById(R.id.accumulated_tv);

        activity_register_sex = findViewById(R.id.activity_register_sex);
        spinnerSex = (Spinner) findViewById(R.id.activity_register_sex_spinner);
        // The order of R.array.sex defines the meaning of each index. login selects by the
        // server's sex value, and updateOurServer sends the index back.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.sex, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSex.setAdapter(adapter);
        // From here on, selection changes update spinnerPosition through onItemSelected.
        spinnerSex.setOnItemSelectedListener(this);
    }

    private void clickRemoveImage(){
        removeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeImage.setVisibility(View.GONE);
                // Clearing avatar to "" makes the next save send an empty avatar. It also lets
                // clickButton see a change when avatar_old was non-empty.
                avatar = "";

                // The placeholder follows the current sex choice. For example, with
                // spinnerPosition 2 the female drawable is shown.
                if(spinnerPosition == 0){
                    profile_image.setImageDrawable(getResources().getDrawable(R.drawable.male));}
                else {
                    profile_image.setImageDrawable(getResources().getDrawable(R.drawable.female));}
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The index is stored before the check below, so the save and the placeholder both use the
        // new choice.
        spinnerPosition = position;

        // A chosen or loaded photo stays when the sex changes. Only the placeholder is swapped.
        if(avatar.equals("")){
            if (spinnerPosition == 0) {
                profile_image.setImageDrawable(getResources().getDrawable(R.drawable.male));
            } else {
                profile_image.setImageDrawable(getResources().getDrawable(R.drawable.female));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Base64 PNG text of the current photo, from the server or the picker. "" means no photo.
     * Declared here, but every method reads the same field.
     */
    String avatar = "";

    private void clickProfile_image(){
        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker only opens in edit mode. In view mode a tap on the photo does
                // nothing.
                if(controll == 1) {
                    // The intent starts as ACTION_PICK, but setAction replaces that with
                    // ACTION_GET_CONTENT for any image type. The result comes back to
                    // onActivityResult under IMG_REQUEST.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent, IMG_REQUEST);
                }
            }
        });
    }

    // Logs in again to get a fresh token before saving the profile changes
    private void loginBeforeSave(){

        // Reads the same columns as login. If the table has several rows, the last row wins. With
        // no rows, the check* values from the earlier login stay.
        DBAdapter adapter = new DBAdapter(UserProfile.this);
        adapter.openDB();
        Cursor cursor = adapter.selectFromUser();
        while (cursor.moveToNext()) {

            checkEmail = cursor.getString(2);
            checkPassword = cursor.getString(3);
            checkMobile = cursor.getString(9);
            checkCard = cursor.getString(7);
            checkTypeLogin = cursor.getString(13);
            checkNif = cursor.getString(15);
        }
        cursor.close();
        adapter.closeDB();

        outputTokenFirebase = Util.TOKEN;

        ApiService service = ApiClient.getService();

        // Same choice of call as login. Type "2" uses the card route when IS_LOGIN_CARD is 1 or
        // Util.isShee is set, and the tax number route otherwise.
        if(checkTypeLogin.equals("1")) {
            request = service.getUserLogin(new Authenticate(checkEmail, "", "", "", "", checkPassword, Util.TOKEN, "1"));
        }
        if(checkTypeLogin.equals("2")){

            if(UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee){
                request = service.getUserLoginCard(new Authenticate("", checkCard, "", "", checkMobile, "", Util.TOKEN, "1"));
            }else{
                request = service.getUserLoginNif(new Authenticate("","",checkNif,"",checkMobile,"",Util.TOKEN,"1"));
            }
        }

        // The call runs asynchronously. updateData only starts after this login answers with 200.
        request.enqueue(new Callback<LoginEmail>() {
            @Override
            public void onResponse(@NonNull Call<LoginEmail> call, @NonNull Response<LoginEmail> response) {

                switch (response.code()) {

                    case 200:

                        // Only the token is taken from this response. The form is not refilled, so
                        // the user's unsaved edits are what updateData sends.
                        LoginEmail login = response.body();
                        userToken = login.getToken();
                        updateData();


                        break;

                    default:

                        // The save button opened the progress dialog before loginBeforeSave, so every exit
                        // path here has to cancel it.
                        controll = 1;
                        progressDialog.cancel();
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(UserProfile.this);
                        builder2.setTitle(R.string.warning);
                        builder2.setMessage(R.string.noLogin)
                                .setCancelable(false)
                                .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {

                                        dialog.cancel();

                                    }
                                });
                        AlertDialog alert2 = builder2.create();
                        alert2.show();

                        break;
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginEmail> call, @NonNull Throwable t) {

                // A network failure keeps edit mode, with controll at 1, and closes the saving
                // dialog, so the next press retries the whole save.
                controll = 1;
                progressDialog.cancel();
                AlertDialog.Builder builder = new AlertDialog.Builder(UserProfile.this, R.style.AlertDialogTheme);
                builder.setTitle(R.string.title_alert_noserver_title);
                builder.setMessage(R.string.title_alert_noserver_body)
                        .setCancelable(false)
                        .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {

                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            }
        });
    }

    private void login(){

        // First load of the screen. It uses the same credential read and login choice as
        // loginBeforeSave, but fills the form instead of saving.
        DBAdapter adapter = new DBAdapter(UserProfile.this);
        adapter.openDB();
        Cursor cursor = adapter.selectFromUser();
        // These positional reads match loginBeforeSave, and both must follow any change to the user table.
        while (cursor.moveToNext()) {

            checkEmail = cursor.getString(2);
            checkPassword = cursor.getString(3);
            checkMobile = cursor.getString(9);
            checkCard = cursor.getString(7);
            checkTypeLogin = cursor.getString(13);
            checkNif = cursor.getString(15);
        }
        cursor.close();
        adapter.closeDB();

        outputTokenFirebase = Util.TOKEN;

        ApiService service = ApiClient.getService();

        // The choice of login call matches loginBeforeSave. Keep the two in step.
        if(checkTypeLogin.equals("1")) {
            request = service.getUserLogin(new Authenticate(checkEmail, "", "", "", "", checkPassword, Util.TOKEN, "1"));
        }
        if(checkTypeLogin.equals("2")){

            if(UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee){
                request = service.getUserLoginCard(new Authenticate("", checkCard, "", "", checkMobile, "", Util.TOKEN, "1"));
            }else{
                request = service.getUserLoginNif(new Authenticate("","",checkNif,"",checkMobile,"",Util.TOKEN,"1"));
            }
        }

        request.enqueue(new Callback<LoginEmail>() {
            @Override
            public void onResponse(@NonNull Call<LoginEmail> call, @NonNull Response<LoginEmail> response) {

                switch (response.code()) {

                    case 200:

                        LoginEmail login = response.body();
                        userToken = login.getToken();

                        // Null mobile, name and locality values become the notInserted text in
                        // both the label and the edit field. This keeps the snapshot taken in
                        // clickButton equal to the untouched input.
                        String mobilePhone = login.getUser().getMobilePhone();
                        if(mobilePhone==null){
                            mobilePhone = "" + getResources().getString(R.string.notInserted);
                        }

                        String name = login.getUser().getName();
                        if(name == null){
                            name = "" + getResources().getString(R.string.notInserted);
                        }

                        user_profile_email.setText(login.getUser().getEmail());
                        user_profile_email_et.setText(login.getUser().getEmail());
                        user_profile_mobile.setText(mobilePhone);
                        user_profile_mobile_et.setText(mobilePhone);
                        user_profile_name_et.setText(name);
                        user_profile_name.setText(name);

                        String locality = login.getUser().getLocality();
                        if(locality == null){
                            locality = "" + getResources().getString(R.string.notInserted);
                        }

                        user_profile_locality_et.setText(locality);
                        user_profile_locality.setText(locality);

                        // The email label is set again with a null-safe value, so a null email
                        // shows as empty text.
                        String email = login.getUser().getEmail();
                        if(email == null){
                            email = "";
                        }
                        user_profile_email.setText(email);

                        // An empty tax number leaves the edit field "" while the label below shows
                        // the notInserted text.
                        String taxNumber = login.getUser().getTaxNumber();
                        if(taxNumber == null){
                            taxNumber = "";
                        }
                        user_profile_nif_et.setText(taxNumber);

                        String taxNumberCheck = taxNumber;
                        if(TextUtils.isEmpty(taxNumberCheck)){
                            taxNumber = "" + getResources().getString(R.string.notInserted);
                        }

                        user_profile_nif.setText(taxNumber);
                        // The server's sex value is used directly as the spinner index. The label
                        // then copies the text of that item.
                        spinnerPosition = login.getUser().getSex();
                        spinnerSex.setSelection(spinnerPosition);
                        activity_register_sex.setText(spinnerSex.getSelectedItem().toString());
                        // Parsed from text, clamped at zero, and shown with two decimals in the
                        // device locale. For example, "7.5" shows as 7.50€ and "-3.5" shows as
                        // 0.00€.
                        double accumulated = Double.parseDouble(login.getUser().getAccumulated());
                        if(accumulated < 0){
                            accumulated = 0;
                        }
                        accumulated_tv.setText(String.format("%.2f", accumulated) + "€");

                        if(login.getUser().getBirthday()!=null) {
                            birthday_tv.setText(login.getUser().getBirthday());
                        }else{
                            birthday_tv.setText("Não inserido.");
                        }

                        // A null avatar becomes "" and gets the placeholder for the current sex. A
                        // non-empty one is decoded into the photo. An empty string leaves the
                        // photo as it is.
                        avatar = login.getUser().getAvatar();
                        if(avatar==null){
                            avatar = "";

                            if(spinnerPosition == 0){
                                profile_image.setImageDrawable(getResources().getDrawable(R.drawable.male));}
                            else {
                                profile_image.setImageDrawable(getResources().getDrawable(R.drawable.female));}

                        }else if(!avatar.equals("")) {

                            Bitmap decoded = decodeBase64(avatar);
                            profile_image.setImageBitmap(decoded);
                        }

                        // Sets the baseline that clickButton compares against, then removes the
                        // cover.
                        avatar_old = avatar;
                        viewNotReady.setVisibility(View.GONE);

                        break;

                    default:

                        // No progress dialog is open during the first load, so unlike loginBeforeSave this
                        // path cancels none. viewNotReady also stays visible.
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(UserProfile.this);
                        builder2.setTitle(R.string.warning);
                        builder2.setMessage(R.string.noLogin)
                                .setCancelable(false)
                                .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {

                                        dialog.cancel();

                                    }
                                });
                        AlertDialog alert2 = builder2.create();
                        alert2.show();

                        break;
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginEmail> call, @NonNull Throwable t) {

                // As on a non-200 answer, the cover stays up and no retry is made. The dialog only
                // closes itself.
                AlertDialog.Builder builder = new AlertDialog.Builder(UserProfile.this, R.style.AlertDialogTheme);
                builder.setTitle(R.string.title_alert_noserver_title);
                builder.setMessage(R.string.title_alert_noserver_body)
                        .setCancelable(false)
                        .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {

                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            }
        });
    }

    private void updateData(){
        // Both routes end in updateOurServer. The Shee route first asks for a password and talks
        // to the Shee service.
        if(Util.isShee){
            updateSheeServer();
        }else{
            updateOurServer();
        }
    }

    /**
     * The entered password is kept in thePassword for the Shee login. Cancelling closes the
     * dialog and the saving progress, and leaves the form in edit mode.
     */
    public void showPasswordConfirmationDialog(Context context) {
        // The dialog is built on the given context, and its view is inflated without a parent.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_password_confirmation, null);

        EditText passwordEditText = view.findViewById(R.id.passwordEditText);

        builder.setView(view)
                .setTitle(getResources().getString(R.string.warning))
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The password is read at the moment of the tap. loginShee starts before
                        // this dialog closes.
                        thePassword = passwordEditText.getText().toString();
                        loginShee();
                        dialog.cancel();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.dialog_permissions_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        controll = 1;
                        progressDialog.cancel();
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    private void updateSheeServer(){
        // Only opens the prompt. The save continues from the dialog's positive button.
        showPasswordConfirmationDialog(UserProfile.this);
    }

    private void loginShee(){

        // Logs in with the email label text, which holds the server email because the email field
        // cannot be edited.
        SheeAPI.getService().login(new AuthenticateShee(user_profile_email.getText().toString(), thePassword)).enqueue(new Callback<SheeResponse>() {
            @Override
            public void onResponse(Call<SheeResponse> call, Response<SheeResponse> response) {

                // Only a 200 answer that includes a user goes on to sheeUpdate, using the returned
                // values and token.
                if(response.code() == 200){

                    SheeResponse body = response.body();

                    if(body.getUser()!=null){

                        // Util.didVeridySheeToday is set to true once the Shee login returns a
                        // user.
                        Util.didVeridySheeToday=true;

                        sheeUpdate(body.getUser().getEmail(),
                                body.getUser().getName(),
                                body.getUser().getGender(),
                                body.getUser().getBirthdate(),
                                body.getUser().getLocality(),
                                body.getUser().getMobile(),
                                body.getUser().getNif(),
                                thePassword,
                                body.getUser().getToken());

                    }else{
                        // A 200 answer without a user ends the save silently: edit mode stays and
                        // the saving dialog closes with no message.
                        controll = 1;
                        progressDialog.cancel();
                    }
                }else{
                    // Any other status code keeps edit mode and shows the no-server text as a
                    // toast.
                    controll = 1;
                    progressDialog.cancel();
                    Toast.makeText(UserProfile.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<SheeResponse> call, Throwable t) {
                controll = 1;
                progressDialog.cancel();
                Toast.makeText(UserProfile.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
            }
        });

    }

    private void sheeUpdate(String email, String name, String gender, String birthdate, String locality, String mobile, String nif, String password, String token){

        // Email, tax number and birthdate come from the Shee login response. Name, locality and
        // mobile come from the edit fields.
        SheeService service = SheeAPI.getService();
        UpdateShee shee;

        // The gender argument is replaced using the spinner. Index 1 gives "M", 2 gives "F", and
        // any other index, 0 included, gives "N".
        if(spinnerPosition==1){
            gender = "M";
        }else if(spinnerPosition==2){
            gender = "F";
        }else{
            gender = "N";
        }

        shee = new UpdateShee(email,
                nif,
                user_profile_name_et.getText().toString(),
                user_profile_locality_et.getText().toString(),
                gender,
                birthdate,
                user_profile_mobile_et.getText().toString());

        // Both the success and the failure callbacks continue to updateOurServer, so the app
        // server save runs whatever the Shee update returns.
        service.update(token, shee).enqueue(new Callback<SheeResponse>() {

            @Override
            public void onResponse(Call<SheeResponse> call, Response<SheeResponse> response) {
                updateOurServer();
            }

            @Override
            public void onFailure(Call<SheeResponse> call, Throwable t) {
                updateOurServer();
            }
        });
    }

    private void updateOurServer(){

         // Sends the token from the latest login, the current edit field texts, avatar and the
         // spinner index as an int.
         Call<UpdateUser> request2 = ApiClient.getService().updateUser(userToken, user_profile_email_et.getText().toString(), avatar, user_profile_name_et.getText().toString(), user_profile_locality_et.getText().toString(), user_profile_mobile_et.getText().toString(), user_profile_nif_et.getText().toString(), spinnerPosition);

               request2.enqueue(new Callback<UpdateUser>() {
                   @Override
                   public void onResponse(@NonNull Call<UpdateUser> call, @NonNull Response<UpdateUser> response) {

                       switch (response.code()) {
                           case 200:

                               // If the email differs from the snapshot, a blocking dialog
                               // follows. Its OK removes the local user, opens MainActivity and
                               // finishes every activity in the task, so the user must sign in
                               // again.
                               if(!user_profile_email_et.getText().toString().equals(email_old)){
                                   AlertDialog.Builder builder2 = new AlertDialog.Builder(UserProfile.this);
                                   builder2.setTitle(R.string.warning);
                                   builder2.setMessage(getResources().getString(R.string.msg_validate_update_email))
                                           .setCancelable(false)
                                           .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                               public void onClick(final DialogInterface dialog, int id) {

                                                   DBAdapter adapter = new DBAdapter(UserProfile.this);
                                                   adapter.openDB();
                                                   adapter.removerUser();
                                                   adapter.closeDB();

                                                   Intent i = new Intent(UserProfile.this, MainActivity.class);
                                                   startActivity(i);
                                                   finishAffinity();

                                               }
                                           });
                                   AlertDialog alert2 = builder2.create(); alert2.show();
                               }
                               // Back to view mode: each label copies its edit text. controll is
                               // already 0 from clickButton.
                               user_profile_email.setVisibility(View.VISIBLE);
                               user_profile_email_et.setVisibility(View.GONE);

                               user_profile_name.setText(user_profile_name_et.getText().toString());
                               user_profile_name.setVisibility(View.VISIBLE);
                               user_profile_name_et.setVisibility(View.GONE);

                               user_profile_locality.setText(user_profile_locality_et.getText().toString());
                               user_profile_locality.setVisibility(View.VISIBLE);
                               user_profile_locality_et.setVisibility(View.GONE);

                               user_profile_mobile.setText(user_profile_mobile_et.getText().toString());
                               user_profile_mobile.setVisibility(View.VISIBLE);
                               user_profile_mobile_et.setVisibility(View.GONE);

                               user_profile_nif.setText(user_profile_nif_et.getText().toString());
                               user_profile_nif.setVisibility(View.VISIBLE);
                               user_profile_nif_et.setVisibility(View.GONE);

                               activity_register_sex.setText(spinnerSex.getSelectedItem().toString());
                               activity_register_sex.setVisibility(View.VISIBLE);
                               spinnerSex.setVisibility(View.GONE);

                               button.setText("Editar");
                               editImage.setVisibility(View.GONE);
                               removeImage.setVisibility(View.GONE);

                               // The saving dialog closes, and the saved avatar becomes the new
                               // baseline for the next edit.
                               progressDialog.cancel();
                               avatar_old = avatar;

                               break;
                           // A 405 answer keeps edit mode, with controll at 1, and shows the data
                           // error dialog.
                           case 405:

                               controll = 1;
                               progressDialog.cancel();
                               AlertDialog.Builder builder22 = new AlertDialog.Builder(UserProfile.this);
                               builder22.setTitle(R.string.activity_register_title_alert_sended_again_title);
                               builder22.setMessage(R.string.activity_register_title_alert_errordata_body)
                                       .setCancelable(false)
                                       .setNegativeButton(R.string.activity_register_title_alert_sended_again_ok, new DialogInterface.OnClickListener() {
                                           public void onClick(final DialogInterface dialog, int id) {

                                               dialog.cancel();
                                           }
                                       });
                               AlertDialog alert22 = builder22.create(); alert22.show();

                               break;
                           default:

                               // Any other status code also keeps edit mode and shows a generic
                               // server error.
                               controll = 1;
                               progressDialog.cancel();
                               AlertDialog.Builder builder = new AlertDialog.Builder(UserProfile.this);
                               builder.setTitle(R.string.warning);
                               builder.setMessage(R.string.erroServidor)
                                       .setCancelable(false)
                                       .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                           public void onClick(final DialogInterface dialog, int id) {
                                               dialog.cancel();
                                           }
                                       });
                               AlertDialog alert = builder.create();
                               alert.show();

                               break;
                       }
                   }

                   @Override
                   public void onFailure(@NonNull Call<UpdateUser> call, @NonNull Throwable t) {

                       // A network failure on the update keeps edit mode like the error codes do.
                       controll = 1;
                       progressDialog.cancel();
                       AlertDialog.Builder builder = new AlertDialog.Builder(UserProfile.this, R.style.AlertDialogTheme);
                       builder.setTitle(R.string.title_alert_noserver_title);
                       builder.setMessage(R.string.title_alert_noserver_body)
                               .setCancelable(false)
                               .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                   public void onClick(final DialogInterface dialog, int id) {

                                       dialog.cancel();
                                   }
                               });
                       AlertDialog alert = builder.create();
                       alert.show();

                   }
               });

    }

    private void clickButton(){
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // At 0 this press enters edit mode. At 1 it attempts a save.
                if(controll == 0){

                    controll = 1;
                    // The snapshots come from the labels, not the edit fields, so the comparison
                    // on save measures edits against what was displayed.
                    email_old = user_profile_email.getText().toString();
                    user_profile_email.setVisibility(View.GONE);
                    user_profile_email_et.setVisibility(View.VISIBLE);
                    telemovel_old = user_profile_mobile.getText().toString();
                    user_profile_mobile.setVisibility(View.GONE);
                    user_profile_mobile_et.setVisibility(View.VISIBLE);
                    nome_old = user_profile_name.getText().toString();
                    user_profile_name_et.setVisibility(View.VISIBLE);
                    user_profile_name.setVisibility(View.GONE);
                    localidade_old = user_profile_locality.getText().toString();
                    user_profile_locality_et.setVisibility(View.VISIBLE);
                    user_profile_locality.setVisibility(View.GONE);
                    nif_old = user_profile_nif.getText().toString();
                    user_profile_nif_et.setVisibility(View.VISIBLE);
                    user_profile_nif.setVisibility(View.GONE);
                    sexo_old = activity_register_sex.getText().toString();
                    activity_register_sex.setVisibility(View.GONE);
                    spinnerSex.setVisibility(View.VISIBLE);
                    editImage.setVisibility(View.VISIBLE);

                    // The remove icon appears only when a photo was loaded or saved before.
                    if(!avatar_old.equals("")){
                        removeImage.setVisibility(View.VISIBLE);
                    }

                    button.setText(getResources().getString(R.string.changepassword_save));

                }else{

                    // Drops to 0 before the checks. The no-change branch leaves it there, and the
                    // save failure paths set it back to 1.
                    controll = 0;

                    // Sex is compared by the spinner item text. For example, if only the name
                    // changed, this test fails and the save branch runs.
                    if(email_old.equals(user_profile_email_et.getText().toString()) &&
                            avatar_old.equals(avatar) &&
                            telemovel_old.equals(user_profile_mobile_et.getText().toString()) &&
                            nome_old.equals(user_profile_name_et.getText().toString()) &&
                            localidade_old.equals(user_profile_locality_et.getText().toString()) &&
                            nif_old.equals(user_profile_nif_et.getText().toString()) &&
                            sexo_old.equals(spinnerSex.getSelectedItem().toString())){

                        // Nothing changed, so the form returns to view mode with no network call.
                        user_profile_email.setVisibility(View.VISIBLE);
                        user_profile_email_et.setVisibility(View.GONE);
                        user_profile_name.setVisibility(View.VISIBLE);
                        user_profile_name_et.setVisibility(View.GONE);
                        user_profile_locality.setVisibility(View.VISIBLE);
                        user_profile_locality_et.setVisibility(View.GONE);
                        user_profile_mobile.setVisibility(View.VISIBLE);
                        user_profile_mobile_et.setVisibility(View.GONE);
                        user_profile_nif.setVisibility(View.VISIBLE);
                        user_profile_nif_et.setVisibility(View.GONE);
                        activity_register_sex.setVisibility(View.VISIBLE);
                        spinnerSex.setVisibility(View.GONE);
                        editImage.setVisibility(View.GONE);
                        removeImage.setVisibility(View.GONE);
                        button.setText(getResources().getString(R.string.editData));

                    }else{

                            // The email is validated before any request, even though its field
                            // cannot be edited.
                            if (!isValidEmail(user_profile_email_et.getText().toString())){
                                Toast.makeText(UserProfile.this, getResources().getString(R.string.emailNotValid), Toast.LENGTH_LONG).show();

                            }else {


                                // A changed email needs confirmation first, because a successful
                                // save then signs the user out. Choosing No keeps edit mode with
                                // controll at 1.
                                if(!email_old.equals(user_profile_email_et.getText().toString())){

                                    AlertDialog.Builder builder2 = new AlertDialog.Builder(UserProfile.this);
                                    builder2.setTitle(R.string.warning);
                                    builder2.setMessage(getResources().getString(R.string.msg_warning_update_email))
                                            .setCancelable(false)
                                            .setNegativeButton(R.string.missingDataNo, new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, int id) {
                                                    controll = 1;
                                                    dialog.cancel();
                                                }
                                            })
                                            .setPositiveButton(R.string.missingDataYes, new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, int id) {

                                                    // The dialog must exist before loginBeforeSave, since its
                                                    // callbacks and those of updateOurServer cancel it.
                                                    progressDialog = new ProgressDialog(UserProfile.this);
                                                    progressDialog.setMessage(getResources().getString(R.string.savingData));
                                                    progressDialog.setCancelable(false);
                                                    progressDialog.show();

                                                    loginBeforeSave();
                                                }
                                            });
                                    AlertDialog alert2 = builder2.create(); alert2.show();

                                }else{

                                    // The email is unchanged, so the save starts at once with the
                                    // same dialog and login sequence.
                                    progressDialog = new ProgressDialog(UserProfile.this);
                                    progressDialog.setMessage(getResources().getString(R.string.savingData));
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();

                                    loginBeforeSave();
                                }
                            }
                    }
                }
            }
        });
    }

    private void reloadConfigs(){

        // The database is read only while the payment service setting is empty. A non-empty value
        // skips it.
        String paymentService = UtilConfigs.PAYMENT_SERVICE;

        if(TextUtils.isEmpty(paymentService)){

            // Calls selectConfigs between openDB and closeDB. Nothing it returns is used here.
            DBAdapter adapter = new DBAdapter(UserProfile.this);
            adapter.openDB();
            adapter.selectConfigs();
            adapter.closeDB();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only a successful picker result that carries data. Other results leave the photo
        // and avatar unchanged.
        if(requestCode == IMG_REQUEST && resultCode == RESULT_OK && data != null){

            Uri path = data.getData();
            try{
                // The full image is loaded, shown at once, then encoded into avatar, so the next
                // save sends it. On IOException the trace is printed and avatar keeps its old
                // value.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), path);
                profile_image.setImageBitmap(bitmap);

                avatar = encodeBase64(bitmap);
                removeImage.setVisibility(View.VISIBLE);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String encodeBase64(Bitmap bitmap){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect. Base64.DEFAULT breaks the output
        // into lines.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    private Bitmap decodeBase64(String input){
        // Flag 0 is Base64.DEFAULT, matching encodeBase64. If the bytes are not an image,
        // decodeByteArray returns null.
        byte[] decodeBytes = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodeBytes,0, decodeBytes.length);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Null or empty input returns false without running the pattern. Otherwise the whole text must
     * match Patterns.EMAIL_ADDRESS, so any text without an @ fails.
     */
    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }



}
