/*
 * Finds the views of one events row once and keeps them in package-private fields that
 * EventsCustomAdapter reads and fills directly. The adapter builds a new holder on every getView
 * call, so these lookups run each time a row is drawn.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Events.ListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

public class EventsHolder {

    /**
     * cancel is an image that the adapter uses as the cancel button by giving it a click listener.
     */
    ImageView eventImage, cancel;
    TextView date;
    TextView time;
    TextView tv_obs, tv_status;
    LinearLayout ll_obs, ll_status;
    LinearLayout mLinearLayoutPharma;
    TextView mPharmaName;
    TextView serviceName;

    /**
     * Each lookup returns null if the row layout lacks that id, and the adapter would then fail
     * when it first uses that field.
     */
    public EventsHolder (View view) {
        /**
         * Fields from activity_events_model.xml
         */
        mLinearLayoutPharma = view.findViewById(R.id.linear_layout_pharma);
        mPharmaName = view.findViewById(R.id.activity_events_model_pharmaname);
        date = view.findViewById(R.id.activity_events_model_date);
        time = view.findViewById(R.id.activity_events_model_time);
        serviceName = view.findViewById(R.id.activity_events_model_serviceName);
        eventImage = view.findViewById(R.id.activity_events_model_img);
        cancel = view.findViewById(R.id.activity_events_model_cancel);
        tv_obs = view.findViewById(R.id.tv_obs);
        ll_obs = view.findViewById(R.id.ll_obs);
        ll_status = view.findViewById(R.id.ll_status);
        tv_status = view.findViewById(R.id.tv_status);
    }
}
