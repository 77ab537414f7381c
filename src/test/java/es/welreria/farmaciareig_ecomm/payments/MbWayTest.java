/*
 * Drives MB Way payments from the order summary and checks where each request ends up, judged by
 * server data rather than the screen alone. Each test sets the served configuration first, then
 * builds the summary and confirms. It waits for the confirmation dialog and reads the order or
 * gateway record the server kept. Blanking sybs_info sends the request through the shop backend or
 * the IfthenPay record, and setting paymentService to EUPAGO sends it to that gateway.
 */
package es.welreria.farmaciareig_ecomm.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.GeneralOrder;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentMethods;
import es.welreria.farmaciareig_ecomm.R;

/** MB Way with the mobile given in the payment methods: shop backend, IfthenPay directly, EuPago. */
public class MbWayTest extends PaymentTest {

    @Test
    public void mobileIsCheckedThenTheShopBackendAsksForThePayment() {
        // An empty sybs_info keeps the SIBS path of SibsTest out of this flow; it must be set
        // before orderSummary builds the app.
        config("sybs_info", "");
        GeneralOrder summary = orderSummary(true, "MB WAY", "912345678");
        summary.findViewById(R.id.ll_general_order_payment).performClick();
        PaymentMethods methods = follow(PaymentMethods.class);
        TextView phone = paymentRow(methods, "MB WAY").findViewById(R.id.edit_text_phone_payment);
        // Five digits is the rejected case, and nine digits later is the accepted one.
        phone.setText("91300");
        methods.findViewById(R.id.img_next_step).performClick();
        // The short number must be refused while still on the payment list, before the summary is
        // read again.
        shown("O número de telemóvel não é válido.");
        phone.setText("913000111");
        methods.findViewById(R.id.img_next_step).performClick();
        // The summary shows the method and the phone on two lines; the wait ends only once
        // 913000111 has replaced the starting 912345678.
        waitFor(() -> ((TextView) summary.findViewById(R.id.txt_general_order_payment)).getText().toString().equals("MB WAY\n913000111"));

        summary.findViewById(R.id.btn_confirm_order).performClick();
        shown("Pedido de pagamento enviado para 913000111");
        // The number chosen in the list, not the one the summary started with, must reach the
        // server's order.
        assertEquals("913000111", order(0).get("payment_number").getAsString());
    }

    @Test
    public void guestPaysThroughIfthenPayDirectly() {
        config("sybs_info", "");
        orderSummary(false, "MB WAY", "912345678").findViewById(R.id.btn_confirm_order).performClick();
        shown("Pendente de aceitação na app MB WAY");
        JsonObject p = gatewayPayments().get(0).getAsJsonObject();
        // One joined string compares gateway, phone (kept as extra) and amount, so a failure
        // prints all three.
        assertEquals("ifthenpay 912345678 11.92", p.get("gateway").getAsString() + " " + p.get("extra").getAsString() + " " + p.get("amount").getAsString());
        assertEquals(p.get("order").getAsString(), order(0).get("id").getAsString());
    }

    @Test
    public void euPagoAsksForThePayment() {
        config("paymentService", "EUPAGO");
        orderSummary(true, "MB WAY", "912345678").findViewById(R.id.btn_confirm_order).performClick();
        // The quotes limit the match to a view whose whole text is Pendente, as the dialog
        // descriptions write each text in quotes after the view id.
        shown("\"Pendente\"");
        JsonObject p = gatewayPayments().get(0).getAsJsonObject();
        // Here the middle slot holds the order id instead of a phone.
        assertEquals("eupago 1 11.92", p.get("gateway").getAsString() + " " + p.get("order").getAsString() + " " + p.get("amount").getAsString());
    }
}
