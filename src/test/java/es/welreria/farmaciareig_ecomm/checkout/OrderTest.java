/*
 * Covers the order summary and the moment an order is placed. Each test reaches the summary
 * through the shared helpers, changes a step from there (card balance, coupon, shipping), and
 * checks the shown totals against the order the app writes to the test backend. A card order opens
 * an external payment page, found among the started activities, while other methods go straight to
 * the success screen. The local cart and order tables are read through SQL to check they are
 * emptied after success.
 */
package es.welreria.farmaciareig_ecomm.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.Discounts;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.Dispatch;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.GeneralOrder;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentMethods;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.PaycometWebView;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentSuccess.PaymentSuccess;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequest;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequestSelected.PendingRequestSelected;
import es.welreria.farmaciareig_ecomm.R;

/** The order summary: totals, edits, coupon, the order on the server and the start of its payment. */
public class OrderTest extends CheckoutTest {

    /**
     * The backend's order at position i, as the app sent it when the order was confirmed.
     */
    JsonObject order(int i) { return backend.data.getAsJsonArray("orders").get(i).getAsJsonObject(); }

    /**
     * Each call to getNextStartedActivity removes that intent, so the wait drains started screens
     * until one targets the payment web view and returns it; intents before it are dropped.
     */
    static Intent paymentPage() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(PaycometWebView.class.getName()));
        return next[0];
    }

    @Test
    public void confirmsTheOrderAndStartsTheCardPayment() {
        GeneralOrder g = summary(true, "Tarjeta", CREAM, BODY);
        assertTrue(text(g), text(g).contains("1 x " + CREAM + "  11.92€") && text(g).contains("1 x " + BODY + "  18.75€"));
        // Subtotal less discounts plus shipping: 33.65 − 2.98 + 2.50 = 33.17.
        assertEquals("33.65€ -2.98€ 2.50€ 33.17€", shown(g, R.id.txt_general_order_subtotal) + " " + shown(g, R.id.txt_general_order_discounts) + " "
                + shown(g, R.id.txt_general_order_shipping_cost) + " " + shown(g, R.id.txt_general_order_total));
        g.findViewById(R.id.btn_confirm_order).performClick();
        // With a card, confirming opens the payment page rather than the success screen.
        Intent page = paymentPage();
        JsonObject o = order(0);
        assertEquals("1 33.17", page.getStringExtra("order") + " " + page.getStringExtra("amount"));
        // Shipping and the promotion discount are stored apart from the total, and the delivery
        // postal code comes from the address typed in the home helper.
        assertEquals("1 33.17 2.5 2.98 3 Entrega ao domicílio 1100-053", o.get("id") + " " + o.get("total_purchase") + " " + o.get("total_shipping") + " "
                + o.get("discount_promotion") + " " + o.get("payment_id") + " " + o.get("type").getAsString() + " " + o.getAsJsonObject("address_data").get("postal_code").getAsString());
        StringBuilder lines = new StringBuilder();
        o.getAsJsonArray("lines").forEach(e -> lines.append(e.getAsJsonObject().get("product_id")).append("x").append(e.getAsJsonObject().get("quantity"))
                .append("@").append(e.getAsJsonObject().get("pvp_dto")).append(" "));
        // One line per product with its quantity and its line price, the same prices the summary
        // lists.
        assertEquals("3x1@18.75 1x1@11.92 ", lines.toString());

        // Paid later from the order history (side menu).
        main.findViewById(R.id.list_header_ll_pendent).performClick();
        PendingRequest history = follow(PendingRequest.class);
        // The unpaid order opens with a dialog that offers to pay now.
        click(row(history.findViewById(R.id.pending_request_listView), "Pendente de pagamento"));
        PendingRequestSelected selected = follow(PendingRequestSelected.class);
        dialog(selected.getString(R.string.txt_order_payNow));
        dialogButton(Dialog.BUTTON_POSITIVE);
        page = paymentPage();
        // Paying later reuses order 1 with the same amount instead of creating another order.
        assertEquals("1 33.17", page.getStringExtra("order") + " " + page.getStringExtra("amount"));
    }

    @Test
    public void editsTheCardBalanceAndTakesACoupon() {
        // Bank transfer, so confirming goes straight to the success screen with no payment page.
        GeneralOrder g = summary(true, "Transferencia bancaria", CREAM, BODY);
        // Reopening the discount step from the summary shows its button as an update, and Next
        // returns to this same summary.
        g.findViewById(R.id.ll_general_order_discount).performClick();
        Discounts d = follow(Discounts.class);
        assertEquals(d.getString(R.string.update), shown(d, R.id.textButton));
        d.findViewById(R.id.button_yes).performClick();
        d.findViewById(R.id.buttonNext).performClick();
        waitFor(() -> shown(g, R.id.txt_general_order_discount).endsWith("-5.00€"));
        // The card balance adds 5.00 to the discounts and takes it off the total: −2.98 − 5.00 =
        // −7.98 and 33.17 − 5.00 = 28.17.
        assertEquals("-7.98€ 28.17€", shown(g, R.id.txt_general_order_discounts) + " " + shown(g, R.id.txt_general_order_total));

        ((TextView) g.findViewById(R.id.edit_coupon)).setText("VERAO2023"); // expired
        g.findViewById(R.id.btn_coupon).performClick();
        // A rejected coupon shows a dialog and leaves the totals as they were.
        dialog(g.getString(R.string.general_order_coupon_invalid)).dismiss();
        ((TextView) g.findViewById(R.id.edit_coupon)).setText("BEMVINDO10"); // 10 % off every line
        g.findViewById(R.id.btn_coupon).performClick();
        // Ten percent of 11.92 + 18.75 = 30.67 is 3.067, shown as 3.07; 28.17 − 3.07 = 25.10 and
        // −7.98 − 3.07 = −11.05.
        waitFor(() -> shown(g, R.id.txt_general_order_total).equals("25.10€"));
        assertEquals("-11.05€", shown(g, R.id.txt_general_order_discounts));

        g.findViewById(R.id.btn_confirm_order).performClick();
        follow(PaymentSuccess.class);
        JsonObject o = order(0);
        // The order keeps the card balance (5.0) and the coupon amount (3.07) in separate fields,
        // with the coupon's id.
        assertEquals("25.1 5.0 3.07 1", o.get("total_purchase") + " " + o.get("discount") + " " + o.get("discount_coupon") + " " + o.get("coupon_id").getAsString());
        assertEquals(1, backend.data.getAsJsonArray("coupons").get(0).getAsJsonObject().get("used").getAsInt());
        // After a successful order both the local cart and the local order table are empty.
        assertEquals("0 0", sql("select (select count(*) from shoppingCar)||' '||(select count(*) from the_order)", c -> c.getString(0)));
    }

    @Test
    public void pickUpInsteadOfDeliveryAsksForAnotherPaymentMethod() {
        GeneralOrder g = summary(false, "Contra reembolso", BODY);
        // Tapping the shipping row reopens the dispatch step filled with the stored address.
        g.findViewById(R.id.ll_general_order_shipping).performClick();
        Dispatch d = follow(Dispatch.class);
        assertEquals("Rua Augusta 1", shown(d, R.id.street_doornumber_0)); // the stored address, to edit
        d.findViewById(R.id.radioButton2).performClick();
        d.findViewById(R.id.buttonNext).performClick();
        // The method picked for delivery is no longer accepted for pick-up, so the method screen
        // comes again and another method is chosen.
        pay(follow(PaymentMethods.class), "Pago en la farmacia", null); // pay on delivery is not for pick-up
        waitFor(() -> shown(g, R.id.txt_general_order_payment).equals("Pago en la farmacia"));
        assertTrue(shown(g, R.id.txt_general_order_shipping).startsWith("FARMÁCIA EXEMPLO CENTRO"));
        // Pick-up has no shipping cost, so the total is the single product's 18.75.
        assertEquals("0.00€ 0.00€ 18.75€", shown(g, R.id.txt_general_order_shipping_cost) + " " + shown(g, R.id.txt_general_order_cost) + " "
                + shown(g, R.id.txt_general_order_total));
        String opened = "";
        // Drains every intent started so far and keeps their component names for the message.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) opened += i.getComponent() + " ";
        assertFalse(opened, opened.contains("GeneralOrder")); // the same summary, not a second one
    }

    @Test
    public void buysWithoutLoginAndPaysOnDelivery() {
        GeneralOrder g = summary(false, "Contra reembolso", BODY);
        // Home delivery adds 2.50 shipping: 18.75 + 2.50 = 23.75.
        assertEquals("2.50€ 2.50€ 23.75€", shown(g, R.id.txt_general_order_shipping_cost) + " " + shown(g, R.id.txt_general_order_cost) + " "
                + shown(g, R.id.txt_general_order_total));
        g.findViewById(R.id.btn_confirm_order).performClick();
        PaymentSuccess done = follow(PaymentSuccess.class);
        JsonObject o = order(0);
        // Without a login the order has user id 0 and carries the typed name in its user field.
        assertEquals("0 23.75 6 Ana Sousa", o.get("user_id").getAsInt() + " " + o.get("total_purchase") + " " + o.get("payment_id") + " " + o.get("user").getAsString());
        // Its history needs a login.
        done.findViewById(R.id.viewPago_close2).performClick();
        PendingRequest history = follow(PendingRequest.class);
        dialog(history.getString(R.string.noLogin2));
    }
}
