/*
 * Checks the appointments screen opened from the side menu after login: which seeded events rows
 * are listed, how each row reads, and how cancelling a row removes it from the screen and from the
 * backend table.
 */
package es.welreria.farmaciareig_ecomm.care;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.ListView;


import java.util.List;

import org.junit.Test;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Events.Events;
import es.welreria.farmaciareig_ecomm.R;

/** My appointments (Events), from the side menu: the booked ones listed, and cancelling them. */
public class AppointmentsTest extends CareTest {

    /** A booking made earlier (when: a "quoted" date or null for a sign-up). */
    void booked(int id, int user, int service, String when, int store, String obs, int marked) {
        // The when argument is inserted as is, so null becomes JSON null and a date has to arrive
        // already quoted; the store id is written as a quoted string.
        table("events").add(json(String.format("{id:%d,user_id:%d,service_id:%d,appointment_data:%s,appointment_id:0,pharma_id:'%d',obs:'%s',marked:%d}",
                id, user, service, when, store, obs, marked)));
    }

    /**
     * One string per row, with service, date, time, store, notes and status joined by spaces, so
     * an empty field shows up as a double space.
     */
    static List<String> rows(ListView lv) {
        return items(lv, R.id.activity_events_model_serviceName, R.id.activity_events_model_date, R.id.activity_events_model_time,
                R.id.activity_events_model_pharmaname, R.id.tv_obs, R.id.tv_status);
    }

    static void cancel(ListView lv, int i) {
        // The row view is rebuilt from the adapter, and the removal only happens once its dialog
        // is confirmed.
        lv.getAdapter().getView(i, null, lv).findViewById(R.id.activity_events_model_cancel).performClick();
        ok(dialogSaying(string(R.string.dialog_remove_body_event)), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void listsMyAppointmentsAndCancelsThem() {
        booked(1, 1, 1, "'2027-01-04 09:00:00'", 2, "Em jejum", 0);
        // This booking belongs to user 9 and is left out of the list, so three of the four rows
        // appear.
        booked(2, 9, 1, "'2027-01-04 09:30:00'", 1, "", 0);
        booked(3, 1, 2, "'2027-01-05 10:30:00'", 1, "", 1);
        // A null date gives a row with blank date and time, which appears as extra spaces in the
        // expected text.
        booked(4, 1, 3, null, 2, "", 0);
        startLoggedIn().findViewById(R.id.list_header_ll_events).performClick();
        Events events = follow(Events.class);
        ListView lv = events.findViewById(R.id.activity_events_content_listView);
        waitFor(() -> lv.getAdapter().getCount() == 3);
        assertEquals("[Medição da tensão arterial 2027-01-04 09:00 Farmácia Exemplo Parque Em jejum Pendente, "
                + "Consulta de nutrição 2027-01-05 10:30 Farmácia Exemplo Centro  Confirmado, Workshop: cuidados com a pele do bebé   Farmácia Exemplo Parque  Pendente]", rows(lv).toString());
        cancel(lv, 0);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals("Consulta de nutrição 2027-01-05 10:30 Farmácia Exemplo Centro  Confirmado", rows(lv).get(0));
        // Cancelling deletes the backend row: four were seeded and three remain.
        assertEquals(3, table("events").size());
        cancel(lv, 0);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        cancel(lv, 0);
        // Cancelling the last listed booking shows the no-data dialog and empties the list, while
        // user 9's booking stays first in the table.
        dialogSaying(string(R.string.noDataBody));
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals(9, table("events").get(0).getAsJsonObject().get("user_id").getAsInt());
    }
}
