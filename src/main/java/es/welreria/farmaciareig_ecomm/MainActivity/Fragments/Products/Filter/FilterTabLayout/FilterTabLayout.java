/*
 * Builds the product filter panel: four filter pages (families, brands, types, price) in a pager
 * that cannot be swiped, plus a name search field, a promotions checkbox, sort-by buttons and a
 * reset button. The panel talks to the rest of the app only through broadcasts limited to this
 * app's package, whose action names start with the app's broadcast prefix. Every search change
 * ends in sendCallBack, which reads the current text, sort fields and checkbox and broadcasts
 * them. Typed text waits two seconds after the last edit before that send, while sort clicks, the
 * checkbox and the keyboard action send at once. The receiver is registered in onResume and
 * removed in onPause, so incoming actions are only handled while the fragment is resumed.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTabLayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTabLayout.FilterTabAdapter.FilterTabAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.SwipeMainActivity.CustomViewPager;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTabLayout.Tabs.FilterAttributesFrag;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTabLayout.Tabs.FilterBrandFrag;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTabLayout.Tabs.FilterFamilyFrag;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTabLayout.Tabs.FilterPriceFrag;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

/**
 * Holds no search results itself; it only gathers filter state and broadcasts it, and reacts to
 * broadcasts from the tab pages and other screens.
 */
public class FilterTabLayout extends Fragment {
    FilterTabAdapter mFilterAdapter;
    CustomViewPager mFilterPager;
    TabLayout       mFilterTab;
    TextView        mTextViewFind;
    LinearLayout    mLayoutCloseFilter,mLayoutTypeSearch, mLayoutTypeSearchOrder, mLayoutRelevance, mLayoutName, mLayoutPrice,
                    mLayoutAsc, mLayoutDesc;
    CheckBox        mCheckPromo;
    /**
     * The four page fragments are created with the field, so the same instances are handed to the
     * adapter each time the view is created.
     */
    Fragment        mFilterFam = new FilterFamilyFrag();
    Fragment        mFilterAttributes = new FilterAttributesFrag();
    Fragment        mFilterBrand = new FilterBrandFrag();
    Fragment        mFilterPrice = new FilterPriceFrag();
    Button          buttonResetFilters;
    /**
     * Pending debounce timer for the search text; null until the first edit, then it keeps the
     * last started timer even after it has finished.
     */
    CountDownTimer  timer = null;
    /**
     * oldText is the last text seen by the watcher, so callbacks that leave the text unchanged are
     * ignored; typeSearch and typeSearchOrder are the sort field and direction strings sent in
     * every search broadcast.
     */
    String          oldText = "", typeSearch = "", typeSearchOrder = "", broadcastApp = "";
    /**
     * When blockOpenFilter is 1, the next debounced or keyboard-triggered search is skipped and
     * the flag goes back to 0; filterProdPromo is cleared on reset, but the broadcast reads the
     * checkbox directly.
     */
    Integer         blockOpenFilter = 0, controllerClickButton = 0, filterProdPromo = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_filter_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Variable global de la app
        broadcastApp = getActivity().getResources().getString(R.string.app_name_broadcast);

        mLayoutCloseFilter          = view.findViewById(R.id.layout_close_filter);
        mLayoutTypeSearch           = view.findViewById(R.id.linear_layout_typeSearch);
        mLayoutTypeSearchOrder      = view.findViewById(R.id.linear_layout_typeSearch_order);
        mLayoutRelevance            = view.findViewById(R.id.linear_layout_relevance);
        mLayoutName                 = view.findViewById(R.id.linear_layout_name);
        mLayoutPrice                = view.findViewById(R.id.linear_layout_price);
        mLayoutAsc                  = view.findViewById(R.id.linear_layout_asc);
        mLayoutDesc                 = view.findViewById(R.id.linear_layout_desc);
        mCheckPromo                 = view.findViewById(R.id.check_promo);
        mFilterTab                  = view.findViewById(R.id.filter_tablayout);
        mFilterPager                = view.findViewById(R.id.filter_tablayout_viewPager);
        mTextViewFind               = view.findViewById(R.id.textFind);
        buttonResetFilters          = view.findViewById(R.id.buttonResetFilters);

        // A limit of 4 is more than the three neighbours any page can have among four pages, so
        // all tab fragments stay alive while the user switches tabs.
        mFilterPager.setOffscreenPageLimit(4);
        // Linked before the adapter is set; the tabs are built from the adapter's titles once
        // setAdapter runs, so getTabAt below finds all four tabs.
        mFilterTab.setupWithViewPager(mFilterPager);

        // Pages are added in a fixed order that sets the tab indexes used everywhere else: 0
        // families, 1 brands, 2 types (attributes), 3 price.
        mFilterAdapter = new FilterTabAdapter(getFragmentManager(), 1);
        mFilterAdapter.addFragment(mFilterFam, getString(R.string.families));
        mFilterAdapter.addFragment(mFilterBrand, getString(R.string.brands2));
        mFilterAdapter.addFragment(mFilterAttributes, "TIPOS");
        mFilterAdapter.addFragment(mFilterPrice, getString(R.string.price2));

        mFilterPager.setAdapter(mFilterAdapter);
        // Swiping is turned off, so pages change only through the tab strip or the tab selections
        // made in code.
        mFilterPager.setPagingEnabled(false);

        // Starts in the relevance state: the ascending/descending row is hidden and the relevance
        // button is tinted as selected, while typeSearch is still empty until a button is clicked.
        mLayoutTypeSearchOrder.setVisibility(View.GONE);
        mLayoutRelevance.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackTypeSearchSelected)));
        setTypeSearchSelected();
        // Le quito la tab de atributos al inicio
        mFilterTab.getTabAt(2).view.setVisibility(View.GONE);
        // The configured tab number counts from 1, so FILTER_TAB = 1 selects index 0 (families)
        // and FILTER_TAB = 4 selects price.
        mFilterTab.getTabAt(UtilConfigs.FILTER_TAB - 1).select();

        // Seeds oldText with whatever the field shows after layout, so the first watcher callback
        // compares against real content.
        oldText = mTextViewFind.getText().toString();

        mLayoutCloseFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the panel is left to whoever listens for the open/close action; the
                // fragment only broadcasts it.
                Intent intent = new Intent(broadcastApp + "openFilters.action");
                intent.setPackage(getActivity().getPackageName());
                getActivity().sendBroadcast(intent);
            }
        });

        mTextViewFind.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Next action searches at once and cancels any pending debounce, so
                // the same text is not sent twice two seconds later.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (blockOpenFilter == 0) {
                        sendCallBack();
                    }
                    // The block flag is cleared whether or not it stopped this send, so it skips
                    // at most one search.
                    blockOpenFilter = 0;
                    cancelTimer();
                    return true;
                }
                return false;
            }
        });

        mTextViewFind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit cancels the running countdown, so only the timer started after the
                // last edit can fire, which gives the two-second debounce.
                cancelTimer();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText with the same content, or any callback that leaves the text unchanged,
                // stops here and neither searches nor starts a timer.
                if(!oldText.equals(mTextViewFind.getText().toString())){
                    oldText = mTextViewFind.getText().toString();
                    // A field whose whole content is a single newline is treated like pressing
                    // Next: it searches immediately instead of waiting for the timer.
                    if(s.toString().equals("\n")){
                        if(blockOpenFilter == 0){
                            sendCallBack();
                        }
                        blockOpenFilter = 0;
                        cancelTimer();
                    }else{
                        startTime();
                    }
                }
            }
        });

        mCheckPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCallBack();
            }
        });

        buttonResetFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set to 1 before the broadcasts and set back to 0 at the end of the
                // same click.
                if (controllerClickButton == 0) {
                    controllerClickButton = 1;
                    Intent intent1 = new Intent(broadcastApp + "closeFamilies.action");
                    intent1.setPackage(getContext().getPackageName());
                    getContext().sendBroadcast(intent1);
                    Intent intent2 = new Intent(broadcastApp + "closeBrands.action");
                    intent2.setPackage(getContext().getPackageName());
                    getContext().sendBroadcast(intent2);
                    Intent intent3 = new Intent(broadcastApp + "removePriceFilters.action");
                    intent3.setPackage(getContext().getPackageName());
                    getContext().sendBroadcast(intent3);

                    // oldText is emptied before setText(""), so the watcher finds the old and new
                    // text equal and starts no timer; the explicit broadcast below does the
                    // refresh instead.
                    oldText = "";
                    typeSearch = "";
                    typeSearchOrder = "";
                    filterProdPromo = 0;
                    mTextViewFind.setText("");

                    mCheckPromo.setChecked(false);
                    mLayoutTypeSearchOrder.setVisibility(View.GONE);
                    mLayoutRelevance.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackTypeSearchSelected)));
                    mLayoutName.setBackgroundColor(getResources().getColor(R.color.colorBackTypeSearch));
                    mLayoutPrice.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackTypeSearch)));

                    // The reset search carries only typeFilter 4 and no name, sort or promotion
                    // extras, unlike the typeFilter 5 search sent by sendCallBack.
                    Intent intent = new Intent(broadcastApp + "searchByFilter.action");
                    intent.putExtra("typeFilter", 4);
                    intent.setPackage(getActivity().getPackageName());
                    getActivity().sendBroadcast(intent);
                    controllerClickButton = 0;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // From Android 14 a receiver registered by context for app-defined actions must declare
        // whether it is exported; NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(broadcastApp + "removePriceFilters.action"), Context.RECEIVER_NOT_EXPORTED);
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(broadcastApp + "focusEdit.action"), Context.RECEIVER_NOT_EXPORTED);
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(broadcastApp + "showHideAttribites.action"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(broadcastApp + "removePriceFilters.action"));
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(broadcastApp + "focusEdit.action"));
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(broadcastApp + "showHideAttribites.action"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceivers();
        // unregisterReceiver removes every filter this receiver was registered with, so one call
        // undoes all three registrations made in onResume.
        getActivity().unregisterReceiver(broadcastReceiver);
        // Cancelling the timer here stops a search queued before the pause from being broadcast
        // while the fragment is not resumed.
        cancelTimer();
    }

    /**
     * Handles three actions: focusing the name field, showing or hiding the types tab, and
     * clearing the name when another screen removes filters.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(broadcastApp + "focusEdit.action")) {
                // Keyboard focus is changed only when the FILTER_NAME_FOCUS setting is 1; the tab
                // check below runs either way.
                if(UtilConfigs.FILTER_NAME_FOCUS == 1){
                    if(intent.getIntExtra("type", 0) == 1){
                        mTextViewFind.requestFocus();
                        final InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mTextViewFind, InputMethodManager.SHOW_IMPLICIT);
                    }else{
                        mTextViewFind.clearFocus();
                    }
                }
                // Whenever focusEdit arrives and the types tab is visible, it is also selected.
                if(mFilterTab.getTabAt(2).view.getVisibility() == View.VISIBLE){
                    mFilterTab.getTabAt(2).select();
                }
            }else if (action.equals(broadcastApp + "showHideAttribites.action")) {
                if(intent.getIntExtra("type", 0) == 1){
                    mFilterTab.getTabAt(2).view.setVisibility(View.VISIBLE);
                }else{
                    // Tab 0 is selected before tab 2 is hidden, so a hidden tab is never left as
                    // the current page.
                    mFilterTab.getTabAt(0).select();
                    mFilterTab.getTabAt(2).view.setVisibility(View.GONE);
                }
            } else if (action.equals(broadcastApp + "removePriceFilters.action")) {
                // Only typeClean 5 clears the name field here; other typeClean values are ignored
                // by this fragment.
                if (intent.getIntExtra("typeClean", 0) == 5) {
                    if (!oldText.isEmpty()) {
                        // Trace with text "abc": the flag becomes 1, setText("") differs from
                        // oldText so the watcher starts a timer, and when it ends the flag blocks
                        // the search and resets to 0. With empty text, setText("") changes
                        // nothing, so no block is set.
                        blockOpenFilter = 1;
                    }
                    mTextViewFind.setText("");
                }
            }
        }
    };

    /**
     * Starts a two-second countdown whose ticks every 100 ms do nothing; only onFinish matters,
     * and it runs the search unless blockOpenFilter is set.
     */
    private void startTime(){
        timer = new CountDownTimer(2000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                cancel();
                // Uses the field's text at the moment the timer ends, not the text at the moment
                // it started, since sendCallBack reads the field.
                if(blockOpenFilter == 0){
                    sendCallBack();
                }
                blockOpenFilter = 0;
            }
        }.start();
    }

    /**
     * Safe to call before any edit because the timer stays null until the first startTime.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Registers click handlers for the sort buttons; each one updates typeSearch or
     * typeSearchOrder, recolours its group so one button looks selected, and searches at once.
     */
    private void setTypeSearchSelected(){
        mLayoutRelevance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSearch = "Relevance";
                mLayoutTypeSearchOrder.setVisibility(View.GONE);

                mLayoutRelevance.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackTypeSearchSelected)));
                mLayoutName.setBackgroundColor(getResources().getColor(R.color.colorBackTypeSearch));
                mLayoutPrice.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackTypeSearch)));

                sendCallBack();
            }
        });

        mLayoutName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSearch = "NAME";
                // Choosing name or price always resets the direction to ASC and shows the
                // direction row with ascending highlighted, whatever direction was chosen before.
                typeSearchOrder = "ASC";
                mLayoutTypeSearchOrder.setVisibility(View.VISIBLE);

                mLayoutName.setBackgroundColor(getResources().getColor(R.color.colorBackTypeSearchSelected));
                mLayoutRelevance.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackTypeSearch)));
                mLayoutPrice.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackTypeSearch)));

                mLayoutAsc.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackTypeSearchSelected)));
                mLayoutDesc.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackTypeSearch)));
                sendCallBack();
            }
        });

        mLayoutPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSearch = "PRICE";
                typeSearchOrder = "ASC";
                mLayoutTypeSearchOrder.setVisibility(View.VISIBLE);

                mLayoutPrice.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackTypeSearchSelected)));
                mLayoutRelevance.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackTypeSearch)));
                mLayoutName.setBackgroundColor(getResources().getColor(R.color.colorBackTypeSearch));

                mLayoutAsc.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackTypeSearchSelected)));
                mLayoutDesc.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackTypeSearch)));
                sendCallBack();
            }
        });

        // The direction buttons change only typeSearchOrder; the current typeSearch is kept, so
        // DESC after PRICE sends PRICE with DESC.
        mLayoutAsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSearchOrder = "ASC";
                mLayoutAsc.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackTypeSearchSelected)));
                mLayoutDesc.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackTypeSearch)));
                sendCallBack();
            }
        });

        mLayoutDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSearchOrder = "DESC";
                mLayoutAsc.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackTypeSearch)));
                mLayoutDesc.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBackTypeSearchSelected)));
                sendCallBack();
            }
        });
    }

    /**
     * Sends two broadcasts in order: first the request to show the products screen, then the
     * search with typeFilter 5 and the current name, sort field, direction and promotion flag.
     */
    private void sendCallBack(){
        Intent intent1 = new Intent(broadcastApp + "openProdsFrag.action");
        intent1.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intent1);

        Intent intent = new Intent(broadcastApp + "searchByFilter.action");
        intent.putExtra("typeFilter", 5);
        intent.putExtra("nameProd", mTextViewFind.getText().toString());
        intent.putExtra("typeSearch", typeSearch);
        intent.putExtra("typeSearchOrder", typeSearchOrder);
        // The promotion flag is read from the checkbox each time as 1 or 0 and does not use the
        // filterProdPromo field.
        intent.putExtra("filterProdPromo", ((mCheckPromo.isChecked()) ? 1 : 0));
        intent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intent);
    }

    /**
     * Sends four unregister actions, one per tab page (attributes, brand, family, price), to any
     * receiver listening for them; nothing here waits for or checks a reply.
     */
    private void unregisterReceivers(){
        Intent intentReceiver_1 = new Intent(broadcastApp + "unregisterBroadcastAttribute.action");
        intentReceiver_1.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intentReceiver_1);

        Intent intentReceiver_2 = new Intent(broadcastApp + "unregisterBroadcastBrand.action");
        intentReceiver_2.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intentReceiver_2);

        Intent intentReceiver_3 = new Intent(broadcastApp + "unregisterBroadcastFamily.action");
        intentReceiver_3.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intentReceiver_3);

        Intent intentReceiver_4 = new Intent(broadcastApp + "unregisterBroadcastPrice.action");
        intentReceiver_4.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intentReceiver_4);
    }
}
