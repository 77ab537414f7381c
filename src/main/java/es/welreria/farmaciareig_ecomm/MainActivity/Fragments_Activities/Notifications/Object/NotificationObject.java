package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Notifications.Object;

/**
 * One row of the notifications list: title, body and date text.
 */
public class NotificationObject {

    String title;
    String body;
    String data;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getBody() { return body; }

    public void setBody(String body) { this.body = body; }

    public String getData() { return data; }

    public void setData(String data) { this.data = data; }
}
