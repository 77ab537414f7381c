package es.welreria.farmaciareig_ecomm.MainActivity;
import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_AUDIO;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import es.welreria.farmaciareig_ecomm.MainActivity.SwipeMainActivity.SwipeMainActivityAdapter;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the main menu as either a bottom ViewPager (UtilConfigs.VERSION_MENU_ACTIVE == 1) or a
 * TabLayout (any other value). Pages follow UtilConfigs.ORDER_MENUS, a comma-separated list of
 * menu ids, so page index i always maps to entry i of that list.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    SwipeMainActivityAdapter mSwipeAdapter;
    private List<Fragment> mListFragments = new ArrayList<>();
    TabLayout tabLayout;
    ViewPager mViewPagerBottomMenu;
    int positionFrag = 0;
    /**
     * tabIcons and tabNames are parallel arrays. The index from addIconFrag selects both an icon
     * and a title, so they must keep the same order and length, and that index must stay within
     * 0..9.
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
            R.drawable.ic_tops, R.drawable.ic_recipe_new};
    private int[] tabNames = {
            R.string.title_top_item1,
            R.string.title_top_item6,
            R.string.title_top_item2,
            R.string.title_menu_item10,
            R.string.title_top_item5,
            R.string.title_top_item3,
            R.string.title_menu_item9,
            R.string.title_top_item4,
            R.string.title_menu_item12, R.string.recipe
    };

    /**
     * Prefix for every broadcast action this activity listens to. Senders must build action names
     * with the same prefix, or their broadcasts will not match the filters.
     */
    String broadcastApp = "";
    /**
     * Set to 1 in onPause, so onResume can tell a first resume after creation from a return to the
     * activity.
     */
    int janela;
    int controlClick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        if (!checkAndRequestPermissions()) {
            checkAndRequestPermissions();
        }


        Intent mIntent = getIntent();
        int openProdAbb = mIntent.getIntExtra("openProdAbb", 0);

        // Must be read before receiveBroadcastMessage builds the action filters from it.
        broadcastApp = getResources().getString(R.string.app_name_broadcast);

        getApplicationVersionSQLite();
        reloadConfigs();

        // Every ORDER_MENUS entry must parse as an int, or parseInt throws. positionFrag becomes
        // the last index whose id equals OPEN_FIRST_FRAG and stays 0 when there is no match. For
        // example, "4,3,1" with OPEN_FIRST_FRAG 1 gives positionFrag 2.
        String[] posicMenu = UtilConfigs.ORDER_MENUS.split(",");

        for (int i = 0; i < posicMenu.length; i++) {
            if (UtilConfigs.OPEN_FIRST_FRAG == Integer.parseInt(posicMenu[i])) {
                positionFrag = i;
            }
        }

        // Runs before connectFragments, which reads mSwipeAdapter and the tab or pager views.
        loadUIElements2();

        // broadcast para enviar informações para esta activiry de outros locais
        receiveBroadcastMessage();

        // Must run before the click listeners are attached and before any tab is selected, because
        // tabs are looked up by index.
        connectFragments();

        if (UtilConfigs.VERSION_MENU_ACTIVE == 1) {
            setOnClickListenerViewPager();
        } else {
            setOnClickListenerTabs();
        }

        // An openProdAbb extra of 1 opens the page whose menu id is "3". findBlog keeps the last
        // match and stays 0, the first page, when that id is not in ORDER_MENUS.
        if (openProdAbb == 1) {
            int findBlog = 0;
            for (int i = 0; i < posicMenu.length; i++) {
                if (posicMenu[i].equals("3"))
                    findBlog = i;
            }
            // The pager needs setOnClickFragment after setCurrentItem to sync its icons; in tab
            // mode, select() alone drives the tab listener.
            if (UtilConfigs.VERSION_MENU_ACTIVE == 1) {
                mViewPagerBottomMenu.setCurrentItem(findBlog);
                setOnClickFragment(findBlog);
            } else {
                tabLayout.getTabAt(findBlog).select();
            }
        }

        // pop up ao abrir a app
        if (!TextUtils.isEmpty(UtilConfigs.POPUP)) {
            showPopUpFirstTime();
        }
    }

    // Permisoes em Android
    private boolean checkAndRequestPermissions() {
        // Despite their names, externalStorageWritePermission holds the READ_MEDIA_IMAGES /
        // READ_EXTERNAL_STORAGE result and readImgPermission the READ_MEDIA_AUDIO /
        // WRITE_EXTERNAL_STORAGE result. Only the missing permissions are requested. Returns false
        // when a request was launched and true when all are already granted. The request is
        // asynchronous, and its outcome arrives in onRequestPermissionsResult.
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
            // Request code 1 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(MainActivity.this, listPermissionsNeeded.toArray(new String[0]), 1);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Pre-filled as granted so permissions left out of this request, because they were
            // already held, do not count as denied. Entries in the actual result overwrite them.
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
            // An empty grantResults means the request was interrupted, so nothing is acted on.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // On Android 13 and above, only a POST_NOTIFICATIONS denial leads to a dialog;
                // denied media permissions are not followed up here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //Android 13 and above

                    if (perms.get(POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        // A true rationale means the user can still be asked again in-app. After a
                        // denial, false means the system will no longer show the prompt, so the
                        // only route left is the settings screen.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, POST_NOTIFICATIONS)) {
                            showDialogOK(getResources().getString(R.string.need_premissions_1) + "", (dialog, which) -> {
                                // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE.
                                // showDialogOK gives both buttons the same listener, so every
                                // listener must check which.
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
                    if (perms.get(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, READ_EXTERNAL_STORAGE)) {
                            showDialogOK(getResources().getString(R.string.need_premissions_1) + "",
                                    (dialog, which) -> {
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
     * Opens this app's details page in system settings. finish() means the activity will not
     * resume here, so permissions are checked again the next time it is created.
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
     * The same listener is attached to OK and Cancel.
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
        // Configs are reloaded on every resume, so the menu checks below use current values.
        reloadConfigs();


        if (UtilConfigs.VERSION_MENU_ACTIVE == 0) {

            // In tab mode, when the first tab is selected after at least one pause and
            // IS_DOUBLE_LOGIN is 1, the adapter rebuilds its fragment.
            if (tabLayout.getSelectedTabPosition() == 0) {
                if (janela == 1) {
                    if (UtilConfigs.IS_DOUBLE_LOGIN == 1) {
                        mSwipeAdapter.recreateFragment();
                    }
                }
            }
        }
        setupDrawer();
        // onPause unregisters broadcast_mainActivity, so it is registered again on every resume.
        receiveBroadcastMessage();
        controlCountProds();
    }


    @Override
    protected void onPause() {
        super.onPause();
        janela = 1;

        // Pairs with the registration in onResume. Broadcasts sent while paused are not received.
        unregisterReceiver(broadcast_mainActivity);
    }

    /* Conexão dos fragments ao menú */
    private void connectFragments() {
        // One fragment is created per ORDER_MENUS entry, in list order, before the whole list is
        // handed to the adapter.
        String[] ordPosicMenu = UtilConfigs.ORDER_MENUS.split(",");
        for (int i = 0; i < ordPosicMenu.length; i++) {
            createFragmentsMenu(Integer.parseInt(ordPosicMenu[i]));
        }
        mSwipeAdapter.addFragment(this.mListFragments);

        if (UtilConfigs.VERSION_MENU_ACTIVE == 0) {
            for (int i = 0; i < ordPosicMenu.length; i++) {
                // Assumes the TabLayout has a tab for every entry; getTabAt returns null beyond
                // the tab count.
                tabLayout.getTabAt(i).setIcon(tabIcons[addIconFrag(Integer.parseInt(ordPosicMenu[i]))]);
                if (Util.NAVIGATION_NAME)
                    tabLayout.getTabAt(i).setText(tabNames[addIconFrag(Integer.parseInt(ordPosicMenu[i]))]);
            }
        } else {
            for (int i = 0; i < ordPosicMenu.length; i++) {
                // Pager slots are numbered from 1, so entry i goes to slot i + 1.
                setVisFragAndIcon(i + 1, Integer.parseInt(ordPosicMenu[i]));
            }
        }

        if (UtilConfigs.VERSION_MENU_ACTIVE == 1) {
            mViewPagerBottomMenu.setCurrentItem(positionFrag);
            setOnClickFragment(positionFrag);
        } else {
            // Guards against positionFrag having no matching tab.
            TabLayout.Tab tab = tabLayout.getTabAt(positionFrag);
            if (tab != null) {
                tab.select();
            }
        }
    }


    private void receiveBroadcastMessage() {
        // On Android 14 and above, the platform registerReceiver is given the flag directly; older
        // versions go through ContextCompat. RECEIVER_NOT_EXPORTED limits delivery to broadcasts
        // from this app. Both branches must list the same actions, and all of them share the
        // single receiver broadcast_mainActivity.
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
}
