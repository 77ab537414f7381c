/*
 * Tests account creation and recovery through their screens: registering after checking a new
 * phone on RecoverPassword, registering from a cart checkout when buying without login is off, a
 * known phone being sent to the card login, and recovering a password by e-mail. fill types the
 * shared register form and sets the birthday through its date picker; stored looks the new account
 * up in the backend's users. Validation messages appear as toasts on the register screen and as
 * dialogs elsewhere, and each is asserted in the order the form checks them.
 */
package es.welreria.farmaciareig_ecomm.account;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.DetailedShoppingList;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RecoverPassword.RecoverPassword;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.MainActivity.Register;
import es.welreria.farmaciareig_ecomm.MainActivity.RegisterInCart;
import es.welreria.farmaciareig_ecomm.R;

/** Register (after the phone check), register from the cart, a known phone's card login, password recovery. */
public class RegisterTest extends AccountTest {

    /**
     * Returns the backend's user with this e-mail, or null while none has been created.
     */
    JsonObject stored(String email) {
        for (JsonElement u : backend.data.getAsJsonArray("users")) if (u.getAsJsonObject().get("email").getAsString().equals(email)) return u.getAsJsonObject();
        return null;
    }

    /** Fills the form as a user does, the birthday through its date picker. */
    static void fill(Activity a, String email, String confirm) {
        View f = root(a);
        type(f, R.id.activity_register_name, "Rui Costa");
        type(f, R.id.activity_register_email, email);
        type(f, R.id.activity_register_password, "Rui#2025");
        type(f, R.id.activity_register_password_confirm, confirm);
        type(f, R.id.activity_register_locality, "Porto");
        // The birthday is not typed: pressing its field opens a DatePickerDialog. The picker's
        // month is zero-based, so 1990, 0, 15 is stored as 1990/01/15.
        press(f, R.id.activity_register_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 0, 15);
        picker.getButton(BUTTON_POSITIVE).performClick();
        // Lets the picker's listener write the date into the form.
        waitFor(() -> true);
    }

    /**
     * Here RecoverPassword serves as the phone check and is titled as a new register. An empty
     * number is refused with a toast; a new number opens Register with the mobile filled in and
     * locked.
     */
    @Test
    public void registerAfterCheckingANewPhone() {
        MainActivity main = startApp();
        press(tab(main, "1"), R.id.fragment_button_register_button);
        RecoverPassword check = follow(RecoverPassword.class);
        View c = root(check);
        assertEquals(str(R.string.txt_new_register), text(c, R.id.toolbar_title));
        press(c, R.id.btn_validate_phone);
        assertEquals(str(R.string.txt_fill_number), ShadowToast.getTextOfLatestToast());
        type(c, R.id.edit_txt_phone, "934567890");
        press(c, R.id.btn_validate_phone);
        Register reg = follow(Register.class);
        View f = root(reg);
        TextView mobile = f.findViewById(R.id.activity_register_mobilePhone);
        assertEquals("934567890", mobile.getText().toString());
        assertFalse(mobile.isEnabled());

        // The order of the checks: the terms toast comes first, though the e-mail "rui" is also
        // wrong. Once the terms are accepted, "rui" gives the empty-email message. Then come a
        // differing confirmation and an empty password, and nothing is stored in the backend
        // meanwhile.
        fill(reg, "rui", "Rui#2025");
        press(f, R.id.activity_register_button_register);
        assertEquals(str(R.string.activity_register_terms_of_service), ShadowToast.getTextOfLatestToast());
        ((CheckBox) f.findViewById(R.id.activity_register_checkbox)).setChecked(true);
        press(f, R.id.activity_register_button_register);
        assertEquals(str(R.string.activity_register_empty_email), ShadowToast.getTextOfLatestToast());
        type(f, R.id.activity_register_password_confirm, "Rui#2024");
        press(f, R.id.activity_register_button_register);
        assertEquals(str(R.string.activity_register_wrong_password), ShadowToast.getTextOfLatestToast());
        type(f, R.id.activity_register_password, "");
        type(f, R.id.activity_register_password_confirm, "");
        type(f, R.id.activity_register_email, "rui.costa@example.com");
        press(f, R.id.activity_register_button_register);
        assertEquals(str(R.string.activity_register_empty_password), ShadowToast.getTextOfLatestToast());
        assertNull(stored("rui.costa@example.com"));
        type(f, R.id.activity_register_password, "Rui#2025");
        type(f, R.id.activity_register_password_confirm, "Rui#2025");
        // An e-mail that already has an account is refused by the backend with a dialog carrying
        // this literal text.
        type(f, R.id.activity_register_email, EMAIL);
        press(f, R.id.activity_register_button_register);
        click(dialogSaying("Já existe uma conta com este email"), BUTTON_NEGATIVE);

        type(f, R.id.activity_register_email, "rui.costa@example.com");
        press(f, R.id.activity_register_button_register);
        click(dialogSaying(str(R.string.activity_register_title_alert_success_body)), BUTTON_NEGATIVE);
        follow(MainActivity.class);
        // The new account keeps the checked mobile and the picked birthday but starts inactive.
        // Registering does not log in, so no SQLite row exists.
        JsonObject rui = stored("rui.costa@example.com");
        assertEquals("934567890", rui.get("mobilePhone").getAsString());
        assertEquals("1990/01/15", rui.get("birthday").getAsString());
        assertEquals(0, rui.get("active").getAsInt());
        assertEquals(0, users());
    }

    /**
     * A phone that is already registered cannot register again. The dialog leads to the login
     * dialog's card panel with that mobile filled in, and entering the card completes the login.
     */
    @Test
    public void knownPhoneOffersTheCardLogin() {
        MainActivity main = startApp();
        press(tab(main, "1"), R.id.fragment_button_register_button);
        View c = root(follow(RecoverPassword.class));
        type(c, R.id.edit_txt_phone, MOBILE);
        press(c, R.id.btn_validate_phone);
        click(dialogSaying(str(R.string.txt_msg_existPhone)), BUTTON_NEGATIVE);
        View d = root(dialog());
        assertTrue(shown(d, R.id.dialog_main_login_loginCard));
        assertEquals(MOBILE, text(d, R.id.fragment_et_login_mobile));
        type(d, R.id.fragment_et_login_card_nif, CARD);
        press(d, R.id.fragment_button_login_button2);
        follow(MainActivity.class);
        assertEquals(1, users());
        assertEquals(CARD, userColumn(7));
    }

    /**
     * With buyWithoutLoggin at 0, checkout asks for a login, and accepting opens RegisterInCart.
     * There the mobile field is typed rather than filled by a phone check, and a successful
     * register finishes the screen.
     */
    @Test
    public void cartCheckoutWithoutLoginOffersRegisterInCart() {
        backend.data.getAsJsonObject("configApp").addProperty("buyWithoutLoggin", 0);
        MainActivity main = startApp();
        RecyclerView list = main.findViewById(R.id.recycler_list_prods);
        waitFor(() -> list.getChildCount() > 0);
        // The add-to-cart button asks for confirmation before adding.
        list.getChildAt(0).findViewById(R.id.add_car).performClick();
        click(dialog(), BUTTON_POSITIVE);
        main.findViewById(R.id.shoppingCar_img).performClick();
        follow(DetailedShoppingList.class).findViewById(R.id.button_checkout).performClick();
        click(dialogSaying(str(R.string.noLogin)), BUTTON_POSITIVE);
        RegisterInCart reg = follow(RegisterInCart.class);
        View f = root(reg);
        fill(reg, "rui.costa@example.com", "Rui#2025");
        type(f, R.id.activity_register_mobilePhone, "934567890");
        ((CheckBox) f.findViewById(R.id.activity_register_checkbox)).setChecked(true);
        press(f, R.id.activity_register_button_register);
        click(dialogSaying(str(R.string.activity_register_title_alert_success_body)), BUTTON_NEGATIVE);
        assertTrue(reg.isFinishing());
        assertEquals("Porto", stored("rui.costa@example.com").get("locality").getAsString());
    }

    /**
     * An unknown e-mail is refused with a dialog. A known one completes the request, closes the
     * screen and leaves a recovery mail in the backend outbox.
     */
    @Test
    public void recoverPasswordByEmail() {
        MainActivity main = startApp();
        press(openLogin(main), R.id.fragment_tv_recover);
        RecoverPassword rec = follow(RecoverPassword.class);
        View r = root(rec);
        assertEquals(str(R.string.recoverPassword), text(r, R.id.toolbar_title));
        type(r, R.id.activity_recover_password_input, "nobody@example.com");
        press(r, R.id.activity_recover_password_button);
        click(dialogSaying(str(R.string.noEmailExists)), BUTTON_POSITIVE);
        type(r, R.id.activity_recover_password_input, EMAIL);
        press(r, R.id.activity_recover_password_button);
        click(dialogSaying(str(R.string.requestcompleted)), BUTTON_POSITIVE);
        assertTrue(rec.isFinishing());
        assertEquals("Recuperar palavra-passe", backend.data.getAsJsonArray("outbox").get(0).getAsJsonObject().get("subject").getAsString());
    }
}
