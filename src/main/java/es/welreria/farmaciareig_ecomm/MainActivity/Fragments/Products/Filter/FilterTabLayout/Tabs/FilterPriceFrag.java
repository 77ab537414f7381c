/*
 * Offers five mutually exclusive price ranges as checkboxes. Tapping one stores its bounds and
 * sends two broadcasts: one to open the products screen and one to run a filter search with those
 * bounds. Tapping the active box again resets the bounds to the full range and broadcasts again.
 * The selected box is tracked in active. A receiver registered in onStart resets the boxes and
 * bounds, without broadcasting, when a matching clear request arrives, and it can be told to
 * unregister itself.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTabLayout.Tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import es.welreria.farmaciareig_ecomm.R;

public class FilterPriceFrag extends Fragment {

    CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5;
    /**
     * These are the bounds broadcast with the filter; 0 to 100000 is the unfiltered state that
     * uncheckPriceBox and a clear request restore.
     */
    Float maxValue = 100000f;
    Float minValue = 0f;

    String broadcastApp = "";
    boolean receiverRegistered = false;

    /**
     * Number of the checked box, 1 to 5, or 0 when none is checked; each click handler compares it
     * with its own number to choose between selecting and deselecting.
     */
    Integer active = 0;

    public FilterPriceFrag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_filter_price, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Prefix for every action string sent or received here; it is read before onStart builds
        // the intent filters.
        broadcastApp = getActivity().getResources().getString(R.string.app_name_broadcast);

        checkBox1 = view.findViewById(R.id.checkBox1);
        checkBox2 = view.findViewById(R.id.checkBox2);
        checkBox3 = view.findViewById(R.id.checkBox3);
        checkBox4 = view.findViewById(R.id.checkBox4);
        checkBox5 = view.findViewById(R.id.checkBox5);

        // The listeners use the five boxes found above, so this call must follow those lookups.
        setCheckBoxes();

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the fragment returns to the foreground, and this early
        // return keeps a single registration.
        if (receiverRegistered) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On API 34 and later the receiver is registered as not exported, so only broadcasts
            // from this app reach it.
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(broadcastApp + "removePriceFilters.action"),Context.RECEIVER_NOT_EXPORTED);
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(broadcastApp + "unregisterBroadcastPrice.action"),Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(broadcastApp + "removePriceFilters.action"));
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(broadcastApp + "unregisterBroadcastPrice.action"));
        }
        receiverRegistered = true;

    }

    @Override
    public void onDestroy() {
        if (receiverRegistered) {
            // A single unregister call removes the receiver for both actions.
            getActivity().unregisterReceiver(broadcastReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * Every listener follows one pattern with its own bounds: box 1 is 0 to 5, box 2 is 5 to 10,
     * box 3 is 10 to 20, box 4 is 20 to 50 and box 5 is 50 to 10000. For example, tapping box 3
     * while active is 0 checks only box 3, sets min 10 and max 20, and broadcasts. Tapping box 3
     * again finds active equal to 3 and calls uncheckPriceBox.
     */
    private void setCheckBoxes() {

        checkBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (active != 1) {
                    active = 1;
                    // The other boxes are cleared explicitly so that only the tapped box stays
                    // checked.
                    checkBox1.setChecked(true);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                    minValue = 0f;
                    maxValue = 5f;
                    sendCallBack();
                } else uncheckPriceBox();
            }
        });

        checkBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (active != 2) {
                    active = 2;
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(true);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                    minValue = 5f;
                    maxValue = 10f;
                    sendCallBack();
                } else uncheckPriceBox();

            }
        });

        checkBox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (active != 3) {
                    active = 3;
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(true);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                    minValue = 10f;
                    maxValue = 20f;
                    sendCallBack();
                } else uncheckPriceBox();
            }
        });

        checkBox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (active != 4) {
                    active = 4;
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(true);
                    checkBox5.setChecked(false);
                    minValue = 20f;
                    maxValue = 50f;
                    sendCallBack();
                } else uncheckPriceBox();
            }
        });

        checkBox5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (active != 5) {
                    active = 5;
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(true);
                    minValue = 50f;
                    maxValue = 10000f;
                    sendCallBack();
                } else uncheckPriceBox();
            }
        });
    }

    /**
     * Deselect path: the tapped checkbox has already unchecked itself through its own click
     * toggle, so only the state and bounds are reset before the full range of 0 to 100000 is
     * broadcast.
     */
    private void uncheckPriceBox() {
        active = 0;
        minValue = 0f;
        maxValue = 100000f;
        sendCallBack();
    }

    /**
     * Sends two broadcasts in order: first a request to open the products screen, then the filter
     * itself, carrying typeFilter 6 with the current min and max bounds.
     */
    private void sendCallBack() {

        Intent callIntent = new Intent(broadcastApp + "openProdsFrag.action");
        getActivity().sendBroadcast(callIntent);

        Intent filterIntent = new Intent(broadcastApp + "searchByFilter.action");
        filterIntent.putExtra("typeFilter", 6);
        filterIntent.putExtra("maxValue", maxValue);
        filterIntent.putExtra("minValue", minValue);
        getActivity().sendBroadcast(filterIntent);
    }


    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(broadcastApp + "removePriceFilters.action")) {
                // A missing typeClean reads as 0 and is ignored; only 6, the same type this
                // fragment sends, clears the boxes. No broadcast follows, so the reset stays
                // local.
                int typeClean = intent.getIntExtra("typeClean",0);
                if (typeClean == 6) {
                    active = 0;
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);

                    minValue = 0f;
                    maxValue = 100000f;
                }
            } else if (action.equals(broadcastApp + "unregisterBroadcastPrice.action")){
                // Lets another component detach this receiver early. Clearing the flag makes the
                // next onStart register it again and keeps onDestroy from unregistering a second
                // time.
                context.unregisterReceiver(broadcastReceiver);
                receiverRegistered = false;
            }
        }
    };

}
