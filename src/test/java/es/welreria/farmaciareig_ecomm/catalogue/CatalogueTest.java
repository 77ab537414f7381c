package es.welreria.farmaciareig_ecomm.catalogue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import es.welreria.farmaciareig_ecomm.AppTest;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

/** What a shopper does in the catalogue: tabs, taps on rows by their text, scrolling lists. */
abstract class CatalogueTest extends AppTest {
    MainActivity main;

    /** Lets ms of the app's time pass, then gives network answers a moment. */
    static void pause(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        long end = System.currentTimeMillis() + 250;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The first shown view under v with exactly this text. */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps the row (the nearest clickable view) showing this text under root, scrolling a list to it. */
    static void tap(View root, String text) {
        View row = find(root, text);
        for (int i = 0; row == null && root instanceof ViewGroup && i < 20; i++) {
            if (root instanceof AbsListView) ((AbsListView) root).scrollListBy(150);
            else root.scrollBy(0, 150);
            pause(50);
            row = find(root, text);
        }
        if (row == null) throw new AssertionError(text + " not in\n" + describe(root));
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        pause(100);
    }

    /** The texts of the views with this id in each row of a recycler, scrolled through. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            pause(0);
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        list.scrollToPosition(0);
        pause(0);
        return out;
    }

    List<String> products() {
        return texts(main.findViewById(R.id.recycler_list_prods), R.id.tv);
    }

    /** The product grid's filter chips. */
    List<String> chips() {
        RecyclerView chips = main.findViewById(R.id.recycler_widgets_filters);
        return chips.getVisibility() == View.VISIBLE ? texts(chips, R.id.txt_filter) : List.of();
    }

    /** The texts of the views with this id in the rows a list's adapter draws. */
    static List<String> rows(ListView list, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) collect(a.getView(i, null, list), id, out);
        return out;
    }

    static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** The main tab shown now. */
    View page() {
        ViewPager pager = main.findViewById(R.id.viewPager_fragments);
        return pagerFragment(main, pager.getCurrentItem()).getView();
    }

    /** Waits until the product grid holds n products. */
    void waitProducts(int n) {
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recycler_list_prods)).getAdapter().getItemCount() == n);
        pause(0);
    }

    /** Selects the main tab of this menu id (the server's menu order). */
    void tab(int menuId) {
        int i = Arrays.asList(UtilConfigs.ORDER_MENUS.split(",")).indexOf("" + menuId);
        ((TabLayout) main.findViewById(R.id.tablayout_navigation)).getTabAt(i).select();
        pause(100);
    }

    /** Scrolls a recycler to its end as a finger would, so it comes to rest at the bottom. */
    static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        pause(3000);
    }

    /** Adds copies of a seed entry (array name, index) with new ids from id and this title key/prefix. */
    JsonArray copies(String array, int index, int id, int n, String key, String prefix) {
        JsonArray a = backend.data.getAsJsonArray(array), ids = new JsonArray();
        for (int i = 0; i < n; i++) {
            JsonObject o = a.get(index).getAsJsonObject().deepCopy();
            o.addProperty("id", id + i);
            o.addProperty(key, prefix + " " + (char) ('A' + i));
            a.add(o);
            ids.add(id + i);
        }
        return ids;
    }
}
