/*
 * Fragment for the product filter panel, with five price-range checkboxes, a name search box,
 * family, web-menu family, brand and top-brand lists read from the local SQLite database, top
 * families fetched from the remote API, and attribute types pushed in by broadcast. It never
 * queries products itself. Each user choice becomes a searchByFilter broadcast whose typeFilter
 * extra says which filter changed: 6 for price, 5 for name, 4 for reset, 3 for attributes. Every
 * action name is prefixed with the app_name_broadcast string. Handlers share state in fields: the
 * current price range, the ticked box, the last search text and a flag that suppresses one pending
 * name search. The name box is debounced by a three-second CountDownTimer that each keystroke
 * restarts, and incoming broadcasts, handled only while resumed, collapse lists, clear filters,
 * supply attribute types or request an attribute search.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetTypesAttributes.Attributes;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetTypesAttributes.TypesAttributes;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandFamSubFrag.BrandFamSubFragList;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandFamSubFrag.BrandFamSubFragObj;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandObjectTop;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.FamilyMenuWebObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.FamilyObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterBrand.CustomListBrandAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterBrandTops.CustomListBrandTopsAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterFam.CustomListFamiliesAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterMenuFamiliesWeb.CustomListFamiliesMenuWebAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTopBrandsFamilies.CustomTopBrandsFamiliesAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTypesAttributes.CustomListTypesAttributesAdapter;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityFilter extends Fragment {
    /**
     * Section headers. The brand pair and the family pair are each shown one at a time in
     * onViewCreated, depending on whether top brands or web-menu groups were loaded.
     */
    LinearLayout linear_toolbar_fam, linear_toolbar_brandTops, linear_toolbar_brand, linear_toolbar_famWeb,
            linear_toolbar_typeAttributes;
    /**
     * Five mutually exclusive price buckets wired in setCheckBoxes; at most one is ticked, and
     * active records which.
     */
    CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5;
    TextView tv_price_low, tv_price_max;
    TextView mTextViewFind, mTextViewTitleFam, mTextViewTitleBrand, mTextViewTypeAttributes, mTextViewTitleFamWeb;
    RecyclerView mRecyclerListFam, mRecyclerListTopFams, mRecyclerViewListFamWebMenu, mRecyclerListBrands, mRecyclerViewBrandsTop, mRecyclerListTypeAttributes;
    Button buttonResetFilters;
    LinearLayout layout_close_filter;
    ImageView img_arrow_expand_fam, img_arrow_expand_brands, img_arrow_expand_famWeb, img_arrow_expand_typeAttributes;
    ImageView mImageViewCloseFilter;
    /**
     * Passed as the only argument of getBrandsFamilies in loadBrandsFamilies; nothing else in this
     * class reads it.
     */
    String secret = "YOUR_API_SECRET"; //CHAVE DA API
    /**
     * Backing lists are handed to the adapters by reference, so rows appended later, as
     * loadBrandsFamilies does for listFamiliesTop, show up after notifyDataSetChanged.
     * listTypeAttributes is instead replaced wholesale by the updateListTypeAttributes broadcast.
     */
    List<FamilyObject> listFamSub = new ArrayList<>();
    List<FamilyMenuWebObject> listFamMenuWeb = new ArrayList<>();
    List<BrandObject> listBrand = new ArrayList<>();
    List<BrandObjectTop> listBrandTops = new ArrayList<>();
    List<TypesAttributes> listTypeAttributes = new ArrayList<>();
    List<BrandFamSubFragObj> listFamiliesTop = new ArrayList<>();
    CustomListFamiliesAdapter adapterFams;
    CustomTopBrandsFamiliesAdapter topFamiliesAdapter;
    CustomListFamiliesMenuWebAdapter adapterFamiliesMenuWeb;
    CustomListBrandAdapter adapterBrands;
    CustomListTypesAttributesAdapter adapterTypeAttributes;
    CustomListBrandTopsAdapter adapterBrandsTops;
    RangeSeekBar rangeSeekBarPrice;
    /**
     * Debounce timer for the name search; null until the first text change, and each start
     * replaces the reference.
     */
    CountDownTimer timer = null;
    /**
     * Prefix for every broadcast action sent or received here, read from a string resource in
     * onViewCreated and empty until then.
     */
    String broadcastApp = "";
    /**
     * Price range sent with every search from sendCallBack; 0 to 100000 is the state with no price
     * box ticked.
     */
    Float maxValue = 100000f, minValue = 0f;
    /**
     * active is the ticked price box, 1 to 5, or 0 for none; controllerClickButton guards the
     * reset handler; blockOpenFilter, when 1, makes the next finished timer skip its search;
     * typeFilter is the filter kind sent by sendCallBack, 6 after a price click and 5 after a name
     * search.
     */
    Integer active = 0, controllerClickButton = 0, blockOpenFilter = 0,  typeFilter = 0;
    /**
     * Last text seen by the search watcher, so an edit that leaves the text as it was starts no
     * timer.
     */
    String oldText = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; view lookups and listeners are set up in onViewCreated, once
        // the view exists.
        return inflater.inflate(R.layout.layout_filter_container, container, false);
    }

    /**
     * Sends two broadcasts one after the other: openProdsFrag first, then searchByFilter carrying
     * the current typeFilter, the search text and the price range.
     */
    private void sendCallBack() {
        Intent intent = new Intent(broadcastApp + "openProdsFrag.action");
        getActivity().sendBroadcast(intent);
        Intent intentChange = new Intent(broadcastApp + "searchByFilter.action");
        intentChange.putExtra("typeFilter", typeFilter);
        intentChange.putExtra("nameProd", mTextViewFind.getText().toString());
        intentChange.putExtra("maxValue", maxValue);
        intentChange.putExtra("minValue", minValue);
        getActivity().sendBroadcast(intentChange);
    }

    /**
     * Makes the five boxes act like radio buttons that can also be turned off. A click on a box
     * other than the active one ticks only that box, records its range and sends a price search. A
     * click on the active box goes to uncheckPriceBox instead.
     */
    private void setCheckBoxes() {
        checkBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Box 1 covers 0 to 5. The others are unticked by hand because nothing groups
                // these CheckBoxes.
                if (active != 1) {
                    active = 1;
                    checkBox1.setChecked(true);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                    minValue = 0f;
                    maxValue = 5f;
                    typeFilter = 6;
                    sendCallBack();
                } else {
                    // The click itself has already toggled this box to unchecked, so only the
                    // stored range needs resetting before sending.
                    uncheckPriceBox();
                }
            }
        });
        checkBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (active != 2) {
                    active = 2;
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(true);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                    minValue = 5f;
                    maxValue = 10f;
                    typeFilter = 6;
                    sendCallBack();
                } else {
                    uncheckPriceBox();
                }
            }
        });
        checkBox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a first click on box 3 sends minValue 10 and maxValue 20 with
                // typeFilter 6; a second click sends 0 and 100000.
                if (active != 3) {
                    active = 3;
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(true);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                    minValue = 10f;
                    maxValue = 20f;
                    typeFilter = 6;
                    sendCallBack();
                } else {
                    uncheckPriceBox();
                }
            }
        });
        checkBox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (active != 4) {
                    active = 4;
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(true);
                    checkBox5.setChecked(false);
                    minValue = 20f;
                    maxValue = 50f;
                    typeFilter = 6;
                    sendCallBack();
                } else {
                    uncheckPriceBox();
                }
            }
        });
        checkBox5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (active != 5) {
                    active = 5;
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(true);
                    // The top bucket ends at 10000, below the 100000 used when no box is ticked.
                    minValue = 50f;
                    maxValue = 10000f;
                    typeFilter = 6;
                    sendCallBack();
                } else {
                    uncheckPriceBox();
                }
            }
        });
    }

    /**
     * Looks up every view, fills the local lists synchronously from SQLite, attaches the adapters,
     * chooses which brand and family sections to show from what was loaded, then installs the
     * click and text listeners. The loads come before the adapters and before the size checks
     * further down, which read the lists they fill.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before any broadcast is sent or received; onResume, which registers the
        // receiver under this prefix, runs after this method.
        broadcastApp = getActivity().getResources().getString(R.string.app_name_broadcast);
        linear_toolbar_fam = view.findViewById(R.id.linear_toolbar_fam);
        linear_toolbar_brandTops = view.findViewById(R.id.linear_toolbar_brandTops);
        linear_toolbar_brand = view.findViewById(R.id.linear_toolbar_brand);
        linear_toolbar_famWeb = view.findViewById(R.id.linear_toolbar_famWeb);
        linear_toolbar_typeAttributes = view.findViewById(R.id.linear_toolbar_typeAttributes);
        checkBox1 = view.findViewById(R.id.checkBox1);
        checkBox2 = view.findViewById(R.id.checkBox2);
        checkBox3 = view.findViewById(R.id.checkBox3);
        checkBox4 = view.findViewById(R.id.checkBox4);
        checkBox5 = view.findViewById(R.id.checkBox5);
        layout_close_filter = view.findViewById(R.id.layout_close_filter);
        img_arrow_expand_fam = view.findViewById(R.id.img_arrow_expand_fams);
        img_arrow_expand_famWeb = view.findViewById(R.id.img_arrow_expand_famWeb);
        img_arrow_expand_brands = view.findViewById(R.id.img_arrow_expand_brands);
        img_arrow_expand_typeAttributes = view.findViewById(R.id.img_arrow_expand_typeAttributes);
        // Safe to call before the remaining views are found, because the box listeners only read
        // them when clicked, by which time all fields are assigned.
        setCheckBoxes();
        mTextViewFind = view.findViewById(R.id.textFind);
        mImageViewCloseFilter = view.findViewById(R.id.img_close_filters);
        mTextViewTitleFam = view.findViewById(R.id.txt_title_family);
        mTextViewTitleFamWeb = view.findViewById(R.id.txt_title_familyWeb);
        mTextViewTitleBrand = view.findViewById(R.id.txt_title_brand);
        mTextViewTypeAttributes = view.findViewById(R.id.txt_title_typeAttributes);
        tv_price_low = view.findViewById(R.id.tv_price_low);
        tv_price_max = view.findViewById(R.id.tv_price_max);
        rangeSeekBarPrice = view.findViewById(R.id.rangeSeekBarPrice);

        mRecyclerListFam = view.findViewById(R.id.recycler_view_expandable_families);
        mRecyclerListTopFams = view.findViewById(R.id.recycler_view_expandable_families_top);
        mRecyclerViewListFamWebMenu = view.findViewById(R.id.recycler_view_expandable_familiesWeb);
        mRecyclerListBrands = view.findViewById(R.id.recycler_view_expandable_brands);
        mRecyclerViewBrandsTop = view.findViewById(R.id.recycler_view_expandable_brandTop);
        mRecyclerListTypeAttributes = view.findViewById(R.id.recycler_view_expandable_typeAttributes);
        // Top families are fetched only when this config flag is 1. Otherwise the grid is hidden
        // and listFamiliesTop stays empty.
        if (UtilConfigs.IS_FAMILY_TOP_ACTIVE == 1) {
            mRecyclerListTopFams.setVisibility(View.VISIBLE);
            listFamiliesTop.clear();
            // Asynchronous: the Retrofit callback runs later on the main thread, after
            // topFamiliesAdapter is assigned below. It appends to the list that adapter already
            // holds.
            loadBrandsFamilies();
        } else {
            mRecyclerListTopFams.setVisibility(View.GONE);
        }
        // Cleared first because these fields outlive the view. If the view is created again,
        // loading would otherwise append duplicate rows.
        listFamSub.clear();
        listFamMenuWeb.clear();
        listBrand.clear();
        listBrandTops.clear();
        loadFamilies();
        loadFamiliesMenuWeb();
        loadBrands();
        loadBrandsTop();
        adapterFams = new CustomListFamiliesAdapter(getContext(), listFamSub);
        mRecyclerListFam.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerListFam.setAdapter(adapterFams);
        topFamiliesAdapter = new CustomTopBrandsFamiliesAdapter(getContext(), listFamiliesTop, 1);
        // Three columns for top families; top brands below use four.
        mRecyclerListTopFams.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerListTopFams.setAdapter(topFamiliesAdapter);
        adapterFamiliesMenuWeb= new CustomListFamiliesMenuWebAdapter(getContext(), listFamMenuWeb);
        mRecyclerViewListFamWebMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewListFamWebMenu.setAdapter(adapterFamiliesMenuWeb);
        adapterBrands = new CustomListBrandAdapter(getContext(), listBrand);
        mRecyclerListBrands.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerListBrands.setAdapter(adapterBrands);
        adapterBrandsTops = new CustomListBrandTopsAdapter(getContext(), listBrandTops);
        mRecyclerViewBrandsTop.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerViewBrandsTop.setAdapter(adapterBrandsTops);
        adapterTypeAttributes = new CustomListTypesAttributesAdapter(getContext(), listTypeAttributes);
        mRecyclerListTypeAttributes.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerListTypeAttributes.setAdapter(adapterTypeAttributes);

        // Initial state: the family arrow points up and the brand list is collapsed. The plain
        // family list's visibility is decided just below.
        img_arrow_expand_fam.setImageResource(R.drawable.ic_arrow_up);
        mRecyclerListBrands.setVisibility(View.GONE);
        // When any top brands exist, the top-brand section replaces the plain brand header.
        if (listBrandTops.size() > 0) {
            linear_toolbar_brandTops.setVisibility(View.VISIBLE);
            linear_toolbar_brand.setVisibility(View.GONE);
        } else {
            linear_toolbar_brandTops.setVisibility(View.GONE);
            linear_toolbar_brand.setVisibility(View.VISIBLE);
        }
        // The same choice for families: with any web-menu groups loaded, the web-menu list is
        // shown and the plain family list hidden, otherwise the reverse.
        if (listFamMenuWeb.size() > 0) {
            linear_toolbar_famWeb.setVisibility(View.VISIBLE);
            linear_toolbar_fam.setVisibility(View.GONE);
            mRecyclerListFam.setVisibility(View.GONE);
            mRecyclerViewListFamWebMenu.setVisibility(View.VISIBLE);
        } else {
            linear_toolbar_famWeb.setVisibility(View.GONE);
            linear_toolbar_fam.setVisibility(View.VISIBLE);
            mRecyclerListFam.setVisibility(View.VISIBLE);
            mRecyclerViewListFamWebMenu.setVisibility(View.GONE);
        }

        // Each of the four section titles toggles its list between VISIBLE and GONE and swaps the
        // arrow to match: up when open, down when closed.
        mTextViewTitleBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecyclerListBrands.getVisibility() == View.VISIBLE) {
                    mRecyclerListBrands.setVisibility(View.GONE);
                    img_arrow_expand_brands.setImageResource(R.drawable.ic_arrow_down);
                } else {
                    mRecyclerListBrands.setVisibility(View.VISIBLE);
                    img_arrow_expand_brands.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });
        mTextViewTitleFam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecyclerListFam.getVisibility() == View.VISIBLE) {
                    mRecyclerListFam.setVisibility(View.GONE);
                    img_arrow_expand_fam.setImageResource(R.drawable.ic_arrow_down);
                } else {
                    mRecyclerListFam.setVisibility(View.VISIBLE);
                    img_arrow_expand_fam.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });
        mTextViewTitleFamWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecyclerViewListFamWebMenu.getVisibility() == View.VISIBLE) {
                    mRecyclerViewListFamWebMenu.setVisibility(View.GONE);
                    img_arrow_expand_famWeb.setImageResource(R.drawable.ic_arrow_down);
                } else {
                    mRecyclerViewListFamWebMenu.setVisibility(View.VISIBLE);
                    img_arrow_expand_famWeb.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });
        mTextViewTypeAttributes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRecyclerListTypeAttributes.getVisibility() == View.VISIBLE) {
                    mRecyclerListTypeAttributes.setVisibility(View.GONE);
                    img_arrow_expand_typeAttributes.setImageResource(R.drawable.ic_arrow_down);
                } else {
                    mRecyclerListTypeAttributes.setVisibility(View.VISIBLE);
                    img_arrow_expand_typeAttributes.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });
        layout_close_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sends openFilters.action; closing the panel is left to whoever handles it.
                Intent intent = new Intent(broadcastApp + "openFilters.action");
                getActivity().sendBroadcast(intent);
            }
        });
        // Seeded with the current text so the watcher's first comparison has a baseline.
        oldText = mTextViewFind.getText().toString();
        mTextViewFind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke cancels any pending search, so only the last change in a
                // three-second window triggers one.
                cancelTimer();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A timer starts only when the text really differs from oldText. Setting the same
                // value starts none, and neither does the reset path, which clears oldText first.
                if (!oldText.equals(mTextViewFind.getText().toString())) {
                    oldText = mTextViewFind.getText().toString();
                    startTime();
                }
            }
        });
        buttonResetFilters = view.findViewById(R.id.buttonResetFilters);
        buttonResetFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-entry guard, set and cleared within the same call on the UI thread.
                if (controllerClickButton == 0) {
                    controllerClickButton = 1;
                    // Collapses the brand list, clears the open flags of every brand, family and
                    // web-menu row, and gives each list a fresh adapter so no row stays expanded.
                    mRecyclerListBrands.setVisibility(View.GONE);
                    img_arrow_expand_brands.setImageResource(R.drawable.ic_arrow_down);
                    for (int i = 0; i < listBrand.size(); i++) {
                        listBrand.get(i).setBrandOpen(false);
                    }
                    adapterBrands = new CustomListBrandAdapter(getContext(), listBrand);
                    mRecyclerListBrands.setAdapter(adapterBrands);
                    for (int i = 0; i < listFamSub.size(); i++) {
                        listFamSub.get(i).setFamOpen(false);
                    }
                    adapterFams = new CustomListFamiliesAdapter(getContext(), listFamSub);
                    mRecyclerListFam.setAdapter(adapterFams);
                    for (int i = 0; i < listFamMenuWeb.size(); i++) {
                        listFamMenuWeb.get(i).setGroupOpen(false);
                    }
                    adapterFamiliesMenuWeb = new CustomListFamiliesMenuWebAdapter(getContext(), listFamMenuWeb);
                    mRecyclerViewListFamWebMenu.setAdapter(adapterFamiliesMenuWeb);
                    // The attribute section is hidden, but listTypeAttributes keeps its contents
                    // until the next updateListTypeAttributes broadcast.
                    linear_toolbar_typeAttributes.setVisibility(View.GONE);
                    mRecyclerListTypeAttributes.setVisibility(View.GONE);
                    // Cleared before setText so the watcher sees no change and starts no timer.
                    // Without this, a name search would follow the reset three seconds later.
                    oldText = "";
                    mTextViewFind.setText("");
                    active = 0;
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                    minValue = 0f;
                    maxValue = 100000f;
                    // Only searchByFilter is sent, without openProdsFrag, and it carries no name
                    // or price extras.
                    Intent intent = new Intent(broadcastApp + "searchByFilter.action");
                    intent.putExtra("typeFilter", 4); //Sem filtros
                    getActivity().sendBroadcast(intent);
                    controllerClickButton = 0;
                }

            }
        });
    }

    /**
     * Resets the price state and sends it. typeFilter keeps its last value, which is 6 after any
     * price click. The boxes are not touched, since the caller's click already unchecked the one
     * that was active.
     */
    private void uncheckPriceBox() {
        active = 0;
        minValue = 0f;
        maxValue = 100000f;
        sendCallBack();
    }


    /**
     * Starts a fresh 3000 ms timer; the 100 ms ticks do nothing and only onFinish matters.
     * Example: typing a letter at 0 ms and another at 1200 ms cancels the first timer, and the
     * search goes out at about 4200 ms.
     */
    private void startTime() {
        timer = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                this.cancel();
                // The flag is cleared only here, after a timer finishes, so it stays set until
                // some timer runs out. removePriceFilters sets it only when its clear starts a
                // timer.
                if (blockOpenFilter == 0) {
                    // A name search is sent with the current text and whatever price range is
                    // currently set.
                    typeFilter = 5;
                    sendCallBack();
                }
                blockOpenFilter = 0;
            }
        }.start();
    }

    /**
     * Stops a pending search; does nothing before the first timer exists.
     */
    private void cancelTimer() {
        if (timer != null)
            timer.cancel();
    }



    /**
     * Reads brand names from column 0 of the brands query into listBrand. An exception is logged
     * and stops the loop, leaving the rows already added; the database is closed in every case.
     */
    private void loadBrands() {
        DBAdapter db = new DBAdapter(getContext());
        try {
            db.openDB();
            Cursor cursor = db.selectFromBrands();
            while (cursor.moveToNext()) {
                BrandObject ob = new BrandObject();
                ob.setBrandName(cursor.getString(0));
                listBrand.add(ob);
            }
            cursor.close();
        } catch (Exception exc) {
            Log.d("Exception:", "" + exc);
        } finally {
            db.closeDB();
        }
    }

    /**
     * Top brands take their name from column 1 and their photo from column 2; the same error
     * handling as loadBrands applies.
     */
    private void loadBrandsTop() {
        DBAdapter db = new DBAdapter(getContext());
        try {
            db.openDB();
            Cursor cursor = db.selectFromBrandsTops();
            while (cursor.moveToNext()) {
                BrandObjectTop ob = new BrandObjectTop();
                ob.setName(cursor.getString(1));
                ob.setPhoto(cursor.getString(2));
                listBrandTops.add(ob);
            }
            cursor.close();
        } catch (Exception exc) {
            Log.d("Exception:", "" + exc);
        } finally {
            db.closeDB();
        }
    }

    /**
     * Family names come from column 1; the same error handling as loadBrands applies.
     */
    private void loadFamilies() {
        DBAdapter db = new DBAdapter(getContext());
        try {
            db.openDB();
            Cursor cursor = db.selectFromFamilies();
            while (cursor.moveToNext()) {
                FamilyObject ob = new FamilyObject();
                ob.setFamilyName(cursor.getString(1));
                listFamSub.add(ob);
            }
            cursor.close();
        } catch (Exception exc) {
            Log.d("Exception:", "" + exc);
        } finally {
            db.closeDB();
        }
    }

    /**
     * Each row gives a group name in column 1 and, in column 2, its families separated by
     * semicolons. Example: "a;b;c" becomes a, b, c, and because String.split drops trailing empty
     * parts, "a;b;" gives a, b. A null or empty column leaves the group's family list unset.
     * Errors print a stack trace rather than logging.
     */
    private void loadFamiliesMenuWeb() {
        DBAdapter db = new DBAdapter(getContext());
        try {
            db.openDB();
            Cursor cursor = db.selectFromFamiliesWeb();
            FamilyMenuWebObject famObject;
            while (cursor.moveToNext()) {
                famObject = new FamilyMenuWebObject();
                famObject.setNameGroup(cursor.getString(1));
                if (!TextUtils.isEmpty(cursor.getString(2))) {
                    String[] list = cursor.getString(2).split(";");
                    List<String> newList = new ArrayList<>();
                    for (int i = 0; i < list.length; i++) {
                        newList.add(list[i]);
                    }
                    famObject.setListFamilies(newList);
                }
                listFamMenuWeb.add(famObject);
            }
            cursor.close();
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            db.closeDB();
        }
    }


    /**
     * Fetches top brands and families from the API, but only the families part is added to
     * listFamiliesTop before the grid adapter is refreshed. Unsuccessful responses and failures
     * show a toast only while the fragment still has a context.
     */
    private void loadBrandsFamilies() {
        Call<BrandFamSubFragList> call = ApiClient.getService().getBrandsFamilies(secret);
        call.enqueue(new Callback<BrandFamSubFragList>() {
            @Override
            public void onResponse(Call<BrandFamSubFragList> call, Response<BrandFamSubFragList> response) {
                if (response.isSuccessful()) {
                    BrandFamSubFragList objectResponse = new BrandFamSubFragList();
                    objectResponse.setBrandsTop(response.body().getBrandsTop());
                    objectResponse.setFamiliesTop(response.body().getFamiliesTop());
                    listFamiliesTop.addAll(objectResponse.getFamiliesTop());
                    topFamiliesAdapter.notifyDataSetChanged();
                } else {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "ERROR CARREGAR", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BrandFamSubFragList> call, Throwable t) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "ERROR CARREGAR - " + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Hides the soft keyboard for the window of the activity's focused view and does nothing when
     * nothing is focused. It is static and not called from this class.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * One receiver handles all six registered actions. focusEdit is tested on its own; the other
     * five form an else-if chain, so an intent runs at most one of those branches.
     */
    BroadcastReceiver broadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(broadcastApp + "focusEdit.action")) {
                // Ignored unless this config flag is 1. A type of 1 focuses the search box and
                // asks for the keyboard; any other value, including a missing extra read as 0,
                // clears focus.
                if (UtilConfigs.FILTER_NAME_FOCUS == 1) {
                    Integer type = intent.getIntExtra("type", 0);
                    if (type == 1) {
                        mTextViewFind.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mTextViewFind, InputMethodManager.SHOW_IMPLICIT);
                    } else {
                        mTextViewFind.clearFocus();
                    }
                }
            }
            if (action.equals(broadcastApp + "closeBrands.action")) {
                // Collapses whichever brand section is in use. The plain list is hidden and its
                // open flags cleared; the top-brand grid is only rebuilt with a fresh adapter.
                if (linear_toolbar_brand.getVisibility() == View.VISIBLE) {
                    mRecyclerListBrands.setVisibility(View.GONE);
                    for (int i = 0; i < listBrand.size(); i++) {
                        listBrand.get(i).setBrandOpen(false);
                    }
                    adapterBrands = new CustomListBrandAdapter(getContext(), listBrand);
                    mRecyclerListBrands.setAdapter(adapterBrands);
                } else {
                    adapterBrandsTops = new CustomListBrandTopsAdapter(getContext(), listBrandTops);
                    mRecyclerViewBrandsTop.setAdapter(adapterBrandsTops);
                }
            } else if (action.equals(broadcastApp + "closeFamilies.action")) {
                // Resets the open flags of both family lists, then shows the plain list and hides
                // the web-menu one, whichever was visible before.
                mRecyclerListFam.setVisibility(View.VISIBLE);
                for (int i = 0; i < listFamSub.size(); i++) {
                    listFamSub.get(i).setFamOpen(false);
                }
                adapterFams = new CustomListFamiliesAdapter(getContext(), listFamSub);
                mRecyclerListFam.setAdapter(adapterFams);
                mRecyclerViewListFamWebMenu.setVisibility(View.GONE);
                for (int i = 0; i < listFamMenuWeb.size(); i++) {
                    listFamMenuWeb.get(i).setGroupOpen(false);
                }
                adapterFamiliesMenuWeb = new CustomListFamiliesMenuWebAdapter(getContext(), listFamMenuWeb);
                mRecyclerViewListFamWebMenu.setAdapter(adapterFamiliesMenuWeb);
            } else if (action.equals(broadcastApp + "removePriceFilters.action")) {
                Integer typeClean = intent.getIntExtra("typeClean", 0);
                // typeClean 6 clears only the price state and sends no search; any other value
                // clears the name text instead.
                if (typeClean == 6) {
                    active = 0;
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                    minValue = 0f;
                    maxValue = 100000f;
                } else {
                    // Set before setText, when the text is not already empty, so that the timer
                    // started by this text change finishes without sending a search.
                    if (!oldText.isEmpty()) {
                        blockOpenFilter = 1;
                    }
                    // Example: with oldText "gel" the flag becomes 1 and the emptied text starts a
                    // timer. Three seconds later onFinish skips the search and resets the flag to
                    // 0.
                    mTextViewFind.setText("");
                }
            } else if (action.equals(broadcastApp + "updateListTypeAttributes.action")) {
                // The list reference is replaced rather than filled, so a new adapter is built on
                // it; an empty list hides the attribute section.
                listTypeAttributes = (List<TypesAttributes>) intent.getSerializableExtra("listTypesAttributes");
                if (listTypeAttributes.size() > 0) {
                    linear_toolbar_typeAttributes.setVisibility(View.VISIBLE);
                    mRecyclerListTypeAttributes.setVisibility(View.VISIBLE);
                    adapterTypeAttributes = new CustomListTypesAttributesAdapter(getContext(), listTypeAttributes);
                    mRecyclerListTypeAttributes.setAdapter(adapterTypeAttributes);
                } else {
                    linear_toolbar_typeAttributes.setVisibility(View.GONE);
                    mRecyclerListTypeAttributes.setVisibility(View.GONE);
                }
            } else if (action.equals(broadcastApp + "setFilterAttributesID.action")) {
                // A ticked attribute asks for the ids of all selected ones, as FilterAttributesFrag answers.
                String ids = "";
                // Example: selected ids 4 and 9 give "4,9"; with none selected, an empty string is
                // sent.
                for (TypesAttributes type : listTypeAttributes)
                    for (Attributes attribute : type.getListAttributes())
                        if (attribute.isSelected()) ids += (ids.isEmpty() ? "" : ",") + attribute.getId();
                Intent search = new Intent(broadcastApp + "searchByFilter.action");
                search.putExtra("attributesID", ids);
                search.putExtra("typeFilter", 3);
                getActivity().sendBroadcast(search);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // From API 33, registerReceiver takes an export flag, and RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps from reaching this receiver. Older versions are registered
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Each action is a separate registration of the same receiver, all removed by the
            // single unregisterReceiver call in onPause.
            getActivity().registerReceiver(broadcast, new IntentFilter(this.broadcastApp + "closeBrands.action"), Context.RECEIVER_NOT_EXPORTED);
            getActivity().registerReceiver(broadcast, new IntentFilter(this.broadcastApp + "closeFamilies.action"), Context.RECEIVER_NOT_EXPORTED);
            getActivity().registerReceiver(broadcast, new IntentFilter(this.broadcastApp + "removePriceFilters.action"), Context.RECEIVER_NOT_EXPORTED);
            getActivity().registerReceiver(broadcast, new IntentFilter(this.broadcastApp + "focusEdit.action"), Context.RECEIVER_NOT_EXPORTED);
            getActivity().registerReceiver(broadcast, new IntentFilter(this.broadcastApp + "updateListTypeAttributes.action"), Context.RECEIVER_NOT_EXPORTED);
            getActivity().registerReceiver(broadcast, new IntentFilter(this.broadcastApp + "setFilterAttributesID.action"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broadcast, new IntentFilter(this.broadcastApp + "closeBrands.action"));
            getActivity().registerReceiver(broadcast, new IntentFilter(this.broadcastApp + "closeFamilies.action"));
            getActivity().registerReceiver(broadcast, new IntentFilter(this.broadcastApp + "removePriceFilters.action"));
            getActivity().registerReceiver(broadcast, new IntentFilter(this.broadcastApp + "focusEdit.action"));
            getActivity().registerReceiver(broadcast, new IntentFilter(this.broadcastApp + "updateListTypeAttributes.action"));
            getActivity().registerReceiver(broadcast, new IntentFilter(this.broadcastApp + "setFilterAttributesID.action"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with onResume, so the receiver only acts while the fragment is
        // resumed. Cancelling the timer stops a pending name search from firing while paused.
        getActivity().unregisterReceiver(this.broadcast);
        cancelTimer();
    }
}
