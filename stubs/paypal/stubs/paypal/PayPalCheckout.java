package stubs.paypal;

import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for PayPal's checkout, a billing service that is not rebuilt here: for the app's client
 * id, an order and its amount it hands back a new payment id that nobody has approved. Whether the
 * payment is complete is the shop backend's answer (paypal/status).
 */
public final class PayPalCheckout {

    private PayPalCheckout() {
    }

    public static String createPayment(String clientId, String order, String amount) {
        return "PAYID-" + order + "-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT);
    }
}
