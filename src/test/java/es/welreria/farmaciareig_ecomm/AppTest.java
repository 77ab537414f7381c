package es.welreria.farmaciareig_ecomm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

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

    /** The next activity the app started, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** From SplashScreen to MainActivity, as a user starts the app. */
    protected MainActivity startApp() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        MainActivity main = follow(MainActivity.class);
        waitFor(() -> true);
        return main;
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
