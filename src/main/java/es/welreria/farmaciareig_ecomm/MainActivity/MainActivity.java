package es.welreria.farmaciareig_ecomm.MainActivity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.ActivityFilter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTabLayout.FilterTabLayout;
import es.welreria.farmaciareig_ecomm.MainActivity.SwipeMainActivity.SwipeMainActivityAdapter;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private int appVersionSaved;
    private String secret = "YOUR_SECRET";

    Toolbar toolbar;
    TextView toolbar_title;
    TabLayout tabLayout;

    // Objectes del Toolbar/TopHeader -> Navigation Drawer
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToogle;



    // Objectes del Toolbar/TopHeader -> Cerca i icones
    ImageView searchProdsImg;
    TextView countProdsTxt;
    ImageView shoppingCarImg;
    ImageView countProdsImg;
    ImageView viewLocationImg;


    // Fragment Menu Lateral
    FrameLayout mFilterLayout;
    /**
     * Starts empty, so code that indexes it before it is filled gets no fragment.
     */
    private List<Fragment> mListFragments = new ArrayList<>();
    /**
     * Chosen once, when the activity is constructed: a VERSION_FILTERS value of 1 gives
     * ActivityFilter, any other value gives FilterTabLayout.
     */
    private Fragment filterFragment = (UtilConfigs.VERSION_FILTERS == 1) ? new ActivityFilter() : new FilterTabLayout();
    boolean isOpenFilter;
    /**
     * Starts at 0, the first position.
     */
    int positionFrag = 0;
    GradientDrawable shapeLeft, shapeRight, shapeNull;
    ViewPager mViewPager;
    FragmentManager mFragmentManager;
    FragmentManager fm;
    SwipeMainActivityAdapter mSwipeAdapter;


    // Button Bar Inferior
    ViewPager mViewPagerBottomMenu;
    ConstraintLayout mLayoutBottomMenu;
    LinearLayout mLayoutTabMenu;


    // Botons del Menu de sota
    RelativeLayout mMenu1, mMenu2, mMenu3, mMenu4, mMenu5, mMenu6, mMenu7, mMenu8, mMenu9, mMenu10;
    // Botons amagats i per detectar activacio
    View mLayoutBack1, mLayoutBack2, mLayoutBack3, mLayoutBack4, mLayoutBack5, mLayoutBack6, mLayoutBack7, mLayoutBack8, mLayoutBack9, mLayoutBack10;
    // imatges menu
    ImageView mImgMenu1, mImgMenu2, mImgMenu3, mImgMenu4, mImgMenu5, mImgMenu6, mImgMenu7, mImgMenu8, mImgMenu9, mImgMenu10;


    // variables del Popup
    AlertDialog popupDialog;
    AlertDialog dialog5;
    AlertDialog dialog;

    // vistes del dialog de login
    LinearLayout dialog_main_login_main;
    LinearLayout dialog_main_login_loginEmail;
    LinearLayout dialog_main_login_loginCard;
    LinearLayout dialog_main_loginCode;
    LinearLayout dialog_main_helpLogin;
    ImageView dialog_main_login_email_return;
    ImageView dialog_main_login_card_return;
    ImageView dialog_main_code_return;
    ImageView dialog_main_helpLogin_return;
    TextView fragment_et_login_email;
    TextView fragment_et_login_password;
    TextView fragment_et_login_card_nif;
    TextView fragment_et_login_mobile;
    TextView fragment_et_phone_helpLogin;
    TextView fragment_loginCode_code;
    TextView fragment_loginCode_mobile;
    ImageView img_phone_helpLogin;
    ImageView img_whats_helpLogin;
    LinearLayout ll_cartao;
    LinearLayout ll_loading;
    LinearLayout ll_reg;
    LinearLayout missing_data;

    /**
     * Parallel to tabNames: index i gives the icon for the tab titled by tabNames[i], so both
     * arrays must keep the same length (10) and order.
     */
    private int[] tabIcons = {R.drawable.ic_account, R.drawable.ic_promo, R.drawable.ic_news,
            R.drawable.ic_blog,R.drawable.ic_products, R.drawable.ic_event, R.drawable.ic_info,
            R.drawable.ic_contacts, R.drawable.ic_tops, R.drawable.ic_recipe_new};

    /**
     * Parallel to tabIcons; reordering one array without the other pairs titles with the wrong
     * icons.
     */
    private int[] tabNames = {R.string.title_top_item1, R.string.title_top_item6, R.string.title_top_item2,
            R.string.title_menu_item10, R.string.title_top_item5,R.string.title_top_item3,
            R.string.title_menu_item9,R.string.title_top_item4, R.string.title_menu_item12, R.string.recipe};

    int janela;


    /**
     * Starts as an empty string rather than null, so string methods can be called on it before a
     * value is assigned.
     */
    String broadcastApp = "";

    String outputTokenFirebase = "";

    /**
     * These start empty, not null, until the login dialog sets them.
     */
    String outputEmail = "";
    String outputPassword = "";
    String outputCardNif = "";
    String outputMobile = "";
    /**
     * Starts at 0 until a login sets another value.
     */
    int userActive = 0;
    String userToken = "";

}
