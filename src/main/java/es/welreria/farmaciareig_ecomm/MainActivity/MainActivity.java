/*
 * Runs the app's main screen. A pager holds one fragment per comma-separated menu id in
 * UtilConfigs.ORDER_MENUS. Depending on VERSION_MENU_ACTIVE, the pager is driven either by a top
 * TabLayout or by a ten-slot bottom bar, and there is also a drawer and a slide-up filter panel.
 * One BroadcastReceiver, registered in onResume and removed in onPause, turns
 * broadcastApp-prefixed actions into navigation, refreshes and login dialogs. The login dialogs
 * share view fields, swap panels by visibility and call remote services asynchronously. A
 * successful login stores the user and token through DBAdapter, rebuilds the drawer, dismisses the
 * dialog and recreates the pages.
 */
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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;
import androidx.core.view.GravityCompat;
import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.CheckUserData.CheckUserData;
import es.welreria.farmaciareig_ecomm.Api.pojo.EmailPasswordUpdated.EmailPasswordUpdated;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.ResendVerification;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.DetailedShoppingList;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Favorites.Favorites;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Measurements.Measurements;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequest;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPS;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.Recipe;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RecoverPassword.RecoverPassword;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.PrivatePolitics;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_AUDIO;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.util.HashMap;
import java.util.Map;
import es.welreria.farmaciareig_ecomm.Api_SHEE.AuthenticateShee;
import es.welreria.farmaciareig_ecomm.Api_SHEE.SheeAPI;
import es.welreria.farmaciareig_ecomm.Api_SHEE.SheeResponse;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.database.Cursor;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.animation.TranslateAnimation;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import es.welreria.farmaciareig_ecomm.Functions.SideMenu.SideMenu;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Blog.Blog;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.BrandsFamilies.BrandsFamiliesFragment;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.Campaigns;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts.Schedule.Schedule;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Products;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Recipe.RecipeFragment;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.Services;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.User.User;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code handed to ActivityCompat.requestPermissions by checkAndRequestPermissions.
     * onRequestPermissionsResult reacts only to results that carry this same code, so a second,
     * separate permission flow would need a value of its own.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Read from the app-version table by getApplicationVersionSQLite and then set to 5 there. As a
     * result, the switches in onPostCreate, onOptionsItemSelected and onBackPressed take their
     * default branches: they sync the drawer toggle, let the toggle handle the home button, and
     * close an open drawer before leaving.
     */
    private int appVersionSaved;
    /**
     * Sent as the first argument of sendCodeAuth when a user asks for a login code by phone, from
     * either copy of the help panel.
     */
    private String secret = "YOUR_API_SECRET";
    /**
     * Sent as the first argument of authenticateShee, together with the profile fields returned by
     * the SheeAPI login.
     */
    private String secretShee = "YOUR_SHEE_SECRET";

    /**
     * Installed as the support action bar in loadUIElements2. The toolbar's own title is cleared
     * to an empty string, and the inner toolbar_title view carries the page title instead.
     */
    Toolbar toolbar;
    /**
     * Text is set from getTitleFrag on page changes and slot clicks; openScheduleMaps.action sets
     * it directly to title_top_item4.
     */
    TextView toolbar_title;
    /**
     * Assigned only in tab mode (VERSION_MENU_ACTIVE 0). In bottom-bar mode it stays null, so each
     * use sits behind a VERSION_MENU_ACTIVE check.
     */
    TabLayout tabLayout;

    // Objectes del Toolbar/TopHeader -> Navigation Drawer
    private DrawerLayout mDrawerLayout;
    /**
     * Replaced by a fresh toggle on each setupDrawer call. onPostCreate and onOptionsItemSelected
     * use whichever instance was created last.
     */
    private ActionBarDrawerToggle mDrawerToogle;



    // Objectes del Toolbar/TopHeader -> Cerca i icones
    ImageView searchProdsImg;
    /**
     * Cart badge pair. controlCountProds shows both views with the summed quantity, or hides both
     * when the sum is 0.
     */
    TextView countProdsTxt;
    ImageView shoppingCarImg;
    ImageView countProdsImg;
    ImageView viewLocationImg;


    // Fragment Menu Lateral
    FrameLayout mFilterLayout;
    /**
     * One fragment per ORDER_MENUS entry, appended in list order by createFragmentsMenu. List
     * index i is therefore pager page i, the same index that getTitleFrag and openSpecificFrag
     * compute from ORDER_MENUS.
     */
    private List<Fragment> mListFragments = new ArrayList<>();
    /**
     * Chosen once, when the activity object is constructed: VERSION_FILTERS equal to 1 gives
     * ActivityFilter, and any other value gives FilterTabLayout. loadUIElements2 adds it to
     * frame_layout_filter, and openCloseFilter slides that frame in and out.
     */
    private Fragment filterFragment = (UtilConfigs.VERSION_FILTERS == 1) ? new ActivityFilter() : new FilterTabLayout();
    /**
     * True while mFilterLayout is shown. loadUIElements2 resets it to false, and openCloseFilter
     * flips it together with the panel's visibility, so flag and panel stay in step only if both
     * change through that method.
     */
    boolean isOpenFilter;
    /**
     * Pager index of the page opened first. onCreate sets it to the position of OPEN_FIRST_FRAG
     * within ORDER_MENUS before loadUIElements2 reads it for the initial title, and it stays 0
     * when the id is absent.
     */
    int positionFrag = 0;
    /**
     * Backgrounds for the bottom-bar slots. setCornerRadii takes x,y pairs for top-left,
     * top-right, bottom-right and bottom-left. shapeRight therefore rounds its top-left corner and
     * shapeLeft its top-right corner, so the neighbours of the white selected slot curve toward
     * it. shapeNull has no rounding.
     */
    GradientDrawable shapeLeft, shapeRight, shapeNull;
    /**
     * Pager used only in tab mode; it stays null when the bottom bar is active.
     */
    ViewPager mViewPager;
    FragmentManager mFragmentManager;
    FragmentManager fm;
    /**
     * Adapter shared by whichever pager is in use. Calling recreateFragment on it is the common
     * refresh after a login, after a user change, and on the reloadMaster broadcast.
     */
    SwipeMainActivityAdapter mSwipeAdapter;


    // Button Bar Inferior
    ViewPager mViewPagerBottomMenu;
    /**
     * Container of the ten bottom slots. loadUIElements2 shows exactly one of this and
     * mLayoutTabMenu, according to VERSION_MENU_ACTIVE.
     */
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
    /**
     * Dialog opened by the register.action flow when ASK_IF_USER_IS_NEW is 1. Its yes and no
     * options close it through this field.
     */
    AlertDialog firstTimeDialog;
    /**
     * The login dialog in current use. Callbacks read this field when they run, not when they were
     * created. Building a new login dialog therefore changes which dialog an older pending request
     * will unlock or dismiss.
     */
    AlertDialog dialog;

    // vistes del dialog de login
    LinearLayout dialog_main_login_main;
    /**
     * Panel views of the login dialog. They are reassigned every time a dialog_main_login layout
     * is inflated, so listeners and callbacks act on the most recently built dialog.
     */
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
     * Drawable for each icon position, indexed through addIconFrag rather than by menu id. For
     * example, menu id 3 maps to index 4, ic_products. Keep this array in step with tabNames and
     * with addIconFrag.
     */
    private int[] tabIcons = {R.drawable.ic_account, R.drawable.ic_promo, R.drawable.ic_news,
            R.drawable.ic_blog,R.drawable.ic_products, R.drawable.ic_event, R.drawable.ic_info,
            R.drawable.ic_contacts, R.drawable.ic_tops, R.drawable.ic_recipe_new};

    /**
     * Tab labels in the same index order as tabIcons. connectFragments applies them only when
     * Util.NAVIGATION_NAME is true.
     */
    private int[] tabNames = {R.string.title_top_item1, R.string.title_top_item6, R.string.title_top_item2,
            R.string.title_menu_item10, R.string.title_top_item5,R.string.title_top_item3,
            R.string.title_menu_item9,R.string.title_top_item4, R.string.title_menu_item12, R.string.recipe};

    /**
     * Starts at 0 and becomes 1 at the first onPause. The onResume that follows onCreate therefore
     * skips the tab-mode fragment reload, and later resumes can run it.
     */
    int janela;


    /**
     * Prefix for every action string sent or matched here. It is loaded from app_name_broadcast in
     * onCreate, before onResume registers the receiver, so filters, comparisons and sent intents
     * all use the same text.
     */
    String broadcastApp = "";

    /**
     * Copied from Util.TOKEN just before each login request and sent as the seventh Authenticate
     * argument. specialLogin reuses the value captured when the email button started the Shee
     * chain.
     */
    String outputTokenFirebase = "";

    /**
     * Credentials captured from the email panel. loginShee and loginEmail read these fields, and
     * loginEmail stores them in the local database on success.
     */
    String outputEmail = "";
    String outputPassword = "";
    /**
     * Card or NIF text and mobile number captured from the card panel just before the card or NIF
     * login request.
     */
    String outputCardNif = "";
    String outputMobile = "";
    /**
     * Active flag from the last email login reply. A value of 1 lets the login finish; any other
     * value triggers a verification resend and an alert.
     */
    int userActive = 0;
    /**
     * Token from the most recent code, card or Shee login reply. The missing-data form sends it
     * with emailPasswordUpdated, and addToken stores it locally.
     */
    String userToken = "";

    int controlClick = 0;

    /**
     * Every branch compares the action with broadcastApp plus a fixed suffix, so senders must
     * build the action with the same prefix. Actions registered in receiveBroadcastMessage that
     * match none of these branches are ignored. A new action needs both a branch here and a
     * registration in both version branches there.
     */
    BroadcastReceiver broadcast_mainActivity = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Read once and compared in turn against every handled suffix; the first equal branch
            // runs and the rest are skipped.
            final String action = intent.getAction();

            // Rebuilds the pager fragments in place without restarting the activity.
            if (action.equals(broadcastApp + "reloadMaster"))
            {
                mSwipeAdapter.recreateFragment();
            }
            else if (action.equals(broadcastApp + "openShoppingCar.action"))
            {
                // The drawer is closed before the cart activity starts, so it is already shut when
                // the user returns.
                DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawerLayout.closeDrawer(GravityCompat.START);
                Intent intentCar = new Intent(MainActivity.this, DetailedShoppingList.class);
                // groupMenu is passed through to DetailedShoppingList. This path sends 34, while
                // the toolbar cart icon sends 14.
                intentCar.putExtra("groupMenu", 34);
                startActivity(intentCar);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            else if (action.equals(broadcastApp + "openWhats.action")){
                // With no WhatsApp number configured, an alert is shown instead. Its text comes
                // from msg_no_whatsapp with the xxx and yyy placeholders replaced by Util.EMAIL
                // and Util.NUMBER.
                if (TextUtils.isEmpty(Util.WHATSAPP_NUMBER)){

                    String textMessage = getResources().getString(R.string.msg_no_whatsapp);
                    // String.replace swaps every occurrence of the placeholder; a translation that
                    // lacks a placeholder is left unchanged.
                    textMessage = textMessage.replace("xxx", Util.EMAIL);
                    textMessage = textMessage.replace("yyy", Util.NUMBER);

                    // Non-cancelable alert whose only button cancels it; nothing else changes.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(R.string.warning);
                    builder.setMessage(textMessage)
                            .setCancelable(false)
                            .setPositiveButton(R.string.activity_logincard_alertDialog_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();

                } else {
                    try {
                        // If starting the chat link throws, for example because no installed app
                        // handles it, the catch opens the WhatsApp web page instead.
                        Intent wthsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + Util.WHATSAPP_NUMBER));
                        startActivity(wthsappIntent);
                    }catch (Exception e){
                        Intent wthsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.whatsapp.com"));
                        startActivity(wthsappIntent);
                    }

                }
            }
            else if (action.equals(broadcastApp + "openHistorico.action"))
            {
                // History screen opened with groupMenu 35.
                Intent intent1 = new Intent(MainActivity.this, PendingRequest.class);
                intent1.putExtra("groupMenu", 35);
                startActivity(intent1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            else if (action.equals(broadcastApp + "openReceita.action"))
            {
                // Decides whether the recipe page is one of the pager's menus by comparing each
                // comma-separated entry with the string "11". For "1,3,11", the pager's recipe
                // page opens through openSpecificFrag(11). Without that entry, the standalone
                // Recipe activity starts with groupMenu 33.
                String[] menus = UtilConfigs.ORDER_MENUS.split(",");
                Boolean orderOption = false;
                for (int i = 0; i < menus.length; i++) {
                    if(menus[i].equals("11"))
                    {
                        orderOption = true;
                    }
                }
                if(orderOption)
                {
                    openSpecificFrag(11);
                }
                else{
                    Intent intent1 = new Intent(MainActivity.this, Recipe.class);
                    intent1.putExtra("groupMenu", 33);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
            else if (action.equals(broadcastApp + "openFavoritos.action"))
            {
                // Favourites screen opened with groupMenu 36.
                Intent intent1 = new Intent(MainActivity.this, Favorites.class);
                intent1.putExtra("groupMenu", 36);
                startActivity(intent1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            else if (action.equals(broadcastApp + "login.modal")) {

                // Builds a new login dialog on each login.modal broadcast. The view fields below
                // are rebound to this dialog's views before any listener is attached.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                // Inflated with a null parent because AlertDialog.Builder.setView attaches the
                // view to the dialog later.
                View mView = inflater.inflate(R.layout.dialog_main_login, null);

                dialog_main_login_main = (LinearLayout) mView.findViewById(R.id.dialog_main_login_main);
                dialog_main_login_loginEmail = (LinearLayout) mView.findViewById(R.id.dialog_main_login_loginEmail);
                dialog_main_login_loginCard = (LinearLayout) mView.findViewById(R.id.dialog_main_login_loginCard);
                dialog_main_helpLogin = (LinearLayout) mView.findViewById(R.id.dialog_main_helpLogin);
                dialog_main_loginCode = (LinearLayout) mView.findViewById(R.id.dialog_main_login_loginCode);
                dialog_main_login_email_return = (ImageView) mView.findViewById(R.id.dialog_main_login_email_return);
                dialog_main_login_card_return = (ImageView) mView.findViewById(R.id.dialog_main_login_card_return);
                dialog_main_helpLogin_return = (ImageView) mView.findViewById(R.id.dialog_main_helpLogin_return);
                dialog_main_code_return = (ImageView) mView.findViewById(R.id.dialog_main_login_code_return);

                // missing_data holds the form for adding an email and password. ll_loading is the
                // progress panel shown while a request runs.
                missing_data = (LinearLayout) mView.findViewById(R.id.missing_data);
                ll_loading = (LinearLayout) mView.findViewById(R.id.ll_loading);

                // The chooser has an email button and a card button; each opens its own panel in
                // this same dialog.
                Button buttonEmail = (Button) mView.findViewById(R.id.fragment_user_button_login_email);
                Button buttonCard = (Button) mView.findViewById(R.id.fragment_user_button_login_card);
                Button buttonHelp = mView.findViewById(R.id.btn_helpLogin);
                Button btn_loginCode = mView.findViewById(R.id.fragment_button_login_code);
                TextView textViewRecover = (TextView) mView.findViewById(R.id.fragment_tv_recover);
                TextView textViewHelp = (TextView) mView.findViewById(R.id.fragment_tv_helpLogin);

                // The password recovery link is hidden when Util.isShee is set.
                if (Util.isShee){
                    textViewRecover.setVisibility(View.GONE);
                }

                ImageView whatsApp = (ImageView) mView.findViewById(R.id.icon_whatsapp_helpLogin);
                ImageView iconPhone = (ImageView) mView.findViewById(R.id.icon_phone_helpLogin);

                fragment_et_login_email = (TextView) mView.findViewById(R.id.fragment_et_login_email);
                fragment_et_login_password = (TextView) mView.findViewById(R.id.fragment_et_login_password);
                fragment_et_login_mobile = (TextView) mView.findViewById(R.id.fragment_et_login_mobile);
                fragment_et_login_card_nif = (TextView) mView.findViewById(R.id.fragment_et_login_card_nif);
                fragment_et_phone_helpLogin = (TextView) mView.findViewById(R.id.editTxt_phone_helpLogin);
                fragment_loginCode_code = (TextView) mView.findViewById(R.id.fragment_et_login_code);
                fragment_loginCode_mobile = (TextView) mView.findViewById(R.id.fragment_et_login_code_mobile);

                Button button = (Button) mView.findViewById(R.id.fragment_button_login_button);
                Button buttonCard2 = (Button) mView.findViewById(R.id.fragment_button_login_button2);

                // The card/NIF field is hinted as a card number when IS_LOGIN_CARD is 1 or
                // Util.isShee is set, and as a NIF otherwise. The chooser's card button label
                // below depends on IS_LOGIN_CARD alone.
                if (UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee){
                    fragment_et_login_card_nif.setHint(getResources().getString(R.string.activity_logincard_login_card_string));
                }else{
                    fragment_et_login_card_nif.setHint(getResources().getString(R.string.activity_logincard_login_nif_string));
                }

                buttonCard.setText(UtilConfigs.IS_LOGIN_CARD == 1 ? getResources().getString(R.string.txt_btn_cardLogin) : getResources().getString(R.string.loginTaxNumber));

                // With IS_DOUBLE_LOGIN 1, the dialog opens on the method chooser. Otherwise it
                // opens straight on the email panel and hides that panel's back arrow, because
                // there is no chooser to return to. In both cases help, code, missing-data and
                // loading start hidden.
                if (UtilConfigs.IS_DOUBLE_LOGIN == 1) {
                    dialog_main_login_main.setVisibility(View.VISIBLE);
                    dialog_main_login_loginCard.setVisibility(View.GONE);
                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                    dialog_main_helpLogin.setVisibility(View.GONE);
                    dialog_main_loginCode.setVisibility(View.GONE);
                    missing_data.setVisibility(View.GONE);
                    ll_loading.setVisibility(View.GONE);
                } else {
                    dialog_main_login_main.setVisibility(View.GONE);
                    dialog_main_login_loginCard.setVisibility(View.GONE);
                    dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                    dialog_main_helpLogin.setVisibility(View.GONE);
                    dialog_main_loginCode.setVisibility(View.GONE);
                    missing_data.setVisibility(View.GONE);
                    ll_loading.setVisibility(View.GONE);
                    dialog_main_login_email_return.setVisibility(View.GONE);
                }

                // Each back arrow restores a fixed panel: email and card return to the chooser,
                // help returns to the card panel, and code returns to the help panel.
                dialog_main_login_email_return.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_main_login_main.setVisibility(View.VISIBLE);
                        dialog_main_login_loginCard.setVisibility(View.GONE);
                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                        dialog_main_helpLogin.setVisibility(View.GONE);
                        dialog_main_loginCode.setVisibility(View.GONE);
                    }
                });

                dialog_main_login_card_return.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_main_login_main.setVisibility(View.VISIBLE);
                        dialog_main_login_loginCard.setVisibility(View.GONE);
                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                        dialog_main_helpLogin.setVisibility(View.GONE);
                        dialog_main_loginCode.setVisibility(View.GONE);
                    }
                });

                dialog_main_helpLogin_return.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_main_login_main.setVisibility(View.GONE);
                        dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                        dialog_main_helpLogin.setVisibility(View.GONE);
                        dialog_main_loginCode.setVisibility(View.GONE);
                    }
                });

                dialog_main_code_return.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_main_login_main.setVisibility(View.GONE);
                        dialog_main_login_loginCard.setVisibility(View.GONE);
                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                        dialog_main_helpLogin.setVisibility(View.VISIBLE);
                        dialog_main_loginCode.setVisibility(View.GONE);
                    }
                });

                // The chooser buttons toggle only the chooser, card and email panels. Help and
                // code are already hidden whenever the chooser is visible.
                buttonEmail.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog_main_login_main.setVisibility(View.GONE);
                        dialog_main_login_loginCard.setVisibility(View.GONE);
                        dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                    }
                });

                buttonCard.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog_main_login_main.setVisibility(View.GONE);
                        dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                    }
                });

                // typeWindow 1 opens RecoverPassword for a password reset; the register flow opens
                // the same screen with typeWindow 2.
                textViewRecover.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent = new Intent(MainActivity.this, RecoverPassword.class);
                        intent.putExtra("typeWindow", 1);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

                // Log In With Email
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Email and password must both be non-empty. Either gap shows the same
                        // login_empty toast and sends nothing.
                        if (fragment_et_login_email.getText().toString().equals("")) {
                            Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                        } else if (fragment_et_login_password.getText().toString().equals("")) {
                            Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                        } else {

                            // While the request runs, the dialog is made non-cancelable and the
                            // loading panel is shown. The callbacks of loginEmail and of the Shee
                            // chain set it cancelable again or dismiss it.
                            dialog.setCancelable(false);
                            dialog_main_login_main.setVisibility(View.GONE);
                            dialog_main_login_loginCard.setVisibility(View.GONE);
                            dialog_main_login_loginEmail.setVisibility(View.GONE);
                            ll_loading.setVisibility(View.VISIBLE);
                            // The values go into fields because loginShee, loginEmail and
                            // specialLogin read outputEmail, outputPassword and
                            // outputTokenFirebase from there rather than from parameters.
                            outputTokenFirebase = Util.TOKEN;
                            outputEmail = fragment_et_login_email.getText().toString();
                            outputPassword = fragment_et_login_password.getText().toString();

                            // Util.isShee selects the SheeAPI chain (loginShee, then
                            // authenticateShee, then specialLogin); otherwise the plain email
                            // login runs.
                            if (Util.isShee){
                                loginShee(outputEmail, outputPassword);
                            }else{
                                loginEmail(outputEmail, outputPassword);
                            }
                        }
                    }
                });


                // Same rule as the openWhats.action branch: an alert when no number is configured,
                // otherwise a chat link, this time with a prefilled help text.
                whatsApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(Util.WHATSAPP_NUMBER)){

                            String textMessage = getResources().getString(R.string.msg_no_whatsapp);
                            textMessage = textMessage.replace("xxx", Util.EMAIL);
                            textMessage = textMessage.replace("yyy", Util.NUMBER);

                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle(R.string.warning);
                            builder.setMessage(textMessage)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.activity_logincard_alertDialog_ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            builder.create().show();

                        } else {
                            try {
                                String whatsAppMessage = getResources().getString(R.string.txt_help_login_phone);
                                // String.format inserts Util.WHATSAPP_NUMBER and the
                                // txt_help_login_phone text as the phone and text query values of
                                // the chat link.
                                Intent waIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", Util.WHATSAPP_NUMBER, whatsAppMessage)));
                                startActivity(waIntent);
                            }catch (Exception e){
                                Intent wthsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.whatsapp.com"));
                                startActivity(wthsappIntent);
                            }
                        }

                    }
                });

                iconPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only fills in the dialler; no call is placed without the
                        // user. The number is "0034" prepended to Util.NUMBER, so a NUMBER of
                        // "123" dials "0034123".
                        String value = "0034" + Util.NUMBER;
                        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", value, null));
                        startActivity(dial);
                    }
                });

                buttonHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A phone number is required before the server is asked to send a login
                        // code.
                        if (TextUtils.isEmpty(fragment_et_phone_helpLogin.getText().toString())){
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.txt_fill_number), Toast.LENGTH_SHORT).show();
                        }else {
                            // The dialog is locked and every panel hidden behind the loading view
                            // until sendCodeAuth answers. Each callback path unlocks it again.
                            dialog.setCancelable(false);
                            dialog_main_login_main.setVisibility(View.GONE);
                            dialog_main_login_loginCard.setVisibility(View.GONE);
                            dialog_main_login_loginEmail.setVisibility(View.GONE);
                            dialog_main_helpLogin.setVisibility(View.GONE);
                            ll_loading.setVisibility(View.VISIBLE);

                            // sendCodeAuth receives the secret field and the typed phone number.
                            // Its reply reports whether that phone exists and whether the account
                            // is active.
                            ApiClient.getService().sendCodeAuth(secret, fragment_et_phone_helpLogin.getText().toString()).enqueue(new Callback<CheckUserData>() {
                                @Override
                                public void onResponse(Call<CheckUserData> call, Response<CheckUserData> response) {
                                    CheckUserData checkUserData = response.body();
                                    // A missing body, as on an error response, turns both flags
                                    // into -1. The call then lands in the error branches below
                                    // instead of failing on a null object.
                                    int exist = checkUserData == null ? -1 : checkUserData.getExist();
                                    int isActive = checkUserData == null ? -1 : checkUserData.getActive();

                                    // Only an existing, active account gets the code. Pressing Ok
                                    // copies the typed phone into the code panel's mobile field
                                    // and switches to that panel, so the user only has to enter
                                    // the code.
                                    if (exist == 1 && isActive == 1){
                                        String textMessage = getResources().getString(R.string.msg_contact_soon);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                        builder.setTitle(R.string.warning);
                                        builder.setMessage(textMessage)
                                                .setCancelable(false)
                                                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        fragment_loginCode_mobile.setText(fragment_et_phone_helpLogin.getText().toString());

                                                        // MainActivity.this is needed because the click
                                                        // parameter named dialog hides the field of the same
                                                        // name.
                                                        MainActivity.this.dialog.setCancelable(true);
                                                        dialog_main_login_main.setVisibility(View.GONE);
                                                        dialog_main_login_loginCard.setVisibility(View.GONE);
                                                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                        dialog_main_helpLogin.setVisibility(View.GONE);
                                                        dialog_main_loginCode.setVisibility(View.VISIBLE);
                                                        ll_loading.setVisibility(View.GONE);
                                                        dialog.cancel();
                                                    }
                                                });
                                        builder.create().show();
                                    }
                                    else {

                                        String textMessage = "";

                                        // The message is chosen in this order: exist 0 means not
                                        // registered; exist 1 with active 0 means not activated;
                                        // any other HTTP code except 500 shows the server's error
                                        // text through Util.getErrorMsg; and 500 shows
                                        // msg_error_contact_soon. For example, a 404 with no body
                                        // gives exist -1 and therefore the server text.
                                        if (exist == 0){
                                            textMessage = getResources().getString(R.string.msg_phoneNotRegisted);
                                        }
                                        else if (exist == 1 && isActive == 0){
                                            textMessage = getResources().getString(R.string.fail_activation);
                                        } else if (response.code() != 500){
                                            textMessage = Util.getErrorMsg(response.errorBody());
                                        } else {
                                            textMessage = getResources().getString(R.string.msg_error_contact_soon);
                                        }

                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                        builder.setTitle(R.string.warning);
                                        builder.setMessage(textMessage)
                                                .setCancelable(false)
                                                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                    // Ok returns to the help panel, so the user can
                                                    // correct the phone number and try again.
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        MainActivity.this.dialog.setCancelable(true);
                                                        dialog_main_login_main.setVisibility(View.GONE);
                                                        dialog_main_login_loginCard.setVisibility(View.GONE);
                                                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                        dialog_main_helpLogin.setVisibility(View.VISIBLE);
                                                        dialog_main_loginCode.setVisibility(View.GONE);
                                                        ll_loading.setVisibility(View.GONE);
                                                        dialog.cancel();
                                                    }
                                                });
                                        builder.create().show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<CheckUserData> call, Throwable t) {
                                    // On a network failure, the help panel returns with the
                                    // no-server toast and the loading panel is hidden.
                                    dialog.setCancelable(true);
                                    dialog_main_login_main.setVisibility(View.GONE);
                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                    dialog_main_helpLogin.setVisibility(View.VISIBLE);
                                    dialog_main_loginCode.setVisibility(View.GONE);
                                    ll_loading.setVisibility(View.GONE);
                                    Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                });


                btn_loginCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mobile and code are both required. The mobile field may already hold the
                        // phone copied over from the help panel.
                        final String mobile = fragment_loginCode_mobile.getText().toString();
                        final String code = fragment_loginCode_code.getText().toString();

                        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code)){
                            dialog.setCancelable(false);
                            dialog_main_login_main.setVisibility(View.GONE);
                            dialog_main_login_loginCard.setVisibility(View.GONE);
                            dialog_main_login_loginEmail.setVisibility(View.GONE);
                            dialog_main_helpLogin.setVisibility(View.GONE);
                            dialog_main_loginCode.setVisibility(View.GONE);
                            ll_loading.setVisibility(View.VISIBLE);

                            // The service is fetched per request; its calls are enqueued, so the
                            // replies arrive in callbacks rather than blocking this click.
                            ApiService apiService = ApiClient.getService();
                            outputTokenFirebase = Util.TOKEN;
                            // Judging by its call sites, Authenticate is filled by position: 1
                            // email, 2 card, 3 NIF, 4 code, 5 mobile, 6 password, 7 push token,
                            // and 8 the constant "1". Here only code, mobile and token are set.
                            Authenticate authenticate = new Authenticate("", "", "", code, mobile, "", outputTokenFirebase, "1");

                            apiService.getUserLoginCode(authenticate
                            ).enqueue(new Callback<LoginEmail>() {
                                @Override
                                public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                                    // Any non-2xx reply returns to the code panel with the
                                    // wrong-data toast and unlocks the dialog.
                                    if (!response.isSuccessful())
                                    {
                                        dialog.setCancelable(true);
                                        dialog_main_login_main.setVisibility(View.GONE);
                                        dialog_main_login_loginCard.setVisibility(View.GONE);
                                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                                        dialog_main_helpLogin.setVisibility(View.GONE);
                                        dialog_main_loginCode.setVisibility(View.VISIBLE);
                                        ll_loading.setVisibility(View.GONE);
                                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_errordata_body), Toast.LENGTH_LONG).show();
                                    }
                                    else
                                    {
                                        LoginEmail loginEmail = response.body();
                                        String token = loginEmail.getToken();
                                         // userToken is kept in the field because the missing-data
                                         // form below sends it later with emailPasswordUpdated.
                                         userToken = token;
                                        int userID = loginEmail.getUser().getId();
                                        String userName = loginEmail.getUser().getName();
                                        String userAccumulated = loginEmail.getUser().getAccumulated();
                                        String userBalance = loginEmail.getUser().getBalance();
                                        String userBalanceTypeMoney = loginEmail.getUser().getBalanceTypeMoney();
                                        String userCard = loginEmail.getUser().getCard();
                                        String userLocality = loginEmail.getUser().getLocality();
                                        String userMobilePhone = loginEmail.getUser().getMobilePhone();
                                        // userSex receives getRegisterDate and is stored in that
                                        // addUser position. specialLogin passes the same getter in
                                        // this position under the name userRegisterDate.
                                        String userSex = loginEmail.getUser().getRegisterDate();
                                        String userUpdatedAt = loginEmail.getUser().getUpdated_at();
                                        // A server type of "admin" is stored as "type1"; any other
                                        // type is stored unchanged.
                                        String userType = loginEmail.getUser().getType().equals("admin") ? "type1" : loginEmail.getUser().getType();
                                        String userPassword = loginEmail.getUser().getPassword();
                                        String userEmail = loginEmail.getUser().getEmail();
                                        String userTaxNumber = loginEmail.getUser().getTaxNumber();

                                        // A null password or email becomes an empty string. An
                                        // email without "@" is also blanked, so "abc" counts as
                                        // missing just like null does.
                                        if (userPassword == null) {
                                            userPassword = "";
                                        }

                                        if (userEmail == null) {
                                            userEmail = "";
                                        }

                                        if (!userEmail.contains("@")) {
                                            userEmail = "";
                                        }

                                        // The dialog becomes cancelable again before either
                                        // branch, because the missing-data form can stay open for
                                        // as long as the user needs.
                                        dialog.setCancelable(true);

                                        // If email or password is missing, the dialog switches to
                                        // the missing_data form so the user can add them.
                                        // Otherwise the user is stored at once with flag "2".
                                        if (userEmail.equals("") || userPassword.equals("")) {

                                            ll_loading.setVisibility(View.GONE);
                                            missing_data.setVisibility(View.VISIBLE);
                                            // These views belong to the same inflated mView as the
                                            // panels, so the form reuses this dialog instead of
                                            // opening a new one.
                                            final EditText newEmail = (EditText) mView.findViewById(R.id.newEmail);
                                            final EditText newPassword1 = (EditText) mView.findViewById(R.id.newPassword1);
                                            final EditText newPassword2 = (EditText) mView.findViewById(R.id.newPassword2);
                                            final CheckBox checkBox = (CheckBox) mView.findViewById(R.id.activity_register_checkbox);
                                            final Button newButton = (Button) mView.findViewById(R.id.newButton);

                                            // Prefills the email field. It is empty when the
                                            // server sent no email or one without "@".
                                            newEmail.setText(userEmail);

                                            // The terms link opens PrivatePolitics with showUrl 1
                                            // and leaves the form open underneath.
                                            TextView tv_TOS = (TextView) mView.findViewById(R.id.activity_register_tos);
                                            tv_TOS.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v)
                                                {
                                                    Intent intent = new Intent(MainActivity.this, PrivatePolitics.class);
                                                    intent.putExtra("showUrl", 1);
                                                    startActivity(intent);
                                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                }
                                            });

                                            newButton.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    // The keyboard is hidden and focus moves to the
                                                    // button before validating, so the alerts below
                                                    // appear over a closed keyboard.
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);

                                                    newEmail.clearFocus();
                                                    newPassword1.clearFocus();
                                                    newPassword2.clearFocus();
                                                    newButton.requestFocus();

                                                    // Checks run in this order and stop at the first
                                                    // failure, each with its own alert: terms accepted,
                                                    // "@" in the email, both passwords non-empty,
                                                    // passwords equal. For example, ticked terms, "a@b",
                                                    // "x" and "y" pass the first three checks and show
                                                    // fail_match.
                                                    if (!checkBox.isChecked()) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                        builder.setMessage(R.string.tos_accept)
                                                                .setCancelable(false)
                                                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else if (!newEmail.getText().toString().contains("@")) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                        builder.setMessage(R.string.valid_email)
                                                                .setCancelable(false)
                                                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else if (newPassword1.getText().toString().length() == 0 || newPassword2.getText().toString().length() == 0) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                        builder.setMessage(R.string.valid_password)
                                                                .setCancelable(false)
                                                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else if (!newPassword1.getText().toString().equals(newPassword2.getText().toString())) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                        builder.setMessage(R.string.fail_match)
                                                                .setCancelable(false)
                                                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else {
                                                        // The update sends userToken from the login reply
                                                        // with the new email and the first password field.
                                                        ApiClient.getService().emailPasswordUpdated(userToken, newEmail.getText().toString(), newPassword1.getText().toString()).enqueue(new Callback<EmailPasswordUpdated>() {
                                                            @Override
                                                            public void onResponse(Call<EmailPasswordUpdated> call, Response<EmailPasswordUpdated> response) {
                                                                // Logs the body's string form at debug level before
                                                                // the status is checked.
                                                                Log.d("Response: " + "", "" + String.valueOf(response.body()));
                                                                // Only HTTP 200 counts as success. The local record
                                                                // then takes the newly entered email and password
                                                                // with flag "1", the flag these flows use when the
                                                                // credentials come from the user.
                                                                if (response.code() == 200) {
                                                                    // correu bem
                                                                    DBAdapter db = new DBAdapter(MainActivity.this);
                                                                    db.openDB();
                                                                    db.addUser(
                                                                            "" + userID,
                                                                            newEmail.getText().toString(),
                                                                            newPassword1.getText().toString(),
                                                                            userAccumulated,
                                                                            userBalance,
                                                                            userBalanceTypeMoney,
                                                                            userCard,
                                                                            userLocality,
                                                                            userMobilePhone,
                                                                            userName,
                                                                            userSex,
                                                                            userUpdatedAt,
                                                                            "1",
                                                                            userType,
                                                                            userTaxNumber
                                                                    );
                                                                    // The token is stored after the user, and the
                                                                    // database is closed before the drawer is rebuilt,
                                                                    // the dialog dismissed and the pages recreated.
                                                                    db.addToken(userToken);
                                                                    db.closeDB();
                                                                    setupDrawer();
                                                                    dialog.dismiss();
                                                                    mSwipeAdapter.recreateFragment();

                                                                } else if (response.code() == 403) {
                                                                    // A 403 shows the server's own message. Its OK
                                                                    // button does nothing more, so the form stays open
                                                                    // for another try.
                                                                    String message = Util.getErrorMsg(response.errorBody());
                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                    builder.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                    builder.setMessage(message)
                                                                            .setCancelable(false)
                                                                            .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                }
                                                                            });
                                                                    AlertDialog alert = builder.create();
                                                                    alert.show();
                                                                } else {
                                                                    // Any other status shows somethingWentWrong and also
                                                                    // leaves the form open.
                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                    builder.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                    builder.setMessage(R.string.somethingWentWrong)
                                                                            .setCancelable(false)
                                                                            .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                }
                                                                            });
                                                                    AlertDialog alert = builder.create();
                                                                    alert.show();
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<EmailPasswordUpdated> call, Throwable t) {
                                                                // A network failure shows the no-server alert; the
                                                                // form stays as it was.
                                                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme);
                                                                builder.setTitle(R.string.title_alert_noserver_title);
                                                                builder.setMessage(R.string.title_alert_noserver_body)
                                                                        .setCancelable(false)
                                                                        .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                dialog.cancel();
                                                                            }
                                                                        });
                                                                AlertDialog alert = builder.create();
                                                                alert.show();
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        } else {

                                            // Accounts that already have a usable email and
                                            // password are stored straight away with the server's
                                            // values and flag "2".
                                            DBAdapter db = new DBAdapter(MainActivity.this);
                                            db.openDB();
                                            db.addUser("" + userID, userEmail, userPassword, userAccumulated, userBalance, userBalanceTypeMoney, userCard, userLocality, userMobilePhone, userName, userSex, userUpdatedAt, "2", userType, userTaxNumber);
                                            db.addToken(userToken);
                                            db.closeDB();
                                            setupDrawer();
                                            dialog.dismiss();
                                            mSwipeAdapter.recreateFragment();
                                        }
                                    }
                                }

                                // A network failure returns to the code panel with the no-server
                                // toast and unlocks the dialog.
                                @Override
                                public void onFailure(Call<LoginEmail> call, Throwable t) {
                                    dialog.setCancelable(true);
                                    dialog_main_login_main.setVisibility(View.GONE);
                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                    dialog_main_helpLogin.setVisibility(View.GONE);
                                    dialog_main_loginCode.setVisibility(View.VISIBLE);
                                    ll_loading.setVisibility(View.GONE);
                                    Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                                }
                            });


                        }else {
                            // The empty-field message here is a fixed Portuguese string, not a
                            // string resource.
                            Toast.makeText(MainActivity.this, "Preencha todos os campos!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // IS_LOGIN_HELP 1 shows the help link that leads to the phone-code panel;
                // otherwise the link is gone.
                if (UtilConfigs.IS_LOGIN_HELP == 1) {
                    textViewHelp.setVisibility(View.VISIBLE);
                } else {
                    textViewHelp.setVisibility(View.GONE);
                }

                // The help link hides the chooser, card and email panels and shows the help panel.
                textViewHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_main_login_main.setVisibility(View.GONE);
                        dialog_main_login_loginCard.setVisibility(View.GONE);
                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                        dialog_main_helpLogin.setVisibility(View.VISIBLE);
                    }
                });

                //Log In With Card
                buttonCard2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The card or NIF value and the mobile number are both required; either
                        // gap shows login_empty.
                        if (fragment_et_login_card_nif.getText().toString().equals("")) {
                            Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                        } else if (fragment_et_login_mobile.getText().toString().equals("")) {
                            Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                        } else {

                            // Locks the dialog behind the loading panel, as the email button does;
                            // the callbacks below unlock it or dismiss it.
                            dialog.setCancelable(false);
                            dialog_main_login_main.setVisibility(View.GONE);
                            dialog_main_login_loginCard.setVisibility(View.GONE);
                            dialog_main_login_loginEmail.setVisibility(View.GONE);
                            ll_loading.setVisibility(View.VISIBLE);

                            outputTokenFirebase = Util.TOKEN;
                            outputCardNif = fragment_et_login_card_nif.getText().toString();
                            outputMobile = fragment_et_login_mobile.getText().toString();

                            ApiService apiService = ApiClient.getService();

                            Call<LoginEmail> call;

                            // With IS_LOGIN_CARD 1 or Util.isShee, the typed value goes as a card
                            // number (second Authenticate slot) to getUserLoginCard. Otherwise it
                            // goes as a NIF (third slot) to getUserLoginNif. Both calls share the
                            // callback below.
                            if (UtilConfigs.IS_LOGIN_CARD ==1 || Util.isShee){
                                call = apiService.getUserLoginCard(new Authenticate("", outputCardNif, "", "", outputMobile, "", outputTokenFirebase, "1"));
                            }else{
                                call = apiService.getUserLoginNif(new Authenticate("", "", outputCardNif,"", outputMobile, "", outputTokenFirebase, "1"));
                            }

                            call.enqueue(new Callback<LoginEmail>() {
                                @Override
                                public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                                    // A non-2xx reply returns to the card panel with the
                                    // wrong-data toast.
                                    if (!response.isSuccessful()) {
                                        dialog.setCancelable(true);
                                        dialog_main_login_main.setVisibility(View.GONE);
                                        dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                                        ll_loading.setVisibility(View.GONE);
                                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_errordata_body), Toast.LENGTH_LONG).show();
                                    } else {
                                        // From here the reply is handled like the code-login
                                        // reply: extract the fields, normalise email and password,
                                        // then either open the missing-data form or store directly
                                        // with flag "2".
                                        LoginEmail loginEmail = response.body();
                                        String token = loginEmail.getToken();
                                         userToken = token;
                                        int userID = loginEmail.getUser().getId();
                                        String userName = loginEmail.getUser().getName();
                                        String userAccumulated = loginEmail.getUser().getAccumulated();
                                        String userBalance = loginEmail.getUser().getBalance();
                                        String userBalanceTypeMoney = loginEmail.getUser().getBalanceTypeMoney();
                                        String userCard = loginEmail.getUser().getCard();
                                        String userLocality = loginEmail.getUser().getLocality();
                                        String userMobilePhone = loginEmail.getUser().getMobilePhone();
                                        String userSex = loginEmail.getUser().getRegisterDate();
                                        String userUpdatedAt = loginEmail.getUser().getUpdated_at();
                                        String userType = loginEmail.getUser().getType().equals("admin") ? "type1" : loginEmail.getUser().getType();
                                        String userPassword = loginEmail.getUser().getPassword();
                                        String userEmail = loginEmail.getUser().getEmail();
                                        String userTaxNumber = loginEmail.getUser().getTaxNumber();

                                        if (userPassword == null) {
                                            userPassword = "";
                                        }

                                        if (userEmail == null) {
                                            userEmail = "";
                                        }

                                        if (!userEmail.contains("@")) {
                                            userEmail = "";
                                        }

                                        dialog.setCancelable(true);

                                        // A missing email or password opens the same missing-data
                                        // form as the code login, bound to this dialog's views.
                                        if (userEmail.equals("") || userPassword.equals("")) {

                                            ll_loading.setVisibility(View.GONE);
                                            missing_data.setVisibility(View.VISIBLE);
                                            final EditText newEmail = (EditText) mView.findViewById(R.id.newEmail);
                                            final EditText newPassword1 = (EditText) mView.findViewById(R.id.newPassword1);
                                            final EditText newPassword2 = (EditText) mView.findViewById(R.id.newPassword2);
                                            final CheckBox checkBox = (CheckBox) mView.findViewById(R.id.activity_register_checkbox);
                                            final Button newButton = (Button) mView.findViewById(R.id.newButton);

                                            newEmail.setText(userEmail);

                                            TextView tv_TOS = (TextView) mView.findViewById(R.id.activity_register_tos);
                                            tv_TOS.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v)
                                                {
                                                    Intent intent = new Intent(MainActivity.this, PrivatePolitics.class);
                                                    intent.putExtra("showUrl", 1);
                                                    startActivity(intent);
                                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                }
                                            });

                                            // Validation and update work as in the code-login
                                            // form: terms, "@", non-empty passwords, matching
                                            // passwords, then emailPasswordUpdated with userToken.
                                            newButton.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);

                                                    newEmail.clearFocus();
                                                    newPassword1.clearFocus();
                                                    newPassword2.clearFocus();
                                                    newButton.requestFocus();

                                                    if (!checkBox.isChecked()) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                        builder.setMessage(R.string.tos_accept)
                                                                .setCancelable(false)
                                                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else if (!newEmail.getText().toString().contains("@")) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                        builder.setMessage(R.string.valid_email)
                                                                .setCancelable(false)
                                                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else if (newPassword1.getText().toString().length() == 0 || newPassword2.getText().toString().length() == 0) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                        builder.setMessage(R.string.valid_password)
                                                                .setCancelable(false)
                                                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else if (!newPassword1.getText().toString().equals(newPassword2.getText().toString())) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                        builder.setMessage(R.string.fail_match)
                                                                .setCancelable(false)
                                                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else {
                                                        ApiClient.getService().emailPasswordUpdated(userToken, newEmail.getText().toString(), newPassword1.getText().toString()).enqueue(new Callback<EmailPasswordUpdated>() {
                                                            @Override
                                                            public void onResponse(Call<EmailPasswordUpdated> call, Response<EmailPasswordUpdated> response) {
                                                                Log.d("Response: " + "", "" + String.valueOf(response.body()));
                                                                // Success stores the entered email and password with
                                                                // flag "1", saves the token, and refreshes the
                                                                // drawer and pages.
                                                                if (response.code() == 200) {
                                                                    // correu bem
                                                                    DBAdapter db = new DBAdapter(MainActivity.this);
                                                                    db.openDB();
                                                                    db.addUser(
                                                                            "" + userID,
                                                                            newEmail.getText().toString(),
                                                                            newPassword1.getText().toString(),
                                                                            userAccumulated,
                                                                            userBalance,
                                                                            userBalanceTypeMoney,
                                                                            userCard,
                                                                            userLocality,
                                                                            userMobilePhone,
                                                                            userName,
                                                                            userSex,
                                                                            userUpdatedAt,
                                                                            "1",
                                                                            userType,
                                                                            userTaxNumber
                                                                    );
                                                                    db.addToken(userToken);
                                                                    db.closeDB();
                                                                    setupDrawer();
                                                                    dialog.dismiss();
                                                                    mSwipeAdapter.recreateFragment();

                                                                } else if (response.code() == 403) {
                                                                    // A 403 shows the server message and keeps the form
                                                                    // open.
                                                                    String message = Util.getErrorMsg(response.errorBody());
                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                    builder.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                    builder.setMessage(message)
                                                                            .setCancelable(false)
                                                                            .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                }
                                                                            });
                                                                    AlertDialog alert = builder.create();
                                                                    alert.show();
                                                                } else {
                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                    builder.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                    builder.setMessage(R.string.somethingWentWrong)
                                                                            .setCancelable(false)
                                                                            .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                }
                                                                            });
                                                                    AlertDialog alert = builder.create();
                                                                    alert.show();
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<EmailPasswordUpdated> call, Throwable t) {
                                                                // A network failure shows the no-server alert; the
                                                                // form stays open.
                                                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme);
                                                                builder.setTitle(R.string.title_alert_noserver_title);
                                                                builder.setMessage(R.string.title_alert_noserver_body)
                                                                        .setCancelable(false)
                                                                        .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                dialog.cancel();
                                                                            }
                                                                        });
                                                                AlertDialog alert = builder.create();
                                                                alert.show();
                                                            }
                                                        });

                                                    }
                                                }
                                            });
                                        } else {

                                            DBAdapter db = new DBAdapter(MainActivity.this);
                                            db.openDB();
                                            // Direct store with the server's credentials and flag
                                            // "2", followed by the token.
                                            db.addUser("" + userID, userEmail, userPassword, userAccumulated, userBalance, userBalanceTypeMoney, userCard, userLocality, userMobilePhone, userName, userSex, userUpdatedAt, "2", userType, userTaxNumber);
                                            db.addToken(userToken);
                                            db.closeDB();
                                            setupDrawer();
                                            dialog.dismiss();
                                            mSwipeAdapter.recreateFragment();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<LoginEmail> call, Throwable t) {
                                    // On a network failure the card panel comes back with the
                                    // no-server toast.
                                    dialog.setCancelable(true);
                                    dialog_main_login_main.setVisibility(View.GONE);
                                    dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                    ll_loading.setVisibility(View.GONE);
                                    Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    }
                });

                // The view is attached and the dialog field assigned only after every listener
                // exists. The listeners read the dialog field when clicked, and by then it holds
                // this dialog.
                builder.setView(mView);
                dialog = builder.create();
                dialog.show();

            }
            else if (action.equals(broadcastApp + "openRPS.action"))
            {
                // VERSION_RPS_ACTIVE 1 opens Measurements; any other value opens RPS. Both receive
                // groupMenu 31.
                Intent intent1 = null;
                if(UtilConfigs.VERSION_RPS_ACTIVE == 1){
                    intent1 = new Intent(MainActivity.this, Measurements.class);
                }else{
                    intent1 = new Intent(MainActivity.this, RPS.class);
                }

                intent1.putExtra("groupMenu", 31);
                startActivity(intent1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            else if (action.equals(broadcastApp + "login.action"))
            {
                // Starts a fresh MainActivity and finishes this one, so pages, drawer and receiver
                // are all rebuilt from the stored state.
                Intent intent1 = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
            else if (action.equals(broadcastApp + "try.login.action"))
            {
                // recreate() rebuilds this instance with the same intent instead of starting a new
                // one.
                recreate();
            }
            else if (action.equals(broadcastApp + "recreate.user"))
            {
                // Refreshes the drawer and pages in place after user data changes, without a
                // restart.
                setupDrawer();
                mSwipeAdapter.recreateFragment();
            }
            else if (action.equals(broadcastApp + "logincard.login.action"))
            {
                // Same restart as login.action: a new MainActivity starts and this one finishes.
                Intent intent1 = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }

            else if (action.equals(broadcastApp + "register.action"))
            {
                // Three outcomes, in order of configuration priority. ASK_IF_USER_IS_NEW 1 asks
                // whether the user is already a customer. Otherwise, IS_LOGIN_HELP 1 opens
                // RecoverPassword with typeWindow 2. Otherwise, the Register activity opens.
                if(UtilConfigs.ASK_IF_USER_IS_NEW == 1){

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View view = inflater.inflate(R.layout.dialog_first_time, null);
                    final TextView no = (TextView) view.findViewById(R.id.no);
                    final TextView yes = (TextView) view.findViewById(R.id.yes);
                    final TextView noR = (TextView) view.findViewById(R.id.noR);
                    final TextView yesR = (TextView) view.findViewById(R.id.yesR);
                    final TextView msg_firstTime = (TextView) view.findViewById(R.id.msg_first_time);
                    ll_cartao = (LinearLayout) view.findViewById(R.id.ll_cartao);
                    ll_reg = (LinearLayout) view.findViewById(R.id.ll_reg);

                    // The question asks about holding a card when IS_LOGIN_CARD is 1 or
                    // Util.isShee is set, and about being a customer otherwise.
                    if (UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee){
                        msg_firstTime.setText(getResources().getString(R.string.txt_have_card));
                    }else{
                        msg_firstTime.setText(getResources().getString(R.string.txt_is_client));
                    }

                    // "No" leads to RecoverPassword with typeWindow 2, the same screen the
                    // IS_LOGIN_HELP path opens, and cancels the question.
                    no.setOnClickListener( new View.OnClickListener() {
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, RecoverPassword.class);
                            intent.putExtra("typeWindow", 2);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                            firstTimeDialog.cancel();
                        }
                    });

                    // "Yes" closes the question and shows an information alert. Once that alert is
                    // acknowledged, a login dialog of its own is built here instead of sending
                    // login.modal.
                    yes.setOnClickListener( new View.OnClickListener() {
                        public void onClick(View view) {

                            firstTimeDialog.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                            builder.setMessage(getResources().getString(R.string.txt_login_phoneCard))
                                    .setTitle(getResources().getString(R.string.txt_information))
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface di, int id) {
                                            di.dismiss();

                                            // This dialog repeats the login.modal layout and
                                            // wiring, with the differences noted below. The view
                                            // fields are rebound to it, replacing any earlier
                                            // dialog's views.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                            LayoutInflater inflater = getLayoutInflater();
                                            View mView = inflater.inflate(R.layout.dialog_main_login, null);

                                            dialog_main_login_main = (LinearLayout) mView.findViewById(R.id.dialog_main_login_main);
                                            dialog_main_login_loginEmail = (LinearLayout) mView.findViewById(R.id.dialog_main_login_loginEmail);
                                            dialog_main_login_loginCard = (LinearLayout) mView.findViewById(R.id.dialog_main_login_loginCard);
                                            dialog_main_helpLogin = (LinearLayout) mView.findViewById(R.id.dialog_main_helpLogin);
                                            dialog_main_loginCode = (LinearLayout) mView.findViewById(R.id.dialog_main_login_loginCode);
                                            dialog_main_login_email_return = (ImageView) mView.findViewById(R.id.dialog_main_login_email_return);
                                            dialog_main_login_card_return = (ImageView) mView.findViewById(R.id.dialog_main_login_card_return);
                                            dialog_main_helpLogin_return = (ImageView) mView.findViewById(R.id.dialog_main_helpLogin_return);
                                            dialog_main_code_return = (ImageView) mView.findViewById(R.id.dialog_main_login_code_return);

                                            missing_data = (LinearLayout) mView.findViewById(R.id.missing_data);
                                            ll_loading = (LinearLayout) mView.findViewById(R.id.ll_loading);

                                            // Opens on the chooser regardless of IS_DOUBLE_LOGIN,
                                            // with the card panel's back arrow shown.
                                            dialog_main_login_card_return.setVisibility(View.VISIBLE);
                                            dialog_main_login_main.setVisibility(View.VISIBLE);
                                            dialog_main_login_loginCard.setVisibility(View.GONE);
                                            dialog_main_login_loginEmail.setVisibility(View.GONE);
                                            dialog_main_helpLogin.setVisibility(View.GONE);
                                            dialog_main_loginCode.setVisibility(View.GONE);
                                            missing_data.setVisibility(View.GONE);
                                            ll_loading.setVisibility(View.GONE);

                                            Button buttonEmail = (Button) mView.findViewById(R.id.fragment_user_button_login_email);
                                            Button buttonCard = (Button) mView.findViewById(R.id.fragment_user_button_login_card);
                                            Button buttonHelp = mView.findViewById(R.id.btn_helpLogin);
                                            Button btn_loginCode = mView.findViewById(R.id.fragment_button_login_code);
                                            TextView textViewRecover = (TextView) mView.findViewById(R.id.fragment_tv_recover);
                                            TextView textViewHelp = (TextView) mView.findViewById(R.id.fragment_tv_helpLogin);

                                            ImageView whatsApp = (ImageView) mView.findViewById(R.id.icon_whatsapp_helpLogin);
                                            ImageView iconPhone = (ImageView) mView.findViewById(R.id.icon_phone_helpLogin);

                                            fragment_et_login_email = (TextView) mView.findViewById(R.id.fragment_et_login_email);
                                            fragment_et_login_password = (TextView) mView.findViewById(R.id.fragment_et_login_password);
                                            fragment_et_login_mobile = (TextView) mView.findViewById(R.id.fragment_et_login_mobile);
                                            fragment_et_login_card_nif = (TextView) mView.findViewById(R.id.fragment_et_login_card_nif);
                                            fragment_et_phone_helpLogin = (TextView) mView.findViewById(R.id.editTxt_phone_helpLogin);
                                            fragment_loginCode_code = (TextView) mView.findViewById(R.id.fragment_et_login_code);
                                            fragment_loginCode_mobile = (TextView) mView.findViewById(R.id.fragment_et_login_code_mobile);

                                            Button button = (Button) mView.findViewById(R.id.fragment_button_login_button);
                                            Button buttonCard2 = (Button) mView.findViewById(R.id.fragment_button_login_button2);

                                            // The card/NIF hint and the card button label follow
                                            // the same rules as in the login.modal dialog.
                                            if (UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee){
                                                fragment_et_login_card_nif.setHint(getResources().getString(R.string.activity_logincard_login_card_string));
                                            }else{
                                                fragment_et_login_card_nif.setHint(getResources().getString(R.string.activity_logincard_login_nif_string));
                                            }

                                            buttonCard.setText(UtilConfigs.IS_LOGIN_CARD == 1 ? getResources().getString(R.string.txt_btn_cardLogin) : getResources().getString(R.string.loginTaxNumber));

                                            // The back arrows have the same fixed targets as in
                                            // login.modal: the chooser from email and card, the
                                            // card panel from help, and the help panel from code.
                                            dialog_main_login_email_return.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog_main_login_main.setVisibility(View.VISIBLE);
                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                    dialog_main_helpLogin.setVisibility(View.GONE);
                                                    dialog_main_loginCode.setVisibility(View.GONE);
                                                }
                                            });

                                            dialog_main_login_card_return.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog_main_login_main.setVisibility(View.VISIBLE);
                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                    dialog_main_helpLogin.setVisibility(View.GONE);
                                                    dialog_main_loginCode.setVisibility(View.GONE);
                                                }
                                            });

                                            dialog_main_helpLogin_return.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                    dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                    dialog_main_helpLogin.setVisibility(View.GONE);
                                                    dialog_main_loginCode.setVisibility(View.GONE);
                                                }
                                            });

                                            dialog_main_code_return.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                    dialog_main_helpLogin.setVisibility(View.VISIBLE);
                                                    dialog_main_loginCode.setVisibility(View.GONE);
                                                }
                                            });

                                            // The chooser buttons switch between the email and
                                            // card panels, as in login.modal.
                                            buttonEmail.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                    dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                                                }
                                            });

                                            buttonCard.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                    dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                }
                                            });

                                            // The recover link opens RecoverPassword with
                                            // typeWindow 1; in this dialog it stays visible under
                                            // Util.isShee.
                                            textViewRecover.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    Intent intent = new Intent(MainActivity.this, RecoverPassword.class);
                                                    intent.putExtra("typeWindow", 1);
                                                    startActivity(intent);
                                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                }
                                            });

                                            // Unlike login.modal, this email button sends
                                            // getUserLogin inline and does not take the Shee
                                            // chain.
                                            button.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                    // Same empty-field check and dialog lock as the
                                                    // login.modal email button.
                                                    if (fragment_et_login_email.getText().toString().equals("")) {
                                                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                                                    } else if (fragment_et_login_password.getText().toString().equals("")) {
                                                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                                                    } else {

                                                        dialog.setCancelable(false);
                                                        dialog_main_login_main.setVisibility(View.GONE);
                                                        dialog_main_login_loginCard.setVisibility(View.GONE);
                                                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                        ll_loading.setVisibility(View.VISIBLE);

                                                        // The values are captured in fields, and the success
                                                        // path stores outputEmail and outputPassword, the
                                                        // values the user typed.
                                                        outputTokenFirebase = Util.TOKEN;
                                                        outputEmail = fragment_et_login_email.getText().toString();
                                                        outputPassword = fragment_et_login_password.getText().toString();

                                                        // The email goes in the first Authenticate slot and
                                                        // the password in the sixth, with the push token
                                                        // seventh.
                                                        ApiClient.getService().getUserLogin(new Authenticate(outputEmail, "", "", "", "", outputPassword, outputTokenFirebase, "1")).enqueue(new Callback<LoginEmail>() {
                                                            @Override
                                                            public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                                                                // A non-2xx reply returns to the email panel with
                                                                // the wrong-data toast.
                                                                if (!response.isSuccessful()) {
                                                                    dialog.setCancelable(true);
                                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                                    dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                                                                    ll_loading.setVisibility(View.GONE);
                                                                    Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_errordata_body), Toast.LENGTH_LONG).show();
                                                                } else {
                                                                    LoginEmail loginEmail = response.body();
                                                                    // The token stays local here and is not copied to
                                                                    // userToken, because this path has no missing-data
                                                                    // form that would need it.
                                                                    String token = loginEmail.getToken();
                                                                    int userID = loginEmail.getUser().getId();
                                                                    String userName = loginEmail.getUser().getName();
                                                                    String userAccumulated = loginEmail.getUser().getAccumulated();
                                                                    String userBalance = loginEmail.getUser().getBalance();
                                                                    String userBalanceTypeMoney = loginEmail.getUser().getBalanceTypeMoney();
                                                                    String userCard = loginEmail.getUser().getCard();
                                                                    String userLocality = loginEmail.getUser().getLocality();
                                                                    String userMobilePhone = loginEmail.getUser().getMobilePhone();
                                                                    String userSex = loginEmail.getUser().getRegisterDate();
                                                                    String userUpdatedAt = loginEmail.getUser().getUpdated_at();
                                                                    // "admin" is rewritten to "type1" in two steps; the
                                                                    // result matches the ternary used in the other login
                                                                    // paths.
                                                                    String userType = loginEmail.getUser().getType();
                                                                    if(userType.equals("admin")){
                                                                        userType = "type1";
                                                                    }
                                                                    String userTaxNumber = loginEmail.getUser().getTaxNumber();

                                                                    // The active flag decides the outcome: 1 completes
                                                                    // the login, and anything else leaves the user
                                                                    // unsaved.
                                                                    userActive = loginEmail.getUser().getActive();

                                                                    if (userActive == 1) {
                                                                        DBAdapter db = new DBAdapter(MainActivity.this);
                                                                        db.openDB();
                                                                        // Stores the typed credentials with flag "1", then
                                                                        // the token, then refreshes the drawer and pages.
                                                                        db.addUser("" + userID, outputEmail, outputPassword, userAccumulated, userBalance, userBalanceTypeMoney, userCard, userLocality, userMobilePhone, userName, userSex, userUpdatedAt, "1", userType, userTaxNumber);
                                                                        db.addToken(token);
                                                                        db.closeDB();
                                                                        setupDrawer();
                                                                        dialog.dismiss();
                                                                        mSwipeAdapter.recreateFragment();
                                                                    } else {
                                                                        // An inactive account triggers a verification resend
                                                                        // whose callbacks are empty. The email panel then
                                                                        // returns with the fail_activation alert.
                                                                        ApiClient.getService().resendVerification(token).enqueue(new Callback<ResendVerification>() {
                                                                            @Override
                                                                            public void onResponse(Call<ResendVerification> call, Response<ResendVerification> response) {
                                                                            }

                                                                            @Override
                                                                            public void onFailure(Call<ResendVerification> call, Throwable t) {
                                                                            }
                                                                        });
                                                                        dialog.setCancelable(true);
                                                                        dialog_main_login_main.setVisibility(View.GONE);
                                                                        dialog_main_login_loginCard.setVisibility(View.GONE);
                                                                        dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                                                                        ll_loading.setVisibility(View.GONE);
                                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                                        builder.setMessage(R.string.fail_activation)
                                                                                .setCancelable(false)
                                                                                .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                                        dialog.cancel();
                                                                                    }
                                                                                });
                                                                        builder.create().show();
                                                                    }
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<LoginEmail> call, Throwable t) {
                                                                dialog.setCancelable(true);
                                                                dialog_main_login_main.setVisibility(View.GONE);
                                                                dialog_main_login_loginCard.setVisibility(View.GONE);
                                                                dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                                                                ll_loading.setVisibility(View.GONE);
                                                                Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                                                            }
                                                        });

                                                    }
                                                }
                                            });

                                            // The WhatsApp icon behaves as in login.modal: an
                                            // alert when no number is configured, the chat link
                                            // with prefilled help text otherwise, and the web page
                                            // if starting the link throws.
                                            whatsApp.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (TextUtils.isEmpty(Util.WHATSAPP_NUMBER)){

                                                        String textMessage = getResources().getString(R.string.msg_no_whatsapp);
                                                        textMessage = textMessage.replace("xxx", Util.EMAIL);
                                                        textMessage = textMessage.replace("yyy", Util.NUMBER);

                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.warning);
                                                        builder.setMessage(textMessage)
                                                                .setCancelable(false)
                                                                .setPositiveButton(R.string.activity_logincard_alertDialog_ok, new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();

                                                    } else {
                                                        try {
                                                            String whatsAppMessage = getResources().getString(R.string.txt_help_login_phone);
                                                            Intent waIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", Util.WHATSAPP_NUMBER, whatsAppMessage)));
                                                            startActivity(waIntent);
                                                        }catch (Exception e){
                                                            Intent wthsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.whatsapp.com"));
                                                            startActivity(wthsappIntent);
                                                        }
                                                    }

                                                }
                                            });

                                            // The dial icon opens the dialler with "0034" plus
                                            // Util.NUMBER, as in login.modal.
                                            iconPhone.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    String value = "0034" + Util.NUMBER;
                                                    Intent dial = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", value, null));
                                                    startActivity(dial);
                                                }
                                            });

                                            // Same sendCodeAuth request and reply handling as the
                                            // help button in login.modal.
                                            buttonHelp.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (TextUtils.isEmpty(fragment_et_phone_helpLogin.getText().toString())){
                                                        // The empty-phone message here is a fixed Portuguese
                                                        // string, while the login.modal copy uses
                                                        // txt_fill_number.
                                                        Toast.makeText(MainActivity.this, "Precisa de preencher o n\u00famero de telem\u00f3vel.", Toast.LENGTH_SHORT).show();
                                                    }else {
                                                        dialog.setCancelable(false);
                                                        dialog_main_login_main.setVisibility(View.GONE);
                                                        dialog_main_login_loginCard.setVisibility(View.GONE);
                                                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                        dialog_main_helpLogin.setVisibility(View.GONE);
                                                        ll_loading.setVisibility(View.VISIBLE);

                                                        ApiClient.getService().sendCodeAuth(secret, fragment_et_phone_helpLogin.getText().toString()).enqueue(new Callback<CheckUserData>() {
                                                            @Override
                                                            public void onResponse(Call<CheckUserData> call, Response<CheckUserData> response) {
                                                                // A null body maps both flags to -1, as in the
                                                                // login.modal copy, so an error reply reaches the
                                                                // message selection below.
                                                                CheckUserData checkUserData = response.body();
                                                                int exist = checkUserData == null ? -1 : checkUserData.getExist();
                                                                int isActive = checkUserData == null ? -1 : checkUserData.getActive();

                                                                // For an existing, active account, pressing Ok
                                                                // copies the typed phone into the code panel and
                                                                // shows that panel.
                                                                if (exist == 1 && isActive == 1){
                                                                    String textMessage = getResources().getString(R.string.msg_contact_soon);
                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                    builder.setTitle(R.string.warning);
                                                                    builder.setMessage(textMessage)
                                                                            .setCancelable(false)
                                                                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                    fragment_loginCode_mobile.setText(fragment_et_phone_helpLogin.getText().toString());

                                                                                    MainActivity.this.dialog.setCancelable(true);
                                                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                                                    dialog_main_helpLogin.setVisibility(View.GONE);
                                                                                    dialog_main_loginCode.setVisibility(View.VISIBLE);
                                                                                    ll_loading.setVisibility(View.GONE);
                                                                                    dialog.cancel();
                                                                                }
                                                                            });
                                                                    builder.create().show();
                                                                }
                                                                else {

                                                                    String textMessage = "";

                                                                    // The error text is chosen in the same order as in
                                                                    // login.modal: not registered, not activated, server
                                                                    // text for any code except 500, and a fixed text for
                                                                    // 500.
                                                                    if (exist == 0){
                                                                        textMessage = getResources().getString(R.string.msg_phoneNotRegisted);
                                                                    }
                                                                    else if (exist == 1 && isActive == 0){
                                                                        textMessage = getResources().getString(R.string.fail_activation);
                                                                    } else if (response.code() != 500){
                                                                        textMessage = Util.getErrorMsg(response.errorBody());
                                                                    } else {
                                                                        textMessage = getResources().getString(R.string.msg_error_contact_soon);
                                                                    }

                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                    builder.setTitle(R.string.warning);
                                                                    builder.setMessage(textMessage)
                                                                            .setCancelable(false)
                                                                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                    MainActivity.this.dialog.setCancelable(true);
                                                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                                                    dialog_main_helpLogin.setVisibility(View.VISIBLE);
                                                                                    dialog_main_loginCode.setVisibility(View.GONE);
                                                                                    ll_loading.setVisibility(View.GONE);
                                                                                    dialog.cancel();
                                                                                }
                                                                            });
                                                                    builder.create().show();
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<CheckUserData> call, Throwable t) {
                                                                // A network failure returns to the help panel with
                                                                // the no-server toast.
                                                                dialog.setCancelable(true);
                                                                dialog_main_login_main.setVisibility(View.GONE);
                                                                dialog_main_login_loginCard.setVisibility(View.GONE);
                                                                dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                                dialog_main_helpLogin.setVisibility(View.VISIBLE);
                                                                dialog_main_loginCode.setVisibility(View.GONE);
                                                                ll_loading.setVisibility(View.GONE);
                                                                Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                                                            }
                                                        });
                                                    }
                                                }
                                            });


                                            // Code login with the same Authenticate slots as in
                                            // login.modal: code fourth, mobile fifth, push token
                                            // seventh.
                                            btn_loginCode.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    final String mobile = fragment_loginCode_mobile.getText().toString();
                                                    final String code = fragment_loginCode_code.getText().toString();

                                                    if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code)){
                                                        dialog.setCancelable(false);
                                                        dialog_main_login_main.setVisibility(View.GONE);
                                                        dialog_main_login_loginCard.setVisibility(View.GONE);
                                                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                        dialog_main_helpLogin.setVisibility(View.GONE);
                                                        dialog_main_code_return.setVisibility(View.GONE);
                                                        ll_loading.setVisibility(View.VISIBLE);

                                                        ApiService apiService = ApiClient.getService();
                                                        outputTokenFirebase = Util.TOKEN;
                                                        Authenticate authenticate = new Authenticate("", "", "", code, mobile, "", outputTokenFirebase, "1");

                                                        apiService.getUserLoginCode(authenticate
                                                        ).enqueue(new Callback<LoginEmail>() {
                                                            @Override
                                                            public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                                                                // A non-2xx reply unlocks the dialog and shows the
                                                                // wrong-data toast.
                                                                if (!response.isSuccessful())
                                                                {
                                                                    dialog.setCancelable(true);
                                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                                    dialog_main_helpLogin.setVisibility(View.GONE);
                                                                    dialog_main_code_return.setVisibility(View.VISIBLE);
                                                                    ll_loading.setVisibility(View.GONE);
                                                                    Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_errordata_body), Toast.LENGTH_LONG).show();
                                                                }
                                                                else
                                                                {
                                                                    // The reply is handled as in the login.modal code
                                                                    // login: userToken is kept for a later
                                                                    // emailPasswordUpdated, "admin" maps to "type1", and
                                                                    // email and password are normalised.
                                                                    LoginEmail loginEmail = response.body();
                                                                    String token = loginEmail.getToken();
                                                                    userToken = token;
                                                                    int userID = loginEmail.getUser().getId();
                                                                    String userName = loginEmail.getUser().getName();
                                                                    String userAccumulated = loginEmail.getUser().getAccumulated();
                                                                    String userBalance = loginEmail.getUser().getBalance();
                                                                    String userBalanceTypeMoney = loginEmail.getUser().getBalanceTypeMoney();
                                                                    String userCard = loginEmail.getUser().getCard();
                                                                    String userLocality = loginEmail.getUser().getLocality();
                                                                    String userMobilePhone = loginEmail.getUser().getMobilePhone();
                                                                    String userSex = loginEmail.getUser().getRegisterDate();
                                                                    String userUpdatedAt = loginEmail.getUser().getUpdated_at();
                                                                    String userType = loginEmail.getUser().getType().equals("admin") ? "type1" : loginEmail.getUser().getType();
                                                                    String userPassword = loginEmail.getUser().getPassword();
                                                                    String userEmail = loginEmail.getUser().getEmail();
                                                                    String userTaxNumber = loginEmail.getUser().getTaxNumber();

                                                                    if (userPassword == null) {
                                                                        userPassword = "";
                                                                    }

                                                                    if (userEmail == null) {
                                                                        userEmail = "";
                                                                    }

                                                                    if (!userEmail.contains("@")) {
                                                                        userEmail = "";
                                                                    }

                                                                    dialog.setCancelable(true);

                                                                    // A missing email or password opens the missing_data
                                                                    // form inside this dialog; otherwise the user is
                                                                    // stored with flag "2".
                                                                    if (userEmail.equals("") || userPassword.equals("")) {

                                                                        ll_loading.setVisibility(View.GONE);
                                                                        missing_data.setVisibility(View.VISIBLE);
                                                                        final EditText newEmail = (EditText) mView.findViewById(R.id.newEmail);
                                                                        final EditText newPassword1 = (EditText) mView.findViewById(R.id.newPassword1);
                                                                        final EditText newPassword2 = (EditText) mView.findViewById(R.id.newPassword2);
                                                                        final CheckBox checkBox = (CheckBox) mView.findViewById(R.id.activity_register_checkbox);
                                                                        final Button newButton = (Button) mView.findViewById(R.id.newButton);

                                                                        newEmail.setText(userEmail);

                                                                        TextView tv_TOS = (TextView) mView.findViewById(R.id.activity_register_tos);
                                                                        tv_TOS.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v)
                                                                            {
                                                                                Intent intent = new Intent(MainActivity.this, PrivatePolitics.class);
                                                                                intent.putExtra("showUrl", 1);
                                                                                startActivity(intent);
                                                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                                            }
                                                                        });

                                                                        // Form validation runs in the same order as in
                                                                        // login.modal and stops at the first failing check.
                                                                        newButton.setOnClickListener(new View.OnClickListener() {
                                                                            public void onClick(View view) {
                                                                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                                                imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);

                                                                                newEmail.clearFocus();
                                                                                newPassword1.clearFocus();
                                                                                newPassword2.clearFocus();
                                                                                newButton.requestFocus();

                                                                                if (!checkBox.isChecked()) {
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                    builder.setTitle(R.string.title_alert_noserver_title);
                                                                                    builder.setMessage(R.string.tos_accept)
                                                                                            .setCancelable(false)
                                                                                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                                    dialog.cancel();
                                                                                                }
                                                                                            });
                                                                                    builder.create().show();
                                                                                } else if (!newEmail.getText().toString().contains("@")) {
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                    builder.setTitle(R.string.title_alert_noserver_title);
                                                                                    builder.setMessage(R.string.valid_email)
                                                                                            .setCancelable(false)
                                                                                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                                    dialog.cancel();
                                                                                                }
                                                                                            });
                                                                                    builder.create().show();
                                                                                } else if (newPassword1.getText().toString().length() == 0 || newPassword2.getText().toString().length() == 0) {
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                    builder.setTitle(R.string.title_alert_noserver_title);
                                                                                    builder.setMessage(R.string.valid_password)
                                                                                            .setCancelable(false)
                                                                                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                                    dialog.cancel();
                                                                                                }
                                                                                            });
                                                                                    builder.create().show();
                                                                                } else if (!newPassword1.getText().toString().equals(newPassword2.getText().toString())) {
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                    builder.setTitle(R.string.title_alert_noserver_title);
                                                                                    builder.setMessage(R.string.fail_match)
                                                                                            .setCancelable(false)
                                                                                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                                    dialog.cancel();
                                                                                                }
                                                                                            });
                                                                                    builder.create().show();
                                                                                } else {
                                                                                    ApiClient.getService().emailPasswordUpdated(userToken, newEmail.getText().toString(), newPassword1.getText().toString()).enqueue(new Callback<EmailPasswordUpdated>() {
                                                                                        @Override
                                                                                        public void onResponse(Call<EmailPasswordUpdated> call, Response<EmailPasswordUpdated> response) {
                                                                                            Log.d("Response: " + "", "" + String.valueOf(response.body()));
                                                                                            // HTTP 200 stores the new credentials with flag "1".
                                                                                            // A 403 shows the server message, and anything else
                                                                                            // shows somethingWentWrong.
                                                                                            if (response.code() == 200) {
                                                                                                // correu bem
                                                                                                DBAdapter db = new DBAdapter(MainActivity.this);
                                                                                                db.openDB();
                                                                                                db.addUser(
                                                                                                        "" + userID,
                                                                                                        newEmail.getText().toString(),
                                                                                                        newPassword1.getText().toString(),
                                                                                                        userAccumulated,
                                                                                                        userBalance,
                                                                                                        userBalanceTypeMoney,
                                                                                                        userCard,
                                                                                                        userLocality,
                                                                                                        userMobilePhone,
                                                                                                        userName,
                                                                                                        userSex,
                                                                                                        userUpdatedAt,
                                                                                                        "1",
                                                                                                        userType,
                                                                                                        userTaxNumber
                                                                                                );
                                                                                                db.addToken(userToken);
                                                                                                db.closeDB();
                                                                                                setupDrawer();
                                                                                                dialog.dismiss();
                                                                                                mSwipeAdapter.recreateFragment();

                                                                                            } else if (response.code() == 403) {
                                                                                                String message = Util.getErrorMsg(response.errorBody());
                                                                                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                                builder.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                                                builder.setMessage(message)
                                                                                                        .setCancelable(false)
                                                                                                        .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                                            }
                                                                                                        });
                                                                                                AlertDialog alert = builder.create();
                                                                                                alert.show();
                                                                                            } else {
                                                                                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                                builder.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                                                builder.setMessage(R.string.somethingWentWrong)
                                                                                                        .setCancelable(false)
                                                                                                        .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                                            }
                                                                                                        });
                                                                                                AlertDialog alert = builder.create();
                                                                                                alert.show();
                                                                                            }
                                                                                        }

                                                                                        @Override
                                                                                        public void onFailure(Call<EmailPasswordUpdated> call, Throwable t) {
                                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme);
                                                                                            builder.setTitle(R.string.title_alert_noserver_title);
                                                                                            builder.setMessage(R.string.title_alert_noserver_body)
                                                                                                    .setCancelable(false)
                                                                                                    .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                                            dialog.cancel();
                                                                                                        }
                                                                                                    });
                                                                                            AlertDialog alert = builder.create();
                                                                                            alert.show();
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }
                                                                        });
                                                                    } else {

                                                                        // Direct store when the account already has an email
                                                                        // and password.
                                                                        DBAdapter db = new DBAdapter(MainActivity.this);
                                                                        db.openDB();
                                                                        db.addUser("" + userID, userEmail, userPassword, userAccumulated, userBalance, userBalanceTypeMoney, userCard, userLocality, userMobilePhone, userName, userSex, userUpdatedAt, "2", userType, userTaxNumber);
                                                                        db.addToken(userToken);
                                                                        db.closeDB();
                                                                        setupDrawer();
                                                                        dialog.dismiss();
                                                                        mSwipeAdapter.recreateFragment();
                                                                    }
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<LoginEmail> call, Throwable t) {
                                                                // A network failure unlocks the dialog and shows the
                                                                // no-server toast.
                                                                dialog.setCancelable(true);
                                                                dialog_main_login_main.setVisibility(View.GONE);
                                                                dialog_main_login_loginCard.setVisibility(View.GONE);
                                                                dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                                dialog_main_helpLogin.setVisibility(View.GONE);
                                                                dialog_main_code_return.setVisibility(View.VISIBLE);
                                                                ll_loading.setVisibility(View.GONE);
                                                                Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                                                            }
                                                        });
                                                    }else {
                                                        Toast.makeText(MainActivity.this, "Preencha todos os campos!", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });

                                            // The help link switches to the phone-code help panel.
                                            textViewHelp.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                    dialog_main_helpLogin.setVisibility(View.VISIBLE);
                                                }
                                            });

                                            //Log In With Card
                                            buttonCard2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                    // Card login as in login.modal: both fields are
                                                    // required, the dialog is locked, and the card or
                                                    // NIF endpoint is chosen by IS_LOGIN_CARD or
                                                    // Util.isShee.
                                                    if (fragment_et_login_card_nif.getText().toString().equals("")) {
                                                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                                                    } else if (fragment_et_login_mobile.getText().toString().equals("")) {
                                                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                                                    } else {

                                                        dialog.setCancelable(false);
                                                        dialog_main_login_main.setVisibility(View.GONE);
                                                        dialog_main_login_loginCard.setVisibility(View.GONE);
                                                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                        ll_loading.setVisibility(View.VISIBLE);

                                                        outputTokenFirebase = Util.TOKEN;
                                                        outputCardNif = fragment_et_login_card_nif.getText().toString();
                                                        outputMobile = fragment_et_login_mobile.getText().toString();

                                                        ApiService apiService = ApiClient.getService();

                                                        Call<LoginEmail> call;

                                                        if (UtilConfigs.IS_LOGIN_CARD ==1 || Util.isShee){
                                                            call = apiService.getUserLoginCard(new Authenticate("", outputCardNif, "", "", outputMobile, "", outputTokenFirebase, "1"));
                                                        }else{
                                                            call = apiService.getUserLoginNif(new Authenticate("", "", outputCardNif,"", outputMobile, "", outputTokenFirebase, "1"));
                                                        }

                                                        call.enqueue(new Callback<LoginEmail>() {
                                                            @Override
                                                            public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                                                                // A non-2xx reply returns to the card panel with the
                                                                // wrong-data toast.
                                                                if (!response.isSuccessful()) {
                                                                    dialog.setCancelable(true);
                                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                                    dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                                    ll_loading.setVisibility(View.GONE);
                                                                    Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_errordata_body), Toast.LENGTH_LONG).show();
                                                                } else {
                                                                    // Same extraction and normalisation as the other
                                                                    // card and code replies, with userToken kept for the
                                                                    // missing-data form.
                                                                    LoginEmail loginEmail = response.body();
                                                                    String token = loginEmail.getToken();
                                                                    userToken = token;
                                                                    int userID = loginEmail.getUser().getId();
                                                                    String userName = loginEmail.getUser().getName();
                                                                    String userAccumulated = loginEmail.getUser().getAccumulated();
                                                                    String userBalance = loginEmail.getUser().getBalance();
                                                                    String userBalanceTypeMoney = loginEmail.getUser().getBalanceTypeMoney();
                                                                    String userCard = loginEmail.getUser().getCard();
                                                                    String userLocality = loginEmail.getUser().getLocality();
                                                                    String userMobilePhone = loginEmail.getUser().getMobilePhone();
                                                                    String userSex = loginEmail.getUser().getRegisterDate();
                                                                    String userUpdatedAt = loginEmail.getUser().getUpdated_at();
                                                                    String userType = loginEmail.getUser().getType().equals("admin") ? "type1" : loginEmail.getUser().getType();
                                                                    String userPassword = loginEmail.getUser().getPassword();
                                                                    String userEmail = loginEmail.getUser().getEmail();
                                                                    String userTaxNumber = loginEmail.getUser().getTaxNumber();

                                                                    if (userPassword == null) {
                                                                        userPassword = "";
                                                                    }

                                                                    if (userEmail == null) {
                                                                        userEmail = "";
                                                                    }

                                                                    if (!userEmail.contains("@")) {
                                                                        userEmail = "";
                                                                    }

                                                                    dialog.setCancelable(true);

                                                                    // A missing email or password opens the missing-data
                                                                    // form; otherwise the user is stored directly.
                                                                    if (userEmail.equals("") || userPassword.equals("")) {

                                                                        ll_loading.setVisibility(View.GONE);
                                                                        missing_data.setVisibility(View.VISIBLE);
                                                                        final EditText newEmail = (EditText) mView.findViewById(R.id.newEmail);
                                                                        final EditText newPassword1 = (EditText) mView.findViewById(R.id.newPassword1);
                                                                        final EditText newPassword2 = (EditText) mView.findViewById(R.id.newPassword2);
                                                                        final CheckBox checkBox = (CheckBox) mView.findViewById(R.id.activity_register_checkbox);
                                                                        final Button newButton = (Button) mView.findViewById(R.id.newButton);

                                                                        newEmail.setText(userEmail);

                                                                        TextView tv_TOS = (TextView) mView.findViewById(R.id.activity_register_tos);
                                                                        tv_TOS.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v)
                                                                            {
                                                                                Intent intent = new Intent(MainActivity.this, PrivatePolitics.class);
                                                                                intent.putExtra("showUrl", 1);
                                                                                startActivity(intent);
                                                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                                            }
                                                                        });

                                                                        // Validation runs in the same order as the other
                                                                        // missing-data forms before emailPasswordUpdated is
                                                                        // sent.
                                                                        newButton.setOnClickListener(new View.OnClickListener() {
                                                                            public void onClick(View view) {
                                                                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                                                imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);

                                                                                newEmail.clearFocus();
                                                                                newPassword1.clearFocus();
                                                                                newPassword2.clearFocus();
                                                                                newButton.requestFocus();

                                                                                if (!checkBox.isChecked()) {
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                    builder.setTitle(R.string.title_alert_noserver_title);
                                                                                    builder.setMessage(R.string.tos_accept)
                                                                                            .setCancelable(false)
                                                                                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                                    dialog.cancel();
                                                                                                }
                                                                                            });
                                                                                    builder.create().show();
                                                                                } else if (!newEmail.getText().toString().contains("@")) {
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                    builder.setTitle(R.string.title_alert_noserver_title);
                                                                                    builder.setMessage(R.string.valid_email)
                                                                                            .setCancelable(false)
                                                                                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                                    dialog.cancel();
                                                                                                }
                                                                                            });
                                                                                    builder.create().show();
                                                                                } else if (newPassword1.getText().toString().length() == 0 || newPassword2.getText().toString().length() == 0) {
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                    builder.setTitle(R.string.title_alert_noserver_title);
                                                                                    builder.setMessage(R.string.valid_password)
                                                                                            .setCancelable(false)
                                                                                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                                    dialog.cancel();
                                                                                                }
                                                                                            });
                                                                                    builder.create().show();
                                                                                } else if (!newPassword1.getText().toString().equals(newPassword2.getText().toString())) {
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                    builder.setTitle(R.string.title_alert_noserver_title);
                                                                                    builder.setMessage(R.string.fail_match)
                                                                                            .setCancelable(false)
                                                                                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                                    dialog.cancel();
                                                                                                }
                                                                                            });
                                                                                    builder.create().show();
                                                                                } else {
                                                                                    ApiClient.getService().emailPasswordUpdated(userToken, newEmail.getText().toString(), newPassword1.getText().toString()).enqueue(new Callback<EmailPasswordUpdated>() {
                                                                                        @Override
                                                                                        public void onResponse(Call<EmailPasswordUpdated> call, Response<EmailPasswordUpdated> response) {
                                                                                            Log.d("Response: " + "", "" + String.valueOf(response.body()));
                                                                                            // HTTP 200 stores the new credentials with flag "1";
                                                                                            // a 403 shows the server text, and other codes show
                                                                                            // a generic alert.
                                                                                            if (response.code() == 200) {
                                                                                                // correu bem
                                                                                                DBAdapter db = new DBAdapter(MainActivity.this);
                                                                                                db.openDB();
                                                                                                db.addUser(
                                                                                                        "" + userID,
                                                                                                        newEmail.getText().toString(),
                                                                                                        newPassword1.getText().toString(),
                                                                                                        userAccumulated,
                                                                                                        userBalance,
                                                                                                        userBalanceTypeMoney,
                                                                                                        userCard,
                                                                                                        userLocality,
                                                                                                        userMobilePhone,
                                                                                                        userName,
                                                                                                        userSex,
                                                                                                        userUpdatedAt,
                                                                                                        "1",
                                                                                                        userType,
                                                                                                        userTaxNumber
                                                                                                );
                                                                                                db.addToken(userToken);
                                                                                                db.closeDB();
                                                                                                setupDrawer();
                                                                                                dialog.dismiss();
                                                                                                mSwipeAdapter.recreateFragment();

                                                                                            } else if (response.code() == 403) {
                                                                                                String message = Util.getErrorMsg(response.errorBody());
                                                                                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                                builder.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                                                builder.setMessage(message)
                                                                                                        .setCancelable(false)
                                                                                                        .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                                            }
                                                                                                        });
                                                                                                AlertDialog alert = builder.create();
                                                                                                alert.show();
                                                                                            } else {
                                                                                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                                builder.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                                                builder.setMessage(R.string.somethingWentWrong)
                                                                                                        .setCancelable(false)
                                                                                                        .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                                            }
                                                                                                        });
                                                                                                AlertDialog alert = builder.create();
                                                                                                alert.show();
                                                                                            }
                                                                                        }

                                                                                        @Override
                                                                                        public void onFailure(Call<EmailPasswordUpdated> call, Throwable t) {
                                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme);
                                                                                            builder.setTitle(R.string.title_alert_noserver_title);
                                                                                            builder.setMessage(R.string.title_alert_noserver_body)
                                                                                                    .setCancelable(false)
                                                                                                    .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                                            dialog.cancel();
                                                                                                        }
                                                                                                    });
                                                                                            AlertDialog alert = builder.create();
                                                                                            alert.show();
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }
                                                                        });
                                                                    } else {

                                                                        // Direct store with the server's credentials and
                                                                        // flag "2".
                                                                        DBAdapter db = new DBAdapter(MainActivity.this);
                                                                        db.openDB();
                                                                        db.addUser("" + userID, userEmail, userPassword, userAccumulated, userBalance, userBalanceTypeMoney, userCard, userLocality, userMobilePhone, userName, userSex, userUpdatedAt, "2", userType, userTaxNumber);
                                                                        db.addToken(userToken);
                                                                        db.closeDB();
                                                                        setupDrawer();
                                                                        dialog.dismiss();
                                                                        mSwipeAdapter.recreateFragment();
                                                                    }
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<LoginEmail> call, Throwable t) {
                                                                // A network failure returns to the card panel with
                                                                // the no-server toast.
                                                                dialog.setCancelable(true);
                                                                dialog_main_login_main.setVisibility(View.GONE);
                                                                dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                                                                dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                                ll_loading.setVisibility(View.GONE);
                                                                Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                                                            }
                                                        });

                                                    }
                                                }
                                            });

                                            // The view is attached and the dialog field assigned
                                            // after all listeners, as in login.modal.
                                            builder.setView(mView);
                                            dialog = builder.create();
                                            dialog.show();

                                        }
                                    });
                            // Shows the information alert built above; the login dialog is built
                            // only when that alert's Ok is pressed.
                            builder.create().show();
                        }
                    });

                    // The first-time dialog is shown and then made non-cancelable, so only its yes
                    // and no options close it.
                    builder.setView(view);
                    firstTimeDialog = builder.create();
                    firstTimeDialog.show();
                    firstTimeDialog.setCancelable(false);

                }else if(UtilConfigs.IS_LOGIN_HELP == 1){
                    Intent intent1 = new Intent(MainActivity.this, RecoverPassword.class);
                    intent1.putExtra("typeWindow", 2);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }else{
                    // Register opens when neither ASK_IF_USER_IS_NEW nor IS_LOGIN_HELP is 1.
                    Intent intent1 = new Intent(MainActivity.this, Register.class);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }

            }
            else if (action.equals(broadcastApp + "logout.action"))
            {
                // Logout restarts MainActivity like login.action, but without the fade transition.
                Intent intent1 = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent1);
                finish();
            }
            else if (action.equals(broadcastApp + "openScheduleMaps.action"))
            {
                // Sets the title to title_top_item4, reinstalls the toolbar as the action bar, and
                // sets controlClick to 1.
                controlClick = 1;
                toolbar_title.setText(R.string.title_top_item4);
                setSupportActionBar(toolbar);
            }
            else if (action.equals(broadcastApp + "setupDrawer.action"))
            {
                setupDrawer();
            }
            else if (action.equals(broadcastApp + "openFilters.action"))
            {
                // Toggles the filter panel; the toolbar search icon sends this action.
                openCloseFilter();
            }
            else if (action.equals(broadcastApp + "setupCountProds.action"))
            {
                // Recounts the cart badge from the local database.
                controlCountProds();
            }
            else if (action.equals(broadcastApp + "openTopBrandsFams.action"))
            {
                // Menu id 12 is the brands and families page in createFragmentsMenu; 11 is the
                // recipe page and 3 the products page.
                openSpecificFrag(12);
            }
            else if (action.equals(broadcastApp + "openRecipesFrag.action"))
            {
                openSpecificFrag(11);
            }
            else if (action.equals(broadcastApp + "openProdsFrag.action"))
            {
                openSpecificFrag(3);
            }
            else if (action.equals(broadcastApp + "setFamilyBrand.action"))
            {
                // Forwards a family or brand to the filter as searchByFilter.action. A non-empty
                // family wins and is sent with typeFilter 2; otherwise the brand is sent with
                // typeFilter 1. Family "A" with brand "B" sends "A" and 2, and an empty family
                // with brand "B" sends "B" and 1.
                final String family = intent.getStringExtra("familyName");
                final String brand = intent.getStringExtra("brandName");

                Intent intent1 = new Intent(broadcastApp + "searchByFilter.action");
                intent1.putExtra("extraFilter", TextUtils.isEmpty(family) ? brand : family);
                intent1.putExtra("typeFilter", TextUtils.isEmpty(family) ? 1 : 2);
                sendBroadcast(intent1);

                // The products page then opens, and the filter is closed if it is still open.
                // openSpecificFrag may open the filter first, for example in bottom mode when
                // products is already the current page, so this check leaves the panel closed in
                // either case.
                openSpecificFrag(3);
                if (isOpenFilter){
                    openCloseFilter();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadUIElements2 looks up its views.
        setContentView(R.layout.activity_main);

        // Forces the light theme for the whole app, regardless of the system night setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // checkAndRequestPermissions returns false when it has launched a request for missing
        // permissions, and in that case it is called a second time.
        if (!checkAndRequestPermissions()) {
            checkAndRequestPermissions();
        }


        Intent mIntent = getIntent();
        // openProdAbb 1 in the launch intent opens the products page after setup; when the extra
        // is absent the value is 0.
        int openProdAbb = mIntent.getIntExtra("openProdAbb", 0);

        // The prefix is loaded before any broadcast is sent or the receiver is registered.
        broadcastApp = getResources().getString(R.string.app_name_broadcast);

        // The version and the configuration are loaded before ORDER_MENUS is parsed below.
        getApplicationVersionSQLite();
        reloadConfigs();

        String[] posicMenu = UtilConfigs.ORDER_MENUS.split(",");

        // Finds the pager index of OPEN_FIRST_FRAG, with a later match overwriting an earlier one.
        // With ORDER_MENUS "1,3,5" and OPEN_FIRST_FRAG 3, positionFrag becomes 1. Every entry must
        // be an integer, as parseInt throws otherwise.
        for (int i = 0; i < posicMenu.length; i++) {
            if (UtilConfigs.OPEN_FIRST_FRAG == Integer.parseInt(posicMenu[i])) {
                positionFrag = i;
            }
        }

        // Views, adapter and pager are set up before the fragments; connectFragments then fills
        // the adapter and selects positionFrag.
        loadUIElements2();

        connectFragments();

        // In bottom mode, page swipes are followed to move the slot highlight; in tab mode, they
        // are followed to update the title.
        if (UtilConfigs.VERSION_MENU_ACTIVE == 1) {
            setOnClickListenerViewPager();
        } else {
            setOnClickListenerTabs();
        }

        if (openProdAbb == 1) {
            // findBlog holds the page index of menu id "3", the products page. It stays 0 when
            // that id is absent.
            int findBlog = 0;
            for (int i = 0; i < posicMenu.length; i++) {
                if (posicMenu[i].equals("3"))
                    findBlog = i;
            }
            // In bottom mode the page is set and the matching slot clicked, so highlight and title
            // follow; in tab mode, selecting the tab moves the pager.
            if (UtilConfigs.VERSION_MENU_ACTIVE == 1) {
                mViewPagerBottomMenu.setCurrentItem(findBlog);
                setOnClickFragment(findBlog);
            } else {
                tabLayout.getTabAt(findBlog).select();
            }
        }

        // pop up ao abrir a app
        if (!TextUtils.isEmpty(UtilConfigs.POPUP)) {
            // The startup popup appears on every onCreate while UtilConfigs.POPUP is non-empty.
            showPopUpFirstTime();
        }
    }

    // Permisoes em Android
    private boolean checkAndRequestPermissions() {
        // On Android 13 and later, this checks READ_MEDIA_IMAGES, READ_MEDIA_AUDIO,
        // READ_MEDIA_VIDEO and POST_NOTIFICATIONS; below that, READ_EXTERNAL_STORAGE and
        // WRITE_EXTERNAL_STORAGE. Missing permissions go into one request and the method returns
        // false; true means nothing was missing.
        int externalStorageWritePermission;
        int readImgPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //Android 13 and above
            externalStorageWritePermission = ContextCompat.checkSelfPermission(MainActivity.this, READ_MEDIA_IMAGES);

        } else { //Below Android 13

            externalStorageWritePermission = ContextCompat.checkSelfPermission(MainActivity.this, READ_EXTERNAL_STORAGE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //Android 13 and above
            readImgPermission = ContextCompat.checkSelfPermission(MainActivity.this, READ_MEDIA_AUDIO);
        } else { //Below Android 13
            readImgPermission = ContextCompat.checkSelfPermission(MainActivity.this, WRITE_EXTERNAL_STORAGE);
        }
        // The request order is audio or write first, then images or read, then video and
        // notifications. On Android 14 with only images granted, the list is READ_MEDIA_AUDIO,
        // READ_MEDIA_VIDEO, POST_NOTIFICATIONS.
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (readImgPermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //Android 13 and above
                listPermissionsNeeded.add(READ_MEDIA_AUDIO);
            } else { //Below Android 13
                listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
            }
        }

        if (externalStorageWritePermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //Android 13 and above
                listPermissionsNeeded.add(READ_MEDIA_IMAGES);
            } else { //Below Android 13
                listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //Android 13 and above

            if (ContextCompat.checkSelfPermission(MainActivity.this, READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(READ_MEDIA_VIDEO);
            }
            if (ContextCompat.checkSelfPermission(MainActivity.this, POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(POST_NOTIFICATIONS);
            }


        }


        if (!listPermissionsNeeded.isEmpty()) {
            // One request for all missing permissions; the answer arrives in
            // onRequestPermissionsResult carrying REQUEST_ID_MULTIPLE_PERMISSIONS.
            ActivityCompat.requestPermissions(MainActivity.this, listPermissionsNeeded.toArray(new String[0]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // The map starts with every checked permission marked as granted, so permissions that
            // were not part of this request count as granted. The actual results then overwrite
            // the requested entries.
            Map<String, Integer> perms = new HashMap<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Initialize the map with the permissions that are checked below
                perms.put(READ_MEDIA_IMAGES, PackageManager.PERMISSION_GRANTED);
                perms.put(READ_MEDIA_AUDIO, PackageManager.PERMISSION_GRANTED);
                perms.put(READ_MEDIA_VIDEO, PackageManager.PERMISSION_GRANTED);
                perms.put(POST_NOTIFICATIONS, PackageManager.PERMISSION_GRANTED);
            } else {
                perms.put(WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            }
            // An empty result array, as when the request was interrupted, leads to no action.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // On Android 13 and later only POST_NOTIFICATIONS is acted on; denied media
                // permissions raise no dialog here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //Android 13 and above

                    if (perms.get(POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        // While the system still allows a rationale, OK asks again. Otherwise, as
                        // after a permanent denial, OK opens the app's settings page. The values
                        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, POST_NOTIFICATIONS)) {
                            showDialogOK(getResources().getString(R.string.need_premissions_1) + "", (dialog, which) -> {
                                if (which == -1) {
                                    checkAndRequestPermissions();
                                }
                            });
                        } else {
                            showDialogOK(getResources().getString(R.string.need_premissions_1) + "", (dialog, which) -> {
                                if (which == -1) {
                                    permissionSettingScreen();
                                }
                            });
                        }
                    }
                } else {
                    // Below Android 13, a denial of either storage permission triggers the dialog.
                    // perms.get is unboxed here, which works because both keys were put in the map
                    // above.
                    if (perms.get(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, READ_EXTERNAL_STORAGE)) {
                            showDialogOK(getResources().getString(R.string.need_premissions_1) + "",
                                    (dialog, which) -> {
                                        // In this branch, Cancel (-2) only shows a toast repeating
                                        // the request text.
                                        switch (which) {
                                            case -1:
                                                checkAndRequestPermissions();
                                                break;
                                            case -2:
                                                Toast.makeText(MainActivity.this, getResources().getString(R.string.need_premissions_1) + "", Toast.LENGTH_LONG).show();
                                                break;
                                        }
                                    });
                        } else {
                            showDialogOK(getResources().getString(R.string.need_premissions_1) + "", (dialog, which) -> {
                                if (which == -1) {
                                    permissionSettingScreen();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens this app's details page in system settings as a new task and finishes this activity.
     */
    private void permissionSettingScreen() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
        this.finish();
    }

    /**
     * Both buttons share okListener; callers tell them apart by the which value.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(MainActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Configs are reloaded first, because the checks below and the drawer read UtilConfigs.
        reloadConfigs();


        if (UtilConfigs.VERSION_MENU_ACTIVE == 0) {

            // Runs only on page 0, and only after janela became 1 in onPause, so not on the first
            // resume after onCreate.
            if (tabLayout.getSelectedTabPosition() == 0) {
                if (janela == 1) {
                    if (UtilConfigs.IS_DOUBLE_LOGIN == 1) {
                        mSwipeAdapter.recreateFragment();
                    }
                }
            }
        }
        // Drawer, receiver and cart badge are refreshed on every resume, covering changes made in
        // other screens.
        setupDrawer();
        // Registration here pairs with unregisterReceiver in onPause, so broadcasts reach this
        // activity only while it is resumed.
        receiveBroadcastMessage();
        // The badge is refreshed because the cart may have changed in another screen while this
        // one was paused.
        controlCountProds();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the activity has been paused at least once; onResume reads this flag.
        janela = 1;

        // unregisterReceiver removes every filter registered for this receiver in a single call.
        unregisterReceiver(broadcast_mainActivity);
    }

    /* Conexão dos fragments ao menú */
    private void connectFragments() {
        // Creates one fragment per ORDER_MENUS id, hands the list to the adapter, decorates the
        // tabs or bottom slots, then opens positionFrag. For "1,3,11" the pages are User, Products
        // and RecipeFragment, with icon indexes 0, 4 and 9.
        String[] ordPosicMenu = UtilConfigs.ORDER_MENUS.split(",");
        for (int i = 0; i < ordPosicMenu.length; i++) {
            createFragmentsMenu(Integer.parseInt(ordPosicMenu[i]));
        }
        // The adapter receives the full list before any tab or slot is decorated.
        mSwipeAdapter.addFragment(this.mListFragments);

        if (UtilConfigs.VERSION_MENU_ACTIVE == 0) {
            for (int i = 0; i < ordPosicMenu.length; i++) {
                // Tab i gets the icon, and optionally the label, that addIconFrag maps from the
                // menu id at position i.
                tabLayout.getTabAt(i).setIcon(tabIcons[addIconFrag(Integer.parseInt(ordPosicMenu[i]))]);
                if (Util.NAVIGATION_NAME)
                    tabLayout.getTabAt(i).setText(tabNames[addIconFrag(Integer.parseInt(ordPosicMenu[i]))]);
            }
        } else {
            for (int i = 0; i < ordPosicMenu.length; i++) {
                // Slots are numbered from 1, so entry i goes to slot i+1; entries past the tenth
                // get no slot.
                setVisFragAndIcon(i + 1, Integer.parseInt(ordPosicMenu[i]));
            }
        }

        // Bottom mode sets the page and clicks the matching slot for highlight and title; tab mode
        // selects the tab if it exists.
        if (UtilConfigs.VERSION_MENU_ACTIVE == 1) {
            mViewPagerBottomMenu.setCurrentItem(positionFrag);
            setOnClickFragment(positionFrag);
        } else {
            TabLayout.Tab tab = tabLayout.getTabAt(positionFrag);
            if (tab != null) {
                tab.select();
            }
        }
    }


    /**
     * Registers the receiver once per action, each with its own IntentFilter. On Android 14 and
     * later, Context.registerReceiver is called with RECEIVER_NOT_EXPORTED; earlier versions go
     * through ContextCompat.registerReceiver with the same flag. Both branches must list the same
     * actions.
     */
    private void receiveBroadcastMessage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "login.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "try.login.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "register.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "logout.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "logincard.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "logincard.login.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "openEvents.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "openWhats.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "openFavoritos.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "openHistorico.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "openReceita.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "openRPS.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "openShoppingList.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "openRequest.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "recover.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "recreate.user"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "login.modal"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "openShoppingCar.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "openScheduleMaps.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "openFilters.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "setupDrawer.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "setupCountProds.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "openProdsFrag.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "openRecipesFrag.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "openTopBrandsFams.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "setFamilyBrand.action"), RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_mainActivity, new IntentFilter(broadcastApp + "reloadMaster"), RECEIVER_NOT_EXPORTED);

        } else {
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "login.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "try.login.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "register.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "logout.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "logincard.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "logincard.login.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "openEvents.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "openWhats.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "openFavoritos.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "openHistorico.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "openReceita.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "openRPS.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "openShoppingList.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "openRequest.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "recover.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "recreate.user"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "login.modal"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "openShoppingCar.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "openScheduleMaps.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "openFilters.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "setupDrawer.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "setupCountProds.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "openProdsFrag.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "openRecipesFrag.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "openTopBrandsFams.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "setFamilyBrand.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, broadcast_mainActivity, new IntentFilter(broadcastApp + "reloadMaster"), ContextCompat.RECEIVER_NOT_EXPORTED);

        }
    }
    
    //*** ******** **********  *
    //*** ******** **********  *
    //*** LOGIN SHEE         *
    //*** ******** **********  *
    //*** ******** **********  *
    private void loginShee(String tokenFirebase, String passwordShee) {

        // The request body is built from the outputEmail and outputPassword fields. The
        // passwordShee argument is carried on to authenticateShee and then to specialLogin.
        SheeAPI.getService()
                .login(
                        new AuthenticateShee(
                                outputEmail,
                                outputPassword
                        )
                )
                .enqueue(new Callback<SheeResponse>() {
                    @Override
                    public void onResponse(Call<SheeResponse> call, Response<SheeResponse> response) {
                        // HTTP 200 with a user in the body sets Util.didVeridySheeToday to true
                        // and forwards the Shee profile to authenticateShee.
                        if (response.code() == 200) {
                            SheeResponse sheeResponse = response.body();
                            if (sheeResponse.getUser() != null) {
                                boolean dialyLoggedShee = true;
                                Util.didVeridySheeToday = dialyLoggedShee;
                                authenticateShee(
                                        sheeResponse.getUser().getEmail(),
                                        sheeResponse.getUser().getName(),
                                        sheeResponse.getUser().getGender(),
                                        sheeResponse.getUser().getBirthdate(),
                                        sheeResponse.getUser().getLocality(),
                                        sheeResponse.getUser().getMobile(),
                                        sheeResponse.getUser().getNif(),
                                        passwordShee,
                                        sheeResponse.getUser().getToken()
                                );
                            }

                        } else {
                            // Any other status code brings back the email panel with the no-server
                            // toast.
                            dialog.setCancelable(true);
                            dialog_main_login_main.setVisibility(View.GONE);
                            dialog_main_login_loginCard.setVisibility(View.GONE);
                            dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                            ll_loading.setVisibility(View.GONE);
                            Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<SheeResponse> call, Throwable t) {
                        // A network failure is handled the same way: unlock the dialog and return
                        // to the email panel.
                        dialog.setCancelable(true);
                        dialog_main_login_main.setVisibility(View.GONE);
                        dialog_main_login_loginCard.setVisibility(View.GONE);
                        dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                        ll_loading.setVisibility(View.GONE);
                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                    }
                });
    }
    //*** ******** **********  *
    //*** ******** **********  *
    //*** LOGIN SHEE - SPECIAL
    //*** ******** **********  *
    //*** ******** **********  *
    private void authenticateShee(String email_shee, String name_shee, String gender_shee, String date_shee, String locality_shee, String phone_shee, String nif_shee, String passwordShee, String tokenShee) {
        // Sends the Shee profile to the app backend with secretShee and the fixed value "2" in the
        // Shee_app slot. Gender is sent as "1" for "M", "2" for "F" and "3" for anything else, so
        // "X" becomes "3".
        ApiClient.getService().authenticateShee(
                secretShee,                             //Shee_secret
                "2",                            //Shee_app
                email_shee,                     //Shee_email
                name_shee,                      //Shee_name
                gender_shee.equals("M") ? "1" : (gender_shee.equals("F") ? "2" : "3"),     //Shee_gender
                date_shee,                      //Shee_birthDate
                locality_shee,                  //Shee_town
                phone_shee,                     //Shee_phone
                nif_shee                        //Shee_nif
        ).enqueue(new Callback<LoginEmail>() {
            @Override
            public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                // Only HTTP 200 continues; other codes return to the email panel.
                if (response.code() == 200) {
                    LoginEmail loginEmailObject = response.body();
                    
                    String cardNumberNoNull, mobilePhoneNoNull;
                    
                    // A null card or mobile becomes "", and both must be non-empty to go on to the
                    // card login.
                    if (loginEmailObject.getUser().getCard() == null)
                        cardNumberNoNull = "";
                    else
                        cardNumberNoNull = loginEmailObject.getUser().getCard();
                    
                    if (loginEmailObject.getUser().getMobilePhone() == null)
                        mobilePhoneNoNull = "";
                    else
                        mobilePhoneNoNull = loginEmailObject.getUser().getMobilePhone();
                    
                    // With both values present, the login finishes through specialLogin. Otherwise
                    // the email panel returns with the no-server toast.
                    if (!cardNumberNoNull.equals("") && !mobilePhoneNoNull.equals(""))
                        specialLogin(cardNumberNoNull, mobilePhoneNoNull, passwordShee);
                    else {
                        dialog.setCancelable(true);
                        dialog_main_login_main.setVisibility(View.GONE);
                        dialog_main_login_loginCard.setVisibility(View.GONE);
                        dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                        ll_loading.setVisibility(View.GONE);
                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                    }
                } else {
                    dialog.setCancelable(true);
                    dialog_main_login_main.setVisibility(View.GONE);
                    dialog_main_login_loginCard.setVisibility(View.GONE);
                    dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                    ll_loading.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                }
            }
            
            @Override
            public void onFailure(Call<LoginEmail> call, Throwable t) {
                // A network failure restores the email panel and unlocks the dialog.
                dialog.setCancelable(true);
                dialog_main_login_main.setVisibility(View.GONE);
                dialog_main_login_loginCard.setVisibility(View.GONE);
                dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                ll_loading.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Completes a Shee login by logging in with the card number and phone the backend returned,
     * using the push token captured by the email button. On success the user is stored with flag
     * "2" even when the email or password is empty, because this path has no missing-data form.
     */
    private void specialLogin(String cardNumberSpecial, String phoneSpecial, String passwordSpecial) {
        ApiClient.getService().getUserLoginCard(
                new Authenticate(
                        "",
                        cardNumberSpecial,
                        "",
                        "",
                        phoneSpecial,
                        "",
                        outputTokenFirebase,
                        "1"
                ))
                .enqueue(new Callback<LoginEmail>() {
                    @Override
                    public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                        // A non-2xx reply shows the card panel with the wrong-data toast.
                        if (!response.isSuccessful()) {
                            dialog.setCancelable(true);
                            dialog_main_login_main.setVisibility(View.GONE);
                            dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                            dialog_main_login_loginEmail.setVisibility(View.GONE);
                            ll_loading.setVisibility(View.GONE);
                            Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_errordata_body), Toast.LENGTH_LONG).show();
                        } else {
                            LoginEmail loginEmailObject = response.body();
                            // el usuario está registrado en la base de datos
                            userToken = loginEmailObject.getToken();
                            int userID = loginEmailObject.getUser().getId();
                            String userName = loginEmailObject.getUser().getName();
                            String userAccumulated = loginEmailObject.getUser().getAccumulated();
                            String userBalance = loginEmailObject.getUser().getBalance();
                            String userBalanceTypeMoney = loginEmailObject.getUser().getBalanceTypeMoney();
                            String userCardNumber = loginEmailObject.getUser().getCard();
                            
                            String userLocality = loginEmailObject.getUser().getLocality();
                            String userMobilePhone = loginEmailObject.getUser().getMobilePhone();
                            String userRegisterDate = loginEmailObject.getUser().getRegisterDate();
                            String userUpdated_at = loginEmailObject.getUser().getUpdated_at();
                            // "admin" is stored as "type1"; other types are stored unchanged.
                            String userType = loginEmailObject.getUser().getType().equals("admin") ? "type1" : loginEmailObject.getUser().getType() ;
                            String userPassword = loginEmailObject.getUser().getPassword();
                            String userEmail = loginEmailObject.getUser().getEmail();
                            String userTaxNumber = loginEmailObject.getUser().getTaxNumber();
                            // Email and password are normalised as in the code and card logins:
                            // null becomes "", and an email without "@" becomes "".
                            if (userPassword == null)
                                userPassword = "";
                            
                            if (userEmail == null)
                                userEmail = "";
                            if (!userEmail.contains("@"))
                                userEmail = "";
                            
                            dialog.setCancelable(true);
                            
                            //SAVE USER IN DB
                            DBAdapter didb = new DBAdapter(MainActivity.this);
                            didb.openDB();
                            // Stored with the server's email and password and flag "2", followed
                            // by the token now held in userToken.
                            didb.addUser("" + userID, userEmail, userPassword, userAccumulated, userBalance, userBalanceTypeMoney, userCardNumber, userLocality, userMobilePhone, userName, userRegisterDate, userUpdated_at, "2", userType, userTaxNumber);
                            didb.addToken(userToken);
                            didb.closeDB();
                            
                            // Same refresh order as the other logins: drawer, then dismiss, then
                            // pages.
                            setupDrawer();
                            dialog.dismiss();
                            mSwipeAdapter.recreateFragment();
                        }
                    }
                    
                    @Override
                    public void onFailure(Call<LoginEmail> call, Throwable t) {
                        // A network failure shows the card panel and the no-server toast.
                        dialog.setCancelable(true);
                        dialog_main_login_main.setVisibility(View.GONE);
                        dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                        ll_loading.setVisibility(View.GONE);
                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                    }
                });
    }
    
    //*** ********* **********  *
    //*** ********* **********  *
    //*** LOGIN EMAIL           *
    //*** ********* **********  *
    //*** ********* **********  *
    private void loginEmail(String email, String password) {
        // Sends the email in the first and the password in the sixth Authenticate slot, plus
        // outputTokenFirebase. Active accounts are stored with the typed credentials and flag "1";
        // inactive ones trigger a verification resend and an alert.
        ApiClient.getService().getUserLogin(
                new Authenticate(
                        email,
                        "",
                        "",
                        "",
                        "",
                        password,
                        outputTokenFirebase,
                        "1"
                ))
                .enqueue(new Callback<LoginEmail>() {
                    @Override
                    public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                        // A non-2xx reply returns to the email panel with the wrong-data toast.
                        if (!response.isSuccessful()) {
                            dialog.setCancelable(true);
                            dialog_main_login_main.setVisibility(View.GONE);
                            dialog_main_login_loginCard.setVisibility(View.GONE);
                            dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                            ll_loading.setVisibility(View.GONE);
                            Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_errordata_body), Toast.LENGTH_LONG).show();
                        } else {
                            // el usuario está registrado en la base de datos
                            LoginEmail loginEmailObject = response.body();
                            
                            String token = loginEmailObject.getToken();
                            int userID = loginEmailObject.getUser().getId();
                            String userName = loginEmailObject.getUser().getName();
                            String userAccumulated = loginEmailObject.getUser().getAccumulated();
                            String userBalance = loginEmailObject.getUser().getBalance();
                            String userBalanceTypeMoney = loginEmailObject.getUser().getBalanceTypeMoney();
                            String userCardNumber = loginEmailObject.getUser().getCard();
                            String userLocality = loginEmailObject.getUser().getLocality();
                            String userMobilePhone = loginEmailObject.getUser().getMobilePhone();
                            String userRegisterDate = loginEmailObject.getUser().getRegisterDate();
                            String userUpdated_at = loginEmailObject.getUser().getUpdated_at();
                            String userType = loginEmailObject.getUser().getType().equals("admin") ? "type1" : loginEmailObject.getUser().getType();
                            String userTaxNumber = loginEmailObject.getUser().getTaxNumber();
                            // Kept in the userActive field; only the value 1 completes the login.
                            userActive = loginEmailObject.getUser().getActive();
                            
                            if (userActive == 1) {
                                //SAVE USER IN DB
                                DBAdapter didb = new DBAdapter(MainActivity.this);
                                didb.openDB();
                                // Stores outputEmail and outputPassword, the values typed into the
                                // panel, rather than any email or password in the reply.
                                didb.addUser("" + userID, outputEmail, outputPassword, userAccumulated, userBalance, userBalanceTypeMoney, userCardNumber, userLocality, userMobilePhone, userName, userRegisterDate, userUpdated_at, "1", userType, userTaxNumber);
                                didb.addToken(token);
                                didb.closeDB();
                                
                                setupDrawer();
                                dialog.dismiss();
                                mSwipeAdapter.recreateFragment();
                            } else {
                                // account not activated: ask the server to resend the verification
                                ApiClient.getService().resendVerification(token).enqueue(new Callback<ResendVerification>() {
                                    @Override
                                    public void onResponse(Call<ResendVerification> call, Response<ResendVerification> response) {
                                    
                                    }
                                
                                    @Override
                                    public void onFailure(Call<ResendVerification> call, Throwable t) {
                                    
                                    }
                                });
                            
                                // The dialog is unlocked and the email panel restored before the
                                // fail_activation alert appears.
                                dialog.setCancelable(true);
                                dialog_main_login_main.setVisibility(View.GONE);
                                dialog_main_login_loginCard.setVisibility(View.GONE);
                                dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                                ll_loading.setVisibility(View.GONE);
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            
                                builder.setTitle(R.string.title_alert_noserver_title);
                                builder.setMessage(R.string.fail_activation)
                                        .setCancelable(false)
                                        .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    }
                    
                    @Override
                    public void onFailure(Call<LoginEmail> call, Throwable t) {
                        // A network failure unlocks the dialog and returns to the email panel.
                        dialog.setCancelable(true);
                        dialog_main_login_main.setVisibility(View.GONE);
                        dialog_main_login_loginCard.setVisibility(View.GONE);
                        dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                        ll_loading.setVisibility(View.GONE);
                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Looks up the views, creates the adapter and the pager for the active menu style, builds the
     * slot backgrounds and the drawer toggle, and wires the toolbar icons. It runs once from
     * onCreate, after positionFrag is known.
     */
    private void loadUIElements2(){

        isOpenFilter = false;
        mFragmentManager = getSupportFragmentManager();

        // The filter fragment is added to its frame once. commit is asynchronous, so the fragment
        // is attached on a later pass of the main thread.
        mFragmentManager.beginTransaction().add(R.id.frame_layout_filter, filterFragment).commit();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's title is cleared; toolbar_title shows the page title instead.
        toolbar.setTitle("");

        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Reads positionFrag, which onCreate computed before calling this method.
        toolbar_title.setText(getTitleFrag(positionFrag));
        setSupportActionBar(toolbar);
        mLayoutTabMenu = (LinearLayout) findViewById(R.id.linear_layout_tabMenu);
        mLayoutBottomMenu = (ConstraintLayout) findViewById(R.id.layout_bottom_menu);


        // One adapter serves whichever pager is set up below; connectFragments fills it later.
        mSwipeAdapter = new SwipeMainActivityAdapter(mFragmentManager, 1);

        if (UtilConfigs.VERSION_MENU_ACTIVE == 0) {

            mLayoutBottomMenu.setVisibility(View.GONE);
            mLayoutTabMenu.setVisibility(View.VISIBLE);

            tabLayout = (TabLayout) findViewById(R.id.tablayout_navigation);

            mViewPager = (ViewPager) findViewById(R.id.viewPager_fragments);
            mViewPager.setAdapter(mSwipeAdapter);
            // A limit of 10 keeps up to ten pages on each side of the current one alive, so a menu
            // of up to eleven pages keeps all of its fragments while the user swipes.
            mViewPager.setOffscreenPageLimit(10);

            // setupWithViewPager creates one tab per adapter page and keeps tab selection and page
            // selection in step.
            tabLayout.setupWithViewPager(mViewPager);

        } else {

            mLayoutBottomMenu.setVisibility(View.VISIBLE);
            mLayoutTabMenu.setVisibility(View.GONE);

            mViewPagerBottomMenu = (ViewPager) findViewById(R.id.viewPager_fragments2);
            mViewPagerBottomMenu.setAdapter(mSwipeAdapter);
            // Same offscreen limit for the bottom-bar pager.
            mViewPagerBottomMenu.setOffscreenPageLimit(10);

        }

        shoppingCarImg = (ImageView) findViewById(R.id.shoppingCar_img);
        searchProdsImg = (ImageView) findViewById(R.id.searchProds_img);
        viewLocationImg = (ImageView) findViewById(R.id.viewLocation_img);
        countProdsImg = (ImageView) findViewById(R.id.countProds_img);
        countProdsTxt = (TextView) findViewById(R.id.countProds_txt);

        // All ten slot views are looked up in both modes; setVisFragAndIcon shows the ones in use.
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

        // Slot clicks are routed to this activity's onClick.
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
        shapeNull.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        shapeNull.setColor(getResources().getColor(R.color.colorApp1));

        shapeRight = new GradientDrawable();
        shapeRight.setCornerRadii(new float[]{30, 30, 0, 0, 0, 0, 0, 0});
        shapeRight.setColor(getResources().getColor(R.color.colorApp1));

        shapeLeft = new GradientDrawable();
        shapeLeft.setCornerRadii(new float[]{0, 0, 30, 30, 0, 0, 0, 0});
        shapeLeft.setColor(getResources().getColor(R.color.colorApp1));


        // This toggle draws the hamburger on the toolbar and stays registered through
        // addDrawerListener. setupDrawer later adds its own toggle through setDrawerListener,
        // which replaces only a listener previously set that way.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // mFilterLayout is the same frame the filter fragment was added to.
        mFilterLayout = (FrameLayout) findViewById(R.id.frame_layout_filter);

        // setupDrawer needs mDrawerLayout, which is found above.
        setupDrawer();
        selectIconsToolbar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // INVISIBLE rather than GONE keeps the icons' space in the toolbar when shopping is off.
        searchProdsImg.setVisibility((Util.SHOPPING_ACTIVE) ? View.VISIBLE :  View.INVISIBLE);
        shoppingCarImg.setVisibility((Util.SHOPPING_ACTIVE) ?  View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The cart icon closes the drawer and opens DetailedShoppingList with groupMenu 14. The search
     * icon sends openFilters.action, which this activity's own receiver turns into
     * openCloseFilter.
     */
    private void selectIconsToolbar() {
        shoppingCarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawerLayout.closeDrawer(GravityCompat.START);


                Intent intent = new Intent(MainActivity.this, DetailedShoppingList.class);
                intent.putExtra("groupMenu", 14);
                startActivity(intent);

                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });

        searchProdsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendBroadcast(new Intent(broadcastApp + "openFilters.action"));
            }
        });



    }




    /**
     * A swipe to page i clicks slot i+1, so highlight and title follow. That click sets the pager
     * to the page it is already on, which ViewPager ignores, so no second onPageSelected follows.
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
     * For slot n, all slots are reset, slot n turns white, its left neighbour gets shapeLeft and
     * its right neighbour shapeRight, then page n-1 opens. Slot 3, for example, whitens
     * mLayoutBack3, rounds mLayoutBack2 and mLayoutBack4, and shows page 2. Slot 1 has no left
     * neighbour and slot 10 no right one.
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
     * Sets the title from page menu-1, clears every slot background to shapeNull and tints every
     * icon white, then tints the chosen slot's icon with colorApp1. The callers restyle the
     * selected slot and its neighbours afterwards, so this reset must run first.
     */
    private void setGeneralInfoSelectedMenu(int menu) {

        // getTitleFrag indexes ORDER_MENUS with menu-1, so the slot must correspond to an existing
        // entry.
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


    /**
     * In tab mode only the toolbar title reacts to page changes here; the TabLayout follows the
     * pager through setupWithViewPager.
     */
    private void setOnClickListenerTabs () {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                toolbar_title.setText(getTitleFrag(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps a menu id to its fragment: 1 User, 2 Campaigns, 3 Products, 4 Services, 5 Schedule, 6
     * Campaigns(2), 7 Campaigns(1), 8 Services(1), 9 Services(2), 10 Blog, 11 RecipeFragment, 12
     * BrandsFamiliesFragment. Other ids add nothing, which would shift every later page against
     * its ORDER_MENUS index.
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
     * The first argument is the slot number counted from 1 and the second is the menu id, as
     * connectFragments passes them. The slot's back view and button become visible, and its icon
     * comes from tabIcons through addIconFrag. Slot numbers outside 1 to 10 are ignored.
     */
    private void setVisFragAndIcon(int id_menu_item, int position) {
        switch (id_menu_item) {
            case 1:
                mLayoutBack1.setVisibility(View.VISIBLE);
                mMenu1.setVisibility(View.VISIBLE);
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
     * Maps page index 0 to 9 onto a click on slot 1 to 10; other indexes do nothing.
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

    /**
     * Shows UtilConfigs.POPUP as a dialog holding a WebView, a link button and a close button, all
     * configured from ';'-separated fields.
     */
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
        // Fields 2 and 3 must parse as integers, or parseInt throws NumberFormatException. The
        // string needs at least seven fields, indexes 0 to 6, or reading the array throws.
        Integer.parseInt(variablePopUps[2]);
        Integer.parseInt(variablePopUps[3]);
        // Field 4 is the button text, field 5 the page loaded in the WebView, and field 6 the
        // button's link.
        String textBtnPopUp = variablePopUps[4];
        String urlPopUp = variablePopUps[5];
        final String urlLinkBtn = variablePopUps[6];
        btnPopUp.setText(textBtnPopUp);

        // History and cache are cleared so each showing loads the page afresh.
        webViewPopUp.clearHistory();
        webViewPopUp.clearCache(true);
        // Any link followed inside the WebView opens in an external app through ACTION_VIEW, and
        // returning true stops the WebView from loading it itself. This overload exists from API
        // 24, hence the NewApi suppression; older versions do not call it.
        webViewPopUp.setWebViewClient(new WebViewClient() {
            @SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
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
               // popupDialog is assigned below, before the dialog is shown, so it is set by the
               // time this button can be pressed.
               popupDialog.dismiss();
            }
        });

        popupDialog = builder.create();
        popupDialog.show();
    }


    /**
     * Delegates the side menu to SideMenu.setSideMenu(this, 0), then installs a new toggle as the
     * drawer listener; opening or closing the drawer invalidates the options menu. Called during
     * setup, on resume, from several broadcasts, and after each successful login path.
     */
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

        // setDrawerListener replaces the toggle installed by a previous call, while the toolbar
        // toggle from loadUIElements2 stays registered.
        mDrawerToogle.setDrawerIndicatorEnabled(true);

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToogle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // With appVersionSaved at 5, the default branch syncs the hamburger icon with the drawer
        // state. mDrawerToogle exists because loadUIElements2 called setupDrawer during onCreate.
        super.onPostCreate(savedInstanceState);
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
        // Only passes the configuration change to the superclass.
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
                // In the default branch the drawer toggle handles the home button and consumes the
                // event; other items go to the superclass.
                if (mDrawerToogle.onOptionsItemSelected(item)) {
                    return true;
                }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Finds the page of a menu id and opens it; the last match wins, and the page is 0 if the id
     * is absent. Bottom mode then toggles the filter when that page was already current, or when
     * SHOW_FILTERS_WHEN_NO_FILTER_APLLY is 0 and the id is 3. Tab mode selects the tab if needed,
     * toggles the filter when products was already shown, and closes an open products filter when
     * that setting is 0.
     */
    private void openSpecificFrag (int id_menu_item) {
        String[] menuItems = UtilConfigs.ORDER_MENUS.split(",");
        int fragToOpenInMenu = 0;
        for (int i = 0; i < menuItems.length; i++) {
            if (Integer.parseInt(menuItems[i]) == id_menu_item) {
                fragToOpenInMenu = i;
            }
        }
        if (UtilConfigs.VERSION_MENU_ACTIVE == 1) {
            int currentSelectedItem = mViewPagerBottomMenu.getCurrentItem();
            mViewPagerBottomMenu.setCurrentItem(fragToOpenInMenu);
            setOnClickFragment(fragToOpenInMenu);
            // Example: products at index 1, already current, with the setting at 1, so the filter
            // toggles. The same case with the setting at 0 also toggles only once, since both
            // conditions share one call.
            if ((currentSelectedItem == fragToOpenInMenu) || ((UtilConfigs.SHOW_FILTERS_WHEN_NO_FILTER_APLLY == 0) && (id_menu_item == 3))) {
                openCloseFilter();
            }
        } else {
            if (tabLayout.getSelectedTabPosition() != fragToOpenInMenu) {
                tabLayout.getTabAt(fragToOpenInMenu).select();
            } else if (id_menu_item == 3) {
                openCloseFilter();
            }
            // Example in tab mode: products already selected, filter closed, setting 0. The branch
            // above opens the filter and this check closes it again, leaving it closed.
            if (isOpenFilter && (UtilConfigs.SHOW_FILTERS_WHEN_NO_FILTER_APLLY == 0) && (id_menu_item == 3)) {
                openCloseFilter();
            }
        }
    }

    /**
     * Builds the resource name title_menu_item plus the menu id and looks it up by name. Ids 6 and
     * 8 borrow the titles of 2 and 4, so entry "8" reads title_menu_item4 and "10" reads
     * title_menu_item10. A position outside ORDER_MENUS throws, and a missing resource gives id 0,
     * for which getString throws.
     */
    private String getTitleFrag(int position) {
        String[] menuItems = UtilConfigs.ORDER_MENUS.split(",");
        String id_menu = "";
        if (menuItems[position].equals("6")) {
            id_menu = "2";
        } else if (menuItems[position].equals("8")) {
            id_menu = "4";
        } else {
            id_menu = menuItems[position];
        }
        String titleMenuItem = "title_menu_item" + id_menu;
        int resourceId = this.getResources().getIdentifier(titleMenuItem, "string", this.getPackageName());
        return getString(resourceId);
    }

    /**
     * Reads column 1 of each row of the version cursor, keeping the last row, and closes the
     * cursor and the database before the fixed override.
     */
    private void getApplicationVersionSQLite () {
        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.openDB();
        Cursor cChechAppVersion = dbAdapter.getAppVersion();
        while (cChechAppVersion.moveToNext()) {
            appVersionSaved = cChechAppVersion.getInt(1);
        }
        cChechAppVersion.close();
        dbAdapter.closeDB();

        // The stored version is always overridden
        appVersionSaved = 5;
    }

    /**
     * Reads column 0 of the cart-quantity cursor, keeping the last row. A total of 0 hides the
     * badge; any other total is shown as text, so 3 shows "3".
     */
    private void controlCountProds() {
        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.openDB();
        Cursor cTotalProdsShopCar = dbAdapter.selectSumQtProdsShopCar();
        int totalProds = 0;
        while (cTotalProdsShopCar.moveToNext()) {
            totalProds = cTotalProdsShopCar.getInt(0);
        }
        cTotalProdsShopCar.close();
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
     * Toggles the filter panel with a 300 ms vertical slide, flips isOpenFilter, and broadcasts
     * focusEdit.action with type 1 on open and 0 on close.
     */
    private void openCloseFilter () {
        Intent intent = new Intent(broadcastApp+"focusEdit.action");
        if (!isOpenFilter) {
            mFilterLayout.setVisibility(View.VISIBLE);
            // The open animation starts one panel height below and ends in place. getHeight is
            // read straight after setVisibility, before a new layout pass, so it is the last
            // measured height, which is 0 if the panel has never been laid out.
            TranslateAnimation animationOpen = new TranslateAnimation(
                    0.0f, 0.0f, mFilterLayout.getHeight(), 0.0f);
            animationOpen.setDuration(300);
            // fillAfter keeps the panel at its end position once the slide is over.
            animationOpen.setFillAfter(true);
            mFilterLayout.startAnimation(animationOpen);
            isOpenFilter = true;
            intent.putExtra("type", 1);
        }else {
            // Closing hides the panel at once; the slide-down animation then runs on the hidden
            // view, and the keyboard is dismissed.
            mFilterLayout.setVisibility(View.GONE);
            TranslateAnimation animationClose = new TranslateAnimation(
                    0.0f, 0.0f, 0.0f, mFilterLayout.getHeight());
            animationClose.setDuration(300);
            animationClose.setFillAfter(false);
            mFilterLayout.startAnimation(animationClose);
            isOpenFilter = false;
            intent.putExtra("type", 0);

            hideSoftKeyboard(this);
        }

        // Sent in both directions; the type extra tells receivers which one happened.
        sendBroadcast(intent);
    }

    /**
     * An empty PAYMENT_SERVICE triggers reading the configs and the location info from the
     * database; when it is non-empty, the call does nothing.
     */
    private void reloadConfigs() {
        if (TextUtils.isEmpty(UtilConfigs.PAYMENT_SERVICE)) {
            DBAdapter mDatabase = new DBAdapter(this);
            mDatabase.openDB();
            mDatabase.selectConfigs();
            mDatabase.selectGeneralInfoFromLocation();
            mDatabase.closeDB();
        }
    }

    /**
     * Opens the database, runs removeUserNoLogin and closes the database again.
     */
    private void removeUserNoLogin() {
        DBAdapter mDatabase = new DBAdapter(this);
        mDatabase.openDB();
        mDatabase.removeUserNoLogin();
        mDatabase.closeDB();
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view in the window
     * has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getWindow().getDecorView();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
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
     * Maps a menu id to its index in tabIcons and tabNames. Ids 2 and 6 share index 2, ids 4 and 8
     * share index 5, and unknown ids fall back to 0. Id 11, for example, gives 9: ic_recipe_new
     * with the recipe label.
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
