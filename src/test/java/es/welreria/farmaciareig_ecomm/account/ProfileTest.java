/*
 * Covers what a logged-in user does outside the login dialog: editing the profile, changing the
 * password, and logging out from the side menu and from Settings, plus the Settings pages.
 * loggedIn logs in by e-mail and waits for the SQLite user row. reopenUserTab makes the User tab
 * resume, so it sends the push token and logs in again. deviceKnown checks whether the backend has
 * registered a given token. Screens opened by clicks are taken with follow, and the backend's
 * users and devices are read back to check each change.
 */
package es.welreria.farmaciareig_ecomm.account;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;

import es.welreria.farmaciareig_ecomm.Firebase.FcmMessagingService;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.PrivatePolitics;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.Security.ChangePassword;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.Settings;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.UserProfile.UserProfile;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;

/** Profile, password change, log out (side menu and Settings), Settings and its pages. */
public class ProfileTest extends AccountTest {

    /**
     * Logs in by e-mail and returns only once the user row is in SQLite, so each test starts from
     * a stored login.
     */
    MainActivity loggedIn() {
        MainActivity main = startApp();
        loginByEmail(main, EMAIL, PASSWORD);
        waitFor(() -> users() == 1);
        return main;
    }

    /** The User tab resumed: it sends the push token and logs in again silently; waits for its answer. */
    static void reopenUserTab(MainActivity main) {
        // Switching to another tab and back is what resumes the User tab. The wait ends on the
        // 5.00€ balance that its silent login renders.
        tab(main, "3");
        tab(main, "1");
        waitFor(() -> text(main, R.id.fragment_tv_balance_total_store).equals("5.00€"));
    }

    /**
     * Returns false when no device was ever registered, since the devices array is then absent;
     * otherwise it scans for a matching tokenFirebase.
     */
    boolean deviceKnown(String token) {
        if (!backend.data.has("devices")) return false;
        for (JsonElement d : backend.data.getAsJsonArray("devices")) if (d.getAsJsonObject().get("tokenFirebase").getAsString().equals(token)) return true;
        return false;
    }

    /**
     * The profile opens from the side menu's account entry and stays behind viewNotReady until its
     * data arrives. The fields come from the seeded user; the sex text is entry 1 of the sex
     * array.
     */
    @Test
    public void editMyProfile() {
        MainActivity main = loggedIn();
        main.findViewById(R.id.list_header_ll_account).performClick();
        UserProfile p = follow(UserProfile.class);
        waitFor(() -> !p.findViewById(R.id.viewNotReady).isShown());
        assertEquals("Ana Sousa", text(p, R.id.user_profile_name));
        assertEquals(EMAIL, text(p, R.id.user_profile_email));
        assertEquals("245678901", text(p, R.id.user_profile_nif));
        assertEquals("12.40€", text(p, R.id.accumulated_tv));
        assertEquals("1985/04/12", text(p, R.id.birthday_tv));
        assertEquals(app().getResources().getStringArray(R.array.sex)[1], text(p, R.id.activity_register_sex));

        // The button toggles into edit mode and is relabelled to save, and the e-mail field cannot
        // be edited. Saving sends the changed name and locality, while the backend keeps sex and
        // e-mail unchanged.
        p.findViewById(R.id.button).performClick();
        assertEquals(str(R.string.changepassword_save), text(p, R.id.button));
        assertFalse(p.findViewById(R.id.user_profile_email_et).isEnabled());
        type(root(p), R.id.user_profile_name_et, "Ana Sousa Lima");
        type(root(p), R.id.user_profile_locality_et, "Sintra");
        p.findViewById(R.id.button).performClick();
        waitFor(() -> text(p, R.id.user_profile_name).equals("Ana Sousa Lima") && p.findViewById(R.id.user_profile_name).isShown());
        assertEquals("Ana Sousa Lima", ana().get("name").getAsString());
        assertEquals("Sintra", ana().get("locality").getAsString());
        assertEquals(1, ana().get("sex").getAsInt());
        assertEquals(EMAIL, ana().get("email").getAsString());
    }

    /**
     * Empty fields and a wrong old password are each refused with their own dialog and leave the
     * backend password as it was. The right old password updates it and closes the screen.
     */
    @Test
    public void changeMyPasswordAndStayLoggedIn() {
        MainActivity main = loggedIn();
        main.findViewById(R.id.list_header_ll_security).performClick();
        ChangePassword cp = follow(ChangePassword.class);
        View f = root(cp);
        press(f, R.id.activity_change_button);
        click(dialogSaying(str(R.string.msg_missing_fields_passwords)), BUTTON_NEGATIVE);
        type(f, R.id.activity_change_password_old, "errada");
        type(f, R.id.activity_change_password_new, "Nova#2025");
        press(f, R.id.activity_change_button);
        click(dialogSaying(str(R.string.changepassword_title_alert_nook_body)), BUTTON_NEGATIVE);
        assertEquals(PASSWORD, ana().get("password").getAsString());
        type(f, R.id.activity_change_password_old, PASSWORD);
        press(f, R.id.activity_change_button);
        click(dialogSaying(str(R.string.changepassword_title_alert_ok_body)), BUTTON_NEGATIVE);
        assertTrue(cp.isFinishing());
        assertEquals("Nova#2025", ana().get("password").getAsString());

        // The User tab logs in again silently with the stored password: the user must stay logged in.
        reopenUserTab(main);
        assertEquals(1, users());
    }

    /**
     * A token handed to the service is only sent when the User tab resumes, so the tab is reopened
     * and the backend checked before logging out. Confirming the logout removes the SQLite user,
     * unregisters that token in the backend and finishes MainActivity.
     */
    @Test
    public void sideMenuLogoutForgetsTheUserAndThisDevice() {
        MainActivity main = loggedIn();
        Robolectric.setupService(FcmMessagingService.class).onNewToken("fcm-device-1");
        reopenUserTab(main);
        waitFor(() -> deviceKnown("fcm-device-1"));
        main.findViewById(R.id.list_header_ll_logout).performClick();
        click(dialog(), BUTTON_POSITIVE);
        assertEquals(0, users());
        waitFor(() -> !deviceKnown("fcm-device-1"));
        assertTrue(main.isFinishing());
    }

    /**
     * While logged in, Settings shows the account section. Its info entry loads a fixed page URL,
     * and its rating entry opens the store page for this package.
     */
    @Test
    public void settingsPagesRateAndLogout() {
        MainActivity main = loggedIn();
        Robolectric.setupService(FcmMessagingService.class).onNewToken("fcm-device-2");
        reopenUserTab(main);
        waitFor(() -> deviceKnown("fcm-device-2"));
        main.findViewById(R.id.list_header_ll_def).performClick();
        Settings s = follow(Settings.class);
        assertTrue(s.findViewById(R.id.activity_settings_account).isShown());
        s.findViewById(R.id.activity_settings_info).performClick();
        PrivatePolitics info = follow(PrivatePolitics.class);
        assertEquals(str(R.string.txt_info_util), text(info, R.id.toolbar_title));
        assertEquals("https://pharmacy-shop.example/useful/information", shadowOf((WebView) info.findViewById(R.id.webviewTOS)).getLastLoadedUrl());
        s.findViewById(R.id.activity_settings_priva).performClick();
        PrivatePolitics tos = follow(PrivatePolitics.class);
        assertEquals(str(R.string.txt_privacy_policy), text(tos, R.id.toolbar_title));
        s.findViewById(R.id.activity_settings_rankapp).performClick();
        assertEquals("market://details?id=" + app().getPackageName(), next().getDataString());

        // Logging out from Settings does the same as from the side menu. Settings opened again
        // from the new MainActivity then hides the logout and security entries.
        s.findViewById(R.id.activity_settings_logout).performClick();
        click(dialog(), BUTTON_POSITIVE);
        assertEquals(0, users());
        assertTrue(s.isFinishing());
        waitFor(() -> !deviceKnown("fcm-device-2"));
        follow(MainActivity.class).findViewById(R.id.list_header_ll_def).performClick();
        Settings after = follow(Settings.class);
        assertFalse(after.findViewById(R.id.activity_settings_logout).isShown());
        assertFalse(after.findViewById(R.id.activity_settings_security).isShown());
    }
}
