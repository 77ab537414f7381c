/*
 * Binds a list of store records to RecyclerView rows. Each row shows a header image or an
 * auto-cycling slider, the hours for each weekday, today's hours, contact icons and the address.
 * onCreateViewHolder inflates the row layout and wraps it in a ScheduleHolder. onBindViewHolder
 * then reads the record at that position and sets text, visibility and click listeners on the
 * holder's views. The constructor stores the context and the list, and both are read on every bind
 * and inside every listener. When a listener fires, it looks the record up again by the position
 * captured at bind time and starts an intent from the stored context.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts.Schedule.ListView;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderTypes.TextSliderView;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts.Schedule.Object.ScheduleObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.ArrayList;

/**
 * Rows are built from the list handed to the constructor, and the item count follows that list's
 * size.
 */
public class ScheduleCustomAdapter extends RecyclerView.Adapter<ScheduleHolder> {
    /**
     * Used to inflate rows, read screen metrics and strings, and start every activity launched
     * from a tap.
     */
    Context context;
    /**
     * Read by position on each bind and again inside click listeners when they fire.
     */
    ArrayList<ScheduleObject> scheduleObject;

    public ScheduleCustomAdapter(Context context, ArrayList<ScheduleObject> scheduleObject) {
        this.context = context;
        this.scheduleObject = scheduleObject;
    }

    @Override
    public ScheduleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies layout params for the inflated root.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_schedule_model, parent, false);
        return new ScheduleHolder(view);
    }

    @Override
    public void onBindViewHolder(final ScheduleHolder holder, final int position) {
        // The image area is sized to a 16:9 ratio of the screen width. Integer division runs
        // first, so a 1080 px width gives 1080 / 16 = 67, then 67 * 9 = 603 px high.
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        holder.store_iv.requestLayout();
        int newHeight = (screenWidth / 16) * 9;
        holder.store_iv.getLayoutParams().height = newHeight;
        holder.store_slider.requestLayout();
        holder.store_slider.getLayoutParams().height = newHeight;
        String image = scheduleObject.get(position).getImage();
        // Holders are recycled, so slides from an earlier record are removed before this record's
        // images are added.
        holder.store_slider.removeAllSliders();
        // The image field holds a comma-separated list. "a.jpg" gives one entry and shows the
        // plain ImageView, while "a.jpg,b.jpg" gives two entries and shows the slider.
        String listImages[] = image.split(",");
        if (listImages.length==1){
            holder.store_iv.setVisibility(View.VISIBLE);
            holder.store_slider.setVisibility(View.GONE);
            PicassoClient.loadImage(context,listImages[0],holder.store_iv);
        }else if (listImages.length>1){
            holder.store_iv.setVisibility(View.GONE);
            holder.store_slider.setVisibility(View.VISIBLE);
            for (int i=0;i<listImages.length;i++){
                TextSliderView textSliderView = new TextSliderView(context);
                if (listImages[i].startsWith("http://")||listImages[i].startsWith("https://")){
                    textSliderView.image(listImages[i]);
                }else {
                    textSliderView.image(R.drawable.placeholder);
                }
                holder.store_slider.addSlider(textSliderView);
                holder.store_slider.setDuration(5000);
                holder.store_slider.startAutoCycle();
            }
        }
        // The literal "closed" is swapped for the localized closed string; any other value is
        // shown as-is. The same rule is repeated for each day below.
        if (scheduleObject.get(position).getDay_monday().equals("closed")){
            String closed = context.getResources().getString(R.string.closed);
            holder.fragment_schedule_monday.setText(closed);
        }else{
            holder.fragment_schedule_monday.setText(scheduleObject.get(position).getDay_monday());
        }
        if (scheduleObject.get(position).getDay_tuesday().equals("closed")){
            String closed = context.getResources().getString(R.string.closed);
            holder.fragment_schedule_tuesday.setText(closed);
        }else{
            holder.fragment_schedule_tuesday.setText(scheduleObject.get(position).getDay_tuesday());
        }
        if (scheduleObject.get(position).getDay_wednesday().equals("closed")){
            String closed = context.getResources().getString(R.string.closed);
            holder.fragment_schedule_wednesday.setText(closed);
        }else{
            holder.fragment_schedule_wednesday.setText(scheduleObject.get(position).getDay_wednesday());
        }
        if (scheduleObject.get(position).getDay_thursday().equals("closed")){
            String closed = context.getResources().getString(R.string.closed);
            holder.fragment_schedule_thursday.setText(closed);
        }else{
            holder.fragment_schedule_thursday.setText(scheduleObject.get(position).getDay_thursday());
        }
        if (scheduleObject.get(position).getDay_friday().equals("closed")){
            String closed = context.getResources().getString(R.string.closed);
            holder.fragment_schedule_friday.setText(closed);
        }else{
            holder.fragment_schedule_friday.setText(scheduleObject.get(position).getDay_friday());
        }
        if (scheduleObject.get(position).getDay_saturday().equals("closed")){
            String closed = context.getResources().getString(R.string.closed);
            holder.fragment_schedule_saturday.setText(closed);
        }else{
            holder.fragment_schedule_saturday.setText(scheduleObject.get(position).getDay_saturday());
        }
        if (scheduleObject.get(position).getDay_sunday().equals("closed")){
            String closed = context.getResources().getString(R.string.closed);
            holder.fragment_schedule_sunday.setText(closed);
        }else{
            holder.fragment_schedule_sunday.setText(scheduleObject.get(position).getDay_sunday());
        }
        // The delivery icon appears only when the flag equals exactly 1; every other value hides
        // it.
        if (scheduleObject.get(position).getDelivery()==1){
            holder.fast_delivery_img.setVisibility(View.VISIBLE);
        }else{
            holder.fast_delivery_img.setVisibility(View.GONE);
        }
        /*
          Checking for the Email to be displayed
         */
        if (!TextUtils.isEmpty(scheduleObject.get(position).getEmail())){
            holder.email_img.setVisibility(View.VISIBLE);
        }else{
            holder.email_img.setVisibility(View.GONE);
        }
        /*
        Checking for the Facebook URL to be displayed
         */
        if (!TextUtils.isEmpty(scheduleObject.get(position).getFacebook())){
            holder.face_img.setVisibility(View.VISIBLE);
        }else{
            holder.face_img.setVisibility(View.GONE);
        }
        /*
        Checking for the Instagram URL to be displayed
         */
        if (!TextUtils.isEmpty(scheduleObject.get(position).getInsta())){
            holder.insta_img.setVisibility(View.VISIBLE);
        }else{
            holder.insta_img.setVisibility(View.GONE);
        }
        /*
        Checking for the Twitter URL to be displayed
         */
        if (!TextUtils.isEmpty(scheduleObject.get(position).getTwitter())){
            holder.twitter_img.setVisibility(View.VISIBLE);
        }else{
            holder.twitter_img.setVisibility(View.GONE);
        }
        /*
        Checking for the LinkedIn URL to be displayed
         */
        if (!TextUtils.isEmpty(scheduleObject.get(position).getLinkedin())){
            holder.linkedin_img.setVisibility(View.VISIBLE);
        }else{
            holder.linkedin_img.setVisibility(View.GONE);
        }
        // The second phone field is cleared so a recycled row keeps no leftover text.
        holder.fragment_schedule_phoneNumber.setText(scheduleObject.get(position).getMobilePhone());
        holder.fragment_location_phoneNumber2.setText("");
        /*
        Checking for the Whatsapp Linear layout to be displayed
         */
        if (scheduleObject.get(position).getPhone_whatsapp() != null && scheduleObject.get(position).getPhone_whatsapp().length() > 1) {
            holder.fragment_location_phoneWhatsapp.setVisibility(View.VISIBLE);
            holder.fragment_location_whatsapp_number2.setVisibility(View.VISIBLE);
            holder.fragment_location_whatsapp_number.setText(scheduleObject.get(position).getPhone_whatsapp());
            holder.fragment_location_whatsapp_number2.setText("");
        } else {
            holder.fragment_location_phoneWhatsapp.setVisibility(View.GONE);
            holder.fragment_location_whatsapp_number2.setVisibility(View.GONE);
        }

        holder.fragment_schedule_store.setText(scheduleObject.get(position).getStore());
        // The locality string is parsed as HTML, so markup in the stored value is rendered rather
        // than shown literally.
        holder.fragment_schedule_locality.setText(Html.fromHtml(scheduleObject.get(position).getLocality()));
        // The record carries today's day as a string: "1" maps to Monday through "7" for Sunday.
        // For that day, today's hours are filled in and that weekday's label is bolded. A value
        // outside "1" to "7" matches no branch and leaves today's text untouched.
        String currentDate = scheduleObject.get(position).getTodayDate();

        if (currentDate.equals("1")){
            if (scheduleObject.get(position).getDay_monday().equals("closed")){
                String closed = context.getResources().getString(R.string.closed);
                holder.fragment_schedule_todayTime.setText(closed);
            }else{
                holder.fragment_schedule_todayTime.setText(scheduleObject.get(position).getDay_monday());
            }
            holder.fragment_schedule_monday.setTypeface(null, Typeface.BOLD);
        }
        if (currentDate.equals("2")){
            if (scheduleObject.get(position).getDay_tuesday().equals("closed")){
                String closed = context.getResources().getString(R.string.closed);
                holder.fragment_schedule_todayTime.setText(closed);
            }else{
                holder.fragment_schedule_todayTime.setText(scheduleObject.get(position).getDay_tuesday());
            }
            holder.fragment_schedule_tuesday.setTypeface(null, Typeface.BOLD);
        }
        if (currentDate.equals("3")){
            if (scheduleObject.get(position).getDay_wednesday().equals("closed")){
                String closed = context.getResources().getString(R.string.closed);
                holder.fragment_schedule_todayTime.setText(closed);
            }else{
                holder.fragment_schedule_todayTime.setText(scheduleObject.get(position).getDay_wednesday());
            }
            holder.fragment_schedule_wednesday.setTypeface(null, Typeface.BOLD);
        }
        if (currentDate.equals("4")){
            if (scheduleObject.get(position).getDay_thursday().equals("closed")){
                String closed = context.getResources().getString(R.string.closed);
                holder.fragment_schedule_todayTime.setText(closed);
            }else{
                holder.fragment_schedule_todayTime.setText(scheduleObject.get(position).getDay_thursday());
            }
            holder.fragment_schedule_thursday.setTypeface(null, Typeface.BOLD);
        }
        if (currentDate.equals("5")){
            if (scheduleObject.get(position).getDay_friday().equals("closed")){
                String closed = context.getResources().getString(R.string.closed);
                holder.fragment_schedule_todayTime.setText(closed);
            }else{
                holder.fragment_schedule_todayTime.setText(scheduleObject.get(position).getDay_friday());
            }
            holder.fragment_schedule_friday.setTypeface(null, Typeface.BOLD);
        }
        if (currentDate.equals("6")){
            if (scheduleObject.get(position).getDay_saturday().equals("closed")){
                String closed = context.getResources().getString(R.string.closed);
                holder.fragment_schedule_todayTime.setText(closed);
            }else{
                holder.fragment_schedule_todayTime.setText(scheduleObject.get(position).getDay_saturday());
            }
            holder.fragment_schedule_saturday.setTypeface(null, Typeface.BOLD);
        }
        if (currentDate.equals("7")){
            if (scheduleObject.get(position).getDay_sunday().equals("closed")){
                String closed = context.getResources().getString(R.string.closed);
                holder.fragment_schedule_todayTime.setText(closed);
            }else{
                holder.fragment_schedule_todayTime.setText(scheduleObject.get(position).getDay_sunday());
            }
            holder.fragment_schedule_sunday.setTypeface(null, Typeface.BOLD);
        }
        // Tapping the today summary swaps it for the full week list, and tapping the week list
        // swaps back, so exactly one of the two is visible after each tap.
        holder.fragment_linear_layout_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.fragment_schedule_linearlayout_daysoftheweek.setVisibility(View.VISIBLE);
                holder.fragment_linear_layout_today.setVisibility(View.GONE);
            }
        });
        holder.fragment_schedule_linearlayout_daysoftheweek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.fragment_schedule_linearlayout_daysoftheweek.setVisibility(View.GONE);
                holder.fragment_linear_layout_today.setVisibility(View.VISIBLE);
            }
        });
        // The profile part is taken from the last "/" onward, leading slash included, and appended
        // to the Facebook web address.
        holder.face_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String facebookID = scheduleObject.get(position).getFacebook().substring(scheduleObject.get(position).getFacebook().lastIndexOf("/"));
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + facebookID)));
                } catch (Exception e) {
                    String facebookID = scheduleObject.get(position).getFacebook().substring(scheduleObject.get(position).getFacebook().lastIndexOf("/"));
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + facebookID)));
                }
            }
        });
        // The stored Instagram link is opened directly first. If no activity can handle it, the
        // text after its last "/" is appended to the Instagram web address.
        holder.insta_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scheduleObject.get(position).getInsta())));
                } catch (ActivityNotFoundException e) {
                    // No app handles the stored link; open the profile on the web instead
                    String instagramID = scheduleObject.get(position).getInsta().substring(scheduleObject.get(position).getInsta().lastIndexOf("/"));
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + instagramID)));
                }
            }
        });
        holder.twitter_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheduleObject.get(position).getTwitter()));
                    context.startActivity(intent);
                } catch (Exception e) {
                    // The fallback takes the text after the last "=". For example,
                    // "...?screen_name=shop" gives "shop", and with no "=" the index is -1 + 1 =
                    // 0, so the whole stored string is used.
                    String twitterUser = scheduleObject.get(position).getTwitter().substring(scheduleObject.get(position).getTwitter().lastIndexOf("=") + 1);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/" + twitterUser)));
                }
            }
        });
        holder.linkedin_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other social links, this one has no fallback; the stored value is
                // passed straight to ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheduleObject.get(position).getLinkedin()));
                context.startActivity(intent);
            }
        });
        holder.fragment_schedule_mobilePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prefix "0034" is prepended to the stored number before it is placed in a
                // tel: URI.
                String code = "0034";
                String tel = code + scheduleObject.get(position).getMobilePhone();
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is involved.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", tel, null));
                context.startActivity(phoneIntent);
            }
        });
        holder.fragment_location_phoneWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The prefix "34" is prepended, and then separators are stripped so the phone
                    // parameter of the WhatsApp send link holds only digits and dial characters.
                    String num = "34" + scheduleObject.get(position).getPhone_whatsapp();
                    String numOnly = PhoneNumberUtils.stripSeparators(num);
                    // The action given here is replaced by ACTION_VIEW on the next line, so the
                    // intent simply views the send URL.
                    Intent sendIntent = new Intent("android.intent.action.MAIN");
                    sendIntent.setAction(Intent.ACTION_VIEW);
                    String url = String.format("https://api.whatsapp.com/send?phone=%s", numOnly);
                    sendIntent.setData(Uri.parse(url));
                    context.startActivity(sendIntent);
                } catch (Exception e) {
                    // Fall back to WhatsApp Web when the chat link cannot be opened
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.whatsapp.com")));
                }
            }
        });
        /*
          Email onClick to compose an email
         */
        holder.email_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto: URI limits the chooser to email apps, with the
                // stored address as the recipient.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"+scheduleObject.get(position).getEmail()));
                context.startActivity(intent);
            }
        });
        holder.fragment_schedule_ll_locality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The daddr parameter receives "latitude,longitude" from the record, so Maps opens
                // directions to that point.
                String uri = "http://maps.google.com/maps?daddr=" + scheduleObject.get(position).getLatitude() + "," + scheduleObject.get(position).getLongitude();
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                // Pinning the package makes the intent resolve only to the Google Maps app.
                intent2.setPackage("com.google.android.apps.maps");
                context.startActivity(intent2);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Matches the list size, so binding by position stays within bounds as long as the list is
        // not changed without notifying the adapter.
        return scheduleObject.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id, so ids follow a row's place in the list and
        // not the record it holds.
        return position;
    }
}
