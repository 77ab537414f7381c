/*
 * Shows the products of one product family, picked by the groupMenu position in the starting
 * intent, either one per row in lv or two per row in lvDouble. onCreate reads family names from
 * the local database and sets the toolbar title and theFamilyFilter from them. It then builds the
 * filter dialog and asks the server for that family's brand and subfamily choices, and the first
 * product request starts from that request's callback. The dialog edits pending values, and its
 * apply button copies changed ones into the applied fields that startup, dialog and scroll
 * requests read. Scrolling to the last row fetches the next page, keyed by the last product id and
 * the running count nextProds, while isLoading and the shared footer view mark a request in
 * flight.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.ProductGroup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.FiltersByFamily.FiltersByFamily;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetProductsListFilter.GetProductsListFilter;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.SubFamilyObject;
import es.welreria.farmaciareig_ecomm.ConnectionDetector.ConnectionDetector;
import es.welreria.farmaciareig_ecomm.Functions.SideMenu.Object.SideOption;
import es.welreria.farmaciareig_ecomm.Functions.SideMenu.SideMenu;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ListView.ProductsCustomAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ListView.ProductsDoubleCustomAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Object.ProductsDoubleObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Object.ProductsObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.DetailedShoppingList;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.Requests.SQLiteRequests;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The order of the setup calls matters: family rows must be loaded before the toolbar title and
 * theFamilyFilter are read, and theFamilyFilter must be set before the filter request that the
 * view setup starts.
 */
public class TheProductGroup extends AppCompatActivity {
    private ListView lv;
    private ProductsCustomAdapter adapter;
    private ProductsDoubleCustomAdapter adapterDouble;

    /**
     * Products of the current first page, shown by adapter in lv; its size is what the lv scroll
     * listener compares with the last visible row, and its last element's id is the paging cursor.
     */
    private ArrayList<ProductsObject> theObjects = new ArrayList<>();
    /**
     * Family names in the order the database returns them; position groupMenu-1 names the family
     * this screen shows.
     */
    private ArrayList<SideOption> theObjectsFamilies = new ArrayList<>();
    /**
     * Rows of two products built from theObjects for lvDouble; an odd count ends with a row whose
     * right side is a copy marked with id -1.
     */
    private ArrayList<ProductsDoubleObject> theObjectsDouble = new ArrayList<>();
    private ListView lvDouble;

    /**
     * Brand choices for the brand picker, in server order with an empty entry first whenever the
     * server sent at least one brand.
     */
    private ArrayList<BrandObject> brandObject = new ArrayList<>();
    private ArrayList<SubFamilyObject> subFamilyObject = new ArrayList<>();

    AutoCompleteTextView autoComplete_family;
    AutoCompleteTextView autoComplete_brands;
    AutoCompleteTextView autoComplete_subfamily;
    /**
     * Guards paging: the scroll listeners request a page only while this is false; it is set true
     * before a request and reset to false on each way a request can end.
     */
    public boolean isLoading = false;

    /**
     * minValue and maxValue follow the slider as it moves; the _old pair holds the values last
     * applied and sent to the server, and 200 at the top means no upper limit.
     */
    Float maxValue = 200.0f;
    Float minValue = 0.0f;
    Float maxValue_old = 200.0f;
    Float minValue_old = 0.0f;

    /**
     * 1 selects the paired list lvDouble and 0 selects lv; the grid icons change it at once, but
     * the visible list changes only when the apply button is pressed.
     */
    int controlGrid = 1;
    int lastId = 0;
    /**
     * Applied filter values, compared with the dialog fields on apply and on clear to decide
     * whether a new search is needed.
     */
    String lastSearch = "";
    String brand_old = "";
    String subfamily_old = "";
    /**
     * 0 lets the offline scroll alert show, 1 means that alert is on screen, and 2 means its
     * button was pressed, which blocks paging until the user scrolls back to the second-to-last
     * row and resets it to 0.
     */
    int alertNoInternetScrollController = 0;
    View mView;
    TextView tv_price_low;
    TextView tv_price_max;
    AlertDialog.Builder mBuilder;
    AlertDialog filterDialog;
    RangeSeekBar rangeSeekBarPrice;
    public  Handler mHandler;
    ImageView ic_grid2;
    ImageView ic_grid;
    RelativeLayout rl_clear;
    TextView tv_noInternet;
    RelativeLayout rl_apply;
    EditText textFind;
/**
 * One-based position from the intent extra; 1 selects the first family row, and the same value is
 * handed to SideMenu.
 */
int groupMenu = 0;
    String userLevel = "type1";
    LinearLayout focusController;
    /**
     * Number of products received for the current query, reset to 0 by each first-page request and
     * grown by each page's size; sent as the last argument of the product request.
     */
    int nextProds = 0 ;
    /**
     * Sent as the first argument of every server request in this activity.
     */
    String secret = "YOUR_API_SECRET";
    SQLiteRequests functions = new SQLiteRequests();
    /**
     * Buffers for one appended page, cleared at the start of each retriveMoreDataFiltered call and
     * then handed to the adapters.
     */
    ArrayList<ProductsObject> lst = new ArrayList<>();
    ArrayList<ProductsDoubleObject> lstDouble = new ArrayList<>();
    /**
     * Parallel arrays built by the picker setup: names feed the dropdown adapters and the id
     * arrays hold each name's position.
     */
    String[] allFinalBrandName;
    int[] allFinalBrand_id;
    LinearLayout ll_families,ll_families2;
    String[] allFinalSubfamilyName;
    int[] allFinalSubfamily_id;
    /**
     * Name of the family this screen shows, sent as the family parameter of the filter request and
     * of the product requests.
     */
    String theFamilyFilter = "";

    Toolbar toolbar;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToogle;
    /**
     * Loading row inflated once and shared by both lists; it is added while a request is in flight
     * and removed when the request ends.
     */
    public View ftView;
    /**
     * Set to 1 by apply and clear and to 2 after a page is appended; ThreadGetMoreData chooses its
     * action from it.
     */
    int search = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_product_group);

        // The intent must carry an int extra "groupMenu" between 1 and the number of family rows,
        // because loadUIElements reads row groupMenu-1 of theObjectsFamilies.
        groupMenu = getIntent().getExtras().getInt("groupMenu");
        // Must run before loadUIElements, which reads theObjectsFamilies for the title and for
        // theFamilyFilter; loadUIElements must in turn run before setView, whose filter request
        // sends theFamilyFilter.
        retriveFamilies();

        loadUIElements();
        setView();
    }
    private void retriveFamilies(){
        DBAdapter db = null;
        Cursor c = null;
        try {
            // Cleared first so that reloading the rows does not append a second copy of each
            // family.
            theObjectsFamilies.clear();
            db = new DBAdapter(this);
            db.openDB();

            // get the data in db
            c = db.selectFromFamilies();
            while (c.moveToNext()) {
                // Column 1 of each row is read as the family name; row order decides which family
                // a given groupMenu value selects.
                String name = c.getString(1);

                SideOption ob = new SideOption();
                ob.setText(name);
                theObjectsFamilies.add(ob);
            }
        }catch (Exception e){
            // On an error the list keeps the rows read before it; the finally block closes the
            // cursor and the database either way.
            Log.d("Error db: ", ""+e);
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.closeDB();
            }
        }
    }

    private void setView(){

        // The filter dialog is built once and reused, so its fields keep their last values each
        // time the search action reopens it.
        mBuilder = new AlertDialog.Builder(TheProductGroup.this);
        mView = this.getLayoutInflater().inflate(R.layout.dialog_filtros, null);

        mBuilder.setView(mView);
        filterDialog = mBuilder.create();

        lv = (ListView) findViewById(R.id.mainContent_listView);
        lvDouble = (ListView) findViewById(R.id.mainContent_listView_double);
        // The paired list is shown first, matching the initial controlGrid value of 1.
        lv.setVisibility(View.GONE);
        lvDouble.setVisibility(View.VISIBLE);
        adapter = new ProductsCustomAdapter(this, theObjects);
        adapterDouble = new ProductsDoubleCustomAdapter(this, theObjectsDouble);

        textFind = (EditText) mView.findViewById(R.id.textFind);
        rl_apply = (RelativeLayout) mView.findViewById(R.id.rl_apply);
        tv_noInternet = (TextView) findViewById(R.id.tv_noInternet);
        ic_grid = (ImageView) mView.findViewById(R.id.ic_grid);
        ic_grid2 = (ImageView) mView.findViewById(R.id.ic_grid2);
        rl_clear = (RelativeLayout) mView.findViewById(R.id.rl_clear);

        focusController = (LinearLayout) findViewById(R.id.focusController);

        // These listeners need the dialog views and the lists found above, so they are attached
        // only after those lookups.
        clickIc_grid();
        click_tv_noInternet();
        lvScrollEnd();
        setEditTextChange();
        tv_price_low = (TextView) mView.findViewById(R.id.tv_price_low);
        tv_price_max = (TextView) mView.findViewById(R.id.tv_price_max);
        rangeSeekBarPrice = (RangeSeekBar) mView.findViewById(R.id.rangeSeekBarPrice);
        autoComplete_brands = (AutoCompleteTextView) mView.findViewById(R.id.autoComplete_brands);
        autoComplete_subfamily = (AutoCompleteTextView) mView.findViewById(R.id.autoComplete_subfamily);
        autoComplete_family = (AutoCompleteTextView) mView.findViewById(R.id.autoComplete_family);
        ll_families = (LinearLayout) mView.findViewById(R.id.ll_families);
        // The family pickers stay hidden because the family is fixed by groupMenu and sent from
        // theFamilyFilter.
        ll_families.setVisibility(View.GONE);
        ll_families2 = (LinearLayout) mView.findViewById(R.id.ll_families2);
        ll_families2.setVisibility(View.GONE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One footer view serves both lists, so each add and remove is done on lv and lvDouble
        // together or on the one in use.
        ftView = inflater.inflate(R.layout.listview_footer_view, null);
        // Handler() binds to the looper of the creating thread, which is the main thread here, so
        // its messages reach views on the UI thread.
        mHandler = new Myhandler();
        // Asynchronous: the pickers, the slider and the first product load are set up in its
        // callback, not here.
        getFiltersByFamily();

        click_rl_model_button();

    }

    private void click_rl_model_button(){
        rl_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each pending dialog value that differs from its applied copy is copied across
                // and marks a new search; for example, changing only the slider from 0–200 to
                // 10–50 sets minValue_old to 10 and maxValue_old to 50.
                boolean mSearch = false;
                if (!lastSearch.equals(textFind.getText().toString())){
                    lastSearch = textFind.getText().toString();
                    mSearch = true;
                }
                if (minValue_old.compareTo(minValue)!=0){
                    minValue_old = minValue;
                    mSearch = true;
                }
                if (maxValue_old.compareTo(maxValue)!=0){
                    maxValue_old = maxValue;
                    mSearch = true;
                }
                if (!subfamily_old.equals(autoComplete_subfamily.getText().toString())){
                    subfamily_old = autoComplete_subfamily.getText().toString();
                    mSearch = true;
                }
                if (!brand_old.equals(autoComplete_brands.getText().toString())){
                    brand_old = autoComplete_brands.getText().toString();
                    mSearch = true;
                }
                // The chosen layout is applied even when no filter changed, so switching the grid
                // alone only swaps the visible list and leaves the dialog open.
                if(controlGrid == 1 ){
                    lv.setVisibility(View.GONE);
                    lvDouble.setVisibility(View.VISIBLE);
                }else{
                    lv.setVisibility(View.VISIBLE);
                    lvDouble.setVisibility(View.GONE);
                }
                // With no change the dialog stays open and no request is sent.
                if (mSearch == true){
                    filterDialog.dismiss();
                    search = 1;
                    isLoading = true;
                    // The footer goes on both lists and isLoading is set so scrolling cannot start
                    // a page request while this first page loads.
                    lvDouble.addFooterView(ftView);
                    lv.addFooterView(ftView);
                    // The keyboard is hidden before the focus is cleared, because hideSoftKeyboard
                    // needs the focused view's window token.
                    hideSoftKeyboard(TheProductGroup.this);
                    textFind.clearFocus();
                    // Restarts the result list from offset 0 with the applied values.
                    getDataFiltered(lastSearch,brand_old,theFamilyFilter,subfamily_old,minValue_old,maxValue_old);
                }
            }
        });
        rl_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing searches only if some applied value differs from the defaults: empty
                // text, brand and subfamily, minimum 0 and maximum 200; for example, moving the
                // slider without applying leaves the applied values at their defaults, so nothing
                // happens.
                boolean mSearch = false;
                if (!lastSearch.equals("")){
                    mSearch = true;

                }
                if (minValue_old.compareTo(0.0f)!=0){
                    mSearch = true;

                }
                if (maxValue_old.compareTo(200.0f)!=0){
                    mSearch = true;

                }
                if (!subfamily_old.equals("")){
                    mSearch = true;

                }
                if (!brand_old.equals("")){
                    mSearch = true;

                }

                if (mSearch == true) {
                    filterDialog.dismiss();
                    // Both the applied and the pending values are reset, and the text fields are
                    // emptied so the dialog shows the cleared state.
                    lastSearch = "";
                    textFind.setText("");
                    minValue_old = 0.0f;
                    minValue = 0.0f;
                    maxValue_old = 200.0f;
                    maxValue = 200.0f;
                    subfamily_old = "";
                    autoComplete_subfamily.setText("");
                    brand_old = "";
                    autoComplete_brands.setText("");

                    // Same loading sequence as apply: mark a search, block paging, show the
                    // footer, then request the first page.
                    search = 1;
                    isLoading = true;
                    lvDouble.addFooterView(ftView);
                    lv.addFooterView(ftView);
                    getDataFiltered(lastSearch,brand_old,theFamilyFilter,subfamily_old,minValue_old,maxValue_old);
                }

            }
        });
    }

    private void loadUIElements() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        ((TextView)toolbar.findViewById(R.id.toolbar_title)).setText( theObjectsFamilies.get(groupMenu-1).getText());
        theFamilyFilter = theObjectsFamilies.get(groupMenu-1).getText();


        setSupportActionBar(toolbar);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // This toggle is tied to the toolbar, so it draws the drawer indicator there and opens the
        // drawer from it.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar  ,
                R.string.navigation_drawer_open,  R.string.navigation_drawer_close );

        mDrawerLayout.addDrawerListener( toggle );
        toggle.syncState();

        setupDrawer();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }
    private void setupDrawer() {
        SideMenu side = new SideMenu();

        // Builds the side menu for this screen, passing groupMenu as the current position.
        side.setSideMenu(TheProductGroup.this ,groupMenu);

        mDrawerToogle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            // Invalidating the options menu on open and close makes the system call
            // onCreateOptionsMenu again.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }
        };
        // mDrawerToogle is the toggle kept in a field; onPostCreate and onConfigurationChanged
        // sync it with the drawer state.
        mDrawerToogle.setDrawerIndicatorEnabled(true);

        mDrawerLayout.setDrawerListener(mDrawerToogle);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the indicator after the activity has restored any saved drawer state.
        mDrawerToogle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToogle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed first; only a back press with the drawer closed leaves the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    //////////// filters from server

    private void setSpinnerSubfamily() {
        autoComplete_subfamily.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // The name and position arrays are sized to subFamilyObject, so an empty list gives an
        // empty dropdown.
        allFinalSubfamilyName = new String[subFamilyObject.size()];
        allFinalSubfamily_id = new int[subFamilyObject.size()];
        for (int i = 0; i < subFamilyObject.size(); i++) {
            allFinalSubfamilyName[i] = subFamilyObject.get(i).getSubfamilyName();
            allFinalSubfamily_id[i] = i;
        }

        ArrayAdapter<String> adapter_pax = new ArrayAdapter<String>(TheProductGroup.this, R.layout.spinner_item2, allFinalSubfamilyName);
        autoComplete_subfamily.setAdapter(adapter_pax);

        // Auto complete spinner
        autoComplete_subfamily.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                autoComplete_subfamily.showDropDown();
                autoComplete_subfamily.requestFocus();
                return false;
            }
        });
        // ENTER and NAVIGATE_NEXT hide the keyboard, drop the field's focus and move focus to the
        // apply button.
        autoComplete_subfamily.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        InputMethodManager inputManager = (InputMethodManager) TheProductGroup.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow((null == v.getApplicationWindowToken()) ? null : v
                                        .getApplicationWindowToken(),
                                0);

                        autoComplete_subfamily.clearFocus();
                        rl_apply.requestFocus();
            }

            switch (keyCode) {
                case KeyEvent.KEYCODE_NAVIGATE_NEXT:

                    InputMethodManager inputManager = (InputMethodManager) TheProductGroup.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow((null == v.getApplicationWindowToken()) ? null : v
                                    .getApplicationWindowToken(),
                            0);

                    autoComplete_subfamily.clearFocus();
                    rl_apply.requestFocus();
                    break;
                default:
                    break;
            }
            // Returns true only for these two keys, consuming both their down and up events.
            return keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NAVIGATE_NEXT;
        }
        });
        // Picking an entry hides the keyboard and clears focus, which runs the match check in the
        // focus listener.
        autoComplete_subfamily.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager inputManager = (InputMethodManager)TheProductGroup.this.getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow((null == view.getApplicationWindowToken()) ? null : view.getApplicationWindowToken(),
                        0);


                autoComplete_subfamily.clearFocus();
            }
        });
        // On losing focus the text must exactly match, case included, one of the adapter's current
        // items, or the field is emptied; typing abc when only Abc is listed empties it.
        autoComplete_subfamily.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean hasFocus) {
                if (!hasFocus) {

                    String slectedItem = autoComplete_subfamily.getText().toString();

                    ListAdapter adapter = autoComplete_subfamily.getAdapter();
                    int tot = adapter.getCount();
                    int i;
                    boolean bFound = false;
                    for (i = 0; i < tot; ++i) {
                        if (slectedItem.compareTo(adapter.getItem(i).toString()) == 0) {
                            bFound = true;
                            break;
                        }
                    }
                    if (!bFound)
                        autoComplete_subfamily.setText("");
                }
            }
        });
    }
    private void setSpinnerBrands() {
        // Same setup as the subfamily picker, except that ENTER and NAVIGATE_NEXT only hide the
        // keyboard and clear focus, without moving focus to the apply button.
        allFinalBrandName = new String[brandObject.size()];
        allFinalBrand_id = new int[brandObject.size()];
        for (int i = 0; i < brandObject.size(); i++) {
            allFinalBrandName[i] = brandObject.get(i).getBrandName();
            allFinalBrand_id[i] = i;
        }

        ArrayAdapter<String> adapter_pax = new ArrayAdapter<String>(TheProductGroup.this, R.layout.spinner_item2, allFinalBrandName);
        autoComplete_brands.setAdapter(adapter_pax);

        // Auto complete spinner
        autoComplete_brands.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                autoComplete_brands.showDropDown();
                autoComplete_brands.requestFocus();
                return false;
            }
        });
        autoComplete_brands.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        InputMethodManager inputManager = (InputMethodManager) TheProductGroup.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow((null == v.getApplicationWindowToken()) ? null : v
                                        .getApplicationWindowToken(),
                                0);

                        autoComplete_brands.clearFocus();
                    }

                switch (keyCode) {
                    case KeyEvent.KEYCODE_NAVIGATE_NEXT:

                        InputMethodManager inputManager = (InputMethodManager) TheProductGroup.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow((null == v.getApplicationWindowToken()) ? null : v
                                        .getApplicationWindowToken(),
                                0);

                        autoComplete_brands.clearFocus();
                        break;
                    default:
                        break;
                }
                // Consumes only ENTER and NAVIGATE_NEXT; other keys reach the field as usual.
                return keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NAVIGATE_NEXT;
            }
        });
        // Choosing a brand drops focus so the focus listener checks the text against the list.
        autoComplete_brands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager inputManager = (InputMethodManager)TheProductGroup.this.getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow((null == view.getApplicationWindowToken()) ? null : view.getApplicationWindowToken(),
                        0);


                autoComplete_brands.clearFocus();
            }
        });
        // On losing focus, any text that is not exactly one of the adapter's items, case included,
        // is erased.
        autoComplete_brands.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean hasFocus) {
                if (!hasFocus) {

                    String slectedItem = autoComplete_brands.getText().toString();

                    ListAdapter adapter = autoComplete_brands.getAdapter();
                    int tot = adapter.getCount();
                    int i;
                    boolean bFound = false;
                    for (i = 0; i < tot; ++i) {
                        if (slectedItem.compareTo(adapter.getItem(i).toString()) == 0) {
                            bFound = true;
                            break;
                        }
                    }
                    if (!bFound)
                        autoComplete_brands.setText("");
                }
            }
        });
    }
    private void setRangeSeekBarPrice(){
        // Slider span 0 to 200, matching the default minValue and maxValue, with both thumbs
        // placed at the ends.
        rangeSeekBarPrice.setRange(0, 200, 0.25f);
        rangeSeekBarPrice.setProgress(0f, 200f);
        rangeSeekBarPrice.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Labels show whole euros, formatted with "%.0f".
                tv_price_low.setText( String.format("%.0f", min)+ "€");
                tv_price_max.setText( String.format("%.0f", max)+ "€");

                // Values are rounded to whole units by formatting with "%.0f" and parsing back; a
                // thumb at 37.6 gives "38" and stores 38.0. These are pending values until apply
                // copies them.
                maxValue = Float.parseFloat(String.format("%.0f", max));
                minValue = Float.parseFloat(String.format("%.0f", min));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

    }
    private void getFiltersByFamily(){
        ApiService service = ApiClient.getService();
        // The response fills the brand and subfamily choices and only then starts the first
        // product load through checkData. A non-200 call therefore leaves the screen with no
        // products requested; a failed call sets up empty choices and still runs checkData.
        service.getFiltersByFamily(secret,theFamilyFilter).enqueue(new retrofit2.Callback<FiltersByFamily>() {
            @Override
            public void onResponse(Call<FiltersByFamily> call, Response<FiltersByFamily> response) {
                if (response.code() == 200) {
                    FiltersByFamily resultado = response.body();

                    // The listeners are attached again here; setting them again replaces the
                    // previous ones.
                    clickIc_grid();
                    click_tv_noInternet();
                    lvScrollEnd();
                    setEditTextChange();
                    // An empty brand is added before the first server entry, and a null name
                    // becomes an empty entry; server brands [A, null, B] give ["", "A", "", "B"],
                    // and an empty server list adds nothing.
                    for (int i =0 ;i < resultado.getBrandObject().size();i++){
                        if (i == 0){
                            BrandObject brand= new BrandObject("");

                            brandObject.add(brand);
                        }
                        if (resultado.getBrandObject().get(i).getBrandName() == null){
                            BrandObject brand= new BrandObject("");

                            brandObject.add(brand);
                        }else{
                            BrandObject brand= new BrandObject(resultado.getBrandObject().get(i).getBrandName());
                            brandObject.add(brand);
                        }

                    }
                    // Subfamilies are built the same way: a leading empty entry, and an empty
                    // entry for each null name.
                    for (int i =0 ;i < resultado.getSubFamilyObject().size();i++){
                        if (i == 0){
                            SubFamilyObject subFamily= new SubFamilyObject("");

                            subFamilyObject.add(subFamily);

                        }
                        if (resultado.getSubFamilyObject().get(i).getSubfamilyName()== null){
                            SubFamilyObject subFamily= new SubFamilyObject("");
                            subFamilyObject.add(subFamily);
                        }else{
                            SubFamilyObject subFamily= new SubFamilyObject(resultado.getSubFamilyObject().get(i).getSubfamilyName());
                            subFamilyObject.add(subFamily);
                        }

                    }

                    // The pickers are built only after the choice lists are filled, because their
                    // adapters copy the names out of these lists.
                    setSpinnerSubfamily();
                    setRangeSeekBarPrice();
                    setSpinnerBrands();


                    checkData();
                }
            }
            @Override
            public void onFailure(Call<FiltersByFamily> call, Throwable t) {
                // On failure the choice lists stay empty, so the pickers offer no entries, but the
                // product load still starts.
                setSpinnerSubfamily();
                setRangeSeekBarPrice();
                setSpinnerBrands();
                checkData();
            }
        });
    }
    private void clickIc_grid(){
        // The first icon starts in the state that matches controlGrid 1.
        ic_grid.setImageResource(R.drawable.ic_grid_on);
        ic_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both icons flip controlGrid the same way and swap both images; for example, 1
                // becomes 0 with ic_grid showing ic_grid_on2 and ic_grid2 showing ic_grid_off.
                if(controlGrid == 0){

                    ic_grid.setImageResource(R.drawable.ic_grid_on);
                    ic_grid2.setImageResource(R.drawable.ic_grid_off2);
                    controlGrid = 1;
                }else{
                    ic_grid.setImageResource(R.drawable.ic_grid_on2);
                    ic_grid2.setImageResource(R.drawable.ic_grid_off);

                    controlGrid = 0;
                }
            }
        });
        // Tapping ic_grid2 has the same effect as tapping ic_grid.
        ic_grid2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(controlGrid == 0){

                    ic_grid.setImageResource(R.drawable.ic_grid_on);
                    ic_grid2.setImageResource(R.drawable.ic_grid_off2);
                    controlGrid = 1;
                }else{
                    ic_grid.setImageResource(R.drawable.ic_grid_on2);
                    ic_grid2.setImageResource(R.drawable.ic_grid_off);

                    controlGrid = 0;
                }            }
        });
    }
    private void click_tv_noInternet(){

        tv_noInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The apply button and the list matching controlGrid are restored before
                // reloading, undoing what checkData hid.
                if (checkIfUserHasInternet()){
                    tv_noInternet.setVisibility(View.GONE);
                    rl_apply.setVisibility(View.VISIBLE);
                    if(controlGrid == 0){
                        lv.setVisibility(View.VISIBLE);
                    }else{
                        lvDouble.setVisibility(View.VISIBLE);
                    }
                    checkData();
                }else{
                    // Still offline: a dialog tells the user, and the message stays for another
                    // tap.
                    alertNoInternet();
                }
            }
        });
    }
    private void setEditTextChange(){
        textFind.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // NEXT and DONE only hide the keyboard and drop focus; the search text is sent
                // only when the apply button is pressed.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {

                    hideSoftKeyboard(TheProductGroup.this);
                    textFind.clearFocus();

                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    hideSoftKeyboard(TheProductGroup.this);
                    textFind.clearFocus();
                    return true;
                }
                // Other editor actions are not consumed and keep their default behavior.
                return false;
            }
        });

    }
    private void lvScrollEnd() {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Requests the next page when the last visible row is the last product, lv has
                // more than 9 rows (the footer counts as a row), no request is running, and the
                // offline alert was not dismissed; with 10 products, reaching position 9 triggers
                // it.
                if (view.getLastVisiblePosition() == theObjects.size() - 1 && lv.getCount() > 9 && isLoading == false && alertNoInternetScrollController != 2) {
                    if (checkIfUserHasInternet()) {

                        isLoading = true;
                        lv.addFooterView(ftView);
                        lvDouble.addFooterView(ftView);

                        getNextDataFiltered(lastSearch, brand_old, theFamilyFilter, subfamily_old, minValue_old, maxValue_old);

                    } else {
                        // Offline: the footers are removed and the scroll alert shows, but only
                        // when alertNoInternetScrollController is 0.
                        lv.removeFooterView(ftView);
                        lvDouble.removeFooterView(ftView);
                        alertNoInternetScroll();

                    }

                }
                // Scrolling back to the second-to-last product re-enables paging after the offline
                // alert was dismissed.
                if (view.getLastVisiblePosition() == theObjects.size() - 2 && isLoading == false && alertNoInternetScrollController == 2){
                    alertNoInternetScrollController = 0;
                }
            }
        });
        lvDouble.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same rule for the paired list, counted in rows of two: it needs more than 4
                // rows, and the last visible row must be the last pair in theObjectsDouble.
                if (view.getLastVisiblePosition() == theObjectsDouble.size() - 1 && lvDouble.getCount() > 4 && isLoading == false && alertNoInternetScrollController != 2) {
                    if (checkIfUserHasInternet()) {
                        isLoading = true;
                        lv.addFooterView(ftView);
                        lvDouble.addFooterView(ftView);

                        getNextDataFiltered(lastSearch, brand_old, theFamilyFilter, subfamily_old, minValue_old, maxValue_old);

                    } else {
                        lv.removeFooterView(ftView);
                        lvDouble.removeFooterView(ftView);
                        alertNoInternetScroll();

                    }

                }
                // Returning to the second-to-last pair resets the alert state so paging can start
                // again.
                if (view.getLastVisiblePosition() == theObjectsDouble.size() - 2 && isLoading == false && alertNoInternetScrollController == 2){
                    alertNoInternetScrollController = 0;
                }
            }
        });
    }
    /**
     * Runs on the main thread; what selects the action. 0 adds the footer to the list in use, 1
     * appends the products in msg.obj and ends loading, 2 empties theObjects and re-attaches
     * adapter, and 3 removes the footer.
     */
    public class Myhandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    if(controlGrid == 0){
                        lv.addFooterView(ftView);
                    }else{
                        lvDouble.addFooterView(ftView);
                    }

                    break;
                }
                case 1: {
                    // msg.obj must be an ArrayList of ProductsObject; the footer is then removed
                    // from the list in use, and isLoading is cleared.
                    adapter.addListItemToAdapter ((ArrayList< ProductsObject >)msg.obj);
                    if(controlGrid == 0){
                        lv.removeFooterView(ftView);
                    }else{
                        lvDouble.removeFooterView(ftView);
                    }
                    isLoading = false;
                    break;
                }
                case 2: {
                    theObjects.clear();
                    // Re-attaching the adapter makes lv show the emptied list.
                    lv.setAdapter(adapter);

                    if(controlGrid == 0){
                        lv.addFooterView(ftView);
                    }else{
                        lvDouble.addFooterView(ftView);
                    }
                    break;
                }
                case 3: {
                    if(controlGrid == 0){
                        lv.removeFooterView(ftView);
                    }else{
                        lvDouble.removeFooterView(ftView);
                    }
                    break;
                }
            }
        }
    }
    /**
     * Online, both lists get the footer and the first page of this family is requested with the
     * applied filters (none at start), so a retry repeats the search that failed.
     * Offline, the apply button and the list in use are hidden and tv_noInternet is shown; tapping
     * it retries.
     */
    private void checkData() {
        if (checkIfUserHasInternet()) {
            lv.addFooterView(ftView);
            lvDouble.addFooterView(ftView);
            getDataFiltered(lastSearch,brand_old,theFamilyFilter,subfamily_old,minValue_old,maxValue_old);
        } else{
            showNoInternet();
        }
    }
    /**
     * Run on a worker thread, it posts footer work to mHandler and requests data according to
     * search. Values 0 and 3 reload the first page without filters, 1 only posts message 2, and 2
     * loads the next page with the applied filters but no subfamily. Value -1 sends a maximum of
     * 1000 unchanged, because only exactly 200 becomes the no-limit value.
     */
    public class ThreadGetMoreData extends Thread {
        public void run() {
            if (search == 0){
                mHandler.sendEmptyMessage(0);
                getDataFiltered("","",theFamilyFilter,"",0f,200f);
            }

            if (search == 1){
                mHandler.sendEmptyMessage(2);

            }
            if (search == 2){
                mHandler.sendEmptyMessage(0);

                getNextDataFiltered(lastSearch,brand_old,theFamilyFilter,"",minValue_old,maxValue_old);
            }
            if (search== 3 ){
                mHandler.sendEmptyMessage(0);
                getDataFiltered("","",theFamilyFilter,"",0f,200f);
            }
            if (search == -1 ){
                mHandler.sendEmptyMessage(0);
                getDataFiltered("","",theFamilyFilter,"",0f,1000f);
            }

        }
    }

    private void alertNoInternet(){

        // Checks the connection again and shows the dialog only if it is still down.
        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (!connectionDetector.isConnected()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.title_alert_noserver_title);
            // The dialog cannot be cancelled by tapping outside it; its button just closes it.
            alertDialogBuilder.setMessage(R.string.noInternet)
                    .setCancelable(false)
                    .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }

    }
    private void alertNoInternetScroll(){

        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        // Shows at most one dialog per offline episode: state 0 allows it, showing it sets 1, and
        // its button sets 2, which stops the scroll listeners from retrying.
        if (!connectionDetector.isConnected()  &&  alertNoInternetScrollController == 0) {
            alertNoInternetScrollController = 1;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.title_alert_noserver_title);
            alertDialogBuilder.setMessage(R.string.noInternet)
                    .setCancelable(false)
                    .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            alertNoInternetScrollController = 2;
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }

    }
    private boolean checkIfUserHasInternet(){
        // A new ConnectionDetector is created on each call, so every check reads the current
        // state.
        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (!connectionDetector.isConnected()) {
// user doesn't have internet acess send false

            return false;

        } else {
// user has internet access send true

            return true;
        }
    }
    private void showProductsLoadError(){
        // Removing the footers and clearing isLoading lets a later retry or scroll start a new
        // request.
        lv.removeFooterView(ftView);
        lvDouble.removeFooterView(ftView);
        isLoading = false;
        showNoInternet();
    }
    /** Hides the apply button and the list in use and shows tv_noInternet, whose tap retries. */
    private void showNoInternet(){
        rl_apply.setVisibility(View.GONE);
        if (controlGrid == 0){
            lv.setVisibility(View.GONE);
        }else{
            lvDouble.setVisibility(View.GONE);
        }
        tv_noInternet.setVisibility(View.VISIBLE);
    }
    /**
     * Loads the first page of a query and replaces whatever either list showed.
     */
    private void getDataFiltered(String name, String brand, String family, String subFamily, double min, double max ){

        // The user level is read again on every request, so a change made elsewhere applies to the
        // next load.
        userLevel = functions.getUserLevel(this);
        double prMaxVal  = max;

        // Each first page starts from offset 0.
        nextProds = 0;
        // the top of the slider means no upper price limit
        if (max == 200.0){
            prMaxVal = 100000.0;
        }

        // The paired list is emptied at once, while lv keeps its rows until the response replaces
        // them.
        theObjectsDouble.clear();
        adapterDouble.notifyDataSetChanged();
        ApiService serviceDouble = ApiClient.getService();
        // The fourth argument is empty for a first page, and getNextDataFiltered puts the last
        // product id there. The last argument is the offset, 0 here.
        serviceDouble.getProductsListFilter(secret, userLevel,"","",name, brand,min,prMaxVal,family, subFamily,"","",0,"",nextProds).enqueue(new retrofit2.Callback<GetProductsListFilter>() {
            @Override
            public void onResponse(Call<GetProductsListFilter> call, Response<GetProductsListFilter> response) {
                if (response.code() == 200) {
                    GetProductsListFilter resultado = response.body();
                    // An empty first page empties theObjects, removes the footer, clears isLoading
                    // and shows a dialog.
                    if (resultado.getProductObject().size() == 0){
                        theObjects.clear();
                        adapter.notifyDataSetChanged();
                        lv.removeFooterView(ftView);
                        lvDouble.removeFooterView(ftView);
                        isLoading = false;
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TheProductGroup.this);
                        alertDialogBuilder.setTitle(R.string.server_maintain_waring);
                        alertDialogBuilder.setMessage(R.string.no_more_data).setCancelable(false).setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();

                    }else{
                        // nextProds becomes the page size, for example 20, and getNextDataFiltered
                        // then sends it as the offset.
                        nextProds = nextProds+ resultado.getProductObject().size();
                        retrieveFiltered(resultado);

                    }

                } else {
                    // A non-200 reply and a failed call end the same way: footers removed,
                    // isLoading cleared and the offline message shown.
                    showProductsLoadError();
                }
            }
            @Override
            public void onFailure(Call<GetProductsListFilter> call, Throwable t) {
                showProductsLoadError();
            }
        });
    }
    private void retrieveFiltered (GetProductsListFilter resultado){
        // Products are copied field by field from the response in server order, so index i in
        // theObjects matches index i in the response.
        theObjects.clear();
        for (int i = 0; i < resultado.getProductObject().size(); i++) {
            ProductsObject o = new ProductsObject();
            o.setId(resultado.getProductObject().get(i).getId());
            o.setBarcode (resultado.getProductObject().get(i).getBarcode());
            o.setName(  resultado.getProductObject().get(i).getName());
            o.setPrice_min(resultado.getProductObject().get(i).getMin());
            o.setPrice_max(resultado.getProductObject().get(i).getMax());
            o.setImages_link(resultado.getProductObject().get(i).getImages_link());
            o.setDescription(resultado.getProductObject().get(i).getDescription());
            o.setBrandName(resultado.getProductObject().get(i).getBrandName());
            o.setFamilyName(resultado.getProductObject().get(i).getFamilyName());
            o.setSubfamilyName(resultado.getProductObject().get(i).getSubfamilyName());
            theObjects.add(o);
        }
        if (theObjects.size() >= 0) {
            // Setting the adapter again makes lv show the new page from the top.
            lv.setAdapter(adapter);
        }

        /////
        theObjectsDouble.clear();
        // Steps by two to build paired rows. With 5 products the rows are (0,1), (2,3) and (4,
        // copy of 4). The copy is taken from response index tt, which is the same product as
        // theObjects index tt, and carries id -1.
        for (int tt = 0; tt < theObjects.size() ;tt+=2){

            if (tt == theObjects.size()-1){
                ProductsDoubleObject ob = new ProductsDoubleObject();

                ProductsObject oo = new ProductsObject();
                oo.setId(-1);
                oo.setBarcode (resultado.getProductObject().get(tt).getBarcode());
                oo.setName(  resultado.getProductObject().get(tt).getName());
                oo.setPrice_min(resultado.getProductObject().get(tt).getMin());
                oo.setPrice_max(resultado.getProductObject().get(tt).getMax());
                oo.setImages_link(resultado.getProductObject().get(tt).getImages_link());
                oo.setDescription(resultado.getProductObject().get(tt).getDescription());
                oo.setBrandName(resultado.getProductObject().get(tt).getBrandName());
                oo.setFamilyName(resultado.getProductObject().get(tt).getFamilyName());
                oo.setSubfamilyName(resultado.getProductObject().get(tt).getSubfamilyName());

                ob.setObject_left(theObjects.get(tt));
                ob.setObject_right(oo);

                theObjectsDouble.add(ob);
            }else {
                ProductsDoubleObject ob = new ProductsDoubleObject();
                ob.setObject_left(theObjects.get(tt));
                ob.setObject_right(theObjects.get(tt+1));
                theObjectsDouble.add(ob);
            }
        }

        int teste = theObjectsDouble.size();
        // Setting the adapter again makes lvDouble show the new rows from the top.
        lvDouble.setAdapter(adapterDouble);
        /////////
        lv.removeFooterView(ftView);
        lvDouble.removeFooterView(ftView);
        // The footers are removed and isLoading is cleared only after both lists hold the new
        // page.
        isLoading = false;

    }
    /**
     * Must follow a first page: it reads the last element of theObjects, which the scroll
     * listeners reach only after a first page filled the lists.
     */
    private void getNextDataFiltered(String name, String brand, String family, String subFamily, double min, double max ) {

        userLevel = functions.getUserLevel(this);
        double prMaxVal  = max;
        // The top slider value of 200 again means no upper price limit.
        if (max == 200.0){
            prMaxVal = 100000.0;
        }

        ApiService service = ApiClient.getService();
        // The paging cursor is the id of the last product in theObjects, and the offset is
        // nextProds.
        service.getProductsListFilter(secret, userLevel,"",""+theObjects.get(theObjects.size() - 1).getId(),name, brand,min,prMaxVal,family, subFamily,"","",0,"",nextProds).enqueue(new retrofit2.Callback<GetProductsListFilter>() {
            @Override
            public void onResponse(Call<GetProductsListFilter> call, Response<GetProductsListFilter> response) {
                // A failed status only ends loading; nothing is shown and the list stays as it
                // was, so the next scroll to the end tries again.
                if (response.code() != 200) {
                    Log.d("Erro1:", ""+String.valueOf(response.body()));
                    isLoading = false;
                    lv.removeFooterView(ftView);
                    lvDouble.removeFooterView(ftView);
                } else {
                    GetProductsListFilter resultado = response.body();
                    // An empty page ends loading without a message; a later scroll to the end asks
                    // again.
                    if (resultado.getProductObject().size() == 0 ){

                        isLoading = false;
                        lv.removeFooterView(ftView);
                        lvDouble.removeFooterView(ftView);

                    }else{
                        // The count grows by this page's size, so the next offset follows the
                        // products already loaded.
                        nextProds = nextProds+ resultado.getProductObject().size();
                        retriveMoreDataFiltered (resultado);

                        search = 2;
                    }
                }


            }
            @Override
            public void onFailure(Call<GetProductsListFilter> call, Throwable t) {
                Log.d("Erro2:"," erro ligaçao ao servidor" + t.toString());
                // A failed call ends loading the same way as a failed status, with both footers
                // removed.
                isLoading = false;
                lv.removeFooterView(ftView);
                lvDouble.removeFooterView(ftView);

            }
        });
    }
    private void retriveMoreDataFiltered (GetProductsListFilter results){
        // Builds one page into the reused buffers and appends it to both adapters, leaving the
        // rows already shown in place.
        lst.clear();

        for (int i = 0; i < results.getProductObject().size(); i++) {
            ProductsObject o1 = new ProductsObject();
            o1.setId(results.getProductObject().get(i).getId());
            o1.setBarcode(results.getProductObject().get(i).getBarcode());
            o1.setName(results.getProductObject().get(i).getName());
            o1.setPrice_min(results.getProductObject().get(i).getMin());
            o1.setImages_link(results.getProductObject().get(i).getImages_link());
            o1.setDescription(results.getProductObject().get(i).getDescription());
            o1.setPrice_max(results.getProductObject().get(i).getMax());
            o1.setBrandName(results.getProductObject().get(i).getBrandName());
            o1.setFamilyName(results.getProductObject().get(i).getFamilyName());
            o1.setSubfamilyName(results.getProductObject().get(i).getSubfamilyName());
            lst.add(o1);
        }

        lstDouble.clear();
        // Pairs are built as in retrieveFiltered; an odd page size ends with the last product
        // paired with a copy of itself that carries id -1.
        for (int i = 0; i < lst.size() ;i+=2){

            if (i == lst.size()-1){
                ProductsDoubleObject ob = new ProductsDoubleObject();

                ProductsObject oo = new ProductsObject();
                oo.setId(-1);
                oo.setBarcode (lst.get(i).getBarcode());
                oo.setName(  lst.get(i).getName());
                oo.setPrice_min(lst.get(i).getPrice_min());
                oo.setPrice_max(lst.get(i).getPrice_max());
                oo.setImages_link(lst.get(i).getImages_link());
                oo.setDescription(lst.get(i).getDescription());
                oo.setBrandName(lst.get(i).getBrandName());
                oo.setFamilyName(lst.get(i).getFamilyName());
                oo.setSubfamilyName(lst.get(i).getSubfamilyName());

                ob.setObject_left(lst.get(i));
                ob.setObject_right(oo);

                lstDouble.add(ob);
            }else {
                ProductsDoubleObject ob = new ProductsDoubleObject();
                ob.setObject_left(lst.get(i));
                ob.setObject_right(lst.get(i+1));
                lstDouble.add(ob);
            }
            isLoading = false;
        }

        // Appends the page to both adapters, then removes the footers and clears isLoading so the
        // next scroll to the end can load more.
        adapter.addListItemToAdapter (lst);
        adapterDouble.addListItemToAdapter(lstDouble);
        lv.removeFooterView(ftView);
        lvDouble.removeFooterView(ftView);
        isLoading = false;
        adapter.notifyDataSetChanged();

    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // Needs a focused view for its window token; with nothing focused the keyboard is left as
        // it is.
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void clearFocus() {
        // Only drops focus from the search text field of the filter dialog.
        textFind.clearFocus();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_shopping) {

            // Closes the drawer first, then opens the shopping list with groupMenu 14 in its
            // intent and a fade transition.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            Intent intent = new Intent(TheProductGroup.this, DetailedShoppingList.class);
            intent.putExtra("groupMenu", 14);

            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }
        if (id == R.id.action_search) {

            // Reopens the dialog built in setView, so it shows the values it held when it was last
            // closed.
            filterDialog.show();

        }

        // Both actions still pass through to the superclass, which handles the home button and any
        // other item.
        return super.onOptionsItemSelected(item);
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_products, menu);
        // Returning true makes the inflated menu appear in the toolbar.
        return true;

    }

}
