/*
 * Runs card payments through the TPVV library's WebViewPaymentActivity, with PostingWebView
 * installed as the WebView shadow to capture the form the page posts. submit replays that post to
 * the server over HTTP and takes the 302 Location header. It hands that URL to the activity's
 * WebViewClient and waits for the activity to finish. errorsToTheApp wraps the callback the app
 * installed, so a test sees each error while the app still receives it. Results are read from the
 * dialog, from the server's tpvv gateway records and from the last status of the newest order.
 */
package es.welreria.farmaciareig_ecomm.tpvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.ResultResponse;
import com.lorlavan.tpvvinapplibrary.TPVV;
import com.lorlavan.tpvvinapplibrary.webviewPayment.WebViewPaymentActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import es.welreria.farmaciareig_ecomm.AppTest;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.GeneralOrder;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentSuccess.PaymentSuccess;
import es.welreria.farmaciareig_ecomm.R;
import stubs.backend.BackendServer;

/** Card payment through the library's web view, from the order summary with PAYMENT_SERVICE "LORLAVAN". */
@Config(shadows = WebViewPaymentTest.PostingWebView.class)
public class WebViewPaymentTest extends AppTest {

    /** Robolectric's WebView loads nothing: this one keeps what the page was asked to post. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Both stay null until the page posts, which is what submit waits on and refusedSignature
         * asserts.
         */
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            postedUrl = url;
            postedData = data;
        }
    }

    /** Confirms a card order (store pickup) as a shopper and opens the payment page (the server's licence changed first when given). */
    WebViewPaymentActivity payByCard(String serverLicence) {
        // paymentService goes into the served config before orderSummary builds the app.
        backend.data.getAsJsonObject("configApp").addProperty("paymentService", "LORLAVAN");
        GeneralOrder order = orderSummary(true, "Tarjeta", null);
        // The licence is changed after orderSummary returns but before the confirm click, so only
        // server answers from that point on carry it.
        if (serverLicence != null) backend.data.getAsJsonObject("configApp").addProperty("APPLICENSE_ANDROID", serverLicence);
        order.findViewById(R.id.btn_confirm_order).performClick();
        return follow(WebViewPaymentActivity.class);
    }

    /** Posts the signed form as the WebView would and hands the gateway's redirect to the client the activity set. */
    static String submit(WebViewPaymentActivity pay) throws Exception {
        // Gives the PostingWebView that @Config attached to the activity's WebView.
        PostingWebView web = Shadow.extract(pay.webView);
        // The page posts some time after the activity starts, so the form may not be there yet.
        waitFor(() -> web.postedData != null);
        HttpURLConnection c = (HttpURLConnection) new URL(web.postedUrl).openConnection();
        // Redirects are not followed, because the Location header itself is what the app's client
        // must be given.
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) { out.write(web.postedData); }
        assertEquals(302, c.getResponseCode());
        String to = c.getHeaderField("Location");
        // Calls the String overload of shouldOverrideUrlLoading as a navigation would; for both
        // the OK and the KO redirect the activity is expected to finish.
        web.getWebViewClient().shouldOverrideUrlLoading(pay.webView, to);
        waitFor(pay::isFinishing);
        return to;
    }

    /** Wraps the payment callback the app set, keeping the errors it is handed ("code desc"). */
    static StringBuilder errorsToTheApp() {
        // Must run after payByCard, once the app has set its callback; it wraps whatever callback
        // is set at that moment.
        TPVV.ResultCallback app = TPVV.mCallback;
        StringBuilder errors = new StringBuilder();
        TPVV.mCallback = new TPVV.ResultCallback() {
            @Override
            public void paymentResultOK(ResultResponse result) { app.paymentResultOK(result); }

            @Override
            public void paymentResultKO(ErrorResponse error) {
                // Errors are appended with no separator, and the tests compare the whole string,
                // so each test expects exactly one error.
                errors.append(error.getCode()).append(' ').append(error.getDesc());
                app.paymentResultKO(error);
            }
        };
        return errors;
    }

    /** The gateway payments recorded for the library's gateway, as "status amount" each. */
    String tpvvPayments() {
        StringBuilder out = new StringBuilder();
        JsonArray all = backend.data.getAsJsonArray("gatewayPayments");
        // A missing gatewayPayments array counts as empty, which gives the "" that
        // refusedSignature expects.
        for (JsonElement e : all == null ? new JsonArray() : all) {
            JsonObject p = e.getAsJsonObject();
            // Only tpvv records count; one pending record of 11.92 gives "pending 11.92".
            if (p.get("gateway").getAsString().equals("tpvv")) out.append(p.get("status").getAsString()).append(' ').append(p.get("amount").getAsDouble());
        }
        return out.toString();
    }

    JsonObject order() {
        JsonArray orders = backend.data.getAsJsonArray("orders");
        // The last inserted order is the one this test created.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    int orderStatus() {
        JsonArray status = order().getAsJsonArray("status");
        // The last status entry is the current one; 2 is the id the server's paid handling adds.
        return status.get(status.size() - 1).getAsJsonObject().get("status_id").getAsInt();
    }

    void showsPaymentError(WebViewPaymentActivity pay) {
        // Waits until a dialog is on screen, then compares its message with the app's
        // payment-error string.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(pay.getString(R.string.msg_error_payment), dialogText());
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Reads android.R.id.message, the view an AlertDialog uses for its message text.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void declinedCardShowsThePaymentError() throws Exception {
        WebViewPaymentActivity pay = payByCard(null);
        StringBuilder errors = errorsToTheApp();
        String redirect = submit(pay);
        // The KO redirect carries the gateway's response code in Ds_Response.
        assertTrue(redirect, redirect.contains("REDIR_URL_KO") && redirect.contains("Ds_Response=0190"));
        // The wrapped callback got code 78 with description 0190, the same pair DirectPaymentTest
        // expects for a declined card.
        assertEquals("78 0190", errors.toString());
        showsPaymentError(pay);
        // The attempt stays pending on the server for the order's full total, and the order must
        // not reach status 2.
        assertEquals("pending " + order().get("total_purchase").getAsDouble(), tpvvPayments());
        assertNotEquals(2, orderStatus());
    }

    @Test
    public void paidCardOpensPaymentSuccess() throws Exception {
        // Marks tpvv paid before posting, so the gateway answers with the OK redirect and the
        // order moves to status 2.
        BackendServer.PAID.add("tpvv");
        String redirect = submit(payByCard(null));
        assertTrue(redirect, redirect.contains("REDIR_URL_OK") && redirect.contains("Ds_Response=0000"));
        follow(PaymentSuccess.class);
        assertEquals("paid " + order().get("total_purchase").getAsDouble(), tpvvPayments());
        assertEquals(2, orderStatus());
    }

    @Test
    public void refusedSignatureClosesThePageBeforeAnyPayment() {
        // With the server's licence changed, the activity must finish before posting anything,
        // show the payment error and leave no tpvv record.
        WebViewPaymentActivity pay = payByCard("LIC-ROTATED");
        waitFor(pay::isFinishing);
        assertNull(((PostingWebView) Shadow.extract(pay.webView)).postedData);
        showsPaymentError(pay);
        assertEquals("", tpvvPayments());
    }

    @Test
    public void leavingTheLoadedPageReportsKO() {
        WebViewPaymentActivity pay = payByCard(null);
        StringBuilder errors = errorsToTheApp();
        PostingWebView web = Shadow.extract(pay.webView);
        waitFor(() -> web.postedData != null);
        // Acts as if the posted page had loaded; the client then evaluates JavaScript on it, whose
        // callback is answered next.
        web.getWebViewClient().onPageFinished(pay.webView, web.postedUrl);
        // The page's HTML is given as a JSON string, the form in which evaluateJavascript returns
        // results.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"<html><body>Pago con tarjeta</body></html>\"");
        // Back on a loaded, unpaid page must finish the activity and report a KO with code 5548 to
        // the app's callback.
        pay.onBackPressed();
        assertTrue(pay.isFinishing());
        assertTrue(errors.toString(), errors.toString().startsWith("5548 "));
        showsPaymentError(pay);
    }
}
