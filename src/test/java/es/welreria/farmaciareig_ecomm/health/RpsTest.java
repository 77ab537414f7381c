/*
 * Exercises the local health-record screens, which keep their data in SQLite through `DBAdapter`
 * rather than on the backend. `open()` must run first in each test: it starts the app and stores
 * the `RPS` summary in `rps`, which `tile()` then uses to open one measure's activity. A typical
 * flow fills the form, submits through the success notice, reads the list row, flips the switch to
 * the chart, flips back and removes the row. The summary's texts are checked after each change
 * while the child screen is still open. List rows are built straight from each `ListView`'s
 * adapter, and stored columns are read from the database by index.
 */
package es.welreria.farmaciareig_ecomm.health;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.Series;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.function.Function;

import es.welreria.farmaciareig_ecomm.AppTest;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPS;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSBloodPressure.RPSBloodPressure;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSColesterol.RPSColesterol;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSGlicemia.RPSGlicemia;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSImc.RPSImc;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSTemperature.RPSTemperature;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSWeight.RPSWeight;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

/** Local health records (RPS), opened from the side menu's health row (the seed config has versionRpsActive 0). */
public class RpsTest extends AppTest {
    /**
     * Summary screen the measure activities are opened from; `null` until `open()` has run.
     */
    RPS rps;

    void open() {
        startApp().findViewById(R.id.list_header_ll_rps).performClick();
        rps = follow(RPS.class);
    }

    <T extends Activity> T tile(int id, Class<T> type) {
        // Clicks the tile on the summary and returns the activity of the given type that it
        // starts.
        rps.findViewById(id).performClick();
        return follow(type);
    }

    static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    /**
     * Searches the window's decor view, so views anywhere in the activity's window are found.
     */
    static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

    static void type(Activity a, int id, String s) { ((TextView) a.findViewById(id)).setText(s); }

    /** Picks a time in the screen's time picker. */
    static void time(Activity a, int id, int h, int m) {
        // Clicking the time field is expected to open a `TimePickerDialog` as the latest dialog.
        // Setting the time and pressing OK passes `h:m` to the screen's listener.
        a.findViewById(id).performClick();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(h, m);
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    /** Presses a button of the dialog on top (success notice, remove confirmation). */
    static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        waitFor(() -> true);
    }

    /** Submits and checks the empty-field message first, then the filled form and its success notice. */
    static void submit(Activity a, int submit, Runnable fill) {
        // The first press happens before `fill` runs, so it must be refused with the empty-field
        // toast. This proves validation runs before anything is stored.
        a.findViewById(submit).performClick();
        assertEquals(a.getString(R.string.activity_rpsweight_empty_field), ShadowToast.getTextOfLatestToast());
        fill.run();
        a.findViewById(submit).performClick();
        // The filled form must bring up the success notice, which is then dismissed so later steps
        // act on the screen again.
        assertEquals(a.getString(R.string.activity_rpsweight_alert_body), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        press(Dialog.BUTTON_POSITIVE);
    }

    static View row(Activity a, int list, int pos) {
        ListView lv = a.findViewById(list);
        // Builds the row from the adapter with no recycled view and no layout pass. The view is
        // fresh and detached, so no scrolling or measuring is needed, and its texts match what the
        // adapter binds for that position.
        return lv.getAdapter().getView(pos, null, lv);
    }

    /**
     * Counts adapter items, not visible child views, so it stays correct whatever is laid out.
     */
    static int rows(Activity a, int list) { return ((ListView) a.findViewById(list)).getAdapter().getCount(); }

    /** Removes a row through its remove icon and the confirmation. */
    static void remove(Activity a, int list, int icon) {
        // Always acts on the first row, so callers remove one row at a time from the top.
        row(a, list, 0).findViewById(icon).performClick();
        press(Dialog.BUTTON_POSITIVE);
    }

    /** Switches to the chart and returns its first series. */
    static Series<?> chart(Activity a, int switchId, int graph) {
        // The switch flips list and chart; tests click it again to return to the list. Only series
        // 0 is returned; blood pressure reads its other series from the graph directly.
        a.findViewById(switchId).performClick();
        return ((GraphView) a.findViewById(graph)).getSeries().get(0);
    }

    /** The time, on the day shown in the screen's date field, as a chart X value. */
    static double at(Activity a, int date, String hhmm) throws Exception {
        // The screen's date field, in `yyyy/MM/dd`, is joined with `HH:mm` and parsed in the
        // default time zone to epoch milliseconds, the unit of the chart's X axis. Any other field
        // format throws `ParseException`.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(text(a, date) + " " + hhmm).getTime();
    }

    /** Columns of the first stored row, joined by spaces. */
    static String stored(Function<DBAdapter, Cursor> query, int... cols) {
        // A separate `DBAdapter` on the application context reads the same database the screens
        // write.
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.openDB();
        Cursor c = query.apply(db);
        StringBuilder v = new StringBuilder();
        // Only the first row is read, with columns taken by index and separated by single spaces.
        // No row yields an empty string.
        if (c.moveToNext()) for (int col : cols) v.append(v.length() > 0 ? " " : "").append(c.getString(col));
        db.closeDB();
        return v.toString();
    }

    @Test
    public void heightWeightBmiBandAndHistory() throws Exception {
        open();
        // Before any record, the weight shows 0.0 and there is no BMI band title.
        assertEquals("0.0 Kg", text(rps, R.id.activity_rps_weight_value));
        assertEquals("", text(rps, R.id.activity_rps_title));

        rps.findViewById(R.id.activity_rps_ll_height).performClick();
        // The height row opens a dialog showing the current height, 0 cm at first, with a value
        // field and a save button.
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(rps.getString(R.string.dialog_height_now) + "0 cm", text(d, R.id.dialog_now));
        ((TextView) d.findViewById(R.id.dialog_value)).setText("175");
        d.findViewById(R.id.dialog_save).performClick();
        // Centimetres entered are shown in metres: 175 becomes `1.75 m`.
        assertEquals("1.75 m", text(rps, R.id.activity_rps_height));

        RPSWeight w = tile(R.id.activity_rps_weight, RPSWeight.class);
        submit(w, R.id.activity_rpsweight_submit, () -> {
            type(w, R.id.activity_rpsweight_value, "70");
            time(w, R.id.activity_rpsweight_hora, 12, 30);
        });
        assertEquals("70.0 Kg", text(row(w, R.id.activity_rpsweight_listView, 0), R.id.activity_rpsweight_list_model_value));
        assertEquals("12:30", text(row(w, R.id.activity_rpsweight_listView, 0), R.id.activity_rpsweight_list_model_hora));
        assertEquals("70.0 Kg", text(rps, R.id.activity_rps_weight_value));
        // Unrounded BMI: 70 / 1.75² = 70 / 3.0625 = 22.857142857142858.
        assertEquals("22.857142857142858", text(rps, R.id.activity_rps_imc));
        assertEquals(rps.getString(R.string.imc_3), text(rps, R.id.activity_rps_title));
        // The band title carries its own colour, compared as an ARGB int.
        assertEquals(0xFF11BD10, ((TextView) rps.findViewById(R.id.activity_rps_title)).getCurrentTextColor());
        Series<?> s = chart(w, R.id.activity_rpsweight_switch, R.id.activity_rpsweight_chart);
        // The chart's X value is the chosen 12:30 on the form's date, not the submit time.
        assertEquals(at(w, R.id.activity_rpsweight_data, "12:30"), s.getLowestValueX(), 0);
        assertEquals(70, s.getHighestValueY(), 0);

        RPSImc imc = tile(R.id.activity_rps_ll_imc1, RPSImc.class);
        // The BMI screen derives its row from the weight and height and rounds it to one decimal:
        // 22.857… becomes 22.9.
        assertEquals("22.9 Kg/m2", text(row(imc, R.id.activity_rpsimc_listView, 0), R.id.activity_rpsimc_list_model_value));
        // The BMI chart point shares the weight record's timestamp, so `at` reads the weight
        // screen's date field.
        assertEquals(at(w, R.id.activity_rpsweight_data, "12:30"), chart(imc, R.id.activity_rpsimc_switch, R.id.activity_rpsimc_chart).getLowestValueX(), 0);

        w.findViewById(R.id.activity_rpsweight_switch).performClick();
        remove(w, R.id.activity_rpsweight_listView, R.id.activity_rpsweight_list_model_remove);
        assertEquals(0, rows(w, R.id.activity_rpsweight_listView));
        // Removing the only weight returns the summary to 0.0 and clears the band.
        assertEquals("0.0 Kg", text(rps, R.id.activity_rps_weight_value));
        assertEquals("", text(rps, R.id.activity_rps_title));
    }

    @Test
    public void temperatureAndBloodPressure() throws Exception {
        open();
        RPSTemperature t = tile(R.id.activity_rps_ll_temp, RPSTemperature.class);
        submit(t, R.id.activity_rpstemp_submit, () -> type(t, R.id.activity_rpstemp_value, "37.5"));
        assertEquals("37.5 Cº", text(row(t, R.id.activity_rpstemp_listView, 0), R.id.activity_rpstemp_list_model_value));
        assertEquals("37.5 Cº", text(rps, R.id.activity_rps_temp_value));
        // Chart Y holds the temperature value itself.
        assertEquals(37.5, chart(t, R.id.activity_rpstemp_switch, R.id.activity_rpstemp_chart).getHighestValueY(), 0);
        t.findViewById(R.id.activity_rpstemp_switch).performClick();
        remove(t, R.id.activity_rpstemp_listView, R.id.activity_rpstemp_list_model_remove);
        assertEquals(0, rows(t, R.id.activity_rpstemp_listView));
        // Once the row is gone, the summary falls back to 0.0.
        assertEquals("0.0 Cº", text(rps, R.id.activity_rps_temp_value));

        RPSBloodPressure b = tile(R.id.activity_rps_ll_blood_pressure, RPSBloodPressure.class);
        submit(b, R.id.activity_rpsblood_pressure_submit, () -> {
            type(b, R.id.activity_rps_blood_pressure_sistolica, "120");
            type(b, R.id.activity_rps_blood_pressure_diastolica, "80");
            type(b, R.id.activity_rpsblood_pressure_value, "70");
        });
        View r = row(b, R.id.activity_rpsblood_pressure_listView, 0);
        // The row shows the pulse first, then systolic and diastolic; the ids are used exactly as
        // they stand.
        assertEquals("70 120 80", text(r, R.id.activity_rpsblood_pressure_list_model_value) + " "
                + text(r, R.id.activity_rpscolesterol_list_model_sistolica) + " " + text(r, R.id.activity_rpscolesterol_list_model_diastolica));
        // Columns 1 to 3 hold systolic, diastolic and pulse, in that order.
        assertEquals("120 80 70", stored(DBAdapter::selectAllRPSBloodPressure, 1, 2, 3));
        // The summary shows only the systolic value.
        assertEquals("120mmHg", text(rps, R.id.activity_rps_blood_pressure));
        chart(b, R.id.activity_rpsblood_pressure_switch, R.id.activity_rpsblood_pressure_chart);
        GraphView g = b.findViewById(R.id.activity_rpsblood_pressure_chart);
        // Series order is pulse, systolic, diastolic, which is not the form or column order.
        assertEquals("70.0 120.0 80.0", g.getSeries().get(0).getHighestValueY() + " " + g.getSeries().get(1).getHighestValueY() + " " + g.getSeries().get(2).getHighestValueY());
        b.findViewById(R.id.activity_rpsblood_pressure_switch).performClick();
        remove(b, R.id.activity_rpsblood_pressure_listView, R.id.activity_rpsblood_pressure_list_model_remove);
        assertEquals(0, rows(b, R.id.activity_rpsblood_pressure_listView));
        assertEquals("0mmHg", text(rps, R.id.activity_rps_blood_pressure));
    }

    @Test
    public void temperatureWithCommaDecimal() {
        open();
        RPSTemperature t = tile(R.id.activity_rps_ll_temp, RPSTemperature.class);
        // A comma as the decimal separator is accepted and stored as 37.5.
        submit(t, R.id.activity_rpstemp_submit, () -> type(t, R.id.activity_rpstemp_value, "37,5"));
        assertEquals("37.5 Cº", text(row(t, R.id.activity_rpstemp_listView, 0), R.id.activity_rpstemp_list_model_value));
        assertEquals("37.5 Cº", text(rps, R.id.activity_rps_temp_value));
    }

    @Test
    public void weightLoneDotIsRejected() {
        open();
        RPSWeight w = tile(R.id.activity_rps_weight, RPSWeight.class);
        // A dot alone has no digits, so it is treated like an empty field and no row is added.
        type(w, R.id.activity_rpsweight_value, ".");
        w.findViewById(R.id.activity_rpsweight_submit).performClick();
        assertEquals(w.getString(R.string.activity_rpsweight_empty_field), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(w, R.id.activity_rpsweight_listView));
    }

    @Test
    public void bmiListsNoValueWithoutAHeight() {
        open();
        RPSWeight w = tile(R.id.activity_rps_weight, RPSWeight.class);
        submit(w, R.id.activity_rpsweight_submit, () -> {
            type(w, R.id.activity_rpsweight_value, "70");
            time(w, R.id.activity_rpsweight_hora, 12, 30);
        });
        // The height is still 0 here, so no BMI row is listed even though a weight exists.
        assertEquals(0, rows(tile(R.id.activity_rps_ll_imc1, RPSImc.class), R.id.activity_rpsimc_listView));
    }

    @Test
    public void cholesterolAndGlycaemia() throws Exception {
        open();
        RPSColesterol c = tile(R.id.activity_rps_ll_colesterol, RPSColesterol.class);
        submit(c, R.id.activity_rpscolesterol_submit, () -> {
            type(c, R.id.activity_rpscolesterol_value, "200");
            type(c, R.id.activity_rpscolesterol_hdl, "50");
            type(c, R.id.activity_rpscolesterol_ldl, "130");
            time(c, R.id.activity_rpscolesterol_hora, 12, 30);
        });
        View r = row(c, R.id.activity_rpscolesterol_listView, 0);
        // The total is shown as entered, with its unit, while HDL and LDL are shown as decimals.
        assertEquals("200 mg/dL 50.0 130.0", text(r, R.id.activity_rpscolesterol_list_model_value) + " "
                + text(r, R.id.activity_rpscolesterol_list_model_hdl) + " " + text(r, R.id.activity_rpscolesterol_list_model_ldl));
        // The summary shows the total only, with no space before the unit.
        assertEquals("200mg/dL", text(rps, R.id.activity_rps_colesterol));
        assertEquals(at(c, R.id.activity_rpscolesterol_data, "12:30"), chart(c, R.id.activity_rpscolesterol_switch, R.id.activity_rpscolesterol_chart).getLowestValueX(), 0);
        c.findViewById(R.id.activity_rpscolesterol_switch).performClick();
        remove(c, R.id.activity_rpscolesterol_listView, R.id.activity_rpscolesterol_list_model_remove);
        assertEquals(0, rows(c, R.id.activity_rpscolesterol_listView));
        assertEquals("0mg/dL", text(rps, R.id.activity_rps_colesterol));

        RPSGlicemia g = tile(R.id.activity_rps_ll_glicemia, RPSGlicemia.class);
        submit(g, R.id.activity_rpsglicemia_submit, () -> {
            type(g, R.id.activity_rpsglicemia_value, "95");
            // Clicking the checkbox once ticks it; the tick is stored as 1 in column 2.
            g.findViewById(R.id.activity_rpsglicemia_checkbox).performClick();
            time(g, R.id.activity_rpsglicemia_hora, 12, 30);
        });
        assertEquals("95 mg/dL", text(row(g, R.id.activity_rpsglicemia_listView, 0), R.id.activity_rpsglicemia_list_model_value));
        assertEquals("95 1", stored(DBAdapter::selectAllRPSGlicemia, 1, 2));
        assertEquals("95mg/dL", text(rps, R.id.activity_rps_glicemia));
        assertEquals(at(g, R.id.activity_rpsglicemia_data, "12:30"), chart(g, R.id.activity_rpsglicemia_switch, R.id.activity_rpsglicemia_chart).getLowestValueX(), 0);
        g.findViewById(R.id.activity_rpsglicemia_switch).performClick();
        remove(g, R.id.activity_rpsglicemia_listView, R.id.activity_rpsglicemia_list_model_remove);
        assertEquals(0, rows(g, R.id.activity_rpsglicemia_listView));
        // Removing the only glycaemia record resets the summary to 0.
        assertEquals("0mg/dL", text(rps, R.id.activity_rps_glicemia));
    }
}
