package es.welreria.farmaciareig_ecomm.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import es.welreria.farmaciareig_ecomm.AppTest;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

/** What the account tests share: dialogs, texts, tabs and the e-mail login a user does. */
abstract class AccountTest extends AppTest {
    static final String EMAIL = "ana.sousa@example.com", PASSWORD = "Farmacia#2024", CARD = "2000000000017", MOBILE = "912345678";

    /** The seed's user in the stand-in's state. */
    JsonObject ana() { return backend.data.getAsJsonArray("users").get(0).getAsJsonObject(); }

    static Application app() { return RuntimeEnvironment.getApplication(); }

    static String str(int id) { return app().getString(id); }

    static Intent next() { return shadowOf(app()).getNextStartedActivity(); }

    /** The latest app dialog still showing (progress dialogs left out). */
    static AlertDialog dialog() {
        List<Dialog> l = ShadowDialog.getShownDialogs();
        for (int i = l.size() - 1; i >= 0; i--) if (l.get(i) instanceof AlertDialog && l.get(i).isShowing()) return (AlertDialog) l.get(i);
        return null;
    }

    static String message(Dialog d) { return text(root(d), android.R.id.message); }

    /** Waits for a showing dialog whose message is the given text. */
    static AlertDialog dialogSaying(String text) {
        waitFor(() -> dialog() != null && message(dialog()).equals(text));
        return dialog();
    }

    /** A dialog button; its listener runs from the main looper. */
    static void click(Dialog d, int which) {
        ((AlertDialog) d).getButton(which).performClick();
        waitFor(() -> true);
    }

    static void type(View root, int id, String text) { ((TextView) root.findViewById(id)).setText(text); }

    static void press(View root, int id) { root.findViewById(id).performClick(); }

    static View root(Activity a) { return a.getWindow().getDecorView(); }

    static View root(Dialog d) { return d.getWindow().getDecorView(); }

    static String text(Activity a, int id) { return text(root(a), id); }

    static String text(View root, int id) {
        View v = root.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    static boolean shown(View root, int id) { return root.findViewById(id).isShown(); }

    /** Selects the tab of a menu id (UtilConfigs.ORDER_MENUS) and idles. */
    static View tab(MainActivity main, String menuId) {
        int i = Arrays.asList(UtilConfigs.ORDER_MENUS.split(",")).indexOf(menuId);
        ((TabLayout) main.findViewById(R.id.tablayout_navigation)).getTabAt(i).select();
        waitFor(() -> true);
        return main.findViewById(R.id.drawer_layout);
    }

    /** Rows of the SQLite user table (idUser > 0). */
    static int users() {
        DBAdapter db = new DBAdapter(app());
        db.openDB();
        int n = db.getUser().getCount();
        db.closeDB();
        return n;
    }

    /** One column of the stored user, by index (see DBHelper: 2 email, 3 password, 13 typeLogin). */
    static String userColumn(int col) {
        DBAdapter db = new DBAdapter(app());
        db.openDB();
        android.database.Cursor c = db.selectFromUser();
        String v = c.moveToNext() ? c.getString(col) : null;
        db.closeDB();
        return v;
    }

    /** The login dialog from the User tab's login button. */
    static View openLogin(MainActivity main) {
        press(tab(main, "1"), R.id.fragment_button_login_button);
        waitFor(() -> dialog() != null);
        return root(dialog());
    }

    /** Logs in by e-mail from the User tab, as a user does. */
    static void loginByEmail(MainActivity main, String email, String password) {
        View d = openLogin(main);
        press(d, R.id.fragment_user_button_login_email);
        type(d, R.id.fragment_et_login_email, email);
        type(d, R.id.fragment_et_login_password, password);
        press(d, R.id.fragment_button_login_button);
    }
}
