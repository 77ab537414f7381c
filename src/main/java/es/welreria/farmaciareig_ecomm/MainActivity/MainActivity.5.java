package es.welreria.farmaciareig_ecomm.MainActivity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.ActivityFilter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTabLayout.FilterTabLayout;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.DetailedShoppingList;
import es.welreria.farmaciareig_ecomm.MainActivity.SwipeMainActivity.SwipeMainActivityAdapter;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    String broadcastApp = "";

    ViewPager mViewPagerBottomMenu;
    TabLayout tabLayout;
    ViewPager mViewPager;

    /**
     * Picks the filter screen once per activity instance: ActivityFilter when
     * UtilConfigs.VERSION_FILTERS is 1, FilterTabLayout for any other value.
     */
    private Fragment filterFragment = (UtilConfigs.VERSION_FILTERS == 1) ? new ActivityFilter() : new FilterTabLayout();

    LinearLayout mLayoutTabMenu;
    FrameLayout mFilterLayout;

    ConstraintLayout mLayoutBottomMenu;

    TextView countProdsTxt, toolbar_title;
    ImageView viewLocationImg, countProdsImg, shoppingCarImg, searchProdsImg, mImgMenu1, mImgMenu2, mImgMenu3, mImgMenu4, mImgMenu5,
            mImgMenu6, mImgMenu7, mImgMenu8, mImgMenu9, mImgMenu10;

    RelativeLayout mMenu1, mMenu2, mMenu3, mMenu4, mMenu5, mMenu6, mMenu7, mMenu8, mMenu9, mMenu10;
    View mLayoutBack1, mLayoutBack2, mLayoutBack3, mLayoutBack4, mLayoutBack5, mLayoutBack6, mLayoutBack7, mLayoutBack8, mLayoutBack9, mLayoutBack10;

    GradientDrawable shapeNull, shapeRight, shapeLeft;

    private DrawerLayout mDrawerLayout;
    boolean isOpenFilter;

    int positionFrag = 0;

    FragmentManager mFragmentManager;
    SwipeMainActivityAdapter mSwipeAdapter;


    Toolbar toolbar;

    /**
     * Wires every view, so the content view holding all of these ids must already be set. Both the
     * tab menu and the bottom menu must exist in that layout, because only one of them is hidden.
     */
    private void loadUIElements2(){

        isOpenFilter = false;
        mFragmentManager = getSupportFragmentManager();

        // Puts the chosen filter fragment into R.id.frame_layout_filter. The commit runs
        // asynchronously, so the fragment is not attached yet when this method returns.
        mFragmentManager.beginTransaction().add(R.id.frame_layout_filter, filterFragment).commit();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // positionFrag starts at 0, so the first title shown is the one for page 0.
        toolbar_title.setText(getTitleFrag(positionFrag));
        setSupportActionBar(toolbar);
        mLayoutTabMenu = (LinearLayout) findViewById(R.id.linear_layout_tabMenu);
        mLayoutBottomMenu = (ConstraintLayout) findViewById(R.id.layout_bottom_menu);


        mSwipeAdapter = new SwipeMainActivityAdapter(mFragmentManager, 1);

        // A value of 0 selects the top tab menu and any other value selects the bottom menu.
        // mViewPagerBottomMenu is assigned only in the else branch, and onClick and
        // setOnClickListenerViewPager both use it.
        if (UtilConfigs.VERSION_MENU_ACTIVE == 0) {

            mLayoutBottomMenu.setVisibility(View.GONE);
            mLayoutTabMenu.setVisibility(View.VISIBLE);

            tabLayout = (TabLayout) findViewById(R.id.tablayout_navigation);

            mViewPager = (ViewPager) findViewById(R.id.viewPager_fragments);
            mViewPager.setAdapter(mSwipeAdapter);
            // A limit of 10 keeps up to ten pages on each side alive, so switching among the menu
            // pages does not recreate their fragments.
            mViewPager.setOffscreenPageLimit(10);

            // The TabLayout builds its tabs from the adapter's pages, so the adapter must be set
            // on the pager before this call.
            tabLayout.setupWithViewPager(mViewPager);

        } else {

            mLayoutBottomMenu.setVisibility(View.VISIBLE);
            mLayoutTabMenu.setVisibility(View.GONE);

            mViewPagerBottomMenu = (ViewPager) findViewById(R.id.viewPager_fragments2);
            mViewPagerBottomMenu.setAdapter(mSwipeAdapter);
            mViewPagerBottomMenu.setOffscreenPageLimit(10);

        }

        shoppingCarImg = (ImageView) findViewById(R.id.shoppingCar_img);
        searchProdsImg = (ImageView) findViewById(R.id.searchProds_img);
        viewLocationImg = (ImageView) findViewById(R.id.viewLocation_img);
        countProdsImg = (ImageView) findViewById(R.id.countProds_img);
        countProdsTxt = (TextView) findViewById(R.id.countProds_txt);

        mLayoutBack1 = findViewById(R.id.layout_back_menu1);
        mLayoutBack2 = findViewById(R.id.layout_back_menu2);
        mLayoutBack3 = findViewById(R.id.layout_back_menu3);
        mLayoutBack4 = findViewById(R.id.layout_back_menu4);
        mLayoutBack5 = findViewById(R.id.layout_back_menu5);
        mLayoutBack6 = findViewById(R.id.layout_back_menu6);
        mLayoutBack7 = findViewById(R.id.layout_back_menu7);
        mLayoutBack8 = findViewById(R.id.layout_back_menu8);
        mLayoutBack9 = findViewById(R.id.layout_back_menu9);
        mLayoutBack10 = findViewById(R.id.layout_back_menu10);

        mMenu1 = (RelativeLayout) findViewById(R.id.layout_menu1);
        mMenu2 = (RelativeLayout) findViewById(R.id.layout_menu2);
        mMenu3 = (RelativeLayout) findViewById(R.id.layout_menu3);
        mMenu4 = (RelativeLayout) findViewById(R.id.layout_menu4);
        mMenu5 = (RelativeLayout) findViewById(R.id.layout_menu5);
        mMenu6 = (RelativeLayout) findViewById(R.id.layout_menu6);
        mMenu7 = (RelativeLayout) findViewById(R.id.layout_menu7);
        mMenu8 = (RelativeLayout) findViewById(R.id.layout_menu8);
        mMenu9 = (RelativeLayout) findViewById(R.id.layout_menu9);
        mMenu10 = (RelativeLayout) findViewById(R.id.layout_menu10);

        mImgMenu1 = (ImageView) findViewById(R.id.img_menu1);
        mImgMenu2 = (ImageView) findViewById(R.id.img_menu2);
        mImgMenu3 = (ImageView) findViewById(R.id.img_menu3);
        mImgMenu4 = (ImageView) findViewById(R.id.img_menu4);
        mImgMenu5 = (ImageView) findViewById(R.id.img_menu5);
        mImgMenu6 = (ImageView) findViewById(R.id.img_menu6);
        mImgMenu7 = (ImageView) findViewById(R.id.img_menu7);
        mImgMenu8 = (ImageView) findViewById(R.id.img_menu8);
        mImgMenu9 = (ImageView) findViewById(R.id.img_menu9);
        mImgMenu10 = (ImageView) findViewById(R.id.img_menu10);

        mMenu1.setOnClickListener(this);
        mMenu2.setOnClickListener(this);
        mMenu3.setOnClickListener(this);
        mMenu4.setOnClickListener(this);
        mMenu5.setOnClickListener(this);
        mMenu6.setOnClickListener(this);
        mMenu7.setOnClickListener(this);
        mMenu8.setOnClickListener(this);
        mMenu9.setOnClickListener(this);
        mMenu10.setOnClickListener(this);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        shapeNull = new GradientDrawable();
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, in pixels. All zeros gives a plain rectangle.
        shapeNull.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        shapeNull.setColor(getResources().getColor(R.color.colorApp1));

        shapeRight = new GradientDrawable();
        // Rounds only the top-left corner, for example {30, 30, 0, 0, 0, 0, 0, 0}. It is applied
        // to the item to the right of the selected one, so its rounded corner meets the selected
        // item.
        shapeRight.setCornerRadii(new float[]{30, 30, 0, 0, 0, 0, 0, 0});
        shapeRight.setColor(getResources().getColor(R.color.colorApp1));

        shapeLeft = new GradientDrawable();
        // Rounds only the top-right corner. It is applied to the item to the left of the selected
        // one.
        shapeLeft.setCornerRadii(new float[]{0, 0, 30, 30, 0, 0, 0, 0});
        shapeLeft.setColor(getResources().getColor(R.color.colorApp1));


        // Passing the toolbar lets the toggle drive the toolbar's navigation icon. syncState then
        // matches the icon to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        mFilterLayout = (FrameLayout) findViewById(R.id.frame_layout_filter);

        setupDrawer();
        selectIconsToolbar();

        // getSupportActionBar() returns the toolbar only because setSupportActionBar ran above.
        // Moving these calls before that line would leave it null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // INVISIBLE rather than GONE keeps the icons' space, so the toolbar layout does not shift
        // when shopping is off.
        searchProdsImg.setVisibility((Util.SHOPPING_ACTIVE) ? View.VISIBLE :  View.INVISIBLE);
        shoppingCarImg.setVisibility((Util.SHOPPING_ACTIVE) ?  View.VISIBLE : View.INVISIBLE);
    }

    private void selectIconsToolbar() {
        shoppingCarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Closes the drawer before leaving, so it is shut when the user comes back to this
                // screen.
                DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawerLayout.closeDrawer(GravityCompat.START);


                Intent intent = new Intent(MainActivity.this, DetailedShoppingList.class);
                // DetailedShoppingList reads this integer under the key "groupMenu".
                intent.putExtra("groupMenu", 14);
                startActivity(intent);

                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });

        searchProdsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action string is broadcastApp followed by "openFilters.action". A receiver
                // only gets it if it registered the same concatenated string.
                sendBroadcast(new Intent(broadcastApp + "openFilters.action"));
            }
        });



    }




    /**
     * Keeps swipes in step with the menu by passing every newly selected page index to
     * setOnClickFragment. Each call adds another listener, so it should run only once.
     */
    private void setOnClickListenerViewPager() {

        mViewPagerBottomMenu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                setOnClickFragment(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }




    /**
     * Menu item N shows page N - 1. setGeneralInfoSelectedMenu must run first: it resets every
     * background, and the selected item and its neighbours are restyled only after that. Item 1
     * has no left neighbour and item 10 has no right neighbour, so each of them shapes only one
     * neighbour.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.layout_menu1:
                setGeneralInfoSelectedMenu(1);
                mLayoutBack1.setBackgroundColor(getResources().getColor(R.color.color_white));
                mLayoutBack2.setBackground(shapeRight);
                mViewPagerBottomMenu.setCurrentItem(0);
                break;
            case R.id.layout_menu2:
                setGeneralInfoSelectedMenu(2);
                mLayoutBack2.setBackgroundColor(getResources().getColor(R.color.color_white));
                mLayoutBack1.setBackground(shapeLeft);
                mLayoutBack3.setBackground(shapeRight);
                mViewPagerBottomMenu.setCurrentItem(1);
                break;
            case R.id.layout_menu3:
                setGeneralInfoSelectedMenu(3);
                mLayoutBack3.setBackgroundColor(getResources().getColor(R.color.color_white));
                mLayoutBack2.setBackground(shapeLeft);
                mLayoutBack4.setBackground(shapeRight);
                mViewPagerBottomMenu.setCurrentItem(2);
                break;
            case R.id.layout_menu4:
                setGeneralInfoSelectedMenu(4);
                mLayoutBack4.setBackgroundColor(getResources().getColor(R.color.color_white));
                mLayoutBack3.setBackground(shapeLeft);
                mLayoutBack5.setBackground(shapeRight);
                mViewPagerBottomMenu.setCurrentItem(3);
                break;
            case R.id.layout_menu5:
                setGeneralInfoSelectedMenu(5);
                mLayoutBack5.setBackgroundColor(getResources().getColor(R.color.color_white));
                mLayoutBack4.setBackground(shapeLeft);
                mLayoutBack6.setBackground(shapeRight);
                mViewPagerBottomMenu.setCurrentItem(4);
                break;
            case R.id.layout_menu6:
                setGeneralInfoSelectedMenu(6);
                mLayoutBack6.setBackgroundColor(getResources().getColor(R.color.color_white));
                mLayoutBack5.setBackground(shapeLeft);
                mLayoutBack7.setBackground(shapeRight);
                mViewPagerBottomMenu.setCurrentItem(5);
                break;
            case R.id.layout_menu7:
                setGeneralInfoSelectedMenu(7);
                mLayoutBack7.setBackgroundColor(getResources().getColor(R.color.color_white));
                mLayoutBack6.setBackground(shapeLeft);
                mLayoutBack8.setBackground(shapeRight);
                mViewPagerBottomMenu.setCurrentItem(6);
                break;
            case R.id.layout_menu8:
                setGeneralInfoSelectedMenu(8);
                mLayoutBack8.setBackgroundColor(getResources().getColor(R.color.color_white));
                mLayoutBack7.setBackground(shapeLeft);
                mLayoutBack9.setBackground(shapeRight);
                mViewPagerBottomMenu.setCurrentItem(7);
                break;
            case R.id.layout_menu9:
                setGeneralInfoSelectedMenu(9);
                mLayoutBack9.setBackgroundColor(getResources().getColor(R.color.color_white));
                mLayoutBack8.setBackground(shapeLeft);
                mLayoutBack10.setBackground(shapeRight);
                mViewPagerBottomMenu.setCurrentItem(8);
                break;
            case R.id.layout_menu10:
                setGeneralInfoSelectedMenu(10);
                mLayoutBack10.setBackgroundColor(getResources().getColor(R.color.color_white));
                mLayoutBack9.setBackground(shapeLeft);
                mViewPagerBottomMenu.setCurrentItem(9);
                break;


        }
    }

    /**
     * menu is 1-based; the title lookup uses menu - 1 to match the 0-based page index. Every
     * background and icon is reset before the selection is applied, so no highlight from an
     * earlier choice remains.
     */
    private void setGeneralInfoSelectedMenu(int menu) {

        toolbar_title.setText(getTitleFrag(menu - 1));

        mLayoutBack1.setBackground(shapeNull);
        mLayoutBack2.setBackground(shapeNull);
        mLayoutBack3.setBackground(shapeNull);
        mLayoutBack4.setBackground(shapeNull);
        mLayoutBack5.setBackground(shapeNull);
        mLayoutBack6.setBackground(shapeNull);
        mLayoutBack7.setBackground(shapeNull);
        mLayoutBack8.setBackground(shapeNull);
        mLayoutBack9.setBackground(shapeNull);
        mLayoutBack10.setBackground(shapeNull);

        mImgMenu1.setColorFilter(getResources().getColor(R.color.color_white));
        mImgMenu2.setColorFilter(getResources().getColor(R.color.color_white));
        mImgMenu3.setColorFilter(getResources().getColor(R.color.color_white));
        mImgMenu4.setColorFilter(getResources().getColor(R.color.color_white));
        mImgMenu5.setColorFilter(getResources().getColor(R.color.color_white));
        mImgMenu6.setColorFilter(getResources().getColor(R.color.color_white));
        mImgMenu7.setColorFilter(getResources().getColor(R.color.color_white));
        mImgMenu8.setColorFilter(getResources().getColor(R.color.color_white));
        mImgMenu9.setColorFilter(getResources().getColor(R.color.color_white));
        mImgMenu10.setColorFilter(getResources().getColor(R.color.color_white));



        // Only the selected icon is tinted with colorApp1. A value outside 1..10 leaves every icon
        // white.
        switch ((menu)) {

            case 1:
                mImgMenu1.setColorFilter(getResources().getColor(R.color.colorApp1));
                break;
            case 2:
                mImgMenu2.setColorFilter(getResources().getColor(R.color.colorApp1));
                break;
            case 3:
                mImgMenu3.setColorFilter(getResources().getColor(R.color.colorApp1));
                break;
            case 4:
                mImgMenu4.setColorFilter(getResources().getColor(R.color.colorApp1));
                break;
            case 5:
                mImgMenu5.setColorFilter(getResources().getColor(R.color.colorApp1));
                break;
            case 6:
                mImgMenu6.setColorFilter(getResources().getColor(R.color.colorApp1));
                break;
            case 7:
                mImgMenu7.setColorFilter(getResources().getColor(R.color.colorApp1));
                break;
            case 8:
                mImgMenu8.setColorFilter(getResources().getColor(R.color.colorApp1));
                break;
            case 9:
                mImgMenu9.setColorFilter(getResources().getColor(R.color.colorApp1));
                break;
            case 10:
                mImgMenu10.setColorFilter(getResources().getColor(R.color.colorApp1));
                break;
        }

    }



}
