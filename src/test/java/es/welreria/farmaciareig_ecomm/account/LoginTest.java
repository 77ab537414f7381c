/*
 * Drives the login dialog end to end through the User tab. Each test seeds backend.data, starts
 * the app, types into the dialog's fields and presses its buttons with the AccountTest helpers. It
 * then checks the toasts, dialogs and panels shown, the user row written to SQLite (read through
 * userColumn and users) and the backend's own state. Column 13 tells which path stored the user: 1
 * after an e-mail login and 2 after a card or SMS-code login, as the assertions show. Most seeding
 * happens before startApp; the inactive-account case changes the user between two login attempts.
 */
package es.welreria.farmaciareig_ecomm.account;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;



import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.model.Code128;

/** The login dialog: e-mail, card + mobile, SMS code, login help, completing missing data; the User tab's card. */
public class LoginTest extends AccountTest {

    @Test
    public void emailLoginShowsMyCardInTheUserTabAndSideMenu() {
        // The balance shown is the user's balance minus what unpaid orders hold. Here 3.20 less
        // this order's discount of 1.20 gives the 2.00€ asserted below. Under the default payment
        // service an order with an empty entity still counts.
        ana().addProperty("balance", "3.20"); // of which an unpaid order holds 1.20
        backend.data.add("orders", new JsonParser().parse("[{id:1,user_id:1,cached:0,discount:1.2,entity:'',status:[],lines:[]}]"));
        MainActivity main = startApp();
        loginByEmail(main, EMAIL, PASSWORD);
        // Waits for the login answer to be rendered: the balance text ends with € once it is.
        waitFor(() -> text(main, R.id.fragment_tv_balance_total_store).endsWith("€"));
        // Column indexes as in DBHelper: 3 holds the password typed and 13 the login type, which
        // is 1 for e-mail.
        assertEquals(PASSWORD, userColumn(3));
        assertEquals("1", userColumn(13));
        assertEquals("Ana Sousa", text(main, R.id.fragment_tv_name_store));
        assertEquals("2.00€", text(main, R.id.fragment_tv_balance_total_store));
        // The barcode view's bitmap must equal, pixel for pixel, a Code128 of the card number
        // drawn at 680 by 300. A change of size or encoding in the User tab fails this check.
        Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.fragment_iv_barcode_store)).getDrawable()).getBitmap();
        Code128 card = new Code128(main);
        card.setData(CARD);
        assertTrue(card.getBitmap(680, 300).sameAs(shown));
        // Once logged in, the side menu's header shows both the logout and the account entries.
        assertTrue(main.findViewById(R.id.list_header_ll_logout).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.list_header_ll_account).getVisibility() == View.VISIBLE);
        // The WhatsApp icon starts a view of the send link; next() returns that started intent,
        // whose data carries a phone parameter.
        main.findViewById(R.id.whats_icon).performClick();
        waitFor(() -> true);
        assertEquals("https://api.whatsapp.com/send?phone=34912000111", next().getDataString());
    }

    /**
     * Same balance as the previous test, but with the EUPAGO payment service. Order 1 has an
     * entity and holds 1.20. Order 2 has an empty entity, so its 0.50 is not taken off: 3.20 -
     * 1.20 gives 2.00€ rather than 1.50€.
     */
    @Test
    public void withEupagoOnlyUnpaidOrdersWithAnEntityHoldBalance() {
        ana().addProperty("balance", "3.20");
        backend.data.add("orders", new JsonParser().parse("[{id:1,user_id:1,cached:0,discount:1.2,entity:'11249',status:[],lines:[]},"
                + "{id:2,user_id:1,cached:0,discount:0.5,entity:'',status:[],lines:[]}]"));
        backend.data.getAsJsonObject("configApp").addProperty("paymentService", "EUPAGO");
        MainActivity main = startApp();
        loginByEmail(main, EMAIL, PASSWORD);
        waitFor(() -> text(main, R.id.fragment_tv_balance_total_store).endsWith("€"));
        assertEquals("2.00€", text(main, R.id.fragment_tv_balance_total_store));
    }

    /**
     * Three refusals in a row on one dialog. Empty fields give a toast at once, with no network
     * wait. A wrong password gives an error toast while the e-mail panel stays open. An inactive
     * account gives the fail_activation dialog. None of them stores a user row.
     */
    @Test
    public void emailLoginRefusesEmptyFieldsWrongPasswordAndInactiveAccounts() {
        MainActivity main = startApp();
        View d = openLogin(main);
        press(d, R.id.fragment_user_button_login_email);
        press(d, R.id.fragment_button_login_button);
        assertEquals(str(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        type(d, R.id.fragment_et_login_email, EMAIL);
        type(d, R.id.fragment_et_login_password, "wrong");
        press(d, R.id.fragment_button_login_button);
        waitFor(() -> str(R.string.title_alert_errordata_body).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(d, R.id.dialog_main_login_loginEmail));
        assertEquals(0, users());

        // Marking the seeded user inactive mid-test is enough, because the next login reads the
        // backend's current state. The backend then puts a message addressed to the user's e-mail
        // in its outbox.
        ana().addProperty("active", 0);
        type(d, R.id.fragment_et_login_password, PASSWORD);
        press(d, R.id.fragment_button_login_button);
        dialogSaying(str(R.string.fail_activation));
        waitFor(() -> backend.data.has("outbox"));
        assertEquals(EMAIL, backend.data.getAsJsonArray("outbox").get(0).getAsJsonObject().get("to").getAsString());
        assertEquals(0, users());
    }

    /**
     * A wrong mobile for a valid card is refused with the same error toast as a wrong password.
     * The right mobile stores the user with login type 2 and the card number in column 7, and the
     * User tab then shows the name.
     */
    @Test
    public void cardLoginWithMobile() {
        MainActivity main = startApp();
        View d = openLogin(main);
        press(d, R.id.fragment_user_button_login_card);
        type(d, R.id.fragment_et_login_card_nif, CARD);
        type(d, R.id.fragment_et_login_mobile, "911111111");
        press(d, R.id.fragment_button_login_button2);
        waitFor(() -> str(R.string.title_alert_errordata_body).equals(ShadowToast.getTextOfLatestToast()));
        type(d, R.id.fragment_et_login_mobile, MOBILE);
        press(d, R.id.fragment_button_login_button2);
        waitFor(() -> users() == 1);
        assertEquals("2", userColumn(13));
        assertEquals(CARD, userColumn(7));
        waitFor(() -> text(main, R.id.fragment_tv_name_store).equals("Ana Sousa"));
    }

    /**
     * With isLoginCard at 0, the card button is relabelled for a tax number, and the same card and
     * mobile fields log in by tax number. Column 15 stores that number; 5.00€ is the balance shown
     * when no orders are seeded.
     */
    @Test
    public void taxNumberLoginWhereTheShopHasNoCards() {
        backend.data.getAsJsonObject("configApp").addProperty("isLoginCard", 0);
        MainActivity main = startApp();
        View d = openLogin(main);
        assertEquals(str(R.string.loginTaxNumber), text(d, R.id.fragment_user_button_login_card));
        press(d, R.id.fragment_user_button_login_card);
        type(d, R.id.fragment_et_login_card_nif, "245678901");
        type(d, R.id.fragment_et_login_mobile, MOBILE);
        press(d, R.id.fragment_button_login_button2);
        waitFor(() -> text(main, R.id.fragment_tv_balance_total_store).equals("5.00€"));
        assertEquals("245678901", userColumn(15));
    }

    /**
     * The card login's help panel: its WhatsApp and phone icons start a send link and a dial
     * intent, and a phone number typed there asks for an SMS code.
     */
    @Test
    public void loginHelpSendsACodeByPhoneThatLogsIn() {
        MainActivity main = startApp();
        View d = openLogin(main);
        press(d, R.id.fragment_user_button_login_card);
        press(d, R.id.fragment_tv_helpLogin);
        assertTrue(shown(d, R.id.dialog_main_helpLogin));
        press(d, R.id.icon_whatsapp_helpLogin);
        assertTrue(next().getDataString().startsWith("https://api.whatsapp.com/send?phone=34"));
        press(d, R.id.icon_phone_helpLogin);
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString().startsWith("tel:0034"));

        // An unregistered phone gets msg_phoneNotRegisted and the help panel stays. A registered
        // one gets msg_contact_soon and, once that is dismissed, the code panel with the mobile
        // filled in.
        type(d, R.id.editTxt_phone_helpLogin, "911111111");
        press(d, R.id.btn_helpLogin);
        click(dialogSaying(str(R.string.msg_phoneNotRegisted)), BUTTON_NEGATIVE);
        assertTrue(shown(d, R.id.dialog_main_helpLogin));
        type(d, R.id.editTxt_phone_helpLogin, MOBILE);
        press(d, R.id.btn_helpLogin);
        click(dialogSaying(str(R.string.msg_contact_soon)), BUTTON_NEGATIVE);
        assertTrue(shown(d, R.id.dialog_main_login_loginCode));
        assertEquals(MOBILE, text(d, R.id.fragment_et_login_code_mobile));
        // The code is read from the backend's user, where the request stored it. After logging in
        // with it, the backend's smsCode is empty again.
        type(d, R.id.fragment_et_login_code, ana().get("smsCode").getAsString());
        press(d, R.id.fragment_button_login_code);
        waitFor(() -> users() == 1);
        assertEquals("2", userColumn(13));
        assertEquals("", ana().get("smsCode").getAsString());
    }

    /**
     * A user with an empty password is sent, after a card login, to the missing-data panel with
     * the e-mail filled in. Each press below fixes one fault and meets the next check, which shows
     * their order: terms not accepted, an invalid e-mail, an empty second password, then passwords
     * that differ.
     */
    @Test
    public void missingPasswordIsCompletedAfterCardLogin() {
        ana().addProperty("password", "");
        MainActivity main = startApp();
        View d = openLogin(main);
        press(d, R.id.fragment_user_button_login_card);
        type(d, R.id.fragment_et_login_card_nif, CARD);
        type(d, R.id.fragment_et_login_mobile, MOBILE);
        press(d, R.id.fragment_button_login_button2);
        waitFor(() -> shown(d, R.id.missing_data));
        assertEquals(EMAIL, text(d, R.id.newEmail));
        type(d, R.id.newPassword1, "Nova#2025");
        type(d, R.id.newPassword2, "Nova#2025");
        press(d, R.id.newButton);
        click(dialogSaying(str(R.string.tos_accept)), BUTTON_NEGATIVE);
        ((CheckBox) d.findViewById(R.id.activity_register_checkbox)).setChecked(true);
        type(d, R.id.newEmail, "ana.example.com");
        press(d, R.id.newButton);
        click(dialogSaying(str(R.string.valid_email)), BUTTON_NEGATIVE);
        type(d, R.id.newEmail, EMAIL);
        type(d, R.id.newPassword2, "");
        press(d, R.id.newButton);
        click(dialogSaying(str(R.string.valid_password)), BUTTON_NEGATIVE);
        type(d, R.id.newPassword2, "Outra");
        press(d, R.id.newButton);
        click(dialogSaying(str(R.string.fail_match)), BUTTON_NEGATIVE);
        // Nothing is stored locally while any check still fails.
        assertEquals(0, users());
        type(d, R.id.newPassword2, "Nova#2025");
        press(d, R.id.newButton);
        // The accepted password is saved in both the backend and SQLite. The login type becomes 1,
        // as after an e-mail login, and the login dialog closes.
        waitFor(() -> users() == 1);
        assertEquals("Nova#2025", ana().get("password").getAsString());
        assertEquals("1", userColumn(13));
        assertEquals("Nova#2025", userColumn(3));
        assertFalse(d.isShown());
    }
}
