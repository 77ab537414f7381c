/*
 * Shows the latest stored temperature, weight, blood pressure, colesterol, glicemia and height
 * readings from the local database, plus an IMC value computed from weight and height that is
 * coloured by band. onCreate binds the views, attaches the tile listeners and calls retrieve,
 * which reads every measurement, fills the labels and then calls checkIMC to pick the band text
 * and colours. Other screens trigger a reload by sending one of five action strings, prefixed with
 * broadcastApp, to the receiver, which reruns retrieve. Height is edited here in a dialog that
 * saves and calls retrieve directly. The receiver registered in onCreate is released in onDestroy,
 * so the two must stay paired.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSBloodPressure.RPSBloodPressure;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSColesterol.RPSColesterol;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSGlicemia.RPSGlicemia;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSImc.RPSImc;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSTemperature.RPSTemperature;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSWeight.RPSWeight;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

public class RPS extends AppCompatActivity {
    LinearLayout activity_rps_weight, activity_rps_ll_blood_pressure, activity_rps_ll_colesterol, activity_rps_ll_glicemia, activity_rps_ll_imc1, activity_rps_ll_imc2,activity_rps_ll_temp, activity_rps_ll_height;
    TextView  activity_rps_weight_value,activity_rps_imc,activity_rps_temp_value, activity_rps_glicemia, activity_rps_imc_text, activity_rps_imc_value,activity_rps_blood_pressure, activity_rps_colesterol, activity_rps_height;
    RelativeLayout rr_top_space;
    /**
     * Holds the height dialog most recently built by clickHeight, so that its Save and Cancel
     * listeners, which run later, can dismiss it.
     */
    AlertDialog dialog;
    /**
     * Cached by retrieve and read by checkIMC and the height dialog; a value of 0 means no row was
     * found, or that the IMC could not be computed.
     */
    double recentWeight, recentTemp, recentIMC;
    /**
     * recentHeight is kept in centimetres as stored; retrieve converts it to metres only for
     * display and for the IMC.
     */
    int  recentBloodPressure, recentColesterol, recentGlicemia, recentHeight;
    TextView activity_rps_body, activity_rps_title, toolbar_title;
    ImageView activity_rps_half_circule_black_left, activity_rps_half_circule_black_right, activity_rps_imc_img;
    /**
     * Prefix for every reload action string; the senders must use the same prefix, or the filters
     * and equals checks below will not match.
     */
    String broadcastApp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rps);

        // Must be set before the receivers are registered, because both the filters and the checks
        // in onReceive concatenate it.
        broadcastApp = getResources().getString(R.string.app_name_broadcast);
        // Binds every view field; it must run before the click setups, retrieve and sizeScreen,
        // all of which dereference these fields.
        loadUIElements();
        clickExamWeight();
        clickExamTemperature();
        clickExamBloodPressure();
        clickExamColesterol();
        clickExamGlicemia();
        clickExamIMC();
        clickHeight();
        // Fills the labels and IMC colours once at start; later refreshes come from the receiver
        // or the height dialog.
        retrieve();
        sizeScreen();
        // From API 34 a receiver registered at runtime for non-system broadcasts must state
        // whether it is exported; RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this
        // app. The same receiver object gets five filters, one per action.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reload_rps_weight.action"),RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reload_rps_temp.action"),RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reload_rps_blood_pressure.action"),RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reload_rps_colesterol.action"),RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reload_rps_glicemia.action"),RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reload_rps_weight.action"));
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reload_rps_temp.action"));
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reload_rps_blood_pressure.action"));
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reload_rps_colesterol.action"));
            registerReceiver(broadcast_reload, new IntentFilter(broadcastApp + "reload_rps_glicemia.action"));
        }
    }

    private void loadUIElements() {
        activity_rps_weight = findViewById(R.id.activity_rps_weight);
        activity_rps_weight_value = findViewById(R.id.activity_rps_weight_value);
        activity_rps_ll_temp = findViewById(R.id.activity_rps_ll_temp);
        activity_rps_ll_blood_pressure = findViewById(R.id.activity_rps_ll_blood_pressure);
        activity_rps_blood_pressure = findViewById(R.id.activity_rps_blood_pressure);
        activity_rps_colesterol = findViewById(R.id.activity_rps_colesterol);
        activity_rps_ll_colesterol = findViewById(R.id.activity_rps_ll_colesterol);
        activity_rps_ll_glicemia = findViewById(R.id.activity_rps_ll_glicemia);
        activity_rps_glicemia = findViewById(R.id.activity_rps_glicemia);
        activity_rps_ll_imc1 = findViewById(R.id.activity_rps_ll_imc1);
        activity_rps_ll_imc2 = findViewById(R.id.activity_rps_ll_imc2);
        activity_rps_ll_height = findViewById(R.id.activity_rps_ll_height);
        activity_rps_height = findViewById(R.id.activity_rps_height);
        activity_rps_imc = findViewById(R.id.activity_rps_imc);
        activity_rps_temp_value = findViewById(R.id.activity_rps_temp_value);
        rr_top_space = findViewById(R.id.rr_top_space);
        activity_rps_body = findViewById(R.id.activity_rps_body);
        activity_rps_title = findViewById(R.id.activity_rps_title);
        activity_rps_half_circule_black_left = findViewById(R.id.activity_rps_half_circule_black_left);
        activity_rps_half_circule_black_right = findViewById(R.id.activity_rps_half_circule_black_right);
        activity_rps_imc_value = findViewById(R.id.activity_rps_imc_value);
        activity_rps_imc_text = findViewById(R.id.activity_rps_imc_text);
        activity_rps_imc_img = findViewById(R.id.activity_rps_imc_img);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        // Clears the built-in title so that only the custom toolbar_title TextView shows the
        // heading.
        mToolbar.setTitle("");
        toolbar_title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.medicoes_text);
        // setSupportActionBar must come before getSupportActionBar; otherwise the two calls below
        // would get no action bar to work on.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the system back button and closes this
        // screen.
        onBackPressed();
        return true;
    }

    /**
     * Each clickExam method wires one tile to open its own measurement screen. The fade pair is
     * applied by calling overridePendingTransition right after startActivity.
     */
    public void clickExamWeight(){
        activity_rps_weight.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(RPS.this, RPSWeight.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });
    }
    public void clickExamTemperature(){
        activity_rps_ll_temp.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(RPS.this, RPSTemperature.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });
    }
    public void clickExamBloodPressure(){
        activity_rps_ll_blood_pressure.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(RPS.this, RPSBloodPressure.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });
    }
    public void clickExamColesterol(){
        activity_rps_ll_colesterol.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(RPS.this, RPSColesterol.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });
    }

    public void clickExamGlicemia(){
        activity_rps_ll_glicemia.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(RPS.this, RPSGlicemia.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });
    }

    /**
     * Both IMC layouts open the same screen, so the whole IMC area reacts to a tap.
     */
    public void clickExamIMC(){
        activity_rps_ll_imc1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(RPS.this, RPSImc.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });
        activity_rps_ll_imc2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(RPS.this, RPSImc.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });
    }

    public void clickHeight(){
        activity_rps_ll_height.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

        // A new dialog and view are built on every tap, and the field dialog is replaced each
        // time.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(RPS.this);
        View mView = getLayoutInflater().inflate(R.layout.dialog_height,null);
                final EditText etHeight = (EditText)mView.findViewById(R.id.dialog_value);
                final TextView tvNow = (TextView)mView.findViewById(R.id.dialog_now);
                final TextView tvSave = (TextView)mView.findViewById(R.id.dialog_save);
                final TextView tvCancel = (TextView)mView.findViewById(R.id.dialog_cancel);
                // Shows the height cached by the last retrieve, for example "… 175 cm", or "… 0
                // cm" when no height row exists yet.
                tvNow.setText(getResources().getString(R.string.dialog_height_now) + recentHeight + " cm");

                tvSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty input is ignored and the dialog stays open.
                        if(!etHeight.getText().toString().isEmpty()) {
                            int height;
                            try {
                                // Only whole numbers are accepted. Input such as "1.75" or "abc"
                                // throws here, and the return leaves the dialog open without
                                // saving anything.
                                height = Integer.parseInt(etHeight.getText().toString());
                            } catch (NumberFormatException e) {
                                return;
                            }
                            DBAdapter myDb;
                            myDb = new DBAdapter(RPS.this);
                            // Opens a short-lived connection just for this insert and closes it
                            // before retrieve opens its own.
                            myDb.openDB();
                            myDb.addRPSHeight(height);
                            Log.d("",""+ etHeight.getText().toString());
                            myDb.closeDB();
                            // Re-reading after the insert refreshes both the height label and the
                            // IMC band, which depends on the height; the dialog is dismissed last.
                            retrieve();
                            dialog.dismiss();
                        }
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() { //cerrar dialog
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

        mBuilder.setView(mView);
        dialog = mBuilder.create();
        dialog.show();
            }
        });
    }
    /**
     * Opens one DBAdapter and reads each selectTop cursor in turn. Each loop keeps column 1 of the
     * last row it visits and counts the rows in i. A zero count resets the cached value to 0, so
     * an empty table never shows a stale reading. If any step throws, the rest is skipped and the
     * error is only logged, but checkIMC still runs on whatever recentIMC holds.
     */
    private void retrieve(){
        try{
            int i = 0;
            DBAdapter myDb = new DBAdapter(this);
            myDb.openDB();
            Cursor cRPSTemp = myDb.selectTopRPSTemp();
            while (cRPSTemp.moveToNext()) {
                recentTemp = cRPSTemp.getDouble(1);
                i++;
            }
            // The reset is needed because the field keeps its value from the previous call when
            // the cursor is empty.
            if(i==0){
                recentTemp = 0;
            }
            cRPSTemp.close();
            // The double is concatenated as is, for example 36.5 becomes "36.5 Cº".
            activity_rps_temp_value.setText(recentTemp + " Cº");
            Cursor cRPSWeight = myDb.selectTopRPSWeight();
            i =0;
            while (cRPSWeight.moveToNext()) {
                recentWeight = cRPSWeight.getDouble(1);
                i++;
            }
            if(i==0){
                recentWeight = 0;
            }
            // Saves the weight row count, because i is reused for every later cursor and the IMC
            // check needs both counts.
            int weightCount = i;
            cRPSWeight.close();
            activity_rps_weight_value.setText(recentWeight + " Kg");

            Cursor cRPSBloodPressure = myDb.selectTopRPSBloodPressure();
            i =0;
            while (cRPSBloodPressure.moveToNext()) {
                // Column 1 is the systolic pressure (mmHg); column 3 is the pulse.
                recentBloodPressure = cRPSBloodPressure.getInt(1);
                i++;
            }
            if(i==0){
                recentBloodPressure = 0;
            }
            cRPSBloodPressure.close();
            // Shows only the value from column 1, for example 120 becomes "120mmHg", with no space
            // before the unit.
            activity_rps_blood_pressure.setText(recentBloodPressure + "mmHg");

            Cursor cRPSColesterol = myDb.selectTopRPSColesterol();
            i =0;
            while (cRPSColesterol.moveToNext()) {
                recentColesterol = cRPSColesterol.getInt(1);
                i++;
            }
            if(i==0){
                recentColesterol = 0;
            }
            cRPSColesterol.close();
            activity_rps_colesterol.setText(recentColesterol + "mg/dL");

            Cursor cRPSGlicemia = myDb.selectTopRPSGlicemia();
            i =0;
            while (cRPSGlicemia.moveToNext()) {
                recentGlicemia = cRPSGlicemia.getInt(1);
                i++;
            }
            if(i==0){
                recentGlicemia = 0;
            }
            cRPSGlicemia.close();
            // Colesterol and glicemia are read as ints and shown with the "mg/dL" suffix attached
            // directly.
            activity_rps_glicemia.setText(recentGlicemia + "mg/dL");

            Cursor cRPSHeight = myDb.selectTopRPSHeight();
            i =0;
            while (cRPSHeight.moveToNext()) {
                recentHeight = cRPSHeight.getInt(1);
                i++;
            }
            if(i==0){
                recentHeight = 0;
            }

            // Converts centimetres to metres, for example 175 becomes 1.75; the division is done
            // in double because of the cast.
            double recentHeightM  = (double)recentHeight / 100;

            cRPSHeight.close();
            activity_rps_height.setText(recentHeightM + " m");
            myDb.closeDB();

            // At this point i is the height row count, so the IMC is computed only when both a
            // height and a weight exist. Example: 70 kg at 1.75 m gives 70 / 3.0625 =
            // 22.857142857142858, which is shown unrounded.
            if(i!=0 && weightCount!=0) {
                recentIMC = recentWeight / (recentHeightM * recentHeightM);
                activity_rps_imc.setText(recentIMC + "");
            }else{
                // 0 is the value checkIMC treats as having no IMC, so it clears the texts and
                // paints everything black.
                recentIMC = 0;
                activity_rps_imc.setText(recentIMC + "");
            }


        }catch (Exception e){
            Log.d("Error db: ",e+"");
        }
        checkIMC();
    }

    /**
     * Checks recentIMC against consecutive bands, each closed at the bottom and open at the top:
     * 0, (0,17), [17,18.5), [18.5,25), [25,30), [30,35), [35,40) and 40 or more. At most one
     * branch matches a given value. Each branch sets the title, the body and one colour on the two
     * half circles, the three texts and the icon. Example: 22.86 falls in [18.5,25) and gets imc_3
     * in #11BD10.
     */
    public void checkIMC(){

        // Shows no band. The title and body are emptied, and all tinted views go black.
        if(recentIMC ==0){
            activity_rps_title.setText("");
            activity_rps_body.setText("");
            activity_rps_half_circule_black_left.setColorFilter(Color.parseColor("#000000"));
            activity_rps_half_circule_black_right.setColorFilter(Color.parseColor("#000000"));
            activity_rps_imc.setTextColor(Color.parseColor("#000000"));
            activity_rps_imc_value.setTextColor(Color.parseColor("#000000"));
            activity_rps_imc_text.setTextColor(Color.parseColor("#000000"));
            activity_rps_imc_img.setColorFilter(Color.parseColor("#000000"));
        }
        // Values above 0 and below 17 show imc_1 and its body text in #CC1B15.
        if(recentIMC <17 && recentIMC > 0){
            String textIMC = getResources().getString(R.string.imc_1);
            activity_rps_title.setText(textIMC);
            activity_rps_title.setTextColor(Color.parseColor("#CC1B15"));
            textIMC = getResources().getString(R.string.imc_1_body);
            activity_rps_body.setText(textIMC);
            activity_rps_half_circule_black_left.setColorFilter(Color.parseColor("#CC1B15"));
            activity_rps_half_circule_black_right.setColorFilter(Color.parseColor("#CC1B15"));
            activity_rps_imc.setTextColor(Color.parseColor("#CC1B15"));
            activity_rps_imc_value.setTextColor(Color.parseColor("#CC1B15"));
            activity_rps_imc_text.setTextColor(Color.parseColor("#CC1B15"));
            activity_rps_imc_img.setColorFilter(Color.parseColor("#CC1B15"));
        }
        // This band has no body string, so the body is cleared, which stops text left over from a
        // previous band from staying on screen.
        if(recentIMC <18.5 && recentIMC >= 17) {
            String textIMC = getResources().getString(R.string.imc_2);
            activity_rps_title.setText(textIMC);
            activity_rps_title.setTextColor(Color.parseColor("#BD9111"));
            activity_rps_body.setText("");
            activity_rps_half_circule_black_left.setColorFilter(Color.parseColor("#BD9111"));
            activity_rps_half_circule_black_right.setColorFilter(Color.parseColor("#BD9111"));
            activity_rps_imc.setTextColor(Color.parseColor("#BD9111"));
            activity_rps_imc_value.setTextColor(Color.parseColor("#BD9111"));
            activity_rps_imc_text.setTextColor(Color.parseColor("#BD9111"));
            activity_rps_imc_img.setColorFilter(Color.parseColor("#BD9111"));
        }
        // The only band shown in #11BD10, with imc_3 and its body text.
        if(recentIMC <25 && recentIMC >= 18.5) {
            String textIMC = getResources().getString(R.string.imc_3);
            activity_rps_title.setText(textIMC);
            activity_rps_title.setTextColor(Color.parseColor("#11BD10"));
            textIMC = getResources().getString(R.string.imc_3_body);
            activity_rps_body.setText(textIMC);
            activity_rps_half_circule_black_left.setColorFilter(Color.parseColor("#11BD10"));
            activity_rps_half_circule_black_right.setColorFilter(Color.parseColor("#11BD10"));
            activity_rps_imc.setTextColor(Color.parseColor("#11BD10"));
            activity_rps_imc_value.setTextColor(Color.parseColor("#11BD10"));
            activity_rps_imc_text.setTextColor(Color.parseColor("#11BD10"));
            activity_rps_imc_img.setColorFilter(Color.parseColor("#11BD10"));
        }
        // Uses the same #BD9111 as the [17,18.5) band, but with imc_4 and its body text.
        if(recentIMC <30 && recentIMC >= 25) {
            String textIMC = getResources().getString(R.string.imc_4);
            activity_rps_title.setText(textIMC);
            activity_rps_title.setTextColor(Color.parseColor("#BD9111"));
            textIMC = getResources().getString(R.string.imc_4_body);
            activity_rps_body.setText(textIMC);
            activity_rps_half_circule_black_left.setColorFilter(Color.parseColor("#BD9111"));
            activity_rps_half_circule_black_right.setColorFilter(Color.parseColor("#BD9111"));
            activity_rps_imc.setTextColor(Color.parseColor("#BD9111"));
            activity_rps_imc_value.setTextColor(Color.parseColor("#BD9111"));
            activity_rps_imc_text.setTextColor(Color.parseColor("#BD9111"));
            activity_rps_imc_img.setColorFilter(Color.parseColor("#BD9111"));
        }
        // Uses the same #CC1B15 as the band below 17, but with imc_5 and its body text.
        if(recentIMC <35 && recentIMC >= 30) {
            String textIMC = getResources().getString(R.string.imc_5);
            activity_rps_title.setText(textIMC);
            activity_rps_title.setTextColor(Color.parseColor("#CC1B15"));
            textIMC = getResources().getString(R.string.imc_5_body);
            activity_rps_body.setText(textIMC);
            activity_rps_half_circule_black_left.setColorFilter(Color.parseColor("#CC1B15"));
            activity_rps_half_circule_black_right.setColorFilter(Color.parseColor("#CC1B15"));
            activity_rps_imc.setTextColor(Color.parseColor("#CC1B15"));
            activity_rps_imc_value.setTextColor(Color.parseColor("#CC1B15"));
            activity_rps_imc_text.setTextColor(Color.parseColor("#CC1B15"));
            activity_rps_imc_img.setColorFilter(Color.parseColor("#CC1B15"));
        }
        // From 35 up to but not including 40, imc_6 is shown in #7F1D18.
        if(recentIMC <40 && recentIMC >= 35) {
            String textIMC = getResources().getString(R.string.imc_6);
            activity_rps_title.setText(textIMC);
            activity_rps_title.setTextColor(Color.parseColor("#7F1D18"));
            textIMC = getResources().getString(R.string.imc_6_body);
            activity_rps_body.setText(textIMC);
            activity_rps_half_circule_black_left.setColorFilter(Color.parseColor("#7F1D18"));
            activity_rps_half_circule_black_right.setColorFilter(Color.parseColor("#7F1D18"));
            activity_rps_imc.setTextColor(Color.parseColor("#7F1D18"));
            activity_rps_imc_value.setTextColor(Color.parseColor("#7F1D18"));
            activity_rps_imc_text.setTextColor(Color.parseColor("#7F1D18"));
            activity_rps_imc_img.setColorFilter(Color.parseColor("#7F1D18"));
        }
        // Open-ended top band: any value of 40 or more shows imc_7 in #7F0600.
        if(recentIMC >= 40) {
            String textIMC = getResources().getString(R.string.imc_7);
            activity_rps_title.setText(textIMC);
            activity_rps_title.setTextColor(Color.parseColor("#7F0600"));
            textIMC = getResources().getString(R.string.imc_7_body);
            activity_rps_body.setText(textIMC);
            activity_rps_half_circule_black_left.setColorFilter(Color.parseColor("#7F0600"));
            activity_rps_half_circule_black_right.setColorFilter(Color.parseColor("#7F0600"));
            activity_rps_imc.setTextColor(Color.parseColor("#7F0600"));
            activity_rps_imc_value.setTextColor(Color.parseColor("#7F0600"));
            activity_rps_imc_text.setTextColor(Color.parseColor("#7F0600"));
            activity_rps_imc_img.setColorFilter(Color.parseColor("#7F0600"));
        }

    }
    /**
     * Converts the screen height to dp and, when it is above 520 dp, gives half of the extra
     * height to the top spacer so the content moves down. Example: 1920 px at density 3 is 640 dp;
     * the excess is 120 dp, half is 60 dp, and at 480 dpi (factor 3) that becomes 180 px.
     */
    public void sizeScreen(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;
        float heightPx = outMetrics.heightPixels;
        // Dividing pixels by density gives dp, so screens of different densities are compared on
        // one scale.
        float heightDp = heightPx / density;
        float nexus5_heightDp = 520;
        if(heightDp>nexus5_heightDp){
            float extra = (heightDp - nexus5_heightDp)/2;
            // Converts the extra dp back to pixels using the system dpi over the 160 dpi baseline,
            // the same factor as density.
            float dp = extra  * ( Resources.getSystem().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
            ViewGroup.LayoutParams params = rr_top_space.getLayoutParams();
            // Changes the height to the specified *pixels*
            params.height = (int)Math.round(dp);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Each of the five reload actions leads to the same full retrieve, so every label and the IMC
     * colours are refreshed whichever measurement changed. An action that matches none of them
     * does nothing. A receiver registered this way runs onReceive on the main thread, so the view
     * updates inside retrieve happen on the UI thread.
     */
    BroadcastReceiver broadcast_reload = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String dataString = intent.getAction();
            if (dataString.equals(broadcastApp+"reload_rps_weight.action" )) {
                retrieve();
            }
            if (dataString.equals(broadcastApp+"reload_rps_temp.action" )) {
                retrieve();
            }
            if (dataString.equals(broadcastApp+"reload_rps_blood_pressure.action" )) {
                retrieve();
            }
            if (dataString.equals(broadcastApp+"reload_rps_colesterol.action" )) {
                retrieve();
            }
            if (dataString.equals(broadcastApp+"reload_rps_glicemia.action" )) {
                retrieve();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // One call removes all five filter registrations of this receiver. It runs before
        // super.onDestroy so the receiver is released while the activity is being torn down.
        unregisterReceiver(broadcast_reload);
        super.onDestroy();
    }
}
