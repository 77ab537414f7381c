/*
 * Screen for recording body temperature readings and reviewing them as a list or as a line chart.
 * Readings are stored through DBAdapter; retrieve reloads every row into rpsObject, which the list
 * adapter shares, and shows a value from selectTopRPSTemp in the header. The date and time views
 * open pickers, and their text, joined with the typed value, becomes the stored "yyyy/MM/dd HH:mm"
 * string that buildChart later parses. A switch toggles between list and chart, and a receiver
 * registered in onCreate and removed in onDestroy reloads the data when another component
 * broadcasts a request.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSTemperature;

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

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSTemperature.ListView.RPSTempCustomAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSTemperature.Object.RPSTempObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RPSTemperature extends AppCompatActivity{

    /**
     * Shared with the adapter. retrieve clears and refills this same list instance, so the adapter
     * sees new rows without being rebuilt.
     */
    ArrayList<RPSTempObject> rpsObject = new ArrayList<RPSTempObject> ();
    RPSTempCustomAdapter adapter;
    ListView lv;

    TextView activity_rpstemp_submit, activity_rpstemp_temp, toolbar_title;
    EditText activity_rpstemp_value;
    TextView activity_rpstemp_data, activity_rpstemp_hora;
    Switch activity_rpstemp_switch;
    LinearLayout activity_rpstemp_ll_listView, activity_rpstemp_ll_chart;
    String broadcastApp;
    GraphView activity_rpstemp_chart;

    /**
     * These are only initial picker values; loadUIElements overwrites them from the current time
     * before any dialog can open.
     */
    Calendar cal = Calendar.getInstance();
    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH);
    int day = cal.get(Calendar.DAY_OF_MONTH);
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int minute = cal.get(Calendar.MINUTE);
    String minuteExtra, hourExtra, dayExtra, monthExtra;
    DatePickerDialog.OnDateSetListener datePickerDialog;
    TimePickerDialog.OnTimeSetListener timePicker;
    /**
     * Header value, taken from the last row selectTopRPSTemp returns, or 0 when it returns none.
     */
    double recenteTemp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rpstemp);

        broadcastApp = getResources().getString(R.string.app_name_broadcast);
        // Must run first, because clickSwitch, retrieve, dataTVClick and submit all use the views
        // and adapter it assigns.
        loadUIElements();
        clickSwitch();
        retrieve();
        dataTVClick();
        submit();

        // Android 14 and later require an export flag on receivers registered at runtime, and
        // older levels lack that overload. RECEIVER_NOT_EXPORTED keeps other apps from sending this action.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reloadListRPSTemperature.action"), Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reloadListRPSTemperature.action"));

    }

    /**
     * Created with the activity instance so onCreate can register it and onDestroy can unregister
     * the same object.
     */
    BroadcastReceiver broadcast_reload = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes the list and header, then passes the change on as reload_rps_temp so other
            // listeners update too.
            if(intent.getAction().equals(broadcastApp + "reloadListRPSTemperature.action")) {
                retrieve();
                sendBroadcast(new Intent(broadcastApp + "reload_rps_temp.action"));
            }
        }
    };

    private void loadUIElements() {

        activity_rpstemp_switch = (Switch) findViewById(R.id.activity_rpstemp_switch);
        activity_rpstemp_ll_listView = (LinearLayout) findViewById(R.id.activity_rpstemp_ll_listView);
        activity_rpstemp_data = (TextView) findViewById(R.id.activity_rpstemp_data);
        activity_rpstemp_hora = (TextView) findViewById(R.id.activity_rpstemp_hora);
        activity_rpstemp_value = (EditText) findViewById(R.id.activity_rpstemp_value);
        activity_rpstemp_submit = (TextView) findViewById(R.id.activity_rpstemp_submit);
        activity_rpstemp_temp = (TextView) findViewById(R.id.activity_rpstemp_temp);

        activity_rpstemp_chart = (GraphView) findViewById(R.id.activity_rpstemp_chart);
        activity_rpstemp_ll_chart = (LinearLayout) findViewById(R.id.activity_rpstemp_ll_chart);

        lv = (ListView) findViewById(R.id.activity_rpstemp_listView);
        adapter = new RPSTempCustomAdapter(this, rpsObject);
        lv.setAdapter(adapter);

        // Current time as text. The substrings below pick out year, month, day, hour and minute by
        // fixed position.
        String dateHour = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
        year = Integer.parseInt(dateHour.substring(0, 4));
        // Subtracts one because Calendar and DatePickerDialog count months from zero, so text 03
        // becomes 2.
        month = Integer.parseInt(dateHour.substring(5, 7)) - 1;
        day = Integer.parseInt(dateHour.substring(8, 10));
        hour = Integer.parseInt(dateHour.substring(11, 13));
        minute = Integer.parseInt(dateHour.substring(14, 16));

        // Shows the yyyy/MM/dd and HH:mm pieces that submit later joins with a space.
        activity_rpstemp_data.setText(dateHour.substring(0, 10));
        activity_rpstemp_hora.setText(dateHour.substring(11,16));

        //UIElements Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Empty title so only the custom toolbar_title text shows.
        toolbar.setTitle("");
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.activity_rps_exam6);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp(){
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Tracks which pane is showing (0 for the list, 1 for the chart) instead of reading the switch
     * state, and flips on every change.
     */
    int switchControll = 0;
    private void clickSwitch() {

        activity_rpstemp_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(switchControll == 0){

                    activity_rpstemp_ll_listView.setVisibility(View.GONE);
                    // The chart is rebuilt from the rows already in rpsObject, without a fresh
                    // database read.
                    buildChart();
                    activity_rpstemp_ll_chart.setVisibility(View.VISIBLE);
                    switchControll = 1;

                }else{

                    // Reloads from the database when returning to the list, so rows added in the
                    // meantime appear.
                    retrieve();
                    activity_rpstemp_ll_listView.setVisibility(View.VISIBLE);
                    activity_rpstemp_ll_chart.setVisibility(View.GONE);
                    switchControll = 0;

                }
            }
        });
    }

    /**
     * Reloads all stored temperatures and refreshes the header. Any exception is only logged, and
     * the finally block closes both cursors and the database even when a query fails.
     */
    private void retrieve() {
        DBAdapter db = null;
        Cursor c = null, c1 = null;
        try{
            int i=0;
            // Cleared first so repeated calls do not duplicate rows.
            rpsObject.clear();

            db = new DBAdapter(this);
            db.openDB();

            c = db.selectAllRPSTemp();
            while (c.moveToNext()){
                // Columns are read by position: 0 is the id, 1 the value, 2 the date text.
                int id = c.getInt(0);
                double value = c.getDouble(1);
                String date = c.getString(2);

                RPSTempObject rpsTempObject = new RPSTempObject();
                rpsTempObject.setId(id);
                rpsTempObject.setValue(value);
                rpsTempObject.setDate(date);

                rpsObject.add(rpsTempObject);
            }
            if(rpsObject.size()>=0){
                // Setting the adapter again makes the ListView redraw from the refilled list.
                lv.setAdapter(adapter);
            }

            c1 = db.selectTopRPSTemp();
            // Each row overwrites recenteTemp, so the value kept comes from the last row read,
            // while i counts the rows.
            while(c1.moveToNext()){
                recenteTemp = c1.getDouble(1);
                i++;
            }
            // With no rows the header shows 0.0, and other listeners are told to reload.
            if(i==0){
                recenteTemp=0;
                sendBroadcast(new Intent(broadcastApp + "reload_rps_temp.action"));
            }
            // A double is concatenated into text, so 36.6 shows as "36.6" and 0 as "0.0".
            activity_rpstemp_temp.setText(""+recenteTemp);

        }catch (Exception e){
            Log.d("Error db: ", ""+e);
        }finally {
            if(c != null) c.close();
            if(c1 != null) c1.close();
            if(db != null) db.closeDB();
        }
    }

    ///GRÁFICA
    private void buildChart(){

        // Old series are removed so each call draws only the current data. With an empty list the
        // chart stays blank.
        activity_rpstemp_chart.removeAllSeries();

        if(rpsObject.size()>0){

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date[] date = new Date[rpsObject.size()];
            int j = rpsObject.size();
            // Fills date in reverse list order: for three rows, date[0] comes from row 2, date[1]
            // from row 1 and date[2] from row 0.
            for (int i=j-1; i>=0; i--){

                // Parse failures are only printed. The stored text must match yyyy/MM/dd HH:mm, as
                // built by submit.
                try {
                    date[(j-1)-i] = sdf.parse(rpsObject.get(i).getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            DataPoint[] d = new DataPoint[rpsObject.size()];
            j = rpsObject.size();
            // Pairs date[i] with the value of row size-1-i, the same reversal, so each point keeps
            // its own date and value. With three rows, d[0] uses row 2.
            for (int i=0; i<rpsObject.size(); i++){
                d[i] =  new DataPoint(date[i], rpsObject.get(j-1).getValue ());
                j--;
            }

            LineGraphSeries<DataPoint> s = new LineGraphSeries<DataPoint>(d);
            activity_rpstemp_chart.addSeries(s);

            activity_rpstemp_chart.getGridLabelRenderer().setLabelFormatter(
                    new DateAsXAxisLabelFormatter(this));
            // Uses at most five x-axis labels: 3 points give 3 labels, 8 points give 5.
            if(d.length>5){
                activity_rpstemp_chart.getGridLabelRenderer().setNumHorizontalLabels(5);
            }else{
                activity_rpstemp_chart.getGridLabelRenderer().setNumHorizontalLabels(d.length);
            }

            // The x bounds run from the first to the last point. With a single point only the
            // minimum is set.
            activity_rpstemp_chart.getViewport().setMinX(date[0].getTime());
            if(d.length>1) {
                activity_rpstemp_chart.getViewport().setMaxX(d[d.length - 1].getX());
            }
            // Manual bounds make the viewport use the limits set above instead of computing its
            // own.
            activity_rpstemp_chart.getViewport().setXAxisBoundsManual(true);
            activity_rpstemp_chart.getGridLabelRenderer().setHumanRounding(false);
            activity_rpstemp_chart.getGridLabelRenderer().setTextSize(18);
            activity_rpstemp_chart.getGridLabelRenderer().reloadStyles();

            // Lets the user zoom and scroll on both axes.
            activity_rpstemp_chart.getViewport().setScalable(true);
            activity_rpstemp_chart.getViewport().setScalableY(true);

            activity_rpstemp_chart.getViewport().setScrollable(true);
            activity_rpstemp_chart.getViewport().setScrollableY(true);

            activity_rpstemp_chart.getViewport().setScalable(true);
            activity_rpstemp_chart.getViewport().setScalableY(true);
        }
    }

    private void dataTVClick() {
        // Each click handler reads datePickerDialog or timePicker only when a click builds the
        // dialog. Those fields are assigned further down in this method, before any click can
        // happen.
        activity_rpstemp_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at the last chosen date, or the current date, held in year, month and day.
                DatePickerDialog dpd = new DatePickerDialog(RPSTemperature.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, datePickerDialog, year, month, day);
                dpd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Limits the picker to now, so no future date can be chosen.
                dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
                dpd.show();
            }
        });

        datePickerDialog = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year_, int month_, int day_) {
                year = year_;
                month = month_;
                day = day_;
                // month is zero-based, so one is added and the result padded: month 2 gives "03",
                // and day 5 gives "05".
                if(month + 1 < 10) monthExtra = "0" + (month+1);
                else monthExtra = ""+(month+1);
                if(day < 10) dayExtra = "0" + day;
                else dayExtra = ""+day;

                // Uses the same yyyy/MM/dd layout as loadUIElements, which buildChart's parser
                // expects once submit adds the time.
                activity_rpstemp_data.setText(year + "/" + monthExtra + "/" + dayExtra);
            }
        };

        activity_rpstemp_hora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true selects 24-hour mode, matching the HH part of the stored format.
                TimePickerDialog tpd = new TimePickerDialog(RPSTemperature.this, TimePickerDialog.THEME_HOLO_LIGHT, timePicker, hour, minute, true);
                tpd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                tpd.show();
            }
        });

        timePicker = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour_, int minute_) {
                hour = hour_;
                minute = minute_;
                // Pads both parts to two digits, so 9 and 5 become "09:05".
                if(hour < 10) hourExtra = "0" + hour;
                else hourExtra = ""+hour;
                if(minute < 10) minuteExtra = "0" + minute;
                else minuteExtra = ""+minute;
                activity_rpstemp_hora.setText(hourExtra + ":" + minuteExtra);
            }
        };
    }

    private void submit() {
        // Saves the typed value with the chosen date and time, then refreshes the list, header and
        // chart.
        activity_rpstemp_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity_rpstemp_submit.requestFocusFromTouch();
                // An empty field or text that Double.parseDouble cannot read is rejected here.
                if(activity_rpstemp_value.getText().toString().equals("")){

                    String warningLogin = getResources().getString(R.string.activity_rpsweight_empty_field);
                    Toast.makeText(RPSTemperature.this, warningLogin, Toast.LENGTH_SHORT).show();

                }else {
                    double value;
                    try {
                        // The comma is replaced so decimal-comma input such as 36,6 parses as
                        // 36.6.
                        value = Double.parseDouble(activity_rpstemp_value.getText().toString().replace(',', '.'));
                    } catch (NumberFormatException e) {
                        Toast.makeText(RPSTemperature.this, R.string.activity_rpsweight_empty_field, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    DBAdapter db = new DBAdapter(RPSTemperature.this);
                    db.openDB();
                    // Joins the two texts into yyyy/MM/dd HH:mm, the format buildChart parses.
                    String date = activity_rpstemp_data.getText().toString() + " " + activity_rpstemp_hora.getText().toString();
                    db.addRPSTemp(value, date);
                    db.closeDB();

                    // Tells other listeners that a reading was added.
                    sendBroadcast(new Intent(broadcastApp + "reload_rps_temp.action"));

                    AlertDialog.Builder builder = new AlertDialog.Builder(RPSTemperature.this);
                    builder.setTitle(R.string.activity_rpsweight_alert_title);
                    builder.setMessage(R.string.activity_rpsweight_alert_body)
                            .setCancelable(true)
                            .setPositiveButton(R.string.activity_rpsweight_alert_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                    // Clears the input for the next reading.
                    activity_rpstemp_value.setText("");
                    // retrieve must run before buildChart so the chart includes the new row.
                    retrieve();
                    buildChart();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the destroyed
        // activity.
        unregisterReceiver(broadcast_reload);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are added; returning true still lets the options menu be shown.
        return true;
    }
}
