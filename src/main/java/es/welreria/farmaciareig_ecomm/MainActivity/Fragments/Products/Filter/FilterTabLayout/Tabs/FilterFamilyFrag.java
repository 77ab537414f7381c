/*
 * Builds the family filter tab, which holds three lists. Two of them are filled synchronously from
 * the local database. The third is filled asynchronously from a remote call, and only when a
 * config flag is 1. After loading, the tab shows either the web-menu family groups or the plain
 * family list, depending on whether any web groups were read. A broadcast receiver is registered
 * in onStart and removed in onDestroy or on request; it collapses every open family and group when
 * told to.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTabLayout.Tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandFamSubFrag.BrandFamSubFragList;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandFamSubFrag.BrandFamSubFragObj;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.FamilyMenuWebObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.FamilyObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterFam.CustomListFamiliesAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterMenuFamiliesWeb.CustomListFamiliesMenuWebAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTopBrandsFamilies.CustomTopBrandsFamiliesAdapter;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterFamilyFrag extends Fragment {

    RecyclerView mRecyclerListFam;
    RecyclerView mRecyclerListTopFams;
    RecyclerView mRecyclerViewListFamWebMenu;

    CustomListFamiliesAdapter adapterFams;
    CustomTopBrandsFamiliesAdapter topFamiliesAdapter;
    CustomListFamiliesMenuWebAdapter adapterFamiliesMenuWeb;

    LinearLayout linear_toolbar_fam;
    LinearLayout linear_toolbar_famWeb;
    LinearLayout linear_toolbar_famTop;

    /**
     * Passed as the only argument of the remote top-families request in loadBrandsFamilies.
     */
    String secret = "YOUR_API_SECRET";

    /**
     * These lists are handed to the adapters built in onViewCreated, so new rows appear by adding
     * to a list and notifying its adapter.
     */
    List<FamilyObject> listFamSub = new ArrayList<>();
    List<BrandFamSubFragObj> listFamiliesTop =new ArrayList<>();
    List<FamilyMenuWebObject> listFamMenuWeb = new ArrayList<>();

    String broadcastApp = "";
    /**
     * Stops onStart from registering the receiver a second time and tells onDestroy whether there
     * is anything to unregister; the receiver clears it when asked to unregister itself.
     */
    boolean receiverRegistered = false;


    public FilterFamilyFrag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_filter_family, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Prefix for every action string used here; it must be read before onStart builds the
        // intent filters, which the lifecycle order guarantees.
        broadcastApp = getActivity().getResources().getString(R.string.app_name_broadcast);

        linear_toolbar_fam = view.findViewById(R.id.linear_toolbar_fam);
        linear_toolbar_famWeb = view.findViewById(R.id.linear_toolbar_famWeb);
        linear_toolbar_famTop = view.findViewById(R.id.linear_toolbar_famTop);

        mRecyclerListFam = view.findViewById(R.id.recycler_view_expandable_families);
        mRecyclerListTopFams = view.findViewById(R.id.recycler_view_expandable_familiesTop);
        mRecyclerViewListFamWebMenu = view.findViewById(R.id.recycler_view_expandable_familiesWeb);

        adapterFams = new CustomListFamiliesAdapter (getContext(), listFamSub);
        mRecyclerListFam.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerListFam.setAdapter(adapterFams);

        topFamiliesAdapter = new CustomTopBrandsFamiliesAdapter(getContext(),listFamiliesTop,1);
        // Top families are shown three per row.
        mRecyclerListTopFams.setLayoutManager(new GridLayoutManager(getContext(),3));
        mRecyclerListTopFams.setAdapter(topFamiliesAdapter);

        adapterFamiliesMenuWeb = new CustomListFamiliesMenuWebAdapter (getContext(), listFamMenuWeb);
        mRecyclerViewListFamWebMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewListFamWebMenu.setAdapter(adapterFamiliesMenuWeb);


        // The lists belong to the fragment, which can outlive its view; clearing them before
        // reloading keeps a recreated view from showing every row twice.
        listFamSub.clear();
        listFamMenuWeb.clear();
        listFamiliesTop.clear();
        // Only this load is remote and asynchronous, so its rows arrive later through
        // notifyDataSetChanged and play no part in the visibility choice below.
        if (UtilConfigs.IS_FAMILY_TOP_ACTIVE == 1) loadBrandsFamilies();
        loadFamilies();
        // Both database loads finish before returning, so the size of listFamMenuWeb is final when
        // it is checked next.
        loadFamiliesMenuWeb();

        //validateTypeToShow
        if (listFamMenuWeb.size() > 0) {
            // At least one web group was read, so the grouped web menu and its toolbar replace the
            // plain family list.
            linear_toolbar_famWeb.setVisibility(View.VISIBLE);
            linear_toolbar_fam.setVisibility(View.GONE);
            mRecyclerListFam.setVisibility(View.GONE);
            mRecyclerViewListFamWebMenu.setVisibility(View.VISIBLE);
        } else {
            // No web groups were read, so the plain list from the families table is shown instead.
            linear_toolbar_famWeb.setVisibility(View.GONE);
            linear_toolbar_fam.setVisibility(View.VISIBLE);
            mRecyclerListFam.setVisibility(View.VISIBLE);
            mRecyclerViewListFamWebMenu.setVisibility(View.GONE);
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the fragment returns to the foreground, and this early
        // return keeps a single registration.
        if (receiverRegistered) return;
        // On API 34 and later the receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Both actions go to the same receiver object, which onReceive tells apart by action
            // string.
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(broadcastApp + "closeFamilies.action"),Context.RECEIVER_NOT_EXPORTED);
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(broadcastApp + "unregisterBroadcastFamily.action"),Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(broadcastApp + "closeFamilies.action"));
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(broadcastApp + "unregisterBroadcastFamily.action"));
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
     * Reads every row of the families table into listFamSub, taking only column 1 as the family
     * name. Any exception is logged and ends the loop, keeping the rows read so far. The database
     * is closed in every case.
     */
    private void loadFamilies(){
        DBAdapter dbAdapter = new DBAdapter(getContext());
        try {
            dbAdapter.openDB();
            Cursor famCursor = dbAdapter.selectFromFamilies();
            while (famCursor.moveToNext()){
                FamilyObject familyObject = new FamilyObject();
                familyObject.setFamilyName(famCursor.getString(1));
                listFamSub.add(familyObject);
            }
            famCursor.close();
        }catch (Exception e){
            Log.d("Exception:", "" + e);
        }finally {
            dbAdapter.closeDB();
        }
    }

    /**
     * Reads the web family groups. Column 1 is the group name and column 2 is a
     * semicolon-separated list of families, so the value A;B;C gives a group with the three items
     * A, B and C. An empty or null column 2 leaves setListFamilies uncalled for that group. Errors
     * print a stack trace and keep whatever groups were already added.
     */
    private void loadFamiliesMenuWeb(){

        //Carregar as families web para o menu
        DBAdapter dbAdapter = new DBAdapter(getContext());
        try {
            dbAdapter.openDB();
            Cursor familiesMenuCursor = dbAdapter.selectFromFamiliesWeb();
            while (familiesMenuCursor.moveToNext()){
                FamilyMenuWebObject familyMenuWebObject = new FamilyMenuWebObject();
                familyMenuWebObject.setNameGroup(familiesMenuCursor.getString(1));
                if (!TextUtils.isEmpty(familiesMenuCursor.getString(2))){
                    String[] arrayFams = familiesMenuCursor.getString(2).split(";");
                    List<String> listFamsItems = new ArrayList<>();
                    for (int x = 0; x < arrayFams.length;x++){
                        listFamsItems.add(arrayFams[x]);
                    }
                    familyMenuWebObject.setListFamilies(listFamsItems);
                }
                listFamMenuWeb.add(familyMenuWebObject);
            }
            familiesMenuCursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            dbAdapter.closeDB();
        }

    }

    /**
     * Fetches top brands and families from the API; only the families part is kept, and it is
     * appended to listFamiliesTop.
     */
    private void loadBrandsFamilies(){
        Call<BrandFamSubFragList> call = ApiClient.getService().getBrandsFamilies(secret);
        call.enqueue(new Callback<BrandFamSubFragList>() {
            @Override
            public void onResponse(Call<BrandFamSubFragList> call, Response<BrandFamSubFragList> response) {
                // Retrofit delivers this callback on the main thread on Android, so the adapter
                // can be notified directly.
                if (response.isSuccessful()){

                    BrandFamSubFragList objListFam = new BrandFamSubFragList();
                    objListFam.setBrandsTop(response.body().getBrandsTop());
                    objListFam.setFamiliesTop(response.body().getFamiliesTop());

                    // This appends rather than replaces; the clear in onViewCreated is what
                    // prevents duplicates across reloads.
                    listFamiliesTop.addAll(objListFam.getFamiliesTop());

                    topFamiliesAdapter.notifyDataSetChanged();

                } else if (getContext() != null)
                    Toast.makeText(getContext(), "ERROR CARREGAR", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFailure(Call<BrandFamSubFragList> call, Throwable t) {
                // The fragment may be detached by the time the call fails; getContext() is then
                // null and no toast is shown.
                if (getContext() != null)
                    Toast.makeText(getContext(), "ERROR CARREGAR - " + t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Collapse request: every family and web group is marked closed, then a fresh adapter
            // is set on each list so every row re-binds in its closed state.
            if (action.equals( broadcastApp + "closeFamilies.action")) {

                //Atualização da lista de famílias
                for (int x = 0; x < listFamSub.size(); x++) {
                    listFamSub.get(x).setFamOpen(false);
                }
                adapterFams = new CustomListFamiliesAdapter(getContext(), listFamSub);
                mRecyclerListFam.setAdapter(adapterFams);

                for (int x = 0; x < listFamMenuWeb.size(); x++) {
                    listFamMenuWeb.get(x).setGroupOpen(false);
                }
                adapterFamiliesMenuWeb = new CustomListFamiliesMenuWebAdapter(getContext(), listFamMenuWeb);
                mRecyclerViewListFamWebMenu.setAdapter(adapterFamiliesMenuWeb);

            } else if (action.equals(broadcastApp + "unregisterBroadcastFamily.action")) {
                // Lets another component detach this receiver early. Clearing the flag makes the
                // next onStart register it again and keeps onDestroy from unregistering a second
                // time.
                context.unregisterReceiver(broadcastReceiver);
                receiverRegistered = false;
            }
        }
    };
}
