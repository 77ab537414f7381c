/*
 * Walks each checkout step before the summary and checks both the screen's own checks and what
 * each step saves. Valid input is stored in the local order table, which the tests read through
 * SQL after the next screen opens; invalid input is answered by a dialog or toast and the screen
 * stays. Some tests change the backend's enterprise or payment data before the app starts, so the
 * shop's delivery countries and active methods differ from the defaults.
 */
package es.welreria.farmaciareig_ecomm.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.Discounts;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.Dispatch;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.GeneralOrder;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentMethods;
import es.welreria.farmaciareig_ecomm.R;

/** The checkout steps before the summary: card balance, shipping and payment method. */
public class StepsTest extends CheckoutTest {

    /** Waits for the dialog with this text and closes it. */
    static void alert(String message) { dialog(message).dismiss(); }

    /**
     * Reads a column from the first row of the local order table, where each step saves its
     * choices.
     */
    static String order(String column) { return sql("select " + column + " from the_order", c -> c.getString(0)); }

    /** The names of the payment methods offered, in order. */
    static List<String> methods(PaymentMethods p) {
        // A recycler only binds rows near the visible area, so each position is scrolled into view
        // and drawn before its holder is read; otherwise findViewHolderForAdapterPosition would
        // return null.
        RecyclerView rows = p.findViewById(R.id.recycler_view_payments);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            frames();
            names.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_view_payment_name)).getText().toString());
        }
        // Scrolling back to the top matters because the row helper only scrolls downward when it
        // searches.
        rows.scrollToPosition(0);
        return names;
    }

    @Test
    public void discountChoiceNeedsAnAnswer() {
        start(true, CREAM);
        Discounts d = checkout();
        View next = d.findViewById(R.id.buttonNext);
        // Next stays hidden until the discount question is answered.
        assertEquals(View.GONE, next.getVisibility());
        next.performClick(); // the screen's own guard behind the hidden button
        alert(d.getString(R.string.select_option));
        d.findViewById(R.id.button_yes).performClick();
        next.performClick();
        follow(Dispatch.class);
        // Answering yes is stored as 1 in the order's discount flag.
        assertEquals("1", order("order_discounted"));
    }

    @Test
    public void homeDeliveryChecksFieldsAndPostalCodes() {
        start(false, BODY);
        Dispatch d = dispatch();
        // An empty mobile triggers the empty-fields dialog before the postal code is checked.
        home(d, "Ana Sousa", "Rua Augusta 1", "1100-053", "Lisboa", "");
        alert(d.getString(R.string.needToFillEmptyFields));
        // The postal code without its hyphen does not match the country's format.
        home(d, "Ana Sousa", "Rua Augusta 1", "1100053", "Lisboa", "912345678");
        alert(d.getString(R.string.msg_blockedZips_noMatch));
        // A well-formed postal code in a blocked zone gets its own message.
        home(d, "Ana Sousa", "Rua do Funchal 1", "9500-123", "Ponta Delgada", "912345678");
        alert(d.getString(R.string.msg_blockedZips));
        // The second country of the shop's list, with its own postal code format.
        d.findViewById(R.id.radioButton1).performClick();
        ((Spinner) d.findViewById(R.id.spinnerCountryDispatch)).setSelection(1);
        // Lets the spinner's selection reach its listener before the form is filled.
        frames();
        home(d, "Ana Sousa", "Calle Mayor 1", "28013", "Madrid", "612345678");
        follow(PaymentMethods.class);
        // Home delivery is saved with shipping type −1, and the country chosen in the spinner is
        // stored with the address.
        assertEquals("-1|Ana Sousa|Calle Mayor 1|28013|Madrid|612345678|Espanha", sql("select shipping_type_id||'|'||shipping_data_client_name||'|'||"
                + "shipping_data_street||'|'||shipping_data_postal_code||'|'||shipping_data_locality||'|'||shipping_data_mobile||'|'||country from the_order", c -> c.getString(0)));
    }

    @Test
    public void homeDeliveryToACountryWithoutAPostalCodeRule() {
        // Runs before the app starts so the dispatch screen loads these delivery countries.
        for (JsonElement e : backend.data.getAsJsonArray("enterprises")) ((JsonObject) e).addProperty("deliveries_contries", "Espanha,Itália");
        start(false, BODY);
        Dispatch d = dispatch();
        d.findViewById(R.id.radioButton1).performClick();
        ((Spinner) d.findViewById(R.id.spinnerCountryDispatch)).setSelection(2);
        frames();
        // Position 2 lands on the country stored below, which has no postal code rule, so the code
        // is accepted as typed.
        home(d, "Ana Sousa", "Via del Corso 1", "00100", "Roma", "3123456789");
        follow(PaymentMethods.class);
        assertEquals("00100|Itália", sql("select shipping_data_postal_code||'|'||country from the_order", c -> c.getString(0)));
    }

    @Test
    public void productsShippedOnlyNearbyCanBeDropped() {
        start(false, SUN, BODY);
        home(dispatch(), "Ana Sousa", "Rua do Ouro 1", "1300-100", "Lisboa", "912345678");
        // The delivery address triggers a dialog naming the product that cannot ship there;
        // removing it lets checkout go on.
        dialog(SUN).findViewById(R.id.tv_remove_remove_list).performClick();
        follow(PaymentMethods.class);
        // Only product 3 remains in the cart.
        assertEquals("3", sql("select group_concat(product_id) from shoppingCar", c -> c.getString(0)));
    }

    @Test
    public void storePickupKeepsTheChosenStore() {
        start(false, BODY);
        Dispatch d = dispatch();
        d.findViewById(R.id.radioButton2).performClick();
        d.findViewById(R.id.buttonNext).performClick();
        // Pick-up without a name is refused with the same empty-fields dialog.
        alert(d.getString(R.string.needToFillEmptyFields));
        ((Spinner) d.findViewById(R.id.spinnerStore)).setSelection(1);
        frames();
        ((TextView) d.findViewById(R.id.name_0)).setText("Ana Sousa");
        d.findViewById(R.id.buttonNext).performClick();
        PaymentMethods p = follow(PaymentMethods.class);
        assertTrue(methods(p).contains("Pago en la farmacia") && !methods(p).contains("Contra reembolso"));
        // Pick-up is saved with shipping type 2 and the chosen store's name.
        assertEquals("2|FARMÁCIA EXEMPLO PARQUE", sql("select shipping_type_id||'|'||shipping_type_named from the_order", c -> c.getString(0)));
        pay(p, "Pago en la farmacia", null); // only offered for pick-up
        GeneralOrder g = follow(GeneralOrder.class);
        assertTrue(shown(g, R.id.txt_general_order_shipping).startsWith("FARMÁCIA EXEMPLO PARQUE"));
        assertEquals("0.00€", shown(g, R.id.txt_general_order_shipping_cost));
    }

    @Test
    public void paymentMethodNeedsAChoiceAndMbWayAMobile() {
        start(false, BODY);
        home(dispatch());
        PaymentMethods p = follow(PaymentMethods.class);
        assertEquals("[Multibanco, Bizum, Tarjeta, PayPal, Transferencia bancaria, Contra reembolso, MB WAY]", methods(p).toString());
        p.findViewById(R.id.img_next_step).performClick();
        // Going on without a method shows a toast, not a dialog.
        assertEquals(p.getString(R.string.msg_missing_payment), ShadowToast.getTextOfLatestToast());
        pay(p, "MB WAY", "91234567");
        // Eight digits are refused; the nine-digit number below is accepted.
        alert(p.getString(R.string.notValidMobile));
        pay(p, "MB WAY", "912345678");
        GeneralOrder g = follow(GeneralOrder.class);
        assertEquals("2|MB WAY|912345678", sql("select payment_id||'|'||payment_name||'|'||payment_phone from the_order", c -> c.getString(0)));
        // The summary shows the method name and its phone on two lines.
        assertEquals("MB WAY\n912345678", shown(g, R.id.txt_general_order_payment));
    }

    @Test
    public void bizumAloneIsOfferedAndKeptWhenChangingThePayment() {
        // Only the payment with id 8 is left active, before the app loads its payments.
        for (JsonElement e : backend.data.getAsJsonArray("payments")) ((JsonObject) e).addProperty("active", ((JsonObject) e).get("id").getAsInt() == 8 ? 1 : 0);
        start(false, BODY);
        home(dispatch());
        PaymentMethods p = follow(PaymentMethods.class);
        assertEquals("[Bizum]", methods(p).toString());
        pay(p, "Bizum", null);
        follow(GeneralOrder.class).findViewById(R.id.ll_general_order_payment).performClick();
        PaymentMethods again = follow(PaymentMethods.class);
        // The earlier choice is already marked, so Next with no new click closes the screen and
        // goes back to the summary.
        again.findViewById(R.id.img_next_step).performClick(); // the saved choice is marked
        assertTrue(again.isFinishing());
    }
}
