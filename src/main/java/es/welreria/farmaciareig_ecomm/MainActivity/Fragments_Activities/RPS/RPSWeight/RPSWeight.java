/*
 * Screen for recording weight readings: the user picks a date and time, types a value and saves it
 * through DBAdapter, then sees all stored readings either as a list or as a line chart, plus the
 * latest weight. rpsObject is the shared in-memory copy of the stored rows; retrieve refills it
 * from the database, the list adapter reads it and buildChart plots it. The date and time pickers
 * share the year, month, day, hour and minute fields, and the labels they write become the stored
 * date string. A receiver registered in onCreate and removed in onDestroy reloads everything when
 * the reloadListRPSWeight action arrives.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSWeight;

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
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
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

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSWeight.ListView.RPSWeightCustomAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSWeight.Object.RPSWeightObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RPSWeight extends AppCompatActivity {

    /**
     * Seeded with the current time when the activity is built; loadUIElements overwrites them from
     * the same moment formatted as text. month is zero-based, as DatePickerDialog expects.
     */
    Calendar cal = Calendar.getInstance();
    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH);
    int day = cal.get(Calendar.DAY_OF_MONTH);
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int minute = cal.get(Calendar.MINUTE);
    /**
     * The Extra strings hold zero-padded two-digit parts built by the picker listeners.
     */
    String broadcastApp, dayExtra, monthExtra, hourExtra, minuteExtra;

    /**
     * Value shown as the latest weight; 0 when the top query returns no rows.
     */
    double recenteWeight = 0;
    /**
     * The same list instance is given to the adapter, so retrieve clears and refills it in place
     * instead of replacing it.
     */
    ArrayList<RPSWeightObject> rpsObject = new ArrayList<>();

    ListView lv;
    TextView toolbar_title, activity_rpsweight_weight, activity_rpsweight_data,
            activity_rpsweight_hora, activity_rpsweight_submit;
    EditText activity_rpsweight_value;
    RPSWeightCustomAdapter adapter;
    DatePickerDialog.OnDateSetListener datePickerDialog;
    TimePickerDialog.OnTimeSetListener timePicker;
    GraphView activity_rpsweight_chart;
    Switch activity_rpsweight_switch;
    LinearLayout activity_rpsweight_ll_listView, activity_rpsweight_ll_chart;

    /**
     * 0 while the list is showing and 1 while the chart is showing; the switch listener flips it
     * on every change.
     */
    int switchControll = 0;

    /**
     * Reloads the list and latest weight from the database, then forwards reload_rps_weight.action
     * so other listeners of that action also refresh.
     */
    BroadcastReceiver broadcast_reload = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(broadcastApp + "reloadListRPSWeight.action")) {
                retrieve();
                sendBroadcast(new Intent(broadcastApp + "reload_rps_weight.action"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rpsweight);

        broadcastApp = getResources().getString(R.string.app_name_broadcast);

        // loadUIElements must run first: retrieve uses lv, adapter and the weight label, and the
        // click setups need the views it finds.
        loadUIElements();
        clickSwitch();
        retrieve();
        dataTVClick();
        submit();


        // From API level 34 a receiver registered at runtime must state whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts sent from within this app.
        if (android.os.Build.VERSION.SDK_INT >= 34)
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reloadListRPSWeight.action"), RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reloadListRPSWeight.action"));
    }

    private void loadUIElements() {
        activity_rpsweight_switch = (Switch) findViewById(R.id.activity_rpsweight_switch);
        activity_rpsweight_ll_listView = (LinearLayout) findViewById(R.id.activity_rpsweight_ll_listView);

        activity_rpsweight_data = (TextView) findViewById(R.id.activity_rpsweight_data);
        activity_rpsweight_hora = (TextView) findViewById(R.id.activity_rpsweight_hora);
        activity_rpsweight_value = (EditText) findViewById(R.id.activity_rpsweight_value);
        activity_rpsweight_submit = (TextView) findViewById(R.id.activity_rpsweight_submit);
        activity_rpsweight_weight = (TextView) findViewById(R.id.activity_rpsweight_weight);
        activity_rpsweight_chart = (GraphView) findViewById(R.id.activity_rpsweight_chart);
        activity_rpsweight_ll_chart = (LinearLayout) findViewById(R.id.activity_rpsweight_ll_chart);

        lv = (ListView) findViewById(R.id.activity_rpsweight_listView);
        // The adapter keeps rpsObject by reference, so later refills show up in the list.
        adapter = new RPSWeightCustomAdapter(this, rpsObject);
        lv.setAdapter(adapter);

        // Reads the current moment by position in the yyyy/MM/dd HH:mm text: 0-3 year, 5-6 month,
        // 8-9 day, 11-12 hour, 14-15 minute, with month reduced by 1 to be zero-based. The labels
        // take the same format, which submit later stores.
        SimpleDateFormat formater = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String data = formater.format(new Date());
        year = Integer.parseInt(data.substring(0, 4));
        month = Integer.parseInt(data.substring(5, 7))-1;
        day = Integer.parseInt(data.substring(8, 10));
        hour = Integer.parseInt(data.substring(11, 13));
        minute = Integer.parseInt(data.substring(14, 16));
        activity_rpsweight_data.setText(data.substring(0, 10));
        activity_rpsweight_hora.setText(data.substring(11, 16));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The built-in title is cleared so only the custom toolbar_title text shows.
        toolbar.setTitle("");
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.activity_rps_exam1);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true still lets the options menu be shown.
        return true;
    }

    private void clickSwitch() {

        // The checked flag b is ignored; switchControll alone decides the direction. Going to the
        // chart plots the current rpsObject, and going back to the list reloads it from the
        // database first.
        activity_rpsweight_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (switchControll == 0) {
                    activity_rpsweight_ll_listView.setVisibility(View.GONE);
                    buildChart();
                    activity_rpsweight_ll_chart.setVisibility(View.VISIBLE);
                    switchControll = 1;
                } else {
                    retrieve();
                    activity_rpsweight_ll_listView.setVisibility(View.VISIBLE);
                    activity_rpsweight_ll_chart.setVisibility(View.GONE);
                    switchControll = 0;
                }
            }
        });

    }

    /**
     * Rebuilds rpsObject from every stored weight row, where column 0 is the id, 1 the value and 2
     * the date text, then refreshes the list and the latest weight label. Any exception stops the
     * remaining steps and is only logged.
     */
    private void retrieve() {

        try {
            rpsObject.clear();

            DBAdapter db = new DBAdapter(this);
            db.openDB();
            Cursor cursor = db.selectAllRPSWeight();
            while (cursor.moveToNext()) {

                int id = cursor.getInt(0);
                double value = cursor.getDouble(1);
                String date = cursor.getString(2);

                RPSWeightObject rpsObj = new RPSWeightObject();
                rpsObj.setId(id);
                rpsObj.setValue(value);
                rpsObj.setDate(date);
                rpsObject.add(rpsObj);

            }
            cursor.close();

            // Setting the adapter again makes the list view redraw from the refilled list.
            if (rpsObject.size() >= 0)
                lv.setAdapter(adapter);

            int i = 0;
            // recenteWeight ends as column 1 of the last row this cursor returns; with no rows it
            // is reset to 0 and the reload broadcast is sent.
            Cursor cursor1 = db.selectTopRPSWeight();
            while (cursor1.moveToNext()) {
                recenteWeight = cursor1.getDouble(1);
                i++;
            }
            cursor1.close();
            if (i == 0) {
                recenteWeight = 0;
                sendBroadcast(new Intent(broadcastApp + "reload_rps_weight.action"));
            }

            activity_rpsweight_weight.setText(recenteWeight + "");

            db.closeDB();
        } catch (Exception e) {
            Log.d("Error db: ", "" + e);
        }
    }

    /**
     * Redraws the chart from rpsObject; old series are removed first so repeated calls do not
     * stack lines. With an empty list the chart is left blank and its viewport unchanged.
     */
    private void buildChart() {
        activity_rpsweight_chart.removeAllSeries();
        if(rpsObject.size()>0) {
            Date[] date = new Date[rpsObject.size()];
            SimpleDateFormat formater = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            // Both arrays run in reverse list order: with 3 items, date[0] comes from item 2 and
            // dp[0] pairs date[0] with item 2's value, so each point keeps its own row's date and
            // value. A date that fails to parse is only printed and leaves its slot null.
            for (int i = rpsObject.size()-1, u = 0; i >= 0; i--, u++) {
                try {
                    date[u] = formater.parse(rpsObject.get(i).getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            DataPoint[] dp = new DataPoint[rpsObject.size()];
            for (int i = 0, u = rpsObject.size() - 1; i < rpsObject.size(); i++, u--)
                dp[i] = new DataPoint(date[i], rpsObject.get(u).getValue());

            LineGraphSeries<DataPoint> mSeries = new LineGraphSeries<DataPoint>(dp);
            activity_rpsweight_chart.addSeries(mSeries);

            activity_rpsweight_chart.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(this));
            // At most 5 x-axis labels: 3 points give 3 labels, 8 points give 5.
            if(dp.length>5)
                activity_rpsweight_chart.getGridLabelRenderer().setNumHorizontalLabels(5);
            else
                activity_rpsweight_chart.getGridLabelRenderer().setNumHorizontalLabels(dp.length);
            // The x range starts at the first point's time; the maximum is set only with two or
            // more points, so a single point keeps the default maximum.
            activity_rpsweight_chart.getViewport().setMinX(date[0].getTime());
            if(dp.length>1)
                activity_rpsweight_chart.getViewport().setMaxX(dp[dp.length-1].getX());
            // Fixes the x bounds to the values above and turns off human rounding so labels fall
            // on the exact times; reloadStyles applies the new text size.
            activity_rpsweight_chart.getViewport().setXAxisBoundsManual(true);
            activity_rpsweight_chart.getGridLabelRenderer().setHumanRounding(false);
            activity_rpsweight_chart.getGridLabelRenderer().setTextSize(18);
            activity_rpsweight_chart.getGridLabelRenderer().reloadStyles();
            // Both axes can be zoomed and scrolled.
            activity_rpsweight_chart.getViewport().setScalable(true);
            activity_rpsweight_chart.getViewport().setScalableY(true);

            activity_rpsweight_chart.getViewport().setScrollable(true);
            activity_rpsweight_chart.getViewport().setScrollableY(true);
            activity_rpsweight_chart.getViewport().setScalable(true);
            activity_rpsweight_chart.getViewport().setScalableY(true);
        }
    }

    /**
     * Wires the date and time labels to picker dialogs. Each click handler reads its listener
     * field only when clicked, after this method has assigned it.
     */
    private void dataTVClick() {
        activity_rpsweight_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(RPSWeight.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, datePickerDialog, year, month, day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Dates later than now cannot be picked.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis()); // time in millis
                dialog.show();
            }
        });
        datePickerDialog = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                year = y;
                month = m;
                day = d;
                // month is zero-based
                if (month + 1 < 10)
                    monthExtra = "0" + (month + 1);
                else
                    monthExtra = "" + (month + 1);

                if (day < 10)
                    dayExtra = "0" + day;
                else
                    dayExtra = "" + day;

                activity_rpsweight_data.setText(year + "/" + monthExtra + "/" + dayExtra);
            }
        };

        activity_rpsweight_hora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true selects the 24-hour clock, matching the HH hour field.
                TimePickerDialog dialog = new TimePickerDialog(RPSWeight.this, TimePickerDialog.THEME_HOLO_LIGHT, timePicker, hour, minute, true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });
        timePicker = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int h, int m) {
                hour = h;
                minute = m;

                if (hour < 10)
                    hourExtra = "0" + hour;
                else
                    hourExtra = "" + hour;

                if (minute < 10)
                    minuteExtra = "0" + minute;
                else
                    minuteExtra = "" + minute;

                activity_rpsweight_hora.setText(hourExtra + ":" + minuteExtra);
            }
        };
    }

    private void submit() {
        activity_rpsweight_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity_rpsweight_submit.requestFocusFromTouch();
                // Empty text is rejected here, and so is text that does not parse as a double.
                if (activity_rpsweight_value.getText().toString().equals("")) {
                    String error = getResources().getString(R.string.activity_rpsweight_empty_field);
                    Toast.makeText(RPSWeight.this, error, Toast.LENGTH_SHORT).show();
                } else {
                    double value;
                    try {
                        // A comma is turned into a dot first, so 72,5 parses as 72.5; text that
                        // still fails gets the same message as empty text.
                        value = Double.parseDouble(activity_rpsweight_value.getText().toString().replace(',', '.'));
                    } catch (NumberFormatException e) {
                        String error = getResources().getString(R.string.activity_rpsweight_empty_field);
                        Toast.makeText(RPSWeight.this, error, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    DBAdapter db = new DBAdapter(RPSWeight.this);
                    db.openDB();
                    // The stored date is the two labels joined by a space, giving the yyyy/MM/dd
                    // HH:mm text that retrieve reads back and buildChart parses.
                    db.addRPSWeight(value,
                            activity_rpsweight_data.getText().toString() + " " +
                                    activity_rpsweight_hora.getText().toString());
                    db.closeDB();

                    // Tells other listeners of this action that a weight was added.
                    sendBroadcast(new Intent(broadcastApp + "reload_rps_weight.action"));

                    AlertDialog.Builder builder = new AlertDialog.Builder(RPSWeight.this);
                    builder.setTitle(R.string.activity_rpsweight_alert_title);
                    builder.setMessage(R.string.activity_rpsweight_alert_body)
                            .setCancelable(true)
                            .setPositiveButton(R.string.activity_rpsweight_alert_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //close
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                    // Clears the input, then reloads the list and latest weight and redraws the
                    // chart so both views match the database.
                    activity_rpsweight_value.setText("");
                    retrieve();
                    buildChart();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(broadcast_reload);
        super.onDestroy();
    }
}
