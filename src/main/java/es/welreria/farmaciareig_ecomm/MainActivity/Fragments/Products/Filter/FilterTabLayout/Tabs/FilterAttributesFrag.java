/*
 * Shows groups of attributes in a RecyclerView and talks to the rest of the app only through
 * broadcasts, whose action names are the app_name_broadcast string plus a suffix. An
 * updateListTypeAttributes broadcast replaces the shown list. setFilterAttributesID makes it
 * answer with a searchByFilter broadcast carrying the selected ids and typeFilter 3, and
 * unregisterBroadcastAttribute detaches the receiver. receiverRegistered is shared by onStart,
 * onDestroy and the receiver, so onStart registers only while the receiver is detached and
 * onDestroy unregisters only while it is attached.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTabLayout.Tabs;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.GetTypesAttributes.Attributes;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetTypesAttributes.TypesAttributes;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTypesAttributes.CustomListTypesAttributesAdapter;
import es.welreria.farmaciareig_ecomm.R;

import java.util.ArrayList;
import java.util.List;

public class FilterAttributesFrag extends Fragment {

    LinearLayout linear_toolbar_typeAttributes;
    RecyclerView mRecyclerListTypeAttributes;
    CustomListTypesAttributesAdapter adapterTypeAttributes;

    /**
     * Replaced outright by each updateListTypeAttributes broadcast, so setFilterIDs reads the
     * selection from the last list received.
     */
    List<TypesAttributes> listTypeAttributes = new ArrayList<>();
    String broadcastApp = "";
    boolean receiverRegistered = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter_attributes, container, false);
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here because onStart, which runs after onViewCreated, builds its action filters
        // from this prefix.
        broadcastApp = getActivity().getResources().getString(R.string.app_name_broadcast);

        linear_toolbar_typeAttributes = view.findViewById(R.id.linear_toolbar_typeAttributes);
        mRecyclerListTypeAttributes = view.findViewById(R.id.recycler_view_expandable_typeAttributes);

        // Starts with the empty list so the RecyclerView has an adapter before any list arrives by
        // broadcast.
        adapterTypeAttributes = new CustomListTypesAttributesAdapter(getContext(), listTypeAttributes);
        mRecyclerListTypeAttributes.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerListTypeAttributes.setAdapter(adapterTypeAttributes);

    }

    @Override
    public void onStart() {
        super.onStart();
        // One receiver serves all three actions. It is registered on the activity, so it outlives
        // this view until unregisterBroadcastAttribute arrives or the fragment is destroyed.
        // NOT_EXPORTED limits delivery to broadcasts from this app.
        if (!receiverRegistered) {
            ContextCompat.registerReceiver(getActivity(), broadcastReceiver, new IntentFilter(broadcastApp + "updateListTypeAttributes.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(getActivity(), broadcastReceiver, new IntentFilter(broadcastApp + "unregisterBroadcastAttribute.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(getActivity(), broadcastReceiver, new IntentFilter(broadcastApp + "setFilterAttributesID.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        if (receiverRegistered) {
            getActivity().unregisterReceiver(broadcastReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(broadcastApp + "updateListTypeAttributes.action")){
                // The sender is expected to put a serializable List of TypesAttributes under this
                // key; the cast is unchecked.
                listTypeAttributes = (List<TypesAttributes>) intent.getSerializableExtra("listTypesAttributes");
                if(listTypeAttributes.size() > 0){
                    linear_toolbar_typeAttributes.setVisibility(View.VISIBLE);
                    // A new adapter is built because the field now points to a different list
                    // object than the one the old adapter was given.
                    adapterTypeAttributes = new CustomListTypesAttributesAdapter(getContext(), listTypeAttributes);
                    mRecyclerListTypeAttributes.setAdapter(adapterTypeAttributes);
                }else{
                    // An empty list only hides the toolbar; the RecyclerView keeps its previous
                    // adapter and rows.
                    linear_toolbar_typeAttributes.setVisibility(View.GONE);
                }
            }
            else if(action.equals(broadcastApp + "setFilterAttributesID.action")){
                // The selection is answered with a separate searchByFilter broadcast sent from the
                // receiving context, so whoever asked must listen for that action to get the ids.
                Intent searchAttributesIntent = new Intent(broadcastApp + "searchByFilter.action");
                searchAttributesIntent.putExtra("attributesID", setFilterIDs());
                searchAttributesIntent.putExtra("typeFilter", 3);
                context.sendBroadcast(searchAttributesIntent);
            }
            else if(action.equals(broadcastApp + "unregisterBroadcastAttribute.action")){
                // Removes the receiver from all three actions at once and clears the flag so
                // onDestroy does not unregister it a second time.
                context.unregisterReceiver(this);
                receiverRegistered = false;
            }
        }
    };

    // Comma-separated ids of all selected attributes
    private String setFilterIDs() {
        // Walks every group and every attribute in it, appending each selected id followed by a
        // comma. Example: groups [id 4 selected, id 7 not] and [id 9 selected] give "4,9," and
        // then "4,9". With nothing selected the result is an empty string.
        String str = "";
        for(int j = 0; j < listTypeAttributes.size(); j++){
            for(int i = 0; i < listTypeAttributes.get(j).getListAttributes().size(); i++){
                if(((Attributes) listTypeAttributes.get(j).getListAttributes().get(i)).isSelected()){
                    str += ((Attributes) listTypeAttributes.get(j).getListAttributes().get(i)).getId() + ",";
                }
            }
        }
        // Guarded because substring(0, -1) on an empty string would throw
        // StringIndexOutOfBoundsException.
        if(!TextUtils.isEmpty(str)){
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

}
