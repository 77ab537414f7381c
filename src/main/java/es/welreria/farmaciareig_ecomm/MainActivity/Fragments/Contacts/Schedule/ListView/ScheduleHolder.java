/*
 * Caches the views of one schedule row so the adapter can fill them on each bind without searching
 * the layout again. The constructor looks up every view by id once, and the adapter then reads
 * these package-private fields directly to set text, visibility and click listeners. Several
 * fields are named after "schedule" while their ids use "location", so a field's name and its
 * layout id can differ.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts.Schedule.ListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;

import es.welreria.farmaciareig_ecomm.R;

public class ScheduleHolder extends RecyclerView.ViewHolder {
    SliderLayout store_slider;
    ImageView store_iv;
    TextView fragment_schedule_store;
    TextView fragment_schedule_monday;
    TextView fragment_schedule_tuesday;
    TextView fragment_schedule_wednesday;
    TextView fragment_schedule_thursday;
    TextView fragment_schedule_friday;
    TextView fragment_schedule_saturday;
    TextView fragment_schedule_sunday;
    /**
     * The week list and the today summary are swapped by the adapter's click listeners, so one
     * stands in for the other.
     */
    RelativeLayout fragment_schedule_linearlayout_daysoftheweek, fragment_linear_layout_today;
    /**
     * This layout, not the inner call icon, receives the tap that opens the dialer.
     */
    LinearLayout fragment_schedule_mobilePhone;
    ImageView fragment_schedule_call;
    TextView fragment_schedule_phoneNumber;
    /**
     * The adapter hides or shows this whole row based on the WhatsApp number and attaches the chat
     * link to it.
     */
    LinearLayout fragment_location_phoneWhatsapp;
    ImageView fragment_location_whatsapp_img;
    TextView fragment_location_whatsapp_number;
    TextView fragment_schedule_locality;
    TextView fragment_schedule_todayTime;
    LinearLayout fragment_schedule_ll_locality;
    /**
     * Each of these icons is shown only when the matching field of the record is set, and each has
     * its own click handler in the adapter.
     */
    ImageView fast_delivery_img, email_img, face_img, insta_img, twitter_img, linkedin_img;
    /**
     * The adapter always sets this field to empty text on bind.
     */
    TextView fragment_location_phoneNumber2;
    /**
     * The adapter sets this field's visibility together with the WhatsApp row and clears its text
     * whenever the row is shown.
     */
    TextView fragment_location_whatsapp_number2;

    public ScheduleHolder(View itemView) {
        super(itemView);
        store_slider=(SliderLayout) itemView.findViewById(R.id.store_slider);
        store_iv=(ImageView) itemView.findViewById(R.id.store_iv);
        // This field reads the fragment_location_store id, not a schedule-named id.
        fragment_schedule_store = (TextView) itemView.findViewById(R.id.fragment_location_store);
        fragment_schedule_monday = (TextView) itemView.findViewById(R.id.fragment_schedule_monday);
        fragment_schedule_tuesday = (TextView) itemView.findViewById(R.id.fragment_schedule_tuesday);
        fragment_schedule_wednesday = (TextView) itemView.findViewById(R.id.fragment_schedule_wednesday);
        fragment_schedule_thursday = (TextView) itemView.findViewById(R.id.fragment_schedule_thursday);
        fragment_schedule_friday = (TextView) itemView.findViewById(R.id.fragment_schedule_friday);
        fragment_schedule_saturday = (TextView) itemView.findViewById(R.id.fragment_schedule_saturday);
        fragment_schedule_sunday = (TextView) itemView.findViewById(R.id.fragment_schedule_sunday);
        fragment_schedule_linearlayout_daysoftheweek = (RelativeLayout) itemView.findViewById(R.id.fragment_schedule_linearlayout_daysoftheweek);
        fragment_linear_layout_today = (RelativeLayout) itemView.findViewById(R.id.fragment_linear_layout_today);
        fragment_schedule_mobilePhone = (LinearLayout) itemView.findViewById(R.id.fragment_schedule_mobilePhone);
        // Assigned here but not referenced in the adapter's bind code; taps are handled by the
        // enclosing mobile phone layout.
        fragment_schedule_call = (ImageView) itemView.findViewById(R.id.fragment_location_call);
        fragment_schedule_phoneNumber = (TextView) itemView.findViewById(R.id.fragment_location_phoneNumber);
        fragment_location_phoneWhatsapp = (LinearLayout) itemView.findViewById(R.id.fragment_location_phoneWhatsapp);
        fragment_location_whatsapp_img = (ImageView) itemView.findViewById(R.id.fragment_location_whatsapp_img);
        fragment_location_whatsapp_number = (TextView) itemView.findViewById(R.id.fragment_location_whatsapp_number);
        fragment_schedule_locality = (TextView) itemView.findViewById(R.id.fragment_location_locality);
        fragment_schedule_todayTime = (TextView) itemView.findViewById(R.id.fragment_schedule_todayTime);
        fragment_schedule_ll_locality = (LinearLayout) itemView.findViewById(R.id.fragment_location_ll_locality);
        fast_delivery_img = (ImageView) itemView.findViewById(R.id.fast_delivery_img);
        email_img = (ImageView) itemView.findViewById(R.id.email_img);
        face_img = (ImageView) itemView.findViewById(R.id.face_img);
        insta_img = (ImageView) itemView.findViewById(R.id.insta_img);
        twitter_img = (ImageView) itemView.findViewById(R.id.twitter_img);
        linkedin_img = (ImageView) itemView.findViewById(R.id.linkedin_img);
        fragment_location_phoneNumber2 = (TextView) itemView.findViewById(R.id.fragment_location_phoneNumber2);
        fragment_location_whatsapp_number2 = (TextView) itemView.findViewById(R.id.fragment_location_whatsapp_number2);
    }
}
