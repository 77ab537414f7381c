/*
 * Supplies a ListView with one row per NotificationObject held in a list the caller owns, writing
 * each item's title, body and data text into the row's holder views. Rows come from the
 * activity_notifications_model layout and are inflated only when no recycled view is offered.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Notifications.ListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Notifications.Object.NotificationObject;
import es.welreria.farmaciareig_ecomm.R;

import java.util.ArrayList;

public class NotificationsListAdapter extends BaseAdapter {

    //Objects
    private ArrayList<NotificationObject> theObjects;

    //Layout
    private LayoutInflater inflater;
    private Context context;

    /**
     * The list is kept by reference, not copied, so items the owner clears or adds appear here
     * once the ListView redraws.
     */
    public NotificationsListAdapter(Context context, ArrayList<NotificationObject> theObjects){
        this.context = context;
        this.theObjects = theObjects;
    }

    @Override
    public int getCount() {
        return theObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return theObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched on the first row and reused for every later row.
        if(inflater == null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A non-null convertView is a recycled row of this same layout; it is reused and only its
        // three texts are overwritten below.
        if(convertView == null)
            convertView = inflater.inflate(R.layout.activity_notifications_model, parent, false);
        NotificationsListHolder holder = new NotificationsListHolder(convertView);

        holder.title.setText(theObjects.get(position).getTitle());
        holder.body.setText(theObjects.get(position).getBody());
        holder.data.setText(theObjects.get(position).getData());

        return convertView;
    }
}
