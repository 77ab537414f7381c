package es.welreria.farmaciareig_ecomm.care;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import es.welreria.farmaciareig_ecomm.AppTest;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

/** What the prescription, service and contact tests share: login, tabs, dialogs, intents. */
abstract class CareTest extends AppTest {

    /** Starts the app and logs the seed user in by e-mail from the User tab's login dialog. */
    MainActivity startLoggedIn() {
        MainActivity main = startApp();
        logIn(main);
        waitFor(() -> dialog() == null);
        return main;
    }

    /** Selects the tab of a menu id (UtilConfigs.ORDER_MENUS); returns the screen. */
    static View tab(MainActivity main, String menuId) {
        int i = Arrays.asList(UtilConfigs.ORDER_MENUS.split(",")).indexOf(menuId);
        ((TabLayout) main.findViewById(R.id.tablayout_navigation)).getTabAt(i).select();
        waitFor(() -> true);
        return main.getWindow().getDecorView();
    }

    /** The latest alert dialog still showing. */
    static AlertDialog dialog() {
        List<Dialog> l = ShadowDialog.getShownDialogs();
        for (int i = l.size() - 1; i >= 0; i--) if (l.get(i) instanceof AlertDialog && l.get(i).isShowing()) return (AlertDialog) l.get(i);
        return null;
    }

    static String text(Dialog d) {
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    /** Waits for a showing dialog whose message contains the text. */
    static AlertDialog dialogSaying(String text) {
        waitFor(() -> dialog() != null && text(dialog()).contains(text));
        return dialog();
    }

    static void ok(AlertDialog d, int which) {
        d.getButton(which).performClick();
        waitFor(() -> true);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String t(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    static String t(Activity a, int id) { return t(a.getWindow().getDecorView(), id); }

    /** The texts of those views in a row, joined by spaces. */
    static String texts(View row, int... ids) {
        StringJoiner j = new StringJoiner(" ");
        for (int id : ids) j.add(t(row, id));
        return j.toString();
    }

    /** texts(...) of each item of a list, as its adapter builds the row. */
    static List<String> items(ListView lv, int... ids) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) out.add(texts(lv.getAdapter().getView(i, null, lv), ids));
        return out;
    }

    static void type(View root, int id, String text) { ((TextView) root.findViewById(id)).setText(text); }

    /** Those values of a stand-in record, joined by spaces ("-" for null). */
    static String fields(JsonObject o, String... keys) {
        StringJoiner j = new StringJoiner(" ");
        for (String k : keys) {
            JsonElement v = o.get(k);
            j.add(v.isJsonNull() ? "-" : v.getAsJsonPrimitive().isNumber() ? "" + Math.round(v.getAsDouble()) : v.getAsString());
        }
        return j.toString();
    }

    JsonObject last(String table) { return table(table).get(table(table).size() - 1).getAsJsonObject(); }

    static JsonObject json(String s) { return new JsonParser().parse(s).getAsJsonObject(); }

    static String string(int id) { return RuntimeEnvironment.getApplication().getString(id); }

    JsonArray table(String name) {
        if (!backend.data.has(name)) backend.data.add(name, new JsonArray());
        return backend.data.getAsJsonArray(name);
    }

    JsonObject row(String table, int id) {
        for (int i = 0; i < table(table).size(); i++) {
            JsonObject o = table(table).get(i).getAsJsonObject();
            if (o.get("id").getAsInt() == id) return o;
        }
        return null;
    }
}
