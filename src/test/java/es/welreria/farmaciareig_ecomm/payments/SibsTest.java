/*
 * Runs Multibanco, MB Way and card payments with sybs_info left as served, while the MB Way and
 * Multibanco tests blank it. The card test also sets paymentService to SIBS and marks the gateway
 * paid before confirming. Each test confirms from the order summary, then compares the dialog or
 * the loaded page with what the server recorded for order 1.
 */
package es.welreria.farmaciareig_ecomm.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.WannmeWebView;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentSuccess.PaymentSuccess;
import es.welreria.farmaciareig_ecomm.R;
import stubs.backend.BackendServer;

/** SIBS, configured by the served config (sybs_info): a transaction, then a reference, an MB Way request or the card form. */
public class SibsTest extends PaymentTest {

    @Test
    public void referenceAfterTheTransaction() {
        orderSummary(true, "Multibanco", null).findViewById(R.id.btn_confirm_order).performClick();
        // Waits on the entity 24000, which the server must also keep on the order.
        String dialog = shown("#viewMultibanco_entidade \"24000\"");
        JsonObject order = order(0);
        assertEquals("24000", order.get("entity").getAsString());
        // Here the deadline ends in T23:59:59 after the date, unlike the date-only deadline of
        // MultibancoTest.
        assertTrue(dialog, dialog.contains("#viewMultibanco_referencia \"" + order.get("reference").getAsString() + "\"")
                && dialog.contains("#viewMultibanco_montante \"11.92€\"") && dialog.contains("#viewMultibanco_data_limite \"" + LocalDate.now().plusDays(3) + "T23:59:59\""));
    }

    @Test
    public void mbWayAfterTheTransaction() {
        orderSummary(true, "MB WAY", "912345678").findViewById(R.id.btn_confirm_order).performClick();
        // Here the whole state text in the dialog is the English Pending.
        shown("\"Pending\"");
        JsonObject p = gatewayPayments().get(0).getAsJsonObject();
        // extra holds a JSON array naming the method, so the joined string ends in ["MBWAY"].
        assertEquals("sibs 1 11.92 [\"MBWAY\"]", p.get("gateway").getAsString() + " " + p.get("order").getAsString() + " " + p.get("amount").getAsString() + " " + p.get("extra").getAsString());
    }

    @Test
    public void cardFormLeadsToPaymentSuccessWhenPaid() throws Exception {
        config("paymentService", "SIBS");
        // Set before confirming, so the order already counts as paid when the form loads, as the
        // status check further down expects.
        BackendServer.PAID.add("sibs");
        orderSummary(true, "Tarjeta", null).findViewById(R.id.btn_confirm_order).performClick();
        WannmeWebView form = follow(WannmeWebView.class);
        assertEquals(0, cartLines(form));
        // The form is HTML loaded as data with a base URL, not a URL load, so its text comes from
        // getLastLoadDataWithBaseURL.
        String html = shadowOf((WebView) form.findViewById(R.id.webviewPayment)).getLastLoadDataWithBaseURL().data;
        String widget = backend.url() + "assets/js/widget.js?id=SIBS1";
        assertTrue(html, html.contains("<script src=\"" + widget + "\">") && html.contains("\"redirectUrl\":\"" + backend.url() + "gw/sibs/return\""));
        // Fetching the widget script from the server must give a page linking back to the return
        // URL.
        assertTrue(get(widget).contains("<a href=\"" + backend.url() + "gw/sibs/return\">pago</a>"));
        assertEquals("Pago completado", status(order(0)));
        // Simulates the page following the return link with the transaction id; the app's web
        // client must then open PaymentSuccess.
        navigate(form, backend.url() + "gw/sibs/return?id=SIBS1");
        follow(PaymentSuccess.class);
    }
}
