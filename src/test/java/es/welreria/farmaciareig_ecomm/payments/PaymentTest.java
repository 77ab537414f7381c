package es.welreria.farmaciareig_ecomm.payments;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import es.welreria.farmaciareig_ecomm.AppTest;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;

import static org.robolectric.Shadows.shadowOf;

/** What the payment tests read: the stand-in's state, the page a web view loads, the dialog shown. */
abstract class PaymentTest extends AppTest {

    /** Statics outlive a test as they never outlive the app's process: SplashScreen sets SIBS's only when configured. */
    @Before
    public void freshProcess() {
        Util.SIBS_URL = "";
    }

    /** Sets one value of the app configuration the stand-in serves (before the app starts). */
    void config(String key, String value) {
        backend.data.getAsJsonObject("configApp").addProperty(key, value);
    }

    JsonObject order(int i) {
        return backend.data.getAsJsonArray("orders").get(i).getAsJsonObject();
    }

    String status(JsonObject order) {
        JsonArray s = order.getAsJsonArray("status");
        return s.get(s.size() - 1).getAsJsonObject().get("statusName").getAsString();
    }

    JsonArray gatewayPayments() {
        return backend.data.has("gatewayPayments") ? backend.data.getAsJsonArray("gatewayPayments") : new JsonArray();
    }

    static String loaded(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webviewPayment)).getLastLoadedUrl();
    }

    /** The page of this web view goes to the URL (a link, a redirect): what the app's web client makes of it. */
    static void navigate(Activity page, String url) {
        WebView web = page.findViewById(R.id.webviewPayment);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : null));
    }

    /** The page at this URL as a browser gets it. */
    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Waits for a dialog showing this text; returns all it shows. */
    static String shown(String text) {
        String[] seen = {""};
        try {
            waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                seen[0] = d == null || !d.isShowing() ? "" : describe(d.getWindow().getDecorView());
                return seen[0].contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("no dialog shows " + text + ":\n" + seen[0]);
        }
        return seen[0];
    }

    static int cartLines(Activity a) {
        DBAdapter db = new DBAdapter(a);
        db.openDB();
        int n = db.selectAllFromShoppingCar().getCount();
        db.closeDB();
        return n;
    }
}
