/*
 * Confirms a Multibanco order and checks that the reference dialog agrees with what the server
 * stored on order(0): entity, reference, amount and a deadline three days from today. The first
 * test accepts the dialog and expects the payment success screen with an empty local cart. The
 * second goes on from that screen to the order history, opens the single order and asks for its
 * reference again, expecting the same values.
 */
package es.welreria.farmaciareig_ecomm.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentSuccess.PaymentSuccess;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequest;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequestSelected.PendingRequestSelected;
import es.welreria.farmaciareig_ecomm.R;

/** A Multibanco reference from the order summary: through the shop backend (IfthenPay) or EuPago. */
public class MultibancoTest extends PaymentTest {

    @Test
    public void referenceFromTheShopBackendIsShownAndKeptOnTheOrder() {
        config("sybs_info", "");
        orderSummary(true, "Multibanco", null).findViewById(R.id.btn_confirm_order).performClick();
        String dialog = shown("#viewMultibanco_referencia");
        JsonObject order = order(0);
        // Three days after today, in yyyy-MM-dd form, is both the stored data_end_pay and the date
        // the dialog must show.
        String deadline = LocalDate.now().plusDays(3).toString();
        assertEquals(deadline, order.get("data_end_pay").getAsString());
        // Only the shape of the reference is fixed, nine digits; the digits themselves come from
        // the server.
        assertTrue(order.get("reference").getAsString().matches("\\d{9}"));
        // The whole dialog text is the assertion message, so a failed match prints everything the
        // dialog showed.
        assertTrue(dialog, dialog.contains("#viewMultibanco_entidade \"11249\"") && dialog.contains("#viewMultibanco_referencia \"" + order.get("reference").getAsString() + "\"")
                && dialog.contains("#viewMultibanco_montante \"11.92€\"") && dialog.contains("#viewMultibanco_data_limite \"" + deadline + "\""));
        dialogButton(Dialog.BUTTON_POSITIVE);
        // Accepting the dialog must lead to PaymentSuccess with no cart lines left in the app's
        // database.
        assertEquals(0, cartLines(follow(PaymentSuccess.class)));
    }

    @Test
    public void euPagoReferenceIsShownAgainInTheOrderHistory() {
        config("paymentService", "EUPAGO");
        orderSummary(true, "Multibanco", null).findViewById(R.id.btn_confirm_order).performClick();
        shown("#viewMultibanco_entidade \"82222\"");
        // The reference is read only after the dialog appeared, so the server has stored it by
        // then.
        String reference = order(0).get("reference").getAsString();
        shown("#viewMultibanco_referencia \"" + reference + "\"");
        dialogButton(Dialog.BUTTON_POSITIVE);
        // Closing the success screen is the way into the order history here.
        follow(PaymentSuccess.class).findViewById(R.id.viewPago_close2).performClick();
        PendingRequest history = follow(PendingRequest.class);
        ListView orders = history.findViewById(R.id.pending_request_listView);
        // The history list fills after the screen opens, so the test waits for its single row
        // before clicking it.
        waitFor(() -> orders.getChildCount() == 1);
        orders.getChildAt(0).performClick();
        PendingRequestSelected selected = follow(PendingRequestSelected.class);
        // The rl_bt4 button of the selected order reopens the reference dialog.
        selected.findViewById(R.id.rl_bt4).performClick();
        String dialog = shown("#viewMultibanco_entidade \"82222\"");
        // In this dialog the expected amount has a space after the euro sign, unlike the first
        // dialog's amount.
        assertTrue(dialog, dialog.contains("#viewMultibanco_referencia \"" + reference + "\"")
                && dialog.contains("#viewMultibanco_montante \"11.92€ \"") && dialog.contains("#viewMultibanco_data_limite \"" + LocalDate.now().plusDays(3) + "\""));
    }
}
