/*
 * Shows the products of one recipe fetched from the server and lets the user send them on to the
 * shopping cart or ask for changes over WhatsApp. onCreate reads the recipe id, status and final
 * message from the intent extras, registers a reload broadcast, shows a blocking spinner, builds
 * the UI and then calls verifyUserData. verifyUserData reads the stored user from SQLite and logs
 * in again by email, card or NIF to get a fresh token; only on success does getProducts run, and
 * retrieve then fills two lists that share the same item objects. The right button posts every
 * quantity in theObjectSend to the server and, on success, copies the visible items into the local
 * cart. Each network callback closes the shared dialogLoad spinner before showing its own dialog.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.RecipeSelected;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetProductsRecept.GetProductsRecept;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ProductRecept;
import es.welreria.farmaciareig_ecomm.Api.pojo.UpdateRequest.UpdateRequest;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.DetailedShoppingList;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.RecipeSelected.JsonObject.RequestUpdateObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.RecipeSelected.ListView.RecipeSelectedListAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.RecipeSelected.Object.RecipeSelectedObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for one recipe; it needs a stored logged-in user and the extras recipe_id,
 * recipe_status and recipe_final.
 */
public class RecipeSelected extends AppCompatActivity {

    Toolbar toolbar;
    TextView toolbar_title;
    private ListView lv;
    private RecipeSelectedListAdapter adapter;
    RelativeLayout bottom_left, bottom_right;
    /**
     * Login call chosen in verifyUserData by checkTypeLogin and enqueued once there.
     */
    private Call<LoginEmail> request;
    /**
     * Current blocking spinner; showSpinner replaces it and each network callback dismisses or
     * cancels whichever one is current.
     */
    private ProgressDialog dialogLoad;
    /**
     * Items shown in the list and wrapped by the adapter; the reload broadcast removes rows whose
     * quantity has dropped to 0.
     */
    private ArrayList<RecipeSelectedObject> theObject = new ArrayList<RecipeSelectedObject>();
    /**
     * Holds the same item objects as theObject but never shrinks after retrieve, so the update
     * request still carries rows removed from view, with quantity 0.
     */
    private ArrayList<RecipeSelectedObject> theObjectSend = new ArrayList<RecipeSelectedObject>();

    /**
     * Both come from the intent extras; together they decide whether the bottom button layer is
     * shown.
     */
    String recipe_status, recipe_final = "";
    int recipe_id;
    LinearLayout ll_bottom,  bottom_layer;
    /**
     * Prefix read from the app_name_broadcast string, used to build the reload action name both
     * when registering and when matching.
     */
    String broadcastApp;

    /**
     * Reacts to the reload action by dropping zero-quantity rows from the visible list and
     * redrawing it.
     */
    BroadcastReceiver broadcast_openRecipe = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(broadcastApp + "reloadRecipeSelected.action")) {
                // Example: theObject holds A(2), B(0), C(0). At i=1 B is removed and i becomes 0;
                // the loop raises it to 1, where C now sits, so C is removed too. Without the
                // decrement C would be skipped.
                for(int i = 0; i < theObject.size(); i++){
                    if(theObject.get(i).getQuantity() == 0){
                        // remove(i) returns the removed item; because retrieve puts the same
                        // instance in both lists, indexOf finds it in theObjectSend and its
                        // quantity there is pinned to 0.
                        theObjectSend.get(theObjectSend.indexOf(theObject.remove(i))).setQuantity(0);
                        i--;
                    }
                }
                // Setting the adapter again makes the ListView redraw from the shortened
                // theObject.
                lv.setAdapter(adapter);
            }
        }
    };

    //Verificar login
    String checkEmail = "";
    String checkPassword = "";
    String checkMobile = "";
    String checkCard = "";
    String checkTypeLogin = "";
    /**
     * Copied from Util.TOKEN only for the log line; the login requests read Util.TOKEN directly.
     */
    String outputTokenFirebase = "";
    String checkNif = "";

    /**
     * Token returned by a successful login; it is empty until then and is sent with getProducts
     * and the update request.
     */
    String userToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_selected);

        // Must be read before the receiver is registered, since the action name is built from it.
        broadcastApp = getResources().getString(R.string.app_name_broadcast);

        reloadConfigs();

        Intent intent = getIntent();
        // getExtras() is used without a null check, so the caller must supply all three extras;
        // recipe_status and recipe_final are also compared in loadUIElements and must not be null.
        recipe_id = intent.getExtras().getInt("recipe_id");
        recipe_status = intent.getExtras().getString("recipe_status");
        recipe_final = intent.getExtras().getString("recipe_final");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(broadcastApp+"reloadRecipeSelected.action");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(this, broadcast_openRecipe, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The spinner must exist before verifyUserData, which cancels dialogLoad on its failure
        // paths.
        showSpinner();

        // The list view and adapter have to be built before verifyUserData, because its callbacks
        // end in retrieve, which sets the adapter on lv.
        loadUIElements();
        verifyUserData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, but reloadConfigs only touches the database while PAYMENT_SERVICE
        // is empty.
        reloadConfigs();
    }

    /**
     * Loads the saved user, re-authenticates with the server and, on a 200 reply, stores the token
     * and chains into getProducts.
     */
    private void verifyUserData() {
        int id = 0;
        DBAdapter db = new DBAdapter(this);
        db.openDB();
        Cursor cur = db.selectFromUser();//get all the user details
        //from the database table
        while (cur.moveToNext()) {
            // Columns are read by fixed position; if the table had several rows, the values of the
            // last row would win.
            id = cur.getInt(1);
            checkEmail = cur.getString(2);
            checkPassword = cur.getString(3);
            checkMobile = cur.getString(9);
            checkCard = cur.getString(7);
            checkTypeLogin = cur.getString(13);
            checkNif= cur.getString(15);
        }
        int userCount = cur.getCount();
        cur.close();
        db.closeDB();

        // No stored row, or an id of 0 or below, counts as not logged in; the dialog cannot be
        // dismissed and its button closes the activity.
        if(userCount == 0 || id <= 0){
            dialogLoad.cancel();
            AlertDialog.Builder alertaLogin = new AlertDialog.Builder(RecipeSelected.this);
            alertaLogin.setTitle(R.string.warning);
            alertaLogin.setMessage(R.string.noLogin2)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
            AlertDialog alertaLogin1 = alertaLogin.create(); alertaLogin1.show();
        } else {
            if(id>0){
                outputTokenFirebase = Util.TOKEN;
                Log.d("FcmToken", "Refreshed token: " + outputTokenFirebase);
                ApiService apiService = ApiClient.getService();

                // Type "1" logs in with email and password; type "2" uses the mobile number with
                // either the card or the NIF.
                if (checkTypeLogin.equals("1")) {
                    request = apiService.getUserLogin(
                            new Authenticate(
                                    checkEmail,
                                    "",
                                    "",
                                    "",
                                    "",
                                    checkPassword,
                                    Util.TOKEN,
                                    "1"
                            )
                    );
                }
                if (checkTypeLogin.equals("2")) {
                    // The card login is used when IS_LOGIN_CARD is 1 or Util.isShee is set;
                    // otherwise the NIF login is used.
                    if (UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee) {
                        request = apiService.getUserLoginCard(
                                new Authenticate(
                                        "",
                                        checkCard,
                                        "",
                                        "",
                                        checkMobile,
                                        "",
                                        Util.TOKEN,
                                        "1"
                                )
                        );
                    } else {
                        request = apiService.getUserLoginNif(
                                new Authenticate(
                                        "",
                                        "",
                                        checkNif,
                                        "",
                                        checkMobile,
                                        "",
                                        Util.TOKEN,
                                        "1"
                                )
                        );
                    }
                }

                // The call runs asynchronously; Retrofit on Android delivers these callbacks on
                // the main thread, so dialogs can be shown from them directly.
                request.enqueue(new Callback<LoginEmail>() {
                    @Override
                    public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {

                        // Only status 200 counts as success; any other code, including other 2xx
                        // codes, goes to the warning branch.
                        if(response.code() == 200) {

                            LoginEmail login = response.body();

                            userToken = login.getToken();

                            // Products are fetched only after the token has been stored, since
                            // getProducts sends userToken.
                            getProducts();

                        } else {
                            // The warning only closes itself, so the activity stays open with an
                            // empty list.
                            dialogLoad.cancel();
                            AlertDialog.Builder alertaAlert = new AlertDialog.Builder(RecipeSelected.this);
                            alertaAlert.setTitle(R.string.warning);
                            alertaAlert.setMessage(R.string.noLogin)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alertaAlert1 = alertaAlert.create(); alertaAlert1.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginEmail> call, Throwable t) {
                        // Network-level failure: the spinner is closed and a no-server alert is
                        // shown, and the activity stays open.
                        dialogLoad.cancel();
                        AlertDialog.Builder alertaAlert = new AlertDialog.Builder(RecipeSelected.this, R.style.AlertDialogTheme);
                        alertaAlert.setTitle(R.string.title_alert_noserver_title);
                        alertaAlert.setMessage(R.string.title_alert_noserver_body)
                                .setCancelable(false)
                                .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertaAlert1 = alertaAlert.create(); alertaAlert1.show();
                    }
                });
            }
        }
    }

    /**
     * Asks the server for the recipe's products, sending the login token and the recipe id as a
     * string.
     */
    private void getProducts() {
        ApiService apiService = ApiClient.getService();
        apiService.getProductsRecept(
                userToken,
                recipe_id+""
        ).enqueue(new Callback<GetProductsRecept>() {
            @Override
            public void onResponse(Call<GetProductsRecept> call, Response<GetProductsRecept> response) {
                if (response.code() == 200) {
                    GetProductsRecept allProducts = response.body();

                    // An empty product list gets a dialog whose button does nothing beyond closing
                    // it, leaving the already-set adapter showing no rows.
                    if(allProducts.getProductRecept().size() == 0){
                        dialogLoad.dismiss();
                        AlertDialog.Builder alertaDialog_allert = new AlertDialog.Builder(RecipeSelected.this);
                        alertaDialog_allert.setTitle(R.string.noData);
                        alertaDialog_allert.setMessage("Não existem produtos adicionados a esta receita!")
                                .setCancelable(false)
                                .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog2, int id) {

                                    }
                                });
                        AlertDialog alertaAlert_alert = alertaDialog_allert.create(); alertaAlert_alert.show();

                    }else{
                        // retrieve fills both lists and dismisses the spinner itself.
                        retrieve(allProducts);
                    }
                } else {
                    // Any non-200 reply shows an error whose button closes the activity.
                    dialogLoad.dismiss();
                    AlertDialog.Builder alertaDialog1 = new AlertDialog.Builder(RecipeSelected.this);
                    alertaDialog1.setTitle(getResources().getString(R.string.noactivate_title));
                    alertaDialog1.setMessage(getResources().getString(R.string.title_alert_noserver_body))
                            .setCancelable(false)
                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog2, int id) {
                                    finish();
                                }
                            });
                    AlertDialog alertaopss1 = alertaDialog1.create();
                    alertaopss1.show();
                }
            }

            @Override
            public void onFailure(Call<GetProductsRecept> call, Throwable t) {
                dialogLoad.dismiss();
                AlertDialog.Builder alertaDialog1 = new AlertDialog.Builder(RecipeSelected.this);
                alertaDialog1.setTitle(getResources().getString(R.string.noactivate_title));
                alertaDialog1.setMessage(getResources().getString(R.string.title_alert_noserver_body))
                        .setCancelable(false)
                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog2, int id) {
                                finish();
                            }
                        });
                AlertDialog alertaopss1 = alertaDialog1.create();
                alertaopss1.show();
            }
        });
    }

    /**
     * Turns the server response into list items; both lists are cleared first so that a second
     * call does not duplicate rows.
     */
    private void retrieve(GetProductsRecept allProducts) {

        theObject.clear();
        theObjectSend.clear();
        for (ProductRecept data : allProducts.getProductRecept()) {
            RecipeSelectedObject obj = new RecipeSelectedObject();
            obj.setId(data.getId());

            // Null text fields become "" so the adapter and the later cart insert, which appends
            // +"" to them, never receive null.
            if(data.getName() == null)
                obj.setName("");
            else
                obj.setName(data.getName());

            obj.setPrice(data.getPrice());
            obj.setProduct_id(data.getProduct_id());
            obj.setQuantity(data.getQuantity());
            obj.setRecipes_id(recipe_id);
            obj.setStatus(recipe_status);
            // Max keeps the quantity exactly as fetched, so the original amount stays available
            // after quantity changes.
            obj.setMax(data.getQuantity());

            /// OBJECTO PRODUCT
            if(data.getProduct().getBrandName() == null)
                obj.setBrandName("");
            else
                obj.setBrandName(data.getProduct().getBrandName());

            if(data.getProduct().getFamilyName() == null)
                obj.setFamilyName("");
            else
                obj.setFamilyName(data.getProduct().getFamilyName());

            if(data.getProduct().getSubfamilyName() == null)
                obj.setSubfamilyName("");
            else
                obj.setSubfamilyName(data.getProduct().getSubfamilyName());

            if(data.getProduct().getBarcode() == null)
                obj.setReference("");
            else
                obj.setReference(data.getProduct().getBarcode());

            if(data.getProduct().getImages_link() == null){
                obj.setImage_link("");
            }else{
                obj.setImage_link(data.getProduct().getImages_link());
            }

            obj.setFinalMessage(recipe_final);


            // The same instance goes into both lists, so a quantity change made on a visible row
            // is also seen in theObjectSend.
            theObjectSend.add(obj);
            theObject.add(obj);
        }

        // With no items the adapter is left as it was set in loadUIElements.
        if(theObject.size() > 0)
            lv.setAdapter(adapter);

        dialogLoad.dismiss();
    }

    /**
     * Binds the toolbar, list and bottom buttons; this must run after recipe_id and recipe_status
     * are read, since both are used here.
     */
    private void loadUIElements() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The built-in title is blanked so that only the custom toolbar_title text with the recipe
        // number is shown.
        toolbar.setTitle("");
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Receita nº: "+recipe_id);

        bottom_right = (RelativeLayout) findViewById(R.id.bottom_right);
        bottom_left = (RelativeLayout) findViewById(R.id.bottom_left);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        lv = (ListView) findViewById(R.id.listView);

        // The adapter wraps theObject itself, so refilling or shrinking that list shows up once
        // the adapter is set again.
        adapter = new RecipeSelectedListAdapter(this, theObject);
        lv.setAdapter(adapter);

        bottom_layer = (LinearLayout) findViewById(R.id.bottom_layer);

        //Verificar os estados
        //O layer só aparece se o estado for completed e a mensagem final for OK
        if(!recipe_status.equals("completed") ||
                (recipe_status.equals("completed") && !recipe_final.equals("OK")))
            bottom_layer.setVisibility(View.GONE);

        click_ll_bottomLeft();
        click_ll_bottomRight();
    }

    /**
     * Sends the current quantities to the server and, on success, copies the visible items into
     * the local cart and opens the cart screen.
     */
    private void click_ll_bottomRight() {
        bottom_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If every row has been removed, nothing is sent and a toast explains how to get
                // the products back.
                if (theObject.size() > 0) {

                    showSpinner();

                    // Builds new objects holding only id, name, price, product id, quantity and
                    // recipe id; it iterates theObjectSend, so removed rows are sent with quantity
                    // 0.
                    List<RecipeSelectedObject> objSend = new ArrayList<RecipeSelectedObject>();
                    RequestUpdateObject requestUpdate = new RequestUpdateObject();
                    for(RecipeSelectedObject o: theObjectSend){
                        RecipeSelectedObject objProducts = new RecipeSelectedObject();
                        objProducts.setId(o.getId());
                        objProducts.setName(o.getName());
                        objProducts.setPrice(o.getPrice());
                        objProducts.setProduct_id(o.getProduct_id());
                        objProducts.setQuantity(o.getQuantity());
                        objProducts.setRecipes_id(o.getRecipes_id());
                        objSend.add(objProducts);
                    }

                    requestUpdate.setObjctSend(objSend);

                    ApiService apiService = ApiClient.getService();
                    apiService.updateRequest(
                            userToken,
                            requestUpdate
                    ).enqueue(new Callback<UpdateRequest>() {
                        @Override
                        public void onResponse(Call<UpdateRequest> call, Response<UpdateRequest> response) {
                            // Only theObject rows are written to the cart, so items removed from
                            // view are not added even though the server received them.
                            if (response.code() == 200) {
                                DBAdapter db = new DBAdapter(RecipeSelected.this);
                                db.openDB();

                                for(int i = 0; i < theObject.size(); i++){
                                    // One cart row per visible item; the price string is passed
                                    // twice and the trailing arguments are fixed constants.
                                    db.addToShoppingCar(theObject.get(i).getProduct_id(),
                                            theObject.get(i).getPrice()+"",
                                            theObject.get(i).getPrice()+"",
                                            "",
                                            theObject.get(i).getImage_link()+"",
                                            theObject.get(i).getReference()+"",
                                            theObject.get(i).getQuantity(),
                                            theObject.get(i).getBrandName()+"",
                                            theObject.get(i).getFamilyName()+"",
                                            theObject.get(i).getSubfamilyName()+"",
                                            recipe_id+"",
                                            theObject.get(i).getName()+"",
                                            "0.00", "", "", "",
                                            "", "",
                                            0, 1, 0);
                                }
                                db.closeDB();

                                dialogLoad.dismiss();
                                AlertDialog.Builder alertaDialog1 = new AlertDialog.Builder(RecipeSelected.this);
                                alertaDialog1.setTitle("Sucesso!");
                                alertaDialog1.setMessage("Os produtos desta receita foram adicionados ao seu carrinho.")
                                        .setCancelable(false)
                                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog2, int id) {
                                                // Dismissing the success dialog opens the cart
                                                // screen and closes this activity, so the back
                                                // button does not return here.
                                                Intent i = new Intent(RecipeSelected.this, DetailedShoppingList.class);
                                                startActivity(i);

                                                finish();
                                            }
                                        });
                                AlertDialog alertaopss1 = alertaDialog1.create();
                                alertaopss1.show();

                            } else {
                                // A non-200 reply shows an error and closes the activity once it
                                // is dismissed.
                                dialogLoad.dismiss();
                                AlertDialog.Builder alertaDialog1 = new AlertDialog.Builder(RecipeSelected.this);
                                alertaDialog1.setTitle(getResources().getString(R.string.noactivate_title));
                                alertaDialog1.setMessage(getResources().getString(R.string.title_alert_noserver_body))
                                        .setCancelable(false)
                                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog2, int id) {
                                                finish();
                                            }
                                        });
                                AlertDialog alertaopss1 = alertaDialog1.create();
                                alertaopss1.show();
                            }
                        }

                        @Override
                        public void onFailure(Call<UpdateRequest> call, Throwable t) {
                            // Network failure is handled the same way as a non-200 reply: an error
                            // dialog that closes the activity.
                            dialogLoad.dismiss();
                            AlertDialog.Builder alertaDialog1 = new AlertDialog.Builder(RecipeSelected.this);
                            alertaDialog1.setTitle(getResources().getString(R.string.noactivate_title));
                            alertaDialog1.setMessage(getResources().getString(R.string.title_alert_noserver_body))
                                    .setCancelable(false)
                                    .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog2, int id) {
                                            finish();
                                        }
                                    });
                            AlertDialog alertaopss1 = alertaDialog1.create();
                            alertaopss1.show();
                        }

                    });

                } else {
                    Toast.makeText(RecipeSelected.this, "Removeu todos os produtos da receita. Peça a alteração dos produtos ou saia e volter a entrar na receita para os produtos removidos aparecerem novamente", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Lets the user ask for changes to the recipe order over WhatsApp, or shows contact details
     * when no WhatsApp number is set.
     */
    private void click_ll_bottomLeft() {
        bottom_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a number, the msg_no_whatsapp text has its xxx and yyy placeholders
                // replaced by Util.EMAIL and Util.NUMBER.
                if(TextUtils.isEmpty(Util.WHATSAPP_NUMBER)) {

                    String msgNoWS = getResources().getString(R.string.msg_no_whatsapp)
                            .replace("xxx", Util.EMAIL)
                            .replace("yyy", Util.NUMBER);

                    AlertDialog.Builder alertaErro = new AlertDialog.Builder(RecipeSelected.this);
                    alertaErro.setTitle(R.string.warning);
                    alertaErro.setMessage(msgNoWS)
                            .setCancelable(false)
                            .setPositiveButton(R.string.activity_logincard_alertDialog_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertaErro1 = alertaErro.create(); alertaErro1.show();

                } else {
                    String uri, uri_ok, numero_ws;

                    // The first %s takes the phone number and the second the message; for example,
                    // recipe 42 and card 1234 produce a prefilled text naming recipe 42 and card
                    // 1234.
                    uri = "https://api.whatsapp.com/send?phone=%s&text=%s";
                    uri_ok = uri;
                    numero_ws = Util.WHATSAPP_NUMBER;

                    try {

                        String msg_format = "Gostaria de pedir alterações do pedido de receita nº "+recipe_id+", cliente com o cartão nº" + checkCard + ".";

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(String.format(uri_ok, numero_ws, msg_format)));
                        startActivity(intent);
                    } catch (Exception e) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.whatsapp.com"));
                        startActivity(i);
                    }

                }
            }
        });
    }

    /**
     * Reloads configuration from the database only while UtilConfigs.PAYMENT_SERVICE is empty;
     * otherwise it does nothing.
     */
    private void reloadConfigs() {
        if(TextUtils.isEmpty(UtilConfigs.PAYMENT_SERVICE)) {
            DBAdapter db = new DBAdapter(RecipeSelected.this);
            db.openDB();
            db.selectConfigs();

            db.selectGeneralInfoFromLocation();

            db.closeDB();
        }
    }

    //Spinner
    private void showSpinner() {
        // Each call makes a new non-cancelable dialog and stores it in dialogLoad, so every code
        // path after it must dismiss or cancel dialogLoad to free the screen.
        String labelSpinner = getResources().getString(R.string.loadData);
        dialogLoad = new ProgressDialog(this);
        dialogLoad.setMessage(labelSpinner);
        dialogLoad.setCancelable(false);
        dialogLoad.show();
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(broadcast_openRecipe);
        super.onDestroy();
    }
}
