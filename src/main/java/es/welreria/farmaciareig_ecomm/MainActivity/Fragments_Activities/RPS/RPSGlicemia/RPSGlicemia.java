/*
 * Records blood glucose readings and shows them either as a list or as a date-based line chart.
 * onCreate finds the views, wires the list/chart switch, the date and time pickers, submit and the
 * checkbox, and loads saved readings through retrieve(). It also registers a receiver for
 * "reloadListRPSGlicemia.action". retrieve() refills the shared rpsObject list from DBAdapter, and
 * both the ListView adapter and buildChart read from it. Submitting saves the value, the jejum
 * flag and a "yyyy/MM/dd HH:mm" string, then reloads the list and rebuilds the chart. onDestroy
 * unregisters the receiver.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSGlicemia;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.DateAsXAxisLabelFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSGlicemia.ListView.RPSGlicemiaCustomAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSGlicemia.Object.RPSGlicemiaObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RPSGlicemia extends AppCompatActivity
{
    TextView activity_rpsglicemia_submit, activity_rpsglicemia_data, activity_rpsglicemia_hora, toolbar_title, activity_rpsglicemia_weight;
    EditText activity_rpsglicemia_value;
    Switch activity_rpsglicemia_switch;
    LinearLayout activity_rpsglicemia_ll_listView, activity_rpsglicemia_ll_chart;

    GraphView activity_rpsglicemia_chart;

    DatePickerDialog.OnDateSetListener datePickerDialog;
    TimePickerDialog.OnTimeSetListener timePicker;

    /**
     * The adapter holds this same list reference, so retrieve clears and refills it in place
     * instead of replacing it.
     */
    ArrayList<RPSGlicemiaObject> rpsObject = new ArrayList<>();

    ListView lv;
    RPSGlicemiaCustomAdapter adapter;

    /**
     * These start at the current time and are set again in loadUIElements. After that they hold
     * the last date and time chosen, so the pickers reopen on them.
     */
    Calendar cal = Calendar.getInstance();
    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH);
    int day = cal.get(Calendar.DAY_OF_MONTH);
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int minute = cal.get(Calendar.MINUTE);

    /**
     * Zero-padded pieces the picker listeners join into the date and time labels.
     */
    String dayExtra;
    String monthExtra;
    String hourExtra;
    String minuteExtra;

    /**
     * Value column of the last row returned by selectTopRPSGlicemia, or 0 when that query returns
     * no rows.
     */
    int recenteGlicemia = 0;

    /**
     * Action-name prefix. It is set in onCreate before the receiver is registered, because both
     * the filter and onReceive build the action from it.
     */
    String broadcastApp;

    BroadcastReceiver broadcast_reload = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(broadcastApp + "reloadListRPSGlicemia.action"))
            {
                retrieve();
                // After reloading, announces the change under a second action name,
                // "reload_rps_glicemia.action".
                sendBroadcast(new Intent(broadcastApp + "reload_rps_glicemia.action"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rpsglicemia);

        broadcastApp = getResources().getString(R.string.app_name_broadcast);

        // Must run first, because every later step uses the views, the ListView and the adapter
        // found here.
        loadUIElements();

        clickSwitch();

        retrieve();

        dataTVClick();

        submit();
        clickCheckBox();

        // From API level 34, registering a receiver at runtime requires an export flag.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if(Build.VERSION.SDK_INT >= 34)
        {
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reloadListRPSGlicemia.action"), RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reloadListRPSGlicemia.action"));
        }
    }

    private void loadUIElements()
    {
        activity_rpsglicemia_switch = (Switch) findViewById(R.id.activity_rpsglicemia_switch);
        activity_rpsglicemia_ll_listView = (LinearLayout) findViewById(R.id.activity_rpsglicemia_ll_listView);
        activity_rpsglicemia_data = (TextView) findViewById(R.id.activity_rpsglicemia_data);
        activity_rpsglicemia_hora = (TextView) findViewById(R.id.activity_rpsglicemia_hora);
        activity_rpsglicemia_value = (EditText) findViewById(R.id.activity_rpsglicemia_value);
        activity_rpsglicemia_submit = (TextView) findViewById(R.id.activity_rpsglicemia_submit);
        activity_rpsglicemia_weight = (TextView) findViewById(R.id.activity_rpsglicemia_weight); //most recent glicemia

        activity_rpsglicemia_chart = (GraphView) findViewById(R.id.activity_rpsglicemia_chart);
        activity_rpsglicemia_ll_chart = (LinearLayout) findViewById(R.id.activity_rpsglicemia_ll_chart);

        activity_rpsglicemia_checkbox = (CheckBox) findViewById(R.id.activity_rpsglicemia_checkbox);

        lv = (ListView) findViewById(R.id.activity_rpsglicemia_listView);
        // The adapter is built over the still-empty rpsObject; retrieve fills it later in
        // onCreate.
        adapter = new RPSGlicemiaCustomAdapter(this, rpsObject);
        lv.setAdapter(adapter);

        // This format puts each field at a fixed offset. Month is (5,7) minus 1 because
        // DatePickerDialog uses 0-based months, so "05" becomes 4; hour is (11,13) and minute is
        // (14,16).
        SimpleDateFormat ft = new SimpleDateFormat ("yyyy/MM/dd HH:mm");
        String date = ft.format(new Date());

        year = Integer.parseInt(date.substring(0,4));
        month = Integer.parseInt(date.substring(5,7)) - 1;
        day = Integer.parseInt(date.substring(8,10));
        hour = Integer.parseInt(date.substring(11,13));
        minute = Integer.parseInt(date.substring(14,16));

        // The labels use the same layout, so submit's "date time" string matches the "yyyy/MM/dd
        // HH:mm" pattern that buildChart parses.
        activity_rpsglicemia_data.setText(date.substring(0,10));
        activity_rpsglicemia_hora.setText(date.substring(11,16));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.activity_rps_exam5);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    public boolean onSupportNavigateUp()
    {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without inflating any items, so the options menu has no entries.
        return true;
    }

    /**
     * Tracks the visible panel, with 0 for the list and 1 for the chart. The listener flips it on
     * each change instead of reading isChecked.
     */
    int switchControll = 0;
    private void clickSwitch()
    {
        activity_rpsglicemia_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(switchControll == 0)
                {
                    activity_rpsglicemia_ll_listView.setVisibility(View.GONE);

                    // The chart is built from the current rpsObject before it is made visible.
                    buildChart();
                    activity_rpsglicemia_ll_chart.setVisibility(View.VISIBLE);

                    switchControll = 1;
                }else if(switchControll == 1)
                {
                    // Reloads from the database before the list is shown again.
                    retrieve();

                    activity_rpsglicemia_ll_listView.setVisibility(View.VISIBLE);
                    activity_rpsglicemia_ll_chart.setVisibility(View.GONE);

                    switchControll = 0;
                }
            }
        });
    }

    int jejum = 0;
    /**
     * Reads column 0 as id, 1 as value, 2 as details (stored as jejum) and 3 as the date. Any
     * exception is only logged; the list may then be partly filled, and closeDB still runs in
     * finally.
     */
    private void retrieve()
    {
        DBAdapter db = new DBAdapter(RPSGlicemia.this);
        try
        {
            // Cleared first so repeated reloads do not duplicate rows.
            rpsObject.clear();

            db.openDB();

            int id, value, details;
            String date;
            Cursor cursor = db.selectAllRPSGlicemia();
            while(cursor.moveToNext())
            {
                id = cursor.getInt(0);
                value = cursor.getInt(1);
                details = cursor.getInt(2);
                date = cursor.getString(3);

                RPSGlicemiaObject rpsGlicemiaObject = new RPSGlicemiaObject();
                rpsGlicemiaObject.setId(id);
                rpsGlicemiaObject.setValue(value);
                rpsGlicemiaObject.setJejum(details);
                rpsGlicemiaObject.setDate(date);

                rpsObject.add(rpsGlicemiaObject);
            }
            cursor.close();

            if(rpsObject.size() >= 0)
            {
                // Setting the adapter again makes the ListView redraw from the refilled list.
                lv.setAdapter(adapter);
            }

            //gets the most recent Glicemia
            int count = 0;
            Cursor cursorTop = db.selectTopRPSGlicemia();
            // The loop keeps the value of the last row it reads, and count records whether the
            // query returned any rows at all.
            while(cursorTop.moveToNext())
            {
                recenteGlicemia = cursorTop.getInt(1);
                count++;
            }
            cursorTop.close();

            // With no rows, the label shows 0 and the reload action is broadcast; when rows exist,
            // retrieve itself sends nothing.
            if(count == 0)
            {
                recenteGlicemia = 0;

                sendBroadcast(new Intent(broadcastApp + "reload_rps_glicemia.action"));
            }

            activity_rpsglicemia_weight.setText(recenteGlicemia + "");
        }catch(Exception e) {
            Log.d("Error db: ", "" + e);
        } finally {
            db.closeDB();
        }
    }

    /**
     * Removing all series first stops repeated builds from stacking lines. An empty list leaves
     * the chart blank.
     */
    private void buildChart()
    {
        //remove all data from the chart
        activity_rpsglicemia_chart.removeAllSeries();

        if(rpsObject.size() > 0)
        {
            SimpleDateFormat sdf = new SimpleDateFormat ("yyyy/MM/dd HH:mm");

            // draw values on graph in x positions
            Date[] dataEixoX = new Date[rpsObject.size()];

            // aux walks from the end of the list, so slot i takes element size-1-i. For example,
            // with 3 readings, slot 0 gets index 2 and slot 2 gets index 0.
            int aux = rpsObject.size() - 1;
            for(int i = 0; i < rpsObject.size(); i++)
            {
                try {
                    // A date that fails to parse only prints a stack trace and leaves its slot
                    // null.
                    dataEixoX[i] = sdf.parse(rpsObject.get(aux).getDate()); // generate a list of dates to be used in x position
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                aux--;
            }
            int graphPoints = rpsObject.size();
            DataPoint[] rsGraphData = new DataPoint[graphPoints];

            aux = rpsObject.size() - 1;
            for(int i = 0; i < rpsObject.size(); i++)
            {
                // Uses the same reversed index as the dates, so each x date stays paired with its
                // own value.
                rsGraphData[i] = new DataPoint(dataEixoX[i], rpsObject.get(aux).getValue()); // built the item in graph
                aux--;
            }

            LineGraphSeries<DataPoint> series = new LineGraphSeries<>(rsGraphData);

            activity_rpsglicemia_chart.addSeries(series);

            // Makes the x axis show its millisecond values as dates.
            activity_rpsglicemia_chart.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(this)); //tranform in normal date

            // Limits the number of x labels to 5. For example, 3 points give 3 labels and 8 points
            // give 5.
            if(graphPoints > 5) //number of labels in horizontal line
            {
                activity_rpsglicemia_chart.getGridLabelRenderer().setNumHorizontalLabels(5);
            }else{
                activity_rpsglicemia_chart.getGridLabelRenderer().setNumHorizontalLabels(graphPoints);
            }

            // The x range starts at the first point's time.
            activity_rpsglicemia_chart.getViewport().setMinX(dataEixoX[0].getTime()); // The start of x is first item

            // With one point, the minimum and maximum would be the same instant, so the maximum is
            // left unset.
            if(graphPoints > 1) //only set the end of x when there is more than one point
            {
                activity_rpsglicemia_chart.getViewport().setMaxX(rsGraphData[rsGraphData.length - 1].getX()); //set the last item in x
            }

            // Manual bounds make the viewport use the minimum and maximum just set. Turning off
            // human rounding keeps the labels at the exact dates instead of rounded values.
            activity_rpsglicemia_chart.getViewport().setXAxisBoundsManual(true);
            activity_rpsglicemia_chart.getGridLabelRenderer().setHumanRounding(false);

            // reloadStyles applies the new text size to the labels.
            activity_rpsglicemia_chart.getGridLabelRenderer().setTextSize(18);
            activity_rpsglicemia_chart.getGridLabelRenderer().reloadStyles();

            // Lets the user zoom and scroll along both axes.
            activity_rpsglicemia_chart.getViewport().setScalable(true);
            activity_rpsglicemia_chart.getViewport().setScalableY(true);

            activity_rpsglicemia_chart.getViewport().setScrollable(true);
            activity_rpsglicemia_chart.getViewport().setScrollableY(true);

            activity_rpsglicemia_chart.getViewport().setScalable(true);
            activity_rpsglicemia_chart.getViewport().setScalableY(true);

        }
    }

    private void dataTVClick()
    {
        activity_rpsglicemia_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens on the last date chosen, with a Holo light theme on a transparent window
                // background.
                DatePickerDialog picker = new DatePickerDialog(RPSGlicemia.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        datePickerDialog, year, month, day);

                picker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // No date later than now can be picked.
                picker.getDatePicker().setMaxDate(System.currentTimeMillis()); //give limit date to datepicker
                picker.show();
            }
        });

        // Assigned after the click handler, which is safe because the handler reads
        // datePickerDialog only when tapped, after this line has run.
        datePickerDialog = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                // The choice is stored so the picker reopens on it next time.
                RPSGlicemia.this.year = year;
                RPSGlicemia.this.month = month;
                RPSGlicemia.this.day = day;

                // The month is 0-based, so 1 is added and values under 10 are padded. For example,
                // month 2 gives "03" and day 7 gives "07", keeping the "yyyy/MM/dd" layout.
                if(month + 1 < 10)
                {
                    monthExtra = "0" + (month + 1);
                }else{
                    monthExtra = "" + (month + 1);
                }

                if(day < 10)
                {
                    dayExtra = "0" + day;
                }else{
                    dayExtra = "" + day;
                }

                activity_rpsglicemia_data.setText(year + "/" + monthExtra + "/" + dayExtra);

            }
        };

        activity_rpsglicemia_hora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerDialog picker = new TimePickerDialog(RPSGlicemia.this,
                        android.app.AlertDialog.THEME_HOLO_LIGHT, timePicker, hour, minute, true);
                picker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                picker.show();
            }
        });

        timePicker = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {

                RPSGlicemia.this.hour = hour;
                RPSGlicemia.this.minute = minute;

                // Pads both parts to two digits; for example, 9 and 5 give "09:05".
                if(hour < 10)
                {
                    hourExtra = "0" + hour;
                }else{
                    hourExtra = "" + hour;
                }

                if(minute < 10)
                {
                    minuteExtra = "0" + minute;
                }else{
                    minuteExtra = "" + minute;
                }

                activity_rpsglicemia_hora.setText(hourExtra + ":" + minuteExtra);

            }
        };

    }

    private void submit()
    {
        activity_rpsglicemia_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity_rpsglicemia_submit.requestFocusFromTouch();
                // An empty field only shows a toast and saves nothing.
                if(activity_rpsglicemia_value.getText().toString().equals(""))
                {
                    String msg = getResources().getString(R.string.activity_rpsweight_empty_field);
                    Toast.makeText(RPSGlicemia.this, msg, Toast.LENGTH_SHORT).show();
                }else{
                    int value;
                    try {
                        // Text that is not an int, such as "12.5" or a number too large for an
                        // int, shows the same toast and returns before any save.
                        value = Integer.parseInt(activity_rpsglicemia_value.getText().toString());
                    } catch (NumberFormatException e) {
                        String msg = getResources().getString(R.string.activity_rpsweight_empty_field);
                        Toast.makeText(RPSGlicemia.this, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag is taken from the checkbox state at save time, whatever the click
                    // toggling left in jejum.
                    jejum = activity_rpsglicemia_checkbox.isChecked() ? 1 : 0;
                    DBAdapter db = new DBAdapter(RPSGlicemia.this);
                    db.openDB();
                    db.addRPSGlicemia(
                            value,
                            jejum,
                            activity_rpsglicemia_data.getText().toString() + " " + activity_rpsglicemia_hora.getText().toString());
                    db.closeDB();

                    // Broadcast once the row is saved and the database is closed.
                    sendBroadcast(new Intent(broadcastApp + "reload_rps_glicemia.action"));

                    //Alert
                    AlertDialog.Builder alerta = new AlertDialog.Builder(RPSGlicemia.this);
                    alerta.setTitle(R.string.activity_rpsweight_alert_title);
                    alerta.setMessage(R.string.activity_rpsweight_alert_body)
                            .setCancelable(true)
                            .setPositiveButton(R.string.activity_rpsweight_alert_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = alerta.create();
                    alertDialog.show();

                    // Clears the input, then reloads the list and rebuilds the chart, so whichever
                    // panel is visible shows the new reading.
                    activity_rpsglicemia_value.setText("");
                    retrieve();
                    buildChart();
                }
            }
        });
    }

    /**
     * Found in loadUIElements; its checked state decides jejum when a reading is saved.
     */
    private CheckBox activity_rpsglicemia_checkbox;
    /**
     * jejum flips on every click and is read again from the checkbox state before saving. It starts at 0, matching
     * an unchecked box, and is saved as the reading's details value.
     */
    private void clickCheckBox()
    {
        activity_rpsglicemia_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(jejum == 0) //translate the check box selection to a value
                {
                    jejum = 1;
                }else{
                    jejum = 0;
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with the registration in onCreate; without it the destroyed activity would keep
        // its receiver registered.
        unregisterReceiver(broadcast_reload);
        super.onDestroy();
    }
}
