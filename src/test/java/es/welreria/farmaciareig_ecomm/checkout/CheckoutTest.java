package es.welreria.farmaciareig_ecomm.checkout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.Function;

import es.welreria.farmaciareig_ecomm.AppTest;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.DetailedShoppingList;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.Discounts;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.Dispatch;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.GeneralOrder;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentMethods;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBHelper;

/** Steps a shopper takes from the launcher through the checkout screens. */
abstract class CheckoutTest extends AppTest {
    static final String CREAM = "Creme Hidratante Rosto 50ml", BODY = "Creme Corporal Nutritivo 400ml", SUN = "Protetor Solar FPS50+ 50ml";
    MainActivity main;

    /** Starts the app, logs in by e-mail through the login dialog if asked, and adds the named products from the list. */
    void start(boolean login, String... products) {
        main = startApp();
        if (login) {
            main.sendBroadcast(new Intent(main.getString(R.string.app_name_broadcast) + "login.modal"));
            View d = dialog("").getWindow().getDecorView();
            d.findViewById(R.id.fragment_user_button_login_email).performClick();
            ((TextView) d.findViewById(R.id.fragment_et_login_email)).setText("ana.sousa@example.com");
            ((TextView) d.findViewById(R.id.fragment_et_login_password)).setText("Farmacia#2024");
            d.findViewById(R.id.fragment_button_login_button).performClick();
            waitFor(() -> sql("select count(*) from user", c -> c.getInt(0)) == 1);
        }
        for (String name : products) {
            row(main.findViewById(R.id.recycler_list_prods), name).findViewById(R.id.add_car).performClick();
            dialogButton(Dialog.BUTTON_POSITIVE);
            dialogButton(Dialog.BUTTON_NEGATIVE);
        }
    }

    /** The cart icon, then the cart's checkout button: the discount choice opens. */
    Discounts checkout() {
        main.findViewById(R.id.shoppingCar_img).performClick();
        DetailedShoppingList cart = follow(DetailedShoppingList.class);
        waitFor(() -> true);
        cart.findViewById(R.id.button_checkout).performClick();
        return follow(Discounts.class);
    }

    /** Discounts: no card balance, then Next. */
    Dispatch dispatch() {
        Discounts d = checkout();
        d.findViewById(R.id.button_no).performClick();
        d.findViewById(R.id.buttonNext).performClick();
        return follow(Dispatch.class);
    }

    /** Fills Dispatch's home delivery form (name, street, postal code, locality, mobile) and presses Next. */
    static void home(Dispatch d, String... v) {
        d.findViewById(R.id.radioButton1).performClick();
        int[] ids = {R.id.name_0, R.id.street_doornumber_0, R.id.postal_code_0, R.id.locality_0, R.id.mobile_0};
        for (int i = 0; i < ids.length; i++) ((TextView) d.findViewById(ids[i])).setText(v[i]);
        d.findViewById(R.id.buttonNext).performClick();
    }

    static void home(Dispatch d) { home(d, "Ana Sousa", "Rua Augusta 1", "1100-053", "Lisboa", "912345678"); }

    /** Picks the payment method shown with this name (and types the phone into its row), then Next. */
    static void pay(PaymentMethods p, String method, String phone) {
        View row = row(p.findViewById(R.id.recycler_view_payments), method);
        click(row.findViewById(R.id.radioButton_payment));
        if (phone != null) ((TextView) row(p.findViewById(R.id.recycler_view_payments), method).findViewById(R.id.edit_text_phone_payment)).setText(phone);
        p.findViewById(R.id.img_next_step).performClick();
    }

    /** From the start to the order summary: these products, no card balance, home delivery, this method. */
    GeneralOrder summary(boolean login, String method, String... products) {
        start(login, products);
        home(dispatch());
        pay(follow(PaymentMethods.class), method, null);
        GeneralOrder g = follow(GeneralOrder.class);
        if (login) session(g);
        return g;
    }

    /** Waits until the summary has logged in again for its session token. */
    static void session(GeneralOrder g) {
        waitFor(() -> !TextUtils.isEmpty(ReflectionHelpers.getField(g, "userToken")));
    }

    static String shown(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** Clicks a view, then lets the next frames draw (lists rebind on layout). */
    static void click(View v) {
        v.performClick();
        frames();
    }

    static void frames() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }

    /** The dialog shown last, once it shows this text. */
    static Dialog dialog(String saying) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && text(ShadowDialog.getLatestDialog()).contains(saying));
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d) { return describe(d.getWindow().getDecorView()); }

    static String text(Activity a) { return describe(a.getWindow().getDecorView()); }

    /** The row of a list or recycler that shows this text, scrolling to it. */
    static View row(ViewGroup list, String text) {
        View[] row = new View[1];
        waitFor(() -> {
            frames();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (describe(list.getChildAt(c)).contains("\"" + text)) row[0] = list.getChildAt(c);
            }
            if (list instanceof RecyclerView) ((RecyclerView) list).scrollBy(0, 200);
            else ((AbsListView) list).scrollListBy(200);
            return row[0] != null;
        });
        return row[0];
    }

    /** The first row of a query on the app's database. */
    static <T> T sql(String query, Function<Cursor, T> read) {
        try (SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase(); Cursor c = db.rawQuery(query, null)) {
            return c.moveToFirst() ? read.apply(c) : null;
        }
    }

    static Intent started() { return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity(); }
}
