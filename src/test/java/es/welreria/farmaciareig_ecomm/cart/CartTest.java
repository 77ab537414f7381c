/*
 * Tests adding products to the cart and the cart screen itself, checking the local shoppingCar and
 * the_order tables through sql and the badge on the cart icon. openCart taps the cart icon and
 * waits for the expected total, which also confirms that prices were refreshed from the backend.
 * groups reads each campaign header with its line count. The tests change backend data (price,
 * stock, login rule) before the cart opens, so the cart's refresh on opening is what they
 * exercise.
 */
package es.welreria.farmaciareig_ecomm.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.CampaignSelected.CampaignSelected;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.DetailedShoppingList;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.Discounts;
import es.welreria.farmaciareig_ecomm.MainActivity.RegisterInCart;
import es.welreria.farmaciareig_ecomm.R;

/** Quick add from the grids, and the cart: lines by campaign, price check, remove, checkout. */
public class CartTest extends ShopTest {

    DetailedShoppingList openCart(String total) {
        main.findViewById(R.id.shoppingCar_img).performClick();
        DetailedShoppingList cart = follow(DetailedShoppingList.class);
        // The total only matches once the cart has rechecked its lines against the server, so
        // callers pass the total they expect after that check.
        waitFor(() -> text(cart.findViewById(R.id.txt_total_cart)).equals("Total: " + total));
        return cart;
    }

    /** Each campaign header of the cart: its shown name (or "-" when hidden) and its line count. */
    static String groups(DetailedShoppingList cart) {
        RecyclerView headers = cart.findViewById(R.id.recycler_shopping_list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < headers.getAdapter().getItemCount(); i++) {
            // A holder exists only for laid-out positions, so each header is scrolled into view
            // and given a short pause before it is read.
            headers.scrollToPosition(i);
            pause(50);
            View h = headers.findViewHolderForAdapterPosition(i).itemView, name = h.findViewById(R.id.txt_name_campaing);
            // A header with a hidden name stands for lines outside any campaign and prints as "-".
            out.append(name.getVisibility() == View.VISIBLE ? text(name) : "-").append(':')
                    .append(((RecyclerView) h.findViewById(R.id.list_prod_carts)).getAdapter().getItemCount()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void quickAddFromTheProductsAndACampaignsGrid() {
        main = startApp();
        // With false the add is not completed and the cart stays empty; with true it is added and
        // the confirmation dialog shows.
        quickAdd(grid(), "Creme Corporal Nutritivo 400ml", false);
        assertEquals("0", sql("select count(*) from shoppingCar"));
        quickAdd(grid(), "Creme Corporal Nutritivo 400ml", true);
        assertEquals(main.getString(R.string.addCarro), message(dialog()));
        assertEquals("1", badge());
        quickAdd(grid(), "Creme Corporal Nutritivo 400ml", true); // already there: not added twice
        // Still one line with quantity 1, priced 18.75.
        assertEquals("1|1|18.75", sql("select count(*)||'|'||sum(quantity)||'|'||pvp from shoppingCar"));

        TabLayout tabs = main.findViewById(R.id.tablayout_navigation);
        tabs.getTabAt(1).select(); // menu 7: campaigns
        // Fixed wait before searching the campaigns tab for its card.
        pause(3500);
        View campaign = shown(main.getWindow().getDecorView(), "Semana da Dermocosmética");
        while (!campaign.hasOnClickListeners()) campaign = (View) campaign.getParent();
        campaign.performClick();
        CampaignSelected c = follow(CampaignSelected.class);
        quickAdd(c.findViewById(R.id.mainContent_listView), "Gel de Limpeza Purificante 200ml", true);
        // Added from the campaign, the gel is tied to campaign 1 and priced 11.5.
        assertEquals("1|11.5", sql("select campaign_id||'|'||pvp from shoppingCar where product_id = 2"));
        assertEquals("2", badge());
    }

    @Test
    public void cartGroupsByCampaignRefreshesPricesRemovesAndChecksOut() {
        main = startApp();
        for (String name : new String[]{"Creme Hidratante Rosto 50ml", "Gel de Limpeza Purificante 200ml", "Creme Corporal Nutritivo 400ml"}) {
            quickAdd(grid(), name, true);
            // Each add shows the confirmation dialog, which is dismissed before the next add.
            dialogButton(Dialog.BUTTON_NEGATIVE);
        }
        // The server price changes after the add, so the cart has to pick up 17 when it opens.
        product(3).addProperty("price", 17);
        DetailedShoppingList cart = openCart("38.91€"); // 11.92 + 9.99 + 17.00
        // One line outside any campaign, two under the campaign.
        assertEquals("-:1 Semana da Dermocosmética:2", groups(cart));
        assertEquals("17.0|17.0", sql("select pvp||'|'||pvp_dto from shoppingCar where product_id = 3"));
        View campaign = row(cart.findViewById(R.id.recycler_shopping_list), "Semana da Dermocosmética");
        View gel = row(campaign.findViewById(R.id.list_prod_carts), "Gel de Limpeza Purificante 200ml");
        assertEquals("9.99€", text(gel.findViewById(R.id.valueTotal)));

        gel.findViewById(R.id.remove).performClick();
        dialogButton(Dialog.BUTTON_POSITIVE);
        // 38.91 minus the gel's 9.99 leaves 28.92.
        waitFor(() -> text(cart.findViewById(R.id.txt_total_cart)).equals("Total: 28.92€"));
        assertEquals("-:1 Semana da Dermocosmética:1", groups(cart));
        assertEquals("2", badge());

        cart.findViewById(R.id.button_checkout).performClick();
        follow(Discounts.class);
        // Checkout writes one order with the cart's 28.92 as its total.
        assertEquals("1|28.92", sql("select controller||'|'||order_total_purchase from the_order"));
    }

    @Test
    public void cartDropsWhatIsGoneAsksToLogInAndSaysWhenEmpty() {
        // Buying without logging in is switched off, so checkout must ask for a login.
        backend.data.getAsJsonObject("configApp").addProperty("buyWithoutLoggin", 0);
        main = startApp();
        quickAdd(grid(), "Creme Hidratante Rosto 50ml", true);
        quickAdd(grid(), "Creme Corporal Nutritivo 400ml", true);
        // Product 3 runs out after it was added; opening the cart drops it with a toast naming it,
        // leaving 11.92.
        product(3).addProperty("stock", 0);
        DetailedShoppingList cart = openCart("11.92€");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Creme Corporal Nutritivo 400ml"));
        assertEquals("1", sql("select count(*) from shoppingCar"));

        cart.findViewById(R.id.button_checkout).performClick();
        assertEquals(cart.getString(R.string.noLogin), message(dialog()));
        dialogButton(Dialog.BUTTON_POSITIVE);
        // Accepting the login prompt starts the register-in-cart screen, and no order is written.
        assertEquals(RegisterInCart.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(sql("select id from the_order"));

        row(cart.findViewById(R.id.recycler_shopping_list), "Creme Hidratante Rosto 50ml").findViewById(R.id.remove).performClick();
        dialogButton(Dialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.txt_empty_cart).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.button_checkout).getVisibility());
        // With the last line removed the badge is blank, not "0".
        assertEquals("", badge());
    }
}
