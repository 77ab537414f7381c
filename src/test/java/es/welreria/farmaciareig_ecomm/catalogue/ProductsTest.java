/*
 * Covers the product grid on the first tab: paging as it scrolls, the offline warning, and the
 * filter panel in its tabbed layout and in the list layout that configApp.versionFilters selects,
 * each filter showing as a chip that can remove it. The helpers open the panel when it is hidden,
 * switch its tabs, tick attribute rows, type into the search field and close chips, each followed
 * by a pause so the screen can react. Tests then wait on the grid's item count, which changes only
 * after the app's request returns, before reading product names or chips.
 */
package es.welreria.farmaciareig_ecomm.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import es.welreria.farmaciareig_ecomm.R;

/** The products tab: paging, the filter panels, chips and the sub-family strip. */
public class ProductsTest extends CatalogueTest {

    RecyclerView grid() { return main.findViewById(R.id.recycler_list_prods); }

    View panel() { return main.findViewById(R.id.frame_layout_filter); }

    /** The toolbar's search icon, when the filter panel is closed. */
    void openFilters() {
        // Clicks only when the panel is hidden and asserts it visible either way, so tests call it
        // before any panel action.
        if (panel().getVisibility() != View.VISIBLE) main.findViewById(R.id.searchProds_img).performClick();
        pause(100);
        assertEquals(View.VISIBLE, panel().getVisibility());
    }

    void filterTab(int i) {
        openFilters();
        ((TabLayout) main.findViewById(R.id.filter_tablayout)).getTabAt(i).view.performClick();
        pause(100);
    }

    /** Ticks the attribute checkbox on the row with this name. */
    void tick(String attribute) {
        // The matching text and its checkbox share a parent, so the click goes to the checkbox
        // beside the name.
        View name = find(main.findViewById(R.id.recycler_view_expandable_typeAttributes), attribute);
        assertTrue(attribute + " not listed", name != null);
        ((View) name.getParent()).findViewById(R.id.checkbox_AttributeSelected).performClick();
        pause(100);
    }

    /**
     * The pause lets the search timer run out: tests pass 2100 ms or more when the search must
     * run, and 500 when it must not have run yet.
     */
    void type(String text, long debounce) {
        openFilters();
        ((TextView) main.findViewById(R.id.textFind)).setText(text);
        pause(debounce);
    }

    void removeChip(String text) {
        ((View) find(main.findViewById(R.id.recycler_widgets_filters), text).getParent()).findViewById(R.id.img_close_filter).performClick();
        pause(100);
    }

    @Test
    public void browsesTheCatalogueAPageAtATime() {
        main = startApp();
        waitProducts(10);
        assertEquals("Creme Hidratante Rosto 50ml", products().get(0));
        scrollToEnd(grid());
        // Scrolling to the end loads a second page of 5: 10 + 5 = 15.
        waitProducts(15);
        scrollToEnd(grid());
        // A further scroll loads nothing more, so 15 is the whole catalogue.
        List<String> all = products();
        assertEquals(15, all.size());
        assertEquals("Pasta Dentífrica Gengivas Sensíveis 75ml", all.get(14));
    }

    @Test
    public void scrollingOfflineWarnsOnceAndLoadsNothing() {
        main = startApp();
        waitProducts(10);
        // No active network, so the app sees no connection when it tries to page.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        scrollToEnd(grid());
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertTrue(describe(warning.getWindow().getDecorView()).contains(main.getString(R.string.noInternet)));
        dialogButton(Dialog.BUTTON_NEGATIVE);
        // Back to the top and to the end again: the same dialog, now hidden, shows no second
        // warning was made, and the grid still holds 10.
        grid().smoothScrollToPosition(0);
        pause(1000);
        scrollToEnd(grid());
        assertEquals(warning, ShadowDialog.getLatestDialog());
        assertFalse(warning.isShowing());
        assertEquals(10, grid().getAdapter().getItemCount());
    }

    @Test
    public void filtersFromTheTabPanelAndRemovesByChip() {
        main = startApp();
        waitProducts(10);
        openFilters();
        pause(500);
        assertEquals(View.VISIBLE, panel().getVisibility()); // opened once: it stays open
        View web = main.findViewById(R.id.recycler_view_expandable_familiesWeb);
        // Category, family, then sub-family; the chip joins family and sub-family with a dash.
        tap(web, "Cuidados de Pele");
        tap(web, "Dermocosmética");
        tap(web, "Rosto");
        waitProducts(2);
        // Choosing a sub-family closes the panel.
        assertEquals(View.GONE, panel().getVisibility());
        assertEquals(List.of("Dermocosmética-Rosto"), chips());
        assertEquals(List.of("Creme Hidratante Rosto 50ml", "Gel de Limpeza Purificante 200ml"), products());

        filterTab(2); // "TIPOS", shown once a family is chosen, lists the types of its products
        assertEquals(View.VISIBLE, ((TabLayout) main.findViewById(R.id.filter_tablayout)).getTabAt(2).view.getVisibility());
        // Of the two products, only one is Oleosa.
        tick("Oleosa");
        waitProducts(1);
        assertEquals(List.of("Gel de Limpeza Purificante 200ml"), products());

        // Removing the family chip clears the family and the type ticked under it, so the full
        // first page returns.
        removeChip("Dermocosmética-Rosto");
        waitProducts(10);
        assertEquals(List.of(), chips());

        filterTab(1);
        ((RecyclerView) main.findViewById(R.id.recycler_view_expandable_brandTop)).getChildAt(2).performClick(); // VitaPlus
        waitProducts(2);
        filterTab(3);
        main.findViewById(R.id.checkBox3).performClick(); // 10 € - 20 €
        waitProducts(1);
        // Chips appear in the order the filters were chosen, the price range written as 10.0€ ...
        // 20.0€.
        assertEquals(List.of("VitaPlus", "10.0€ ... 20.0€"), chips());
        assertEquals(List.of("Multivitamínico Adulto 30 comprimidos"), products());
        removeChip("10.0€ ... 20.0€");
        waitProducts(2);
        assertEquals(List.of("VitaPlus"), chips());
    }

    @Test
    public void removingThePriceChipListsProductsAbove10000Again() {
        // Raises the price of the product at index 2 to 12000 before start-up.
        backend.data.getAsJsonArray("products").get(2).getAsJsonObject().addProperty("price", 12000);
        main = startApp();
        waitProducts(10);
        filterTab(3);
        main.findViewById(R.id.checkBox3).performClick(); // 10 € - 20 €
        waitProducts(3);
        removeChip("10.0€ ... 20.0€");
        waitProducts(10);
        // Once the range is removed, the grid lists products at any price again, 12000 included.
        assertTrue("the product priced 12000 not listed", products().contains("Creme Corporal Nutritivo 400ml"));
    }

    @Test
    public void searchesAgainAfterTheNameChipGoesWithTheFieldEmpty() {
        main = startApp();
        waitProducts(10);
        type("protetor", 2100);
        assertEquals(List.of("protetor"), chips());
        type("", 500); // the field cleared by hand, the chip removed before the search timer ends
        removeChip("protetor");
        // A new search after the empty field and removed chip must still run and show its own
        // chip.
        type("Multi", 2100);
        assertEquals(List.of("Multi"), chips());
    }

    @Test
    public void subFamilyStripNarrowsAndWidensTheFamily() {
        main = startApp();
        waitProducts(10);
        openFilters();
        tap(main.findViewById(R.id.recycler_view_expandable_familiesTop), "Mamã e Bebé");
        waitProducts(3);
        RecyclerView strip = main.findViewById(R.id.recycler_subfam);
        // The strip lists the chosen family's two sub-families.
        assertEquals(List.of("Alimentação Infantil", "Higiene Bebé"), texts(strip, R.id.txt_brand_family));
        tap(strip, "Higiene Bebé");
        waitProducts(2);
        assertEquals(List.of("Mamã e Bebé-Higie..."), chips()); // over 20 characters: cut
        // Tapping the chosen sub-family again deselects it: back to 3 products and the plain
        // family chip.
        tap(strip, "Higiene Bebé");
        waitProducts(3);
        assertEquals(List.of("Mamã e Bebé"), chips());
    }

    @Test
    public void searchesSortsAndShowsOnlyPromotions() {
        main = startApp();
        waitProducts(10);
        openFilters();
        // Each sort is checked by the product it puts first: by name, by description, then by
        // price.
        main.findViewById(R.id.linear_layout_name).performClick();
        pause(200);
        assertEquals("Creme Corporal Nutritivo 400ml", products().get(0));
        openFilters();
        main.findViewById(R.id.linear_layout_desc).performClick();
        pause(200);
        assertEquals("Vitamina C 1000mg 20 comprimidos efervescentes", products().get(0));
        openFilters();
        main.findViewById(R.id.linear_layout_price).performClick();
        pause(200);
        assertEquals("Paracetamol 500mg 20 comprimidos", products().get(0));
        openFilters();
        main.findViewById(R.id.check_promo).performClick();
        // Promotions only leaves 4 products.
        waitProducts(4);
        assertEquals(List.of("Vitamina C 1000mg 20 comprimidos efervescentes", "Gel de Limpeza Purificante 200ml",
                "Multivitamínico Adulto 30 comprimidos", "Creme Hidratante Rosto 50ml"), products());

        type("protetor", 2100); // no promotion matches: the empty answer is said
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(describe(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(main.getString(R.string.no_more_data)));
        dialogButton(Dialog.BUTTON_NEGATIVE);
        // The empty answer also empties the grid.
        assertEquals(0, grid().getAdapter().getItemCount());
        openFilters();
        // Unticking promotions keeps the search, so both matching sunscreens return.
        main.findViewById(R.id.check_promo).performClick();
        waitProducts(2);
        assertEquals(List.of("protetor"), chips());
        assertEquals(List.of("Protetor Solar FPS50+ 50ml", "Protetor Solar Criança FPS50+ 100ml"), products());
    }

    @Test
    public void filterTabsStillListenAfterTheShopperComesBack() {
        main = startApp();
        waitProducts(10);
        openFilters(); // its tabs are made when the panel first opens
        main.findViewById(R.id.layout_close_filter).performClick();
        pause(100);
        ActivityController<?> screen = lastScreen; // as when a product is opened and closed
        // Stops and restarts the screen as leaving for a product and coming back does; the panel's
        // tabs must still respond afterwards.
        screen.pause().stop();
        pause(100);
        screen.restart().resume();
        pause(100);
        openFilters();
        tap(main.findViewById(R.id.recycler_view_expandable_familiesTop), "Higiene Oral");
        waitProducts(3);
        filterTab(2);
        tick("Gel");
        // Of the three oral-hygiene products, two are gels.
        waitProducts(2);
        assertEquals(List.of("Pasta Dentífrica Branqueadora 75ml", "Pasta Dentífrica Gengivas Sensíveis 75ml"), products());
    }

    @Test
    public void filtersFromTheListPanelWhenTheConfigAsks() {
        // versionFilters 1 switches the panel to its list layout, whose views carry other ids.
        backend.data.getAsJsonObject("configApp").addProperty("versionFilters", 1);
        main = startApp();
        waitProducts(10);
        openFilters();
        tap(main.findViewById(R.id.recycler_view_expandable_families_top), "Dermocosmética");
        waitProducts(5);
        openFilters();
        main.findViewById(R.id.checkBox3).performClick(); // 10 € - 20 €
        waitProducts(2);
        openFilters();
        // The attribute list appears once a family is chosen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_toolbar_typeAttributes).getVisibility());
        tick("Sensível"); // the attribute list of the family's products
        waitProducts(1);
        assertEquals(List.of("Creme Hidratante Rosto 50ml"), products());
        type("Multi", 3100);
        // The family, the price range and a search for Multi together match no product, and all
        // three stay as chips.
        waitProducts(0);
        assertEquals(List.of("Dermocosmética", "10.0€ ... 20.0€", "Multi"), chips());

        openFilters();
        // The reset button drops every filter at once, bringing back the first page of 10 and no
        // chips.
        main.findViewById(R.id.buttonResetFilters).performClick();
        waitProducts(10);
        assertEquals(List.of(), chips());
    }
}
