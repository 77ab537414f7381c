/*
 * Tests the schedule tab. Each store row shows today's hours and bolds today in its weekly list,
 * and tapping swaps the today line for the week and back. Its contact controls each start one
 * intent. The expected hours depend on the day the test runs, taken from LocalDate.now().
 */
package es.welreria.farmaciareig_ecomm.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.Test;

import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;

/** The Schedule tab: each store with today's hours, the week on tap, and the ways to reach it. */
public class ContactsTest extends CareTest {
    /**
     * The day views are in Monday-to-Sunday order, so DayOfWeek.getValue() minus one indexes them.
     */
    static final int[] DAYS = {R.id.fragment_schedule_monday, R.id.fragment_schedule_tuesday, R.id.fragment_schedule_wednesday,
            R.id.fragment_schedule_thursday, R.id.fragment_schedule_friday, R.id.fragment_schedule_saturday, R.id.fragment_schedule_sunday};

    /**
     * Selects menu 5's tab and settles pending work on every call, then returns the i-th visible
     * child, so callers fetch a row again rather than keep one across steps.
     */
    static View store(MainActivity main, int i) {
        tab(main, "5");
        ServicesTest.settle();
        return ((RecyclerView) main.findViewById(R.id.fragment_schedule_listView)).getChildAt(i);
    }

    static String week(View row) { return texts(row, DAYS); }

    @Test
    public void eachStoreShowsTodaysHoursAndTheWeekOnTap() {
        MainActivity main = startApp();
        DayOfWeek today = LocalDate.now().getDayOfWeek();
        // Store 0 has split hours on weekdays, a morning on Saturday and is closed on Sunday,
        // while store 1 is open all day every day; on a Saturday run expected[0] is "09:00-13:00".
        String[] expected = {today == DayOfWeek.SUNDAY ? "Encerrado" : today == DayOfWeek.SATURDAY ? "09:00-13:00" : "09:00-13:00,14:30-19:30", "00:00-24:00"};
        for (int i = 0; i < 2; i++) {
            View row = store(main, i);
            assertEquals(i == 0 ? "Farmácia Exemplo Centro" : "Farmácia Exemplo Parque", t(row, R.id.fragment_location_store));
            assertEquals(expected[i], t(row, R.id.fragment_schedule_todayTime));
            // Today's entry in the week is bold; on a Wednesday getValue() is 3, which picks
            // DAYS[2].
            TextView todayInWeek = row.findViewById(DAYS[today.getValue() - 1]);
            assertEquals(Typeface.BOLD, todayInWeek.getTypeface().getStyle());
            assertTrue(row.findViewById(R.id.fragment_linear_layout_today).isShown() && !row.findViewById(R.id.fragment_schedule_linearlayout_daysoftheweek).isShown());
            // Tapping the today line hides it and shows the whole week.
            row.findViewById(R.id.fragment_linear_layout_today).performClick();
            assertTrue(!row.findViewById(R.id.fragment_linear_layout_today).isShown() && row.findViewById(R.id.fragment_schedule_linearlayout_daysoftheweek).isShown());
        }
        assertEquals("09:00-13:00,14:30-19:30 09:00-13:00,14:30-19:30 09:00-13:00,14:30-19:30 09:00-13:00,14:30-19:30 09:00-13:00,14:30-19:30 09:00-13:00 Encerrado",
                week(store(main, 0)));
        // Store 1 shows the same hours on all seven days, built as one copy plus six more.
        assertEquals(expected[1] + " " + String.join(" ", java.util.Collections.nCopies(6, expected[1])), week(store(main, 1)));
        // Tapping the week collapses it back to the today line.
        store(main, 1).findViewById(R.id.fragment_schedule_linearlayout_daysoftheweek).performClick();
        assertTrue(store(main, 1).findViewById(R.id.fragment_linear_layout_today).isShown());
        assertTrue(store(main, 0).findViewById(R.id.fast_delivery_img).isShown() && !store(main, 1).findViewById(R.id.fast_delivery_img).isShown());
    }

    @Test
    public void callsWritesAndRoutesToAStore() {
        MainActivity main = startApp();
        View row = store(main, 0);
        row.findViewById(R.id.fragment_schedule_mobilePhone).performClick();
        // Each contact control starts exactly one intent, and the test reads them in the order
        // they were started.
        Intent i = nextStarted();
        assertEquals(Intent.ACTION_DIAL + " tel:0034213456789", i.getAction() + " " + i.getData());
        row.findViewById(R.id.fragment_location_phoneWhatsapp).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=34912000111", nextStarted().getData().toString());
        row.findViewById(R.id.email_img).performClick();
        i = nextStarted();
        assertEquals(Intent.ACTION_SENDTO + " mailto:centro@farmacia-exemplo.pt", i.getAction() + " " + i.getData());
        row.findViewById(R.id.face_img).performClick();
        assertEquals("https://www.facebook.com//farmaciaexemplo", nextStarted().getData().toString());
        row.findViewById(R.id.insta_img).performClick();
        assertEquals("https://www.instagram.com/farmaciaexemplo", nextStarted().getData().toString());
        row.findViewById(R.id.fragment_location_ll_locality).performClick();
        i = nextStarted();
        // Directions are sent to the maps app by package, with the store's coordinates as the
        // destination.
        assertEquals("com.google.android.apps.maps http://maps.google.com/maps?daddr=38.7107,-9.1376", i.getPackage() + " " + i.getData());
        // Networks without a link stay hidden, and store 1 has no chat number, so its chat button
        // is hidden.
        assertTrue(!row.findViewById(R.id.twitter_img).isShown() && !row.findViewById(R.id.linkedin_img).isShown());
        assertTrue(!store(main, 1).findViewById(R.id.fragment_location_phoneWhatsapp).isShown());
    }
}
