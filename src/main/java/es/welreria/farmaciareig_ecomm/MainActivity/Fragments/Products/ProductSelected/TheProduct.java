/*
 * Shows one product fetched by id and lets the user act on it. onCreate reads the launching
 * intent's extras, builds the views in loadUIElements and calls loadProduct. The callback of
 * loadProduct hands the first returned product to showProduct, which stores it in the product
 * field that setQuantity, addToCart and the video button read afterwards. Cart and favourites live
 * in the local database, opened through DBAdapter for each operation; the product itself and the
 * stock alert go through ApiClient. The shown price and the price stored in the cart both come
 * from promoPrice, so the screen and the cart agree.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetProductId.GetProductId;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ProductAllObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ProductTypeAttributObj;
import es.welreria.farmaciareig_ecomm.Api.pojo.SetRequestAlertProduct.SetRequestAlertProduct;
import es.welreria.farmaciareig_ecomm.ConnectionDetector.ConnectionDetector;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected.TypesAttributesProd.TypesAttributesProdsAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected.WebViewVideo.VideoLoaderWebView;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.Requests.SQLiteRequests;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;
import es.welreria.farmaciareig_ecomm.model.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One product: loads it by id for the user's level and shows images, price with its promotion,
 * stock, attributes and video. From here it goes to the cart with a quantity, to the favourites,
 * or asks to be told when it is back in stock.
 */
public class TheProduct extends AppCompatActivity {

    String secret = "YOUR_API_SECRET";
    String broadcastApp;

    /**
     * quantity starts at 1 and changes only through setQuantity, which keeps it between 1 and the
     * loaded stock.
     */
    int productId, quantity = 1;
    String productCodigo, productDescription, productName;
    /**
     * Null until the first successful load; addToCart returns early while it is null, and the
     * upper bound in setQuantity applies only once it is set.
     */
    ProductAllObject product;

    ProgressBar progressBar;
    TextView tv_noInternet, productPrice, productOldPrice, productDiscount, productStock, productBrand, txtQuantity;
    LinearLayout layoutImages, layoutAddCart;
    ImageView imgFavorite;
    Button buttonVideo, buttonAlertStock;
    TypesAttributesProdsAdapter attributesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_product);

        broadcastApp = getResources().getString(R.string.app_name_broadcast);

        Bundle b = getIntent().getExtras();
        // The screen must be started with these extras, because getExtras is used without a null
        // check. productId keys the API call, the cart row and the favourite, while name, code and
        // description are shown at once, before the server answers.
        productId = b.getInt("product_id");
        productCodigo = b.getString("product_codigo");
        productDescription = b.getString("product_description");
        productName = b.getString("product_name");

        // Returning to the products tab must not reopen the filters.
        Util.HAS_RETURN_PRODS = true;

        loadUIElements();
        loadProduct();
    }

    private void loadUIElements() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The built-in title is blanked so that only the custom toolbar_title view shows the
        // product name.
        toolbar.setTitle("");
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(productName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.product_progressBar);
        tv_noInternet = findViewById(R.id.tv_noInternet);
        layoutImages = findViewById(R.id.layout_product_images);
        layoutAddCart = findViewById(R.id.layout_add_cart);
        productPrice = findViewById(R.id.product_price);
        productOldPrice = findViewById(R.id.product_old_price);
        // The strike-through flag is OR-ed into the existing paint flags, so the old price is
        // crossed out and the other flags stay.
        productOldPrice.setPaintFlags(productOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        productDiscount = findViewById(R.id.product_discount);
        productStock = findViewById(R.id.product_stock);
        productBrand = findViewById(R.id.product_brand);
        txtQuantity = findViewById(R.id.txt_quantity);
        imgFavorite = findViewById(R.id.img_favorite);
        buttonVideo = findViewById(R.id.button_video);
        buttonAlertStock = findViewById(R.id.button_alert_stock);

        ((TextView) findViewById(R.id.product_name)).setText(productName);
        ((TextView) findViewById(R.id.product_reference)).setText("Ref." + productCodigo);
        ((TextView) findViewById(R.id.product_description)).setText(productDescription == null ? "" : Html.fromHtml(productDescription));

        RecyclerView recyclerAttributes = findViewById(R.id.recycler_attributes);
        recyclerAttributes.setLayoutManager(new LinearLayoutManager(this));
        // The attribute list starts empty and is filled by showProduct through updateList once the
        // product arrives.
        attributesAdapter = new TypesAttributesProdsAdapter(this, new ArrayList<ProductTypeAttributObj>());
        recyclerAttributes.setAdapter(attributesAdapter);

        setFavoriteIcon();
        imgFavorite.setOnClickListener(v -> changeFavorite());
        // Tapping the no-connection text retries the whole load.
        tv_noInternet.setOnClickListener(v -> loadProduct());
        // Taps that would take the quantity below 1 or above the stock are ignored inside
        // setQuantity.
        findViewById(R.id.img_less).setOnClickListener(v -> setQuantity(quantity - 1));
        findViewById(R.id.img_more).setOnClickListener(v -> setQuantity(quantity + 1));
        findViewById(R.id.button_add_cart).setOnClickListener(v -> addToCart());
        buttonAlertStock.setOnClickListener(v -> requestAlert());
        buttonVideo.setOnClickListener(v -> {
            // The link goes through the static Util.videoLink rather than an intent extra, so it
            // must be set before the video screen starts.
            Util.videoLink = product.getVideo_link();
            startActivity(new Intent(TheProduct.this, VideoLoaderWebView.class));
        });
    }

    private void loadProduct() {
        // When offline, the retry text is shown and no request is made.
        if (!new ConnectionDetector(this).isConnected()) {
            tv_noInternet.setVisibility(View.VISIBLE);
            return;
        }
        tv_noInternet.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The level read from local storage is sent with the id, since the server's product lookup
        // takes it.
        String userLevel = new SQLiteRequests().getUserLevel(this);
        ApiClient.getService().getProductId(secret, userLevel, "" + productId).enqueue(new Callback<GetProductId>() {
            @Override
            public void onResponse(Call<GetProductId> call, Response<GetProductId> response) {
                progressBar.setVisibility(View.GONE);
                // Only a 200 answer with a non-empty product list counts. Any other answer,
                // including an empty list, ends in the error dialog.
                if (response.code() == 200 && response.body() != null && response.body().getProductAllObject() != null
                        && response.body().getProductAllObject().size() > 0) {
                    showProduct(response.body().getProductAllObject().get(0));
                } else {
                    showServerError();
                }
            }

            @Override
            public void onFailure(Call<GetProductId> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                showServerError();
            }
        });
    }

    private void showServerError() {
        // The answer may come after the user has left the screen, which has no window for a dialog then.
        if (isFinishing() || isDestroyed()) return;
        // The dialog cannot be cancelled, so its only button, which finishes the activity, is the
        // only way out.
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_alert_noserver_title)
                .setMessage(R.string.title_alert_noserver_body)
                .setCancelable(false)
                .setNegativeButton(R.string.title_alert_noserver_option, (dialog, id) -> finish())
                .create().show();
    }

    private void showProduct(ProductAllObject p) {
        product = p;

        // Cleared first so that a reload replaces the images instead of appending duplicates.
        layoutImages.removeAllViews();
        // images_link is a comma-separated list; null gives no images.
        String[] images = p.getImages_link() == null ? new String[0] : p.getImages_link().split(",");
        int width = getResources().getDisplayMetrics().widthPixels;
        for (String image : images) {
            image = image.trim();
            // Entries are trimmed, and only http or https URLs become images; anything else is
            // skipped silently.
            if (image.startsWith("http://") || image.startsWith("https://")) {
                ImageView iv = new ImageView(this);
                // Each image spans the screen width at a 4:3 ratio, e.g. a 1080 px wide screen
                // gives 1080 × 810.
                iv.setLayoutParams(new ViewGroup.LayoutParams(width, width * 3 / 4));
                PicassoClient.loadImage(this, image, iv);
                layoutImages.addView(iv);
            }
        }
        // When no entry was usable, one placeholder image keeps the gallery from being empty.
        if (layoutImages.getChildCount() == 0) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(new ViewGroup.LayoutParams(width, width * 3 / 4));
            iv.setImageResource(R.drawable.placeholder_1000x1000);
            layoutImages.addView(iv);
        }

        productBrand.setText(getString(R.string.brand) + " " + (p.getBrandName() == null ? "" : p.getBrandName()));

        double price = promoPrice(p);
        productPrice.setText(formatPrice(price));
        // The crossed-out list price appears only when promoPrice changed the price, e.g. 10.00 at
        // 20% shows 8.00€ over 10.00€.
        if (price != p.getPrice()) {
            productOldPrice.setVisibility(View.VISIBLE);
            productOldPrice.setText(formatPrice(p.getPrice()));
        } else {
            productOldPrice.setVisibility(View.GONE);
        }
        String discount = "";
        // A label is shown only for a campaign with a calculation and no block promo. Without ":"
        // it shows the obs percentage, e.g. obs "20" gives "-20%". With ":" it shows the amount
        // off when the ">1" condition applies, e.g. "-2.50€". A block promo changes the price but
        // gets no label.
        if (p.getCampaignsID() != null && p.getBlockPromo() <= 0 && p.getPromotionCalculation() != null) {
            if (!p.getPromotionCalculation().contains(":")) discount = "-" + p.getPromotionObs() + "%";
            else if (amountOff(p) > 0) discount = "-" + formatPrice(amountOff(p));
        }
        productDiscount.setText(discount);
        productDiscount.setVisibility(discount.isEmpty() ? View.GONE : View.VISIBLE);

        // Stock decides which is shown: the quantity and cart controls, or the button to be told
        // when the product is back.
        boolean inStock = p.getStock() > 0;
        productStock.setText(inStock ? R.string.shop_product_in_stock : R.string.shop_product_out_of_stock);
        layoutAddCart.setVisibility(inStock ? View.VISIBLE : View.GONE);
        buttonAlertStock.setVisibility(inStock ? View.GONE : View.VISIBLE);
        // Resets the quantity to 1 for the newly loaded product. With stock 0, setQuantity refuses
        // 1 and quantity keeps its old value, but the cart controls are hidden then.
        setQuantity(1);

        // A null attribute list becomes an empty one, so the adapter always receives a list.
        attributesAdapter.updateList(p.getListProdTypeAttributes() == null ? new ArrayList<ProductTypeAttributObj>() : p.getListProdTypeAttributes());

        // The video button shows only when the product has a non-empty link.
        buttonVideo.setVisibility(TextUtils.isEmpty(p.getVideo_link()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Unit price after the product's promotion, by the rules of the product grids: a block promo
     * is the new price, a calculation without ":" takes the percentage shown (obs), and
     * otherwise an amount off may apply (floored at 0).
     */
    public static double promoPrice(ProductAllObject p) {
        // No campaign means the list price is used unchanged.
        if (p.getCampaignsID() == null) return p.getPrice();
        // A positive block promo replaces the price outright, whatever the calculation says.
        if (p.getBlockPromo() > 0) return p.getBlockPromo();
        if (p.getPromotionCalculation() == null) return p.getPrice();
        if (!p.getPromotionCalculation().contains(":")) {
            // The percentage result is rounded to cents: price 9.99 with obs "15" gives round(9.99
            // × 85 = 849.15) = 849, so 8.49. A non-numeric obs throws NumberFormatException.
            return p.getPromotionObs() == null ? p.getPrice() : Math.round(p.getPrice() * (100 - Double.parseDouble(p.getPromotionObs()))) / 100.0;
        }
        // The amount off is subtracted and the result floored at 0: 10.00 − 12.00 gives 0. When
        // amountOff returns 0, the list price stays.
        double price = p.getPrice() - amountOff(p);
        return price > 0 ? price : 0;
    }

    /**
     * The amount off of a ">1" condition: the text after the last ":" of the calculation.
     */
    private static double amountOff(ProductAllObject p) {
        String condition = p.getPromotionCondition();
        // Applies only when the discount flag is 1 and the condition has ">" but no ":", with the
        // number after its first character equal to 1. So ">1" qualifies, ">2" yields 0, and a
        // non-integer remainder throws NumberFormatException.
        if (p.getPromotionDiscount() == 1 && condition != null && condition.contains(">") && !condition.contains(":")
                && Integer.parseInt(condition.substring(1)) == 1) {
            String calculation = p.getPromotionCalculation();
            // Parses the text after the last ":", so a calculation ending in ":2.50" gives 2.50.
            return Double.parseDouble(calculation.substring(calculation.lastIndexOf(":") + 1));
        }
        return 0;
    }

    private static String formatPrice(double price) {
        // String.format follows the default locale, so a comma-decimal locale gives "8,49", which
        // the replace turns into "8.49€". There are no grouping separators, because the format has
        // no "," flag.
        return (String.format("%.2f", price) + "€").replace(",", ".");
    }

    private void setQuantity(int q) {
        // Before the product loads, only the lower bound is enforced.
        if (q < 1 || (product != null && q > product.getStock())) return;
        quantity = q;
        txtQuantity.setText("" + quantity);
    }

    private void addToCart() {
        if (product == null) return;
        double unit = promoPrice(product);
        DBAdapter db = new DBAdapter(this);
        db.openDB();
        Cursor cursor = db.selectAllFromShoppingCarByProductID(productId);
        // If the product is already in the cart, only its count in column 7 is raised by quantity,
        // and the prices stored on the first add stay.
        if (cursor.moveToFirst()) {
            db.updateShoppingCarByProduct_id(productId, cursor.getInt(7) + quantity);
        } else {
            // A new row stores the list price, the promo unit price and both totals for the chosen
            // quantity as text. Title, campaign id and promotion name become empty text when null.
            db.addToShoppingCar(productId, product.getPrice() + "", unit + "", productDescription + "", product.getImages_link() + "",
                    productCodigo + "", quantity, product.getBrandName() + "", product.getFamilyName() + "", product.getSubfamilyName() + "",
                    "", productName + "", product.getDiscount_max() + "", product.getTitle() == null ? "" : product.getTitle(),
                    product.getCampaignsID() == null ? "" : product.getCampaignsID() + "", (product.getPrice() * quantity) + "", (unit * quantity) + "",
                    product.getPromotionName() == null ? "" : product.getPromotionName(), product.getIva(), product.getBorderingZip(), 0);
        }
        // The cursor is closed before the database that produced it.
        cursor.close();
        db.closeDB();

        // The broadcast action carries the app's own prefix, so receivers of that action can
        // refresh the cart count.
        sendBroadcast(new Intent(broadcastApp + "setupCountProds.action"));

        // Quantity is not reset after adding, so a second tap adds the same amount again.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_addscan_title)
                .setMessage(R.string.addCarro)
                .setNegativeButton("Ok", null)
                .create().show();
    }

    private boolean isFavorite() {
        boolean favorite = false;
        DBAdapter db = new DBAdapter(this);
        db.openDB();
        Cursor c = db.selectAllFromFavorite();
        // Every favourite row is scanned, comparing column 1 with productId; any match makes the
        // result true.
        while (c.moveToNext()) {
            if (c.getInt(1) == productId) favorite = true;
        }
        c.close();
        db.closeDB();
        return favorite;
    }

    private void setFavoriteIcon() {
        imgFavorite.setImageResource(isFavorite() ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    private void changeFavorite() {
        // The toggle follows the database state, not the icon, and redraws the icon afterwards, so
        // the two cannot drift apart.
        boolean favorite = isFavorite();
        DBAdapter db = new DBAdapter(this);
        db.openDB();
        if (favorite) db.removerFavoriteByID(productId);
        else db.addFavorite(productId, productName, productDescription);
        db.closeDB();
        setFavoriteIcon();
    }

    private void requestAlert() {
        String idUser = null, email = null;
        DBAdapter db = new DBAdapter(this);
        db.openDB();
        Cursor c = db.getUser();
        // When several user rows exist, the last one read wins.
        while (c.moveToNext()) {
            idUser = c.getString(1);
            email = c.getString(2);
        }
        c.close();
        db.closeDB();

        // With no stored user, a login-needed dialog is shown and no request is sent.
        if (idUser == null) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.warning)
                    .setMessage(R.string.noLogin)
                    .setNegativeButton("Ok", null)
                    .create().show();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getService().setRequestAlertProduct(secret, idUser, email, Util.TOKEN, productId).enqueue(new Callback<SetRequestAlertProduct>() {
            @Override
            public void onResponse(Call<SetRequestAlertProduct> call, Response<SetRequestAlertProduct> response) {
                progressBar.setVisibility(View.GONE);
                // Only a 200 counts as registered; any other code, like a network failure, shows
                // the server error message.
                showAlertResult(response.code() == 200 ? R.string.shop_product_alert_registered : R.string.erroServidor);
            }

            @Override
            public void onFailure(Call<SetRequestAlertProduct> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                showAlertResult(R.string.erroServidor);
            }
        });
    }

    private void showAlertResult(int message) {
        // Skipped while the screen is closing, for the same reason as in showServerError.
        if (isFinishing() || isDestroyed()) return;
        new AlertDialog.Builder(this)
                .setTitle(R.string.shop_product_alert_title)
                .setMessage(message)
                .setNegativeButton("Ok", null)
                .create().show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave exactly like the back button.
        onBackPressed();
        return true;
    }
}
