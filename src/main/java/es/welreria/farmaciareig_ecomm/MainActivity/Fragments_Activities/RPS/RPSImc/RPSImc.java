/*
 * Shows a body mass index history, either as a list or as a line chart, worked out from the weight
 * rows and the height read from the database. retrieve refills the shared rpsObject list that both
 * the list adapter and buildChart read. The switch flips between the two views: it rebuilds the
 * chart from the current list, and it reloads from the database when going back to the list.
 * onCreate must bind the views and create the adapter before retrieve runs, since retrieve hands
 * that adapter to the ListView.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSImc;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.DateAsXAxisLabelFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSImc.ListView.RPSIMCCustomAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSImc.Object.RPSIMCObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RPSImc extends AppCompatActivity{

    //Variables
    LinearLayout activity_rpsimc_ll_listView;
    LinearLayout activity_rpsimc_ll_chart;
    Switch activity_rpsimc_switch;
    GraphView activity_rpsimc_chart;
    RPSIMCCustomAdapter adapter;
    TextView toolbar_title;

    //Variables
    ArrayList<RPSIMCObject> rpsObject = new ArrayList<>();
    ListView lv;

    /**
     * Height from the last row of the height query, or 0 when that query returns no rows.
     */
    int recentHeight = 0;

    /**
     * Tracks which view is showing, 0 for the list and 1 for the chart; the listener toggles on
     * this rather than on isChecked.
     */
    int switchControll = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rpsimc);

        //Initialize Section
        loadUIElements();

        //Click Section
        clickSwitch();

        //Recover
        retrieve();
    }

    private void loadUIElements(){

        activity_rpsimc_switch = (Switch) findViewById(R.id.activity_rpsimc_switch);
        activity_rpsimc_ll_listView = (LinearLayout) findViewById(R.id.activity_rpsimc_ll_listView);
        activity_rpsimc_ll_chart = (LinearLayout) findViewById(R.id.activity_rpsimc_ll_chart);
        activity_rpsimc_chart = (GraphView) findViewById(R.id.activity_rpsimc_chart);

        //List View
        lv = (ListView)findViewById(R.id.activity_rpsimc_listView);
        adapter = new RPSIMCCustomAdapter(this,rpsObject);
        lv.setAdapter(adapter);

        //Initialize Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // An empty title hides the default toolbar text, so only the custom toolbar_title view
        // shows the screen name.
        toolbar.setTitle("");
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.activity_rps_imc);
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


    private void clickSwitch(){

        activity_rpsimc_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(switchControll == 0){

                    activity_rpsimc_ll_listView.setVisibility(View.GONE);

                    // The chart is built from rpsObject as it stands, without re-reading the
                    // database.
                    buildChart();
                    activity_rpsimc_ll_chart.setVisibility(View.VISIBLE);

                    switchControll = 1;

                } else {

                    // Going back to the list reloads from the database, so changes made while the
                    // chart was showing appear.
                    retrieve();

                    activity_rpsimc_ll_listView.setVisibility(View.VISIBLE);
                    activity_rpsimc_ll_chart.setVisibility(View.GONE);

                    switchControll = 0;
                }


            }
        });

    }


    private void retrieve() {

        try {

            // Cleared first so repeated calls don't append duplicates; if an exception is thrown
            // later, the list keeps only the rows added before it.
            rpsObject.clear();

            DBAdapter db = new DBAdapter(RPSImc.this);
            db.openDB();

            Cursor heightCursor = db.selectTopRPSHeight();

            int i = 0;

            // Each row overwrites recentHeight, so the last row returned wins; i counts rows to
            // detect an empty result.
            while (heightCursor.moveToNext()) {

                recentHeight = heightCursor.getInt(1);
                i = i+1;

            }
            heightCursor.close();

            if(i == 0){
                recentHeight = 0;
            }

            // Divides by 100 as a double, e.g. 175 becomes 1.75, the scale the BMI formula below
            // works in.
            double recentHeightM = (double)recentHeight / 100;

            Cursor mCursor = db.selectAllRPSWeight();

            // Without a stored height no BMI can be worked out, so the list stays empty.
            while (recentHeight > 0 && mCursor.moveToNext()) {

                // Columns are read by index: 0 id, 1 weight, 2 date.
                int id = mCursor.getInt(0);
                double weight = mCursor.getDouble(1);
                String date = mCursor.getString(2);

                RPSIMCObject rpsIMCObject = new RPSIMCObject();

                rpsIMCObject.setId(id);
                // BMI is weight divided by height squared, e.g. 70 / (1.75 × 1.75) ≈ 22.86.
                rpsIMCObject.setValue((weight)/(recentHeightM*recentHeightM));
                rpsIMCObject.setDate(date);

                rpsObject.add(rpsIMCObject);
            }
            mCursor.close();

            if (rpsObject.size() >= 0) {
                // Setting the same adapter again makes the ListView query it afresh and show the
                // reloaded list.
                lv.setAdapter(adapter);
            }

            db.closeDB();

        } catch (Exception e) {
            // A failure in the database work is only logged; the screen keeps whatever the list
            // holds at that point.
            Log.d("Error db: ", "" + e);
        }
    }

    private void buildChart(){

        activity_rpsimc_chart.removeAllSeries();

        if(rpsObject.size() > 0) {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date[] dateArray = new Date[rpsObject.size()];

            int pos = 0;

            // Walks the list from last to first, so with 3 entries, slots 0, 1 and 2 of dateArray
            // get list indexes 2, 1 and 0. A date not in yyyy/MM/dd HH:mm form is printed and its
            // slot left null.
            int i = rpsObject.size() - 1;

            while (i >= 0) {

                try {
                    Date d = sdf.parse(rpsObject.get(i).getDate());
                    dateArray[pos] = d;

                } catch (ParseException p) {
                    p.printStackTrace();
                }

                pos = pos + 1;
                i = i - 1;
            }

            int graph2Debug = rpsObject.size();
            final DataPoint[] dataPoints = new DataPoint[graph2Debug];

            // j runs backwards in step with pos, so each point pairs a date and a BMI from the
            // same list entry.
            int j = rpsObject.size() - 1;
            pos = 0;

            while (pos < rpsObject.size()) {
                dataPoints[pos] = new DataPoint(dateArray[pos], rpsObject.get(j).getValue());

                pos = pos + 1;
                j = j - 1;

            }

            LineGraphSeries<DataPoint> series = new LineGraphSeries<>(dataPoints);
            activity_rpsimc_chart.addSeries(series);

            activity_rpsimc_chart.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(this));

            // Caps the x-axis at five labels: 3 points give 3 labels, 8 points give 5.
            if (graph2Debug > 5) {
                activity_rpsimc_chart.getGridLabelRenderer().setNumHorizontalLabels(5);
            } else {
                activity_rpsimc_chart.getGridLabelRenderer().setNumHorizontalLabels(graph2Debug);
            }

            // The x range starts at the first point's time; its end is set only when there are two
            // or more points, so a single point fixes just the start.
            activity_rpsimc_chart.getViewport().setMinX(dateArray[0].getTime());

            if (graph2Debug > 1) {
                activity_rpsimc_chart.getViewport().setMaxX(dataPoints[graph2Debug - 1].getX());
            }

            // Makes the viewport keep the bounds set above instead of fitting itself to the data.
            activity_rpsimc_chart.getViewport().setXAxisBoundsManual(true);

            // Spaces labels evenly between the exact bounds instead of moving them to rounded
            // values.
            activity_rpsimc_chart.getGridLabelRenderer().setHumanRounding(false);

            activity_rpsimc_chart.getGridLabelRenderer().setTextSize(18);
            // Applies the new text size to the label renderer.
            activity_rpsimc_chart.getGridLabelRenderer().reloadStyles();

            // Enables pinch zoom and scrolling on both axes.
            activity_rpsimc_chart.getViewport().setScalable(true);
            activity_rpsimc_chart.getViewport().setScalableY(true);

            activity_rpsimc_chart.getViewport().setScrollable(true);
            activity_rpsimc_chart.getViewport().setScrollableY(true);

            activity_rpsimc_chart.getViewport().setScalable(true);
            activity_rpsimc_chart.getViewport().setScalableY(true);

        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }
}
