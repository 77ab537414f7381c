package es.welreria.farmaciareig_ecomm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.DetailedShoppingList;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.Discounts;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.Dispatch;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.GeneralOrder;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentMethods;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import stubs.backend.BackendServer;

/** Starts the stand-in backend, points the app at it and launches the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        // Retrofit posts its callbacks to the main looper only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // The host's FirebaseInitProvider does this on a device; Robolectric starts no content providers.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        backend = BackendServer.start(0);
        String u = backend.url();
        System.setProperty("farmacia.api.url", u);
        System.setProperty("farmacia.errors.url", u + "errors/");
        for (String gateway : new String[]{"ifthenpay", "paycomet", "wannme", "vivawallet", "eupago"}) {
            System.setProperty("farmacia." + gateway + ".url", u + "gw/" + gateway + "/");
        }
        System.setProperty("farmacia.paycomet.gateway.url", u + "gw/paycomet/gateway/");
        System.setProperty("farmacia.vivawallet.accounts.url", u + "gw/vivawallet/");
        System.setProperty("farmacia.vivawallet.checkout.url", u + "gw/vivawallet/web/checkout?ref=");
        for (int env = 0; env < 4; env++) {
            System.setProperty("tpvv.gateway." + env + ".url", u + "gw/tpvv");
            System.setProperty("tpvv.payments." + env + ".url", u + "gw/tpvv");
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
        BackendServer.PAID.clear();
    }

    /** Idles the main looper until the condition holds (network callbacks arrive from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(5); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        throw new AssertionError("timed out");
    }

    /** The controller of the activity follow() created last, to pause and resume it as the system would. */
    protected static ActivityController<?> lastScreen;

    /** The next activity the app started, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(type.getName()));
        return (T) (lastScreen = Robolectric.buildActivity(type, next[0]).setup()).get();
    }

    /** From SplashScreen to MainActivity, as a user starts the app. */
    protected MainActivity startApp() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        MainActivity main = follow(MainActivity.class);
        waitFor(() -> true);
        return main;
    }

    /** The fragment at this position of the main pager, as FragmentPagerAdapter tags it (after a recreate, the restored one). */
    protected static Fragment pagerFragment(MainActivity main, int position) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager_fragments + ":" + position);
    }

    /** Presses a button of the dialog shown last (androidx or platform AlertDialog). */
    protected static void dialogButton(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which)).performClick();
        waitFor(() -> true);
    }

    /** Logs the seed's shopper in by e-mail from the User tab (the last tab of the seed's menu), as a user does. */
    protected static void logIn(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tablayout_navigation);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        waitFor(() -> main.findViewById(R.id.fragment_button_login_button) != null);
        main.findViewById(R.id.fragment_button_login_button).performClick();
        waitFor(() -> true);
        Dialog login = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.fragment_user_button_login_email).performClick();
        ((TextView) login.findViewById(R.id.fragment_et_login_email)).setText("ana.sousa@example.com");
        ((TextView) login.findViewById(R.id.fragment_et_login_password)).setText("Farmacia#2024");
        login.findViewById(R.id.fragment_button_login_button).performClick();
        waitFor(() -> !login.isShowing());
    }

    /**
     * As a shopper from the app's start: the first product into the cart, log in by e-mail from the User tab
     * (the last tab of the seed's menu) when logIn, check out without card balance, pick up in store, pay by
     * the method shown with this name (phone: MB Way's); returns the order summary.
     */
    protected GeneralOrder orderSummary(boolean logIn, String method, String phone) {
        MainActivity main = startApp();
        ((RecyclerView) main.findViewById(R.id.recycler_list_prods)).getChildAt(0).findViewById(R.id.add_car).performClick();
        dialogButton(Dialog.BUTTON_POSITIVE);
        if (logIn) logIn(main);
        main.findViewById(R.id.shoppingCar_img).performClick();
        follow(DetailedShoppingList.class).findViewById(R.id.button_checkout).performClick();
        Discounts discounts = follow(Discounts.class);
        discounts.findViewById(R.id.button_no).performClick();
        discounts.findViewById(R.id.buttonNext).performClick();
        Dispatch dispatch = follow(Dispatch.class);
        dispatch.findViewById(R.id.radioButton2).performClick();
        ((TextView) dispatch.findViewById(R.id.name_0)).setText("Ana Sousa");
        dispatch.findViewById(R.id.buttonNext).performClick();
        PaymentMethods methods = follow(PaymentMethods.class);
        paymentRow(methods, method).findViewById(R.id.radioButton_payment).performClick();
        View chosen = paymentRow(methods, method); // drawn again: the adapter keeps the choice when it binds
        if (phone != null) ((TextView) chosen.findViewById(R.id.edit_text_phone_payment)).setText(phone);
        methods.findViewById(R.id.img_next_step).performClick();
        GeneralOrder order = follow(GeneralOrder.class);
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end); // the summary logs in again: no sign on the screen
        return order;
    }

    /** The row of the payment methods that shows this name, scrolled into view (a frame passes for each row). */
    protected static View paymentRow(PaymentMethods methods, String name) {
        RecyclerView rows = methods.findViewById(R.id.recycler_view_payments);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.txt_view_payment_name)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError(name + " not in the payment methods");
    }

    /** The visible views of a tree, one line each: class, id name and text. */
    protected static String describe(View v) {
        StringBuilder out = new StringBuilder();
        describe(v, "", out);
        return out.toString();
    }

    private static void describe(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { out.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception ignored) { }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" \"").append(((TextView) v).getText()).append('"');
        out.append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), indent + "  ", out);
        }
    }
}
