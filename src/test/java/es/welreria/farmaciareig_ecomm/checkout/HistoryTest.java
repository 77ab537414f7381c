/*
 * Drives finished orders through the order history screens and checks what they show. One test
 * buys two products for pick-up by bank transfer, then opens that order to check its lines,
 * prices, store, schedule and payment, and puts its products back in the cart. The other tests
 * load orders straight into the test backend's data before opening the history, to check paging, a
 * date-only status, and a login the server refuses. Each test starts from the shared checkout
 * steps of its parent class, so the order of clicks matches the app's screen flow.
 */
package es.welreria.farmaciareig_ecomm.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.Dispatch;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.GeneralOrder;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentMethods;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentSuccess.PaymentSuccess;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequest;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequestSelected.PendingRequestSelected;
import es.welreria.farmaciareig_ecomm.R;

/** The order history and one order: its lines, prices, shipping, payment, and buying it again. */
public class HistoryTest extends CheckoutTest {

    @Test
    public void showsAPickUpOrderAndBuysItAgain() {
        start(true, CREAM, BODY);
        // Pick-up (the second radio button) needs only a name, so no address is typed and no
        // shipping is charged.
        Dispatch d = dispatch();
        d.findViewById(R.id.radioButton2).performClick();
        ((TextView) d.findViewById(R.id.name_0)).setText("Ana Sousa");
        d.findViewById(R.id.buttonNext).performClick();
        pay(follow(PaymentMethods.class), "Transferencia bancaria", null);
        GeneralOrder g = follow(GeneralOrder.class);
        session(g);
        g.findViewById(R.id.btn_confirm_order).performClick();
        follow(PaymentSuccess.class).findViewById(R.id.viewPago_close2).performClick();

        PendingRequest history = follow(PendingRequest.class);
        dialog("A encomenda 1 ainda não foi paga."); // after a payment under Paycomet
        dialogButton(Dialog.BUTTON_POSITIVE);
        // The transfer order is still unpaid, so its row is found by the pending status; its total
        // is 33.65 − 2.98 = 30.67, with no shipping for pick-up.
        View row = row(history.findViewById(R.id.pending_request_listView), "Pendente de pagamento");
        assertTrue(describe(row).contains("\"30.67€"));
        click(row);
        PendingRequestSelected o = follow(PendingRequestSelected.class);
        waitFor(() -> o.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        // One adapter entry per product bought, so the two products give a count of 2.
        assertEquals(2, ((ListView) o.findViewById(R.id.pending_request_selected_listView)).getAdapter().getCount());
        // The three bottom buttons open, in turn, the price breakdown, the chosen store and the
        // payment details, each in its own dialog.
        click(o.findViewById(R.id.rl_bt1));
        String prices = text(dialog("#subtotal"));
        assertTrue(prices, prices.contains("#subtotal \"33.65€") && prices.contains("#total_discounts \"2.98€") && prices.contains("#total \"30.67€"));
        // An empty text matches any dialog, so this closes the price dialog just checked.
        dialog("").dismiss();
        click(o.findViewById(R.id.rl_bt2));
        dialog("#ll_store_storeName \"Farmácia Exemplo Centro").findViewById(R.id.txt_see_schedule).performClick();
        dialog("#txt_schedule_monday \"09:00");
        click(o.findViewById(R.id.rl_bt3));
        dialog("#txt_hist_descr_payment \"IBAN PT50");

        // Buying again copies the order's lines back into the local cart and confirms with a
        // dialog.
        o.findViewById(R.id.txt_buy).performClick();
        dialog(o.getString(R.string.reorderAlertAdded));
        // Product 1 and product 3 come back with quantity 1 each, sorted by id so the string does
        // not depend on insert order.
        assertEquals("1x1 3x1", sql("select group_concat(product_id||'x'||quantity, ' ') from (select * from shoppingCar order by product_id)", c -> c.getString(0)));
    }

    @Test
    public void pagesOrdersAndSignsOutWhenTheLoginIsRefused() {
        // Logged in but with an empty cart, since the orders come from the backend data and not
        // from a purchase.
        start(true);
        JsonArray orders = new JsonArray();
        // Twelve orders, two more than the history's first page of ten.
        for (int i = 1; i <= 12; i++) {
            orders.add(new JsonParser().parse("{id:" + i + ",user_id:1,cached:1,total_purchase:" + i + ",total_shipping:0,discount:0,discount_coupon:0,"
                    + "discount_promotion:0,payment_id:5,type:'Entrega ao domicílio',status:[{data:'2024-05-01 10:00:00',statusName:'Entregue',status_id:5}],"
                    + "address_data:{name:'Ana Sousa'},lines:[]}"));
        }
        backend.data.add("orders", orders);
        main.findViewById(R.id.list_header_ll_pendent).performClick();
        PendingRequest history = follow(PendingRequest.class);
        ListView list = history.findViewById(R.id.pending_request_listView);
        waitFor(() -> list.getAdapter().getCount() == 10);
        // Moving to the last loaded row and reporting an idle scroll to the list's own listener is
        // what asks for the next page; without it the count stays at 10.
        list.setSelection(9);
        frames();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() == 12);

        // The password changed elsewhere: the history cannot log in again and the stored user is removed.
        ((JsonObject) backend.data.getAsJsonArray("users").get(0)).addProperty("password", "Outra#2025");
        // Opening the history again logs in with the stored password, which no longer matches, so
        // an error dialog shows and the stored user row is deleted.
        main.findViewById(R.id.list_header_ll_pendent).performClick();
        PendingRequest refused = follow(PendingRequest.class);
        dialog(refused.getString(R.string.dataErrorLogin));
        assertEquals(0, (int) sql("select count(*) from user", c -> c.getInt(0)));
    }

    @Test
    public void listsAnOrderWhoseStatusHasOnlyADate() {
        start(true);
        // The status date has no time part; the row must still show it as given.
        backend.data.add("orders", new JsonParser().parse("[{id:1,user_id:1,cached:1,total_purchase:9.5,total_shipping:0,discount:0,discount_coupon:0,"
                + "discount_promotion:0,payment_id:5,type:'Entrega ao domicílio',status:[{data:'2024-05-01',statusName:'Entregue',status_id:5}],lines:[]}]"));
        main.findViewById(R.id.list_header_ll_pendent).performClick();
        View row = row(follow(PendingRequest.class).findViewById(R.id.pending_request_listView), "Entregue");
        assertTrue(describe(row).contains("\"2024-05-01"));
    }
}
