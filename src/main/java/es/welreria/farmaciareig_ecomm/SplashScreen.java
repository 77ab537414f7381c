/*
 * Runs the launch screen: it seeds local database defaults, checks connectivity, then fetches one
 * app-data payload from the API and uses it to fill static fields in Util and the local tables
 * before opening the next screen. Control moves from onCreate to checkIfUserHasInternet, then to
 * getData's asynchronous callback, then to checkSawIntro, which starts the target activity and
 * finishes this one. If the server's Android version is newer than the installed build, an update
 * prompt is shown and nothing is stored. deserializeJsonMenuWeb passes its result back through the
 * listFamilies and nameGroup fields rather than a return value, so the caller must read them right
 * after each call.
 */
package es.welreria.farmaciareig_ecomm;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetAppData.GetAppData;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ConfigAppObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Countie;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.EnterpriseObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.PaymentsObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ShippingNameObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.SubFamilyObject;
import es.welreria.farmaciareig_ecomm.ConnectionDetector.ConnectionDetector;
import es.welreria.farmaciareig_ecomm.Functions.MessagesAlert;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.CampaignSelected.CampaignSelected;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.NewSelected.NewsSelected;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.ServiceSeleted.ServicesSelected;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Notifications.Notifications;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.Recipe;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends AppCompatActivity {
   
    private ProgressBar mProgressBar;
    private TextView tv;
    /**
     * Sent as the only argument of the getAppData request in getData.
     */
    private String secret = "YOUR_APP_SECRET";
    /**
     * Output field of deserializeJsonMenuWeb: the group's entries joined with ";", or empty when
     * the group has none or parsing fails early.
     */
    private String listFamilies = "";
    /**
     * Output field of deserializeJsonMenuWeb: the first key of the last parsed menu object. It is
     * read together with listFamilies when a web family row is stored.
     */
    private String nameGroup="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        // Forces the light theme for the whole app. It is set before super.onCreate so the first
        // inflated layout already uses it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        // The local seeding runs before the connectivity check. This means the version tables
        // exist whether or not the network step later succeeds.
        loadUIElements();
        setSQLiteData();
        checkIfUserHasInternet();

        // Called right after the connectivity check. Because getData is asynchronous, it runs
        // while the request is still pending.
        Util.getToken();
    }
    
    private void loadUIElements() {

        mProgressBar = (ProgressBar) findViewById(R.id.splashscreen_progressBarSplash);
    }
    
    /**
     * Writes default rows only into empty tables, so repeated launches never duplicate them. The
     * app version starts at 6 and each listed content table starts at version 0.
     */
    private void setSQLiteData() {
        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.openDB();

        if (dbAdapter.getAppVersion().getCount() == 0) {
            dbAdapter.addAppVersion(6);
        }
        if (dbAdapter.getTableVersion().getCount() == 0) {
            dbAdapter.addTableVersion("news", 0);
            dbAdapter.addTableVersion("services", 0);
            dbAdapter.addTableVersion("app_subfamilies", 0);
            dbAdapter.addTableVersion("app_brands", 0);
            dbAdapter.addTableVersion("app_families", 0);
        }

        dbAdapter.closeDB();

    }
    
    /**
     * When offline, the dialog cannot be dismissed except through its button. That button calls
     * this method again, so the user stays in a retry loop until a connection is detected and
     * getData runs.
     */
    public void checkIfUserHasInternet() {

        final ConnectionDetector mDetector = new ConnectionDetector(this);

        if (mDetector.isConnected()) {   
            
            getData();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.noInternet2));
            builder.setMessage(getResources().getString(R.string.noInternet2Body)).setCancelable(false).setNegativeButton("ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {

                    // Re-entering the check shows a fresh dialog if the device is still offline.
                    checkIfUserHasInternet();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
    /**
     * Enqueues the request so it runs off the main thread. Retrofit on Android delivers onResponse
     * and onFailure back on the main thread, which lets them show dialogs and touch views
     * directly.
     */
    private void getData() {

        Call<GetAppData> mGetAppData = ApiClient.getService().getAppData(secret);
        mGetAppData.enqueue(new Callback<GetAppData>() {
            @Override
            public void onResponse(Call<GetAppData> call, Response<GetAppData> response) {

                if (response.isSuccessful()) {

                    final GetAppData mGetData = response.body();

                    if (mGetData != null) {
                        String app_version = mGetData.getAppVersion().getAndroidVersion();
                        // Both version strings are turned into integers by dropping the dots, so
                        // "2.1.3" becomes 213. The update prompt appears only when the local
                        // number is strictly smaller.
                        int checkPlayStoreAppVersion = Integer.parseInt(app_version.replace(".", ""));

                        int checkLocalAppVersion = Integer.parseInt(BuildConfig.VERSION_NAME.replace(".", ""));
                        
                        if (checkLocalAppVersion < checkPlayStoreAppVersion) {

                            AlertDialog.Builder builderInner = new AlertDialog.Builder(SplashScreen.this);
                            builderInner.setTitle(getResources().getString(R.string.txt_outdated_version));
                            builderInner
                                    .setMessage(getResources().getString(R.string.txt_msg_outdate_version))
                                    .setCancelable(false)
                                    .setNegativeButton(getResources().getString(R.string.txt_update), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // The market: scheme opens the device's store app on
                                            // this package's page. If no activity handles that
                                            // scheme, the catch block opens the store's web page
                                            // instead.
                                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                            // These flags keep the store page out of this task's
                                            // back stack and open it as a separate document.
                                            // Calling finish afterwards closes the splash, so the
                                            // user cannot get past the prompt.
                                            myAppLinkToMarket.addFlags(
                                                    Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                            try
                                            {
                                                startActivity(myAppLinkToMarket);
                                                finish();
                                            }
                                            catch (ActivityNotFoundException e) {
                                                
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName() )));
                                                finish();
                                            }
                                        }
                                    });

                            AlertDialog alertInner = builderInner.create();
                            alertInner.show();
                        } else {

                            // On a current version, cached content from the previous launch is
                            // cleared first so each launch mirrors the server. The stored app
                            // version is replaced with the payload's version value, which is not
                            // the Android version string compared above.
                            DBAdapter dbAdapter = new DBAdapter(SplashScreen.this);

                            dbAdapter.openDB();
                            dbAdapter.removeUserNoLogin();
                            dbAdapter.removerLocation();
                            dbAdapter.removerFamilies();
                            dbAdapter.removerSubFamilies();
                            dbAdapter.removerBrands();
                            dbAdapter.removerBrandsTops();
                            dbAdapter.removerAllFromShippingOptions();
                            dbAdapter.removePayments();
                            dbAdapter.updateAppVersion(mGetData.getAppVersion().getVersion());
                            dbAdapter.removerFamiliesWeb();
                            dbAdapter.closeDB();

                            String level_client = mGetData.getConfigObject().getCategory();

                            //Save Configs
                            getConfigsVars(mGetData.getConfigAppObject(),"Todos,"+level_client);

                            // set or default values to CTT
                            Util.express_zips = mGetData.getConfigObject().getExpress_zips() != null ? mGetData.getConfigObject().getExpress_zips() : "0-0";
                            Util.express_zipsInfo = mGetData.getConfigObject().getExpress_zipsInfo() != null ? mGetData.getConfigObject().getExpress_zipsInfo() : "";
                            Util.ctt_zipsInfo = mGetData.getConfigObject().getCtt_zipsInfo() != null ? mGetData.getConfigObject().getCtt_zipsInfo() : "";

                            // set registration url
                            Util.REGISTRATION_URL = mGetData.getConfigAppObject().getRegistration_url() != null ? mGetData.getConfigAppObject().getRegistration_url() : "";


                            Util.CATEGORY_BLOG = "Todos," + level_client;

                            String name = mGetData.getConfigAppObject().getVivawallet_user();
                            String password = mGetData.getConfigAppObject().getVivawallet_password();
                            int firstbuymedicinediscount = mGetData.getConfigAppObject().getFirstbuymedicinediscount();
                            // A null payment info string becomes empty, which skips the parsing
                            // below entirely.
                            String sibs = mGetData.getConfigAppObject().getSybs_info() == null ? "" : mGetData.getConfigAppObject().getSybs_info();

                            if (!sibs.equals("")){
                                String[] parts = sibs.split(",");

                                for (int i = 0; i < parts.length; i++) {
                                    String[] subParts =  parts[i].split(":",2);

                                    if (subParts[0].equals("X-IBM-Client-Id"))
                                        Util.SIBS_HEADER = subParts[1];
                                    else if (subParts[0].equals("terminal"))
                                        Util.SIBS_TERMINAL = subParts[1];
                                    else if (subParts[0].equals("entity"))
                                        Util.SIBS_ENTITY = subParts[1];
                                    else if (subParts[0].equals("Bearer"))
                                        Util.SIBS_BEARER = subParts[1];
                                    else if (subParts[0].equals("url"))
                                        Util.SIBS_URL = subParts[1];
                                    else if (subParts[0].equals("redirectUrl"))
                                        Util.SIBS_REDIRECT_URL = subParts[1];
                                    else if (subParts[0].equals("generatePaymentUrl"))
                                        Util.SIBS_GENERATE_PAYMENT_URL = subParts[1];
                                    else if (subParts[0].equals("street1"))
                                        Util.SIBS_STREET = subParts[1];
                                    else if (subParts[0].equals("city"))
                                        Util.SIBS_CITY = subParts[1];
                                    else if (subParts[0].equals("postcode"))
                                        Util.SIBS_POSTCODE = subParts[1];
                                    else if (subParts[0].equals("country"))
                                        Util.SIBS_COUNTRY = subParts[1];
                                }
                            }

                            Util.firstbuymedicinediscount = firstbuymedicinediscount;
                            // Null credentials are stored as empty strings, so later readers of
                            // these Util fields do not get null.
                            Util.VIVA_WALLET_USER = (name == null) ? "" : name;
                            Util.VIVA_WALLET_PASSWORD = (password == null) ? "" : password;

                            //Save  Web Families
                            if (!TextUtils.isEmpty(mGetData.getConfigObject().getMenusWeb())) {

                                try {
                                    JSONObject jsonRootObject = new JSONObject(mGetData.getConfigObject().getMenusWeb());
            
                                    JSONArray jsonArray = jsonRootObject.getJSONArray("menus");

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                       // This call overwrites nameGroup and listFamilies, and the
                                       // next line stores them as one row. If any element throws,
                                       // the remaining menus are skipped because the try wraps the
                                       // whole loop.
                                       deserializeJsonMenuWeb(jsonArray.getJSONObject(i));

                                        dbAdapter.openDB();
                                        dbAdapter.addFamilyWeb(nameGroup, listFamilies);
                                        dbAdapter.closeDB();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } 
  
                            Util.BorderingZipText1 = mGetData.getConfigObject().getBorderingZipText() != null ? mGetData.getConfigObject().getBorderingZipText() : "";
                            Util.BorderingZipText2 = mGetData.getConfigObject().getBorderingZipTextShow() != null ? mGetData.getConfigObject().getBorderingZipTextShow() : "";

                            // Each enterprise entry becomes one location row. Only entry 0 also
                            // sets the global Util delivery, discount and contact values. Any
                            // exception, such as a malformed schedule, skips just that entry's
                            // row, and closeDB in the catch keeps the connection balanced.
                            for (int i = 0; i < mGetData.getEnterpriseObject().size(); i++) {

                                try {                                            
                                    dbAdapter.openDB();

                                    double latitude = mGetData.getEnterpriseObject().get(i).getLatitude();
                                    double longitude = mGetData.getEnterpriseObject().get(i).getLongitude();
                                    String phone = mGetData.getEnterpriseObject().get(i).getPhone();
                                    String city = mGetData.getEnterpriseObject().get(i).getCity();
                                    String nib = mGetData.getEnterpriseObject().get(i).getNib();
                                    String phone_whatsapp = mGetData.getEnterpriseObject().get(i).getPhone_whatsapp();
                                    String phone_mbway = mGetData.getEnterpriseObject().get(i).getPhone_mbway();
                                    String email = mGetData.getEnterpriseObject().get(i).getEmail();
                                    String address = mGetData.getEnterpriseObject().get(i).getAddress();
                                    String name_bel = mGetData.getEnterpriseObject().get(i).getName();
                                    String facebook = mGetData.getEnterpriseObject().get(i).getFacebook();
                                    String instagram = mGetData.getEnterpriseObject().get(i).getInstagram();
                                    String twitter = mGetData.getEnterpriseObject().get(i).getTwitter();
                                    String linkedin = mGetData.getEnterpriseObject().get(i).getLinkedin();
                                    int delivery = mGetData.getEnterpriseObject().get(i).getDelivery();
                                    double delivery_c = mGetData.getEnterpriseObject().get(i).getDelivery_c();
                                    String zips = mGetData.getEnterpriseObject().get(i).getZips();
                                    String delivery_c_zip2 = mGetData.getEnterpriseObject().get(i).getDeliveries_contries();
                                    double delivery_cust_continente = mGetData.getEnterpriseObject().get(i).getDelivery_cust_continente();
                                    double delivery_cust_islands = mGetData.getEnterpriseObject().get(i).getDelivery_cust_islands();
                                    double deliverie_cust_internacional = mGetData.getEnterpriseObject().get(i).getDeliverie_cust_internacional();
                                    double delibery_free = mGetData.getEnterpriseObject().get(i).getDelibery_free();
                                    double delibery_cust_conties = mGetData.getEnterpriseObject().get(i).getDelibery_cust_conties();
                                    String country = mGetData.getEnterpriseObject().get(i).getCountry();
                                    String postalCode = mGetData.getEnterpriseObject().get(i).getPostalCode();
                                    double nearCost = mGetData.getEnterpriseObject().get(i).getNearCost();
                                    double deliverie_cust_express = mGetData.getEnterpriseObject().get(i).getDeliverie_cust_express();

                                    if (i == 0){
                                        Util.deliverie_cust_express = deliverie_cust_express;
                                        Util.delibery_free = mGetData.getEnterpriseObject().get(i).getDelibery_free();
                                    } 
                                    StringBuilder counties = new StringBuilder();
                                    if(i == 0) {
                                        // These values are taken from the first entry only. They
                                        // are read back from Util further down for every row, so
                                        // all location rows carry entry 0's discount, VAT,
                                        // exception and WhatsApp values.
                                        Util.MULTIPLE_DISCOUNT = mGetData.getEnterpriseObject().get(i).getMultipleToDiscount();
                                        Util.IVA_NOT_ALLOWED = mGetData.getEnterpriseObject().get(i).getIvaNotAllowed();
                                        if(!TextUtils.isEmpty(mGetData.getEnterpriseObject().get(i).getDiscountFirstValue())) {
                                            // An empty or "0" first-purchase discount becomes "0".
                                            // Otherwise the value is joined directly with its
                                            // type, so value "10" with type "%" gives "10%".
                                            if(mGetData.getEnterpriseObject().get(i).getDiscountFirstValue().equals("0")) {
                                                Util.FIRST_DISCOUNT = "0";
                                            } else {
                                                Util.FIRST_DISCOUNT = mGetData.getEnterpriseObject().get(i).getDiscountFirstValue() + mGetData.getEnterpriseObject().get(i).getDiscountFirstType();
                                            }
                                        } else {
                                            Util.FIRST_DISCOUNT = "0";
                                        }
                                        if(!TextUtils.isEmpty(mGetData.getEnterpriseObject().get(i).getDiscountFirstException())) {
                                            Util.FIRST_DISCOUNT_EXCEPTIONS = mGetData.getEnterpriseObject().get(i).getDiscountFirstException();
                                        } else {
                                            Util.FIRST_DISCOUNT_EXCEPTIONS = "0";
                                        }
                                        if(!TextUtils.isEmpty(phone_whatsapp)) {
                                            // The WhatsApp number gets the prefix "34". If the
                                            // field is empty, Util.WHATSAPP_NUMBER keeps whatever
                                            // value it already had.
                                            Util.WHATSAPP_NUMBER = "34" + phone_whatsapp;
                                        }   
                                        if(!TextUtils.isEmpty(phone)) {
                                            Util.NUMBER = phone;
                                        }    
                                        if(!TextUtils.isEmpty(email)) {
                                            Util.EMAIL = email;
                                        }  
                                        Util.BLOCKED_ZIPS = mGetData.getEnterpriseObject().get(i).getBlockedZips();                         
                                    }

                                    String county;
                                    if (mGetData.getEnterpriseObject().get(i).getCounties().size() > 0) {
                                        for (Countie mCountie : mGetData.getEnterpriseObject().get(i).getCounties()) {
                                            counties.append(mCountie.getCountie());
                                            counties.append(",");

                                        }
                                        // Each county is followed by a comma, and the final comma
                                        // is cut off, so counties A and B give "A,B". An entry
                                        // with no counties gets an empty string.
                                        county = counties.toString().substring(0, counties.toString().length() - 1);
                                    } else {

                                        county = "";
                                    }


                                    String teste = mGetData.getEnterpriseObject().get(i).getSchedule();
                                    // The schedule is cleaned before parsing: " / " becomes "-"
                                    // and every other space is removed. For example, "09:00 /
                                    // 13:00" becomes "09:00-13:00". Only the first object of the
                                    // resulting JSON array is read, and a missing day key throws.
                                    teste = teste.replace(" / ", "-");
                                    teste = teste.replace(" ", "");


                                    JSONObject jsonRootObject = new JSONArray(teste).getJSONObject(0);

                                    String monday = jsonRootObject.getString("Monday");
                                    String tuesday = jsonRootObject.getString("Tuesday");
                                    String wednesday = jsonRootObject.getString("Wednesday");
                                    String thursday = jsonRootObject.getString("Thursday");
                                    String friday = jsonRootObject.getString("Friday");
                                    String saturday = jsonRootObject.getString("Saturday");
                                    String sunday = jsonRootObject.getString("Sunday");


                                    // An end time of 23:59 is rewritten as 24:00, so "09:00-23:59"
                                    // becomes "09:00-24:00".
                                    monday = monday.replace("23:59", "24:00");
                                    tuesday = tuesday.replace("23:59", "24:00");
                                    wednesday = wednesday.replace("23:59", "24:00");
                                    thursday = thursday.replace("23:59", "24:00");
                                    friday = friday.replace("23:59", "24:00");
                                    saturday = saturday.replace("23:59", "24:00");
                                    sunday = sunday.replace("23:59", "24:00");


                                    String images = mGetData.getEnterpriseObject().get(i).getImages();

                                    images = (images == null) ? "" : images;

                                    int id_bel = mGetData.getEnterpriseObject().get(i).getId();

                                    int multipleDiscount = Util.MULTIPLE_DISCOUNT;
                                    int ivaNotAllowed = Util.IVA_NOT_ALLOWED;
                                    String firstDiscount = Util.FIRST_DISCOUNT;
                                    String first_discount_exceptions = Util.FIRST_DISCOUNT_EXCEPTIONS;
                                    String whatsapp_number = Util.WHATSAPP_NUMBER;

                                    // The row mixes this entry's own fields with the Util values
                                    // that were set from entry 0.
                                    dbAdapter.addLocation(latitude, longitude, phone, city, nib, phone_whatsapp, phone_mbway, email, address, name_bel, facebook, instagram, twitter, linkedin, delivery, delivery_c, monday, tuesday, wednesday, thursday, friday, saturday, sunday, id_bel, images, zips, delivery_c_zip2, delivery_cust_continente, delivery_cust_islands, deliverie_cust_internacional, delibery_free, delibery_cust_conties, country, county, postalCode, nearCost, multipleDiscount, ivaNotAllowed, firstDiscount, first_discount_exceptions,whatsapp_number);

                                    dbAdapter.closeDB();
                                } catch (Exception e) {
                                    Log.d("Exception:", "" + e);
                                    dbAdapter.closeDB();
                                }
                            }

                            String mFamilyName = "";

                            // A family is added only when its non-empty name differs from the
                            // previous subfamily's family. Consecutive duplicates collapse into
                            // one row, while a name that reappears after a different one is added
                            // again. This assumes the subfamilies arrive grouped by family.
                            for (int i = 0; i < mGetData.getSubFamiliesObject().size(); i++) {
                                try {

                                    dbAdapter.openDB();

                                    String familyName = mGetData.getSubFamiliesObject().get(i).getFamilyName();
                                    familyName = (familyName == null) ? "" : familyName;

                                    if (!mFamilyName.equals(familyName)) {

                                        if(!familyName.equals("") ) {
                                            mFamilyName = familyName;

                                            dbAdapter.addFamily(familyName);

                                        }
                                    }

                                    dbAdapter.closeDB();
                                } catch (Exception e) {
                                    Log.d("Exception:", "" + e);
                                    dbAdapter.closeDB();
                                }
                            }
                            for (int i = 0; i < mGetData.getShippingObject().size(); i++) {
                                try {

                                    dbAdapter.openDB();
                                    String opt = mGetData.getShippingObject().get(i).getName();
                                    // Empty shipping names are skipped. A null name throws, and
                                    // the catch logs it and moves on.
                                    if(!opt.equals("")) {
                                        dbAdapter.addShippingOptions(opt);
                                    }
                                    dbAdapter.closeDB();
                                } catch (Exception e) {
                                    Log.d("Exception:", "" + e);
                                    dbAdapter.closeDB();
                                }
                            }
                            //all subfamilies
                            try {
                                // Each bulk insert has its own try. A failure in one list is
                                // logged and does not stop the others.
                                dbAdapter.openDB();
                                dbAdapter.addSubFamily(mGetData.getSubFamiliesObject());
                                dbAdapter.closeDB();
                            } catch (Exception e) {
                                Log.d("Exception:", "" + e);
                                dbAdapter.closeDB();
                            }

                            //all Brands
                            try {
                                dbAdapter.openDB();
                                dbAdapter.addBrands(mGetData.getBrandsObject());
                                dbAdapter.closeDB();
                            } catch (Exception e) {
                                Log.d("Exception:", "" + e);
                                dbAdapter.closeDB();
                            }

                            //top Brands
                            try {
                                dbAdapter.openDB();
                                dbAdapter.addBrandsTops(mGetData.getBrandsObjectTop());
                                dbAdapter.closeDB();
                            } catch (Exception e) {
                                Log.d("Exception:", "" + e);
                                dbAdapter.closeDB();
                            }
                            for (int i = 0; i < mGetData.getPaymentsObjects().size(); i++) {
                                try {
                                    dbAdapter.openDB();
                                    PaymentsObject dataPayment = mGetData.getPaymentsObjects().get(i);
                                    // The Spanish name and description are copied into the generic
                                    // fields before the insert, so the stored payment carries the
                                    // Spanish text.
                                    dataPayment.setName(dataPayment.getName_es());
                                    dataPayment.setDescription(dataPayment.getDescription_es());

                                    dbAdapter.insertPayment(dataPayment);
                                    dbAdapter.closeDB();
                                } catch (Exception e) {
                                    Log.d("Exception:", "" + e);
                                    dbAdapter.closeDB();
                                }
                            }

                            // This is reached only after all local writes above have finished. It
                            // starts the next screen.
                            checkSawIntro();
                        }
                    } else {


                        String currentString = "" + android.os.Build.MODEL;
                        String android_version = "" + android.os.Build.VERSION.SDK_INT;
                        String maker = "" + android.os.Build.MANUFACTURER;

                        String className = getClass().getName();
                        // getClass() here is the anonymous callback class, whose name contains
                        // "$". Cutting at the "$" leaves the enclosing SplashScreen class name for
                        // the error report.
                        className = className.substring(0, className.indexOf("$"));

                        currentString = "App:" + getResources().getString(R.string.app_name) + " Device:" + currentString + " Manufacturer:" + maker + " AndroidVersion:" + android_version + " Class:" + className;
                        // A successful response with an empty body is reported with device details
                        // before the user sees the error dialog. That dialog's button closes the
                        // app screen.
                        new MessagesAlert().sendErrorServer(currentString, "GetAppData = null");


                        AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
                        builder.setTitle(R.string.noactivate_title);
                        builder.setMessage(R.string.erroServidor).setCancelable(false).setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                finish();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }


                }
            }

            @Override
            public void onFailure(Call<GetAppData> call, Throwable t) {


                Log.d("teste", "" + t);


                // Nothing is reported or shown if the call was cancelled or the activity is
                // already finishing. This avoids attaching a dialog to a closing window.
                if (!call.isCanceled() && !SplashScreen.this.isFinishing() ) {
                    String currentString = "" + android.os.Build.MODEL;
                    String android_version = "" + android.os.Build.VERSION.SDK_INT;
                    String maker = "" + android.os.Build.MANUFACTURER;

                    String className = getClass().getName();
                    className = className.substring(0, className.indexOf("$"));

                    currentString = "App:" + getResources().getString(R.string.app_name) + " Device:" + currentString + " Manufacturer:" + maker + " AndroidVersion:" + android_version + " Class:" + className;
                    new MessagesAlert().sendErrorServer(currentString, "Servidor inacessivel;" + t);

                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
                    builder.setTitle(R.string.server_maintain_waring);
                    builder.setMessage(R.string.server_maintain_body)
                            .setCancelable(false)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    finish();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
    }

    /**
     * Scans the comma-separated menu order, and any entry equal to "3" sets Util.SHOPPING_ACTIVE;
     * for example, "1,3,5" turns it on. The flag is never set back to false here. The stored
     * config row is then replaced with the current config and level.
     */
    private void getConfigsVars(ConfigAppObject configAppObject, String level) {
        
        String arraysOfMenus = configAppObject.getOrderMenus();
        String separated[] = arraysOfMenus.split(",");
        for (int i=0; i < separated.length; i++){
            if(separated[i].equals("3") ) {
                Util.SHOPPING_ACTIVE = true;
            }
        }
        DBAdapter db = new DBAdapter(this);
        db.openDB();
        db.removeConfigsApp();
        db.insertConfigsApp(configAppObject,level);
        db.selectConfigs();
        db.closeDB();
    }
    /**
     * First makes sure a first-time user row exists, adding it only when none is found. It then
     * picks the target screen from the launching intent. With no "typeNotif" extra it opens
     * MainActivity; otherwise the code selects the screen and copies the ids it needs.
     */
    private void checkSawIntro() {

        Intent intent;
        
        DBAdapter dbAdapter = new DBAdapter(SplashScreen.this);
        dbAdapter.openDB();
        Cursor mCursorUserNoLogin = dbAdapter.getUserFirsTime();
        if (mCursorUserNoLogin.getCount() == 0)
            dbAdapter.addUserFirsTime();
        mCursorUserNoLogin.close();
        dbAdapter.closeDB();

        if (!getIntent().hasExtra("typeNotif")) {

            intent = new Intent(this, MainActivity.class);
        } else {

            String typeNotif = getIntent().getStringExtra("typeNotif");

            // Codes "01" to "06" each map to a screen: notifications, recipe, campaign, news, and
            // services for both "05" and "06". Missing numeric ids default to 0, and "typeOpen" is
            // set to 1 for the campaign, news and services screens.
            if (typeNotif.equals("01")) {

                intent = new Intent(this, Notifications.class);
            } else if (typeNotif.equals("02")) {

                intent = new Intent(this, Recipe.class);
                intent.putExtra("groupMenu", 1);
            } else if (typeNotif.equals("03")) {

                intent = new Intent(this, CampaignSelected.class);
                intent.putExtra("campaign_id", getIntent().getIntExtra("campaign_id", 0));
                intent.putExtra("campaign_name", getIntent().getStringExtra("campaign_name"));
                intent.putExtra("typeOpen", 1);
            } else if (typeNotif.equals("04")) {

                intent = new Intent(this, NewsSelected.class);
                intent.putExtra("IDNEWS", getIntent().getIntExtra("IDNEWS", 0));
                intent.putExtra("typeOpen", 1);
                intent.putExtra("typeLoad", 1);
            } else if (typeNotif.equals("05") || typeNotif.equals("06")) {

                intent = new Intent(this, ServicesSelected.class);
                intent.putExtra("IDSERVICES", getIntent().getIntExtra("IDSERVICES", 0));
                intent.putExtra("typeOpen", 1);
                intent.putExtra("typeLoad", 1);
            } else {

                intent = null;
            }
        }


        startActivity(intent);
        // The fade animation is applied before finish, so the splash fades out as the target
        // screen appears.
        overridePendingTransition(R.anim.fade_in2, R.anim.fade_out2);
        finish();

    }

    /**
     * Reads only the first key of the object as the group name and joins that key's array with
     * ";". For example, {"Skin":["a","b"]} gives nameGroup "Skin" and listFamilies "a;b". Both
     * fields are reset first. If parsing throws, the caller still stores whatever was set before
     * the failure.
     */
    private void deserializeJsonMenuWeb(JSONObject object) {

        listFamilies = "";
        nameGroup = "";
        try {

            nameGroup = object.keys().next();
            JSONArray list = object.getJSONArray(nameGroup);

            if(list.length()>0) {
                for(int i=0; i< list.length(); i++){
                    listFamilies+= list.getString(i)+";";
                }
                // Removes the separator added after the last item.
                listFamilies = listFamilies.substring(0, listFamilies.length()-1);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
