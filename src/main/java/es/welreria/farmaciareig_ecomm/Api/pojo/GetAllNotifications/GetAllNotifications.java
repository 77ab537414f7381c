/*
 * Gives access to the "notifications" array of a JSON response as a list of NotificationObject,
 * set either by Gson or by the setter.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetAllNotifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.NotificationObject;

import java.util.List;

public class GetAllNotifications {

    /**
     * Null when the key is absent, while an empty JSON array yields an empty list instead.
     */
    @SerializedName("notifications")
    @Expose
    private List<NotificationObject> notificationObject = null;

    public List<NotificationObject> getNotificationObject() {
        return notificationObject;
    }

    public void setNotificationObject(List<NotificationObject> notificationObject) {
        this.notificationObject = notificationObject;
    }
}
