/*
 * Lists the payment methods from the local SQLite payments table and saves the one the user picks
 * into the current order row. onCreate loads the order row into fields first, because loadPayments
 * filters the list by that row's shipping_type_id and, with option 1, preselects its saved
 * payment_id. The next image looks for a selected item and passes control to goNextWindow.
 * goNextWindow checks the mobile for method 2, writes the row with the chosen method, and then
 * opens GeneralOrder (option 0) or broadcasts a reload and closes (option 1). Back and destroy
 * each broadcast a return action.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.PaymentsObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentMethodsList.PaymentMethodsAdapter;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Esta clase é para a parte de lista de métodos de pago
 *
 */

public class PaymentMethods extends AppCompatActivity {

    PaymentMethodsAdapter adapter;
    RecyclerView mRecyclerViewPayments;
    /**
     * The adapter receives this same list object. The next listener reads isSelected from these
     * items to find the user's choice.
     */
    List<PaymentsObject> listPayments = new ArrayList<>();
    Toolbar mToolbar;
    TextView mTextViewToolbarTitle;
    /**
     * An empty placeholder until the option 1 preselection or the next click replaces it with a
     * list item.
     */
    PaymentsObject paymentsObjectSelected = new PaymentsObject();
    ImageView mImageViewNext;
    String broadcastApp = "";
    /**
     * 0 opens GeneralOrder after saving, and 1 broadcasts a reload and closes. Any other value
     * saves and leaves the screen open.
     */
    int option = 0;
    int add = 0;
    String order_date = "";
    String order_discounted = "";
    String order_cached = "";
    String order_total_shipping = "";
    String order_total_purchase = "";
    String order_nif = "";
    String state_id = "";
    String state_date = "";
    String payment_id = "";
    String payment_name = "";
    String shipping_type_id = "";
    String shipping_type_named = "";
    String shipping_data_id = "";
    String shipping_data_client_name = "";
    String shipping_data_street = "";
    String shipping_data_door = "";
    String shipping_data_postal_code = "";
    String shipping_data_locality = "";
    String shipping_data_mobile = "";
    String payment_phone = "";
    String country = "";
    String obs = "";
    String description_payment = "";
    /**
     * Replaced on save: "0" for methods whose isPayment is not 1, and the method's extra text
     * otherwise.
     */
    String order_cost = "0";
    /**
     * Key of the order row passed to updateOrderByID. goNextWindow reaches it as this.id because a
     * local variable named id shadows it.
     */
    int id;
    int order_id;
    /**
     * Read from column 21, but the update always writes 1 in that position.
     */
    int controller;
    int idNotIfHome = 7; //7 é o id que non se lle pode mostrar a pantalla se é á casa
    int idIfHome = 6; //6 é o id que non se lle pode mostrar a pantalla se non é a casa
    int force = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_methods_test);

        broadcastApp = getResources().getString(R.string.app_name_broadcast);

        Intent intent = getIntent();
        option = intent.getExtras().getInt("option");
        force = intent.getExtras().getInt("force");

        // Must run before loadPayments, which reads shipping_type_id and payment_id from these
        // fields.
        getDataSqlite();

        mToolbar = (Toolbar) findViewById(R.id.toolbar_payments);
        mToolbar.setTitle("");
        mTextViewToolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_payments_title);
        mTextViewToolbarTitle.setText(getResources().getString(R.string.payment_methods));

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mImageViewNext = (ImageView) findViewById(R.id.img_next_step);

        mRecyclerViewPayments = (RecyclerView) findViewById(R.id.recycler_view_payments);
        // The list is complete before the adapter is created, and no later change notifies the
        // adapter.
        loadPayments();
        adapter = new PaymentMethodsAdapter(PaymentMethods.this, listPayments);
        mRecyclerViewPayments.setLayoutManager(new LinearLayoutManager(PaymentMethods.this));
        mRecyclerViewPayments.setAdapter(adapter);

        mImageViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the first selected item in list order and ignores any further selected
                // items.
                boolean onePaymentSelected = false;
                for (PaymentsObject item : listPayments) {
                    if (item.isSelected()) {
                        onePaymentSelected = true;
                        paymentsObjectSelected = item;
                        break;
                    }
                }
                // Without a selection the order row is left untouched.
                if (!onePaymentSelected) {
                    Toast.makeText(PaymentMethods.this, getResources().getString(R.string.msg_missing_payment), Toast.LENGTH_SHORT).show();
                } else {
                    goNextWindow();
                }
            }
        });
    }

    /**
     * Aquí carga os datos de sqlite.
     */
    private void getDataSqlite() {

        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.openDB();

        Cursor cursor = dbAdapter.selectAllOrder();

        // With several rows the fields hold the last one. With no rows they keep their defaults,
        // so an empty shipping_type_id counts as not home and order_cost stays "0".
        while (cursor.moveToNext()) {
            id = cursor.getInt(0);
            order_id = cursor.getInt(1);
            order_date = cursor.getString(2);
            order_discounted = cursor.getString(3);
            order_cached = cursor.getString(4);
            order_total_shipping = cursor.getString(5);
            order_total_purchase = cursor.getString(6);
            order_nif = cursor.getString(7);
            state_id = cursor.getString(8);
            state_date = cursor.getString(9);
            payment_id = cursor.getString(10);
            payment_name = cursor.getString(11);
            shipping_type_id = cursor.getString(12);
            shipping_type_named = cursor.getString(13);
            shipping_data_id = cursor.getString(14);
            shipping_data_client_name = cursor.getString(15);
            shipping_data_street = cursor.getString(16);
            shipping_data_door = cursor.getString(17);
            shipping_data_postal_code = cursor.getString(18);
            shipping_data_locality = cursor.getString(19);
            shipping_data_mobile = cursor.getString(20);
            controller = cursor.getInt(21);
            payment_phone = cursor.getString(22);
            country = cursor.getString(23);
            obs = cursor.getString(24);
            description_payment = cursor.getString(25);
            order_cost = cursor.getString(26);
        }

        cursor.close();
        dbAdapter.closeDB();
    }


    /**
     * Carga os métodos de pago: se é casa non mostra o 7, e se non é casa non mostra o 6
     * */
    private void loadPayments() {

        DBAdapter dbAdapter = new DBAdapter(PaymentMethods.this);
        Cursor c = null;

        try {
            dbAdapter.openDB();
            c = dbAdapter.selectPayments();

            while (c.moveToNext()) {
                PaymentsObject paymentsObject = new PaymentsObject();

                paymentsObject.setId(c.getInt(1));
                paymentsObject.setName(c.getString(2));
                paymentsObject.setDescription(c.getString(3));
                paymentsObject.setIsPayment(c.getInt(4));
                paymentsObject.setExtra(c.getString(5));
                // A null shipping_type_id is treated as not home.
                if("-1".equals(shipping_type_id)){ //é casa
                    // Example: with shipping_type_id "-1", ids [6,7,8] become [6,8]; with any
                    // other value they become [7,8].
                    if(idNotIfHome != paymentsObject.getId()) { //non poñer 7 porque é casa
                        listPayments.add(paymentsObject);
                    }
                }
                else{
                    if(idIfHome != paymentsObject.getId()) { //non poñer 6 , non é casa
                        listPayments.add(paymentsObject);
                    }
                }

            }
            // Example: ids [3,5,8,2] become [3,8,5,2]. If id 8 is the only item, it stays where
            // it is.
            for(int i=0; i<listPayments.size(); i++) {//o id 8 pásase á segunda posición da lista
                // Example: [8,3] becomes [3,8]. At the next step id 8 sits at index 1 and only
                // swaps with itself.
                if(listPayments.size() > 1 && listPayments.get(i).getId() == 8){
                    PaymentsObject lP = listPayments.get(1);
                    listPayments.set(1,listPayments.get(i));
                    listPayments.set(i,lP);
                }
            }
            if (option == 1) { //se xa hai orde, marco o método de pago gardado no sqlite
                if (listPayments.size() > 0) {
                    for (int i = 0; i < listPayments.size(); i++) {
                        // parseInt needs a numeric payment_id. An empty or null value throws into
                        // the catch below, which keeps the filtered list with nothing preselected.
                        // If no id matches, paymentsObjectSelected stays the placeholder.
                        if (listPayments.get(i).getId() == Integer.parseInt(payment_id)) {
                            listPayments.get(i).setSelected(true);
                            paymentsObjectSelected = listPayments.get(i);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // c is still null if openDB or selectPayments threw.
            if (c != null) {
                c.close();
            }
            dbAdapter.closeDB();
        }

    }

    /**
     * Garda o método de pago seleccionado na orde e continúa
     */
    private void goNextWindow() {

        DBAdapter dbAdapter = new DBAdapter(PaymentMethods.this);

        try {

            dbAdapter.openDB();

            // This local id is the payment method id. The order row key is read through this.id
            // below.
            int id = paymentsObjectSelected.getId();

            // Example: a mobile of 8 characters is rejected for method 2, while 9 or more pass. On
            // rejection nothing is written and the screen stays open.
            if (id == 2 && (TextUtils.isEmpty(paymentsObjectSelected.getMobilePayment()) || paymentsObjectSelected.getMobilePayment().length() < 9)) { //o método 2 precisa dun móbil válido
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentMethods.this);
                builder.setTitle(getResources().getString(R.string.title_alert_noserver_title));
                builder.setMessage(getResources().getString(R.string.notValidMobile)).setCancelable(false).setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            } else {
                // Both branches store the method id as a string, its name, its mobile as
                // payment_phone and its description. They differ only in the order_cost value
                // written in the last position.
                if (paymentsObjectSelected.getIsPayment() != 1) {
                    dbAdapter.updateOrderByID(this.id, order_id, order_date, order_discounted, order_cached,
                            order_total_shipping, order_total_purchase, order_nif, state_id, state_date, "" + paymentsObjectSelected.getId(), paymentsObjectSelected.getName(),
                            shipping_type_id, shipping_type_named, shipping_data_id, shipping_data_client_name, shipping_data_street, shipping_data_door, shipping_data_postal_code,
                            shipping_data_locality, shipping_data_mobile, 1, paymentsObjectSelected.getMobilePayment(), country, obs, paymentsObjectSelected.getDescription(), "0");
                } else {
                    dbAdapter.updateOrderByID(this.id, order_id, order_date, order_discounted, order_cached,
                            order_total_shipping, order_total_purchase, order_nif, state_id, state_date, "" + paymentsObjectSelected.getId(), paymentsObjectSelected.getName(),
                            shipping_type_id, shipping_type_named, shipping_data_id, shipping_data_client_name, shipping_data_street, shipping_data_door, shipping_data_postal_code,
                            shipping_data_locality, shipping_data_mobile, 1, paymentsObjectSelected.getMobilePayment(), country, obs, paymentsObjectSelected.getDescription(), paymentsObjectSelected.getExtra());
                }

                add = 1;
                // finish() leads to onDestroy, which sends the return broadcast after GeneralOrder
                // has been started.
                if (option == 0) { //crea
                    startActivity(new Intent(PaymentMethods.this, GeneralOrder.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                } else if (option == 1) { //fai update
                    // Sent before finish(), so it goes out ahead of the return action that
                    // onDestroy sends.
                    Intent i2 = new Intent(broadcastApp + "reload.GeneralOrder");
                    sendBroadcast(i2);
                    finish();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the catch, so the database is closed even when the update or the dialog code
        // throws.
        dbAdapter.closeDB();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returns the AppCompatActivity result after onBackPressed has already run and broadcast.
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onDestroy sends the same action, so one back press that closes the screen can notify
        // receivers twice.
        Intent i2 = new Intent(broadcastApp + "reload.GeneralOrderReturn");
        sendBroadcast(i2);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also fires after finish() on both Next paths, following any reload broadcast.
        Intent i2 = new Intent(broadcastApp + "reload.GeneralOrderReturn");
        sendBroadcast(i2);
    }
}
