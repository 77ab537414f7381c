/*
 * Lets the user record and review values of one measurement type, shown as a list and as a line
 * chart. onCreate reads the type id, display names, unit and IMC code from the launching Intent
 * and builds one input per semicolon-separated value name. It then fetches the stored records.
 * Each successful fetch or delete refreshes the list adapter, the last-measure text and the chart
 * through setupInitialInfo. Submit joins the inputs with semicolons and posts them, and a 401 from
 * the fetch, submit or delete calls runs updateAuthToken, which logs in again from the local user
 * row, stores the new token in Util.AUTH_TOKEN and reloads the list. Going back returns the last
 * submitted height or weight, with calcIMCCode as the result code.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Measurements;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.DateAsXAxisLabelFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Measurements.Info.MeasurementsValueInfo;
import es.welreria.farmaciareig_ecomm.Api.pojo.Measurements.MeasurementInput;
import es.welreria.farmaciareig_ecomm.Api.pojo.Measurements.MeasurementsValue;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Interfaces.IOnRecyclerClick;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Measurements.MeasurementsValueAdapter.MeasurementValueAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Measurements.MeasurementsValueAdapter.MeasurementsInput.MeasurementsInputValueAdadapter;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeasurementsValues extends AppCompatActivity implements IOnRecyclerClick {

    /**
     * One entry per value name, in the order of nameValuesInput. The grid adapter receives this
     * same list in onCreate, and submit reads each entry's input value from it.
     */
    private List<MeasurementInput> listValues = new ArrayList<>();
    /**
     * Replaced wholesale by each successful fetch. deleteRegister uses adapter positions as
     * indexes into it, and populateGraph takes the chart's series count and start date from its
     * first record.
     */
    private List<MeasurementsValueInfo> listMeasurementsValue = new ArrayList<>();
    private MeasurementsInputValueAdadapter measurementsInputValuesAdapter;
    private MeasurementValueAdapter measurementValueAdapter;

    private RecyclerView mRecyclerListInputValues, mRecyclerMeasurementsValue;

    private DatePickerDialog.OnDateSetListener mDatePickerListener;
    private TimePickerDialog.OnTimeSetListener mTimePickerListener;

    private GraphView mGrapViewValues;
    private Switch mSwitchToogle;
    private LinearLayout mLinearChartValues, mLinearRecyclerListValues;

    private TextView mToolbarTitle, mTxtSubmit;
    private TextView mEditTxtDate, mEditTxtHour;
    private TextView mTxtMeasure, mLastMeasure;
    private String measure, nameMeasurement,nameValuesInput;
    private LinearLayout mLinearHideInfo;

    /**
     * Sent with every fetch and submit; it is 0 when the Intent carries no such extra.
     */
    private int idMeasurementType = 0;
    /**
     * 1 stores a successfully submitted value as newHeight and 2 stores it as newWeight.
     * onBackPressed also uses it as the result code.
     */
    private int calcIMCCode = 0;
    /**
     * Filled from the local user table by loadIdUser and sent as the owner of each submitted
     * record.
     */
    private int idUser = 0;
    /**
     * Captured once in onCreate and never changed by the pickers, so both dialogs always open at
     * the time the screen was created, not at the last choice.
     */
    private Calendar newCalendar;

    /**
     * Stay 0 unless a submit succeeds with calcIMCCode 1 or 2. They are returned to the caller on
     * back.
     */
    private double newHeight = 0, newWeight = 0;

    /**
     * Replaced by each showSpinner call and dismissed by the fetch callbacks.
     */
    private ProgressDialog dialogLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measurements_values);


        /**Pegamos o idMeasurementType **/
        Intent intent = getIntent();
        // The extras default to 0 when absent. nameValuesInput and nameMeasurement are
        // dereferenced later, so the launcher must supply them.
        idMeasurementType = intent.getIntExtra("idMeasurementType", 0);
        nameMeasurement = intent.getStringExtra("nameMeasurement");
        nameValuesInput =  intent.getStringExtra("nameValues");
        measure = intent.getStringExtra("measure");
        calcIMCCode = intent.getIntExtra("calcIMCCode", 0);

        /**ToolBar **/
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        mToolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mToolbarTitle.setText(nameMeasurement);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        mLinearHideInfo = findViewById(R.id.linear_layout_hideInfo);
        mTxtMeasure = (TextView) findViewById(R.id.txt_measurement);
        mLastMeasure = (TextView) findViewById(R.id.txt_lastMeasure);

        mTxtMeasure.setText(measure);

        mLinearHideInfo = findViewById(R.id.linear_layout_hideInfo);

        // Only an exact, case-sensitive match on "IMC" hides this block; every other name shows
        // it.
        if (nameMeasurement.equals("IMC")){
            mLinearHideInfo.setVisibility(View.GONE);
        }else{
            mLinearHideInfo.setVisibility(View.VISIBLE);
        }


        mEditTxtDate = (TextView)findViewById(R.id.measurement_data);
        mEditTxtHour = (TextView)findViewById(R.id.measurement_hora);

        /**Datepicker e timepicker**/
        newCalendar = Calendar.getInstance();
        // The click handlers read the listener fields when a click happens, so the listeners
        // assigned later inside this method still reach the dialogs.
        clickDateHourtEvent();

        // The display uses slashes; submit turns them into dashes before sending.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        mEditTxtDate.setText(dateFormat.format(newCalendar.getTime()));
        // Zero-padded 24-hour time, e.g. 9:05 becomes "09:05".
        mEditTxtHour.setText(String.format("%02d:%02d", newCalendar.get(Calendar.HOUR_OF_DAY), newCalendar.get(Calendar.MINUTE)));

        // Fills listValues before the grid adapter is built, so the grid starts with one empty
        // input per value name.
        loadNameInputValues();
        measurementsInputValuesAdapter = new MeasurementsInputValueAdadapter(this, listValues);
        mRecyclerListInputValues = (RecyclerView) findViewById(R.id.measurement_input_recyclerList);
        // Two columns, so the value inputs appear side by side.
        mRecyclerListInputValues.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerListInputValues.setAdapter(measurementsInputValuesAdapter);

        mLinearChartValues = (LinearLayout) findViewById(R.id.linear_measurement_chart);
        mLinearRecyclerListValues = (LinearLayout) findViewById(R.id.linear_measurment_recyclerList);

        // This activity is passed as the click handler, so row clicks arrive in onRecyclerClick.
        measurementValueAdapter = new MeasurementValueAdapter(this, listMeasurementsValue, nameValuesInput, this);
        mRecyclerMeasurementsValue = (RecyclerView) findViewById(R.id.recycler_measurements_values);
        mRecyclerMeasurementsValue.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerMeasurementsValue.setAdapter(measurementValueAdapter);


        mGrapViewValues = (GraphView)findViewById(R.id.measurement_chart);
        mSwitchToogle =(Switch)findViewById(R.id.measurement_switch);

        switchToogleEvent();

        mTxtSubmit =(TextView) findViewById(R.id.measurement_submit);

        submitClickEvent();


        /**Cargar datos **/
        loadMeasurementsValues();
        // Runs synchronously, so idUser is set before the user can press submit; the fetch above
        // finishes asynchronously.
        loadIdUser();



    }


    private void submitClickEvent(){

        mTxtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                try{
                    boolean isEmpty = false;

                    // A single blank input is enough to stop the submission and show the
                    // fill-all-fields dialog.
                    for (int s = 0; s < listValues.size(); s++){
                        if (TextUtils.isEmpty(listValues.get(s).getInputValue())){
                            isEmpty = true;
                            break;
                        }
                    }

                    if (isEmpty){
                        AlertDialog.Builder dialogAlert = new AlertDialog.Builder(MeasurementsValues.this);
                        dialogAlert.setMessage(getResources().getString(R.string.needToFillEmptyFields));
                        dialogAlert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = dialogAlert.create();
                        alertDialog.show();
                        return;
                    }


                    MeasurementsValueInfo measurementsValueInfo = new MeasurementsValueInfo();
                    // Turns the displayed yyyy/MM/dd into yyyy-MM-dd; populateGraph reverses this
                    // when it parses server dates.
                    measurementsValueInfo.setDate(mEditTxtDate.getText().toString().replace("/","-"));
                    measurementsValueInfo.setHour(mEditTxtHour.getText().toString());
                    measurementsValueInfo.setMeasurementtype_id(idMeasurementType);
                    measurementsValueInfo.setUser_id(idUser);

                    String tmp = "";

                    // Each value is followed by a semicolon, e.g. inputs "120" and "80" give
                    // "120;80;", and the substring below drops the trailing one to give "120;80".
                    // With no inputs, the substring call throws and the outer catch only prints
                    // it.
                    for (int s = 0; s < listValues.size(); s++){
                        tmp+=listValues.get(s).getInputValue()+";";
                    }

                    final String finalResults = tmp.substring(0, tmp.length()-1);

                    measurementsValueInfo.setResults(finalResults);

                    ApiClient.getService().registerMeasurment(Util.AUTH_TOKEN, measurementsValueInfo).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()){
                                // Codes 1 and 2 parse the whole joined string as one double, so
                                // those types are expected to have a single value.
                                if (calcIMCCode == 1){
                                    newHeight = Double.parseDouble(finalResults);
                                }else if (calcIMCCode == 2){
                                    newWeight = Double.parseDouble(finalResults);
                                }

                                // Reloads so that the list, the last-measure text and the chart
                                // include the new record.
                                loadMeasurementsValues();
                            }else if (response.code() == 401){
                                // After the new login succeeds, only the list is reloaded; the
                                // record is not submitted again.
                                updateAuthToken();
                            }else{
                                showErrorMsg();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            showErrorMsg();
                        }
                    });

                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        });

    }

    private void switchToogleEvent(){
        mSwitchToogle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The branch is chosen from the chart's current visibility, not from isChecked, so
                // each change swaps the two panels. The starting state comes from the layout.
                if (mLinearChartValues.getVisibility() == View.VISIBLE){
                    mLinearChartValues.setVisibility(View.GONE);
                    mLinearRecyclerListValues.setVisibility(View.VISIBLE);
                } else{
                    mLinearChartValues.setVisibility(View.VISIBLE);
                    mLinearRecyclerListValues.setVisibility(View.GONE);

                }
            }
        });
    }


    private void clickDateHourtEvent(){

        mEditTxtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(MeasurementsValues.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, mDatePickerListener, newCalendar.get(Calendar.YEAR),
                        newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The current moment is the upper bound, so future dates cannot be chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();

            }
        });

        mDatePickerListener = new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet( DatePicker view, int year, int month, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // The picker's month is 0-based, as Calendar.set expects, so it is passed through
                // unchanged. Only the date part is formatted.
                newDate.set(year, month, dayOfMonth);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                mEditTxtDate.setText(dateFormat.format(newDate.getTime()));
            }
        };

        mEditTxtHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {

                // The final argument selects a 24-hour picker, matching the HH:mm text.
                TimePickerDialog timePickerDialog = new TimePickerDialog(MeasurementsValues.this, TimePickerDialog.THEME_HOLO_LIGHT, mTimePickerListener, newCalendar.get(Calendar.HOUR_OF_DAY),
                        newCalendar.get(Calendar.MINUTE), true);
                timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                timePickerDialog.show();
            }
        });

        mTimePickerListener = new TimePickerDialog.OnTimeSetListener(){
            @Override
            public void onTimeSet( TimePicker view, int hourOfDay, int minute) {
                // Same zero-padded HH:mm format that populateGraph parses together with the date.
                mEditTxtHour.setText(String.format("%02d:%02d", hourOfDay, minute));
            }
        };

    }


    private void loadNameInputValues(){
        // For example, "a;b" gives two inputs named a and b, each with an empty value.
        // String.split drops trailing empty parts.
        String[] valuesInput = nameValuesInput.split(";");
        for (int s = 0; s < valuesInput.length; s++){
            MeasurementInput measurementInput = new MeasurementInput();
            measurementInput.setNameValue(valuesInput[s]);
            measurementInput.setInputValue("");

           listValues.add(measurementInput);

        }
    }


    private void loadMeasurementsValues(){
        try{
            // The spinner is non-cancelable; both callbacks and the catch below dismiss it.
            showSpinner();

            ApiClient.getService().getMeasurementsValue(Util.AUTH_TOKEN, idMeasurementType).enqueue(new Callback<MeasurementsValue>() {
                @Override
                public void onResponse(Call<MeasurementsValue> call, Response<MeasurementsValue> response) {
                    dialogLoad.dismiss();
                    if (response.isSuccessful()){
                        // The list is replaced, not merged, so rows deleted elsewhere disappear,
                        // and the adapter is given the new reference.
                        listMeasurementsValue = response.body().getMeasurementsValueInfo();
                        measurementValueAdapter.updateList(listMeasurementsValue);
                        setupInitialInfo();
                    }else if(response.code() == 401){
                        updateAuthToken();
                    }else{
                        showErrorMsg();
                    }
                }

                @Override
                public void onFailure(Call<MeasurementsValue> call, Throwable t) {
                    dialogLoad.dismiss();
                    showErrorMsg();
                }
            });

        }catch (Exception ex){
            // Reached only if building or enqueuing the call throws; no callback will follow.
            dialogLoad.dismiss();
            ex.printStackTrace();
        }
    }


    private void populateGraph(){

        // Clears the earlier series so that repeated reloads do not stack lines.
        mGrapViewValues.removeAllSeries();


        List<DataPoint[]> listPoints = new ArrayList<>();

        // One DataPoint array per value position, each sized to the record count. For example,
        // three records whose first result is "120;80" give two series of three points each.
        for (int s = 0; s<listMeasurementsValue.get(0).getResults().split(";").length; s++){
            listPoints.add(new DataPoint[listMeasurementsValue.size()]);
        }


        for (int s = 0; s<listMeasurementsValue.size(); s++){

            String[] tmp = listMeasurementsValue.get(s).getResults().split(";");

            for (int z = 0; z<tmp.length; z++){

                try{
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    // The server date uses dashes, so they become slashes to fit the pattern, and
                    // the hour is appended to set the x position within the day.
                    Date date = format.parse(listMeasurementsValue.get(s).getDate().replace("-","/")+" "+listMeasurementsValue.get(s).getHour());
                    // Value z of record s becomes point s of series z, so each series follows one
                    // value position across records in list order.
                    listPoints.get(z)[s] = new DataPoint(date, Double.parseDouble(tmp[z]));
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
        }

        for (int i = 0; i<listPoints.size(); i++){
            LineGraphSeries<DataPoint> series = new LineGraphSeries<>(listPoints.get(i));
            // The first series is red and the second is green; the third and any later ones are
            // blue.
            series.setColor( i == 0 ? Color.RED : i ==1 ? Color.GREEN : Color.BLUE);


            mGrapViewValues.addSeries(series);
        }


        // The x values are epoch milliseconds from the parsed dates, which this formatter renders
        // as yyyy/MM/dd labels.
        mGrapViewValues.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(this, new SimpleDateFormat("yyyy/MM/dd")));

        // 5 labels máximos (una fecha puede ocupar mucho ancho)
        mGrapViewValues.getGridLabelRenderer().setNumHorizontalLabels(Math.min(listMeasurementsValue.size(), 5));

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            // The date alone parses to midnight, so the viewport starts at the beginning of the
            // first record's day, before its first point.
            Date startDate = sdf.parse(listMeasurementsValue.get(0).getDate().replace("-","/"));
            mGrapViewValues.getViewport().setMinX(startDate.getTime());
            if (listMeasurementsValue.size() > 1){
                // The right edge is the x of the last record, taken from the first series. With a
                // single record, it is left to the graph's own bounds.
                mGrapViewValues.getViewport().setMaxX(listPoints.get(0)[listMeasurementsValue.size()-1].getX());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Makes the min and max x set above take effect.
        mGrapViewValues.getViewport().setXAxisBoundsManual(true);

        mGrapViewValues.getGridLabelRenderer().setHumanRounding(false); // para no redondear muchísimo
        mGrapViewValues.getGridLabelRenderer().setTextSize(18f);

        mGrapViewValues.getGridLabelRenderer().reloadStyles();

        mGrapViewValues.getViewport().setScrollable(true);
        mGrapViewValues.getViewport().setScrollableY(true);
        mGrapViewValues.getViewport().setScalable(true);
        mGrapViewValues.getViewport().setScalableY(true);
    }


    private void updateAuthToken(){

        try{
            // These defaults are used when the table has no rows; typeLogin falls back to the card
            // or NIF branch.
            String email="", password="", card="", auth_token="",typeLogin="2", nif="";
            int idUser =0;
            DBAdapter dbAdapter = new DBAdapter(this);
            dbAdapter.openDB();
            Cursor cursor = dbAdapter.selectFromUser();
            // The fixed column indexes follow the user table's layout. If there are several rows,
            // the last row's values win.
            while (cursor.moveToNext()) {
                idUser = cursor.getInt(1);
                email = cursor.getString(2);
                password = cursor.getString(3);
                auth_token = cursor.getString(9);
                card = cursor.getString(7);
                typeLogin = cursor.getString(13);
                nif = cursor.getString(15);
            }
            // The count is read before close, so no query is needed afterwards.
            boolean noUser = cursor.getCount() == 0;
            cursor.close();
            dbAdapter.closeDB();
            // With no stored user, the only button restarts MainActivity and finishes this task's
            // activities.
            if (noUser) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MeasurementsValues.this);
                builder.setTitle(R.string.warning);
                builder.setMessage(R.string.noLogin2)
                        .setCancelable(false)
                        .setPositiveButton(
                                R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        startActivity(new Intent(MeasurementsValues.this, MainActivity.class));
                                        finishAffinity();
                                    }
                                });
                AlertDialog alert11 = builder.create();
                alert11.show();
                return;
            }
            // This local idUser hides the field, and the login is attempted only for a positive id
            // from the table.
            if (idUser > 0) {

                ApiService Api = ApiClient.getService();
                Call<LoginEmail> call = null;
                // Type "1" logs in with email and password; type "2" uses the card when card login
                // is configured or Util.isShee is set, and the NIF otherwise.
                if(typeLogin.equals("1")){
                    call = Api.getUserLogin(new Authenticate(email, "", "", "", "", password, Util.TOKEN, "1"));
                }else if(typeLogin.equals("2")){
                    if(UtilConfigs.IS_LOGIN_CARD ==1 || Util.isShee ){
                        call = Api.getUserLoginCard(new Authenticate("", card, "", "",auth_token, "", Util.TOKEN, "1"));
                    }else{
                        call = Api.getUserLoginNif(new Authenticate("", "", nif, "",auth_token, "", Util.TOKEN, "1"));
                    }
                }



                call.enqueue(new Callback<LoginEmail>() {
                    @Override
                    public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                        // Only a 200 response counts: the new token replaces the global one that
                        // every later API call in this class sends, then the list is reloaded.
                        if (response.code() == 200) {

                            Util.AUTH_TOKEN = response.body().getToken();
                            loadMeasurementsValues();

                        } else {
                            AlertDialog.Builder dialogAlert = new AlertDialog.Builder(MeasurementsValues.this);
                            dialogAlert.setTitle(R.string.warning);

                            dialogAlert.setMessage(R.string.noLogin)
                                    .setCancelable(false)
                                    .setPositiveButton(
                                            R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                            AlertDialog alert11 = dialogAlert.create();
                            alert11.show();

                        }
                    }

                    @Override
                    public void onFailure(Call<LoginEmail> call, Throwable t) {
                        // A network failure only shows the no-server dialog; the token stays
                        // unchanged.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MeasurementsValues.this,R.style.AlertDialogTheme);
                        builder.setTitle(R.string.title_alert_noserver_title);
                        builder.setMessage(R.string.title_alert_noserver_body)
                                .setCancelable(false)
                                .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert1 = builder.create();
                        alert1.show();

                    }
                });
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onRecyclerClick(final int position) {
        // Deletion needs confirmation. The position is the adapter row, which matches the index in
        // listMeasurementsValue because the adapter is given that list.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setMessage(getResources().getString(R.string.txt_msg_remove_rps));
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(getResources().getString(R.string.title_alert_positive), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // The position is captured when the row is clicked, not when the dialog is
                // confirmed.
                deleteRegister(position);

            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.title_alert_negative), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
            }
        });

        alertDialog.create().show();
    }


    private void deleteRegister(final int position){
        try{
            // The record is read before the request, so its id is taken from the list as it stands
            // when deletion is confirmed.
            MeasurementsValueInfo measurementsValueInfo = listMeasurementsValue.get(position);

            ApiClient.getService().deleteMeasurment(Util.AUTH_TOKEN, measurementsValueInfo.getId()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()){
                        // The row is removed locally instead of refetching. setupInitialInfo then
                        // recomputes the last value and chart, or clears them when the list
                        // becomes empty.
                        listMeasurementsValue.remove(position);
                        measurementValueAdapter.updateList(listMeasurementsValue);
                        setupInitialInfo();

                    }else if(response.code() == 401){
                        updateAuthToken();
                    }else{
                        showErrorMsg();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    showErrorMsg();
                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void setupInitialInfo(){
        // With an empty list, the last-measure text and the chart are cleared.
        if (listMeasurementsValue.size() > 0){

            int getSizeList = listMeasurementsValue.size();
            // Takes the last element of the last record's result list, e.g. ["120", "80"] shows
            // "80".
            int getSizeListChild = listMeasurementsValue.get(getSizeList-1).getResult().size();

            CharSequence lastValue = (CharSequence) listMeasurementsValue.get(getSizeList-1).getResult().get(getSizeListChild-1);
            mLastMeasure.setText(lastValue);
            // populateGraph needs at least one record, which the size check above guarantees.
            populateGraph();
        }else{
            mLastMeasure.setText("");
            mGrapViewValues.removeAllSeries();
        }

    }


    private void loadIdUser(){
        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.openDB();
        Cursor cursor = dbAdapter.selectFromUser();

        while (cursor.moveToNext()) {
            // The last row wins when the table holds several; with no rows, idUser keeps its
            // earlier value.
            idUser = cursor.getInt(1);
        }
        cursor.close();
        dbAdapter.closeDB();
    }


    /**
     * A single non-cancelable server-error dialog, used for non-401 failures of every API call
     * here.
     */
    private void showErrorMsg(){
        AlertDialog.Builder dialogErrorMsg = new AlertDialog.Builder(MeasurementsValues.this);

        dialogErrorMsg.setTitle(R.string.noactivate_title);

        dialogErrorMsg.setMessage(R.string.erroServidor)
                .setCancelable(false)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = dialogErrorMsg.create();
        alert.show();
    }

    /**
     * Each call builds a new dialog and replaces the field, so the callbacks dismiss the latest
     * one.
     */
    private void showSpinner(){
        String msg = getResources().getString(R.string.loadData);
        dialogLoad = new ProgressDialog(this);
        dialogLoad.setMessage(msg);
        dialogLoad.setCancelable(false);
        dialogLoad.show();
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar's up arrow through onBackPressed, so it also returns the result to
        // the caller.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // newWeight and newHeight are 0 unless a submit of the matching type succeeded on this
        // screen.
        Intent intent = new Intent();

        intent.putExtra("newWeight", newWeight);
        intent.putExtra("newHeight", newHeight);
        // calcIMCCode is used as the result code; when it is 0 this equals RESULT_CANCELED,
        // because Activity.RESULT_CANCELED is 0.
        setResult(calcIMCCode, intent);
        finish();
    }
}
