/*
 * Covers the card and PayPal payment paths that start from the order summary. Each test writes the
 * payment service and related settings into the stubbed backend's config, builds the summary with
 * the inherited `orderSummary`, and confirms the order. It then follows whatever comes next: a web
 * view whose loaded URL must be the stub's page for that gateway, or an error dialog. The orders
 * and gateway payments the backend recorded are checked as well. Config changes made after the
 * summary is built still apply to the confirm call.
 */
package es.welreria.farmaciareig_ecomm.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.GeneralOrder;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.PaymentWebView;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.WannmeViewAnswer;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.WannmeWebView;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentSuccess.PaymentSuccess;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequest;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequestSelected.PendingRequestSelected;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import stubs.backend.BackendServer;

/** Card payments through Viva Wallet, Wannme and EuPago, and PayPal, from the order summary. */
public class GatewaysTest extends PaymentTest {

    @Test
    public void vivaWalletTokenThenOrderCodeThenItsCheckout() throws Exception {
        config("sybs_info", "");
        config("paymentService", "VIVAWALLET");
        orderSummary(true, "Tarjeta", null).findViewById(R.id.btn_confirm_order).performClick();
        // `follow` waits for the web view, and `loaded` gives the URL it opened, which must be the
        // stub's checkout page for the gateway's reference.
        String url = loaded(follow(PaymentWebView.class));
        assertEquals(backend.url() + "gw/vivawallet/web/checkout?ref=7000000000000001", url);
        // Fetching that page directly shows the stub still reports the payment as not yet
        // complete.
        assertTrue(get(url).contains("pagamento por concluir"));
        JsonObject p = gatewayPayments().get(0).getAsJsonObject();
        // The backend recorded one payment for this gateway, against order 1, with the summary's
        // total.
        assertEquals("vivawallet 1 11.92", p.get("gateway").getAsString() + " " + p.get("order").getAsString() + " " + p.get("amount").getAsString());
    }

    @Test
    public void wannmePaymentIsRecordedOpenedPaidLaterAndAnsweredByItsDeepLink() throws Exception {
        config("paymentService", "WANNME");
        orderSummary(true, "Tarjeta", null).findViewById(R.id.btn_confirm_order).performClick();
        WannmeWebView page = follow(WannmeWebView.class);
        String url = backend.url() + "gw/wannme/pay/1";
        assertEquals(url, loaded(page));
        // The order stores the gateway's payment number and the same pay URL, which is what lets
        // the pending-orders screen reopen it.
        assertEquals("WM1 " + url, order(0).get("payment_number").getAsString() + " " + order(0).get("url_pay").getAsString());
        assertTrue(get(url).contains("Pagamento 1: pendente"));
        // Leaving the payment page unpaid lands on the order history, with a notice that order 1
        // is unpaid.
        page.onBackPressed();
        PendingRequest history = follow(PendingRequest.class);
        shown("A encomenda 1 ainda não foi paga.");
        ((ListView) history.findViewById(R.id.pending_request_listView)).getChildAt(0).performClick();
        follow(PendingRequestSelected.class).findViewById(R.id.rl_bt4).performClick(); // pay now, before the payment's deadline
        page = follow(WannmeWebView.class);
        assertEquals(url, loaded(page));

        // `ko` runs first, so the failed answer can still find the cart line that `ok` then
        // clears.
        for (String result : new String[]{"ko", "ok"}) {
            navigate(page, "farmaciareig://ecommerce/" + result);
            // Navigating to the app's deep link starts an activity; the manifest must resolve that
            // intent to `WannmeViewAnswer`.
            Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WannmeViewAnswer.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
            // Robolectric records the start without running it, so the answer screen is built from
            // the captured intent.
            WannmeViewAnswer answer = Robolectric.buildActivity(WannmeViewAnswer.class, link).setup().get();
            assertTrue(((TextView) answer.findViewById(R.id.txt_message_success_failed)).getText().toString().startsWith(result.equals("ko") ? "Pago fallido" : "Pago realizado"));
            answer.findViewById(R.id.btn_finish).performClick();
            // A failed payment leaves the cart line in place, while a completed one empties the
            // cart.
            assertEquals(result.equals("ko") ? 1 : 0, cartLines(follow(MainActivity.class)));
        }
    }

    @Test
    public void wannmeRefusalCancelsTheOrder() {
        config("paymentService", "WANNME");
        GeneralOrder summary = orderSummary(true, "Tarjeta", null);
        config("MERCHANT_PASSWORD", "changed"); // the gateway no longer accepts the app's checksum
        summary.findViewById(R.id.btn_confirm_order).performClick();
        shown("Ocorreu um erro no pagamento. Tente novamente.");
        // A refused payment cancels the order on the backend instead of leaving it pending.
        assertEquals("Cancelada", status(order(0)));
        // Dismissing the error dialog leads to the order history.
        dialogButton(android.app.Dialog.BUTTON_POSITIVE);
        follow(PendingRequest.class);
    }

    @Test
    public void euPagoCardNeedsItsFieldsThenOpensThe3DSecurePage() throws Exception {
        config("paymentService", "EUPAGO");
        GeneralOrder summary = orderSummary(true, "Tarjeta", null);
        summary.findViewById(R.id.btn_confirm_order).performClick();
        // Confirming with empty card fields is refused on the device, before any order is created.
        shown("Preencha todos os campos obrigatórios.");
        assertEquals(0, backend.data.getAsJsonArray("orders").size());
        ((TextView) summary.findViewById(R.id.edit_card_number)).setText("4111111111111111");
        ((TextView) summary.findViewById(R.id.edit_card_validity)).setText("12/30");
        ((TextView) summary.findViewById(R.id.edit_card_cvv)).setText("123");
        summary.findViewById(R.id.btn_confirm_order).performClick();
        String url = loaded(follow(PaymentWebView.class));
        assertEquals(backend.url() + "gw/eupago/tds/1", url);
        // The stub's 3-D Secure page for order 1 answers with a refusal.
        assertTrue(get(url).contains("Pagamento recusado"));
    }

    @Test
    public void payPalPaymentStaysPendingUntilTheBackendSaysItIsComplete() {
        orderSummary(true, "PayPal", null).findViewById(R.id.btn_confirm_order).performClick();
        // Without a completed status from the backend, confirming ends in the payment error
        // dialog.
        shown("Ocorreu um erro no pagamento. Tente novamente.");
        // The order still records the PayPal payment id and stays pending payment.
        assertTrue(order(0).get("payment_number").getAsString().startsWith("PAYID-1-"));
        assertEquals("PayPal Pendente de pagamento", order(0).get("paymentName").getAsString() + " " + status(order(0)));
        dialogButton(android.app.Dialog.BUTTON_POSITIVE);
        follow(PendingRequest.class);
    }

    @Test
    public void payPalPaymentTheBackendCallsCompleteReachesTheSuccessScreen() {
        // Registering `paypal` in the stub's `PAID` set makes the backend report the payment as
        // complete.
        BackendServer.PAID.add("paypal");
        orderSummary(true, "PayPal", null).findViewById(R.id.btn_confirm_order).performClick();
        // Completion empties the cart on the success screen and marks the order as paid.
        assertEquals(0, cartLines(follow(PaymentSuccess.class)));
        assertEquals("Pago completado", status(order(0)));
    }
}
