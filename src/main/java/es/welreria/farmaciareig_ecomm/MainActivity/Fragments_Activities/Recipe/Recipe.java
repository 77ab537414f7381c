/*
 * Shows the signed-in user's prescriptions and lets them submit a new one in one of three ways: as
 * pasted SMS text, as three typed codes, or as a camera photo. On start the activity reads the
 * stored user row and logs in through the API for a token. It then fetches the prescription list,
 * fills the ListView and either announces ready prescriptions or opens the add menu. Each add form
 * saves its input into fields and routes through openDialogCloseCounties to a sender that posts an
 * AddRecept request. A successful send shows the spinner and runs verifyUserData again to reload
 * the list. The dialogs are kept in shared fields, because each form's cancel button re-shows the
 * add menu held in dialog.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.AddRecept.AddRecept;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetReceps.GetReceps;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.RecepiesObject;
import es.welreria.farmaciareig_ecomm.Functions.MessagesAlert;
import es.welreria.farmaciareig_ecomm.Functions.SideMenu.SideMenu;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.ListView.RecipeListAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.Object.RecipeObject;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most state sits in fields shared between dialogs, click listeners and asynchronous callbacks.
 * Field values set in one step are read by a later step, so the order in which the dialogs run
 * matters.
 */
public class Recipe extends AppCompatActivity {
    //firebase
    String checkEmail = "", checkPassword = "", checkMobile = "", checkCard = "", checkTypeLogin = "", outputTokenFirebase = "",
            userToken = "", checkNif = "";
    /**
     * Checkbox state of the SMS form, toggled between 0 and 1 by its icon and sent as the
     * generic-product flag by addRecipeSMS. The credential fields above are filled from the local
     * user row by verifyUserData and used only to build the login request.
     */
    int controlImg4 = 0;
    //
    int groupMenu = 0;
    /**
     * Prescription number parsed from the SMS text. addRecipeSMS sends it and clears it in
     * onResponse.
     */
    String numeroReceita ="";
    /**
     * Dispensing code parsed from the SMS, or the whole SMS text when no number could be parsed.
     */
    String theDispensa ="";
    /**
     * Right-of-option code parsed from the SMS text, cleared together with numeroReceita.
     */
    String theDireito ="";
    //dialog
    LinearLayout ll_loading;
    LinearLayout dialog_main_sms;
    LinearLayout dialog_main_codes;
    EditText fragment_et_sms;
    CheckBox check_generic;
    /**
     * The three values typed in the codes form, copied here only after validation passes and read
     * by addRecipeWithCodes.
     */
    String dialog_code1Txt="";
    String dialog_code2Txt="";
    String dialog_code3Txt="";
    /**
     * Free-text notes from whichever form was saved last. All three senders read it, and each one
     * clears it when a response arrives.
     */
    String obsRecipe="";
    EditText input_obs_recipe;

    //dialog menu
    LinearLayout dialog_main_menu;
    /**
     * Holds the add-menu dialog built by clickBottom or by the ll_bottom listener. Each form's
     * cancel button calls dialog.show() on this instance to return to the menu.
     */
    AlertDialog dialog;
    /**
     * Photo form dialog, dismissed by the photo upload callback on success.
     */
    AlertDialog dialog2;
    /**
     * Codes form dialog, dismissed both after enqueueing the request and again on a 200 response.
     */
    AlertDialog dialog3;
    /**
     * SMS form dialog, dismissed both after enqueueing the request and again on a 200 response.
     */
    AlertDialog dialog4;
    //

    //paginas em dialog
    ImageView photo_recipe;
    /**
     * Both image views are rebound each time the photo form is opened, so onActivityResult draws
     * the captured image into the form currently showing.
     */
    ImageView take_photo_recipe;
    //

    //Toolbar
    AppBarLayout mAppBarLayout;
    Toolbar toolbar;
    TextView toolbar_title;
    //
    //Drawer
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToogle;

    //permissao camera
    private static final int PERMISSION_CODE = 1000;
    /**
     * PERMISSION_CODE is matched in onRequestPermissionsResult and IMAGE_CAPTURE_CODE in
     * onActivityResult. The two values only need to differ from each other.
     */
    private static final int IMAGE_CAPTURE_CODE = 1001;
    /**
     * MediaStore row that the camera app writes the full-size photo into. The upload task reads
     * the bitmap back from this URI.
     */
    Uri image_uri;
    /**
     * Set to 1 only when a capture returns RESULT_OK with a URI. It is reset to 0 by clickBottom,
     * by the photo form's cancel button and after the upload is enqueued. The photo form refuses
     * to save while it is 0.
     */
    int takePhoto =0;
    //
    //controlo de tudo
    int controlImg2 =0 ;
    /**
     * Checkbox states of the codes form and the photo form, sent as the generic flag by their
     * senders.
     */
    int controlImg3 =0 ;
    //listview
    private ListView lv;
    /**
     * Built in loadUIElements over the same list object as theObject, so retrieve changes the
     * adapter's data by clearing and refilling that list.
     */
    private RecipeListAdapter adapter;
    private ArrayList<RecipeObject> theObject = new ArrayList<>();
    /**
     * Bottom bar; tapping it opens the add menu through click_ll_bottom.
     */
    LinearLayout ll_bottom;
    //
    //progress
    private ProgressDialog dialogLoad;
    /**
     * Progress dialog for a submission. Each sender, and the photo form's save button, creates a
     * new one, and the response callbacks dismiss it.
     */
    private ProgressDialog progressDialog2;
    //

    //Lista de localizaçao fo concelhos
    private StringBuilder counties = new StringBuilder();
    private AlertDialog dialogCloseCounties;


    /**
     * The order here matters. broadcastApp must be set before the receiver is registered and
     * matched. The views and adapter must exist before verifyUserData's callbacks fill them.
     * showSpinner must run before verifyUserData, because every outcome of that chain cancels or
     * dismisses dialogLoad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe);

        // Prefix for the broadcast actions sent and received by this screen, taken from a string
        // resource.
        broadcastApp = getResources().getString(R.string.app_name_broadcast);

        // groupMenu 1 means that leaving this screen starts MainActivity and clears the task; any
        // other value just finishes. getExtras() is null when the intent carries no extras, so
        // callers must pass this extra.
        groupMenu = getIntent().getExtras().getInt("groupMenu");
        // Loads configuration from the local database only if it has not been loaded yet, before
        // the login code reads UtilConfigs.IS_LOGIN_CARD.
        reloadConfigs();
        //load UI

        loadUIElements();

       // Fills counties before any add menu can be built, because the menu shows the county list
       // text.
       loadCountiesEnterprises();
        //progress dialog
        showSpinner();
        //load user and recipes
        verifyUserData();

        // From Android 14 on, a receiver registered at runtime must state whether it is exported.
        // RECEIVER_NOT_EXPORTED keeps it to broadcasts sent from within the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(broadcast_openRecipe, new IntentFilter(broadcastApp + "closeRecipe.action"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcast_openRecipe, new IntentFilter(broadcastApp + "closeRecipe.action"));
        }
    }


    /**
     * Reacts to the close-recipe action by broadcasting the open-shopping-cart action and closing
     * this screen.
     */
    BroadcastReceiver broadcast_openRecipe = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits the actions, so this check only guards against an action
            // with a different name.
            if (intent.getAction().equals(broadcastApp+"closeRecipe.action")) {
                Intent intent2 = new Intent(broadcastApp+"openShoppingCar.action");
                sendBroadcast(intent2);
                finish();
            }
        }
    };

    /**
     * Set in onCreate. The receiver above reads it only when a broadcast arrives, which is after
     * it has been set.
     */
    String broadcastApp = "";


    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onDestroy (){
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(broadcast_openRecipe);
        super.onDestroy();
    }

    /**
     * Reads the stored user, logs in again for a fresh token and then calls getRecipes. Runs from
     * onCreate and again after each successful submission.
     */
    private void verifyUserData(){
        DBAdapter mDbHelper = new DBAdapter(this);
        mDbHelper.openDB();
        Cursor cursor_user = mDbHelper.selectFromUser();
        int user_id = 0;
        // If the table holds several rows, the values of the last row win.
        while (cursor_user.moveToNext()) {
            // Columns are read by fixed position in the user table: 1 id, 2 email, 3 password, 7
            // card, 9 mobile, 13 login type, 15 NIF.
            user_id = cursor_user.getInt(1);
            checkEmail = cursor_user.getString(2);
            checkPassword = cursor_user.getString(3);
            checkMobile = cursor_user.getString(9);
            checkCard = cursor_user.getString(7);
            checkTypeLogin = cursor_user.getString(13);
            checkNif = cursor_user.getString(15);
        }
        // getCount is taken before close, while the cursor is still valid.
        int userCount = cursor_user.getCount();
        cursor_user.close();
        mDbHelper.closeDB();

        //se estiver vazio ou nao fez login
        if (userCount == 0) {
            // No stored user: the spinner is cancelled and a dialog that cannot be cancelled
            // forces the user to leave the screen.
            dialogLoad.cancel();
            AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this);
            builder.setTitle(R.string.warning);
            builder.setMessage(R.string.noLogin2)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Same exit rule as onBackPressed: groupMenu 1 restarts MainActivity
                            // and finishes every activity in the task.
                            if(groupMenu == 1) {
                                startActivity(new Intent(Recipe.this, MainActivity.class));
                                finishAffinity();
                            } else {
                                finish();
                            }
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        } else if(user_id>0) {
            // Uses the push token kept in Util, which is also sent inside every login payload
            // below.
            outputTokenFirebase = Util.TOKEN;
            Log.d("FcmToken", "Refreshed token: " + outputTokenFirebase);
            ApiService apiService = ApiClient.getService();
            // Login type "1" is email and password. Type "2" is the mobile number with either the
            // card number or the NIF.
            if (checkTypeLogin.equals("1")) {
                request = apiService.getUserLogin(new Authenticate(checkEmail,"","","","",checkPassword,Util.TOKEN,"1"));
            }
            if (checkTypeLogin.equals("2")) {
                // The card path is taken when the card-login config equals 1 or when Util.isShee
                // is set; otherwise the NIF path is used.
                if (UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee) {
                    request = apiService.getUserLoginCard(new Authenticate("",checkCard, "","",checkMobile,"",Util.TOKEN,"1"));
                }else{
                    request = apiService.getUserLoginNif(new Authenticate("","",checkNif,"",checkMobile,"",Util.TOKEN,"1"));
                }
            }
            // Retrofit on Android delivers these callbacks on the main thread, so they can build
            // dialogs directly.
            request.enqueue(new Callback<LoginEmail>() {
                @Override
                public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                    // Only HTTP 200 counts as a login. The returned token is kept in userToken,
                    // which getRecipes and all three senders use.
                    if (response.code() == 200) {
                        LoginEmail loginEmail = response.body();
                        userToken = loginEmail.getToken();
                        getRecipes();
                    } else {
                        // A rejected login keeps the user on the screen with a warning; no list is
                        // loaded.
                        dialogLoad.cancel();
                        AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this);
                        builder.setTitle(R.string.warning);
                        builder.setMessage(R.string.noLogin)
                                .setCancelable(false)
                                .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }

                @Override
                public void onFailure(Call<LoginEmail> call, Throwable t) {
                    // Network or parsing failure: the spinner is cancelled and a
                    // server-unavailable dialog is shown.
                    dialogLoad.cancel();
                    AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this, R.style.AlertDialogTheme);
                    builder.setTitle(R.string.title_alert_noserver_title);
                    builder.setMessage(R.string.title_alert_noserver_body)
                            .setCancelable(false)
                            .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        } else {
            // A row exists but its id is not positive: the spinner closes and nothing else
            // happens.
            dialogLoad.cancel();
        }
    }

    /**
     * The login call built by verifyUserData for the stored login type.
     */
    private Call<LoginEmail> request;

    /**
     * Fetches the user's prescriptions with userToken, which must already be set by a successful
     * login.
     */
    private void getRecipes(){
        ApiService apiService = ApiClient.getService();

        Call<GetReceps> call = apiService.getReceps(userToken);

        call.enqueue(new Callback<GetReceps>() {
            @Override
            public void onResponse(Call<GetReceps> call, Response<GetReceps> response) {
                if (response.code() == 200) {
                    GetReceps body = response.body();

                    // An empty list with no photo pending opens the add menu directly and leaves
                    // theObject untouched. Any other result goes through retrieve, which also
                    // opens the menu when the list turns out empty.
                    if(body.getRecepiesObject().size() == 0 && takePhoto == 0){
                        dialogLoad.dismiss();
                        clickBottom();
                    }else{
                        retrieve(body);
                    }
                } else {
                    // Any status other than 200 ends the screen when the user confirms.
                    dialogLoad.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this);
                    builder.setTitle(getResources().getString(R.string.noactivate_title));
                    builder.setMessage(getResources().getString(R.string.title_alert_noserver_body))
                            .setCancelable(false)
                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
                    AlertDialog alert3 = builder.create();
                    alert3.show();
                }
            }
            @Override
            public void onFailure(Call<GetReceps> call, Throwable t) {
                // Same exit on a transport failure.
                dialogLoad.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this);
                builder.setTitle(getResources().getString(R.string.noactivate_title));
                builder.setMessage(getResources().getString(R.string.title_alert_noserver_body))
                        .setCancelable(false)
                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                AlertDialog alert3 = builder.create();
                alert3.show();
            }
        });
    }

    /**
     * Turns the server records into RecipeObject items. Each null string becomes "", so the equals
     * checks on status and final message below never see null.
     */
    private void retrieve(GetReceps body) {
        // Clearing first makes a reload replace the list instead of appending to it.
        theObject.clear();
        for(RecepiesObject getmData : body.getRecepiesObject()){
            RecipeObject collectedData  = new RecipeObject();
            collectedData .setId(getmData.getId());
            if(getmData.getBarcode() == null){
                collectedData .setBarcode("");
            }else{
                collectedData .setBarcode(getmData.getBarcode());
            }
            if(getmData.getCode_access() == null){
                collectedData .setCode_access("");
            }else{
                collectedData .setCode_access(getmData.getCode_access());
            }
            if(getmData.getCode_right() == null){
                collectedData .setCode_right("");
            }else{
                collectedData .setCode_right(getmData.getCode_right());
            }
            if(getmData.getNumber() == null){
                collectedData .setNumber("");
            }else{
                collectedData .setNumber(getmData.getNumber());
            }
            if(getmData.getImage() == null){
                collectedData .setImage("");
            }else{
                collectedData .setImage(getmData.getImage());
            }
            if(getmData.getObs() == null){
                collectedData .setObs("");
            }else{
                collectedData .setObs(getmData.getObs());
            }
            if(getmData.getStatus() == null){
                collectedData .setStatus("");
            }else{
                collectedData .setStatus(getmData.getStatus());
            }
            if(getmData.getUpdated_at() == null){
                collectedData .setDate("");
            }else{
                // The list shows updated_at as the record date.
                collectedData .setDate(getmData.getUpdated_at());
            }
            if(getmData.getPendingUserData() == null){
                collectedData .setPendingUserData("");
            }else{
                collectedData .setPendingUserData(getmData.getPendingUserData());
            }
            if(getmData.getFinalMessage() == null){
                collectedData .setFinalMessage("");
            }else{
                collectedData .setFinalMessage(getmData.getFinalMessage());
            }
            theObject.add(collectedData);
        }


        if(theObject.size() > 0){
            // Setting the adapter again makes the ListView redraw from the refilled list.
            lv.setAdapter(adapter);
            Boolean ready = false;
            for (RecipeObject item : theObject){
                // A record counts as ready only with status "completed" and final message "OK".
                // For example, status "completed" with an empty final message does not count.
                if(item.getStatus().equals("completed") && item.getFinalMessage().equals("OK") && !item.getFinalMessage().equals("")){
                    ready = true;
                    // One alert is built and shown for each ready record. dialogRecipe keeps only
                    // the last one built.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this);
                    builder.setTitle("Aviso");
                    builder.setMessage("A sua receita nº"+item.getId()+" esta pronta a ser utilizada!")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialogRecipe.dismiss();
                                }
                            });
                    dialogRecipe = builder.create();
                    dialogRecipe.show();
                }
            }

            // The add menu opens only when no record is ready, so ready alerts and the menu never
            // appear together here.
            if(!ready){
                clickBottom();
            }

        }else{
            clickBottom();
        }

        // Runs after the dialogs above are created, so the spinner closes in every branch of this
        // method.
        dialogLoad.dismiss();
    }
    private AlertDialog dialogRecipe;
    /**
     * Sets up the toolbar, the list and the bottom-bar listener; onCreate calls it before any
     * network result arrives.
     */
    private void loadUIElements() {
            mAppBarLayout = findViewById(R.id.activity_main_appBarLayout);
            mAppBarLayout.setVisibility(View.VISIBLE);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("");
            toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbar_title.setText(getResources().getString(R.string.receitas_text));
            setSupportActionBar(toolbar);
            // The up arrow leads to onSupportNavigateUp, which applies the back behaviour.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ll_bottom = findViewById(R.id.ll_bottom);
               lv =(ListView) findViewById(R.id.listView);
           // The adapter gets the list object itself, not a copy of it.
           adapter = new RecipeListAdapter(this, theObject);
              lv.setAdapter(adapter);
              click_ll_bottom();
    }

    /**
     * Builds the add menu and stores it in dialog. Each button closes the menu and opens its form,
     * and each form's cancel button shows this same dialog again.
     */
    private void clickBottom(){
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Recipe.this);
        View mView = getLayoutInflater().inflate(R.layout.dialog_add_recipe, null);
        dialog_main_menu = mView.findViewById(R.id.dialog_main_menu);
        ll_loading = mView.findViewById(R.id.ll_loading);


        dialog_main_menu.setVisibility(View.VISIBLE);
        ll_loading.setVisibility(View.GONE);

        Button sms = mView.findViewById(R.id.fragment_user_button_sms);
        Button codigos = mView.findViewById(R.id.fragment_user_button_codigos);
        Button picture = mView.findViewById(R.id.fragment_user_button_picture);

        TextView msgRecipe = mView.findViewById(R.id.msg_recipe);
        TextView titleRecipe = mView.findViewById(R.id.title_msg_recipe);
        // Resets the photo flag so a capture from an earlier visit to the photo form is not
        // reused.
        takePhoto = 0;
        // counties ends with a comma, so the last character is dropped and a period added. For
        // example, "A,B," becomes "A,B." with line breaks around it, replacing "xxx" in the
        // message. The non-empty check keeps the substring end at zero or more.
        if(!TextUtils.isEmpty(counties)){
            titleRecipe.setVisibility(View.VISIBLE);
            msgRecipe.setVisibility(View.VISIBLE);
            msgRecipe.setText(getResources().getString(R.string.msg_recipe_counties).replace("xxx",
                    System.lineSeparator() + counties.toString().substring(0 , counties.length() - 1) + "." + System.lineSeparator() +
                    System.lineSeparator()));
        }else{
            titleRecipe.setVisibility(View.GONE);
            msgRecipe.setVisibility(View.GONE);
        }

        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is dismissed before the form opens; the form's cancel button brings it
                // back.
                dialog.dismiss();
                insertSMSCodeRecipe();
            }
        });

        codigos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                InsertCodesForRecipe();
            }
        });

        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openDialogTakePhotoRecipe();
            }
        });

        mBuilder.setView(mView);
        dialog = mBuilder.create();
        dialog.show();

    }

    /**
     * Builds the same menu as clickBottom when the bottom bar is tapped, but keeps takePhoto
     * unchanged. A change to one menu needs the same change in the other.
     */
    private void click_ll_bottom(){
        ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(Recipe.this);
                View mView = getLayoutInflater().inflate(R.layout.dialog_add_recipe, null);
                dialog_main_menu = mView.findViewById(R.id.dialog_main_menu);
                ll_loading = mView.findViewById(R.id.ll_loading);


                dialog_main_menu.setVisibility(View.VISIBLE);
                ll_loading.setVisibility(View.GONE);

                Button sms = mView.findViewById(R.id.fragment_user_button_sms);
                Button codigos = mView.findViewById(R.id.fragment_user_button_codigos);
                Button picture = mView.findViewById(R.id.fragment_user_button_picture);

                TextView msgRecipe = mView.findViewById(R.id.msg_recipe);
                TextView titleRecipe = mView.findViewById(R.id.title_msg_recipe);
                if(!TextUtils.isEmpty(counties)){
                    titleRecipe.setVisibility(View.VISIBLE);
                    msgRecipe.setVisibility(View.VISIBLE);
                    msgRecipe.setText(getResources().getString(R.string.msg_recipe_counties).replace("xxx",
                            System.lineSeparator() + counties.toString().substring(0 , counties.length() - 1) + "." + System.lineSeparator() +
                                    System.lineSeparator()));
                }else{
                    titleRecipe.setVisibility(View.GONE);
                    msgRecipe.setVisibility(View.GONE);
                }

                sms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        insertSMSCodeRecipe();
                    }
                });

                codigos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        InsertCodesForRecipe();
                    }
                });


                picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        openDialogTakePhotoRecipe();
                    }
                });

                mBuilder.setView(mView);
                dialog = mBuilder.create();
                dialog.show();
            }
        });
    }

    /**
     * SMS form, kept in dialog4. Save parses the pasted SMS into number, dispensing code and
     * option code, then sends them.
     */
    private void insertSMSCodeRecipe(){
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Recipe.this);
        View mView = getLayoutInflater().inflate(R.layout.dialog_add_sms_recipe, null);
        EditText code_sms_recipe = mView.findViewById(R.id.input_smscode);
        EditText obs_sms = mView.findViewById(R.id.dialog_obs_recipe);
        TextView dialog_save = mView.findViewById(R.id.dialog_save);
        TextView dialog_cancel = mView.findViewById(R.id.dialog_cancel);
        ImageView add_product_generic = mView.findViewById(R.id.dialog_add_product_generic);

        add_product_generic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the icon and controlImg4 together, so the image shown matches the value
                // sent.
                if (controlImg4 == 0) {
                    add_product_generic.setImageResource(R.drawable._check_box);
                    controlImg4 = 1;
                } else {
                    add_product_generic.setImageResource(R.drawable._check_box_empty);
                    controlImg4 = 0;
                }
            }
        });

        dialog_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field only shows a toast; the form stays open.
                if (code_sms_recipe.getText().toString().equals("")) {
                    Toast.makeText(Recipe.this, "Esta vazio!", Toast.LENGTH_SHORT).show();
                } else {
                    String sms = code_sms_recipe.getText().toString();
                    // If a marker is missing, indexOf gives -1 and substring throws. The catch
                    // clears the number and option code, so the whole text is sent as below.
                    try {
                        // Each offset skips the marker text plus the characters that follow it.
                        // The first two markers are 22 and 18 characters long and are skipped with
                        // one more character each. The option marker is 26 characters long and is
                        // skipped with two more. The option code is taken to the end of the text.
                        numeroReceita = sms.substring(sms.indexOf("a receita com o numero")+23, sms.indexOf(", codigo de dispensa"));
                        theDispensa = sms.substring(sms.indexOf("codigo de dispensa")+19, sms.indexOf(" e codigo de direito"));
                        theDireito = sms.substring(sms.indexOf("codigo de direito de opcao")+28, sms.length());
                    }catch (Exception e){
                        numeroReceita = "";
                        theDireito = "";
                    }

                    // Also covers text where the markers are found but nothing stands between
                    // them.
                    if(TextUtils.isEmpty(numeroReceita)){
                        theDispensa = sms;
                    }
                    obsRecipe = obs_sms.getText().toString();
                    // Type 1 routes to addRecipeSMS.
                    openDialogCloseCounties(1);
                }
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() { // ID relativo ao botao cancelar
            @Override
            public void onClick(View view) {
                // Returns to the add menu stored in dialog.
                dialog4.dismiss();
                dialog.show();
            }
        });

        mBuilder.setView(mView);
        dialog4 = mBuilder.create();
        dialog4.show();
    }

    /**
     * Form for typing the three codes by hand, kept in dialog3. Save validates the fields and then
     * sends them through addRecipeWithCodes.
     */
    private void InsertCodesForRecipe() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Recipe.this);
        View mView = getLayoutInflater().inflate(R.layout.dialog_add_receita, null);
        EditText code1 = mView.findViewById(R.id.dialog_code1);
        EditText code2 = mView.findViewById(R.id.dialog_code2);
        EditText code3 = mView.findViewById(R.id.dialog_code3);
        TextView dialog_save = mView.findViewById(R.id.dialog_save);
        TextView dialog_cancel = mView.findViewById(R.id.dialog_cancel);
        ImageView add_product_generic = mView.findViewById(R.id.dialog_add_product_generic);
        TextView obs = mView.findViewById(R.id.dialog_obs);

        add_product_generic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlImg2 == 0) {
                    add_product_generic.setImageResource(R.drawable._check_box);
                    controlImg2 = 1;
                } else {
                    add_product_generic.setImageResource(R.drawable._check_box_empty);
                    controlImg2 = 0;
                }
            }
        });


        dialog_save.setOnClickListener(new View.OnClickListener() { // ID relativo ao botao Adicionar
            @Override
            public void onClick(View view) {
                // Every empty field is listed in one message. For example, empty number and option
                // fields give the number line followed by the option line.
                if (code1.getText().toString().isEmpty() || code2.getText().toString().isEmpty() || code3.getText().toString().isEmpty()) { // Se o campo estiver vazio

                    String error1 = "";
                    if(code1.getText().toString().isEmpty()){
                        error1 = "Número de receita \n";
                    }
                    if(code2.getText().toString().isEmpty()){
                        error1 = error1 + "Código de acesso e dispensa \n";
                    }
                    if(code3.getText().toString().isEmpty()){
                        error1 = error1 + "Código de direito de opção";
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this, R.style.AlertDialogTheme);
                    builder.setTitle("Campos incompletos");
                    builder.setMessage("Tem de preencher todos os campos" + " \n\n" + error1)
                            .setCancelable(false)
                            .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();
                }else if(code1.getText().length()<19){
                    String error1 = "Número de receita : tem de ter 19 digitos. Faltam "+(19 - code1.getText().length());
                    AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this, R.style.AlertDialogTheme);
                    builder.setTitle("Campos incompletos");
                    builder.setMessage(error1)
                            .setCancelable(false)
                            .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();

                }else if(code2.getText().length()<6){
                    String error1 = "Código de acesso e dispensa : tem de ter 6 digitos. Faltam "+(6 - code2.getText().length());
                    AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this, R.style.AlertDialogTheme);
                    builder.setTitle("Campos incompletos");
                    builder.setMessage(error1)
                            .setCancelable(false)
                            .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();

                }else if(code3.getText().length()<4){
                    String error1 = "Código de direito de opção : tem de ter 4 digitos. Faltam "+(4 - code3.getText().length());
                    AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this, R.style.AlertDialogTheme);
                    builder.setTitle("Campos incompletos");
                    builder.setMessage(error1)
                            .setCancelable(false)
                            .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    // The values are copied into fields only after every check passes, because
                    // addRecipeWithCodes reads the fields and not the views.
                    dialog_code1Txt = code1.getText().toString();
                    dialog_code2Txt = code2.getText().toString();
                    dialog_code3Txt = code3.getText().toString();
                    obsRecipe = obs.getText().toString();

                    // Type 2 routes to addRecipeWithCodes.
                    openDialogCloseCounties(2);
                }

            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() { // ID relativo ao botao cancelar
            @Override
            public void onClick(View view) {
                // Returns to the add menu stored in dialog.
                dialog3.dismiss();
                dialog.show();
            }
        });

        mBuilder.setView(mView);
        dialog3 = mBuilder.create();
        dialog3.show();

    }

    //funçoes para tirar fotos
    private void openDialogTakePhotoRecipe(){
        // Photo form, kept in dialog2. Tapping either image starts the camera flow; save requires
        // takePhoto to be 1 before uploading.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Recipe.this);
        View mView = getLayoutInflater().inflate(R.layout.dialog_take_photo_recipe, null);
        // The fields are reassigned here so that onActivityResult draws into the views of this
        // form instance.
        photo_recipe =  mView.findViewById(R.id.recipe_picture);
        take_photo_recipe =  mView.findViewById(R.id.recipe_picture_take);
        TextView dialog_cancel = mView.findViewById(R.id.dialog_cancel);
        TextView dialog_save= mView.findViewById(R.id.dialog_save);
        ImageView add_product_generic = mView.findViewById(R.id.dialog_add_product_generic);
        TextView obs = mView.findViewById(R.id.dialog_obs);

        add_product_generic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlImg3 == 0) {
                    add_product_generic.setImageResource(R.drawable._check_box);
                    controlImg3 = 1;
                } else {
                    add_product_generic.setImageResource(R.drawable._check_box_empty);
                    controlImg3 = 0;
                }
            }
        });

        // Both image views start the permission check and then the camera.
        take_photo_recipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionsToOpenCamera();
            }
        });

        photo_recipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionsToOpenCamera();
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling drops the captured photo flag before returning to the menu.
                takePhoto = 0;
                dialog2.dismiss();
                dialog.show();
            }
        });
        dialog_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is shown before the check. Without a photo it is dismissed
                // at once; otherwise it stays open until the upload callback dismisses it.
                progressDialog2 = new ProgressDialog(Recipe.this);
                progressDialog2.setMessage(getResources().getString(R.string.sendRequest));
                progressDialog2.setCancelable(false);
                progressDialog2.show();

                // No capture yet: the user is asked for a photo and the form stays open.
                if (takePhoto == 0) {
                    progressDialog2.dismiss();
                    take_photo_recipe.setVisibility(View.VISIBLE);
                    AlertDialog.Builder builder5 = new AlertDialog.Builder(Recipe.this, R.style.AlertDialogTheme);
                    builder5.setTitle(R.string.title_alert_errordata_title);
                    builder5.setMessage("Por favor adicione uma foto da receita")
                            .setCancelable(false)
                            .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    //Creating dialog box
                    AlertDialog alert5 = builder5.create();
                    alert5.show();
                } else {
                    // The catch covers only what runs here synchronously. The image work itself
                    // happens later on the task's background thread.
                    try {
                        obsRecipe = obs.getText().toString();

                        openDialogCloseCounties(3);

                    } catch (Exception e) {
                        progressDialog2.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this, R.style.AlertDialogTheme);
                        builder.setTitle("Erro ao carregar imagem");
                        builder.setMessage("Ocorreu um erro a carregar a imagem, por favor insira outra vez.")
                                .setCancelable(false)
                                .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        //Creating dialog box
                        AlertDialog alert = builder.create();
                        alert.show();

                    }
                }
            }
        });
        mBuilder.setView(mView);
        dialog2 = mBuilder.create();
        dialog2.show();
    }

    /**
     * From API 23 on, a missing camera or storage permission triggers a request for both. The
     * camera then opens from onRequestPermissionsResult; below API 23 it opens directly.
     */
    private void checkPermissionsToOpenCamera(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED){
                String[] permission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permission, PERMISSION_CODE);
            }
            else{
                openCamera();
            }
        }
        else{
            openCamera();
        }
    }
    /**
     * Inserts an empty image row to get a content URI and asks the camera app to write into it
     * through EXTRA_OUTPUT. The result intent may then carry no image, so the URI is kept in
     * image_uri.
     */
    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From the camera");
        image_uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, image_uri);
        startActivityForResult(intent, IMAGE_CAPTURE_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int [] grantResults) {
        switch (requestCode){
            case PERMISSION_CODE:{
                // Only the first result, the camera permission, decides whether the camera opens.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    openCamera();
                }
                else{
                    Toast.makeText(this, "Permission denied...", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Merges the comma-separated county lists from every location row into counties, each followed
     * by a comma. For example, rows "A,B" and "B,C" give "A,B,C,".
     */
    private void loadCountiesEnterprises() {

            DBAdapter mDbHelper = new DBAdapter(this);

            mDbHelper.openDB();

            Cursor locationCursor = mDbHelper.selectFromLocation();
            while (locationCursor.moveToNext()) {
                // Column 33 of the location table holds the county list.
                String[] counties_array = locationCursor.getString(33).split(",");
                for (String s : counties_array) {
                    // Duplicates are detected against the whole entries of the accumulated text.
                    // A name already present as an entry is not appended again.
                    if(!s.isEmpty() && !("," + counties.toString()).contains("," + s + ","))
                        counties.append(s).append(",");
                }
            }
            locationCursor.close();
            mDbHelper.closeDB();
    }

    //funçoes para abrir a camera
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Handles the camera result. A successful capture with a URI shows the image in the photo form
    // and sets takePhoto to 1. A cancelled capture leaves takePhoto unchanged. Any exception is
    // reported to the server through MessagesAlert instead of being thrown.
    try {
        super.onActivityResult(requestCode, resultCode, data);
        //setting image to photo_recipe

        if (requestCode == IMAGE_CAPTURE_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (image_uri != null) {
                    photo_recipe.setImageURI(image_uri);
                    takePhoto = 1;
                }
            }
        }
    }catch (Exception e){
        new MessagesAlert().sendErrorServer("App:" + getResources().getString(R.string.app_name), "ERRROR-IMAGE"+e.getMessage());
    }


}


    /**
     * Sends the parsed SMS fields with the controlImg4 flag and an empty image. Success reloads
     * the list; any other status or a failure closes the screen when the user confirms.
     */
    private void addRecipeSMS(){
        progressDialog2 = new ProgressDialog(Recipe.this);
        progressDialog2.setMessage(getResources().getString(R.string.sendRequest));
        progressDialog2.setCancelable(false);
        progressDialog2.show();
        ApiService apiService = ApiClient.getService();
        Call<AddRecept> edit = apiService.AddRecept(userToken,numeroReceita,theDispensa,theDireito,obsRecipe,controlImg4,"");
        edit.enqueue(new Callback<AddRecept>() {
            @Override
            public void onResponse(Call<AddRecept> call, Response<AddRecept> response) {
                // The SMS fields are cleared on any HTTP response, whatever its status. After a
                // transport failure they keep their values.
                numeroReceita = "";
                theDispensa = "";
                theDireito = "";
                obsRecipe = "";
                if (response.code() == 200) {
                    dialog4.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this);
                    builder.setTitle(R.string.activity_rpsweight_alert_title);
                    builder.setMessage(R.string.receptSuccess)
                            .setCancelable(false)
                            .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                       // Confirming success reloads everything: a new spinner, a
                                       // fresh login and a new list.
                                       showSpinner();
                                       verifyUserData();
                                }
                            });
                    AlertDialog alert3 = builder.create();
                    alert3.show();

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this);
                    builder.setTitle(getResources().getString(R.string.noactivate_title));
                    builder.setMessage(getResources().getString(R.string.title_alert_noserver_body))
                            .setCancelable(false)
                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
                    AlertDialog alert3 = builder.create();
                    alert3.show();

                }
                progressDialog2.dismiss();
            }

            @Override
            public void onFailure(Call<AddRecept> call, Throwable t) {
                progressDialog2.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this);
                builder.setTitle(getResources().getString(R.string.noactivate_title));
                builder.setMessage(getResources().getString(R.string.title_alert_noserver_body))
                        .setCancelable(false)
                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                AlertDialog alert3 = builder.create();
                alert3.show();
            }
        });
        // The SMS form closes right after the request is enqueued, before any response.
        dialog4.dismiss();
    }

    /**
     * Sends the three typed codes with the controlImg2 flag and an empty image, following the same
     * response handling as addRecipeSMS.
     */
    private void addRecipeWithCodes(){
        progressDialog2 = new ProgressDialog(Recipe.this);
        progressDialog2.setMessage(getResources().getString(R.string.sendRequest));
        progressDialog2.setCancelable(false);
        progressDialog2.show();
        ApiService apiService = ApiClient.getService();
        Call<AddRecept> edit = apiService.AddRecept(userToken,dialog_code1Txt,dialog_code2Txt,dialog_code3Txt,obsRecipe,controlImg2,"");
        edit.enqueue(new Callback<AddRecept>() {
            @Override
            public void onResponse(Call<AddRecept> call, Response<AddRecept> response) {
                // The code fields are cleared on any HTTP response. After a transport failure they
                // keep their values.
                dialog_code1Txt = "";
                dialog_code2Txt = "";
                dialog_code3Txt = "";
                obsRecipe = "";
                if (response.code() == 200) {
                    dialog3.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this);
                    builder.setTitle(R.string.activity_rpsweight_alert_title);
                    builder.setMessage(R.string.receptSuccess)
                            .setCancelable(false)
                            .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    showSpinner();
                                    verifyUserData();
                                }
                            });
                    AlertDialog alert3 = builder.create();
                    alert3.show();

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this);
                    builder.setTitle(getResources().getString(R.string.noactivate_title));
                    builder.setMessage(getResources().getString(R.string.title_alert_noserver_body))
                            .setCancelable(false)
                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
                    AlertDialog alert3 = builder.create();
                    alert3.show();

                }
                progressDialog2.dismiss();
            }

            @Override
            public void onFailure(Call<AddRecept> call, Throwable t) {
                progressDialog2.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this);
                builder.setTitle(getResources().getString(R.string.noactivate_title));
                builder.setMessage(getResources().getString(R.string.title_alert_noserver_body))
                        .setCancelable(false)
                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                AlertDialog alert3 = builder.create();
                alert3.show();
            }
        });
        // The codes form closes right after enqueueing.
        dialog3.dismiss();
    }

    /**
     * Loads the captured photo on a background thread, shrinks large images, encodes them as
     * Base64 JPEG and sends them with the controlImg3 flag and the notes. The three code arguments
     * are sent empty.
     */
    private void addRecipeWithPictureAsync(){

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            private String bitmapEncoded = "";
            // The notes are copied when the task is created, so a later change to obsRecipe does
            // not affect this upload.
            String obs = obsRecipe;
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),image_uri);

                    // Scales to a third only when the height is above 1920 and the width is above
                    // 1080. A 3024x4032 photo becomes 1008x1344; a 1080x1920 photo is not scaled,
                    // since both tests are strict.
                    if( (bitmap.getHeight() > 1920) && (bitmap.getWidth() > 1080)){
                        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 3, bitmap.getHeight() / 3, false);
                    }

                    ByteArrayOutputStream bou = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bou);
                    // The base64 text of the JPEG is what the request carries.
                    bitmapEncoded = encodeImage(bitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                    bitmapEncoded = "";
                }
                // The call is enqueued from the worker thread. Retrofit still runs the callbacks
                // on the main thread, where the dialogs are built.
                ApiService apiService = ApiClient.getService();
                Call<AddRecept> edit = apiService.AddRecept(userToken,"","","",obs,controlImg3,bitmapEncoded);
                edit.enqueue(new Callback<AddRecept>() {
                    @Override
                    public void onResponse(Call<AddRecept> call, Response<AddRecept> response) {
                        // Only the notes are cleared here, because the codes of this path are sent
                        // as constants.
                        obsRecipe = "";
                        if (response.code() == 200) {
                            dialog2.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this);
                            builder.setTitle(R.string.activity_rpsweight_alert_title);
                            builder.setMessage(R.string.receptSuccess)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            showSpinner();
                                            verifyUserData();
                                        }
                                    });
                            AlertDialog alert3 = builder.create();
                            alert3.show();

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this);
                            builder.setTitle(getResources().getString(R.string.noactivate_title));
                            builder.setMessage(getResources().getString(R.string.title_alert_noserver_body))
                                    .setCancelable(false)
                                    .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            finish();
                                        }
                                    });
                            AlertDialog alert3 = builder.create();
                            alert3.show();

                        }
                        progressDialog2.dismiss();
                    }

                    @Override
                    public void onFailure(Call<AddRecept> call, Throwable t) {
                        progressDialog2.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(Recipe.this);
                        builder.setTitle(getResources().getString(R.string.noactivate_title));
                        builder.setMessage(getResources().getString(R.string.title_alert_noserver_body))
                                .setCancelable(false)
                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                });
                        AlertDialog alert3 = builder.create();
                        alert3.show();
                    }
                });

                // takePhoto is reset as soon as the request is enqueued, before any response
                // arrives.
                takePhoto = 0;
                return null;
            }
        };

        task.execute();
    }

    /**
     * Compresses as JPEG at quality 100 and encodes with Base64.DEFAULT, which breaks the output
     * into lines with newline characters.
     */
    private String encodeImage(Bitmap bm)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG,100,baos);
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);

        return encImage;
    }

    /**
     * Builds the side menu for groupMenu and a drawer toggle that rebuilds the options menu when
     * the drawer opens or closes. mDrawerLayout must be set before this runs.
     */
    private void setupDrawer() {
        SideMenu sideMenu = new SideMenu();
        sideMenu.setSideMenu(this, groupMenu);

        mDrawerToogle = new ActionBarDrawerToggle(this,mDrawerLayout,R.string.navigation_drawer_open, R.string.navigation_drawer_close){
            public void onDrawerOpened(View view){
                super.onDrawerOpened(view);
                invalidateOptionsMenu();
            }
            public void onDrawerClosed(View view){
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }
        };
        mDrawerToogle.setDrawerIndicatorEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToogle);

    }

    /**
     * An empty UtilConfigs.PAYMENT_SERVICE is taken as the sign that configuration still needs
     * loading from the database.
     */
    private void reloadConfigs() {
        if(TextUtils.isEmpty(UtilConfigs.PAYMENT_SERVICE)){
            DBAdapter mDbHelper = new DBAdapter(Recipe.this);
            mDbHelper.openDB();
            mDbHelper.selectConfigs();
            mDbHelper.closeDB();
        }
    }

    /**
     * Sends the toolbar's up arrow through the same exit rule as the back button.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed(){
        // The default back behaviour finishes this activity. With groupMenu 1, MainActivity is
        // started as well and the whole task is finished.
        super.onBackPressed();

        if(groupMenu == 1) {
            startActivity(new Intent(Recipe.this, MainActivity.class));
            finishAffinity();
        } else {
            finish();
        }
    }

    /**
     * Each call creates a new non-cancelable progress dialog and replaces dialogLoad, so later
     * cancel and dismiss calls act on the newest one.
     */
    private void showSpinner() {
        String loadStringscreen=getResources().getString(R.string.loadData);
        dialogLoad = new ProgressDialog(this);
        dialogLoad.setMessage(loadStringscreen);
        dialogLoad.setCancelable(false);
        dialogLoad.show();
    }

    /**
     * Routes a saved form to its sender: 1 goes to SMS, 2 goes to codes, and any other value goes
     * to the photo upload.
     */
    private void openDialogCloseCounties(int typeOfDialog){
        if(typeOfDialog == 1){
            addRecipeSMS();
        }else if(typeOfDialog == 2){
            addRecipeWithCodes();
        }else{
            addRecipeWithPictureAsync();
        }
    }
}
