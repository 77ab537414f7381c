package es.welreria.farmaciareig_ecomm.cart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import es.welreria.farmaciareig_ecomm.AppTest;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected.TheProduct;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBHelper;

/** A shopper's steps on the products grid, the product screen and the cart badge. */
abstract class ShopTest extends AppTest {
    MainActivity main;

    /** The visible view showing exactly this text under root, or null. */
    static View shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = shown(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** The row of this list that shows the text, scrolling down to it. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < 40; i++) {
            long end = System.currentTimeMillis() + 100; // lets a page arrive
            waitFor(() -> System.currentTimeMillis() > end);
            for (int c = 0; c < list.getChildCount(); c++) if (shown(list.getChildAt(c), text) != null) return list.getChildAt(c);
            list.scrollBy(0, 150);
        }
        throw new AssertionError(text + " not in\n" + describe(list));
    }

    static void pause(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    static String text(View v) { return ((TextView) v).getText().toString(); }

    static Dialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog d) { return text(d.findViewById(android.R.id.message)); }

    RecyclerView grid() { return main.findViewById(R.id.recycler_list_prods); }

    /** The grid's cart icon on this product, then the confirm dialog's yes or no. */
    void quickAdd(ViewGroup list, String name, boolean yes) {
        row(list, name).findViewById(R.id.add_car).performClick();
        dialogButton(yes ? Dialog.BUTTON_POSITIVE : Dialog.BUTTON_NEGATIVE);
    }

    /** Taps the product in the grid and waits for its screen to load. */
    TheProduct open(String name) {
        row(grid(), name).performClick();
        TheProduct p = follow(TheProduct.class);
        waitFor(() -> p.findViewById(R.id.product_progressBar).getVisibility() == View.GONE);
        return p;
    }

    /** Logs in by e-mail from the User tab (the last one of the seed's menu). */
    void logIn() {
        logIn(main);
        waitFor(() -> "1".equals(sql("select count(*) from user where idUser > 0")));
    }

    /** The cart badge's count, or "" when hidden. */
    String badge() {
        pause(0);
        TextView t = main.findViewById(R.id.countProds_txt);
        return t.getVisibility() == View.VISIBLE ? text(t) : "";
    }

    /** The seed's product with this id (the stand-in's live state). */
    JsonObject product(int id) { return backend.data.getAsJsonArray("products").get(id - 1).getAsJsonObject(); }

    /** The first column of the first row, as text (null when no row). */
    static String sql(String query) {
        try (SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase(); Cursor c = db.rawQuery(query, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
