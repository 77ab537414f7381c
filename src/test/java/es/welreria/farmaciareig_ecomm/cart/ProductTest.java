/*
 * Tests the product screen opened from the grid: prices and discount, the quantity stepper capped
 * at stock, adding to the cart, the video page, favourites and the back-in-stock alert. Each test
 * changes backend product data before or after opening, then checks the screen, the local
 * shoppingCar and favorite tables through sql, and the badge. The favourites tests rely on the
 * list being checked against the server when it opens, for both the current price and stock.
 */
package es.welreria.farmaciareig_ecomm.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected.TheProduct;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected.WebViewVideo.VideoLoaderWebView;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Favorites.Favorites;
import es.welreria.farmaciareig_ecomm.R;

/** The product screen from the grid: price, quantity to the cart, favourites, back-in-stock alert, video. */
public class ProductTest extends ShopTest {

    @Test
    public void addsTheProductWithAQuantityUpToItsStock() {
        product(1).addProperty("stock", 3);
        main = startApp();
        TheProduct p = open("Creme Hidratante Rosto 50ml");
        assertEquals("11.92€", text(p.findViewById(R.id.product_price)));
        assertEquals("14.90€", text(p.findViewById(R.id.product_old_price)));
        // 14.90 less 20% is 11.92, the price shown.
        assertEquals("-20%", text(p.findViewById(R.id.product_discount)));
        assertEquals("Disponível", text(p.findViewById(R.id.product_stock)));
        View attributes = p.findViewById(R.id.recycler_attributes);
        assertTrue(describe(attributes), shown(attributes, "Tipo de pele") != null && shown(attributes, "Seca") != null);

        // Four taps stop at 3, the stock set above.
        for (int i = 0; i < 4; i++) p.findViewById(R.id.img_more).performClick();
        assertEquals("3", text(p.findViewById(R.id.txt_quantity)));
        p.findViewById(R.id.img_less).performClick();
        p.findViewById(R.id.button_add_cart).performClick();
        assertEquals(p.getString(R.string.addCarro), message(dialog()));
        // Two units, the full price as pvp, the discounted price as pvp_dto, and campaign 1.
        assertEquals("2|14.9|11.92|1", sql("select quantity||'|'||pvp||'|'||pvp_dto||'|'||campaign_id from shoppingCar where product_id = 1"));
        // The badge counts units, not lines: two units show "2".
        assertEquals("2", badge());

        p.findViewById(R.id.button_add_cart).performClick(); // the line grows
        // Adding again grows the same line to 4 units instead of adding a second line.
        assertEquals("1|4", sql("select count(*)||'|'||sum(quantity) from shoppingCar"));
        assertEquals("4", badge());
    }

    @Test
    public void playsTheProductsVideo() {
        main = startApp();
        TheProduct p = open("Creme Hidratante Rosto 50ml");
        p.findViewById(R.id.button_video).performClick();
        WebView web = follow(VideoLoaderWebView.class).findViewById(R.id.videoWebView);
        String page = shadowOf(web).getLastLoadData().data;
        // The video page wraps the product's video URL in an iframe loaded as page data.
        assertTrue(page, page.contains("<iframe") && page.contains("src=\"" + backend.url() + "img/video1.mp4\""));
    }

    @Test
    public void favouriteIsListedWithItsCurrentPriceOpenedAndRemoved() {
        main = startApp();
        TheProduct p = open("Creme Corporal Nutritivo 400ml");
        assertEquals(View.GONE, p.findViewById(R.id.button_video).getVisibility()); // no video for this one
        p.findViewById(R.id.img_favorite).performClick();
        assertEquals("3|Creme Corporal Nutritivo 400ml", sql("select product_id||'|'||name from favorite"));
        // The price changes after the product is made a favourite, so the list must show the
        // server's current price.
        product(3).addProperty("price", 17.5);

        main.findViewById(R.id.list_header_ll_favorites).performClick();
        Favorites f = follow(Favorites.class);
        ListView list = f.findViewById(R.id.listView);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        View row = row(list, "Creme Corporal Nutritivo 400ml");
        // 17.5 is shown with two decimals.
        assertEquals("17.50€", text(row.findViewById(R.id.valueSingle)));

        row.findViewById(R.id.image).performClick();
        assertEquals("Creme Corporal Nutritivo 400ml", text(follow(TheProduct.class).findViewById(R.id.product_name)));

        row.findViewById(R.id.remove).performClick();
        dialogButton(Dialog.BUTTON_POSITIVE);
        assertEquals("0", sql("select count(*) from favorite"));
        // Removing the only favourite empties the list and shows the blank-list message.
        assertEquals(f.getString(R.string.favorites_blank), message(dialog()));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void favouriteNoLongerInStockIsDropped() {
        main = startApp();
        open("Creme Corporal Nutritivo 400ml").findViewById(R.id.img_favorite).performClick();
        // Stock goes to 0 after favouriting, so opening the list drops the product and names it in
        // a toast.
        product(3).addProperty("stock", 0);
        main.findViewById(R.id.list_header_ll_favorites).performClick();
        ListView list = follow(Favorites.class).findViewById(R.id.listView);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("0", sql("select count(*) from favorite"));
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Creme Corporal Nutritivo 400ml"));
    }

    @Test
    public void outOfStockAsksToBeToldOnceLoggedIn() {
        main = startApp();
        TheProduct p = open("Protetor Solar Criança FPS50+ 100ml");
        assertEquals("Sem stock", text(p.findViewById(R.id.product_stock)));
        // Out of stock, the add-to-cart block is hidden and the stock alert button is the only
        // action.
        assertEquals(View.GONE, p.findViewById(R.id.layout_add_cart).getVisibility());

        p.findViewById(R.id.button_alert_stock).performClick();
        assertEquals(p.getString(R.string.noLogin), message(dialog()));
        // Without a login only the login prompt shows, and no alert reaches the backend.
        assertNull(backend.data.get("stockAlerts"));

        logIn();
        p.findViewById(R.id.button_alert_stock).performClick();
        waitFor(() -> backend.data.has("stockAlerts"));
        JsonObject alert = backend.data.getAsJsonArray("stockAlerts").get(0).getAsJsonObject();
        // The alert carries product 5, user 1 and the account's email.
        assertEquals("5|1|ana.sousa@example.com", alert.get("product_id").getAsInt() + "|" + alert.get("user_id").getAsString() + "|" + alert.get("email").getAsString());
        waitFor(() -> p.getString(R.string.shop_product_alert_registered).equals(message(dialog())));
    }

    @Test
    public void productGoneFromTheServerClosesItsScreen() {
        main = startApp();
        // The row is taken while the product is still listed, then the third product entry is
        // removed from the server data.
        View row = row(grid(), "Creme Corporal Nutritivo 400ml");
        backend.data.getAsJsonArray("products").remove(2);
        row.performClick();
        TheProduct p = follow(TheProduct.class);
        assertEquals(p.getString(R.string.title_alert_noserver_body), message(dialog()));
        dialogButton(Dialog.BUTTON_NEGATIVE);
        // The product screen reports the product as missing, and dismissing the dialog closes the
        // screen.
        assertTrue(p.isFinishing());
    }
}
