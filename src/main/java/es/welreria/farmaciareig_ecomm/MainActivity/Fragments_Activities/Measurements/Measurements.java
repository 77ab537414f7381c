/*
 * Shows a user's measurement types with their latest height, weight and body mass index (BMI), and
 * records a new BMI each time height or weight changes. onCreate reads the local user row, builds
 * the list, shows the progress dialog and fetches the types. The fetch fills the adapter and the
 * summary. If the auth token is empty or the server answers 401, updateAuthToken logs in again
 * with the stored credentials and then repeats the fetch. Tapping a type opens MeasurementsValues;
 * when it returns a new height or weight, the BMI is recomputed, recoloured and sent to the
 * server.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Measurements;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Measurements.Info.MeasurementsTypeInfo;
import es.welreria.farmaciareig_ecomm.Api.pojo.Measurements.Info.MeasurementsValueInfo;
import es.welreria.farmaciareig_ecomm.Api.pojo.Measurements.MeasurementsType;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Interfaces.IOnRecyclerClick;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Measurements.MeasurementsAdapter.MeasurementsRecyclerAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Measurements extends AppCompatActivity implements IOnRecyclerClick {

    private AlertDialog dialog;
    private RecyclerView mRecyclerMeasurementList;
    private LinearLayout mLinearHeight, mLinearWeight;
    private TextView mToolbarTitle, mTxtHeightValue, mTxtWeightValue, mTxtImcMeasure, mTxtImcValue, mTxtImc, mTxtImcTitle, mTxtImcInfo;
    private ProgressDialog dialogLoad;
    private MeasurementsRecyclerAdapter measurementsAdapter;
    /**
     * Replaced by the server's list on each successful fetch and handed to the adapter, so a
     * tapped position indexes the same list the adapter shows.
     */
    private List<MeasurementsTypeInfo> listMeasurementsTypes = new ArrayList<>();
    /**
     * idUser is the id column of the last local user row, or 0 when the table is empty; groupMenu
     * is read from the launching intent with 0 as the default.
     */
    private int idUser = 0, groupMenu = 0;
    private ImageView mLeftHalfCircle, mRightHalfCircle, mImgImc;
    /**
     * Height is in centimetres and weight in kilograms, as the summary labels show. lastImc is 0
     * whenever either input is not positive, and setColorAndMsgImc treats that 0 as the no-BMI
     * case.
     */
    private double lastHeight, lastWeight, lastImc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_measurements);
        groupMenu = getIntent().getIntExtra("groupMenu", 0);
        // The user id must be known before any registration, since registerMeasure sends idUser
        // with each record.
        loadIdUser();
        /**
         * Creating The Toolbar and setting it as the Toolbar for the activity
         */
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        mToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        mToolbarTitle.setText(R.string.medicoes_text);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mLinearHeight = findViewById(R.id.linear_measurement_height);
        mLinearWeight = findViewById(R.id.linear_measurement_weight);
        mTxtWeightValue = findViewById(R.id.measurement_weight_value);
        mTxtHeightValue = findViewById(R.id.measurement_height_value);
        mTxtImc = findViewById(R.id.txt_measurement_imc);
        mTxtImcMeasure = findViewById(R.id.txt_measure_imc);
        mTxtImcValue = findViewById(R.id.txt_measurement_inputImc);
        mLeftHalfCircle = findViewById(R.id.img_halfCircule_left);
        mRightHalfCircle = findViewById(R.id.img_halfCircule_Right);
        mTxtImcTitle = findViewById(R.id.txt_imc_title);
        mTxtImcInfo = findViewById(R.id.txt_info_imc);
        mImgImc = findViewById(R.id.img_measuremnt_imc);

        // The adapter gets this activity as its click listener, so taps arrive in onRecyclerClick
        // with the row position.
        measurementsAdapter = new MeasurementsRecyclerAdapter(Measurements.this, listMeasurementsTypes, Measurements.this);
        mRecyclerMeasurementList = findViewById(R.id.recycler_list_measurements_type);
        mRecyclerMeasurementList.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerMeasurementList.setAdapter(measurementsAdapter);

        // The spinner must exist before the fetch starts, because every outcome of the fetch,
        // including the catch, dismisses or cancels dialogLoad.
        showSpinner();
        loadMeasurementsType();

    }

    private void loadMeasurementsType() {
        try {

            // With no token yet, the request is skipped; updateAuthToken logs in and calls this
            // method again once it has a token.
            if (TextUtils.isEmpty(Util.AUTH_TOKEN))
                updateAuthToken();
            else
                ApiClient.getService().getTypeMeasurements(Util.AUTH_TOKEN).enqueue(new Callback<MeasurementsType>() {
                    @Override
                    public void onResponse(Call<MeasurementsType> call, Response<MeasurementsType> response) {
                        if (response.isSuccessful()) {

                            dialogLoad.cancel();
                            // Both the field and the adapter are switched to the new list, which
                            // keeps click positions in step with the rows shown.
                            listMeasurementsTypes = response.body().getMeasurementsTypeInfo();
                            measurementsAdapter.updateList(listMeasurementsTypes);

                            // The last values arrive as strings and are parsed as doubles, so they
                            // print with a decimal part, for example 175 becomes "175.0 cm".
                            lastHeight = Double.parseDouble(response.body().getLastHeight());
                            lastWeight = Double.parseDouble(response.body().getLastWeight());

                            // BMI is weight divided by height in metres squared. For 70 kg and 175
                            // cm: 1.75 × 1.75 = 3.0625, 70 / 3.0625 ≈ 22.857, rounded to 22.86.
                            Double imc = lastWeight / ((lastHeight / 100) * (lastHeight / 100));
                            lastImc = (lastHeight > 0 && lastWeight > 0) ? convertTwoDecimalPlaces(imc) : 0;

                            mTxtHeightValue.setText(lastHeight + " cm");
                            mTxtWeightValue.setText(lastWeight + " kg");
                            mTxtImcValue.setText(lastImc + "");
                            setColorAndMsgImc();


                        } else {
                            // A 401 means the token was rejected. The spinner stays open while
                            // updateAuthToken logs in again and repeats this fetch.
                            if (response.code() == 401)
                                updateAuthToken();
                            else {
                                dialogLoad.dismiss();
                                showErrorMsg();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MeasurementsType> call, Throwable t) {
                        dialogLoad.dismiss();
                        showErrorMsg();
                    }
                });
        } catch (Exception e) {
            dialogLoad.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Sends one record built from the user, the type id and the given date, hour and result
     * strings. It shows its own spinner, and the spinner is dismissed on success or error. A 401
     * here goes to updateAuthToken, which on success reloads the types list and does not resend
     * this record.
     */
    private void registerMeasure(int idTypeMeasure, String dt, String hr, String res) {

        try {
            showSpinner();
            MeasurementsValueInfo measurementsValueRequest = new MeasurementsValueInfo();
            measurementsValueRequest.setUser_id(idUser);
            measurementsValueRequest.setMeasurementtype_id(idTypeMeasure);
            measurementsValueRequest.setDate(dt);
            measurementsValueRequest.setHour(hr);
            measurementsValueRequest.setResults(res);
            ApiClient.getService().registerMeasurment(Util.AUTH_TOKEN, measurementsValueRequest).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful())
                        dialogLoad.dismiss();
                    else {
                        if (response.code() == 401)
                            updateAuthToken();
                        else {
                            dialogLoad.dismiss();
                            showErrorMsg();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dialogLoad.dismiss();
                    showErrorMsg();
                }
            });
        } catch (Exception e) {
            dialogLoad.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Recomputes BMI from the current height and weight, refreshes its display and colour, then
     * registers it under the type whose name is "IMC", ignoring case.
     */
    private void calcAndRegisterIMC() {

        try {

            Double imc = lastWeight / ((lastHeight / 100) * (lastHeight / 100));
            lastImc = (lastWeight > 0 && lastHeight > 0) ? convertTwoDecimalPlaces(imc) : 0;
            mTxtImcValue.setText(lastImc + "");
            setColorAndMsgImc();
            // Stays 0 if no type in the list is named "IMC", and that 0 is then sent as the type
            // id.
            int idIMC = 0;

            for (int i = 0; i < listMeasurementsTypes.size(); i++) {
                if (listMeasurementsTypes.get(i).getName().toUpperCase().equals("IMC")) {
                    idIMC = listMeasurementsTypes.get(i).getId();
                    break;
                }
            }

            Calendar cal;
            SimpleDateFormat simpleDateFormat;
            // Date and hour come from one Calendar instant, so the two strings describe the same
            // moment. They use the patterns yyyy-MM-dd and HH:mm (24-hour).
            cal = Calendar.getInstance();
            String shortDate = "yyyy-MM-dd";
            simpleDateFormat = new SimpleDateFormat(shortDate);
            String date = simpleDateFormat.format(cal.getTime());

            String time = "HH:mm";
            simpleDateFormat = new SimpleDateFormat(time);
            String hr = simpleDateFormat.format(cal.getTime());

            // The result is sent as the text of the rounded double, e.g. "22.86".
            registerMeasure(idIMC, date, hr, lastImc + "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a colour and message for lastImc. The ranges are half-open: 18.5 is normal and 25 is
     * overweight. Values between 0 and 17 take the first band. Each if is tested separately, but
     * the ranges do not overlap, so at most one band applies. Example: 22.86 falls in 18.5 to 25
     * and gets green with imc_3.
     */
    private void setColorAndMsgImc() {

        //Se altura ou peso = 0 remover msg IMC e retangulo
        if (lastImc == 0)
            setColorImcAndMsg("#000000", "", "");

        // 17-18.49 baixo de peso(0 - modera)
        if (lastImc < 17 && lastImc > 0)
            setColorImcAndMsg("#CC1B15", getResources().getString(R.string.imc_1), getResources().getString(R.string.imc_1_body));
        // This band passes an empty string as the body, so the info line is cleared.
        if (lastImc < 18.5 && lastImc >= 17)
            setColorImcAndMsg("#BD9111", getResources().getString(R.string.imc_2), "");

        // 18.5-24.99 normal
        if (lastImc < 25 && lastImc >= 18.5)
            setColorImcAndMsg("#11BD10", getResources().getString(R.string.imc_3), getResources().getString(R.string.imc_3_body));

        // 25-29.99 sobrepeso (risco)
        if (lastImc < 30 && lastImc >= 25)
            setColorImcAndMsg("#BD9111", getResources().getString(R.string.imc_4), getResources().getString(R.string.imc_4_body));

        // 30-34.99 obesidade 1 (moderado)
        if (lastImc < 35 && lastImc >= 30)
            setColorImcAndMsg("#CC1B15", getResources().getString(R.string.imc_5), getResources().getString(R.string.imc_5_body));

        // 35-39.99 obesidade 2 (grave)
        if (lastImc < 40 && lastImc >= 35)
            setColorImcAndMsg("#7F1D18", getResources().getString(R.string.imc_6), getResources().getString(R.string.imc_6_body));

        // >= 40 obesidad0 3 (mórbida)
        if (lastImc >= 40)
            setColorImcAndMsg("#7F0600", getResources().getString(R.string.imc_7), getResources().getString(R.string.imc_7_body));
    }

    /**
     * Applies one colour to the BMI title, both half-circle images (as a colour filter), the
     * value, the unit label and the BMI label, so the whole gauge changes colour together.
     */
    private void setColorImcAndMsg(String hexTitleImc, String msgImc, String msgImcInfo) {

        mTxtImcTitle.setText(msgImc);
        mTxtImcInfo.setText(msgImcInfo);
        mTxtImcTitle.setTextColor(Color.parseColor(hexTitleImc));
        mLeftHalfCircle.setColorFilter(Color.parseColor(hexTitleImc));
        mRightHalfCircle.setColorFilter(Color.parseColor(hexTitleImc));
        mTxtImcValue.setTextColor(Color.parseColor(hexTitleImc));
        mTxtImcMeasure.setTextColor(Color.parseColor(hexTitleImc));
        mTxtImc.setTextColor(Color.parseColor(hexTitleImc));

    }

    /**
     * Logs in again with the credentials in the local user table. On a 200 answer it stores the
     * new token in Util.AUTH_TOKEN and calls loadMeasurementsType again. Any other answer shows a
     * login warning and does not retry.
     */
    private void updateAuthToken() {

        try {
            DBAdapter dbAdapter = new DBAdapter(this);
            dbAdapter.openDB();
            Cursor cursor = dbAdapter.selectFromUser();
            String email = null, password = null, loginApp = null, cardNumber = null, codeBar = null, docManual = null;
            int idUserDB = 0;

            // Only the last row read is kept; columns are read by fixed index, so they depend on
            // the column order returned by selectFromUser.
            while (cursor.moveToNext()) {
                idUserDB = cursor.getInt(1);
                email = cursor.getString(2);
                password = cursor.getString(3);
                codeBar = cursor.getString(9);
                cardNumber = cursor.getString(7);
                loginApp = cursor.getString(13);
                docManual = cursor.getString(15);
            }
            int rowCount = cursor.getCount();
            cursor.close();
            dbAdapter.closeDB();

            // With no stored user there is nothing to log in with. The OK button opens
            // MainActivity and finishAffinity closes this task's activities behind it.
            if (rowCount == 0 || idUserDB <= 0) {
                dialogLoad.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.warning);
                builder.setMessage(R.string.noLogin2).setCancelable(false).setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        startActivity(new Intent(Measurements.this, MainActivity.class));
                        finishAffinity();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else if (idUserDB > 0) {
                Call<LoginEmail> call = null;
                // Login mode "1" uses email and password; mode "2" uses the card number or the NIF
                // document, each with the bar code.
                if (loginApp.equals("1")) {
                    call = ApiClient.getService().getUserLogin(new Authenticate(email,
                            "",
                            "",
                            "",
                            "",
                            password,
                            Util.TOKEN,
                            "1"));
                }

                if (loginApp.equals("2")) {
                    // The card login is chosen when IS_LOGIN_CARD is 1 or Util.isShee is set;
                    // otherwise the NIF document login is used.
                    if (UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee) {
                        call = ApiClient.getService().getUserLoginCard(new Authenticate("",
                                cardNumber,
                                "",
                                "",
                                codeBar,
                                "",
                                Util.TOKEN,
                                "1"));
                    } else {
                        call = ApiClient.getService().getUserLoginNif(new Authenticate("",
                                "",
                                docManual,
                                "",
                                codeBar,
                                "",
                                Util.TOKEN,
                                "1"));
                    }
                }

                call.enqueue(new Callback<LoginEmail>() {
                    @Override
                    public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {

                        // Only status 200 is accepted as a successful login. Other codes,
                        // including other 2xx codes, show the login warning.
                        if (response.code() == 200) {
                            Util.AUTH_TOKEN = response.body().getToken();
                            loadMeasurementsType();
                        } else {
                            dialogLoad.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(Measurements.this);
                            builder.setTitle(R.string.warning);
                            builder.setMessage(R.string.noLogin)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginEmail> call, Throwable t) {
                        dialogLoad.dismiss();
                        showErrorMsg();
                    }
                });
            }
        } catch (Exception e) {
            dialogLoad.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Reads the id of the last local user row into idUser. With no rows, it shows a dialog whose
     * OK button finishes this activity; onCreate still continues while that dialog is open.
     */
    private void loadIdUser() {

        int idUserDB = 0;
        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.openDB();
        Cursor cursor = dbAdapter.selectFromUser();

        while (cursor.moveToNext()) {
            idUserDB = cursor.getInt(1);
        }

        int rowCount = cursor.getCount();
        cursor.close();
        dbAdapter.closeDB();
        if (rowCount == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.warning);
            builder.setMessage(R.string.noLogin2).setCancelable(false).setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int id) {
                    finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else
            this.idUser = idUserDB;

    }

    /**
     * Rounds half up to at most two decimals. DecimalFormat follows the device locale, so a comma
     * decimal separator is swapped for a point before parsing, e.g. 22.857 gives "22,86" and then
     * 22.86. The pattern has no grouping, so no thousands separators appear.
     */
    private double convertTwoDecimalPlaces(double n) {
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.HALF_UP);
        String s = df.format(n).replace(",", ".");
        return Double.parseDouble(s);
    }

    /**
     * Generic server-error dialog used by every failed request; it only closes itself.
     */
    private void showErrorMsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.noactivate_title);
        builder.setMessage(R.string.erroServidor)
                .setCancelable(false)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onRecyclerClick(int pos) {
        int code = 0;

        if (listMeasurementsTypes.get(pos).getName().toUpperCase().equals("ALTURA"))
            code = 1;
        else if (listMeasurementsTypes.get(pos).getName().toUpperCase().equals("PESO"))
            code = 2;

        Intent intent = new Intent(Measurements.this, MeasurementsValues.class);
        intent.putExtra("idMeasurementType", listMeasurementsTypes.get(pos).getId());
        intent.putExtra("nameValues", listMeasurementsTypes.get(pos).getNameValues());
        intent.putExtra("measure", listMeasurementsTypes.get(pos).getMeasurement());
        intent.putExtra("nameMeasurement", listMeasurementsTypes.get(pos).getName());
        intent.putExtra("calcIMCCode", code);
        // The same code is also sent as calcIMCCode, so the child knows whether it is editing
        // height or weight.
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1 and 2 are the height and weight screens started from onRecyclerClick.
        // Results for code 0 are ignored here.
        if (requestCode == 1 || requestCode == 2) {

            // Each screen returns only the value it edited. A missing or zero extra reads as 0.0
            // and keeps the previous value, so editing height alone keeps the last weight.
            double tempWeight = data.getDoubleExtra("newWeight", 0.0);
            double tempHeight = data.getDoubleExtra("newHeight", 0.0);

            lastHeight = tempHeight == 0 ? lastHeight : tempHeight;
            lastWeight = tempWeight == 0 ? lastWeight : tempWeight;

            mTxtHeightValue.setText(lastHeight + " cm");
            mTxtWeightValue.setText(lastWeight + " kg");

            // Both the BMI display and its registration run on every return from a height or
            // weight screen, even if the values did not change.
            calcAndRegisterIMC();
        }
    }

    /**
     * Each call creates a new ProgressDialog and stores it in dialogLoad, so callbacks dismiss
     * whichever dialog was opened most recently.
     */
    private void showSpinner() {
        String text = getResources().getString(R.string.loadData);
        dialogLoad = new ProgressDialog(this);
        dialogLoad.setMessage(text);
        dialogLoad.setCancelable(false);
        dialogLoad.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
