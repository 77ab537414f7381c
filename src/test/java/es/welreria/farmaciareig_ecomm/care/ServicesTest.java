/*
 * Tests the services area: the three service tabs and their filters, one service's page, and the
 * three ways of booking (a block on a calendar day, a free date and time, or a plain sign-up),
 * plus opening from a push. The helpers work together. lists finds the tabs' ListViews and open
 * clicks a row and follows the new screen. pickMonday moves the calendar to MONDAY, tap clicks a
 * recycler child by its text, and blocks reads the offered start times. Bookings land in the
 * backend's "events" table, and lastEvent joins the last one's fields for comparison. settle
 * advances the main looper so the calendar and block recyclers lay out between taps.
 */
package es.welreria.farmaciareig_ecomm.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.ServiceSeleted.ServicesSelected;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.Services;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SplashScreen;

/** Services in their three tabs, a service's page, booking a block, a free date and time, or signing up. */
public class ServicesTest extends CareTest {
    /** The first Monday of next month: blocks 1 (09:00, limit 2) and 2 (09:30, limit 1), never today. */
    static final LocalDate MONDAY = LocalDate.now().plusMonths(1).withDayOfMonth(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));

    /** The service lists of the tabs with menu ids 4, 8 and 9, in that order. */
    static List<ListView> lists(MainActivity main) {
        // The fragment manager's order gives the tab order used by the tests (index 0, 1, 2); only
        // Services fragments are kept.
        List<ListView> out = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof Services) out.add(f.getView().findViewById(R.id.fragmentServicesContent_listView));
        return out;
    }

    static List<String> titles(ListView lv) { return items(lv, R.id.fragment_service_title); }

    /** Opens a service by its title from the list of the tab at that index. */
    static ServicesSelected open(MainActivity main, int tab, String title) {
        ListView lv = lists(main).get(tab);
        // The list fills asynchronously, so the test waits until the title is there before reading
        // its position.
        waitFor(() -> titles(lv).contains(title));
        // The row is built from the adapter rather than taken from the laid-out children, so a
        // title off screen can still be clicked.
        lv.getAdapter().getView(titles(lv).indexOf(title), null, lv).performClick();
        return follow(ServicesSelected.class);
    }

    /**
     * Runs 100 ms of main-looper time so posted layout and click work completes.
     */
    static void settle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }

    /** Taps an item of a recycler: the calendar cell showing that text, or the block starting then. */
    static void tap(ServicesSelected s, int recycler, int textId, String text) {
        // Settling first lets the recycler lay out its children, since only laid-out children are
        // searched.
        settle();
        RecyclerView rv = s.findViewById(recycler);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (t(rv.getChildAt(i), textId).equals(text)) {
                rv.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        // Fails with the text that no child showed, for example a full block.
        throw new AssertionError(text + " not offered");
    }

    static List<String> blocks(ServicesSelected s) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = s.findViewById(R.id.recyclerBlocksAvailable);
        // A hidden block list yields an empty list, so no day picked reads as "[]" rather than
        // stale children.
        for (int i = 0; rv.isShown() && i < rv.getChildCount(); i++) out.add(t(rv.getChildAt(i), R.id.startTimeText));
        return out;
    }

    /** Next month, then its first Monday. */
    static void pickMonday(ServicesSelected s) {
        // MONDAY always falls in next month, so the calendar has to move forward once before its
        // day can be found.
        s.findViewById(R.id.nextBtnCalendar).performClick();
        tap(s, R.id.recyclerDaysCalendar, R.id.dayMonth, "" + MONDAY.getDayOfMonth());
    }

    /** Another client's booking of block 2 on MONDAY: it is then full. */
    void takeBlock2() {
        // Block 2 has a limit of 1, so this one booking by user 9 fills it for that day; the
        // date-time string matches the block's 09:30 start.
        table("events").add(json("{id:90,user_id:9,service_id:1,appointment_id:2,appointment_data:'" + MONDAY + " 09:30:00'}"));
    }

    /**
     * Joined in this order: user, service, date-time, block id, fifth field, note; an empty note
     * leaves a trailing space.
     */
    String lastEvent() { return fields(last("events"), "user_id", "service_id", "appointment_data", "appointment_id", "pharma_id", "obs"); }

    @Test
    public void eachTabFiltersTheServicesAndOneOpensWithItsTextImagesLinkAndVideo() {
        row("services", 2).addProperty("videoLink", backend.url() + "video/nutricao.mp4");
        row("services", 3).addProperty("endDate", ""); // an event may come without an end
        MainActivity main = startApp();
        // All three tabs must be created and filled before any list is read.
        waitFor(() -> lists(main).size() == 3 && lists(main).stream().allMatch(l -> l.getAdapter() != null && l.getAdapter().getCount() > 0));
        // The first tab shows all four services; the next two split them between them, two each.
        assertEquals("[Medição da tensão arterial, Consulta de nutrição, Workshop: cuidados com a pele do bebé, Administração de vacinas]", titles(lists(main).get(0)).toString());
        assertEquals("[Medição da tensão arterial, Administração de vacinas]", titles(lists(main).get(1)).toString());
        assertEquals("[Consulta de nutrição, Workshop: cuidados com a pele do bebé]", titles(lists(main).get(2)).toString());

        ServicesSelected s = open(main, 2, "Consulta de nutrição");
        assertEquals("Plano alimentar personalizado.", t(s, R.id.activity_services_selected_tv_resume).trim());
        // A service with one image shows the plain image view; the one opened later with several
        // shows the slider instead.
        assertTrue(s.findViewById(R.id.imageView).isShown() && !s.findViewById(R.id.slider).isShown());
        String date = t(s, R.id.activity_services_selected_tv_date);
        // The date field shows the start and the end together; only the ends of the string are
        // fixed here.
        assertTrue(date, date.startsWith("2024-01-01 ") && date.endsWith(" 2099-12-31 23:59:59"));
        WebView video = s.findViewById(R.id.activity_services_selected_video);
        assertTrue(video.isShown());
        assertEquals(backend.url() + "video/nutricao.mp4", shadowOf(video).getLastLoadedUrl());
        s.findViewById(R.id.activity_services_selected_rl_goto).performClick();
        // The go-to button starts a view intent to the backend's blog page for this service.
        assertEquals(backend.url() + "blog/3", nextStarted().getData().toString());

        s = open(main, 1, "Medição da tensão arterial");
        assertTrue(s.findViewById(R.id.slider).isShown() && !s.findViewById(R.id.imageView).isShown());
        // The slider's indicator id is looked up by name at run time; two children means two dots,
        // one per image.
        int dots = s.getResources().getIdentifier("default_center_bottom_indicator", "id", s.getPackageName());
        assertEquals(2, ((ViewGroup) s.findViewById(dots)).getChildCount());
    }

    @Test
    public void eachTabKeepsItsFilterWhenTheSystemRecreatesTheScreen() {
        waitFor(() -> lists(startApp()).size() == 3);
        // recreate() rebuilds the activity the way the system would, so the tabs' filters must
        // come back.
        MainActivity main = (MainActivity) lastScreen.recreate().get();
        waitFor(() -> lists(main).size() == 3 && lists(main).stream().allMatch(l -> l.getAdapter() != null && l.getAdapter().getCount() > 0));
        assertEquals("[Medição da tensão arterial, Administração de vacinas]", titles(lists(main).get(1)).toString());
        assertEquals("[Consulta de nutrição, Workshop: cuidados com a pele do bebé]", titles(lists(main).get(2)).toString());
    }

    @Test
    public void aTabWhoseViewWasReleasedShowsItsServicesAgain() {
        // Menu 4 is put first so its services tab sits at pager page 0 and the User tab eleven
        // pages away.
        backend.data.getAsJsonObject("configApp").addProperty("orderMenus", "4,3,7,6,2,12,10,8,9,11,5,1");
        MainActivity main = startApp();
        waitFor(() -> lists(main).size() == 3 && lists(main).get(0).getAdapter() != null && lists(main).get(0).getAdapter().getCount() == 4);
        ((ViewPager) main.findViewById(R.id.viewPager_fragments)).setCurrentItem(11, false); // the User tab, settled: eleven pages on, the first page's view is released
        waitFor(() -> true);
        tab(main, "4");
        // Page 0's fragment now has a fresh view, and its list must be filled again with all four
        // services.
        ListView lv = pagerFragment(main, 0).getView().findViewById(R.id.fragmentServicesContent_listView);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
    }

    @Test
    public void booksAFreeBlockAtAStoreAndAFullBlockIsNotOffered() {
        // The block is taken before the screen opens, so the day loads with block 2 already full.
        takeBlock2();
        ServicesSelected s = open(startLoggedIn(), 0, "Medição da tensão arterial");
        ((Spinner) s.findViewById(R.id.spinner_enterprises)).setSelection(1);
        pickMonday(s);
        // Block 2 at 09:30 is full, so only block 1 is offered.
        assertEquals("[09:00]", blocks(s).toString());
        tap(s, R.id.recyclerBlocksAvailable, R.id.startTimeText, "09:00");
        type(s.getWindow().getDecorView(), R.id.obsBlocks, "Em jejum");
        s.findViewById(R.id.activity_services_selected_rl_add).performClick();
        ok(dialogSaying(string(R.string.dialog_addEvent_body)), DialogInterface.BUTTON_POSITIVE);
        // After a confirmed booking the service screen closes itself.
        assertTrue(s.isFinishing());
        // User 1, service 1, the picked day at 09:00, block 1, the second store, and the typed
        // note.
        assertEquals("1 1 " + MONDAY + " 09:00:00 1 2 Em jejum", lastEvent());
    }

    @Test
    public void booksAFreeDateAndTimeAndSignsUp() {
        MainActivity main = startLoggedIn();
        ServicesSelected s = open(main, 0, "Consulta de nutrição");
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the pickers read Robolectric's clock, which starts in 1970
        s.findViewById(R.id.activity_addService_rl_selectDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, hence the minus one.
        date.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        s.findViewById(R.id.activity_addService_rl_selectTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The date is shown with slashes, so 2025-03-14 would read 2025/03/14, followed by the
        // picked time.
        assertEquals(tomorrow.toString().replace('-', '/') + " 10:30", t(s, R.id.activity_addService_selectDate)
                + " " + t(s, R.id.activity_addService_selectTime));
        s.findViewById(R.id.activity_services_selected_rl_add).performClick();
        ok(dialogSaying(string(R.string.dialog_addEvent_body)), DialogInterface.BUTTON_POSITIVE);
        // A free date-time booking stores block id 0, and no note leaves the trailing space.
        assertEquals("1 2 " + tomorrow + " 10:30:00 0 1 ", lastEvent());

        s = open(main, 2, "Workshop: cuidados com a pele do bebé");
        // The workshop offers neither date and time nor calendar, so booking it is a plain
        // sign-up.
        assertTrue(!s.findViewById(R.id.addLabel).isShown() && !s.findViewById(R.id.addLabelCalendar).isShown());
        s.findViewById(R.id.activity_services_selected_rl_add).performClick();
        ok(dialogSaying(string(R.string.dialog_addEvent_body)), DialogInterface.BUTTON_POSITIVE);
        // A sign-up stores "-" as its date-time and 0 as its block.
        assertEquals("1 3 - 0 2 ", lastEvent());
    }

    @Test
    public void bookingNeedsADayAndABlockAndIsRefusedOnceTheBlockOrSignUpIsTaken() {
        MainActivity main = startLoggedIn();
        ServicesSelected s = open(main, 0, "Medição da tensão arterial");
        s.findViewById(R.id.activity_services_selected_rl_add).performClick();
        // With no day picked the schedule prompt shows; the negative button keeps the screen open.
        ok(dialogSaying(string(R.string.fillData_schedule)), DialogInterface.BUTTON_NEGATIVE);
        pickMonday(s);
        assertEquals("[09:00, 09:30]", blocks(s).toString());
        s.findViewById(R.id.activity_services_selected_rl_add).performClick();
        // Once a day is picked, both blocks show but none is picked yet, so the block prompt
        // shows.
        ok(dialogSaying(string(R.string.fillData_block)), DialogInterface.BUTTON_NEGATIVE);
        tap(s, R.id.recyclerBlocksAvailable, R.id.startTimeText, "09:30");
        // Block 2 is taken after it was offered, so the server refuses the booking and only the
        // other client's event stays stored.
        takeBlock2();
        s.findViewById(R.id.activity_services_selected_rl_add).performClick();
        ok(dialogSaying(string(R.string.somethingWentWrong)), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, table("events").size());

        s = open(main, 0, "Consulta de nutrição");
        s.findViewById(R.id.activity_services_selected_rl_add).performClick();
        // The date-time service with nothing picked gets the generic fill-in prompt.
        ok(dialogSaying(string(R.string.fillData)), DialogInterface.BUTTON_NEGATIVE);

        for (int i = 0; i < 2; i++) {
            open(main, 2, "Workshop: cuidados com a pele do bebé").findViewById(R.id.activity_services_selected_rl_add).performClick();
            // The first sign-up succeeds; the second for the same workshop is refused.
            ok(dialogSaying(string(i == 0 ? R.string.dialog_addEvent_body : R.string.somethingWentWrong)), DialogInterface.BUTTON_POSITIVE);
        }
        // Two events: the other client's block and the one sign-up.
        assertEquals(2, table("events").size());
    }

    @Test
    public void aServicePushOpensTheServiceFromTheServerAndBackGoesToTheApp() {
        Robolectric.buildActivity(SplashScreen.class, new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class)
                .putExtra("typeNotif", "06").putExtra("IDSERVICES", 2)).setup();
        ServicesSelected s = follow(ServicesSelected.class);
        // The screen's content arrives from the server, so the title is awaited rather than read
        // at once.
        waitFor(() -> t(s, R.id.activity_services_selected_tv_tile).equals("Consulta de nutrição"));
        assertTrue(s.findViewById(R.id.addLabel).isShown());
        s.onBackPressed();
        follow(MainActivity.class);
    }
}
