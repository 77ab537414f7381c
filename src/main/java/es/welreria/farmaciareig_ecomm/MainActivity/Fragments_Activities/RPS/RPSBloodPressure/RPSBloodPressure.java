/*
 * Records blood pressure readings (systolic, diastolic and bpm) in the local database and shows
 * them either as a list or as a three-line chart over time. onCreate wires the views, the
 * list/chart switch, the date and time pickers and the submit button, then loads rows through
 * retrieve. retrieve refills the shared rpsObject list, which both the list adapter and buildChart
 * read. Submitting parses the three fields, inserts a row stamped with the picked date and time,
 * broadcasts a reload and refreshes both views. A receiver registered in onCreate and removed in
 * onDestroy reloads the list when the app broadcasts the matching action.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSBloodPressure;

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

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSBloodPressure.ListView.RPSBloodPressureCustomAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSBloodPressure.Object.RPSBloodPressureObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RPSBloodPressure extends AppCompatActivity {

    /**
     * Rows loaded from the database in cursor order. The list adapter holds this same instance and
     * buildChart reads it, so retrieve clears and refills it in place rather than replacing it.
     */
    ArrayList<RPSBloodPressureObject> rpsObject = new ArrayList<>();

    Switch activity_rpsblood_pressure_switch;
    LinearLayout activity_rpsblood_pressure_ll_listView, activity_rpsblood_pressure_ll_chart;
    TextView activity_rpsblood_pressure_data, activity_rpsblood_pressure_hora, activity_rpsblood_pressure_submit, activity_rpsblood_pressure_weight;
    EditText activity_rpsblood_pressure_value, activity_rps_blood_pressure_sistolica, activity_rps_blood_pressure_diastolica;
    /**
     * Prefix read from resources in onCreate. Every action string sent or filtered here is this
     * prefix plus a suffix, so it must be set before the receiver is registered or any broadcast
     * is sent.
     */
    String broadcastApp;
    ListView lv;
    RPSBloodPressureCustomAdapter adapter;
    GraphView activity_rpsblood_pressure_chart;
    TextView toolbar_title;

    DatePickerDialog.OnDateSetListener datePickerDialog;
    TimePickerDialog.OnTimeSetListener timePicker;

    String dayExtra, monthExtra, hourExtra, minuteExtra;
    /**
     * Picker defaults. loadUIElements overwrites them with the current time, and the date and time
     * listeners overwrite them again with the user's choice, so the next dialog opens on that
     * choice.
     */
    Calendar cal = Calendar.getInstance();
    int year= cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH);
    int day = cal.get(Calendar.DAY_OF_MONTH);
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int minute = cal.get(Calendar.MINUTE);
    /**
     * The bpm column of the last row returned by selectTopRPSBloodPressure, or 0 when that query
     * returns nothing. retrieve shows it in the weight text view.
     */
    int recente =0;

    /**
     * On the reload action, reloads rows and re-broadcasts the reload_rps_blood_pressure action so
     * other listeners refresh too. Its filter only matches reloadListRPSBloodPressure, so the
     * re-broadcast does not trigger this receiver again.
     */
    BroadcastReceiver broadcast_reload = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(broadcastApp + "reloadListRPSBloodPressure.action")){
                retrieve();
                sendBroadcast(new Intent(broadcastApp + "reload_rps_blood_pressure.action"));
            }
        }
    };

    /**
     * 0 while the list is shown and 1 while the chart is. The switch listener flips on this value,
     * not on isChecked.
     */
    int switchControll = 0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rpsblood_pressure);

        broadcastApp = getResources().getString(R.string.app_name_broadcast);



        // loadUIElements must run first, since clickSwitch, retrieve, dataTVClick and submit all
        // use the views and adapter it assigns.
        loadUIElements();
        clickSwitch();
        retrieve();
        dataTVClick();
        submit();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // From Android 14, a context-registered receiver for non-system actions must declare
            // an export flag. RECEIVER_NOT_EXPORTED keeps broadcasts from outside the app from reaching it.
            registerReceiver(broadcast_reload,new IntentFilter(broadcastApp + "reloadListRPSBloodPressure.action"),RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(broadcast_reload,new IntentFilter(broadcastApp + "reloadListRPSBloodPressure.action"));
        }

    }



    private void loadUIElements(){



        activity_rpsblood_pressure_switch = (Switch) findViewById(R.id.activity_rpsblood_pressure_switch);
        activity_rpsblood_pressure_ll_listView = (LinearLayout) findViewById(R.id.activity_rpsblood_pressure_ll_listView);

        activity_rpsblood_pressure_data = (TextView) findViewById(R.id.activity_rpsblood_pressure_data);
        activity_rpsblood_pressure_hora = (TextView) findViewById(R.id.activity_rpsblood_pressure_hora);
        activity_rpsblood_pressure_value = (EditText) findViewById(R.id.activity_rpsblood_pressure_value);
        activity_rpsblood_pressure_submit = (TextView) findViewById(R.id.activity_rpsblood_pressure_submit);
        activity_rpsblood_pressure_weight = (TextView) findViewById(R.id.activity_rpsblood_pressure_weight);
        activity_rpsblood_pressure_chart = (GraphView) findViewById(R.id.activity_rpsblood_pressure_chart);
        activity_rpsblood_pressure_ll_chart = (LinearLayout) findViewById(R.id.activity_rpsblood_pressure_ll_chart);
        activity_rps_blood_pressure_diastolica = (EditText) findViewById(R.id.activity_rps_blood_pressure_diastolica);
        activity_rps_blood_pressure_sistolica = (EditText) findViewById(R.id.activity_rps_blood_pressure_sistolica);


        lv = (ListView) findViewById(R.id.activity_rpsblood_pressure_listView);
        adapter = new RPSBloodPressureCustomAdapter(this,rpsObject);
        lv.setAdapter(adapter);


        // Formats the current time with a fixed-width pattern so fixed substring offsets work.
        // Year is at 0-4, month at 5-7, day at 8-10, hour at 11-13 and minute at 14-16. A month
        // field of 03 becomes 2 because Calendar months start at 0.
        SimpleDateFormat data = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date dataN = new Date();
        String data1 = data.format(dataN);

        year =Integer.parseInt(data1.substring(0,4));
        month = Integer.parseInt(data1.substring(5,7)) - 1;
        day = Integer.parseInt(data1.substring(8,10));
        hour = Integer.parseInt(data1.substring(11,13));
        minute = Integer.parseInt(data1.substring(14,16));

        // The date and time views start as the yyyy/MM/dd and HH:mm parts. submit later joins them
        // with a space, which matches the pattern buildChart parses.
        activity_rpsblood_pressure_data.setText(data1.substring(0,10));
        activity_rpsblood_pressure_hora.setText(data1.substring(11,16));



        // The toolbar's own title is blanked and the toolbar_title view shows the screen name
        // instead. The up arrow routes through onSupportNavigateUp to onBackPressed.
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.activity_rps_exam3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no menu items appear.
        return true;
    }

    private void clickSwitch(){

        activity_rpsblood_pressure_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The first change shows a chart built from the rows already in rpsObject. The
                // next change reloads from the database and shows the list again.
                if (switchControll == 0) {
                    activity_rpsblood_pressure_ll_listView.setVisibility(View.GONE);
                    buildChart();
                    activity_rpsblood_pressure_ll_chart.setVisibility(View.VISIBLE);
                    switchControll = 1;
                } else{
                    retrieve();
                    activity_rpsblood_pressure_ll_listView.setVisibility(View.VISIBLE);
                    activity_rpsblood_pressure_ll_chart.setVisibility(View.GONE);
                    switchControll =  0;
                }

            }
        });


    }

    /**
     * Reads columns 0-4 of selectAllRPSBloodPressure as id, systolic, diastolic, bpm and date
     * text, reattaches the adapter so the list redraws, then sets and shows recente from a second
     * query. Any exception, including one while opening the database, is only logged, so the user
     * sees no message.
     */
    private void retrieve(){
        try {
            rpsObject.clear();
            DBAdapter db = new DBAdapter(this);
            db.openDB();

            Cursor c = db.selectAllRPSBloodPressure();
            while (c.moveToNext()) {

                int id = c.getInt(0);
                int sistolica = c.getInt(1);
                int diastolica = c.getInt(2);
                int bpm = c.getInt(3);
                String date = c.getString(4);



                RPSBloodPressureObject rpsOb = new RPSBloodPressureObject();
                rpsOb.setId(id);
                rpsOb.setBpm(bpm);
                rpsOb.setDiastolica(diastolica);
                rpsOb.setSistolica(sistolica);
                rpsOb.setDate(date);

                rpsObject.add(rpsOb);


            }

            c.close();

            if (rpsObject.size() >= 0) {
                lv.setAdapter(adapter);
            }

            int count = 0;
            // The loop keeps the bpm of the last row this query returns. count tells an empty
            // result apart from a stored 0.
            Cursor ctop = db.selectTopRPSBloodPressure();

            while (ctop.moveToNext()) {
                recente = ctop.getInt(3);
                count++;
            }

            ctop.close();

            if (count == 0) {
                recente = 0;
            }


            // Other screens are notified after every reload, including when the switch returns to
            // the list.
            sendBroadcast(new Intent(broadcastApp +"reload_rps_blood_pressure.action"));
            activity_rpsblood_pressure_weight.setText(recente +"");
            db.closeDB();
        } catch (Exception e) {
            Log.d("Error db: " , "" + e);
        }
    }

    /**
     * Plots bpm in red, systolic in green and diastolic in blue against each row's parsed date, in
     * reverse of rpsObject order: array index i takes row size-1-i. With three rows, index 0 comes
     * from row 2 and index 2 from row 0. removeAllSeries runs first, so an empty list leaves the
     * chart blank.
     */
    private void buildChart(){

        activity_rpsblood_pressure_chart.removeAllSeries();

        if (rpsObject.size() > 0) {


            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");

            Date[] date = new Date[rpsObject.size()];

            int b = 0;
            // a counts down while b counts up, so date[b] pairs with the same reversed index the
            // point loop below uses.
            for (int a = rpsObject.size() - 1; a >= 0; a--) {

                try {
                    date[b] = sdf.parse(rpsObject.get(a).getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                b++;
            }


            DataPoint[] bpmPoint = new DataPoint[rpsObject.size()];
            DataPoint[] sistolicaPoint = new DataPoint[rpsObject.size()];
            DataPoint[] diastolicaPoint = new DataPoint[rpsObject.size()];

            // b restarts at the last row so each point's value comes from the same row as date[i].
            b = rpsObject.size() - 1;

            for (int i = 0; i < rpsObject.size(); i++) {

                bpmPoint[i] = new DataPoint(date[i], rpsObject.get(b).getBpm());
                sistolicaPoint[i] = new DataPoint(date[i], rpsObject.get(b).getSistolica());
                diastolicaPoint[i] = new DataPoint(date[i], rpsObject.get(b).getDiastolica());
                b -= 1;
            }

            LineGraphSeries<DataPoint> series, series2, series3;

            series = new LineGraphSeries<DataPoint>(bpmPoint);
            series2 = new LineGraphSeries<DataPoint>(sistolicaPoint);
            series3 = new LineGraphSeries<DataPoint>(diastolicaPoint);

            series.setColor(0xFFFF0000);
            series2.setColor(0xFF00FF00);
            series3.setColor(0xFF0000FF);

            activity_rpsblood_pressure_chart.addSeries(series);
            activity_rpsblood_pressure_chart.addSeries(series2);
            activity_rpsblood_pressure_chart.addSeries(series3);
            // styling grid/labels
            activity_rpsblood_pressure_chart.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(this));
            // Caps the x labels at five. With five rows or fewer there is one label per row.
            if(rpsObject.size() > 5){
                activity_rpsblood_pressure_chart.getGridLabelRenderer().setNumHorizontalLabels(5);
            }else{
                activity_rpsblood_pressure_chart.getGridLabelRenderer().setNumHorizontalLabels(rpsObject.size());
            }
            // set manual x bounds to have nice steps
            activity_rpsblood_pressure_chart.getViewport().setMinX(date[0].getTime());
            // With a single row max x stays unset. With more rows it is the last point's x, which
            // is the date of the first row in rpsObject.
            if(rpsObject.size() > 1){
                activity_rpsblood_pressure_chart.getViewport().setMaxX(bpmPoint[rpsObject.size()-1].getX());
            }
            activity_rpsblood_pressure_chart.getViewport().setXAxisBoundsManual(true);

            // as we use dates as labels, the human rounding to nice readable numbers is not necessary
            activity_rpsblood_pressure_chart.getGridLabelRenderer().setHumanRounding(false);
            // reloadStyles applies the new text size.
            activity_rpsblood_pressure_chart.getGridLabelRenderer().setTextSize(18);
            activity_rpsblood_pressure_chart.getGridLabelRenderer().reloadStyles();
            activity_rpsblood_pressure_chart.getViewport().setScalable(true);
            activity_rpsblood_pressure_chart.getViewport().setScalableY(true);


            activity_rpsblood_pressure_chart.getViewport().setScrollable(true); // enables horizontal scrolling
            activity_rpsblood_pressure_chart.getViewport().setScrollableY(true); // enables vertical scrolling
            activity_rpsblood_pressure_chart.getViewport().setScalable(true); // enables horizontal zooming and scrolling
            activity_rpsblood_pressure_chart.getViewport().setScalableY(true); // enables vertical zooming and scrolling


        }
    }

    /**
     * The date picker is seeded with the stored year, month and day and capped at the current
     * moment, so no future date can be chosen. The 24-hour time picker is seeded with hour and
     * minute. The listener fields are assigned after the click handlers, which only read them when
     * tapped.
     */
    private void dataTVClick(){

        activity_rpsblood_pressure_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog diagoloDate = new DatePickerDialog(RPSBloodPressure.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, datePickerDialog, year, month, day);
                diagoloDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                DatePicker dp = diagoloDate.getDatePicker();
                Date data1 = new Date();

                long dataNow = data1.getTime();

                dp.setMaxDate(dataNow);

                diagoloDate.show();
            }
        });

        // Stores the picked date and writes it zero-padded as yyyy/MM/dd. month arrives 0-based,
        // so month 8 becomes "09", and day 5 becomes "05".
        datePickerDialog = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                RPSBloodPressure.this.year = year;
                RPSBloodPressure.this.month = month;
                RPSBloodPressure.this.day = day;

                if(RPSBloodPressure.this.month + 1 < 10){
                    monthExtra = "0" + (RPSBloodPressure.this.month +1);
                }else{
                    monthExtra = (RPSBloodPressure.this.month +1) +"";
                }
                if(RPSBloodPressure.this.day < 10){
                    dayExtra = "0" + RPSBloodPressure.this.day;
                }else{
                    dayExtra = RPSBloodPressure.this.day +"";
                }
                activity_rpsblood_pressure_data.setText(RPSBloodPressure.this.year + "/" +  monthExtra + "/" +  dayExtra);
            }
        };


        activity_rpsblood_pressure_hora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog selecttime= new TimePickerDialog(RPSBloodPressure.this, TimePickerDialog.THEME_HOLO_LIGHT , timePicker, hour, minute, true);
                selecttime.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                selecttime.show();

            }
        });

        // Stores the picked time and writes it as HH:mm, so hour 7 and minute 3 show as 07:03.
        timePicker = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                RPSBloodPressure.this.hour = hour;
                RPSBloodPressure.this.minute = minute;
                if(RPSBloodPressure.this.hour < 10){
                    hourExtra = "0" + RPSBloodPressure.this.hour;
                }else{
                    hourExtra = RPSBloodPressure.this.hour + "";
                }
                if(RPSBloodPressure.this.minute < 10){
                    minuteExtra = "0" + RPSBloodPressure.this.minute;
                }else{
                    minuteExtra = RPSBloodPressure.this.minute + "";
                }
                activity_rpsblood_pressure_hora.setText(hourExtra + ":" + minuteExtra);
            }
        };


    }

    /**
     * All three fields must be non-empty and parse as int. An empty field or a parse failure shows
     * the same empty-field toast and stores nothing.
     */
    private void submit(){

        activity_rpsblood_pressure_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity_rpsblood_pressure_submit.requestFocusFromTouch();
                if(activity_rpsblood_pressure_value.getText().toString().equals("") ||
                        activity_rps_blood_pressure_diastolica.getText().toString().equals("") ||
                        activity_rps_blood_pressure_sistolica.getText().toString().equals("")){
                    String error = getResources().getString(R.string.activity_rpsweight_empty_field);
                    Toast.makeText(RPSBloodPressure.this,error,Toast.LENGTH_SHORT).show();
                }else{
                    int diastolica, bpm, sistolica;
                    try {
                        diastolica = Integer.parseInt(activity_rps_blood_pressure_diastolica.getText().toString());
                        bpm = Integer.parseInt(activity_rpsblood_pressure_value.getText().toString());
                        sistolica = Integer.parseInt(activity_rps_blood_pressure_sistolica.getText().toString());
                    } catch (NumberFormatException e) {
                        String error = getResources().getString(R.string.activity_rpsweight_empty_field);
                        Toast.makeText(RPSBloodPressure.this,error,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    DBAdapter db = new DBAdapter(RPSBloodPressure.this);
                    db.openDB();
                    // The stored date text joins the two labels with a space, giving the
                    // yyyy/MM/dd HH:mm form buildChart parses.
                    String data = activity_rpsblood_pressure_data.getText().toString() + " " +  activity_rpsblood_pressure_hora.getText().toString();
                    // The argument order is diastolic, bpm, systolic. Keep it in step with the
                    // parameters of the DBAdapter insert.
                    db.addRPSBloodPressure(diastolica,bpm,sistolica,data);
                    db.closeDB();

                    sendBroadcast(new Intent(broadcastApp + "reload_rps_blood_pressure.action"));

                    AlertDialog.Builder builder = new AlertDialog.Builder(RPSBloodPressure.this);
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

                    // The fields are cleared and both views rebuilt while the confirmation dialog
                    // is open, so the new reading appears in whichever of list or chart is
                    // visible.
                    activity_rpsblood_pressure_value.setText("");
                    activity_rps_blood_pressure_sistolica.setText("");
                    activity_rps_blood_pressure_diastolica.setText("");
                    retrieve();
                    buildChart();
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate so the receiver is not left registered
        // after the activity is destroyed.
        unregisterReceiver(broadcast_reload);

        super.onDestroy();
    }
}
