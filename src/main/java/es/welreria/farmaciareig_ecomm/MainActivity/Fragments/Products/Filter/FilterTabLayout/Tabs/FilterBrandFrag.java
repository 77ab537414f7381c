/*
 * Loads all brands and the top brands from the local database into two lists and shows exactly one
 * of two panels: the four-column grid of top brands when any exist, otherwise the full brand list.
 * Both loads run synchronously in onViewCreated, before the visibility choice that depends on
 * them. A receiver registered on the activity in onStart resets the visible panel on closeBrands
 * and detaches itself on unregisterBroadcastBrand. receiverRegistered keeps onStart, onDestroy and
 * the receiver from registering or unregistering it twice.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTabLayout.Tabs;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandObjectTop;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterBrand.CustomListBrandAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterBrandTops.CustomListBrandTopsAdapter;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterBrandFrag extends Fragment {

    LinearLayout linear_toolbar_brand, linear_toolbar_brandTops;
    RecyclerView mRecyclerListBrands, mRecyclerViewBrandsTop;
    CustomListBrandAdapter adapterBrands;
    CustomListBrandTopsAdapter adapterBrandsTops;

    /**
     * Filled by loadBrands and loadBrandsTop each time the view is created, and shared with the
     * adapters and the receiver.
     */
    List<BrandObject> listBrand = new ArrayList<>();
    List<BrandObjectTop> listBrandTops = new ArrayList<>();
    String broadcastApp = "";
    boolean receiverRegistered = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter_brand, container, false);
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        broadcastApp = getActivity().getResources().getString(R.string.app_name_broadcast);

        linear_toolbar_brand = view.findViewById(R.id.linear_toolbar_brand);
        linear_toolbar_brandTops = view.findViewById(R.id.linear_toolbar_brandTops);
        mRecyclerListBrands = view.findViewById(R.id.recycler_view_expandable_brands);
        mRecyclerViewBrandsTop = view.findViewById(R.id.recycler_view_expandable_brandTop);

        adapterBrands = new CustomListBrandAdapter(getContext(), listBrand);
        mRecyclerListBrands.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerListBrands.setAdapter(adapterBrands);

        adapterBrandsTops = new CustomListBrandTopsAdapter(getContext(), listBrandTops);
        mRecyclerViewBrandsTop.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerViewBrandsTop.setAdapter(adapterBrandsTops);

        // The fragment instance and these lists can outlive its view, so onViewCreated may run
        // again with the old rows still present. Clearing first keeps those rows from being added
        // twice.
        listBrand.clear();
        listBrandTops.clear();
        loadBrands();
        loadBrandsTop();

        // The two panels are exclusive, and the receiver relies on this to know which one to
        // reset. Example: zero top-brand rows shows the full brand list and hides the grid.
        if(listBrandTops.size() > 0){
            linear_toolbar_brandTops.setVisibility(View.VISIBLE);
            linear_toolbar_brand.setVisibility(View.GONE);
        }else{
            linear_toolbar_brandTops.setVisibility(View.GONE);
            linear_toolbar_brand.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips a second registration when onStart runs again while the receiver is still
        // registered.
        if (receiverRegistered) return;
        ContextCompat.registerReceiver(getActivity(), broadcastReceiver, new IntentFilter(broadcastApp + "closeBrands.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(getActivity(), broadcastReceiver, new IntentFilter(broadcastApp + "unregisterBroadcastBrand.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
        receiverRegistered = true;
    }

    @Override
    public void onDestroy() {
        if (receiverRegistered) {
            getActivity().unregisterReceiver(broadcastReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    private void loadBrands() {
        // The first column of each row becomes a brand name. Any exception is only logged, leaving
        // whatever rows were read before it. finally closes the cursor when one was obtained and
        // then calls closeDB.
        DBAdapter dbHelper = new DBAdapter(getContext());
        Cursor cursorBrand = null;
        try{
            dbHelper.openDB();
            cursorBrand = dbHelper.selectFromBrands();
            while(cursorBrand.moveToNext()){
                BrandObject brandObject = new BrandObject();
                brandObject.setBrandName(cursorBrand.getString(0));
                listBrand.add(brandObject);
            }
        }catch(Exception e){
            Log.d("Exception:", ""+e);
        }finally{
            if(cursorBrand != null) cursorBrand.close();
            dbHelper.closeDB();
        }
    }

    private void loadBrandsTop() {
        // Reads the name from column 1 and the photo from column 2 of each row, with the same
        // logging and cleanup as loadBrands.
        DBAdapter dbHelper = new DBAdapter(getContext());
        Cursor cursorBrand = null;
        try{
            dbHelper.openDB();
            cursorBrand = dbHelper.selectFromBrandsTops();
            while(cursorBrand.moveToNext()){
                BrandObjectTop brandObjectTop = new BrandObjectTop();
                brandObjectTop.setName(cursorBrand.getString(1));
                brandObjectTop.setPhoto(cursorBrand.getString(2));
                listBrandTops.add(brandObjectTop);
            }
        }catch(Exception e){
            Log.d("Exception:", ""+e);
        }finally{
            if(cursorBrand != null) cursorBrand.close();
            dbHelper.closeDB();
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(broadcastApp + "closeBrands.action")){
                // Only the visible panel is reset. For the brand list, each brand's open flag is
                // cleared and a fresh adapter is set so every row is bound again with the flag
                // off. The grid just gets a new adapter over the same list.
                if(linear_toolbar_brand.getVisibility() == View.VISIBLE){
                    for(int i = 0; i < listBrand.size(); i++){
                        listBrand.get(i).setBrandOpen(false);
                    }
                    adapterBrands = new CustomListBrandAdapter(getContext(), listBrand);
                    mRecyclerListBrands.setAdapter(adapterBrands);
                }else{
                    adapterBrandsTops = new CustomListBrandTopsAdapter(getContext(), listBrandTops);
                    mRecyclerViewBrandsTop.setAdapter(adapterBrandsTops);
                }
            }
            else if(action.equals(broadcastApp + "unregisterBroadcastBrand.action")){
                // Unregisters from both actions and clears the flag so onDestroy skips its own
                // unregister call.
                context.unregisterReceiver(this);
                receiverRegistered = false;
            }
        }
    };
}
