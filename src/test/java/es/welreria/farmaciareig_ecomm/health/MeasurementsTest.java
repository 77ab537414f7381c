/*
 * Drives the server-backed health screens under Robolectric against the stubbed backend, whose
 * JSON (`backend.data`) is both the seed and the record of what the app sent. Each test sets
 * `versionRpsActive` before launch, logs in, opens `Measurements`, waits for its six type rows,
 * then taps into one type's `MeasurementsValues` history. The checks cover the views on screen and
 * the `measurements` array the backend keeps. The screens load asynchronously, so every helper
 * polls with `waitFor` until a view, row or dialog exists, rather than reading it straight away.
 */
package es.welreria.farmaciareig_ecomm.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jjoe64.graphview.GraphView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import es.welreria.farmaciareig_ecomm.AppTest;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Measurements.Measurements;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Measurements.MeasurementsValues;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.model.Util;

/** Server measurements: the config's versionRpsActive 1 makes the health entries open Measurements. A phone's height
 * leaves room for the history under a type's three input cells. */
@Config(qualifiers = "h800dp")
public class MeasurementsTest extends AppTest {

    /**
     * Casts whatever view has this id to `TextView`, so an id of any other view type throws
     * `ClassCastException` instead of returning text.
     */
    static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    /** Waits for the first showing app dialog with this message. */
    static AlertDialog dialog(String message) {
        // A one-element array lets the polling lambda hand its match back, since a lambda may only
        // capture effectively final locals. The `d[0] == null` test keeps the first matching
        // dialog in `getShownDialogs` order, even when a later poll sees another.
        AlertDialog[] d = new AlertDialog[1];
        waitFor(() -> {
            for (Dialog x : ShadowDialog.getShownDialogs())
                if (d[0] == null && x instanceof AlertDialog && x.isShowing() && message.equals(((TextView) x.findViewById(android.R.id.message)).getText().toString())) d[0] = (AlertDialog) x;
            return d[0] != null;
        });
        return d[0];
    }

    /**
     * The adapter's item count doubles as the signal that a list has finished loading.
     */
    static RecyclerView.Adapter<?> adapter(Activity a, int id) { return ((RecyclerView) a.findViewById(id)).getAdapter(); }

    /** The row views of a list, laid out. */
    static View row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        // `RecyclerView` only binds view holders for positions on screen, so the row is scrolled
        // into view and then polled until its holder exists.
        rv.scrollToPosition(pos);
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The user's stored values of one type: "date hour results" each. */
    List<String> stored(int type) {
        // Entries are kept in the backend array's order and filtered by `measurementtype_id`. For
        // example, a seed entry with date `2024-01-05`, hour `09:05` and results `64.5` yields
        // `2024-01-05 09:05 64.5`.
        List<String> l = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("measurements")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("measurementtype_id").getAsInt() == type) l.add(m.get("date").getAsString() + " " + m.get("hour").getAsString() + " " + m.get("results").getAsString());
        }
        return l;
    }

    MainActivity startOnRps(int version) {
        // The flag is written into the seed config before `startApp`, so the app reads it at
        // launch; setting it afterwards would not affect the running app.
        backend.data.getAsJsonObject("configApp").addProperty("versionRpsActive", version);
        return startApp();
    }

    /** Logs in by e-mail from the User tab (the seed menu's last tab), as a user does, and returns that tab. */
    static View userTabLoggedIn(MainActivity main) {
        logIn(main);
        // The measurements icon only appears once the login has taken effect, so its presence is
        // the wait condition. The drawer layout is returned as the root under which the icon is
        // looked up.
        waitFor(() -> main.findViewById(R.id.medicoes_icon) != null);
        return main.findViewById(R.id.drawer_layout);
    }

    /** Taps the type row with this name; its history screen opens and loads. */
    MeasurementsValues type(Measurements m, String name) {
        RecyclerView.Adapter<?> a = adapter(m, R.id.recycler_list_measurements_type);
        // Each row is laid out through `row()` before its name is read, because an unbound row has
        // no views. Every row whose name matches is clicked.
        for (int i = 0; i < a.getItemCount(); i++) {
            View r = row(m, R.id.recycler_list_measurements_type, i);
            if (text(r, R.id.txt_measurement_type).equals(name)) r.performClick();
        }
        // Waits for the started history activity. The spinner check that follows relies on a
        // dialog having been shown by then.
        MeasurementsValues v = follow(MeasurementsValues.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading spinner
        return v;
    }

    /** Types the values into the screen's input cells and submits. */
    static void submit(MeasurementsValues v, String... values) {
        // Value `i` goes into input cell `i`, so the values must be given in the cells' order.
        // Cells past the last value stay as they were.
        for (int i = 0; i < values.length; i++) ((TextView) row(v, R.id.measurement_input_recyclerList, i).findViewById(R.id.activity_rps_value)).setText(values[i]);
        v.findViewById(R.id.measurement_submit).performClick();
    }

    @Test
    public void typesRecordHistoryDeleteAndBmi() throws Exception {
        MainActivity main = startOnRps(1);
        View user = userTabLoggedIn(main);
        Util.AUTH_TOKEN = "expired"; // a refused token: the screen logs in again with the stored user
        user.findViewById(R.id.medicoes_icon).performClick();
        Measurements m = follow(Measurements.class);
        // Six type rows is the seed's count, and a full list also means the refused token has
        // already been replaced.
        waitFor(() -> adapter(m, R.id.recycler_list_measurements_type).getItemCount() == 6);
        assertNotEquals("expired", Util.AUTH_TOKEN);
        assertEquals("168.0 cm", text(m.getWindow().getDecorView(), R.id.measurement_height_value));
        assertEquals("64.5 kg", text(m.getWindow().getDecorView(), R.id.measurement_weight_value));
        // BMI from the seed: 64.5 / 1.68² = 64.5 / 2.8224 ≈ 22.853, shown with two decimals as
        // 22.85.
        assertEquals("22.85", text(m.getWindow().getDecorView(), R.id.txt_measurement_inputImc));
        assertEquals(m.getString(R.string.imc_3), text(m.getWindow().getDecorView(), R.id.txt_imc_title));

        MeasurementsValues v = type(m, "PESO");
        assertEquals("64.5", text(v.getWindow().getDecorView(), R.id.txt_lastMeasure));
        // Submitting with the input cell still empty must bring up the fill-all-fields dialog
        // instead of storing anything.
        v.findViewById(R.id.measurement_submit).performClick();
        dialog(v.getString(R.string.needToFillEmptyFields)).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The screen shows the date with `/` separators while the backend stores it with `-`, so
        // the displayed date and time are reformatted to match stored entries.
        String now = text(v.getWindow().getDecorView(), R.id.measurement_data).replace('/', '-') + " " + text(v.getWindow().getDecorView(), R.id.measurement_hora);
        submit(v, "70");
        // Two rows means the seed's weight plus the one just submitted. `stored(2)` then shows
        // them in that order, which proves type 2 is the weight type.
        waitFor(() -> adapter(v, R.id.recycler_measurements_values).getItemCount() == 2);
        assertEquals(List.of("2024-01-05 09:05 64.5", now + " 70"), stored(2));
        assertEquals("70", text(v.getWindow().getDecorView(), R.id.txt_lastMeasure));
        // The switch toggles from the list to the chart. The chart's first series must peak at the
        // new 70.
        v.findViewById(R.id.measurement_switch).performClick();
        assertTrue(v.findViewById(R.id.linear_measurement_chart).isShown());
        assertEquals(70, ((GraphView) v.findViewById(R.id.measurement_chart)).getSeries().get(0).getHighestValueY(), 0);

        // The switch is toggled back to the list. Row 0 is the seed's 64.5 entry, as the remaining
        // stored value shows.
        v.findViewById(R.id.measurement_switch).performClick();
        row(v, R.id.recycler_measurements_values, 0).findViewById(R.id.img_measuremnt_remove).performClick();
        dialog(v.getString(R.string.txt_msg_remove_rps)).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> adapter(v, R.id.recycler_measurements_values).getItemCount() == 1);
        assertEquals(List.of(now + " 70"), stored(2));

        v.onBackPressed();
        // Robolectric does not deliver activity results by itself, so the history screen's result
        // is handed to `Measurements` explicitly. This triggers the summary's refresh and a BMI
        // write.
        ShadowActivity sv = shadowOf(v);
        shadowOf(m).receiveResult(v.getIntent(), sv.getResultCode(), sv.getResultIntent());
        waitFor(() -> stored(3).size() == 1);
        // A new weight makes `Measurements` store a BMI under type 3: 70 / 2.8224 ≈ 24.80, stored
        // as 24.8 with a `yyyy-MM-dd HH:mm` timestamp.
        assertTrue(stored(3).get(0), stored(3).get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d 24\\.8"));
        assertEquals("70.0 kg", text(m.getWindow().getDecorView(), R.id.measurement_weight_value));
        assertEquals("24.8", text(m.getWindow().getDecorView(), R.id.txt_measurement_inputImc));

        MeasurementsValues bp = type(m, "TENSÃO ARTERIAL");
        String bpAt = text(bp.getWindow().getDecorView(), R.id.measurement_data).replace('/', '-') + " " + text(bp.getWindow().getDecorView(), R.id.measurement_hora);
        submit(bp, "120", "80", "70");
        waitFor(() -> adapter(bp, R.id.recycler_measurements_values).getItemCount() == 1 && stored(4).size() == 1);
        // Blood pressure's three cells are stored as a single results string joined by `;`.
        assertEquals(bpAt + " 120;80;70", stored(4).get(0));
        View r = row(bp, R.id.recycler_measurements_values, 0);
        assertEquals("Sistólica 120 Diastólica 80 Pulsação 70", text(r, R.id.txt_measurement_value1) + " " + text(r, R.id.txt_measurement_value1_info) + " "
                + text(r, R.id.txt_measurement_value2) + " " + text(r, R.id.txt_measurement_value2_info) + " "
                + text(r, R.id.txt_measurement_value3) + " " + text(r, R.id.txt_measurement_value3_info));
        // One chart series per input cell, so three for blood pressure.
        assertEquals(3, ((GraphView) bp.findViewById(R.id.measurement_chart)).getSeries().size());
    }

    @Test
    public void deletingTheOnlyValueClearsLastMeasureAndChart() {
        // The seed holds exactly one weight, so removing row 0 empties that type.
        MainActivity main = startOnRps(1);
        userTabLoggedIn(main).findViewById(R.id.medicoes_icon).performClick();
        Measurements m = follow(Measurements.class);
        waitFor(() -> adapter(m, R.id.recycler_list_measurements_type).getItemCount() == 6);
        MeasurementsValues v = type(m, "PESO");
        assertEquals("64.5", text(v.getWindow().getDecorView(), R.id.txt_lastMeasure));
        row(v, R.id.recycler_measurements_values, 0).findViewById(R.id.img_measuremnt_remove).performClick();
        dialog(v.getString(R.string.txt_msg_remove_rps)).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> adapter(v, R.id.recycler_measurements_values).getItemCount() == 0);
        assertEquals(List.of(), stored(2));
        // With no values left, the last-measure text is empty instead of keeping the deleted
        // value, and the chart has no series.
        assertEquals("", text(v.getWindow().getDecorView(), R.id.txt_lastMeasure));
        assertEquals(0, ((GraphView) v.findViewById(R.id.measurement_chart)).getSeries().size());
    }

    @Test
    public void withoutLoginTheScreenAsksToLogIn() {
        MainActivity main = startOnRps(1);
        // Opened without logging in, from the side menu's health row.
        main.findViewById(R.id.list_header_ll_rps).performClick();
        Measurements m = follow(Measurements.class);
        // Confirming the login prompt closes the screen.
        dialog(m.getString(R.string.noLogin2)).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(m::isFinishing);
    }
}
