/*
 * Displays one existing order's products, totals, delivery details and payment options, and lets
 * the user pay the order or copy its products back into the local cart. onCreate copies the
 * order's intent extras into fields, builds the views and decides which action buttons show. A
 * connectivity check then leads to a silent re-login with the credentials stored in the local
 * database. The login token is used to fetch the order's products, which retrieve() copies into
 * the list shared with the adapter before swapping the loading view for the content. Each bottom
 * button opens a dialog or starts a payment through the service named in
 * UtilConfigs.PAYMENT_SERVICE, and most server or login errors end in a dialog that closes the
 * screen.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequestSelected;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.welreria.farmaciareig_ecomm.API_PAYCOMET.PaycometApi;
import es.welreria.farmaciareig_ecomm.API_PAYCOMET.pojo.PaycometFields;
import es.welreria.farmaciareig_ecomm.API_PAYCOMET.pojo.PaycometObject;
import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetOrderProducts.OrderProductsList;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.ConnectionDetector.ConnectionDetector;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.PaycometWebView;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.WannmeWebView;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequestSelected.ListView.PendingRequestSelectedListAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequestSelected.Object.PendingRequestSelectedListObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The order fields are written once in onCreate and later read by click listeners and network
 * callbacks, so every path below depends on onCreate having filled them first.
 */
public class PendingRequestSelected extends AppCompatActivity {

    // region Components
    Toolbar toolbar;
    TextView toolbar_title;
    private ListView lv;
    private PendingRequestSelectedListAdapter adapter;
    /**
     * Backing list handed to the adapter in loadUIElements; retrieve() clears and refills this
     * same instance, so it must not be swapped for a new list or the adapter would keep showing
     * the old one.
     */
    private ArrayList<PendingRequestSelectedListObject> theObject = new ArrayList<>();
    RelativeLayout rl_bt1, rl_bt2, rl_bt3, rl_bt4;
    /**
     * Dialog references kept as fields; each click builds a fresh dialog and overwrites the
     * previous reference.
     */
    AlertDialog dialog, dialog2, dialog3, dialog5;
    LinearLayout ll_bottom;
    ConstraintLayout viewNotReady;
    TextView mTxtBuy;
    /**
     * Held as a field because the close icon's listener inside the schedule dialog dismisses it;
     * it is assigned before the dialog is shown, so it is set by the time the icon can be tapped.
     */
    AlertDialog alertDialogSchedule = null;
    //endregion

    //region Vars
    int order_id, order_status_id, payment_id = 0,  order_cached, additionalPayment = 0,  id_store;
    /**
     * Money values read as doubles from extras; they feed the totals dialog and the PAYCOMET
     * amount string.
     */
    double order_total_purchase, order_total_shipping, order_discounted, discountFirst;
    String order_status, order_address, order_nif, order_paymentName, orderData, order_reference, order_entity, orderValor, orderEntidade, orderRef;
    String order_phone, order_paymentPhone, order_type, order_door, broadcastApp;
    String order_locality, order_mobile, order_name, order_postal_code, order_street, paymentDescription, order_data_end_pay, order_url_link, idMovBW;
    /**
     * Stored login data copied from the local user table by verifyUserData; userToken is the
     * backend token returned by the login and passed to getOrderProducts.
     */
    String checkEmail="", checkPassword="", checkMobile="", checkCard="", checkTypeLogin="", checkNif="", userToken="", outputTokenFirebase;
    /**
     * The login call; which endpoint it targets depends on the stored login type and the
     * card-login setting.
     */
    Call<LoginEmail> request;
    /**
     * Payment deadline parsed from order_data_end_pay under WANNME; stays null when parsing fails.
     */
    Date endDate;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_request_selected);

        // Prefix for the broadcast action sent after a reorder, so the action name comes from this
        // app's string resource.
        broadcastApp = getResources().getString(R.string.app_name_broadcast);
        // Configs are reloaded before loadUIElements because that method chooses button visibility
        // from UtilConfigs.PAYMENT_SERVICE.
        reloadConfigs();

        Intent i = getIntent();
        order_id = i.getIntExtra("order_id",0);
        order_status_id = i.getIntExtra("order_status_id", 0);
        // getExtras() must be non-null here, so the caller has to start this activity with extras;
        // missing string keys come back null, and order_status, order_type and order_nif are later
        // dereferenced with toUpperCase or equals.
        order_status = this.getIntent().getExtras().getString("order_status");
        order_address = this.getIntent().getExtras().getString("order_address");
        order_nif = this.getIntent().getExtras().getString("order_nif");
        order_cached = i.getIntExtra("order_cached",0);
        order_paymentName = this.getIntent().getExtras().getString("order_paymentName");
        order_phone = this.getIntent().getExtras().getString("order_phone");
        order_paymentPhone = this.getIntent().getExtras().getString("order_paymentPhone");

        order_type = this.getIntent().getExtras().getString("order_type");
        order_door = this.getIntent().getExtras().getString("order_door");
        order_locality = this.getIntent().getExtras().getString("order_locality");
        order_mobile = this.getIntent().getExtras().getString("order_mobile");
        order_name = this.getIntent().getExtras().getString("order_name");
        order_postal_code = this.getIntent().getExtras().getString("order_postal_code");
        order_street = this.getIntent().getExtras().getString("order_street");

        // Missing double keys read as 0.0, so an order opened without them shows zero totals.
        order_total_purchase = this.getIntent().getExtras().getDouble("order_total_purchase");
        order_total_shipping = this.getIntent().getExtras().getDouble("order_total_shipping");
        order_discounted = this.getIntent().getExtras().getDouble("order_discounted");

        // Multibanco data shown by the EUPAGO pay dialog; url_pay is the link opened by the WANNME
        // web view and data_end_pay is also the WANNME deadline.
        order_entity = this.getIntent().getExtras().getString("entity");
        order_reference = this.getIntent().getExtras().getString("reference");
        order_data_end_pay = this.getIntent().getExtras().getString("data_end_pay");
        order_url_link = this.getIntent().getExtras().getString("url_pay");

        payment_id = i.getIntExtra("payment_id",0);

        additionalPayment = i.getIntExtra("additionalPayment", 0);
        paymentDescription = this.getIntent().getExtras().getString("paymentDescription");

        id_store = i.getIntExtra("id_store", 0);
        // Read with an explicit 0 default so the subtotal sum in btn1Click stays valid when the
        // key is absent.
        discountFirst = this.getIntent().getExtras().getDouble("discountFirst",0);
        // A non-empty idMovBW switches getData to request the products with status flag 1 instead
        // of 0.
        idMovBW = i.getStringExtra("idMovBW");

        // Views and listeners are set up before any network call, so the callbacks below can rely
        // on lv, rl_bt4, ll_bottom and viewNotReady being non-null.
        loadUIElements();

        // Starts the asynchronous chain: connectivity check, re-login, product fetch, then
        // retrieve().
        checkIfUserHasInternet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the config check on every resume, so a payment service setting found empty when
        // returning is queried again from the database.
        reloadConfigs();
    }

    private void checkIfUserHasInternet() {
        ConnectionDetector cd = new ConnectionDetector(PendingRequestSelected.this);
        // Check if there is an internet connection
        if (!cd.isConnected()) {
            // Para aparecer dialogo de nao existir internet
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PendingRequestSelected.this);
            // Without a connection the order cannot be loaded, so a non-cancelable dialog offers
            // only one button, which closes the activity.
            builder.setTitle(R.string.title_alert_noserver_title);
            builder.setMessage(R.string.noInternet)
                    .setCancelable(false)
                    .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            PendingRequestSelected.this.finish();
                        }
                    });
            builder.create().show();
        } else {
            // With a connection the flow continues with the silent re-login.
            verifyUserData();
        }
    }

    private void verifyUserData() {
        // Stays 0 when the user table has no rows; in that case no login request is sent and the
        // loading placeholder stays on screen.
        int userid = 0;

        DBAdapter db = new DBAdapter(PendingRequestSelected.this);
        db.openDB();
        Cursor userCursor = db.selectFromUser();
        // The loop keeps the values of the last row returned, so with several user rows the last
        // one wins. Column indexes are fixed positions in the cursor returned by selectFromUser.
        while (userCursor.moveToNext()) {
            userid = userCursor.getInt(1);
            checkEmail = userCursor.getString(2);
            checkPassword = userCursor.getString(3);
            checkMobile = userCursor.getString(9);
            checkCard = userCursor.getString(7);
            checkTypeLogin = userCursor.getString(13);
            checkNif = userCursor.getString(15);
        }

        // Cursor and database are closed before the network call, since only the copied strings
        // are needed afterwards.
        userCursor.close();
        db.closeDB();

        if (userid > 0) {
            // The current messaging token held in Util is logged and sent with every login variant
            // inside Authenticate.
            outputTokenFirebase = Util.TOKEN;
            Log.d("FcmToken", "Refreshed token: " + outputTokenFirebase);

            // Get Backend service
            ApiService service = ApiClient.getService();
            // Get Login User
            if (checkTypeLogin.equals("1")) {
                // Login type "1" authenticates with the stored email and password.
                request = service.getUserLogin(new Authenticate(checkEmail, "",
                        "", "", "", checkPassword,
                        Util.TOKEN, "1"));
            }

            if (checkTypeLogin.equals("2")) {
                // Login type "2" uses the card number and mobile when card login is configured
                // (IS_LOGIN_CARD == 1) or Util.isShee is set, otherwise the NIF and mobile.
                if (UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee) {
                    request = service.getUserLoginCard(new Authenticate("", checkCard,
                            "", "", checkMobile, "",
                            Util.TOKEN, "1"));
                } else {
                    request = service.getUserLoginNif(new Authenticate("", "",
                            checkNif, "", checkMobile, "",
                            Util.TOKEN, "1"));
                }
            }

            // request is assigned only for login types "1" and "2", so the stored type must be one
            // of them whenever a user row exists.
            request.enqueue(new Callback<LoginEmail>() {
                @Override
                public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                    // Only HTTP 200 counts as a valid login; the returned token is stored in
                    // userToken before getData sends it with the product request.
                    if (response.code() == 200) {
                        LoginEmail model = response.body();
                        userToken = model.getToken();

                        getData();
                    } else {
                        // Any other status is treated as invalid stored credentials: the local
                        // token and user rows are deleted, so later checks of the user table find
                        // no logged-in user, and the dialog's only button closes this activity.
                        DBAdapter cartBD = new DBAdapter(PendingRequestSelected.this);
                        cartBD.openDB();

                        cartBD.openDB();
                        cartBD.removerToken();
                        cartBD.removerUser();
                        cartBD.closeDB();


                        // Para aparecer dialogo de dados não validos
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PendingRequestSelected.this);
                        builder.setTitle(getResources().getString(R.string.noactivate_title));
                        builder.setMessage(getResources().getString(R.string.dataErrorLogin))
                                .setCancelable(false)
                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        PendingRequestSelected.this.finish();
                                    }
                                });
                        builder.create().show();
                    }
                }

                @Override
                public void onFailure(Call<LoginEmail> call, Throwable t) {
                    // A transport failure keeps the stored credentials and only shows the
                    // server-unavailable dialog that closes the screen.
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PendingRequestSelected.this);
                    builder.setTitle(getResources().getString(R.string.noactivate_title));
                    builder.setMessage(getResources().getString(R.string.title_alert_noserver_body))
                            .setCancelable(false)
                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    PendingRequestSelected.this.finish();
                                }
                            });
                    builder.create().show();
                }
            });
        }
    }

    private void getData() {
        // Get Backend service
        ApiService service = ApiClient.getService();

        // One-element array holding the status flag sent with the product request; worked case:
        // idMovBW null or "" gives 0, any non-empty value gives 1.
        int[] status = new int[1];
        if (!TextUtils.isEmpty(idMovBW)) {
            status[0] = 1;
        } else {
            status[0] = 0;
        }

        // Get the products of the order
        service.getOrderProducts(userToken, order_id, status[0]).enqueue(new Callback<OrderProductsList>() {
            @Override
            public void onResponse(Call<OrderProductsList> call, Response<OrderProductsList> response) {
                // Only HTTP 200 reaches retrieve(); any other code, or a failure in onFailure,
                // shows the server-unavailable dialog and finishes the activity.
                if (response.code() == 200) {

                    OrderProductsList model = response.body();
                    retrieve(model);
                } else {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PendingRequestSelected.this);
                    builder.setTitle(getResources().getString(R.string.noactivate_title));
                    builder.setMessage(getResources().getString(R.string.title_alert_noserver_body))
                            .setCancelable(false)
                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    PendingRequestSelected.this.finish();
                                }
                            });
                    builder.create().show();
                }
            }

            @Override
            public void onFailure(Call<OrderProductsList> call, Throwable t) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PendingRequestSelected.this);
                builder.setTitle(getResources().getString(R.string.noactivate_title));
                builder.setMessage(getResources().getString(R.string.title_alert_noserver_body))
                        .setCancelable(false)
                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                PendingRequestSelected.this.finish();
                            }
                        });
                builder.create().show();
            }
        });
    }

    private void retrieve(OrderProductsList model) {

        // Clearing first keeps the rows from doubling if retrieve() runs more than once for the
        // same activity.
        theObject.clear();
        // Each server item is copied field by field into a list object; null barcode, image link,
        // family, subfamily and brand become empty strings, so the reorder path's string
        // concatenation stores "" rather than "null".
        for (int i = 0; i < model.getOrderProductsListItem().size(); i++) {
            PendingRequestSelectedListObject listObject = new PendingRequestSelectedListObject();
            listObject.setId(model.getOrderProductsListItem().get(i).getId());
            listObject.setPvp(model.getOrderProductsListItem().get(i).getPvp());

            if (model.getOrderProductsListItem().get(i).getBarcode() == null) {
                listObject.setBarcode("");
            } else {
                listObject.setBarcode(model.getOrderProductsListItem().get(i).getBarcode());
            }

            listObject.setName(model.getOrderProductsListItem().get(i).getName());
            listObject.setQuantity(model.getOrderProductsListItem().get(i).getQuantity());

            listObject.setPvp_dto(model.getOrderProductsListItem().get(i).getPvp_dto());

            if (model.getOrderProductsListItem().get(i).getImage_link() == null) {
                listObject.setImage_link("");
            } else {
                listObject.setImage_link(model.getOrderProductsListItem().get(i).getImage_link());
            }

            listObject.setProduct_id(model.getOrderProductsListItem().get(i).getProduct_id());
            listObject.setRecipe_id(model.getOrderProductsListItem().get(i).getRecipe_id());

            if (model.getOrderProductsListItem().get(i).getFamilyName() == null) {
                listObject.setFamilyName("");
            } else {
                listObject.setFamilyName(model.getOrderProductsListItem().get(i).getFamilyName());
            }

            if (model.getOrderProductsListItem().get(i).getSubfamilyName() == null) {
                listObject.setSubfamilyName("");
            } else {
                listObject.setSubfamilyName(model.getOrderProductsListItem().get(i).getSubfamilyName());
            }

            if (model.getOrderProductsListItem().get(i).getBrandName() == null) {
                listObject.setBrandName("");
            } else {
                listObject.setBrandName(model.getOrderProductsListItem().get(i).getBrandName());
            }

            // Discount is list price minus discounted price; for example pvp 10.0 and pvp_dto 8.5
            // give 1.5, which the reorder path stores with the cart entry.
            listObject.setDiscount(model.getOrderProductsListItem().get(i).getPvp() - model.getOrderProductsListItem().get(i).getPvp_dto());
            theObject.add(listObject);
        }
        if (theObject.size() >= 0) {
            // Setting the same adapter again makes the ListView rebuild its rows from the refilled
            // theObject.
            lv.setAdapter(adapter);
            // The pay-now prompt appears only for payment ids 1, 2, 3 or 8 with PAYCOMET as the
            // payment service and rl_bt4 visible; that visibility was decided in loadUIElements,
            // which onCreate runs before any request starts.
            if ((payment_id == 1 || payment_id == 2 || payment_id == 3 || payment_id == 8) && rl_bt4.getVisibility() == View.VISIBLE && UtilConfigs.PAYMENT_SERVICE.equals("PAYCOMET")) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PendingRequestSelected.this);
                builder.setTitle(getResources().getString(R.string.warning));
                builder.setMessage(getResources().getString(R.string.txt_order_payNow))
                        .setCancelable(false)
                        .setPositiveButton(this.getResources().getString(R.string.introduction_positivebutton_alertbox), new DialogInterface.OnClickListener() {
                            // Accepting starts the payment for the configured service; the
                            // negative button has an empty handler, so declining just closes the
                            // prompt and leaves the screen as it is.
                            public void onClick(DialogInterface dialog, int id) {
                                if (UtilConfigs.PAYMENT_SERVICE.equals("WANNME")) {
                                    Intent i = new Intent(getApplicationContext(), WannmeWebView.class);
                                    i.putExtra("link", order_url_link);
                                    startActivity(i);
                                } else {
                                    sendPaymentPaycomet();
                                }
                            }
                        }).setNegativeButton(this.getResources().getString(R.string.introduction_negativebutton_alertbox), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }
        }
        // The loading placeholder is replaced by the list and bottom bar once the products are in,
        // whether or not the prompt was shown.
        viewNotReady.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.VISIBLE);
        lv.setVisibility(View.VISIBLE);
    }

    private void loadUIElements() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Title text is cleared so the toolbar shows the custom toolbar_title view, which holds
        // the orderNumber2 string followed by order_id.
        toolbar.setTitle("");

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.orderNumber2) + order_id);

        // The Up arrow enabled here is handled by onSupportNavigateUp, which goes back.
        setSupportActionBar(toolbar);
        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        lv = (ListView) findViewById(R.id.pending_request_selected_listView);
        // The list stays hidden behind viewNotReady until retrieve() has data.
        lv.setVisibility(View.GONE);
        adapter = new PendingRequestSelectedListAdapter(this, theObject);
        lv.setAdapter(adapter);

        mTxtBuy = (TextView) findViewById(R.id.txt_buy);
        // Each listener setter runs right after its view is found, since the setters call
        // setOnClickListener on those fields.
        buyAgainClick();

        //region rl_bt1
        rl_bt1 = (RelativeLayout) findViewById(R.id.rl_bt1);
        btn1Click();
        //endregion

        //region rl_bt2
        rl_bt2 = (RelativeLayout) findViewById(R.id.rl_bt2);
        btn2Click();
        //endregion

        //region rl_bt3
        rl_bt3 = (RelativeLayout) findViewById(R.id.rl_bt3);
        btn3Click();
        //endregion

        //region rl_bt4
        rl_bt4 = (RelativeLayout) findViewById(R.id.rl_bt4);
        btn4Click();
        //endregion

        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // Bottom bar and list stay hidden and the placeholder visible until retrieve() swaps them.
        ll_bottom.setVisibility(View.GONE);

        viewNotReady = (ConstraintLayout) findViewById(R.id.viewNotReady);
        viewNotReady.setVisibility(View.VISIBLE);

        // Payment ids 5, 6 and 7 show the payment-info button rl_bt3 and leave rl_bt4 at its
        // layout visibility; for other ids the pay button rl_bt4 follows rules that depend on the
        // configured payment service.
        if(payment_id == 7 | payment_id == 5 | payment_id == 6){
            rl_bt3.setVisibility(View.VISIBLE);
        }else if(UtilConfigs.PAYMENT_SERVICE.equals("EUPAGO")){
            // Under EUPAGO the pay button shows only for payment id 1 at status id 3; payment id 1
            // with status id 2, for example, hides it.
            if(payment_id == 1 && order_status_id == 3){
                rl_bt4.setVisibility(View.VISIBLE);
            }else{
                rl_bt4.setVisibility(View.GONE);
            }
        }else if(UtilConfigs.PAYMENT_SERVICE.equals("WANNME")){
            // Under WANNME the info button is hidden and the pay button depends on the order
            // status and payment deadline.
            rl_bt3.setVisibility(View.GONE);
            try {
                // The pattern expects a date, a literal T, a time with milliseconds and a numeric
                // zone offset; a string in another format throws ParseException, which is printed
                // and leaves endDate null.
                endDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
                        .parse(order_data_end_pay);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            Date data = new Date();
            // Status is compared in upper case against "PAGO COMPLETADO": for a match the pay
            // button is hidden; otherwise it is shown only while the current time is before a
            // parsed deadline, and an expired or unparsed deadline leaves rl_bt4 at its layout
            // visibility.
            if(!order_status.toUpperCase().equals("PAGO COMPLETADO")) {
                if (!TextUtils.isEmpty(order_data_end_pay) && endDate != null && data.before(endDate)) {
                    rl_bt4.setVisibility(View.VISIBLE);
                }
            }else{
                rl_bt4.setVisibility(View.GONE);
            }
        }else{
            // For the other services the pay button is hidden for the listed status ids, or always
            // under LORLAVAN.
            if(order_status_id == 2 || order_status_id == 4 || order_status_id == 14 || order_status_id == 30 || order_status_id == 106 || order_status_id == 108 || order_status_id == 205 || order_status_id == 206 || order_status_id == 1 || order_status_id == 5 || order_status_id == 200 || order_status_id == 201 || order_status_id == 202 || order_status_id == 203 || UtilConfigs.PAYMENT_SERVICE.equals("LORLAVAN")){
                rl_bt4.setVisibility(View.GONE);
            }else{
                rl_bt4.setVisibility(View.VISIBLE);
            }
        }
    }

    private void btn4Click() {
        rl_bt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EUPAGO shows a dialog with the stored entity, reference, purchase total and
                // deadline; no request is made.
                if(UtilConfigs.PAYMENT_SERVICE.equals("EUPAGO")) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PendingRequestSelected.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View inflateView = inflater.inflate(R.layout.dialog_multibanco, null);

                    TextView entidade = (TextView) inflateView.findViewById(R.id.viewMultibanco_entidade);
                    TextView referencia = (TextView) inflateView.findViewById(R.id.viewMultibanco_referencia);
                    TextView montante = (TextView) inflateView.findViewById(R.id.viewMultibanco_montante);
                    TextView date = (TextView) inflateView.findViewById(R.id.viewMultibanco_data_limite);

                    entidade.setText(order_entity);
                    referencia.setText(order_reference);
                    // Amount is the raw double followed by a euro sign, so 12.5 prints as "12.5€
                    // ".
                    montante.setText(order_total_purchase + "€ ");
                    date.setText(order_data_end_pay);

                    dialogBuilder.setView(inflateView);
                    dialog5 = dialogBuilder.create();

                    dialog5.show();
                }else  if(UtilConfigs.PAYMENT_SERVICE.equals("WANNME")) {
                    // WANNME opens the stored payment link in a web view and finishes this
                    // activity, so going back from the web view does not return here.
                    Intent i = new Intent(getApplicationContext(), WannmeWebView.class);
                    i.putExtra("link", order_url_link);
                    startActivity(i);
                    finish();
                } else if (UtilConfigs.PAYMENT_SERVICE.equals("PAYCOMET")) {
                    // PAYCOMET goes through sendPaymentPaycomet; for any other service the click
                    // does nothing.
                    sendPaymentPaycomet();
                }
            }
        });
    }

    private void btn3Click() {
        rl_bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PendingRequestSelected.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View inflateView = inflater.inflate(R.layout.dialog_payment, null);

                    LinearLayout linearLayout = (LinearLayout) inflateView.findViewById(R.id.linear_layout_hist_phone_payment);
                    ImageView img_hist_payment = (ImageView) inflateView.findViewById(R.id.img_hist_payment);
                    TextView txt_hist_name_payment = (TextView) inflateView.findViewById(R.id.txt_hist_name_payment);
                    TextView txt_hist_descr_payment = (TextView) inflateView.findViewById(R.id.txt_hist_descr_payment);
                    TextView txt_hist_phone_payment = (TextView) inflateView.findViewById(R.id.txt_hist_phone_payment);

                    // Icon chosen by payment_id 1 to 8; any other id keeps the layout's default
                    // image.
                    switch (payment_id) {
                        case 1:
                            img_hist_payment.setImageResource(R.drawable.multibanco_icon);
                            break;
                        case 2:
                            img_hist_payment.setImageResource(R.drawable.mbway_icon);
                            break;
                        case 3:
                            img_hist_payment.setImageResource(R.drawable.visa);
                            break;
                        case 4:
                            img_hist_payment.setImageResource(R.drawable.paypal);
                            break;
                        case 5:
                            img_hist_payment.setImageResource(R.drawable.bank_transfer);
                            break;
                        case 6:
                            img_hist_payment.setImageResource(R.drawable.reimbursement);
                            break;
                        case 7:
                            img_hist_payment.setImageResource(R.drawable.payment_moment);
                            break;
                        case 8:
                            img_hist_payment.setImageResource(R.drawable.logo_bizum);
                            break;
                    }

                    // Name and description come straight from the extras, so a missing extra shows
                    // an empty text.
                    txt_hist_name_payment.setText(order_paymentName);
                    txt_hist_descr_payment.setText(paymentDescription);

                    // The phone row is made visible only for payment id 2, filled with
                    // order_paymentPhone.
                    if (payment_id == 2) {
                        linearLayout.setVisibility(View.VISIBLE);
                        txt_hist_phone_payment.setText(order_paymentPhone);
                    }

                    dialogBuilder.setView(inflateView);
                    dialog3 = dialogBuilder.create();

                    dialog3.show();

            }
        });
    }

    private void btn2Click() {
        rl_bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PendingRequestSelected.this);
                LayoutInflater inflater = getLayoutInflater();
                View inflateView = inflater.inflate(R.layout.dialog_shipping, null);

                LinearLayout ll_store = (LinearLayout) inflateView.findViewById(R.id.ll_store);
                TextView txt_store_name = (TextView) inflateView.findViewById(R.id.ll_store_storeName);
                TextView txt_name = (TextView) inflateView.findViewById(R.id.ll_store_name);
                TextView txt_nif = (TextView) inflateView.findViewById(R.id.ll_store_nif);


                LinearLayout ll_home = (LinearLayout) inflateView.findViewById(R.id.ll_home);
                TextView home_name = (TextView) inflateView.findViewById(R.id.ll_home_name);
                TextView home_nif = (TextView) inflateView.findViewById(R.id.ll_home_nif);
                TextView home_street = (TextView) inflateView.findViewById(R.id.ll_home_street);
                TextView home_door = (TextView) inflateView.findViewById(R.id.ll_home_door);
                TextView home_postalCode = (TextView) inflateView.findViewById(R.id.ll_home_postalCode);
                TextView home_locality = (TextView) inflateView.findViewById(R.id.ll_home_locality);
                TextView home_mobile = (TextView) inflateView.findViewById(R.id.ll_home_mobile);

                TextView schedule = (TextView) inflateView.findViewById(R.id.txt_see_schedule);
                // The schedule link's listener is attached for both cases, but the link is visible
                // only for store orders below.
                schedule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        seeSchedulePharma();
                    }
                });

                // Home delivery is detected by order_type equal to the clientHome string; any
                // other order_type is treated as a store name, and only then is the schedule link
                // shown, because seeSchedulePharma looks the store up by that name.
                if (order_type.equals(getResources().getString(R.string.clientHome))) {
                    schedule.setVisibility(View.GONE);
                    ll_store.setVisibility(View.GONE);
                    ll_home.setVisibility(View.VISIBLE);
                    home_name.setText(order_name);
                    // NIF is set only when non-empty, so an empty value keeps the layout's text;
                    // order_nif must be non-null here.
                    if (!order_nif.equals("")) {
                        home_nif.setText(order_nif);
                    }
                    home_street.setText(order_street);
                    home_door.setText(order_door);
                    home_postalCode.setText(order_postal_code);
                    home_locality.setText(order_locality);
                    home_mobile.setText(order_mobile);
                } else {
                    schedule.setVisibility(View.VISIBLE);
                    ll_store.setVisibility(View.VISIBLE);
                    ll_home.setVisibility(View.GONE);
                    txt_store_name.setText(order_type);
                    txt_name.setText(order_name);
                    if (!order_nif.equals("")) {
                        txt_nif.setText(order_nif);
                    }
                }

                dialogBuilder.setView(inflateView);
                dialog2 = dialogBuilder.create();

                dialog2.show();
            }
        });
    }

    private void btn1Click() {
        rl_bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PendingRequestSelected.this);
                LayoutInflater inflater = getLayoutInflater();
                View inflateView = inflater.inflate(R.layout.dialog_promo, null);

                LinearLayout ll_custos = (LinearLayout) inflateView.findViewById(R.id.linear_layout_addcosts);
                TextView custos = (TextView) inflateView.findViewById(R.id.custosAdicionais);
                TextView subtotal = (TextView) inflateView.findViewById(R.id.subtotal);
                TextView descontos = (TextView) inflateView.findViewById(R.id.total_discounts);
                TextView portes = (TextView) inflateView.findViewById(R.id.portes);
                TextView total = (TextView) inflateView.findViewById(R.id.total);

                // Subtotal is rebuilt from the order total by adding back both discounts and
                // removing shipping and extra costs. Example: total 20.0, order_discounted 2.5,
                // discountFirst 1.0, shipping 3.5 and additionalPayment 1 give 20 + 2.5 + 1 - 3.5
                // - 1 = 19.0.
                double subtot = order_total_purchase + order_discounted + discountFirst;
                subtot = subtot - order_total_shipping - additionalPayment;
                // Rounding goes through BigDecimal HALF_UP to two places, but doubleValue drops
                // trailing zeros, so 19.0 prints "19.0€ " and 18.457 prints "18.46€ ".
                subtotal.setText(new BigDecimal(subtot).setScale(2, RoundingMode.HALF_UP).doubleValue() + "€ ");
                // Shown discounts are the sum of order_discounted and discountFirst, printed
                // without rounding.
                descontos.setText((order_discounted + discountFirst) + "€ ");
                portes.setText(order_total_shipping + "€ ");
                total.setText(order_total_purchase + "€ ");

                // The extra-costs row appears only for a non-zero additionalPayment.
                if (additionalPayment != 0) {
                    ll_custos.setVisibility(View.VISIBLE);
                    custos.setText(additionalPayment + "€ ");
                }

                dialogBuilder.setView(inflateView);
                dialog = dialogBuilder.create();
                dialog.show();
            }
        });
    }

    private void seeSchedulePharma() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PendingRequestSelected.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_schedule_pharma, null, false);

        TextView monday = (TextView) view.findViewById(R.id.txt_schedule_monday);
        TextView tuesday = (TextView) view.findViewById(R.id.txt_schedule_tuesday);
        TextView wednesday = (TextView) view.findViewById(R.id.txt_schedule_wednesday);
        TextView thursday = (TextView) view.findViewById(R.id.txt_schedule_thursday);
        TextView friday = (TextView) view.findViewById(R.id.txt_schedule_friday);
        TextView saturday = (TextView) view.findViewById(R.id.txt_schedule_saturday);
        TextView sunday = (TextView) view.findViewById(R.id.txt_schedule_sunday);
        ImageView ivPhar = (ImageView) view.findViewById(R.id.img_pharma);

        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogSchedule.dismiss();
            }
        });

        DBAdapter dbAdapter = new DBAdapter(PendingRequestSelected.this);
        dbAdapter.openDB();
        // Location row looked up by the name in order_type; with no match the day fields keep
        // their layout text and no image loads, and with several matches the last row wins.
        Cursor c = dbAdapter.selectFromSpecificLocationName(order_type);

        while (c.moveToNext()) {
            // Opening hours of the pharmacy, one column per weekday
            monday.setText(c.getString(16));
            tuesday.setText(c.getString(17));
            wednesday.setText(c.getString(18));
            thursday.setText(c.getString(19));
            friday.setText(c.getString(20));
            saturday.setText(c.getString(21));
            sunday.setText(c.getString(22));
            // Column 24 holds the image URL; Picasso is called only for a non-empty URL.
            String urlImage = c.getString(24);
            if (!TextUtils.isEmpty(urlImage)) {
                PicassoClient.loadImage(PendingRequestSelected.this, urlImage, ivPhar);
            }
        }
        c.close();
        dbAdapter.closeDB();
        builder.setView(view);
        // Assigned before show() so the close icon's listener has a dialog to dismiss.
        alertDialogSchedule = builder.create();
        alertDialogSchedule.show();
    }

    private void buyAgainClick() {
        mTxtBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add the order's products that are not in the cart yet
                DBAdapter cartBD = new DBAdapter(PendingRequestSelected.this);
                cartBD.openDB();

                // Only products absent from the cart are added, with the order's quantity; a
                // product already in the cart keeps its existing entry and quantity.
                for (PendingRequestSelectedListObject prod : theObject) {
                    // check if the product already exists on the shopping cart
                    Cursor c = cartBD.selectAllFromShoppingCarByProductID(prod.getProduct_id());
                    // The count is read and the cursor closed before any insert, so no cursor
                    // stays open across iterations.
                    int countCart = c.getCount();
                    c.close();
                    if (countCart == 0) {
                        // Numbers are stored as strings built by concatenation, for example pvp
                        // 10.0 becomes "10.0"; the remaining slots get "" or 0.
                        cartBD.addToShoppingCar(prod.getProduct_id(),
                                "" + prod.getPvp(), "" + prod.getPvp_dto(), "", "" + prod.getImage_link(),
                                "" + prod.getBarcode(), prod.getQuantity(), "" + prod.getBrandName(),
                                "" + prod.getFamilyName(), "" + prod.getSubfamilyName(),
                                "", "" + prod.getName(), "" + prod.getDiscount(), ""+ prod.getPromotion_name(),
                                "", "", "", "", 0, 0, 0);
                    }
                }

                // The database is closed only after the whole loop, so all inserts share one open
                // connection.
                cartBD.closeDB();

                // Broadcast on the app-prefixed setupCountProds action so any receiver registered
                // for it can refresh the cart count after the inserts.
                Intent countProds = new Intent(broadcastApp + "setupCountProds.action");
                sendBroadcast(countProds);

                AlertDialog.Builder builder = new AlertDialog.Builder(PendingRequestSelected.this);
                builder.setTitle(getResources().getString(R.string.dialog_addscan_title));
                builder.setMessage(getResources().getString(R.string.reorderAlertAdded))
                        .setCancelable(false)
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                // The confirmation is shown even when nothing was added because every product was
                // already in the cart.
                builder.create().show();
            }
        });
    }

    private void sendPaymentPaycomet() {
        String priceString = "" + order_total_purchase;
        // The amount string comes from the double's text split at the dot; worked cases: 12.5
        // gives "12.5" then "12.50", 0.75 gives "75", 0.5 gives "5" then "50".
        String[] amountSplit = priceString.split(Pattern.quote("."));

        String amount = "" + order_total_purchase;
        // A zero integer part leaves only the decimal digits.
        if (amountSplit[0].equals("0"))
            amount = amountSplit[1];

        // A single decimal digit is padded with 0, so "12.5" becomes "12.50" and "5" becomes "50".
        if (amountSplit[1].length() == 1)
            amount += "0";

        // Payment ids other than 8 open the PAYCOMET web view directly with typeUrl 1, the order
        // id as a string and the dotted amount such as "12.50".
        if (payment_id != 8) {
            Intent i = new Intent(getApplicationContext(), PaycometWebView.class);
            i.putExtra("typeUrl", 1);
            i.putExtra("order", "" + order_id);
            i.putExtra("amount", amount);
            startActivity(i);
        } else {
            // Payment id 8 first creates the payment through the PAYCOMET API with the Bizum token
            // and method id "11", then opens the returned challenge URL.
            PaycometFields paycometFields = new PaycometFields();
            // MERCHANT_TERMINAL must hold an integer string, or parseInt throws before any request
            // is sent.
            paycometFields.setTerminal(Integer.parseInt(UtilConfigs.MERCHANT_TERMINAL));
            paycometFields.setOrder("" + order_id);
            // Amount without decimal separator
            amount = amount.replace(".", "");
            // After removing the dot, "12.50" is sent as "1250" and "75" stays "75".
            paycometFields.setAmount(amount);
            paycometFields.setCurrency(UtilConfigs.MERCHANT_CURRENCY);
            paycometFields.setLanguage("ES");
            paycometFields.setMethodId("11");

            PaycometObject paycometObject = new PaycometObject();
            paycometObject.setPayment(paycometFields);

            PaycometApi.getService().createPayment(UtilConfigs.BIZUM_TOKEN, paycometObject).
                    enqueue(new Callback<PaycometFields>() {
                        @Override
                        public void onResponse(Call<PaycometFields> call,
                                               Response<PaycometFields> response) {
                            // On a 2xx response the whole local cart is emptied, not just this
                            // order's products, then the challenge URL opens with typeUrl 2 and
                            // this screen finishes.
                            if (response.isSuccessful()) {
                                DBAdapter cartBD = new DBAdapter(PendingRequestSelected.this);
                                cartBD.openDB();
                                cartBD.removerAllFromShoppingCar();
                                cartBD.closeDB();

                                Intent i = new Intent(getApplicationContext(), PaycometWebView.class);
                                i.putExtra("typeUrl", 2);
                                i.putExtra("urlLink", response.body().getChallengeUrl());
                                startActivity(i);

                                finish();
                            } else {
                                // Non-2xx responses show a warning whose button only closes the
                                // dialog, leaving this screen open.
                                AlertDialog.Builder builder = new AlertDialog.Builder(PendingRequestSelected.this);
                                builder.setTitle(getResources().getString(R.string.warning));
                                builder.setMessage(getResources().getString(R.string.msg_error_payment))
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                builder.create().show();
                            }
                        }

                        @Override
                        public void onFailure(Call<PaycometFields> call, Throwable t) {
                            // Network failures show a long toast with the exception message and
                            // keep the screen open.
                            Toast.makeText(PendingRequestSelected.this, "error payment " + t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    private void reloadConfigs() {
        // The database config query runs only while PAYMENT_SERVICE is empty; once it is non-empty
        // the call does nothing. The result of selectConfigs is not used here.
        if (TextUtils.isEmpty(UtilConfigs.PAYMENT_SERVICE)) {
            DBAdapter db = new DBAdapter(this);
            db.openDB();
            db.selectConfigs();
            db.closeDB();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar Up arrow acts as the back action, and returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
    }
}
