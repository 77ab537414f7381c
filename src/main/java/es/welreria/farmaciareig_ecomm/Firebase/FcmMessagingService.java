/*
 * Handles Firebase Cloud Messaging callbacks. A new registration token is stored in Util.TOKEN and
 * in shared preferences. Each incoming message becomes a system notification, with the data
 * payload preferred and a notification-only message falling back to type 01. showNotification
 * splits the id into a two-character type and a content id, sets matching extras on an Intent for
 * SplashScreen, and posts under a growing counter.
 */
package es.welreria.farmaciareig_ecomm.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SplashScreen;
import es.welreria.farmaciareig_ecomm.model.Util;

public class FcmMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Mode 0 is MODE_PRIVATE. The static field lasts only for this process, while the
        // preference survives a restart.
        Util.TOKEN = s;
        getSharedPreferences(getString(R.string.FCM_PREF), 0).edit().putString(getString(R.string.FCM_TOKEN), s).apply();
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // data payload
        if (remoteMessage.getData().size() > 0){
            showNotification(remoteMessage.getData().get("title"),
                    remoteMessage.getData().get("body"),
                    remoteMessage.getData().get("id"),
                    remoteMessage.getData().get("name"));
        // notification payload only
        } else {
            if (remoteMessage.getNotification() != null){
                showNotification(remoteMessage.getNotification().getTitle(),
                        remoteMessage.getNotification().getBody(),
                        "01",
                        "");
            }
        }
    }

    private void showNotification(String title, String message, String idContent, String nameCampaign){
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(this, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // first two characters give the notification type, the rest the content id
        String id, contentID;
        // For types other than 01, the rest must parse as an int: "0312" gives type 03 and
        // campaign 12. Any other idContent, including null, is shown as type 01.
        if (!isValidIdContent(idContent)) {
            idContent = "01";
        }
        // For example, "0245" gives type 02 and recipe_id 45, and "0507" falls to the last branch
        // as IDSERVICES 7. For type 01 the remainder is never parsed.
        id = idContent.substring(0, 2);
        contentID = idContent.substring(2);
        intent.putExtra("typeNotif", id);
        if (id.equals("01")){
            intent.putExtra("notification_id", 1);
        } else if (id.equals("02")){
            intent.putExtra("recipe_id", Integer.parseInt(contentID));
        } else if (id.equals("03")) {
            intent.putExtra("campaign_id", Integer.parseInt(contentID));
            intent.putExtra("campaign_name", nameCampaign);
        } else if (id.equals("04")){
            intent.putExtra("IDNEWS", Integer.parseInt(contentID));
        } else {
            intent.putExtra("IDSERVICES", Integer.parseInt(contentID));
        }

        // The counter is incremented before use so each notification gets its own request code and
        // id. A repeated code would let FLAG_UPDATE_CURRENT overwrite an earlier notification's
        // extras, and a repeated id would make notify replace that notification.
        Util.GLOBAL_NOTIFICATION++;

        // From Android 12 on, a PendingIntent must declare its mutability, which FLAG_IMMUTABLE
        // does.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Util.GLOBAL_NOTIFICATION, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(this, "all_notifications_welreria_ecomm");
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.mipmap.ic_launcher_round);
        builder.setAutoCancel(true);
        builder.setSound(sound);
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // From Android 8 on, the channel named in the builder must exist before notify. Creating
        // it again with the same ID keeps the existing channel, and on these versions the channel,
        // not setSound, decides the sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            String NOTIFICATION_CHANNEL_ID = "all_notifications_welreria_ecomm";
            String channelName = "welreria_ecomm-ecomm_app";

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(Util.GLOBAL_NOTIFICATION, builder.build());
    }

    private static boolean isValidIdContent(String idContent) {
        // A string of exactly two characters other than "01" fails below, because parseInt("")
        // throws, so "02" alone is shown as type 01.
        if (idContent == null || idContent.length() < 2) {
            return false;
        }
        if (idContent.startsWith("01")) {
            return true;
        }
        try {
            Integer.parseInt(idContent.substring(2));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
