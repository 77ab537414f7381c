/*
 * Drives the catalogue's browsing screens from start-up, building on CatalogueTest's helpers,
 * which let the app's time pass and wait on list sizes before reading rows. The first test picks
 * family and brand tiles on the tab of menu id 12 and checks that each pick returns to the product
 * grid and adds a filter chip. The second opens one family's own screen from the header, pages its
 * two-column list, narrows it through the search dialog and clears it again.
 */
package es.welreria.farmaciareig_ecomm.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.ProductGroup.TheProductGroup;
import es.welreria.farmaciareig_ecomm.R;

/** Top brands and families, and one family's own screen. */
public class BrowseTest extends CatalogueTest {

    @Test
    public void topFamilyAndBrandTilesFilterTheProductsTab() {
        main = startApp();
        // tab() finds menu id 12's position in UtilConfigs.ORDER_MENUS, so the test follows the
        // configured order rather than a fixed tab index.
        tab(12);
        // Waiting for three brand tiles also makes sure the child at index 2, clicked later, has
        // been laid out.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recycler_list_top_brands)).getChildCount() == 3);
        // tap() climbs from the matching text to its nearest clickable ancestor, so the whole tile
        // gets the click.
        tap(main.findViewById(R.id.recycler_list_top_families), "Saúde");
        TabLayout tabs = main.findViewById(R.id.tablayout_navigation);
        // Tapping a tile moves the tabs back to the first one, where the product grid is.
        assertEquals(0, tabs.getSelectedTabPosition());
        // The grid's count changes only when the filtered page arrives, so waiting on 4 absorbs
        // the request's delay.
        waitProducts(4);
        assertEquals(List.of("Saúde"), chips());
        // Picking a brand adds to the family filter rather than replacing it: the grid goes from 4
        // to 2 and both chips show, family first.
        tab(12);
        ((RecyclerView) main.findViewById(R.id.recycler_list_top_brands)).getChildAt(2).performClick(); // VitaPlus
        waitProducts(2);
        assertEquals(List.of("Saúde", "VitaPlus"), chips());
        tab(12);
        // The other-brands link opens the filter panel instead of filtering, and the short pause
        // lets it appear.
        main.findViewById(R.id.txt_other_brands).performClick();
        pause(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.frame_layout_filter).getVisibility());
    }

    /**
     * rows() asks the adapter for every row, so this lists titles that are off screen too.
     */
    static List<String> names(ListView list) { return rows(list, R.id.products_title); }

    @Test
    public void familyScreenPagesFiltersAndSwitchesColumns() {
        // Deep copies of the product at index 2 get ids 100 to 107 and titles Creme Extra A to
        // Creme Extra H, keeping the rest of its fields.
        copies("products", 2, 100, 8, "NAME", "Creme Extra"); // 13 products in Dermocosmética
        main = startApp();
        main.findViewById(R.id.list_header_ll_1).performClick();
        TheProductGroup group = follow(TheProductGroup.class);
        assertEquals("Dermocosmética", ((TextView) group.findViewById(R.id.toolbar_title)).getText().toString());
        ListView two = group.findViewById(R.id.mainContent_listView_double), one = group.findViewById(R.id.mainContent_listView);
        // The first page holds 10 rows, shown in the two-column list by default.
        waitFor(() -> names(two).size() == 10);
        assertEquals(View.VISIBLE, two.getVisibility());
        assertEquals("Creme Hidratante Rosto 50ml", names(two).get(0));
        // Selecting the last row brings the end into view, which loads the rest: 10 + 3 = 13.
        two.setSelection(two.getCount() - 1);
        waitFor(() -> names(two).size() == 13);

        // The search menu item opens the filter dialog, which is then the latest dialog.
        shadowOf(group).clickMenuItem(R.id.action_search);
        pause(100);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView brand = dialog.findViewById(R.id.autoComplete_brands), find = dialog.findViewById(R.id.textFind);
        // The brand is checked when its field loses focus, so focus moves in, then out to the find
        // field; Sol is no exact brand, so it is emptied.
        brand.requestFocus();
        brand.setText("Sol");
        find.requestFocus();
        assertEquals("", brand.getText().toString()); // not a listed brand: cleared on leaving
        brand.requestFocus();
        brand.setText("Solaris");
        ((EditText) brand).setSelection(7); // the cursor after the last letter, as when typed
        // With the cursor at the end, one DEL removes the last letter: Solaris, 7 letters, becomes
        // Solari.
        brand.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("Solari", brand.getText().toString()); // the delete key works in the field
        // The full brand name, left by moving focus, now stays in the field.
        brand.setText("Solaris");
        find.requestFocus();
        View bar = dialog.findViewById(R.id.rangeSeekBarPrice);
        // A touch along the bar's vertical middle: press at the right edge, drag to 11% of the
        // width and release, moving the maximum price down.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.11f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() * 0.11f, y, 0));
        assertEquals("22€", ((TextView) dialog.findViewById(R.id.tv_price_max)).getText().toString());
        dialog.findViewById(R.id.ic_grid).performClick(); // one column
        // Applying with brand Solaris and the lowered maximum leaves only the sunscreen, shown in
        // the one-column list.
        dialog.findViewById(R.id.rl_apply).performClick();
        waitFor(() -> names(one).equals(List.of("Protetor Solar FPS50+ 50ml")));
        assertEquals(View.VISIBLE, one.getVisibility());
        // Switching columns swaps which of the two ListViews is visible.
        assertEquals(View.GONE, two.getVisibility());

        shadowOf(group).clickMenuItem(R.id.action_search);
        dialog.findViewById(R.id.rl_clear).performClick();
        // Clearing drops every filter, so the first page of 10 returns and includes the copied
        // products again.
        waitFor(() -> names(one).size() == 10);
        assertTrue(names(one).contains("Creme Extra A"));
    }
}
