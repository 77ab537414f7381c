/*
 * Shows two four-column grids, top families and top brands, filled from one asynchronous API
 * request. The fragment owns the lists and hands the two top lists to their adapters once the view
 * exists. The request callback then refills those same list objects in place and notifies the
 * adapters. A section title is hidden when its list comes back empty, and tapping either "other"
 * label sends a broadcast whose action is the app's broadcast prefix followed by
 * openFilters.action.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.BrandsFamilies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandFamSubFrag.BrandFamSubFragList;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandFamSubFrag.BrandFamSubFragObj;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.BrandsFamilies.TopBrandsFamilies.TopBrandsFamiliesAdapter;
import es.welreria.farmaciareig_ecomm.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrandsFamiliesFragment extends Fragment {
    /**
     * Set in onAttach, which runs before onViewCreated, so it is ready when the adapters and click
     * listeners are built and when the request callback shows a toast.
     */
    private Context mContext;
    private TextView mTxtOtherFamilies;
    private TextView mTxtOtherBrands;
    //TOP BRANDS
    private TextView mTxtBrandsTops;
    private RecyclerView mListTopBrands;

    private TextView mTxtFamsTop;
    private RecyclerView mListTopFamilies;

    private TopBrandsFamiliesAdapter topBrandsAdapter;
    private TopBrandsFamiliesAdapter topFamiliesAdapter;

    /**
     * The adapters keep references to these exact list objects, so the lists must be cleared and
     * refilled, never reassigned, or the grids would keep showing the old lists.
     */
    private List<BrandFamSubFragObj> listBrandsTop = new ArrayList();
    private List<BrandFamSubFragObj> listBrandsOther = new ArrayList();
    private List<BrandFamSubFragObj> listFamiliesTop = new ArrayList();
    private List<BrandFamSubFragObj> listFamiliesOther = new ArrayList();

    // Configuración
    private String secret = "YOUR_API_SECRET";

    /**
     * Filled from the app_name_broadcast string in onViewCreated; it prefixes every broadcast
     * action this screen sends, so a receiver has to listen for the same full action string.
     */
    private String broadcastApp = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_brands_families, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        broadcastApp = getResources().getString(R.string.app_name_broadcast);
        mTxtOtherFamilies = view.findViewById(R.id.txt_other_families);
        mTxtOtherBrands = view.findViewById(R.id.txt_other_brands);

        //Top brands
        mTxtBrandsTops = view.findViewById(R.id.txt_title_brand_top);
        mListTopBrands = view.findViewById(R.id.recycler_list_top_brands);

        //Top families
        mTxtFamsTop = view.findViewById(R.id.txt_title_family_top);
        mListTopFamilies = view.findViewById(R.id.recycler_list_top_families);
        
        //Adapters
        topFamiliesAdapter = new TopBrandsFamiliesAdapter(mContext, listFamiliesTop, 1);

        //Recyclers
        mListTopFamilies.setLayoutManager(new GridLayoutManager(mContext, 4));
        mListTopFamilies.setAdapter(topFamiliesAdapter);

        topBrandsAdapter = new TopBrandsFamiliesAdapter(mContext, listBrandsTop, 2);

        //RecyclerVIEW TOP MARCAS
        mListTopBrands.setLayoutManager(new GridLayoutManager(mContext, 4));
        mListTopBrands.setAdapter(topBrandsAdapter);

        // Called only after both adapters are attached, so the callback can notify them; the
        // request runs asynchronously and the grids stay empty until it answers.
        loadBrandsFamilies();

        mTxtOtherFamilies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both labels send the same action with no extras, so a receiver cannot tell which
                // one was tapped.
                mContext.sendBroadcast(new Intent(broadcastApp + "openFilters.action"));
            }
        });

        mTxtOtherBrands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.sendBroadcast(new Intent(broadcastApp + "openFilters.action"));

            }
        });

    }

    /**
     * Fetches top brands and top families in one call, passing the configured secret; Retrofit on
     * Android delivers the callback on the main thread, which is why views and adapters are
     * touched directly there.
     */
    private void loadBrandsFamilies() {
        String securepassword = secret;

        Call<BrandFamSubFragList> call = ApiClient.getService()
                .getBrandsFamilies(securepassword);

        call.enqueue(new Callback<BrandFamSubFragList>() {
            @Override
            public void onResponse(Call<BrandFamSubFragList> call, Response<BrandFamSubFragList> response) {
                if (response.isSuccessful()) {
                    BrandFamSubFragList brandFamSubFragList = new BrandFamSubFragList();
                    brandFamSubFragList.setBrandsTop(response.body().getBrandsTop());
                    brandFamSubFragList.setFamiliesTop(response.body().getFamiliesTop());

                    // Clearing first makes a repeated load replace the earlier results instead of
                    // appending duplicates.
                    listFamiliesTop.clear();
                    listBrandsTop.clear();
                    listFamiliesTop.addAll(brandFamSubFragList.getFamiliesTop());
                    listBrandsTop.addAll(brandFamSubFragList.getBrandsTop());

                    // An empty list hides only its title, so no heading sits over an empty grid;
                    // the grid itself stays attached.
                    if (listFamiliesTop.size() > 0) {
                        mTxtFamsTop.setVisibility(View.VISIBLE);
                    } else {
                        mTxtFamsTop.setVisibility(View.GONE);

                    }

                    if (listBrandsTop.size() > 0) {
                        mTxtBrandsTops.setVisibility(View.VISIBLE);
                    } else {
                        mTxtBrandsTops.setVisibility(View.GONE);

                    }
                    // Needed because the lists were changed in place; without it the RecyclerViews
                    // would keep their old item counts.
                    topFamiliesAdapter.notifyDataSetChanged();
                    topBrandsAdapter.notifyDataSetChanged();


                } else {
                    // A response outside the 2xx range leaves the lists unchanged and only shows a
                    // short message.
                    Toast.makeText(mContext, "ERROR CARREGAR", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BrandFamSubFragList> call, Throwable t) {
                Toast.makeText(mContext, "ERROR CARREGAR - " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
