/*
 * Lets the user answer yes or no to a discount question for the order kept in the local SQLite
 * database, and writes that answer into the order's discounted column as "1" or "0". onCreate
 * reads the option and order_discounted extras, fills listPayments from the payments table, and
 * only then builds the views. With option 1, setUi also loads the current order and preselects an
 * answer from the order_discounted extra. The Next button re-reads the order row, writes it back
 * with the chosen answer, and then either opens Dispatch (option 0) or broadcasts a reload action
 * and closes (option 1). Leaving by back or by destroy broadcasts a return action that uses the
 * same prefix.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.PaymentsObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.DiscountsList.DiscountsAdapter;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.util.ArrayList;
import java.util.List;

public class Discounts extends AppCompatActivity {

    //view
    RecyclerView recyclerViewPayments;
    Toolbar toolbar;
    TextView toolbar_title;
    DiscountsAdapter adapter;
    Button button_yes;
    Button button_no;
    TextView textButton;
    LinearLayout buttonNext;
    ImageView img_mbway;
    ImageView img_multibanco;
    ImageView img_visa;

    //Lista de pagamentos
    List<PaymentsObject> listPayments = new ArrayList<>();

    /**
     * Controls what happens after saving. 0 moves on to Dispatch; 1 preloads the saved answer,
     * relabels the button, and broadcasts a reload before closing. Any other value saves the row
     * and leaves the screen open.
     */
    int option;

    //sqlite
    int id;
    /**
     * order_id and the String fields mirror the columns that selectAllOrder returns. They are
     * passed back unchanged to updateOrderByID, so saving changes only the discounted value and
     * the column-21 flag.
     */
    int order_id;
    String order_date = "";
    /**
     * Taken from the intent extra. setUi skips column 3, so with option 1 the preselected answer
     * follows the extra rather than the stored row.
     */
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
    String order_cost = "";
    /**
     * Read from column 21 but never written back, because updateOrderByID always receives the
     * constant 1 in that position.
     */
    int controller;

    /**
     * Stays -1 until a choice is made, then 0 for no and 1 for yes. The Next listener stores it as
     * the string "0" or "1".
     */
    int buttonController = -1;

    private String broadcastApp; //prefixo das accións de broadcast
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discounts);

        // Must be read here, before any path that broadcasts, onDestroy included.
        broadcastApp = getResources().getString(R.string.app_name_broadcast);


        Intent intent = getIntent();
        // getExtras() must not be null, so callers have to pass at least the option extra. If
        // order_discounted is missing it comes back as null, and setUi turns that into "0".
        option = intent.getExtras().getInt("option");
        order_discounted = intent.getExtras().getString("order_discounted");

        // Runs before loadUIElements so the adapter is built over a list that is already filled.
        // Nothing in this class notifies the adapter of later changes.
        loadPayments();

        loadUIElements();
    }

    /**
     * Looks up views and attaches handlers. buttonNextClick and setUi both use buttonNext
     * immediately, so they must come after it is looked up.
     */
    private void loadUIElements() {

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar_title = (TextView)toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.discounts_title));

        button_yes = (Button)findViewById(R.id.button_yes);
        button_no = (Button)findViewById(R.id.button_no);

        textButton = (TextView)findViewById(R.id.textButton);

        recyclerViewPayments = (RecyclerView) findViewById(R.id.recycler_view_payments);
        // Payment items scroll horizontally.
        recyclerViewPayments.setLayoutManager(new LinearLayoutManager(Discounts.this, LinearLayoutManager.HORIZONTAL, false));

        adapter = new DiscountsAdapter(Discounts.this,listPayments);
        recyclerViewPayments.setAdapter(adapter);

        // These listeners are attached before buttonNext is looked up. That works because they
        // read the field only when a button is clicked.
        selectionClick();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        buttonNext = (LinearLayout)findViewById(R.id.buttonNext);
        // Hidden until an answer exists, so a fresh screen offers no way to save without a choice.
        // setUi and both yes/no listeners make it visible again.
        buttonNext.setVisibility(View.GONE);

        buttonNextClick();

        setUi();
    }

    /**
     * Esto é para o caso de estar na opción ver. Iremos a sqlite e o que cargará son os datos
     * */
    private void setUi(){
        // Only option 1 preloads anything. With option 0 the screen starts with no selection and
        // buttonController at -1.
        if(option == 1){
            textButton.setText(getResources().getString(R.string.update));

            DBAdapter dbAdapter = new DBAdapter(this);
            dbAdapter.openDB();

            Cursor cursor = dbAdapter.selectAllOrder();
            // If several rows come back, the fields end up holding the last one. If none come
            // back, the fields keep their defaults.
            while (cursor.moveToNext()) {
                id = cursor.getInt(0);
                order_id = cursor.getInt(1);
                order_date = cursor.getString(2);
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

            // Example: a missing extra becomes "0", so the no button is preselected.
            if(TextUtils.isEmpty(order_discounted)){
                order_discounted = "0";
            }

            // parseDouble needs a numeric string. "0" or "0.00" select no; any other number, such
            // as "1" or "2.5", selects yes.
            if(Double.parseDouble(order_discounted) == 0){
                button_no.setBackgroundColor(getResources().getColor(R.color.correct));
                button_no.setTextColor(getResources().getColor(R.color.color_white));
                button_yes.setBackgroundColor(getResources().getColor(R.color.color_white));
                button_yes.setTextColor(getResources().getColor(R.color.color_black));
                buttonNext.setVisibility(View.VISIBLE);
                buttonController = 0;
            }
            else{
                button_yes.setBackgroundColor(getResources().getColor(R.color.correct));
                button_yes.setTextColor(getResources().getColor(R.color.color_white));
                button_no.setBackgroundColor(getResources().getColor(R.color.color_white));
                button_no.setTextColor(getResources().getColor(R.color.color_black));
                buttonNext.setVisibility(View.VISIBLE);
                buttonController = 1;
            }

        }

    }

    /**
     * Builds PaymentsObject entries from columns 1 to 5 of each payments row, skipping column 0.
     * Any exception is printed, and whatever was added before it stays in the list.
     */
    private void loadPayments(){

        DBAdapter dbAdapter = new DBAdapter(Discounts.this);

        try {
            dbAdapter.openDB();
            Cursor c = dbAdapter.selectPayments();

            while (c.moveToNext()) {

                PaymentsObject paymentsObject = new PaymentsObject();

                paymentsObject.setId(c.getInt(1));
                paymentsObject.setName(c.getString(2));
                paymentsObject.setDescription(c.getString(3));
                paymentsObject.setIsPayment(c.getInt(4));
                paymentsObject.setExtra(c.getString(5));

                listPayments.add(paymentsObject);
            }
            c.close();

        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            // Runs even when openDB or the query throws.
            dbAdapter.closeDB();
        }

    }

    private void selectionClick(){

        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Styles the chosen button as selected and the other as plain; setUi applies the
                // same styling when it preselects an answer.
                button_no.setBackgroundColor(getResources().getColor(R.color.correct));
                button_no.setTextColor(getResources().getColor(R.color.color_white));
                button_yes.setBackgroundColor(getResources().getColor(R.color.color_white));
                button_yes.setTextColor(getResources().getColor(R.color.color_black));
                buttonNext.setVisibility(View.VISIBLE);
                buttonController = 0;
            }
        });

        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_yes.setBackgroundColor(getResources().getColor(R.color.correct));
                button_yes.setTextColor(getResources().getColor(R.color.color_white));
                button_no.setBackgroundColor(getResources().getColor(R.color.color_white));
                button_no.setTextColor(getResources().getColor(R.color.color_black));
                buttonNext.setVisibility(View.VISIBLE);
                buttonController = 1;
            }
        });

    }

    private void buttonNextClick(){

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The -1 branch is reached only if Next is visible while no answer is chosen. In
                // that case a dialog is shown and nothing is written.
                if(buttonController != -1) {

                    DBAdapter dbAdapter = new DBAdapter(Discounts.this);

                    dbAdapter.openDB();

                    // Re-reads the row instead of trusting the fields, so the write keeps any
                    // values stored since setUi ran. The last row read supplies id, the key used
                    // for the update.
                    Cursor cursor = dbAdapter.selectAllOrder();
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

                    // Writes the whole row back, with "0" or "1" in the discounted position and
                    // the constant 1 in the column-21 position.
                    dbAdapter.updateOrderByID(id, order_id, order_date, "" + buttonController, order_cached,order_total_shipping, order_total_purchase, order_nif, state_id,
                            state_date, payment_id, payment_name, shipping_type_id, shipping_type_named, shipping_data_id, shipping_data_client_name,
                            shipping_data_street, shipping_data_door, shipping_data_postal_code, shipping_data_locality, shipping_data_mobile,
                            1, payment_phone, country,obs,description_payment, order_cost);

                    dbAdapter.closeDB();
                    // Moves on to Dispatch with option 0. finish() then leads to onDestroy and its
                    // return broadcast.
                    if (option == 0) {
                        Intent i = new Intent(Discounts.this, Dispatch.class);
                        i.putExtra("option", 0);
                        startActivity(i);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    } else if (option == 1) {
                        // The reload action is sent before finish(), so it goes out ahead of the
                        // reload.GeneralOrderReturn that onDestroy sends.
                        Intent i2 = new Intent(broadcastApp + "reload.GeneralOrder");
                        sendBroadcast(i2);
                        finish();
                    }
                }
                else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(Discounts.this);
                    builder.setTitle(getResources().getString(R.string.title_alert_noserver_title));
                    // The ok handler is empty, so the button only dismisses the dialog.
                    builder.setMessage(getResources().getString(R.string.select_option)).setCancelable(false).setNegativeButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create().show();
                }

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar up arrow through onBackPressed so that it also sends the return
        // broadcast.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onDestroy sends this same action, so a back press that closes the screen can notify
        // receivers twice.
        Intent i2 = new Intent(broadcastApp + "reload.GeneralOrderReturn");
        sendBroadcast(i2);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers every way the screen closes, including finish() after Next.
        Intent i2 = new Intent(broadcastApp + "reload.GeneralOrderReturn");
        sendBroadcast(i2);
    }
}
