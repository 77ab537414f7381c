/*
 * Shows the user's saved favourite products, refreshed against the server before display. onCreate
 * registers a broadcast receiver and builds the toolbar, then checkData loads the favourites from
 * the local database into theObject. If the device is online and the list is not empty, the list
 * is posted to the checkProducts endpoint. The reply fills in price, stock, promotion and
 * catalogue fields for each matching id, and out-of-stock entries are deleted from both the
 * database and the list. The FavoritesListAdapter then draws theObject, which every step reads and
 * rewrites in place.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Favorites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.TypePromotionObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.checkProducts.CheckProductsList;
import es.welreria.farmaciareig_ecomm.ConnectionDetector.ConnectionDetector;
import es.welreria.farmaciareig_ecomm.Functions.SideMenu.SideMenu;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected.TheProduct;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.Object.DetailedShoppingListObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.Object.SendProductsJson;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Favorites.ListView.FavoritesListAdapter;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Favorites extends AppCompatActivity {
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToogle;
    private FavoritesListAdapter adapter;
    ConstraintLayout viewNotReady;
    private ListView lv;
    /**
     * Sent unchanged as the first argument of every checkProducts request.
     */
    String secret = "YOUR_API_SECRET";
    /**
     * Read from the launching intent and passed on to SideMenu when the drawer is built.
     */
    int groupMenu = 0;
    int oldCampaignID = 0;
    int totalQuantity = 0;
    int beginQuantity = 1;
    /**
     * The single in-memory favourites list. retrieve fills it, retrieveUpdatedData enriches it,
     * updateSQLData prunes it, and the adapter receives this same list object.
     */
    private ArrayList<DetailedShoppingListObject> theObject = new ArrayList<>();
    Toolbar toolbar;
    TextView toolbar_title, oldpriceTotal, priceTotal;
    RelativeLayout rl_oldpriceTotal;
    ScrollView sv_login, sv_confirm;

    double totalPrice = 0, totalPriceDiscounted = 0;

    /**
     * Prefix for both broadcast actions. It is set in onCreate before the receiver is registered,
     * so onReceive always compares against the prefixed names.
     */
    String broadcastApp;

    /**
     * A reload broadcast repeats the same load-then-check sequence as checkData. A close broadcast
     * ends the activity.
     */
    BroadcastReceiver broadcast_openEvents = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(broadcastApp+"reloadfav.action")) {
                retrieve();
                checkIfUserHasInternet();
            }
            if (action.equals(broadcastApp+"close.Fav")) {
                finish();
            }
        }
    };
    LinearLayout ll_loading;

    /**
     * Price level sent to the server. It starts as "type1" and is replaced in checkValidData by
     * the stored user's value.
     */
    String userLevel = "type1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorites_content);

        Bundle b = getIntent().getExtras();

        // Bundle.getInt returns 0 when the key is absent. The intent must still carry an extras
        // bundle, because b is dereferenced here.
        groupMenu = b.getInt("groupMenu");

        //do the broadcast exits
        broadcastApp = getResources().getString(R.string.app_name_broadcast);
        // From API 34, apps targeting it must pass an export flag to registerReceiver.
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this receiver.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(broadcast_openEvents, new IntentFilter(broadcastApp+"reloadfav.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_openEvents, new IntentFilter(broadcastApp+"close.Fav"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcast_openEvents, new IntentFilter(broadcastApp+"reloadfav.action"));
            registerReceiver(broadcast_openEvents, new IntentFilter(broadcastApp+"close.Fav"));
        }

        // Must run before checkData, because setTheAdapter reads lv and viewNotReady. The
        // empty-list path reaches setTheAdapter synchronously inside this call chain.
        loadUIElements();


        checkData();
    }

    //check available data on the db, it wont call if no internet
    private void checkData() {
        // retrieve must finish first, because checkValidData chooses between the network request
        // and the empty-list dialog from theObject's size.
        retrieve();
        checkIfUserHasInternet();
    }

    private void retrieve() {
        // Cleared so that a reload broadcast rebuilds the list instead of appending duplicates of
        // the same rows.
        theObject.clear();

        DBAdapter db = null;
        Cursor c = null;
        try {
            db = new DBAdapter(this);
            db.openDB();
            c = db.selectAllFromFavorite();
            while (c.moveToNext()) {
                // Columns 1 to 3 hold id, name and description. Column 0 is not read.
                int product_id = c.getInt(1);
                String product_name = c.getString(2);
                String product_description = c.getString(3);

                final DetailedShoppingListObject detailedShoppingListObject = new DetailedShoppingListObject();
                detailedShoppingListObject.setProduct_id(product_id);
                detailedShoppingListObject.setProduct_name(product_name);
                detailedShoppingListObject.setProduct_description(product_description);

                theObject.add(detailedShoppingListObject);
            }
        } catch (Exception e) {
            Log.d("Error db: ", "" + e);
        } finally {
            if (c != null)
                c.close();
            if (db != null)
                db.closeDB();
        }
    }

    //check the connection so we can make a call to catch updated data, if it has no internet the screen is closed
    private void checkIfUserHasInternet() {
        // Offline, the dialog cannot be dismissed except through its button, which finishes the
        // activity. No list is shown and no request is made.
        if (!new ConnectionDetector(this).isConnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.title_alert_noserver_title);
            builder.setMessage(R.string.noInternet)
                    .setCancelable(false)
                    .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            checkValidData();
        }
    }

    private void checkValidData() {
        //retrieve the updated data
        if (theObject.size() > 0) {
            //get first the user level
            final DBAdapter db = new DBAdapter(this);
            db.openDB();
            Cursor c1 = db.selectFromUser();
            while (c1.moveToNext()) {
                userLevel = c1.getString(14);
            }
            c1.close();
            db.closeDB();

            //check the user level
            if (userLevel.equals("admin"))
                userLevel = "type1";



            // The request body gets a new list holding the same item objects as theObject.
            List<DetailedShoppingListObject> theshoplist = new ArrayList<>();
            SendProductsJson productsJ = new SendProductsJson();

            for (DetailedShoppingListObject ds : theObject) {
                theshoplist.add(ds);
            }

            productsJ.setObjctSend(theshoplist);

            // Asynchronous: retrieveUpdatedData and the error dialogs run later in the callback,
            // which Retrofit on Android delivers on the main thread.
            Call<CheckProductsList> call_favs = ApiClient.getService().checkProducts(secret, userLevel, productsJ);
            call_favs.enqueue(new Callback<CheckProductsList>() {
                @Override
                public void onResponse(Call<CheckProductsList> call, Response<CheckProductsList> response) {
                    // Only exactly 200 is treated as success. Any other status shows the server
                    // alert, and confirming it closes the screen.
                    if (response.code() == 200) {

                        CheckProductsList list_updated = response.body();
                        retrieveUpdatedData(list_updated);

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Favorites.this);
                        builder.setTitle(R.string.title_alert_noserver_title);
                        builder.setMessage(R.string.title_alert_noserver_body)
                                .setCancelable(false)
                                .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }

                @Override
                public void onFailure(Call<CheckProductsList> call, Throwable t) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Favorites.this);
                    builder.setTitle(R.string.title_alert_noserver_title);
                    builder.setMessage(R.string.title_alert_noserver_body)
                            .setCancelable(false)
                            .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

        } else {
            // No favourites: the dialog's button only dismisses it. setTheAdapter still runs, so
            // the empty list replaces the loading view and the activity stays open.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.activity_rpsweight_remove_alert_title);
            builder.setMessage(R.string.favorites_blank)
                    .setCancelable(false)
                    .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

            setTheAdapter();
        }
    }

    private void retrieveUpdatedData(CheckProductsList list_updated) {
        // For each local favourite, every server product is scanned for an equal id. With
        // duplicate ids on the server, the last match overwrites earlier ones. A favourite with no
        // match keeps the fields retrieve gave it, so updateSQLData's decision rests on its stock
        // value as constructed.
        for (int i = 0; i < theObject.size(); i++) {
            for (int i2 = 0; i2 < list_updated.getProductAllObject().size(); i2++) {
                int product_id = theObject.get(i).getProduct_id();
                //check if the product still exist
                if (product_id == list_updated.getProductAllObject().get(i2).getId()) {
                    double productPvp = list_updated.getProductAllObject().get(i2).getPrice();
                    int product_stock = list_updated.getProductAllObject().get(i2).getStock();
                    //get product images link
                    String product_images_link = list_updated.getProductAllObject().get(i2).getImages_link();
                    // A null link becomes "" so the adapter always receives a string.
                    if (product_images_link == null)
                        product_images_link = "";
                    else
                        product_images_link = list_updated.getProductAllObject().get(i2).getImages_link();
                    //get product discount max
                    final double product_discount_max = list_updated.getProductAllObject().get(i2).getDiscount_max();
                    //get promotion title
                    String promo_title = list_updated.getProductAllObject().get(i2).getTitle();
                    if (promo_title == null)
                        promo_title = "";
                    else
                        promo_title = list_updated.getProductAllObject().get(i2).getTitle();
                    //get promotion id
                    String promo_id;
                    // promo_id is "" when there is no campaign, otherwise the campaign id as text.
                    // For example, 12 becomes "12".
                    if (list_updated.getProductAllObject().get(i2).getCampaignsID() == null)
                        promo_id = "";
                    else
                        promo_id = "" + list_updated.getProductAllObject().get(i2).getCampaignsID();

                    //get family name
                    String familyName;
                    if (list_updated.getProductAllObject().get(i2).getFamilyName() == null)
                        familyName = "";
                    else
                        familyName = "" + list_updated.getProductAllObject().get(i2).getFamilyName();

                    //get sub family name
                    String subfamilyName;
                    if (list_updated.getProductAllObject().get(i2).getSubfamilyName() == null)
                        subfamilyName = "";
                    else
                        subfamilyName = "" + list_updated.getProductAllObject().get(i2).getSubfamilyName();

                    //get brand name
                    String brandName;
                    if (list_updated.getProductAllObject().get(i2).getBrandName() == null)
                        brandName = "";
                    else
                        brandName = "" + list_updated.getProductAllObject().get(i2).getBrandName();

                    //get barcode number
                    String barcode_number = "";
                    if (list_updated.getProductAllObject().get(i2).getBarcode() != null)
                        barcode_number = "" + list_updated.getProductAllObject().get(i2).getBarcode();

                    // A promotion is attached only when both a campaign id and a calculation are
                    // present. Otherwise the item's promotion name and type keep their previous
                    // values.
                    if (list_updated.getProductAllObject().get(i2).getCampaignsID() != null) {
                        if (list_updated.getProductAllObject().get(i2).getPromotionCalculation() != null) {
                            promo_id = list_updated.getProductAllObject().get(i2).getCampaignsID().toString();

                            TypePromotionObject typePromotionObject = new TypePromotionObject();
                            typePromotionObject.setName(list_updated.getProductAllObject().get(i2).getPromotionName());
                            typePromotionObject.setCalculation(list_updated.getProductAllObject().get(i2).getPromotionCalculation());
                            typePromotionObject.setCondition(list_updated.getProductAllObject().get(i2).getPromotionCondition());
                            typePromotionObject.setConditionHelp(list_updated.getProductAllObject().get(i2).getPromotionConditionHelp());
                            typePromotionObject.setIsOffer(list_updated.getProductAllObject().get(i2).getPromotionIsOffer());
                            typePromotionObject.setTypeDiscount(list_updated.getProductAllObject().get(i2).getPromotionDiscount());
                            typePromotionObject.setObs(list_updated.getProductAllObject().get(i2).getPromotionObs());

                            theObject.get(i).setPromotionName(typePromotionObject.getName());
                            theObject.get(i).setTypePromotion(typePromotionObject);
                        }
                    }

                    //save the data
                    theObject.get(i).setProduct_reference(barcode_number);
                    theObject.get(i).setFamilyName(familyName);
                    theObject.get(i).setSubfamilyName(subfamilyName);
                    theObject.get(i).setBrandName(brandName);
                    theObject.get(i).setPvp(productPvp);
                    // Total price starts equal to the unit price. The discounted total comes from
                    // TheProduct.promoPrice applied to the server record.
                    theObject.get(i).setTotal_pvp(productPvp);
                    theObject.get(i).setTotal_pvp_discount(TheProduct.promoPrice(list_updated.getProductAllObject().get(i2)));
                    theObject.get(i).setProduct_images_link(product_images_link);
                    // Positive stock is collapsed to the flag 1: 7 becomes 1, 0 stays 0. Negative
                    // values pass through unchanged, and updateSQLData does not remove them
                    // because it only removes 0.
                    if (product_stock > 0)
                        product_stock = 1;
                    theObject.get(i).setProduct_stock(product_stock);
                    theObject.get(i).setPromo_title(promo_title);
                    theObject.get(i).setPromo_id(promo_id);
                    theObject.get(i).setDiscount_max(product_discount_max);

                }
            }
        }

        updateSQLData();
    }

    /**
     * Runs once per successful refresh, after every favourite has been merged.
     */
    private void updateSQLData() {
        //we need to delete the unavailable data from db and show to the user
        DBAdapter db = new DBAdapter(this);
        db.openDB();
        for (int i = 0; i < theObject.size(); i++) {
            // Only a stock of exactly 0 triggers removal, both from the favourites table and from
            // the shown list.
            if (theObject.get(i).getProduct_stock() == 0) {
                db.removerFavoriteByID((theObject.get(i).getProduct_id()));

                //tell the user the product is no longer available
                Toast.makeText(this, theObject.get(i).getProduct_name() + " " + getResources().getString(R.string.noMoreAvailable), Toast.LENGTH_LONG).show();

                //remove the item from ui
                theObject.remove(i);
                // Stepping back keeps the element that shifted into index i from being skipped.
                // With stocks [0, 0, 5], i=0 removes the first item, i drops to -1, and the loop
                // increment checks the second item at index 0.
                i--;
            }
        }
        db.closeDB();

        // The adapter is built only after pruning, so removed products never appear.
        setTheAdapter();
    }

    private void setTheAdapter() {
        // A new adapter over the live theObject list is created on every refresh. A reload
        // broadcast therefore replaces the previous adapter.
        adapter = new FavoritesListAdapter(this, theObject);
        lv.setAdapter(adapter);

        if (theObject.size() >= 0) {
            lv.setAdapter(adapter);
        }

        // Swaps the loading placeholder for the list. This is the only place where the list
        // becomes visible.
        viewNotReady.setVisibility(View.GONE);
        lv.setVisibility(View.VISIBLE);
    }

    //LOAD UI ELEMENTS
    private void loadUIElements() {
        viewNotReady = findViewById(R.id.viewNotReady);

        //LINK THE XML
        lv = (ListView) findViewById(R.id.listView);

        //SET TOOLBAR
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is blanked so only the custom toolbar_title text shows.
        toolbar.setTitle("");
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.favotiros_text));
        setSupportActionBar(toolbar);
        // The up arrow goes through onSupportNavigateUp, which behaves like the back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    //SIDE MENU
    private void setupDrawer() {
        // SideMenu receives this activity and the groupMenu read from the intent.
        SideMenu sideMenu = new SideMenu();
        sideMenu.setSideMenu(this, groupMenu);

        // The toggle ties the action-bar icon to mDrawerLayout. That field must point at the
        // layout's drawer before this method runs, because it is passed here and used below.
        mDrawerToogle = new ActionBarDrawerToggle(
                this, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close){

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Forces the options menu to be rebuilt so it reflects whether the drawer is open.
                invalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }
        };
        mDrawerToogle.setDrawerIndicatorEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToogle);
    }

    @Override
    protected void onDestroy() {
        // One call removes both filters registered in onCreate, since they share this receiver
        // object.
        unregisterReceiver(broadcast_openEvents);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up navigation as handled after the back behaviour runs.
        onBackPressed();
        return true;
    }
}
