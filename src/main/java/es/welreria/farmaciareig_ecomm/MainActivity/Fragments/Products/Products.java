/*
 * Shows a paged two-column grid of products loaded from the REST service, narrowed by filters that
 * arrive as in-app broadcasts. The receiver updates the stored `*_old` filter fields and the list
 * of filter chips. It then sets `clearListProds` and calls `getDataFiltered`, which restarts
 * paging at offset zero. `getDataFiltered` sends the stored filters with `nextProds` as the offset
 * through Retrofit. Its callback appends the results, advances the offset, fills the subfamily
 * strip and may re-broadcast attribute types. Scrolling to the end repeats the same request for
 * the next page. `onActivityCreated` binds the views and runs the first fetch before it registers
 * the receiver, and `onDestroy` unregisters it.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetProductsListFilter.GetProductsListFilter;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandFamSubFrag.BrandFamSubFragObj;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.FilterWidget;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ProductObject;
import es.welreria.farmaciareig_ecomm.ConnectionDetector.ConnectionDetector;
import es.welreria.farmaciareig_ecomm.Functions.MessagesAlert;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.FilterWidget.FilterWidgetAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ListViewDouble.ProductRecyclerAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.SubFamiliesFilter.SubFamiliesAdapter;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.Requests.SQLiteRequests;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A {@link Fragment} that lists products and applies the filters
 * received by broadcast.
 */
public class Products extends Fragment {
    /**
     * Set only when the host activity implements `OnFragmentInteractionListener`; otherwise it
     * stays null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Context kept from `onAttach`, used for connectivity checks, the user level lookup and the
     * broadcasts sent from the network callback.
     */
    private Context mContext;
    //PinKey
    String secret = "YOUR_API_SECRET";
    //SQlite
    SQLiteRequests functions = new SQLiteRequests();
    //lista de produtos
    private List<ProductObject> mListProds = new ArrayList<>();
    /**
     * Subfamilies shown in the horizontal strip; the code mutates this list and then notifies
     * `subFamAdapter`, and its size decides whether the strip appears when the grid is scrolled to
     * the top.
     */
    private List<BrandFamSubFragObj> mListSubFam = new ArrayList<>();
    /**
     * Active filter chips shown by `mWidgetAdapter`; the brand, family, price and name
     * `FilterWidget` fields are reused and removed before being added again, so one instance is
     * not listed twice.
     */
    private List<FilterWidget> mFilterWidgets = new ArrayList<>();
    //GridLayoutManager for listView
    private GridLayoutManager mGridLayoutManager;
    //Adapter and recycler view
    private ProductRecyclerAdapter adapter;
    //Adapter and recycler view mRecyclerWidget
    private FilterWidgetAdapter mWidgetAdapter;
    //has the user got to the bottom of the list
    private int gotToBottom = 0;
    /**
     * When 1, the next `getDataFiltered` call empties the product list and resets the offset; the
     * receiver sets it and `getDataFiltered` clears it.
     */
    private int clearListProds = 0;
    //count for nextItens
    private int nextProds = 0;
    //UI elements
    private RecyclerView mRecyclerListProds;
    private SubFamiliesAdapter subFamAdapter;
    /**
     * Visible while a product request is in flight and hidden in both network callbacks.
     */
    ProgressBar progressBar;
    RecyclerView mRecyclerSubFam;
    TextView tv_noInternet;
    //filter widgets
    private FilterWidget family = new FilterWidget(), brand = new FilterWidget(), price = new FilterWidget(), filterWidgetNameProd = new FilterWidget();
    // Filter Dialog
    AlertDialog.Builder mBuilder;
    View mView;
    /**
     * Filter dialog built in `loadUIElements` from the `dialog_filtros` layout.
     */
    AlertDialog dialog5;
    //Attributes
    String broadcastApp, lastSearch = "", typeSearch_old, typeSearchOrder_old, brand_old = "", family_old = "", subfamily_old = "", attributesID_old = "";
    int filterProdPromo_old = 0;
    /**
     * 200 is the stored "no upper limit" maximum: `getDataFiltered` sends 100000 in its place, and
     * clearing or removing the price filter restores 200.
     */
    Float maxValue_old = (float) 200;
    Float minValue_old = (float) 0;
    //otherValues
    RecyclerView mRecyclerWidget;
    FrameLayout mFilterLayout;
    /**
     * Set when brand, family or all filters change, and consumed once by the next successful
     * response to re-broadcast the attribute types.
     */
    boolean changeFilterAttributes = false;
    private boolean hasBackPressed;
    /**
     * Mirrors `setMenuVisibility`; it gates the auto-open of the filters in `onResume` and the
     * empty-result alert.
     */
    private boolean menuVisible;

    public Products() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host implementing the interface is kept as listener; the context is kept in
        // either case.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Views are looked up later through `getView()` in `loadUIElements`, which depends on this
     * layout already being returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_products, container, false);
    }

    /**
     * Runs after `onCreateView`, so `getView()` is non-null for `loadUIElements`; any exception
     * during setup is reported rather than thrown.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            broadcastApp = getResources().getString(R.string.app_name_broadcast);
            //load UI elements
            loadUIElements();
        } catch (Exception e) {
            String modelDevice = Build.MODEL;
            String androidVersion = Build.VERSION.SDK_INT + "";
            String manufacturer = Build.MANUFACTURER;
            String className = getClass().getName();
            // Drops an inner-class suffix, so `a.b.Products$1` becomes `a.b.Products`.
            String classe = className.contains("$") ? className.substring(0, className.indexOf("$")) : className;
            // Sends device model, manufacturer, SDK level and class with the exception text
            // through `MessagesAlert`.
            new MessagesAlert().sendErrorServer("App:"+ getResources().getString(R.string.app_name)+" Device:" + modelDevice + " Manufacturer:"+ manufacturer +" AndroidVersion:"+ androidVersion + " Class:" + classe, e + "");
        }

        //register the filter receivers
        ContextCompat.registerReceiver(getActivity(), broadcast_products, new IntentFilter(broadcastApp + "searchByFilter.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The same receiver is registered for both actions and tells them apart by action in
        // `onReceive`. `RECEIVER_NOT_EXPORTED` limits it to broadcasts from this app.
        ContextCompat.registerReceiver(getActivity(), broadcast_products, new IntentFilter(broadcastApp + "removeFilterWidget.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        //open the filters on init
        if (menuVisible) {
            //check if there are filters already applied
            if(mRecyclerWidget.getVisibility() == View.GONE && UtilConfigs.SHOW_FILTERS_WHEN_NO_FILTER_APLLY == 1 && !Util.HAS_RETURN_PRODS) {
                // Asks the host to open the filter panel when no filter chip is shown, the config
                // flag is 1 and `Util.HAS_RETURN_PRODS` is false.
                Intent intent = new Intent(broadcastApp + "openFilters.action");
                getActivity().sendBroadcast(intent);
            }

            // `userLevel` holds the level used by the last request, so a changed level triggers a
            // new request with the stored filters.
            if (!userLevel.equals(functions.getUserLevel(mContext))) checkData();
        }
        // Reset on every resume, so the flag affects only one resume.
        Util.HAS_RETURN_PRODS = false;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        this.menuVisible = menuVisible;
    }


    @Override
    public void onDestroy() {
        // One `unregisterReceiver` removes both filters registered for `broadcast_products` in
        // `onActivityCreated`.
        getActivity().unregisterReceiver(broadcast_products);
        super.onDestroy();
    }


    //Load all UI
    private void loadUIElements() {
        //Dialog Filters
        mBuilder = new AlertDialog.Builder(getActivity());
        // Inflated without a parent because the view is handed to the dialog builder.
        mView = getLayoutInflater().inflate(R.layout.dialog_filtros, null);
        mBuilder.setView(mView);
        dialog5 = mBuilder.create();
        //progressBar
        progressBar = getView().findViewById(R.id.product_progressBar);
        //GridView For items
        mGridLayoutManager = new GridLayoutManager(mContext, 2);
        // The code mutates `mListProds` and then calls `notifyDataSetChanged` on this adapter.
        adapter = new ProductRecyclerAdapter(getActivity(), mListProds);
        mRecyclerListProds = (RecyclerView) getView().findViewById(R.id.recycler_list_prods);
        mRecyclerListProds.setLayoutManager(mGridLayoutManager);
        mRecyclerListProds.setAdapter(adapter);
        //widget UI
        mWidgetAdapter = new FilterWidgetAdapter(getActivity(), mFilterWidgets);
        mRecyclerWidget = (RecyclerView) getView().findViewById(R.id.recycler_widgets_filters);
        mRecyclerWidget.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerWidget.setAdapter(mWidgetAdapter);
        //BrandFamSubFrag
        subFamAdapter = new SubFamiliesAdapter(mContext, mListSubFam);
        mRecyclerSubFam = (RecyclerView) getView().findViewById(R.id.recycler_subfam);
        mRecyclerSubFam.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerSubFam.setAdapter(subFamAdapter);
        //No internet TV
        tv_noInternet = (TextView) getView().findViewById(R.id.tv_noInternet);
        //filters layout
        mFilterLayout = (FrameLayout) getView().findViewById(R.id.frame_layout_filter);

        //detect bottom list
        detectBottomList();
        //action click tv_noInternet
        click_tv_noInternet();
        //Get data on start
        checkData();

    }

    //reload products if user change credentials
    String userLevel = "type1";

    /**
     * Retry handler: it restores the grid and fetches again when connected; otherwise it shows the
     * no-internet dialog.
     */
    private void click_tv_noInternet() {
        tv_noInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIfUserHasInternet()) {
                    tv_noInternet.setVisibility(View.GONE);
                    mRecyclerListProds.setVisibility(View.VISIBLE);
                    checkData();
                } else {
                    alertNoInternet();
                }
            }
        });
    }


    /**
     * Offset of the last request sent; `getDataFiltered` skips a request for the same non-zero
     * offset, and `onFailure` resets it to 0 so that page can be tried again.
     */
    int lastNextProducts = 0;

    private void detectBottomList() {
        mRecyclerListProds.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //hide sub familie
                if (mGridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && mListSubFam.size() > 0)
                    mRecyclerSubFam.setVisibility(View.VISIBLE);
                else mRecyclerSubFam.setVisibility(View.GONE);

                // `canScrollVertically(1)` is false at the end of the list; requiring the idle
                // state fires one request per scroll stop, and `gotToBottom` 1 stops loading after
                // an empty first page.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && gotToBottom == 0) {
                    if (checkIfUserHasInternet())
                        getDataFiltered(lastSearch, brand_old, family_old, subfamily_old, attributesID_old, minValue_old, maxValue_old, typeSearch_old, typeSearchOrder_old, filterProdPromo_old);
                    else alertNoInternetScroll();
                }
            }
        });
    }


    //check if there is internet connection
    private void checkData() {
        // First load and retry path: fetch with the stored filters, or swap the grid for the
        // no-internet text.
        if (checkIfUserHasInternet())
            getDataFiltered(lastSearch, brand_old, family_old, subfamily_old, attributesID_old, minValue_old, maxValue_old, typeSearch_old, typeSearchOrder_old, filterProdPromo_old);
        else {
            mRecyclerListProds.setVisibility(View.GONE);
            tv_noInternet.setVisibility(View.VISIBLE);
        }
    }

    //alert if there is no internet connection when load activity
    private void alertNoInternet() {
        ConnectionDetector cd = new ConnectionDetector(getContext());
        // Connectivity is checked again, so the dialog appears only while still disconnected; its
        // button only dismisses it.
        if (!cd.isConnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.title_alert_noserver_title);
            builder.setMessage(R.string.noInternet).setCancelable(false).setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    /**
     * 0 means no scroll alert shown yet, 1 shown and 2 dismissed; nothing sets it back to 0, so
     * the alert appears at most once per fragment instance.
     */
    int alertNoInternetScrollController = 0;

    //alet if there is no internet connection when scrolling
    private void alertNoInternetScroll() {
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (!cd.isConnected() && alertNoInternetScrollController == 0) {
            alertNoInternetScrollController = 1;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.title_alert_noserver_title);
            builder.setMessage(R.string.noInternet).setCancelable(false).setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    alertNoInternetScrollController = 2;
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    //test is user has internet connection
    private boolean checkIfUserHasInternet() {
        // Every fetch path calls this first; it returns the `ConnectionDetector` result.
        ConnectionDetector cd = new ConnectionDetector(mContext);
        if (!cd.isConnected())
            return false;
        else return true;
    }





    /**
     * Every caller passes the stored `_old` fields, so the arguments are always the current filter
     * state; `showPetshop` receives `filterProdPromo_old`.
     */
    private void getDataFiltered(String searchString, String brand, String list_cat, String sub_cat, String filterID, double minValue, double maxValue, String filter, String sort, int showPetshop) {
        progressBar.setVisibility(View.VISIBLE);
        // Records the level sent with this request; `onResume` compares against it.
        userLevel = functions.getUserLevel(mContext);
        //Search_products
        if (clearListProds == 1) {
            nextProds = 0;
            mListProds.clear();
            adapter.notifyDataSetChanged();
        }
        clearListProds = 0;
        //Name of prod

        if (TextUtils.isEmpty(family_old) && TextUtils.isEmpty(brand_old))  mRecyclerSubFam.setVisibility(View.GONE);
        double maxValueMax = maxValue;
        // Example: a stored maximum of 200 is sent as 100000, while 150 is sent unchanged.
        if (maxValueMax == 200) maxValueMax = 100000;
        // A null subfamily is sent as an empty string.
        String subCategory = TextUtils.isEmpty(sub_cat) ? "" : sub_cat;

        //skip a repeated request for the same page
        if(nextProds != 0 && lastNextProducts != 0 && nextProds == lastNextProducts) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        lastNextProducts = nextProds;

        // Sends the key, user level, two fixed values, the filters and the `nextProds` offset; the
        // callback runs after the response arrives.
        Call<GetProductsListFilter> getProductsListFilterCall = ApiClient.getService().getProductsListFilter(secret, userLevel, "1", "", searchString, brand, minValue, maxValueMax, list_cat, subCategory, filter, sort, showPetshop, filterID, nextProds);
        getProductsListFilterCall.enqueue(new Callback<GetProductsListFilter>() {
            @Override
            public void onResponse(Call<GetProductsListFilter> call, Response<GetProductsListFilter> response) {
                progressBar.setVisibility(View.GONE);
                // Only HTTP 200 changes the list; other codes just hide the progress bar.
                if (response.code() == 200) {
                    GetProductsListFilter getProductsListApi = response.body();
                    // An empty first page sets `gotToBottom` to stop scroll loading until a filter
                    // broadcast resets it. The alert appears only while the fragment is visible.
                    // An empty later page falls to the else branch and adds nothing.
                    if (getProductsListApi.getProductObject().size() == 0 && mListProds.size() == 0) {
                        gotToBottom = 1;
                        if (menuVisible) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(R.string.server_maintain_waring);
                            builder.setMessage(R.string.no_more_data).setCancelable(false).setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                    } else {

                        //List of Sub Families
                        if (getProductsListApi.getListSubFam().size() > 0 && TextUtils.isEmpty(subfamily_old) && mListProds.size() == 0) {
                            mListSubFam.clear();
                            mRecyclerSubFam.setVisibility(View.VISIBLE);
                            mListSubFam.addAll(getProductsListApi.getListSubFam());
                            subFamAdapter.notifyDataSetChanged();

                        } else if (getProductsListApi.getListSubFam().size() == 0)
                            mRecyclerSubFam.setVisibility(View.GONE);
                        // The offset advances by the count received, so the next page starts after
                        // the items already shown.
                        nextProds += getProductsListApi.getProductObject().size();
                        mListProds.addAll(getProductsListApi.getProductObject());
                        adapter.notifyDataSetChanged();
                    }

                    //attributes
                    if (TextUtils.isEmpty(attributesID_old) && changeFilterAttributes) {
                        changeFilterAttributes = false;
                        //show hide atritbutes
                        Intent intent = new Intent(broadcastApp + "showHideAttribites.action");
                        intent.putExtra("type", getProductsListApi.getListTypesAttributes().size() <= 0 ? 0 : 1);
                        mContext.sendBroadcast(intent);
                        //update attributes
                        intent = new Intent(broadcastApp + "updateListTypeAttributes.action");
                        intent.putExtra("listTypesAttributes", (Serializable) getProductsListApi.getListTypesAttributes());
                        mContext.sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetProductsListFilter> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Allows the same offset to be requested again on the next scroll or retry.
                lastNextProducts = 0;
                Log.e("teste", "" + t);
            }
        });
    }




    BroadcastReceiver broadcast_products = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // `typeFilter` chooses which stored filter changes: 1 brand, 2 family, 3 attributes, 4
            // clear all, 5 name and sort, 6 price.
            if (action.equals(broadcastApp + "searchByFilter.action")) {
                //Search_products
                clearListProds = 1;
                // Any filter change restarts paging and re-enables loading at the bottom.
                gotToBottom = 0;
                String attributesID, subFamilyName, extraFilter, nameProd, typeSearch, typeSearchOrder;
                int filterProdPromo;
                float maxValue, minValue;
                int typeFilter;
                attributesID = intent.getStringExtra("attributesID");
                subFamilyName = intent.getStringExtra("subFamilyName");
                extraFilter = intent.getStringExtra("extraFilter");
                nameProd = intent.getStringExtra("nameProd") != null ? intent.getStringExtra("nameProd") : "";
                typeSearch = intent.getStringExtra("typeSearch");
                typeSearchOrder = intent.getStringExtra("typeSearchOrder");
                filterProdPromo = intent.getIntExtra("filterProdPromo", 0);
                // Defaults to -1 when the extra is missing; only the price branch uses it.
                maxValue = intent.getFloatExtra("maxValue", -1);
                minValue = intent.getFloatExtra("minValue", 0);
                typeFilter = intent.getIntExtra("typeFilter", 0);

                //filterBrands
                if (typeFilter == 1) {
                    changeFilterAttributes = true;
                    mFilterWidgets.remove(brand);
                    attributesID_old = "";
                    brand_old = extraFilter;
                    brand.setID(1);
                    brand.setFilterText(brand_old);
                    mFilterWidgets.add(brand);
                }
                //filterFamily
                else if (typeFilter == 2) {
                    changeFilterAttributes = true;
                    mFilterWidgets.remove(family);
                    attributesID_old = "";
                    // An empty extra keeps the previous family, so only the subfamily changes. The
                    // chip reads "A-B" for family A and subfamily B, or just "A" without one.
                    family_old = TextUtils.isEmpty(extraFilter) ? family_old : extraFilter;
                    subfamily_old = subFamilyName;
                    family.setID(2);
                    family.setFilterText(family_old + (!TextUtils.isEmpty(subfamily_old) ? ("-" + subfamily_old) : ""));
                    mFilterWidgets.add(family);
                }
                //attributes
                else if (typeFilter == 3) {
                    // Attribute changes add no chip; only the attribute IDs sent change.
                    attributesID_old = attributesID;
                }
                //Clear all filters
                else if (typeFilter == 4) {
                    // Restores every stored filter to its initial value and hides the chip strip.
                    changeFilterAttributes = true;
                    lastSearch = "";
                    brand_old = "";
                    family_old = "";
                    subfamily_old = "";
                    attributesID_old = "";
                    typeSearch_old = "";
                    typeSearchOrder_old = "";
                    filterProdPromo_old = 0;
                    minValue_old = (float) 0;
                    maxValue_old = (float) 200;
                    mRecyclerWidget.setVisibility(View.GONE);
                    mFilterWidgets.clear();
                } else if (typeFilter == 5) {
                    // Null sort extras become empty, and "Relevance" maps both sort fields to
                    // empty.
                    typeSearch = typeSearch == null ? "" : typeSearch;
                    typeSearchOrder = typeSearchOrder == null ? "" : typeSearchOrder;
                    filterProdPromo_old = filterProdPromo;
                    typeSearch_old = typeSearch.equals("Relevance") ? "" : typeSearch;
                    typeSearchOrder_old = typeSearch.equals("Relevance") ? "" : typeSearchOrder;

                    // The name chip changes only when the text changes; an empty text removes it
                    // without adding a new one.
                    if (!lastSearch.equals(nameProd)) {
                        mFilterWidgets.remove(filterWidgetNameProd);
                        lastSearch = nameProd;
                        if (!TextUtils.isEmpty(lastSearch)) {
                            filterWidgetNameProd.setID(5);
                            filterWidgetNameProd.setFilterText(lastSearch);
                            mFilterWidgets.add(filterWidgetNameProd);
                        }
                    }
                } else if (typeFilter == 6) {
                    // Example: min 10 and max 50 give the chip "10.0€ ... 50.0€"; a max of 100000
                    // stores the range but shows no chip.
                    mFilterWidgets.remove(price);
                    minValue_old = minValue;
                    maxValue_old = maxValue;
                    if (maxValue_old != 100000) {
                        price.setID(6);
                        price.setFilterText(minValue_old + "€ ... " + maxValue_old + "€");
                        mFilterWidgets.add(price);
                    }
                }

                mWidgetAdapter.notifyDataSetChanged();

                // Shows the strip once it has chips; only clear-all hides it in this branch.
                if (mFilterWidgets.size() > 0 && mRecyclerWidget.getVisibility() == View.GONE)
                    mRecyclerWidget.setVisibility(View.VISIBLE);

                // `clearListProds` was set above, so this fetch starts from offset 0 with the
                // updated state.
                getDataFiltered(lastSearch, brand_old, family_old, subfamily_old, attributesID_old, minValue_old, maxValue_old, typeSearch_old, typeSearchOrder_old, filterProdPromo_old);
            } else if (action.equals(broadcastApp + "removeFilterWidget.action")) {
                // `mFilterWidgets` is not modified in this branch; the strip hides only if the
                // list is already empty.
                clearListProds = 1;
                gotToBottom = 0;
                FilterWidget filterWidget = (FilterWidget) intent.getSerializableExtra("removeWidget");
                // A missing extra returns early, but `clearListProds` is already set, so the next
                // fetch still starts over.
                if (filterWidget == null) return;
                //brand
                if (filterWidget.getID() == 1) {
                    changeFilterAttributes = true;
                    brand_old = "";
                    subfamily_old = "";
                    attributesID_old = "";
                }
                //family
                else if (filterWidget.getID() == 2) {
                    changeFilterAttributes = true;
                    family_old = "";
                    subfamily_old = "";
                    attributesID_old = "";
                }
                //nameProd
                else if (filterWidget.getID() == 5) {
                    lastSearch = "";
                }
                //price
                else if (filterWidget.getID() == 6) {
                    // Restores the default range, which `getDataFiltered` sends as no upper limit.
                    minValue_old = (float) 0;
                    maxValue_old = (float) 200;
                }

                if (mFilterWidgets.size() == 0) mRecyclerWidget.setVisibility(View.GONE);

                getDataFiltered(lastSearch, brand_old, family_old, subfamily_old, attributesID_old, minValue_old, maxValue_old, typeSearch_old, typeSearchOrder_old, filterProdPromo_old);


            }
        }
    };

    /**
     * Callback the host activity may implement; `onAttach` keeps it only when it does.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
