/*
 * Pays by card and by Bizum through PaycometWebView with the served configuration left as it is,
 * then leaves the page with back before paying. The card test checks the URL the web view was
 * given and fetches it like a browser to see the signed form. The Bizum test dismisses the unpaid
 * notice, marks the gateway paid in BackendServer.PAID and pays again from the order history. Cart
 * lines come from the local database, and order status and amounts from the server's records.
 */
package es.welreria.farmaciareig_ecomm.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import org.junit.Test;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.GeneralOrder;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.PaycometWebView;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequest;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequestSelected.PendingRequestSelected;
import es.welreria.farmaciareig_ecomm.R;
import stubs.backend.BackendServer;

/** Card and Bizum through Paycomet (the seed's payment service). */
public class PaycometTest extends PaymentTest {

    @Test
    public void cardFormIsSignedAndBackShowsTheOrderUnpaid() throws Exception {
        GeneralOrder summary = orderSummary(true, "Tarjeta", null);
        summary.findViewById(R.id.btn_confirm_order).performClick();
        PaycometWebView page = follow(PaycometWebView.class);
        // The local cart is already empty while the gateway page is open, before any payment.
        assertEquals(0, cartLines(page));
        String url = loaded(page);
        // Only the start of the URL is compared exactly; the parameters after it are checked with
        // contains on the next line.
        assertTrue(url, url.startsWith(backend.url() + "gw/paycomet/gateway/ifr-bankstore?MERCHANT_MERCHANTCODE=mc4821&MERCHANT_TERMINAL=41234&OPERATION=1&"));
        // The amount is sent in cents: 11.92 becomes MERCHANT_AMOUNT=1192.
        assertTrue(url, url.contains("&MERCHANT_ORDER=1&MERCHANT_AMOUNT=1192&3DSECURE=1&MERCHANT_CURRENCY=EUR"));
        String form = get(url); // the stand-in checks the SHA-512 signature
        assertTrue(form, form.contains("Pagar 11.92 EUR"));

        // Leaving the page unpaid must lead to the order history, with a not-paid notice and a
        // pending last status.
        page.onBackPressed();
        follow(PendingRequest.class);
        shown("A encomenda 1 ainda não foi paga.");
        assertEquals("Pendente de pagamento", status(order(0)));
    }

    @Test
    public void bizumOpensTheChallengeAndPayNowFromTheHistory() throws Exception {
        GeneralOrder summary = orderSummary(true, "Bizum", null);
        summary.findViewById(R.id.btn_confirm_order).performClick();
        PaycometWebView page = follow(PaycometWebView.class);
        // Bizum loads a challenge page for order 1 instead of the card form.
        assertEquals(backend.url() + "gw/paycomet/challenge/1", loaded(page));
        assertTrue(get(loaded(page)).contains("Pedido 1: pendente de confirmação"));
        assertEquals(0, cartLines(page));

        page.onBackPressed();
        PendingRequest history = follow(PendingRequest.class);
        dialogButton(Dialog.BUTTON_POSITIVE); // not paid yet
        ListView orders = history.findViewById(R.id.pending_request_listView);
        waitFor(() -> orders.getChildCount() > 0);
        orders.getChildAt(0).performClick();
        follow(PendingRequestSelected.class);
        shown("Esta encomenda ainda não foi paga. Deseja pagar agora?");
        // Marking the gateway paid before accepting makes this second attempt settle the order.
        BackendServer.PAID.add("paycomet");
        dialogButton(Dialog.BUTTON_POSITIVE);
        // The second attempt gets a new challenge, 2, not the first one again.
        assertEquals(backend.url() + "gw/paycomet/challenge/2", loaded(follow(PaycometWebView.class)));
        assertEquals("Pago completado", status(order(0)));
        // Index 1 is the second gateway record; its decimal amount times 100 must equal 1192
        // within 0.001.
        assertEquals(1192, gatewayPayments().get(1).getAsJsonObject().get("amount").getAsDouble() * 100, 0.001);
    }
}
