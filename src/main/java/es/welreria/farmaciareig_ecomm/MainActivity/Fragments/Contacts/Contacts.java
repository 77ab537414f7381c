/*
 * Hosts two child fragments, a schedule view and a location view, in one frame and switches
 * between them on a broadcast. On a fresh start, onViewCreated adds the location hidden and the
 * schedule visible. After recreation it picks up the restored child instances instead. While the
 * fragment is resumed, a receiver listens for an app-specific action and shows the schedule for
 * type 0 or the location for any other type.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts.Location.Location;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts.Schedule.Schedule;
import es.welreria.farmaciareig_ecomm.R;

public class Contacts extends Fragment {

    private FragmentManager fm;
    private FrameLayout mFrameLayout;
    private Context mContext;
    /**
     * Both children are added once to the child fragment manager and are then only shown or
     * hidden, so each keeps its state while switching.
     */
    private Schedule schedule = new Schedule();
    private Location location = new Location();

    String broadcastApp = "";

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_contacts, container, false);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This is read in onViewCreated, before onResume builds the filter. The action name is
        // therefore the same app prefix plus "showHideContacts" in both the filter and the
        // equality check.
        broadcastApp = getResources().getString(R.string.app_name_broadcast);

        fm = getChildFragmentManager();

        mFrameLayout = view.findViewById(R.id.frame_layout_contacts);
        // An empty child manager means a fresh start. Otherwise the children were restored, and
        // adding them again would put second copies in the frame.
        if (fm.getFragments().isEmpty()) {
            fm.beginTransaction().add(R.id.frame_layout_contacts, location).hide(location).commit();

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frame_layout_contacts, schedule);
            transaction.commit();
        } else {
            // Points the fields at the restored children, not at the unattached instances the
            // field initializers created, so later show and hide calls act on the fragments on
            // screen.
            for (Fragment f : fm.getFragments()) {
                if (f instanceof Location) {
                    location = (Location) f;
                } else if (f instanceof Schedule) {
                    schedule = (Schedule) f;
                }
            }
        }

    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(broadcastApp + "showHideContacts")) {
                // A missing type extra defaults to 0 and so shows the schedule.
                if (intent.getIntExtra("type", 0) == 0) {
                    fm.beginTransaction().hide(location).show(schedule).commit();
                } else {
                    fm.beginTransaction().hide(schedule).show(location).commit();
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Register broadcast
        if (Build.VERSION.SDK_INT >= 34) {
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(broadcastApp + "showHideContacts"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(broadcastApp + "showHideContacts"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This matches the registration in onResume, so the two calls must stay paired. While the
        // fragment is paused, switch broadcasts are not received.
        getActivity().unregisterReceiver(broadcastReceiver);
    }
}
