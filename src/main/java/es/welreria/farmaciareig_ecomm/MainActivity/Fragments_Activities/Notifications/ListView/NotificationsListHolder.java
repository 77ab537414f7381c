/*
 * Looks up the title, body and data TextViews of one notification row once, from the row view
 * given to the constructor, into package-private fields.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Notifications.ListView;

import android.view.View;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

/**
 * Views of one row of activity_notifications_model.
 */
public class NotificationsListHolder {

    TextView title, body, data;

    public NotificationsListHolder(View v) {
        title = v.findViewById(R.id.notification_title);
        body = v.findViewById(R.id.notification_body);
        data = v.findViewById(R.id.notification_data);
    }
}
