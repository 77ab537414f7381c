/*
 * Calls the TPVV library's direct card payment against the local server and checks the results its
 * callback reports. start opens the app and copies the three UtilConfigs values into
 * TPVVConfiguration. It fixes order 0042, amount 1490 and the other settings, and installs a
 * callback that writes the result as text. pay clears that text, starts one payment and waits
 * until the callback fills it, so start must run before any pay.
 */
package es.welreria.farmaciareig_ecomm.tpvv;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.ResultResponse;
import com.lorlavan.tpvvinapplibrary.TPVV;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.card.CardData;

import org.junit.Test;

import java.net.ServerSocket;

import es.welreria.farmaciareig_ecomm.AppTest;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

/**
 * Direct payment with card data. The app starts only the web-view flow, so these start TPVV.doDirectPayment
 * with the settings the app loaded from the server, as GeneralOrder fills them for an order.
 */
public class DirectPaymentTest extends AppTest {

    MainActivity main;
    /**
     * Written only by the callback, as "OK code" or "KO code desc"; null means no answer yet.
     */
    String outcome;

    void start() {
        main = startApp();
        TPVVConfiguration.setLicense(UtilConfigs.APPLICENSE_LORLAVAN);
        TPVVConfiguration.setFuc(UtilConfigs.APPFUNC_LORLAVAN);
        TPVVConfiguration.setTerminal(UtilConfigs.APPTERMINAL_LORLAVAN);
        TPVVConfiguration.setEnvironment("2");
        TPVVConfiguration.setOperationType("0");
        TPVVConfiguration.setOrder("0042");
        // The amount is given in cents, so the server records 1490 as 14.9.
        TPVVConfiguration.setAmount("1490");
        TPVVConfiguration.setCurrency("978");
        TPVV.mCallback = new TPVV.ResultCallback() {
            @Override
            public void paymentResultOK(ResultResponse result) { outcome = "OK " + result.getResponseCode(); }

            @Override
            public void paymentResultKO(ErrorResponse error) { outcome = "KO " + error.getCode() + " " + error.getDesc(); }
        };
    }

    String pay(String number, String expiry, String cvv) {
        outcome = null;
        TPVV.doDirectPayment(main, new CardData(number, expiry, cvv));
        // The result arrives through the callback, not as a return value, so pay waits until
        // outcome is set.
        waitFor(() -> outcome != null);
        return outcome;
    }

    @Test
    public void declinedCardReachesTheCallback() {
        start();
        // A well-formed card can still be declined, and the server keeps that attempt as pending.
        assertEquals("KO 78 0190", pay("4548812049400004", "3412", "123"));
        JsonArray payments = backend.data.getAsJsonArray("gatewayPayments");
        // The last gateway record is the one this payment added.
        JsonObject last = payments.get(payments.size() - 1).getAsJsonObject();
        assertEquals("tpvv 0042 14.9 pending", last.get("gateway").getAsString() + " " + last.get("order").getAsString()
                + " " + last.get("amount").getAsDouble() + " " + last.get("status").getAsString());
    }

    @Test
    public void gatewayErrorsKeepTheirCodes() throws Exception {
        start();
        // A number too short to be a card is refused with its own code and description.
        assertEquals("KO 180 Tarjeta ajena al servicio", pay("1234", "3412", "123"));
        // Only the licence changes, so the failure is the signature alone; it is restored before
        // the next case.
        TPVVConfiguration.setLicense("LIC-OTHER");
        assertEquals("KO 9999 Firma incorrecta", pay("4548812049400004", "3412", "123"));
        TPVVConfiguration.setLicense(UtilConfigs.APPLICENSE_LORLAVAN);
        // The property key carries the same 2 as setEnvironment in start; a path with no route on
        // the server makes the call end in 404.
        System.setProperty("tpvv.payments.2.url", backend.url() + "gw/none");
        assertEquals("KO 404 CONNECTION_ERROR", pay("4548812049400004", "3412", "123"));
        int closed;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the connection itself fails.
        try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
        System.setProperty("tpvv.payments.2.url", "http://127.0.0.1:" + closed + "/gw/tpvv");
        assertEquals("KO 5548 CONNECTION_ERROR", pay("4548812049400004", "3412", "123"));
    }
}
