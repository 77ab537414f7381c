/*
 * Drives the prescriptions screen against the test backend: the list, sending one by typed codes,
 * by a pasted SMS or by a camera photo, refusing incomplete forms, and opening from a push. The
 * helpers chain inside each test: openRecipeScreen reaches the screen and clears its ready notice,
 * route opens the add menu and then one form, and sent clears the two dialogs that follow a good
 * send. Each send is checked twice, in the last row stored in the backend's "recepts" table and in
 * the screen's reloaded list.
 */
package es.welreria.farmaciareig_ecomm.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.Recipe;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SplashScreen;

/** Prescriptions: the list with its status, and sending one by its codes, by its SMS text or by photo. */
public class PrescriptionsTest extends CareTest {
    /**
     * The three codes differ in length (19, 6 and 4 digits); the SMS test expects them read back
     * as number, code_access and code_right.
     */
    static final String SMS = "SNS: pode levantar a receita com o numero 1011000055556666777, codigo de dispensa 246810 e codigo de direito de opcao: 1357";

    /** Number, status column and state column of each row. */
    static List<String> rows(ListView lv) {
        // Reads three ids per row, which is why the expected rows look like "1 1011000012345678901
        // Adicione ao carrinho": row number, prescription number, state text.
        return items(lv, R.id.pending_request_content_model_number, R.id.pending_request_content_model_status, R.id.pending_request_content_model_total);
    }

    /** The prescriptions screen, from the User tab's icon, when the menu has no prescriptions tab (id 11). */
    Recipe openRecipeScreen() {
        // The menu order leaves out 11, so only the User tab's icon leads to the screen; the same
        // config holds for the rest of the test.
        backend.data.getAsJsonObject("configApp").addProperty("orderMenus", "3,7,6,2,12,10,4,8,9,5,1");
        tab(startLoggedIn(), "1").findViewById(R.id.receita_icon).performClick();
        Recipe r = follow(Recipe.class);
        // The screen opens with a "ready" notice for prescription nº1, which has to be dismissed
        // before anything else on the screen can be tapped.
        ok(dialogSaying("A sua receita nº1 esta pronta a ser utilizada!"), DialogInterface.BUTTON_POSITIVE);
        return r;
    }

    /** The add menu from the bottom bar, then one of its routes. */
    static View route(Recipe r, int button) {
        r.findViewById(R.id.ll_bottom).performClick();
        dialog().findViewById(button).performClick();
        // The route button replaces the menu with the chosen form, so the latest dialog at this
        // point is the form, and its decor view is what callers type into.
        return dialog().getWindow().getDecorView();
    }

    /** Confirms the "sent" dialog and the "ready" notice of the reload. */
    static void sent() {
        ok(dialogSaying(string(R.string.receptSuccess)), DialogInterface.BUTTON_POSITIVE);
        // After the send the list reloads and shows the same "ready" notice again; only this part
        // of its text is matched.
        ok(dialogSaying("esta pronta"), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void listsMyPrescriptionsWithTheirStatusInTheTabAndTheScreen() {
        MainActivity main = startLoggedIn();
        tab(main, "1").findViewById(R.id.receita_icon).performClick();
        ListView tabList = main.findViewById(R.id.listView);
        // The backend starts with two prescriptions, so waiting for a count of 2 means the list
        // has loaded.
        waitFor(() -> tabList.isShown() && tabList.getAdapter().getCount() == 2);
        assertEquals("[1 1011000012345678901 Adicione ao carrinho, 2 1011000098765432109 Utilizada]", rows(tabList).toString());
        main.findViewById(R.id.ll_bottom).performClick();
        Recipe r = follow(Recipe.class);
        ok(dialogSaying("A sua receita nº1 esta pronta a ser utilizada!"), DialogInterface.BUTTON_POSITIVE);
        // The full screen must show exactly the rows of the User tab's list.
        assertEquals(rows(tabList), rows(r.findViewById(R.id.listView)));
    }

    @Test
    public void sendsAPrescriptionByItsCodesItsSmsAndAPhoto() throws Exception {
        Recipe r = openRecipeScreen();
        View codes = route(r, R.id.fragment_user_button_codigos);
        type(codes, R.id.dialog_code1, "1011000044443333222");
        type(codes, R.id.dialog_code2, "135790");
        type(codes, R.id.dialog_code3, "2468");
        codes.findViewById(R.id.dialog_add_product_generic).performClick();
        codes.findViewById(R.id.dialog_save).performClick();
        sent();
        JsonObject p = last("recepts");
        // generic_id comes out 1 because the generic button was tapped; a new prescription is
        // stored as pending.
        assertEquals("1011000044443333222 135790 2468 1 pending", fields(p, "number", "code_access", "code_right", "generic_id", "status"));
        // Index 2 is the third row: the two seeded prescriptions come first, so the new one is
        // numbered 3 and shown as "Aguardar".
        assertEquals("3 1011000044443333222 Aguardar", rows(r.findViewById(R.id.listView)).get(2));

        View sms = route(r, R.id.fragment_user_button_sms);
        type(sms, R.id.input_smscode, SMS);
        sms.findViewById(R.id.dialog_save).performClick();
        sent();
        p = last("recepts");
        assertEquals("1011000055556666777 246810 1357", fields(p, "number", "code_access", "code_right"));

        View photo = route(r, R.id.fragment_user_button_picture);
        // Both permissions are granted first, because the next step expects the tap to start the
        // capture intent at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo.findViewById(R.id.recipe_picture_take).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(r).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app reads the photo from the URI it passed as EXTRA_OUTPUT, so fixed bytes are
        // registered there before the result arrives.
        shadowOf(r.getContentResolver()).registerInputStream(out, new ByteArrayInputStream(Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=")));
        // The result carries an empty Intent: the image is taken from that output URI, not from
        // the result data.
        shadowOf(r).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        type(photo, R.id.dialog_obs, "Caixa grande");
        photo.findViewById(R.id.dialog_save).performClick();
        sent();
        p = last("recepts");
        assertEquals("OK Caixa grande", fields(p, "image", "obs"));
        assertTrue(p.get("image_data").getAsString().length() > 0);
        // Fifth row: two seeded, then the codes one (3) and the SMS one (4); a photo prescription
        // shows "(Fotografia)" in place of a number.
        assertEquals("5 (Fotografia) Aguardar", rows(r.findViewById(R.id.listView)).get(4));
    }

    @Test
    public void emptyOrShortFieldsAreRefusedAndAnUnreadSmsGoesWhole() {
        Recipe r = openRecipeScreen();
        View codes = route(r, R.id.fragment_user_button_codigos);
        codes.findViewById(R.id.dialog_save).performClick();
        // An empty save lists all three missing fields in one dialog; the negative button
        // dismisses it and leaves the form open.
        ok(dialogSaying("Número de receita \nCódigo de acesso e dispensa \nCódigo de direito de opção"), DialogInterface.BUTTON_NEGATIVE);
        type(codes, R.id.dialog_code1, "101100004444333322");
        type(codes, R.id.dialog_code2, "1357");
        type(codes, R.id.dialog_code3, "2468");
        codes.findViewById(R.id.dialog_save).performClick();
        // "101100004444333322" has 18 digits, one short of the 19 required, hence "Faltam 1"; this
        // check runs before the access code's.
        ok(dialogSaying("tem de ter 19 digitos. Faltam 1"), DialogInterface.BUTTON_NEGATIVE);
        type(codes, R.id.dialog_code1, "1011000044443333222");
        codes.findViewById(R.id.dialog_save).performClick();
        // The access code "1357" has 4 of 6 digits, hence "Faltam 2"; "2468" passes as the option
        // code.
        ok(dialogSaying("tem de ter 6 digitos. Faltam 2"), DialogInterface.BUTTON_NEGATIVE);
        codes.findViewById(R.id.dialog_cancel).performClick();

        View photo = route(r, R.id.fragment_user_button_picture);
        photo.findViewById(R.id.dialog_save).performClick();
        ok(dialogSaying("Por favor adicione uma foto da receita"), DialogInterface.BUTTON_NEGATIVE);
        photo.findViewById(R.id.dialog_cancel).performClick();

        View sms = route(r, R.id.fragment_user_button_sms);
        sms.findViewById(R.id.dialog_save).performClick();
        assertEquals("Esta vazio!", ShadowToast.getTextOfLatestToast());
        // Still only the two seeded rows: the empty SMS is refused with a toast and nothing is
        // posted.
        assertEquals(2, table("recepts").size());
        type(sms, R.id.input_smscode, "Receita 1011000055556666777 codigo 246810");
        sms.findViewById(R.id.dialog_save).performClick();
        sent();
        JsonObject p = last("recepts");
        // The SMS lacks the expected wording, so number and code_right stay empty and the whole
        // text goes into code_access, which gives the leading and trailing spaces of the joined
        // fields.
        assertEquals(" Receita 1011000055556666777 codigo 246810 ", fields(p, "number", "code_access", "code_right"));
    }

    @Test
    public void aPrescriptionPushOpensTheListAndBackGoesToTheApp() {
        startLoggedIn();
        // The push type "02" sends the splash screen straight to the prescriptions screen.
        Robolectric.buildActivity(SplashScreen.class, new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class).putExtra("typeNotif", "02")).setup();
        Recipe r = follow(Recipe.class);
        ok(dialogSaying("A sua receita nº1 esta pronta a ser utilizada!"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, r.<ListView>findViewById(R.id.listView).getAdapter().getCount());
        r.onBackPressed();
        // Back from a screen opened by a push must land in the main activity.
        follow(MainActivity.class);
    }

    @Test
    public void theCountyNoticeListsEachCountyOnceAndNoEmptyOne() {
        // The first enterprise has two counties, one name a prefix of the other; the second has an
        // empty list.
        backend.data.getAsJsonArray("enterprises").get(0).getAsJsonObject().add("counties", new JsonParser().parse("['Vila Real de Santo António','Vila Real']"));
        backend.data.getAsJsonArray("enterprises").get(1).getAsJsonObject().add("counties", new JsonArray());
        Recipe r = openRecipeScreen();
        r.findViewById(R.id.ll_bottom).performClick();
        // Both names appear, comma-joined and ended by a period, and the empty list adds no blank
        // entry.
        assertEquals(string(R.string.msg_recipe_counties).replace("xxx", "\nVila Real de Santo António,Vila Real.\n\n"),
                t(dialog().getWindow().getDecorView(), R.id.msg_recipe));
    }
}
