/*
 * Shows the stores read from the local database as red markers on a Google map and opens a contact
 * dialog for the store whose marker is tapped. The fragment callbacks fix the order: onCreateView
 * builds the database adapters, onViewCreated asks for the map asynchronously, onActivityCreated
 * fills locationObjectMap through retrive(), and onMapReady later turns that list into markers and
 * a camera position. Each marker's snippet holds its index in locationObjectMap, and onMarkerClick
 * uses that index to find the store for the dialog. The dialog's rows hand off to Maps navigation,
 * email, the dialer, WhatsApp, or an app broadcast.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts.Location;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts.Location.Object.LocationObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.ArrayList;

/**
 * Fragment that owns a MapView and forwards the host's lifecycle to it; it is also the map-ready
 * and marker-click callback for that map.
 */
public class Location extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Set only when the host context implements OnFragmentInteractionListener, and cleared in
     * onDetach.
     */
    private OnFragmentInteractionListener mListener;

    /* Parametros para llamada, whatsapp, web y contacto*/
    AlertDialog alertDialog;
    /**
     * Most recent contact dialog, kept in a field so the "more info" click handler can dismiss it.
     */
    private String phoneNumber;
    private String facebook_link, instagram_link, twitter_link, linkedin_link, linkedin_id, email_link;

    private DBAdapter db;
    private DBAdapter db2;
    private DBAdapter db3;
    private DBAdapter db4;

    /**
     * Root view inflated in onCreateView; onViewCreated looks up the MapView through it.
     */
    private View mView;
    private Context mContext;

    private GoogleMap mGoogleMap;
    private MapView mMapView;

    /**
     * Stores in cursor order. A marker's snippet is an index into this list, so the list must not
     * be reordered or refilled while markers from an earlier fill are still on the map.
     */
    private ArrayList<LocationObject> locationObjectMap = new ArrayList<>();

    private ImageView iv_facebook, iv_instagram, iv_twitter, iv_linkedin, iv_whatsapp, iv_email;
    /**
     * Prefix for the custom broadcast action, read from resources in onViewCreated.
     */
    String broadcastApp;

    public Location() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for MapsInitializer in onMapReady.
        mContext = context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_location, container, false);
        // The adapters are created here and closed in onDetach; retrive() uses db4 only.
        db = new DBAdapter(getActivity());
        db2 = new DBAdapter(getActivity());
        db3 = new DBAdapter(getActivity());
        db4 = new DBAdapter(getActivity());
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        broadcastApp = getActivity().getResources().getString(R.string.app_name_broadcast);
        mMapView = mView.findViewById(R.id.fragment_location_map);
        if (mMapView != null) {
            // A MapView does not follow the fragment lifecycle on its own, so onCreate and
            // onResume are forwarded by hand before the map is requested. onMapReady arrives later
            // through getMapAsync.
            mMapView.onCreate(null);
            mMapView.onResume();
            mMapView.getMapAsync(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        // Pause the map before the fragment itself pauses, mirroring onResume, where the map
        // resumes after super.
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mMapView != null) {
            // Destroy the map while its view still exists, before the fragment releases its view
            // hierarchy.
            mMapView.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        db.closeDB();
        db2.closeDB();
        db3.closeDB();
        db4.closeDB();
        // Drop the host reference so a detached fragment does not keep the activity alive.
        mListener = null;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapsInitializer.initialize(mContext);
        mGoogleMap = googleMap;
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // This fragment handles marker taps itself; see onMarkerClick.
        mGoogleMap.setOnMarkerClickListener(this);
        // minLatitude and minLongitude start at 500, above any valid coordinate, so the first
        // store always replaces them. The center values are used as running sums until the loop
        // ends.
        double latitude, longitude, centerLatitude = 0, centerLongitude = 0, finalZoom = 0, minLatitude = 500, minLongitude = 500;
        for (int i = 0; i < locationObjectMap.size(); i++) {
            // Add each store's coordinate to the running sum. The coordinates are stored as
            // strings, so they are parsed again here.
            latitude = centerLatitude + Double.parseDouble(locationObjectMap.get(i).getLatitude());
            longitude = centerLongitude + Double.parseDouble(locationObjectMap.get(i).getLongitude());
            centerLatitude = latitude;
            centerLongitude = longitude;

            MarkerOptions m = new MarkerOptions().
                   position(new LatLng(Double.parseDouble(locationObjectMap.get(i).getLatitude()),
                           Double.parseDouble(locationObjectMap.get(i).getLongitude()))).
                   title(locationObjectMap.get(i).getStore()).snippet("" + i);
            m.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            mGoogleMap.addMarker(m);
            if ( minLatitude > Double.parseDouble(locationObjectMap.get(i).getLatitude())) {
                minLatitude = Double.parseDouble(locationObjectMap.get(i).getLatitude());
            }
            if ( minLongitude > Double.parseDouble(locationObjectMap.get(i).getLongitude())) {
                minLongitude = Double.parseDouble(locationObjectMap.get(i).getLongitude());
            }
        }
        // With no stores, no markers were added; returning here also avoids dividing by a size of
        // zero below.
        if (locationObjectMap.isEmpty()) {
            return;
        }
        // Turn the sums into the mean position. Example: stores at latitudes 39.4 and 39.6 give a
        // sum of 79.0 and a center of 39.5.
        centerLatitude = centerLatitude / locationObjectMap.size();
        centerLongitude = centerLongitude / locationObjectMap.size();

        // Distance from the center to the smallest coordinate, which stands in for how far the
        // stores are spread. In the example, 39.5 - 39.4 = 0.1 degrees.
        double lat = centerLatitude - minLatitude;
        double lng = centerLongitude - minLongitude;

        // A spread above 0.5 degrees on either axis gives zoom 6. A spread above 0.05 gives zoom
        // 9, so the example's 0.1 gives zoom 9. Anything smaller, including a single store with a
        // spread of 0, gives zoom 12.
        if (lat > 1 || lng > 1 ) {
            finalZoom = 6;
        } else if ( (0.5 < lat && lat <= 1) || (0.5 < lng && lng <= 1) ) {
            finalZoom = 6;
        } else if ( (0.05 < lat && lat <= 0.5) || (0.05 < lng && lng <= 0.5) ) {
            finalZoom = 9;
        } else {
            finalZoom = 12;
        }

        // Update the location and zoom of the MapView
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(centerLatitude, centerLongitude))
                .zoom((float) finalZoom) //Nivel zoom
                .bearing(0)
                .tilt(35)
                .build());
        // Animates from the default camera to the mean position, with a 35-degree tilt and north
        // up.
        mGoogleMap.animateCamera(cameraUpdate);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true below consumes the tap, so the default info window and camera move do not
        // happen. The custom dialog is shown instead.
        marker.hideInfoWindow();
        // Parses the index written into the snippet in onMapReady and looks up the matching store.
        showDialogMarkerSelected(locationObjectMap.get(Integer.parseInt(marker.getSnippet())));
        return true;
    }

    /**
     * Builds and shows a new dialog on each call. The alertDialog field is replaced each time, so
     * it always refers to the dialog shown last.
     */
    private void showDialogMarkerSelected(LocationObject locationObject) {
        // custom dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View mView = getLayoutInflater().inflate(R.layout.custom_dialog_maps, null);

        LinearLayout linearLayoutMaps, linearLayoutEmail, linearLayoutPhone, linearLayoutWhatsapp;
        TextView txtAddress, txtEmail, txtPhone, txtWhatsapp, txtMoreInfo;
        ImageView imgContact;

        linearLayoutMaps = mView.findViewById(R.id.linear_layout_maps);
        linearLayoutEmail = mView.findViewById(R.id.linear_layout_email);
        linearLayoutPhone = mView.findViewById(R.id.linear_layout_phone);
        linearLayoutWhatsapp = mView.findViewById(R.id.linear_layout_whatsapp);

        txtAddress = mView.findViewById(R.id.txt_address);
        txtEmail = mView.findViewById(R.id.txt_email);
        txtPhone = mView.findViewById(R.id.txt_phone);
        txtWhatsapp = mView.findViewById(R.id.txt_whatsapp);
        txtMoreInfo = mView.findViewById(R.id.txt_more_info);
        imgContact = mView.findViewById(R.id.img_contact);

        // Adds the underline flag to the existing paint flags, making the "more info" text look
        // like a link.
        txtMoreInfo.setPaintFlags(txtMoreInfo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        txtAddress.setText(locationObject.getLocality());
        txtEmail.setText(locationObject.getEmail());
        txtPhone.setText(locationObject.getMobilePhone());
        txtWhatsapp.setText(locationObject.getPhone_whatsapp());

        // images is a comma-separated list; only its first entry is loaded as the contact picture.
        String imagesContact[] = locationObject.getImages().split(",");

        if (imagesContact.length > 0) {
            PicassoClient.loadImage(getContext(), imagesContact[0], imgContact);
        }

        // TextUtils.isEmpty treats null and "" alike, so rows for missing WhatsApp, phone or email
        // values are hidden and their click handlers cannot be reached.
        if (TextUtils.isEmpty(locationObject.getPhone_whatsapp())) {
            linearLayoutWhatsapp.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(locationObject.getMobilePhone())) {
            linearLayoutPhone.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(locationObject.getEmail())) {
            linearLayoutEmail.setVisibility(View.GONE);
        }

        linearLayoutMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The google.navigation URI starts turn-by-turn navigation to the store's
                // coordinates in the Google Maps app.
                String url = "google.navigation:q=" + locationObject.getLatitude() + "," + locationObject.getLongitude();
                Intent i = getActivity().getPackageManager().getLaunchIntentForPackage("com.google.android.apps.maps");
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                getActivity().startActivity(i);
            }
        });

        linearLayoutEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a mailto URI lets only email apps handle the intent.
                Intent messageIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + locationObject.getEmail()));
                getActivity().startActivity(messageIntent);
            }
        });

        linearLayoutPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prepends the country code from resources to the stored number. ACTION_DIAL opens
                // the dialer with the number filled in and does not place the call.
                String phoneNumber = getActivity().getResources().getString(R.string.mobile_phone_number_countrycode) + locationObject.getMobilePhone();
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
                getActivity().startActivity(callIntent);
            }
        });

        linearLayoutWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Prefixes "34" to the stored number, then stripSeparators removes characters
                    // that cannot be dialled, such as spaces. The result is passed as the phone
                    // parameter of the WhatsApp send link.
                    String formattedNumber = "34" + locationObject.getPhone_whatsapp();
                    formattedNumber = PhoneNumberUtils.stripSeparators(formattedNumber);
                    Intent sendIntent = new Intent("android.intent.action.VIEW");
                    sendIntent.setData(Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s", formattedNumber)));
                    getContext().startActivity(sendIntent);

                } catch (Exception e) {
                    // If any step above throws, WhatsApp Web is opened in a browser instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://web.whatsapp.com"));
                    startActivity(intent);
                }
            }
        });

        txtMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action name is the resource prefix plus "openScheduleMaps.action"; whatever
                // receives this broadcast decides what happens next. The dialog is then closed.
                Intent intent = new Intent(broadcastApp+"openScheduleMaps.action");
                getActivity().sendBroadcast(intent);
                alertDialog.dismiss();
            }
        });

        builder.setView(mView);
        // Assigned before show(), so alertDialog is already set by the time the "more info" click
        // handler can run.
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the store list after the view and map request exist. onMapReady reads the list
        // later, and if it is still empty then, no markers or camera move follow.
        retrive();
    }

    /**
     * Reloads every stored location into locationObjectMap, replacing what was there. Any
     * exception is only logged, which leaves the list with the rows read so far. The cursor is
     * closed in every case.
     */
    public void retrive() {

        Cursor cursor = null;
        try {
            locationObjectMap.clear();
            db4.openDB();
            cursor = db4.selectFromLocation();

            while (cursor.moveToNext()) {
                double latitude, longitude;
                String mobilePhone, phone_whatsapp, email, locality, store, images;
                // locationObject atributes
                latitude = cursor.getDouble(1);
                longitude = cursor.getDouble(2);
                mobilePhone = cursor.getString(3);
                phone_whatsapp = cursor.getString(6);
                email = cursor.getString(8);
                locality = cursor.getString(9);
                store = cursor.getString(10);
                images = cursor.getString(24);

                LocationObject locationObject = new LocationObject();
                // Coordinates are turned into strings here and parsed back to doubles in
                // onMapReady and used as text in the navigation URI.
                locationObject.setLatitude(latitude + "");
                locationObject.setLongitude(longitude + "");
                locationObject.setLocality(locality);
                locationObject.setStore(store);
                locationObject.setMobilePhone(mobilePhone);
                locationObject.setPhone_whatsapp(phone_whatsapp);
                locationObject.setEmail(email);
                locationObject.setImages(images);

                locationObjectMap.add(locationObject);
            }
            db4.closeDB();
        } catch (Exception e) {
            Log.d("Error db: ", "" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Callback contract a host activity may implement; onAttach stores it only when the host does.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
