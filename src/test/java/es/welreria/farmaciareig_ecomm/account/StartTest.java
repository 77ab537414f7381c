/*
 * Drives the app from launch through Robolectric: an update prompt when the server version is
 * ahead, an offline start that keeps prompting until a network returns, tab titles and the cart
 * badge, the bottom-bar layout chosen by configuration, the login dialog and the side menu rows.
 * Tests that need other server values edit backend.data before building any activity, since the
 * app reads them as it starts. Each test then asserts on visible views, shown dialogs and the
 * intents queued on the shadow application, read one at a time with next().
 */
package es.welreria.farmaciareig_ecomm.account;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.DetailedShoppingList;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Events.Events;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Favorites.Favorites;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Notifications.Notifications;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequest;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.ProductGroup.TheProductGroup;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPS;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.PrivatePolitics;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.Settings;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SplashScreen;

/** From the launcher: version check, no network, tabs and bottom bar, cart badge, side menu. */
public class StartTest extends AccountTest {

    @Test
    public void newerServerVersionStopsAtTheUpdateDialog() {
        // The version must be raised before SplashScreen is built, because the check runs during
        // setup and this value makes it stop at the outdated-version dialog instead of moving on.
        backend.data.getAsJsonObject("appVersion").addProperty("androidVersion", "1.06");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AlertDialog d = dialogSaying(str(R.string.txt_msg_outdate_version));
        // The negative button leads to the store listing: exactly one market intent is queued and
        // the splash finishes without starting MainActivity.
        click(d, BUTTON_NEGATIVE);
        assertEquals("market://details?id=" + app().getPackageName(), next().getDataString());
        assertNull(next());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineStartRetriesUntilTheNetworkIsBack() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline case; the shadow keeps it until it is set again.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashScreen.class).setup();
        AlertDialog first = dialogSaying(str(R.string.noInternet2Body));
        // Dismissing while still offline retries and shows a new dialog instance rather than the
        // same one, which assertNotSame checks, and no activity starts in between.
        click(first, BUTTON_NEGATIVE);
        AlertDialog again = dialogSaying(str(R.string.noInternet2Body));
        assertNotSame(first, again);
        assertNull(next());
        // The network has to be connected before the next click so that this retry passes and
        // MainActivity opens.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(again, BUTTON_NEGATIVE);
        MainActivity main = follow(MainActivity.class);
        // The first screen shown after startup carries menu item 3's title.
        assertEquals(str(R.string.title_menu_item3), text(main, R.id.toolbar_title));
    }

    @Test
    public void tabsFollowTheMenuOrderAndTheCartBadgeCounts() {
        MainActivity main = startApp();
        TabLayout tabs = main.findViewById(R.id.tablayout_navigation);
        TextView title = main.findViewById(R.id.toolbar_title);
        // The default tab mode shows twelve tabs.
        assertEquals(12, tabs.getTabCount());
        assertEquals(str(R.string.title_menu_item3), title.getText().toString());
        // Menu id 6 shows menu item 2's title and id 1 shows item 1's, so each title follows the
        // menu rather than the tab's position.
        tab(main, "6");
        assertEquals(str(R.string.title_menu_item2), title.getText().toString());
        tab(main, "1");
        assertEquals(str(R.string.title_menu_item1), title.getText().toString());

        tab(main, "3");
        View badge = main.findViewById(R.id.countProds_txt);
        // With an empty cart the badge is hidden.
        assertFalse(badge.isShown());
        RecyclerView list = main.findViewById(R.id.recycler_list_prods);
        // The product list fills asynchronously, so the test waits for a first row before tapping
        // its add-to-cart button.
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.add_car).performClick();
        // Confirming adds one unit, after which the badge appears and reads "1".
        click(dialog(), BUTTON_POSITIVE);
        waitFor(badge::isShown);
        assertEquals("1", ((TextView) badge).getText().toString());
    }

    @Test
    public void bottomBarModeShowsOneSlotPerMenu() {
        // versionMenuActive 1 swaps the tab strip for the bottom bar, and three ids in orderMenus
        // show slots 1 to 3, leaving slot 4 hidden.
        backend.data.getAsJsonObject("configApp").addProperty("versionMenuActive", 1);
        backend.data.getAsJsonObject("configApp").addProperty("orderMenus", "3,2,1");
        MainActivity main = startApp();
        assertTrue(main.findViewById(R.id.layout_bottom_menu).isShown());
        assertFalse(main.findViewById(R.id.linear_layout_tabMenu).isShown());
        assertTrue(main.findViewById(R.id.layout_menu3).isShown());
        assertFalse(main.findViewById(R.id.layout_menu4).isShown());
        // Slot 3 holds the third entry of "3,2,1", which is menu id 1, so the pager moves to index
        // 2 and the title becomes menu item 1's.
        main.findViewById(R.id.layout_menu3).performClick();
        waitFor(() -> true);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager_fragments2)).getCurrentItem());
        assertEquals(str(R.string.title_menu_item1), text(main, R.id.toolbar_title));
    }

    @Test
    public void oneBroadcastOpensOneLoginDialog() {
        openLogin(startApp());
        // Only dialogs still showing are counted, so a second login dialog stacked on the first
        // would fail the check.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
    }

    @Test
    public void sideMenuRowsStartWhatTheyName() {
        MainActivity main = startApp();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Home opens the drawer, but its slide only advances through computeScroll, so the loop
        // idles the looper in 200 ms steps and drives the scroll five times before checking.
        shadowOf(main).clickMenuItem(android.R.id.home);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Dermocosmética", text(main, R.id.listTitle_1));
        // In this state row 4 is visible while row 5 and the logout row are hidden.
        assertTrue(main.findViewById(R.id.list_header_ll_4).isShown());
        assertFalse(main.findViewById(R.id.list_header_ll_5).isShown());
        assertFalse(main.findViewById(R.id.list_header_ll_logout).isShown());
        // Each row holds the view to click, the activity expected, the extra's name and its
        // expected int value; the three info rows share one activity and differ only by their
        // showUrl index, 0 to 2.
        Object[][] rows = {{R.id.list_header_ll_2, TheProductGroup.class, "groupMenu", 2}, {R.id.list_header_ll_rps, RPS.class, "groupMenu", 31},
                {R.id.list_header_ll_events, Events.class, "groupMenu", 32}, {R.id.list_header_ll_car, DetailedShoppingList.class, "groupMenu", 34},
                {R.id.list_header_ll_pendent, PendingRequest.class, "groupMenu", 35}, {R.id.list_header_ll_favorites, Favorites.class, "groupMenu", 36},
                {R.id.list_header_ll_noti, Notifications.class, "groupMenu", 37}, {R.id.list_header_ll_def, Settings.class, "groupMenu", 38},
                {R.id.list_header_ll_info, PrivatePolitics.class, "showUrl", 0}, {R.id.list_header_ll_terms, PrivatePolitics.class, "showUrl", 1},
                {R.id.list_header_ll_aboutus, PrivatePolitics.class, "showUrl", 2}};
        for (Object[] row : rows) {
            main.findViewById((int) row[0]).performClick();
            Intent i = next();
            assertEquals(((Class<?>) row[1]).getName(), i.getComponent().getClassName());
            // getIntExtra falls back to -1, so a missing extra fails the comparison instead of
            // passing as 0.
            assertEquals(row[3], i.getIntExtra((String) row[2], -1));
        }
        main.findViewById(R.id.list_header_ll_rate).performClick();
        assertEquals("market://details?id=" + app().getPackageName(), next().getDataString());
        main.findViewById(R.id.list_header_ll_buy).performClick();
        // The buy row starts no activity; it sends a broadcast whose action ends in
        // openProdsFrag.action, and the main activity stays open.
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> i.getAction().endsWith("openProdsFrag.action")));
        assertFalse(main.isFinishing());
    }
}
