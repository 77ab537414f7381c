/*
 * Delivers push messages to FcmMessagingService as the host would and follows the resulting
 * notification. push returns the intent the notification's tap carries; tap runs SplashScreen with
 * that intent and returns the screen it starts after start-up. As the assertions trace, a data
 * message's id chooses the screen and the item id passed to it. Notification messages, and data
 * messages without a usable id, open Notifications. The last test points the API at an unreachable
 * address and checks the error dialog and the error report.
 */
package es.welreria.farmaciareig_ecomm.account;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import es.welreria.farmaciareig_ecomm.Firebase.FcmMessagingService;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.CampaignSelected.CampaignSelected;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.NewSelected.NewsSelected;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.ServiceSeleted.ServicesSelected;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Notifications.Notifications;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SplashScreen;
import es.welreria.farmaciareig_ecomm.model.Util;

/** A push as the host delivers it, its notification's tap through SplashScreen; the automatic error report. */
public class PushTest extends AccountTest {

    /** The host hands the message to the service; returns the intent the shown notification opens. */
    static Intent push(Bundle message) {
        // Data messages keep their title under "title" and notification messages under
        // "gcm.n.title"; either must become the notification's title. The newest notification is
        // taken, since earlier pushes in the same test stay listed.
        FcmMessagingService fcm = Robolectric.setupService(FcmMessagingService.class);
        fcm.onMessageReceived(new RemoteMessage(message));
        List<Notification> shown = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
        Notification n = shown.get(shown.size() - 1);
        assertEquals(message.getString(message.containsKey("title") ? "title" : "gcm.n.title"), n.extras.getString(Notification.EXTRA_TITLE));
        // The content intent is a PendingIntent; its saved intent is what a tap would send.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /**
     * A data message for the given id, with the name a campaign screen receives as campaign_name.
     */
    static Bundle data(String id) {
        Bundle b = new Bundle();
        b.putString("title", "Farmácia " + id);
        b.putString("body", "Novidade");
        b.putString("id", id);
        b.putString("name", "Verão");
        return b;
    }

    /** SplashScreen opened by the tap, as the system does; returns where it goes after the start-up. */
    static Intent tap(Intent tap) {
        // Every tap must go through SplashScreen first.
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(SplashScreen.class, tap).setup();
        // A one-slot array lets the lambda store the intent it finds, because captured locals must
        // be effectively final.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next()) != null);
        return next[0];
    }

    @Test
    public void pushNotificationsOpenTheirScreenThroughTheStart() {
        Robolectric.setupService(FcmMessagingService.class).onNewToken("fcm-host-token");
        assertEquals("fcm-host-token", Util.TOKEN);

        // Id 0312 opens CampaignSelected with campaign_id 12, 047 opens NewsSelected with IDNEWS
        // 7, and 052 opens ServicesSelected with IDSERVICES 2.
        Intent campaign = tap(push(data("0312")));
        assertEquals(CampaignSelected.class.getName(), campaign.getComponent().getClassName());
        assertEquals(12, campaign.getIntExtra("campaign_id", 0));
        assertEquals("Verão", campaign.getStringExtra("campaign_name"));
        Intent news = tap(push(data("047")));
        assertEquals(NewsSelected.class.getName(), news.getComponent().getClassName());
        assertEquals(7, news.getIntExtra("IDNEWS", 0));
        Intent service = tap(push(data("052")));
        assertEquals(ServicesSelected.class.getName(), service.getComponent().getClassName());
        assertEquals(2, service.getIntExtra("IDSERVICES", 0));

        // A notification message with no data id falls back to the Notifications list.
        Bundle plain = new Bundle();
        plain.putString("gcm.n.e", "1");
        plain.putString("gcm.n.title", "Aviso");
        plain.putString("gcm.n.body", "Farmácia fechada amanhã");
        assertEquals(Notifications.class.getName(), tap(push(plain)).getComponent().getClassName());
    }

    @Test
    public void aDataPushWithoutItsContentIdOpensTheNotifications() {
        // Two data messages without a content id: one whose id has nothing after 03, and one with
        // no id key at all.
        Bundle noId = data("");
        noId.remove("id");
        for (Bundle message : new Bundle[]{data("03"), noId}) {
            assertEquals(Notifications.class.getName(), tap(push(message)).getComponent().getClassName());
        }
    }

    @Test
    public void unreachableBackendSendsAnErrorReport() {
        // The API address is set to port 1 on the loopback address, so the start-up request
        // reaches no server and the maintenance dialog appears.
        System.setProperty("farmacia.api.url", "http://127.0.0.1:1/");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        click(dialogSaying(str(R.string.server_maintain_body)), BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        // The report lands in backend.data under errorReports. Its local_error names the failing
        // class, and its error text starts with the fixed unreachable-server prefix.
        waitFor(() -> backend.data.has("errorReports"));
        JsonObject report = backend.data.getAsJsonArray("errorReports").get(0).getAsJsonObject();
        assertTrue(report.get("local_error").getAsString(), report.get("local_error").getAsString().contains("Class:" + SplashScreen.class.getName()));
        assertTrue(report.get("error").getAsString().startsWith("Servidor inacessivel;"));
    }
}
