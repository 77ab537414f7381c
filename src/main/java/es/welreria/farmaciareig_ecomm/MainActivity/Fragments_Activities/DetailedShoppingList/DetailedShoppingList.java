/*
 * On each resume and each reloadCarrinho.action broadcast, reload reads the cart rows from the
 * local database into theObject. It then groups them into campaign headers in listHeaders for the
 * recycler and sums them into total. When lines exist and the device is online, the lines are
 * posted to checkProducts. Its answer rewrites or deletes database rows, and the list is then read
 * and shown again without a second server call. Checkout uses the total from the last showCart and
 * writes the one order row that the payment screens read.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ProductAllObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ShoppingCarHeaderObj;
import es.welreria.farmaciareig_ecomm.Api.pojo.checkProducts.CheckProductsList;
import es.welreria.farmaciareig_ecomm.ConnectionDetector.ConnectionDetector;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected.TheProduct;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.ListView.DetailedShoppingMainAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.Object.DetailedShoppingListObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.Object.SendProductsJson;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.Discounts;
import es.welreria.farmaciareig_ecomm.MainActivity.RegisterInCart;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.Requests.SQLiteRequests;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The cart: its lines grouped by campaign, with prices and stock refreshed from the server, the
 * totals, and the way to checkout. A line's remove sends reloadCarrinho.action, which rebuilds it.
 */
public class DetailedShoppingList extends AppCompatActivity {

    /**
     * Sent as the first argument of checkProducts.
     */
    String secret = "YOUR_API_SECRET";
    /**
     * App-specific prefix from resources, placed before every broadcast action this screen sends
     * or listens to.
     */
    String broadcastApp;

    /**
     * Cleared and refilled by retrieve. checkPrices sends a copy of it, and showCart groups it
     * into listHeaders.
     */
    private ArrayList<DetailedShoppingListObject> theObject = new ArrayList<>();
    /**
     * The adapter is built with this very list object, so showCart must clear and refill it;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<ShoppingCarHeaderObj> listHeaders = new ArrayList<>();
    private DetailedShoppingMainAdapter adapter;

    TextView txtEmpty, txtTotal;
    Button buttonCheckout;
    /**
     * Sum of the shown lines' discounted totals, leaving out offer lines. It is recomputed by
     * showCart and formatted into the order row by checkout.
     */
    double total = 0;

    /**
     * A receiver registered without a handler runs on the main thread, so reload can touch the
     * views directly.
     */
    BroadcastReceiver broadcast_cart = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_shopping_list);

        broadcastApp = getResources().getString(R.string.app_name_broadcast);
        // Registered not exported, so only broadcasts from inside this app reach it; it is
        // unregistered in onDestroy.
        ContextCompat.registerReceiver(this, broadcast_cart, new IntentFilter(broadcastApp + "reloadCarrinho.action"), ContextCompat.RECEIVER_NOT_EXPORTED);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.shop_cart_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtEmpty = findViewById(R.id.txt_empty_cart);
        txtTotal = findViewById(R.id.txt_total_cart);
        buttonCheckout = findViewById(R.id.button_checkout);
        RecyclerView recycler = findViewById(R.id.recycler_shopping_list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Gets listHeaders itself, not a copy.
        adapter = new DetailedShoppingMainAdapter(this, listHeaders);
        recycler.setAdapter(adapter);

        buttonCheckout.setOnClickListener(v -> checkout());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also after checkout screens that removed lines (Util.RECALC).
        reload();
    }

    /**
     * retrieve must come before showCart, which only groups whatever theObject holds at that
     * moment.
     */
    private void reload() {
        retrieve();
        showCart();
        // With an empty cart or no connection, the stored prices stay. Otherwise the answer comes
        // asynchronously and the cart is redrawn once it arrives.
        if (theObject.size() > 0 && new ConnectionDetector(this).isConnected()) checkPrices();
    }

    /**
     * Reads the cart lines, by the column order of selectAllFromShoppingCar.
     */
    private void retrieve() {
        // Cleared first so a repeated call does not append duplicates. If reading fails part way,
        // the lines read before the failure stay.
        theObject.clear();
        DBAdapter db = new DBAdapter(this);
        Cursor data = null;
        try {
            db.openDB();
            data = db.selectAllFromShoppingCar();
            while (data.moveToNext()) {
                DetailedShoppingListObject o = new DetailedShoppingListObject();
                o.setProduct_id(data.getInt(1));
                o.setPvp(Double.parseDouble(data.getString(2)));
                o.setPvp_dto(Double.parseDouble(data.getString(3)));
                o.setProduct_description(data.getString(4));
                // A null image link or recipe becomes "", so later isEmpty checks and the adapter
                // always get text.
                o.setProduct_images_link(data.getString(5) == null ? "" : data.getString(5));
                o.setProduct_reference(data.getString(6));
                o.setProduct_quantity(data.getInt(7));
                o.setProduct_name(data.getString(8));
                // An empty or null stored maximum discount reads as 0.
                o.setDiscount_max(TextUtils.isEmpty(data.getString(9)) ? 0 : Double.parseDouble(data.getString(9)));
                o.setPromo_title(data.getString(10));
                o.setPromo_id(data.getString(11));
                o.setBrandName(data.getString(12));
                o.setFamilyName(data.getString(13));
                o.setSubfamilyName(data.getString(14));
                o.setRecipe_data(data.getString(15) == null ? "" : data.getString(15));
                // Columns 16 and 17 are not read here.
                o.setPromotionName(data.getString(18));
                o.setIva(data.getInt(19));
                o.setBorderingZip(data.getInt(20));
                o.setIsProductOffer(data.getInt(21));
                o.setTotal_pvp(o.getPvp() * o.getProduct_quantity());
                // Example: pvp 10, pvp_dto 8 and quantity 3 give total_pvp 30 and a discounted
                // total of 24. A line with recipe data keeps the full price, 30.
                o.setTotal_pvp_discount((TextUtils.isEmpty(o.getRecipe_data()) ? o.getPvp_dto() : o.getPvp()) * o.getProduct_quantity());
                theObject.add(o);
            }
        } catch (Exception e) {
            // Errors are only logged; the screen then shows whatever lines were read.
            Log.d("Error db: ", "" + e);
        } finally {
            // Runs on both the normal and the error path, so the cursor and database are always
            // closed.
            if (data != null) data.close();
            db.closeDB();
        }
    }

    /**
     * Groups the lines by campaign (in the cart's campaign order) and shows them with the total.
     */
    private void showCart() {
        listHeaders.clear();
        total = 0;
        ShoppingCarHeaderObj header = null;
        String lastCampaign = null;
        for (DetailedShoppingListObject o : theObject) {
            // A null campaign id is treated as "", so equals works and lines without a campaign
            // share a header.
            String campaign = o.getPromo_id() == null ? "" : o.getPromo_id();
            // Only consecutive lines with the same campaign share a header; a campaign that
            // reappears after another starts a new header. lastCampaign starts null, which no
            // string equals, so the first line always opens one.
            if (!campaign.equals(lastCampaign)) {
                lastCampaign = campaign;
                header = new ShoppingCarHeaderObj();
                // A line with no campaign gets a header with campaign id 0.
                header.setCampaignID(TextUtils.isEmpty(campaign) ? 0 : Integer.parseInt(campaign));
                header.setNameCampaign(o.getPromo_title());
                header.setNamePromotion(o.getPromotionName());
                header.setListDetailShoppingCar(new ArrayList<DetailedShoppingListObject>());
                listHeaders.add(header);
            }
            // header cannot be null here, because the first line always opens one.
            header.getListDetailShoppingCar().add(o);
            // Lines with isProductOffer 1 are listed but left out of the total.
            if (o.getIsProductOffer() != 1) total += o.getTotal_pvp_discount();
        }
        adapter.notifyDataSetChanged();

        boolean empty = theObject.isEmpty();
        txtEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        txtTotal.setVisibility(empty ? View.GONE : View.VISIBLE);
        buttonCheckout.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Example: a total of 12.5 formats as "12,50" in a comma-decimal locale, and the replace
        // turns that into "12.50€".
        txtTotal.setText(getString(R.string.shop_cart_total) + " " + (String.format("%.2f", total) + "€").replace(",", "."));
    }

    /**
     * Refreshes price, promotion and stock of each line from the server (Favorites does the same
     * for its list), drops lines no longer available and writes the lines back to the cart.
     */
    private void checkPrices() {
        SendProductsJson productsJ = new SendProductsJson();
        // The body gets its own list holding the same line objects, so a later retrieve clearing
        // theObject does not empty it.
        productsJ.setObjctSend(new ArrayList<>(theObject));
        ApiClient.getService().checkProducts(secret, new SQLiteRequests().getUserLevel(this), productsJ).enqueue(new Callback<CheckProductsList>() {
            @Override
            public void onResponse(Call<CheckProductsList> call, Response<CheckProductsList> response) {
                // Only a 200 with a product list changes anything; other answers and failures
                // leave the shown cart as it was.
                if (response.code() == 200 && response.body() != null && response.body().getProductAllObject() != null) {
                    updateLines(response.body().getProductAllObject());
                }
            }

            @Override
            public void onFailure(Call<CheckProductsList> call, Throwable t) {
                Log.d("checkProducts", "" + t);
            }
        });
    }

    private void updateLines(List<ProductAllObject> products) {
        DBAdapter db = new DBAdapter(this);
        db.openDB();
        for (DetailedShoppingListObject o : theObject) {
            // Offer lines and lines with recipe data keep their stored values and are never
            // removed here.
            if (o.getIsProductOffer() == 1 || !TextUtils.isEmpty(o.getRecipe_data())) continue;
            ProductAllObject p = null;
            // If the server repeats an id, the last matching product wins.
            for (ProductAllObject item : products) {
                if (item.getId() == o.getProduct_id()) p = item;
            }
            // A product that is missing from the answer, or has stock 0 or below, is deleted from
            // the cart with a toast naming it.
            if (p == null || p.getStock() <= 0) {
                db.removerFromShoppingCarByID(o.getProduct_id());
                Toast.makeText(this, o.getProduct_name() + " " + getString(R.string.noMoreAvailable), Toast.LENGTH_LONG).show();
                continue;
            }
            o.setPvp(p.getPrice());
            o.setPvp_dto(TheProduct.promoPrice(p));
            o.setProduct_stock(p.getStock());
            o.setDiscount_max(p.getDiscount_max());
            // A null campaign, title or promotion name is stored as "", so these columns never
            // receive null.
            o.setPromo_id(p.getCampaignsID() == null ? "" : "" + p.getCampaignsID());
            o.setPromo_title(p.getTitle() == null ? "" : p.getTitle());
            o.setPromotionName(p.getPromotionName() == null ? "" : p.getPromotionName());
            o.setTotal_pvp(o.getPvp() * o.getProduct_quantity());
            // Example: new price 12, promo price 9 and quantity 2 give 24 and 18.
            o.setTotal_pvp_discount(o.getPvp_dto() * o.getProduct_quantity());
            // Writes back every column, keeping the quantity, names and recipe data of the stored
            // line.
            db.updateShoppingCarByID(o.getProduct_id(), o.getPvp() + "", o.getPvp_dto() + "", o.getProduct_description(), o.getProduct_images_link(),
                    o.getPromo_title(), o.getBrandName(), o.getProduct_reference(), o.getFamilyName(), o.getSubfamilyName(), o.getRecipe_data(),
                    o.getProduct_quantity(), o.getProduct_name(), o.getDiscount_max() + "", o.getPromo_id(), o.getTotal_pvp() + "",
                    o.getTotal_pvp_discount() + "", o.getPromotionName(), o.getIva(), o.getBorderingZip(), 0);
        }
        db.closeDB();
        // Lets other screens refresh the cart count, since lines may have been deleted.
        sendBroadcast(new Intent(broadcastApp + "setupCountProds.action"));
        // Re-read from the database, so deleted lines drop out. reload is not called, because it
        // would send checkProducts again.
        retrieve();
        showCart();
    }

    /**
     * A user who is not logged in registers first, unless the shop sells without login. Otherwise
     * the order row is written for the checkout screens and the discount choice opens.
     */
    private void checkout() {
        DBAdapter db = new DBAdapter(this);
        db.openDB();
        Cursor users = db.getUser();
        // Any row from getUser counts as logged in.
        boolean logged = users.getCount() > 0;
        users.close();
        String nif = "";
        Cursor user = db.selectFromUser();
        // Keeps the NIF of the last user row whose column 15 is not null; with no user it stays
        // "".
        while (user.moveToNext()) {
            if (user.getString(15) != null) nif = user.getString(15);
        }
        user.close();
        // With no user and BUY_NOLOGIN not 1, the register prompt opens and no order row is
        // written.
        if (!logged && UtilConfigs.BUY_NOLOGIN != 1) {
            db.closeDB();
            new AlertDialog.Builder(this)
                    .setTitle(R.string.warning)
                    .setMessage(R.string.noLogin)
                    .setPositiveButton(R.string.title_alert_positive, (dialog, id) -> startActivity(new Intent(DetailedShoppingList.this, RegisterInCart.class)))
                    .setNegativeButton(R.string.title_alert_negative, null)
                    .create().show();
            return;
        }
        // Locale.US keeps ASCII digits and a dot decimal, so a total of 12.5 is stored as "12.50"
        // whatever the device locale.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String totalPurchase = String.format(Locale.US, "%.2f", total);
        // Any earlier order row is removed first, so the checkout screens read only this one.
        db.removerOrderInfo();
        // Only the date, total and NIF are set; the other fields start empty or 0 for later steps
        // to fill.
        db.addOrder(0, date, "0", "", "0", totalPurchase, nif, "", "", "", "", "", "", "", "", "", "", "", "", "",
                1, "", "", "", "");
        db.closeDB();

        Intent i = new Intent(this, Discounts.class);
        // Option 0 opens the discount choice as the next checkout step; the order summary opens
        // the same screen with option 1 to edit it.
        i.putExtra("option", 0);
        i.putExtra("order_discounted", "0");
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(broadcast_cart);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back.
        onBackPressed();
        return true;
    }
}
