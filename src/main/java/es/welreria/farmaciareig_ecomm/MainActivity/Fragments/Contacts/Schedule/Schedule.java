/*
 * Reads store rows from the local database, lists each store's weekly opening hours in a
 * RecyclerView and places one red marker per store on an embedded map. onActivityCreated calls
 * loadUIElements, dayOfTheWeek and retrieve in that order. retrieve fills two lists:
 * scheduleObject feeds the list adapter and locationObjectMap feeds the markers. onMapReady
 * arrives asynchronously and draws whatever locationObjectMap holds at that moment. Tapping a
 * marker uses its snippet as an index into locationObjectMap and opens a contact dialog with map,
 * email, phone and WhatsApp actions.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts.Schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts.Location.Object.LocationObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts.MySupportMapFragment;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts.Schedule.ListView.ScheduleCustomAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts.Schedule.Object.ScheduleObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.ArrayList;
import java.util.Calendar;

public class Schedule extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener{


    private Context mContext;
    private View mView;
    private OnFragmentInteractionListener mListener;
    private ScheduleCustomAdapter adapter;
    private RecyclerView lv;
    private int numberOfStores = 0;
    /**
     * Day number from 1 for Monday to 7 for Sunday, set by dayOfTheWeek and copied as text into
     * every ScheduleObject that retrieve builds.
     */
    private int todayDay = 0;

    /**
     * All four adapters are created in onCreateView and closed in onDetach. retrieve opens and
     * closes db and db4 itself; db2 and db3 are only created and closed.
     */
    private DBAdapter db;
    private DBAdapter db2;
    private DBAdapter db3;
    private DBAdapter db4;



    /**
     * The same list instance is passed to ScheduleCustomAdapter, so retrieve clears and refills it
     * in place rather than replacing it.
     */
    private ArrayList<ScheduleObject> scheduleObject = new ArrayList<>();

    MySupportMapFragment mMapView;
    private GoogleMap mGoogleMap;


    private ImageView mTransparentImg;


    private NestedScrollView mScrollView;
    AlertDialog alertDialog;

    /**
     * Marker snippets hold positions in this list, so its order must not change between onMapReady
     * and a marker click.
     */
    private ArrayList<LocationObject> locationObjectMap = new ArrayList<>();

    /**
     * Prefix for the broadcast action sent from the dialog's "more info" link.
     */
    String broadcastApp;


    public Schedule() {
        // Required empty public constructor
    }



    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // mListener is set only when the host implements the interface; otherwise it stays null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) mContext;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_schedule, container, false);

        db = new DBAdapter(getActivity());
        db2 = new DBAdapter(getActivity());
        db3 = new DBAdapter(getActivity());
        db4 = new DBAdapter(getActivity());


        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read here so the broadcast action name is ready before any dialog can be shown.
        broadcastApp = getActivity().getResources().getString(R.string.app_name_broadcast);

        // The map is a child fragment. onCreate(null) and onResume are called on it directly
        // before getMapAsync registers this fragment for onMapReady.
        mMapView = (MySupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_location_map);
        if (mMapView != null) {
            mMapView.onCreate(null);
            mMapView.onResume();
            mMapView.getMapAsync(this);

        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes every adapter, including db and db4, which retrieve has already closed after its
        // queries.
        db.closeDB();
        db2.closeDB();
        db3.closeDB();
        db4.closeDB();
        mListener = null;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapsInitializer.initialize( mContext );
        mGoogleMap = googleMap;
        mGoogleMap.setMapType( GoogleMap.MAP_TYPE_NORMAL );
        mGoogleMap.setOnMarkerClickListener( this );

        // 500 is above any valid latitude (at most 90) or longitude (at most 180), so the first
        // store always replaces these starting minimums.
        double minLatitude = 500;
        double minLongitude = 500;
        double meanLatitude = 0.0;
        double meanLongitude = 0.0;

        // Each pass adds one marker and accumulates sums for the mean. The snippet is set to the
        // index i so onMarkerClick can find the store again.
        for (int i = 0; i< locationObjectMap.size(); i++){

            meanLatitude = meanLatitude + Double.parseDouble(locationObjectMap.get(i).getLatitude());
            meanLongitude = meanLongitude + Double.parseDouble(locationObjectMap.get(i).getLongitude());

            // Coordinates are stored as strings built from doubles in retrieve, so each one is
            // parsed back here.
            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(locationObjectMap.get(i).getLatitude()),
                    Double.parseDouble(locationObjectMap.get(i).getLongitude()))).title(locationObjectMap.get(i).getStore()).snippet(""+i);
            markerOptions.icon(  BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            mGoogleMap.addMarker(markerOptions);

            if(minLatitude > Double.parseDouble(locationObjectMap.get(i).getLatitude())){
                minLatitude =  Double.parseDouble(locationObjectMap.get(i).getLatitude());
            }
            if(minLongitude > Double.parseDouble(locationObjectMap.get(i).getLongitude())){
                minLongitude =  Double.parseDouble(locationObjectMap.get(i).getLongitude());
            }
        }

        // Checked after the loop. With no stores the divisions below would be 0/0 and give a NaN
        // camera target, so the camera is left untouched.
        if (locationObjectMap.isEmpty()) {
            return;
        }

        meanLatitude = meanLatitude/locationObjectMap.size();
        meanLongitude = meanLongitude/locationObjectMap.size();
        int zoom;

        // Spread is measured from the mean to the minimum. For two stores at latitudes 41.0 and
        // 41.2, the mean is 41.1 and the difference is 0.1. If the longitude difference is also
        // 0.5 or less, zoom is 9.
        double difInLatitude = meanLatitude - minLatitude;
        double difInLongitude = meanLongitude - minLongitude;
        // Taken together, the four tests pick zoom 6 whenever either difference exceeds 0.5. A
        // single store has both differences at 0 and gets zoom 12.
        if( difInLatitude > 1 || difInLongitude > 1 || (difInLatitude > .5 && difInLatitude <= 1) || (difInLongitude > .5 && difInLongitude <= 1)){
            zoom = 6;
        }else if ( ( difInLatitude > .05 && difInLatitude <= .5 )  || ( difInLongitude > .05 && difInLongitude <= .5) ){
            zoom = 9;
        }else{
            zoom = 12;
        }

        // Centres on the mean position with north up and a 35-degree tilt.
        mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target(new LatLng(meanLatitude, meanLongitude)).zoom(zoom).bearing(0).tilt(35).build()));

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click, so the map's default info window and camera move do
        // not happen; the custom dialog is shown instead.
        marker.hideInfoWindow();

        // Parses the snippet set in onMapReady back into a list index.
        showDialogMarkerSelected(locationObjectMap.get(Integer.parseInt(marker.getSnippet())));
        return true;
    }

    private void showDialogMarkerSelected(LocationObject locationObject){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder( getContext() );
        View view1 = getLayoutInflater().inflate(R.layout.custom_dialog_maps, null);

        //layouts
        LinearLayout linearLayoutMaps = (LinearLayout) view1.findViewById(R.id.linear_layout_maps);
        LinearLayout linearLayoutEmail = (LinearLayout) view1.findViewById(R.id.linear_layout_email);
        LinearLayout linearLayoutPhone = (LinearLayout) view1.findViewById(R.id.linear_layout_phone);
        LinearLayout linearLayoutWhatsapp = (LinearLayout) view1.findViewById(R.id.linear_layout_whatsapp);

        //widgets
        TextView txtAddress = (TextView) view1.findViewById(R.id.txt_address);
        TextView txt_email = (TextView) view1.findViewById(R.id.txt_email);
        TextView txt_phone = (TextView) view1.findViewById(R.id.txt_phone);
        TextView txt_whatsapp = (TextView) view1.findViewById(R.id.txt_whatsapp);
        TextView txt_moreinfo= (TextView) view1.findViewById(R.id.txt_more_info);
        ImageView img_contact = (ImageView) view1.findViewById(R.id.img_contact);

        // Adds the underline flag to the existing paint flags so the text looks like a link.
        txt_moreinfo.setPaintFlags(txt_moreinfo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);;
        String image = "";
        String phone_wpp = "";
        String phone = "";

        // Null values become empty strings so the equals checks below can run.
        if(locationObject.getPhone_whatsapp() != null)
            phone_wpp = locationObject.getPhone_whatsapp();

        if(locationObject.getMobilePhone()  != null)
            phone = locationObject.getMobilePhone();

        txtAddress.setText(locationObject.getLocality());
        txt_email.setText(locationObject.getEmail());
        // A trailing space is appended to non-empty numbers; empty ones clear the field.
        if(!phone.equals("")){
            txt_phone.setText(phone+" ");
        }else{
            txt_phone.setText("");
        }

        if(!phone_wpp.equals("")){
            txt_whatsapp.setText(phone_wpp+" ");
        }else{
            txt_whatsapp.setText("");
        }


        //Set the first image to the contact
        String imgDesc[] = locationObject.getImages().split(",");
        if(imgDesc.length > 0){
            image = imgDesc[0];
            PicassoClient.loadImage(getContext(), image, img_contact);
        }

        // Action rows whose field is null or empty are hidden, so only usable contact options
        // remain tappable.
        if(TextUtils.isEmpty(locationObject.getPhone_whatsapp())){
            linearLayoutWhatsapp.setVisibility(View.GONE);

        }

        //setting the layout visibility
        if(TextUtils.isEmpty(locationObject.getMobilePhone())){
            linearLayoutPhone.setVisibility(View.GONE);

        }

        if(TextUtils.isEmpty(locationObject.getEmail())){
            linearLayoutEmail.setVisibility(View.GONE);

        }

        linearLayoutMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a Google Maps directions URL with the store as the destination (daddr)
                // and limits the intent to the Maps app package.
                String latitude = locationObject.getLatitude();
                String longitude = locationObject.getLongitude();

                String hotelLAT = latitude ;
                String hotelLONG = longitude;
                Intent intent = new Intent( android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?daddr="
                                + hotelLAT + "," + hotelLONG));
                intent.setPackage("com.google.android.apps.maps");
                getActivity().startActivity(intent);

            }
        });

        linearLayoutEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:"+locationObject.getEmail()));
                getActivity().startActivity(intent);

            }
        });

        linearLayoutPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The country-code string from resources is prepended to the stored number before
                // the dialer opens.
                String phoneNo = getActivity().getResources().getString(R.string.mobile_phone_number_countrycode);
                String dialNumber = phoneNo + locationObject.getMobilePhone();
                Intent intent = new Intent( Intent.ACTION_DIAL, Uri.fromParts(
                        "tel", dialNumber , null));
                getActivity().startActivity(intent);
            }
        });

        linearLayoutWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A fixed prefix is prepended and separators are stripped to form the phone
                    // parameter of the WhatsApp send link. If starting that activity throws, the
                    // WhatsApp web address is opened instead.
                    String url = "34" + locationObject.getPhone_whatsapp();

                    url = PhoneNumberUtils.stripSeparators(url);
                    Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse(
                            String.format("https://api.whatsapp.com/send?phone=%s", url)));
                    startActivity(intent);

                } catch (Exception e) {
                    Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse(
                            "https://web.whatsapp.com"));
                    startActivity(intent);
                }
            }
        });

        txt_moreinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action name is the broadcast prefix plus a fixed suffix. alertDialog is
                // assigned before the dialog is shown, so it is set by the time this link can be
                // tapped.
                Intent intent = new Intent(broadcastApp+"openScheduleMaps.action");
                getActivity().sendBroadcast(intent);
                alertDialog.dismiss();
            }
        });

        dialogBuilder.setView( view1 );
        alertDialog = dialogBuilder.create();
        alertDialog.show();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters. loadUIElements must run first because retrieve sets the adapter on lv,
        // and dayOfTheWeek must run before retrieve because todayDay is stamped into each row.
        loadUIElements();
        dayOfTheWeek();
        retrieve();

    }

    private void retrieve(){

        // The location query is read by fixed column index, and columns 0, 15 and 23 are skipped.
        // Any change to the table layout has to be matched in both loops below.
        db.openDB();
        Cursor cursor = db.selectFromLocation();
        // Clearing first stops a second call from duplicating rows in the adapter's shared list.
        scheduleObject.clear();

        while (cursor.moveToNext()) {
            double latitude = cursor.getDouble( 1 );
            double longitude = cursor.getDouble( 2 );
            String mobilePhone = cursor.getString( 3 );
            String city = cursor.getString( 4 );
            String nib = cursor.getString( 5 );
            String phone_whatsapp = cursor.getString( 6 );
            String phone_mbway = cursor.getString( 7 );
            String email = cursor.getString( 8 );
            String locality = cursor.getString( 9 );
            String store = cursor.getString( 10 );
            String facebook = cursor.getString( 11 );
            String insta= cursor.getString( 12 );
            String twitter= cursor.getString( 13 );
            int delivery= cursor.getInt( 14 );

            String monday = cursor.getString(16);
            String tuesday = cursor.getString(17);
            String wednesday = cursor.getString(18);
            String thursday = cursor.getString(19);
            String friday = cursor.getString(20);
            String saturday = cursor.getString(21);
            String sunday = cursor.getString(22);

            String imageDescription = cursor.getString(24);
            String linkedin = cursor.getString(36);

            ScheduleObject scheduleObjects = new ScheduleObject();
            scheduleObjects.setDay_monday(monday);
            scheduleObjects.setDay_tuesday(tuesday);
            scheduleObjects.setDay_wednesday(wednesday);
            scheduleObjects.setDay_thursday(thursday);
            scheduleObjects.setDay_friday(friday);
            scheduleObjects.setDay_saturday(saturday);
            scheduleObjects.setDay_sunday(sunday);
            scheduleObjects.setStore(store);
            scheduleObjects.setLocality(locality);
            scheduleObjects.setMobilePhone(mobilePhone);
            // Each row carries today's day number, computed once by dayOfTheWeek.
            scheduleObjects.setTodayDate(""+todayDay);
            scheduleObjects.setLatitude(""+latitude);
            scheduleObjects.setLongitude(""+longitude);
            scheduleObjects.setCity(city);
            scheduleObjects.setNib(nib);
            scheduleObjects.setPhone_whatsapp(phone_whatsapp);
            scheduleObjects.setPhone_mbway(phone_mbway);
            scheduleObjects.setEmail(email);

            scheduleObjects.setFacebook(facebook);
            scheduleObjects.setInsta(insta);
            scheduleObjects.setTwitter(twitter);
            scheduleObjects.setLinkedin(linkedin);
            scheduleObjects.setDelivery(delivery);

            scheduleObjects.setImage(imageDescription);

            scheduleObject.add(scheduleObjects);

        }

        // Sets the adapter again once rows exist so the RecyclerView rebinds the refilled list.
        // With no rows the adapter set in loadUIElements stays in place.
        if(scheduleObject.size()>0){
            lv.setAdapter(adapter);
        }
        cursor.close();
        db.closeDB();

        // Runs the same query a second time through db4 and keeps only the fields the marker
        // dialog needs. It is cleared first so repeated calls do not duplicate markers.
        locationObjectMap.clear();
        db4.openDB();
        Cursor cursor4 = db4.selectFromLocation();
        while (cursor4.moveToNext()) {
            double latitude = cursor4.getDouble( 1 );
            double longitude = cursor4.getDouble( 2 );
            String mobilePhone = cursor4.getString( 3 );
            String phone_whatsapp = cursor4.getString( 6 );
            String email = cursor4.getString( 8 );
            String locality = cursor4.getString( 9 );
            String store = cursor4.getString( 10 );
            String images= cursor4.getString( 24 );

            LocationObject locationObjecList = new LocationObject();
            locationObjecList.setLatitude(""+latitude);
            locationObjecList.setLongitude(""+longitude);
            locationObjecList.setLocality(locality);
            locationObjecList.setStore(store);
            locationObjecList.setMobilePhone(mobilePhone);
            locationObjecList.setPhone_whatsapp(phone_whatsapp);
            locationObjecList.setEmail(email);
            locationObjecList.setImages(images);
            locationObjectMap.add(locationObjecList);
        }
        cursor4.close();
        db4.closeDB();
    }

    private void loadUIElements(){

        // getView is non-null here because onActivityCreated runs after onCreateView has returned
        // the inflated layout.
        lv = (RecyclerView) getView().findViewById(R.id.fragment_schedule_listView);
        adapter = new ScheduleCustomAdapter(getActivity(), scheduleObject);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        lv.setLayoutManager(mLayoutManager);
        lv.setAdapter(adapter);

        mScrollView = (NestedScrollView) getView().findViewById(R.id.scrollviewContacts);
        // mMapView is looked up in onViewCreated, which runs before this method, so the map touch
        // listener is attached only when the child map fragment exists.
        if(mMapView != null){
            // Keep the scroll view from stealing touch events while the map is dragged
            mMapView.setListener(new MySupportMapFragment.OnTouchListener() {
                @Override
                public void onTouch() {
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
            });
        }
    }

    private void dayOfTheWeek(){
        // Calendar numbers days from Sunday = 1 to Saturday = 7. The switch shifts this to Monday
        // = 1 to Sunday = 7; for example, Wednesday (4) becomes 3 and Sunday (1) becomes 7.
        Calendar calendar = Calendar.getInstance();
        int numberDay = calendar.get(Calendar.DAY_OF_WEEK);
        switch (numberDay){
            case 1:
                todayDay = 7;
                break;

            case 2:
                todayDay = 1;
                break;

            case 3:
                todayDay = 2;
                break;

            case 4:
                todayDay = 3;
                break;

            case 5:
                todayDay = 4;
                break;

            case 6:
                todayDay = 5;
                break;

            case 7:
                todayDay = 6;
                break;

        }
    }
}
