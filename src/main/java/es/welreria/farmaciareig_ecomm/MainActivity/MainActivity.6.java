package es.welreria.farmaciareig_ecomm.MainActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import es.welreria.farmaciareig_ecomm.Functions.SideMenu.SideMenu;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Blog.Blog;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.BrandsFamilies.BrandsFamiliesFragment;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.Campaigns;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts.Schedule.Schedule;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Products;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Recipe.RecipeFragment;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.Services;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.User.User;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    private int appVersionSaved;
    private List<Fragment> mListFragments = new ArrayList<>();
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToogle;
    /**
     * Index order matters: addIconFrag returns positions in this array, so reordering entries
     * means updating its switch too.
     */
    private int[] tabIcons = {
            R.drawable.ic_account,
            R.drawable.ic_promo,
            R.drawable.ic_news,
            R.drawable.ic_blog,
            R.drawable.ic_products,
            R.drawable.ic_event,
            R.drawable.ic_info,
            R.drawable.ic_contacts,
            R.drawable.ic_tops,
            R.drawable.ic_recipe_new,
            };

    AlertDialog popupDialog;
    ImageView countProdsImg;
    TextView countProdsTxt;
    TextView toolbar_title;
    String broadcastApp = "";

    //Filters
    FrameLayout mFilterLayout;
    boolean isOpenFilter;

    ViewPager mViewPager;
    ViewPager mViewPagerBottomMenu;
    TabLayout tabLayout;

    // Bottom menu items
    RelativeLayout mMenu1;
    RelativeLayout mMenu2;
    RelativeLayout mMenu3;
    RelativeLayout mMenu4;
    RelativeLayout mMenu5;
    RelativeLayout mMenu6;
    RelativeLayout mMenu7;
    RelativeLayout mMenu8;
    RelativeLayout mMenu9;
    RelativeLayout mMenu10;
    ImageView mImgMenu1;
    ImageView mImgMenu2;
    ImageView mImgMenu3;
    ImageView mImgMenu4;
    ImageView mImgMenu5;
    ImageView mImgMenu6;
    ImageView mImgMenu7;
    ImageView mImgMenu8;
    ImageView mImgMenu9;
    ImageView mImgMenu10;
    View mLayoutBack1;
    View mLayoutBack2;
    View mLayoutBack3;
    View mLayoutBack4;
    View mLayoutBack5;
    View mLayoutBack6;
    View mLayoutBack7;
    View mLayoutBack8;
    View mLayoutBack9;
    View mLayoutBack10;


    private void setOnClickListenerTabs () {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The title follows the page's position in UtilConfigs.ORDER_MENUS, so the pager's
                // page order must match that list.
                toolbar_title.setText(getTitleFrag(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Ids 1 to 12 each add one fragment. Any other id adds nothing, which moves every later
     * fragment one position forward. Ids 6 and 7 are Campaigns variants, and 8 and 9 are Services
     * variants.
     */
    private void createFragmentsMenu (int id_menu_item) {
        switch (id_menu_item) {
            case 1: mListFragments.add(new User());
                break;
            case 2: mListFragments.add(new Campaigns());
                break;
            case 3: mListFragments.add(new Products());
                break;
            case 4: mListFragments.add(new Services());
                break;
            case 5: mListFragments.add(new Schedule());
                break;
            case 6: mListFragments.add(new Campaigns(2));
                break;
            case 7: mListFragments.add(new Campaigns(1));
                break;
            case 8: mListFragments.add(new Services(1));
                break;
            case 9: mListFragments.add(new Services(2));
                break;
            case 10: mListFragments.add(new Blog());
                break;
            case 11: mListFragments.add(new RecipeFragment());
                break;
            case 12: mListFragments.add(new BrandsFamiliesFragment());
                break;
        }
    }

    /**
     * Only ids 1 to 10 have a bottom menu slot. Any other id leaves every slot hidden.
     */
    private void setVisFragAndIcon(int id_menu_item, int position) {
        switch (id_menu_item) {
            case 1:
                mLayoutBack1.setVisibility(View.VISIBLE);
                mMenu1.setVisibility(View.VISIBLE);
                // addIconFrag treats the value it gets as a menu id; values outside its cases give
                // index 0.
                mImgMenu1.setImageResource(tabIcons[addIconFrag(position)]);
                break;
            case 2:
                mLayoutBack2.setVisibility(View.VISIBLE);
                mMenu2.setVisibility(View.VISIBLE);
                mImgMenu2.setImageResource(tabIcons[addIconFrag(position)]);
                break;
            case 3:
                mLayoutBack3.setVisibility(View.VISIBLE);
                mMenu3.setVisibility(View.VISIBLE);
                mImgMenu3.setImageResource(tabIcons[addIconFrag(position)]);
                break;
            case 4:
                mLayoutBack4.setVisibility(View.VISIBLE);
                mMenu4.setVisibility(View.VISIBLE);
                mImgMenu4.setImageResource(tabIcons[addIconFrag(position)]);
                break;
            case 5:
                mLayoutBack5.setVisibility(View.VISIBLE);
                mMenu5.setVisibility(View.VISIBLE);
                mImgMenu5.setImageResource(tabIcons[addIconFrag(position)]);
                break;
            case 6:
                mLayoutBack6.setVisibility(View.VISIBLE);
                mMenu6.setVisibility(View.VISIBLE);
                mImgMenu6.setImageResource(tabIcons[addIconFrag(position)]);
                break;
            case 7:
                mLayoutBack7.setVisibility(View.VISIBLE);
                mMenu7.setVisibility(View.VISIBLE);
                mImgMenu7.setImageResource(tabIcons[addIconFrag(position)]);
                break;
            case 8:
                mLayoutBack8.setVisibility(View.VISIBLE);
                mMenu8.setVisibility(View.VISIBLE);
                mImgMenu8.setImageResource(tabIcons[addIconFrag(position)]);
                break;
            case 9:
                mLayoutBack9.setVisibility(View.VISIBLE);
                mMenu9.setVisibility(View.VISIBLE);
                mImgMenu9.setImageResource(tabIcons[addIconFrag(position)]);
                break;
            case 10:
                mLayoutBack10.setVisibility(View.VISIBLE);
                mMenu10.setVisibility(View.VISIBLE);
                mImgMenu10.setImageResource(tabIcons[addIconFrag(position)]);
                break;
        }
    }

    /**
     * Positions 0 to 9 click mMenu1 to mMenu10. Any other position does nothing.
     */
    private void setOnClickFragment(int position) {
        switch (position) {
            case 0: mMenu1.callOnClick();
                break;
            case 1: mMenu2.callOnClick();
                break;
            case 2: mMenu3.callOnClick();
                break;
            case 3: mMenu4.callOnClick();
                break;
            case 4: mMenu5.callOnClick();
                break;
            case 5: mMenu6.callOnClick();
                break;
            case 6: mMenu7.callOnClick();
                break;
            case 7: mMenu8.callOnClick();
                break;
            case 8: mMenu9.callOnClick();
                break;
            case 9: mMenu10.callOnClick();
                break;
        }
    }

    private void showPopUpFirstTime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        getLayoutInflater();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_webview_popup, null);
        builder.setView(dialogView);
        WebView webViewPopUp = dialogView.findViewById(R.id.webview_popup);
        Button btnPopUp = dialogView.findViewById(R.id.btn_popup);
        Button btnClose = dialogView.findViewById(R.id.btn_close_popup);
        // Popup config: fields separated by ';' (width, height, button text, url, button link)
        final String[] variablePopUps = UtilConfigs.POPUP.split(";");
        // Fields 2 and 3 must parse as integers or a NumberFormatException stops the popup. The
        // parsed values are not kept.
        Integer.parseInt(variablePopUps[2]);
        Integer.parseInt(variablePopUps[3]);
        String textBtnPopUp = variablePopUps[4];
        String urlPopUp = variablePopUps[5];
        final String urlLinkBtn = variablePopUps[6];
        btnPopUp.setText(textBtnPopUp);

        webViewPopUp.clearHistory();
        webViewPopUp.clearCache(true);
        webViewPopUp.setWebViewClient(new WebViewClient() {
            // WebResourceRequest needs API 21, hence the suppressed lint warning.
            @SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
                // Every navigation inside the popup goes to an external VIEW intent. Returning
                // true stops the WebView from loading it itself. If no app handles the URL,
                // startActivity throws ActivityNotFoundException.
                Intent intent3 = new Intent("android.intent.action.VIEW", request.getUrl());
                startActivity(intent3);
                return (true);
            }

        });

        webViewPopUp.loadUrl(urlPopUp);

        btnPopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlLinkBtn));
                startActivity(intent);
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Reads the field when clicked, which is after create() below has assigned it.
               popupDialog.dismiss();
            }
        });

        popupDialog = builder.create();
        popupDialog.show();
    }


    private void setupDrawer() {
        SideMenu sideMenu = new SideMenu();
        sideMenu.setSideMenu(this, 0);
        mDrawerToogle = new ActionBarDrawerToggle(this,
                mDrawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close){

            // Tell the Activity that this drawer is as opened
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                invalidateOptionsMenu(); // creates a call to onPrepareOptionsMenu() ---> actual menu is OPEN
            }

            // Tell the Activity that this drawer is as closed
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                invalidateOptionsMenu(); // creates a call to onPrepareOptionsMenu() ---> actual menu is CLOSED
            }

        };

        mDrawerToogle.setDrawerIndicatorEnabled(true);

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToogle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Versions 1 to 3 have no drawer toggle. mDrawerToogle is set only in setupDrawer, so
        // other versions need setupDrawer to have run first.
        switch (appVersionSaved) {
            case 1:
            case 2:
            case 3:
                break;
            default:
                // Hamburguer on/off
                mDrawerToogle.syncState();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();

        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        switch (appVersionSaved) {
            case 1:
            case 2:
            case 3:
                break;
            default:
                if (mDrawerToogle.onOptionsItemSelected(item)) {
                    return true;
                }
        }

        return super.onOptionsItemSelected(item);
    }

    private void openSpecificFrag (int id_menu_item) {
        // ORDER_MENUS holds comma-separated menu ids, and each must parse as an int, with no
        // spaces. With "1,3,2" and id 2 the index is 2. The last match wins, and with no match
        // index 0 is used.
        String[] menuItems = UtilConfigs.ORDER_MENUS.split(",");
        int fragToOpenInMenu = 0;
        for (int i = 0; i < menuItems.length; i++) {
            if (Integer.parseInt(menuItems[i]) == id_menu_item) {
                fragToOpenInMenu = i;
            }
        }
        if (UtilConfigs.VERSION_MENU_ACTIVE == 1) {
            // Read before switching pages, so selecting the item already shown toggles the filter.
            int currentSelectedItem = mViewPagerBottomMenu.getCurrentItem();
            mViewPagerBottomMenu.setCurrentItem(fragToOpenInMenu);
            setOnClickFragment(fragToOpenInMenu);
            if ((currentSelectedItem == fragToOpenInMenu) || ((UtilConfigs.SHOW_FILTERS_WHEN_NO_FILTER_APLLY == 0) && (id_menu_item == 3))) {
                openCloseFilter();
            }
        } else {
            if (tabLayout.getSelectedTabPosition() != fragToOpenInMenu) {
                // getTabAt returns null when the index is past the last tab.
                tabLayout.getTabAt(fragToOpenInMenu).select();
            } else if (id_menu_item == 3) {
                openCloseFilter();
            }
            if (isOpenFilter && (UtilConfigs.SHOW_FILTERS_WHEN_NO_FILTER_APLLY == 0) && (id_menu_item == 3)) {
                openCloseFilter();
            }
        }
    }

    private String getTitleFrag(int position) {
        String[] menuItems = UtilConfigs.ORDER_MENUS.split(",");
        String id_menu = "";
        // Ids 6 and 8 reuse the titles of 2 and 4. With "1,6,3" and position 1 the resource is
        // title_menu_item2.
        if (menuItems[position].equals("6")) {
            id_menu = "2";
        } else if (menuItems[position].equals("8")) {
            id_menu = "4";
        } else {
            id_menu = menuItems[position];
        }
        String titleMenuItem = "title_menu_item" + id_menu;
        // getIdentifier returns 0 for a missing name, and getString(0) then throws
        // Resources.NotFoundException.
        int resourceId = this.getResources().getIdentifier(titleMenuItem, "string", this.getPackageName());
        return getString(resourceId);
    }

    private void getApplicationVersionSQLite () {
        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.openDB();
        Cursor cChechAppVersion = dbAdapter.getAppVersion();
        // Only the last row's second column is kept. With no rows the field keeps its earlier
        // value.
        while (cChechAppVersion.moveToNext()) {
            appVersionSaved = cChechAppVersion.getInt(1);
        }
        dbAdapter.closeDB();

        // The stored version is always overridden
        appVersionSaved = 5;
    }

    private void controlCountProds() {
        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.openDB();
        Cursor cTotalProdsShopCar = dbAdapter.selectSumQtProdsShopCar();
        int totalProds = 0;
        // The last row's first column is the total. No rows leaves 0, which hides the badge.
        while (cTotalProdsShopCar.moveToNext()) {
            totalProds = cTotalProdsShopCar.getInt(0);
        }
        dbAdapter.closeDB();
        if (totalProds == 0) {
            countProdsImg.setVisibility(View.GONE);
            countProdsTxt.setVisibility(View.GONE);

        } else {
            countProdsImg.setVisibility(View.VISIBLE);
            countProdsTxt.setVisibility(View.VISIBLE);
            countProdsTxt.setText(totalProds + "");
        }
    }

    /**
     * Each call flips isOpenFilter, so open and close must come in pairs. Receivers of
     * broadcastApp + "focusEdit.action" get type 1 on open and 0 on close.
     */
    private void openCloseFilter () {
        Intent intent = new Intent(broadcastApp+"focusEdit.action");
        if (!isOpenFilter) {
            mFilterLayout.setVisibility(View.VISIBLE);
            TranslateAnimation animationOpen = new TranslateAnimation(
                    0.0f, 0.0f, mFilterLayout.getHeight(), 0.0f);
            animationOpen.setDuration(300);
            // Keeps the view at its final, shown position once the animation ends.
            animationOpen.setFillAfter(true);
            mFilterLayout.startAnimation(animationOpen);
            isOpenFilter = true;
            intent.putExtra("type", 1);
        }else {
            // The view goes GONE before the close animation starts.
            mFilterLayout.setVisibility(View.GONE);
            TranslateAnimation animationClose = new TranslateAnimation(
                    0.0f, 0.0f, 0.0f, mFilterLayout.getHeight());
            animationClose.setDuration(300);
            animationClose.setFillAfter(false);
            mFilterLayout.startAnimation(animationClose);
            isOpenFilter = false;
            intent.putExtra("type", 0);

            // The keyboard is hidden only when closing, since the filter may hold an edit field.
            hideSoftKeyboard(this);
        }

        sendBroadcast(intent);
    }

    private void reloadConfigs() {
        // An empty or null PAYMENT_SERVICE is taken as a sign that configs are not loaded, so both
        // are read again from the database.
        if (TextUtils.isEmpty(UtilConfigs.PAYMENT_SERVICE)) {
            DBAdapter mDatabase = new DBAdapter(this);
            mDatabase.openDB();
            mDatabase.selectConfigs();
            mDatabase.selectGeneralInfoFromLocation();
            mDatabase.closeDB();
        }
    }

    private void removeUserNoLogin() {
        DBAdapter mDatabase = new DBAdapter(this);
        mDatabase.openDB();
        mDatabase.removeUserNoLogin();
        mDatabase.closeDB();
    }

    public static void hideSoftKeyboard(Activity activity) {
        // The decor view's window token covers the whole window, so the keyboard hides whichever
        // child has focus.
        View focus = activity.getWindow().getDecorView();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // An open filter takes the back press before the drawer or the activity does.
        if (isOpenFilter) {
            openCloseFilter();
        } else {
            switch (appVersionSaved) {
                case 1:
                case 2:
                case 3:
                    super.onBackPressed();
                    break;
                default:
                    // Looked up by id here; this local shadows the field.
                    DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                        mDrawerLayout.closeDrawer(Gravity.START);
                    } else {
                        super.onBackPressed();
                    }
            }

        }
    }

    /**
     * Maps a menu id to a tabIcons index. Ids 6 and 2 share index 2, and 4 and 8 share index 5.
     * Unknown ids give 0.
     */
    private int addIconFrag (int id_menu_item) {
        int id_icon_menu = 0;
        switch (id_menu_item) {
            case 1:
                id_icon_menu = 0;
                break;
            case 7:
                id_icon_menu = 1;
                break;
            case 6:
            case 2:
                id_icon_menu = 2;
                break;
            case 10:
                id_icon_menu = 3;
                break;
            case 3:
                id_icon_menu = 4;
                break;
            case 4:
            case 8:
                id_icon_menu = 5;
                break;
            case 9:
                id_icon_menu = 6;
                break;
            case 5:
                id_icon_menu = 7;
                break;
            case 12:
                id_icon_menu = 8;
                break;
            case 11:
                id_icon_menu = 9;
                break;
        }
        return id_icon_menu;
    }
}
