/*
 * Records cholesterol readings, each a total value with HDL and LDL plus a chosen date and time,
 * and stores them through DBAdapter. retrieve() reloads the shared rpsObject list from the
 * database, refreshes the ListView and shows the value from the top query; buildChart() draws the
 * same list as three line series. A switch flips between list and chart, and submit() saves a
 * reading and then reruns both. A runtime-registered receiver reruns retrieve() when a
 * reloadListRPSColesterol broadcast arrives. The date and time pickers update the year to minute
 * fields and the two text views whose text submit() stores.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSColesterol;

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

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSColesterol.ListView.RPSColesterolCustomAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSColesterol.Object.RPSColesterolObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RPSColesterol extends AppCompatActivity {

    Switch activity_rpscolesterol_switch;
    EditText activity_rpscolesterol_value,activity_rpscolesterol_hdl,activity_rpscolesterol_ldl;
    TextView activity_rpscolesterol_weight,activity_rpscolesterol_data,activity_rpscolesterol_hora,activity_rpscolesterol_submit,toolbar_title;

    TimePickerDialog.OnTimeSetListener timePicker;
    DatePickerDialog.OnDateSetListener datePickerDialog;
    LinearLayout activity_rpscolesterol_ll_listView, activity_rpscolesterol_ll_chart;
    GraphView activity_rpscolesterol_chart;

    /**
     * Single list shared by the adapter, retrieve() and buildChart(); retrieve() clears and
     * refills it in place so the adapter keeps the same object.
     */
    ArrayList<RPSColesterolObject> rpsObject = new ArrayList<>();
    RPSColesterolCustomAdapter adapter;
    Calendar cal = Calendar.getInstance();
    ListView lv;
    /**
     * These start from the Calendar at construction time and are overwritten in loadUIElements
     * from the formatted current time. They seed the pickers, and each picker callback overwrites
     * its own fields.
     */
    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH);
    int day = cal.get(Calendar.DAY_OF_MONTH);
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int minute = cal.get(Calendar.MINUTE);
    String monthExtra,dayExtra,hourExtra,minuteExtra;

    String broadcastApp;
    /**
     * Value taken from the top query in retrieve(), or 0 when that query returns no rows; it is
     * what the weight text view shows.
     */
    int recente = 0;
    /**
     * Receives reload requests, for example after a row is deleted elsewhere, reloads the list and
     * passes on a reload_rps_colesterol broadcast. The action check matters because the action
     * name depends on the resource prefix.
     */
    BroadcastReceiver broadcast_reload = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(broadcastApp+ "reloadListRPSColesterol.action")){
                retrieve();
                sendBroadcast(new Intent(broadcastApp + "reload_rps_colesterol.action"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rpscolesterol);

        // The prefix must be read before any broadcast or receiver filter is built, since every
        // action name starts with it.
        broadcastApp = getResources().getString(R.string.app_name_broadcast);
        // Views and the adapter must exist before clickSwitch() and retrieve() use them.
        loadUIElements();

        clickSwitch();
        retrieve();

        dataTVClick();
        submit();

        // Al crear el activity registro el Broadcast para actualizar la información
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On Android 14 and later, the NOT_EXPORTED flag keeps this receiver from receiving
            // broadcasts sent by other apps.
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reloadListRPSColesterol.action"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reloadListRPSColesterol.action"));
        }
    }

    private void loadUIElements() {
        activity_rpscolesterol_switch = findViewById(R.id.activity_rpscolesterol_switch);
        activity_rpscolesterol_ll_listView = findViewById(R.id.activity_rpscolesterol_ll_listView);
        activity_rpscolesterol_data = findViewById(R.id.activity_rpscolesterol_data);
        activity_rpscolesterol_hora = findViewById(R.id.activity_rpscolesterol_hora);

        activity_rpscolesterol_value = findViewById(R.id.activity_rpscolesterol_value);
        activity_rpscolesterol_hdl = findViewById(R.id.activity_rpscolesterol_hdl);
        activity_rpscolesterol_ldl = findViewById(R.id.activity_rpscolesterol_ldl);

        activity_rpscolesterol_submit = findViewById(R.id.activity_rpscolesterol_submit);
        activity_rpscolesterol_weight = findViewById(R.id.activity_rpscolesterol_weight);

        activity_rpscolesterol_chart = findViewById(R.id.activity_rpscolesterol_chart);
        activity_rpscolesterol_ll_chart = findViewById(R.id.activity_rpscolesterol_ll_chart);

        lv = findViewById(R.id.activity_rpscolesterol_listView);
        // The adapter is bound to rpsObject once here; retrieve() later only refills that list and
        // re-sets the adapter.
        adapter = new RPSColesterolCustomAdapter(this, rpsObject);
        lv.setAdapter(adapter);

        //obtenemos el día actual

        final String date_n = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());

        year = Integer.parseInt(date_n.substring(0,4));
        // The pickers count months from zero, so a month text of "03" gives month 2.
        month= Integer.parseInt(date_n.substring(5,7))-1;
        day= Integer.parseInt(date_n.substring(8,10));
        hour = Integer.parseInt(date_n.substring(11,13));
        minute = Integer.parseInt(date_n.substring(14,16));


        // The first ten characters are the date and characters 11-15 the time. Together they
        // rebuild the same pattern that submit() stores and buildChart() parses.
        activity_rpscolesterol_data.setText(date_n.substring(0,10));
        activity_rpscolesterol_hora.setText(date_n.substring(11,16));


        Toolbar toolbar = findViewById(R.id.toolbar);
        // The built-in title is blanked so only the custom toolbar_title text view shows a title.
        toolbar.setTitle("");

        toolbar_title = toolbar.findViewById(R.id.toolbar_title);

        toolbar_title.setText(R.string.activity_rps_exam4);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No hay menú en la barra de herramientas.
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    private void clickSwitch(){

        activity_rpscolesterol_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The branch follows switchControll, not isChecked. Each change alternates: first
                // to the chart (switchControll becomes 1), then back to the list (0).
                if(switchControll==0){
                    activity_rpscolesterol_ll_listView.setVisibility(View.GONE);
                    buildChart();
                    activity_rpscolesterol_ll_chart.setVisibility(View.VISIBLE);
                    switchControll = 1;
                }else{
                    // The list is reloaded before it is shown again, so changes made while the
                    // chart was visible appear.
                    retrieve();
                    activity_rpscolesterol_ll_listView.setVisibility(View.VISIBLE);
                    activity_rpscolesterol_ll_chart.setVisibility(View.GONE);
                    switchControll = 0;
                }
            }
        });
    }

    private void retrieve(){
        DBAdapter db= new DBAdapter(this);
        Cursor colesterolCursor=null, topColesterolCursor=null;
        try{
            int idTrack;
            int resposa;
            String date;
            double hdl,ldl;
            // The list is emptied before the database is opened, so if opening fails the list is
            // left empty.
            rpsObject.clear();
            db.openDB();


            colesterolCursor=db.selectAllRPSColesterol();
            while(colesterolCursor.moveToNext()){
                // Columns are read by position: 0 id, 1 total value, 2 date text, 3 HDL, 4 LDL.
                idTrack=colesterolCursor.getInt(0);
                resposa=colesterolCursor.getInt(1);
                date=colesterolCursor.getString(2);
                hdl=colesterolCursor.getDouble(3);
                ldl=colesterolCursor.getDouble(4);
                RPSColesterolObject object_rps = new RPSColesterolObject();
                object_rps.setId(idTrack);
                object_rps.setValue(resposa);
                object_rps.setDate(date);
                object_rps.setHdl(hdl);
                object_rps.setLdl(ldl);
                rpsObject.add(object_rps);

            }

            // The check passes for every size, so the adapter is re-set on every reload and the
            // ListView redraws from the refilled list.
            if(rpsObject.size()>=0){
                lv.setAdapter(adapter);
            }

            int comptador=0;
            topColesterolCursor=db.selectTopRPSColesterol();
            // Every row of the top query overwrites recente, so the value of its last row wins;
            // comptador counts rows to detect an empty result.
            while(topColesterolCursor.moveToNext()) {
                recente = topColesterolCursor.getInt(1);
                comptador++;
            }
            if(comptador==0){
                recente=0;
            }

            // Other listeners are told on every reload, including the one started by the receiver,
            // which then sends the same action again.
            sendBroadcast(new Intent(broadcastApp + "reload_rps_colesterol.action"));

            activity_rpscolesterol_weight.setText(""+recente);
        }catch (Exception e){
            // Any failure is only logged; the list keeps whatever rows were added before it.
            Log.d("Error db: ", "" + e);

        }finally{
            // Cursors and the database are closed in finally, so they close whether reading
            // succeeds or throws.
            if(colesterolCursor!=null){
                colesterolCursor.close();
            }
            if(topColesterolCursor!=null){
                topColesterolCursor.close();
            }
            db.closeDB();
        }

    }

    //Cargamos las graficas
    private void buildChart(){
        // Old series are removed first so repeated calls do not stack lines; with an empty list
        // the chart stays blank.
        activity_rpscolesterol_chart.removeAllSeries();

        if(rpsObject.size()>0){
            SimpleDateFormat aaaammdd = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date[] dates = new Date[rpsObject.size()];
            // Dates are filled in reverse list order: with 3 records, dates[0] comes from item 2
            // and dates[2] from item 0.
            for (int x = rpsObject.size()-1, y = 0; x >= 0; x--, y++){
                try {
                    // Parsing uses the same pattern that submit() stores. An unparseable date is
                    // printed and its slot stays null.
                    dates[y] = aaaammdd.parse(rpsObject.get(x).getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            //Introducimos los datos
            DataPoint[] mSeries = new DataPoint[rpsObject.size()];
            DataPoint[] mSeries2 = new DataPoint[rpsObject.size()];
            DataPoint[] mSeries3 = new DataPoint[rpsObject.size()];
            // Same reversed walk as above, so dates[y] and the values of item x belong to the same
            // record. The three series hold the total value, HDL and LDL.
            for (int x = rpsObject.size()-1, y = 0; y < rpsObject.size(); x--, y++){
                mSeries[y] = new DataPoint(dates[y], rpsObject.get(x).getValue());
                mSeries2[y] = new DataPoint(dates[y], rpsObject.get(x).getHdl());
                mSeries3[y] = new DataPoint(dates[y], rpsObject.get(x).getLdl());

            }
            LineGraphSeries<DataPoint> series = new LineGraphSeries<>(mSeries);
            LineGraphSeries<DataPoint> series2 = new LineGraphSeries<>(mSeries2);
            LineGraphSeries<DataPoint> series3 = new LineGraphSeries<>(mSeries3);
            // Each series gets a different color so the three lines can be told apart.
            series.setColor(-65536);
            series2.setColor(-16711936);
            series3.setColor(-16776961);
            activity_rpscolesterol_chart.addSeries(series);
            activity_rpscolesterol_chart.addSeries(series2);
            activity_rpscolesterol_chart.addSeries(series3);

            activity_rpscolesterol_chart.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(this));
            // At most 5 date labels are shown: 8 records give 5 labels, 3 records give 3.
            if(rpsObject.size()>5){
                activity_rpscolesterol_chart.getGridLabelRenderer().setNumHorizontalLabels(5);
            }
            else{
                activity_rpscolesterol_chart.getGridLabelRenderer().setNumHorizontalLabels(rpsObject.size());
            }

            // The X range starts at the first charted date. The end is set only with two or more
            // points, since a single point would leave zero width.
            activity_rpscolesterol_chart.getViewport().setMinX(dates[0].getTime());
            if (rpsObject.size()>1){
                activity_rpscolesterol_chart.getViewport().setMaxX(mSeries[rpsObject.size() -1].getX());
            }

            // Manual X bounds make the viewport use the min and max set above instead of fitting
            // the data itself.
            activity_rpscolesterol_chart.getViewport().setXAxisBoundsManual(true);
            activity_rpscolesterol_chart.getGridLabelRenderer().setHumanRounding(false);
            activity_rpscolesterol_chart.getGridLabelRenderer().setTextSize(18);
            activity_rpscolesterol_chart.getGridLabelRenderer().reloadStyles();

            // ACTIVAMOS EL SCROLL
            activity_rpscolesterol_chart.getViewport().setScalable(true);
            activity_rpscolesterol_chart.getViewport().setScalableY(true);

            activity_rpscolesterol_chart.getViewport().setScrollable(true);
            activity_rpscolesterol_chart.getViewport().setScrollableY(true);
            activity_rpscolesterol_chart.getViewport().setScalable(true);
            activity_rpscolesterol_chart.getViewport().setScalableY(true);
        }

    }
    /**
     * 0 while the list is shown, 1 while the chart is shown; only clickSwitch() changes it.
     */
    int switchControll = 0;

    //Dialogo con el datePicker
    private void dataTVClick() {

        // The listener reads datePickerDialog when clicked, after it has been assigned further
        // down in this method.
        activity_rpscolesterol_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog opens at the last chosen or current date, held in year, month and
                // day.
                DatePickerDialog picker = new DatePickerDialog(RPSColesterol.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, datePickerDialog, year, month, day);
                picker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Dates after the current moment cannot be picked.
                picker.getDatePicker().setMaxDate(System.currentTimeMillis());
                picker.show();
            }
        });

        datePickerDialog = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                year = selectedYear;
                month = selectedMonth;
                day = selectedDay;
                // The zero-based month is shifted and padded: selectedMonth 0 gives "01" and 10
                // gives "11". Days below 10 are padded too, so day 7 gives "07".
                if (month + 1 < 10) {
                    monthExtra = "0" + (month + 1);
                } else {
                    monthExtra = "" + (month + 1);
                }
                if (day < 10) {
                    dayExtra = "0" + day;
                } else {
                    dayExtra = "" + day;
                }

                // Only this text is what submit() stores. Keeping the yyyy/MM/dd shape lets
                // buildChart() parse it and keeps the substring offsets valid.
                activity_rpscolesterol_data.setText(year + "/" +
                        monthExtra + "/" + dayExtra);

            }

        };
        activity_rpscolesterol_hora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The final true selects 24-hour mode, matching the HH of the stored pattern.
                TimePickerDialog picker = new TimePickerDialog(RPSColesterol.this, TimePickerDialog.THEME_HOLO_LIGHT, timePicker, hour, minute, true);
                picker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                picker.show();
            }
        });

        timePicker = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                hour = selectedHour;
                minute = selectedMinute;
                // Hour and minute are padded to two digits: 9 gives "09", so the text stays HH:mm.
                if (hour < 10) {
                    hourExtra = "0" + hour;
                } else {
                    hourExtra = "" + hour;
                }
                if (minute < 10) {
                    minuteExtra = "0" + minute;
                } else {
                    minuteExtra = "" + minute;
                }
                activity_rpscolesterol_hora.setText(hourExtra + ":" + minuteExtra);
            }
        };

    }

    private void submit() {
        activity_rpscolesterol_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus moves to the button before the three fields are read.
                activity_rpscolesterol_submit.requestFocusFromTouch();
                // All three fields must be non-empty; otherwise only the empty-field toast appears
                // and nothing is saved.
                if (!activity_rpscolesterol_value.getText().toString().equals("") && !activity_rpscolesterol_hdl.getText().toString().equals("") &&!activity_rpscolesterol_ldl.getText().toString().equals("")) {
                    int value;
                    double hdl, ldl;
                    try {
                        value = Integer.parseInt(activity_rpscolesterol_value.getText().toString());
                        // A comma is accepted as decimal separator: "1,5" becomes 1.5. The total
                        // value must be a whole number.
                        hdl = Double.parseDouble(activity_rpscolesterol_hdl.getText().toString().replace(',', '.'));
                        ldl = Double.parseDouble(activity_rpscolesterol_ldl.getText().toString().replace(',', '.'));
                    } catch (NumberFormatException e) {
                        String toastText = getResources().getString(R.string.activity_rpsweight_empty_field);
                        Toast.makeText(RPSColesterol.this, toastText, Toast.LENGTH_SHORT).show();
                        // Any unparseable field shows the empty-field toast and returns before the
                        // database is touched.
                        return;
                    }
                    //Añadimos los datos a la BBDD
                    DBAdapter db=new DBAdapter(RPSColesterol.this);
                    db.openDB();
                    // Añadimos el registro incluyendo la fecha y hora seleccionadas
                    db.addRPSColesterol(value,activity_rpscolesterol_data.getText().toString()+" "+ activity_rpscolesterol_hora.getText().toString(),hdl,ldl);
                    db.closeDB();
                    sendBroadcast(new Intent(broadcastApp + "reload_rps_colesterol.action"));

                    //Cuando se añade se muestra un mensaje de información
                    AlertDialog.Builder builder = new AlertDialog.Builder(RPSColesterol.this);
                    builder.setTitle(R.string.activity_rpsweight_alert_title);
                    builder.setMessage(R.string.activity_rpsweight_alert_body).setCancelable(true)
                            .setPositiveButton(R.string.activity_rpsweight_alert_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                    // Inputs are cleared only after a successful save, so a failed parse keeps
                    // what was typed.
                    activity_rpscolesterol_value.setText("");
                    activity_rpscolesterol_hdl.setText("");
                    activity_rpscolesterol_ldl.setText("");
                    // The list is reloaded and the chart redrawn from it, so whichever view is
                    // showing includes the new reading.
                    retrieve();
                    buildChart();

                } else {
                    String toastText = getResources().getString(R.string.activity_rpsweight_empty_field);
                    Toast.makeText(RPSColesterol.this, toastText, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Eliminamos el registro del Broadcast
    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate; unregistering before super.onDestroy()
        // avoids leaking the receiver past the activity.
        unregisterReceiver(broadcast_reload);
        super.onDestroy();
    }

}
