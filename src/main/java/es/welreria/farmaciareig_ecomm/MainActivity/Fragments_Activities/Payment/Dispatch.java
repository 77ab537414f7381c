/*
 * Collects the delivery choice for the order being checked out, either shipping to an address or
 * pickup at a store, and writes it into the order row kept in the local SQLite database. onCreate
 * wires the screen in a fixed order: it looks up the views, reads the cart products and location
 * data, attaches the radio listeners, builds the country and store lists, wires the Next button,
 * and finally prefills the form. The form is prefilled from the saved order when option is 1,
 * otherwise from the user's shipping record. The radio buttons set radioButtonController and the
 * spinners set countryPosition and storePosition. buttonNextClickAction reads all three to
 * validate the form, checks the postal code against format rules, blocked ranges and the
 * locations' zip lists, then updates the order. After a successful save it either opens
 * PaymentMethods or broadcasts a reload and finishes.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.EnterpriseObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ShoppingCarHeaderObj;
import es.welreria.farmaciareig_ecomm.CustomSpinner.CustomSpinnerAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.ListView.RemoveProductListAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.Object.DetailedShoppingListObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;

import java.util.ArrayList;
import java.util.List;

public class Dispatch extends AppCompatActivity {

    /**
     * allCountryNames is filled by setCountries and allStoreName by setStores. allStoreName stays
     * null when the shipping-options table is empty, and in that case the pickup option is hidden.
     */
    String[] allCountryNames, allStoreName;
    /**
     * Parallel to allStoreName: the same index holds that store's id, and a pickup save writes
     * allStore_id[storePosition] as the order's shipping type id.
     */
    int[] allStore_id;
    /**
     * Payment ids compared with the order's stored payment_id on save. Address delivery clears the
     * payment when it equals idNotIfHome, and pickup clears it when it equals idIfHome. A cleared
     * payment makes the save route back to PaymentMethods with force set.
     */
    int idNotIfHome = 7, idIfHome = 6;
    LinearLayout ll_option_country, ll_option11, ll_option1, ll_option2, ll_option_required, door_cod_0, buttonNext, ll_locality_phone_name, ll_locality_phone;
    RadioButton radioButton1, radioButton2;
    Spinner spinnerCountry,spinnerStore;
    TextView street_name_0,toolbar_title;
    /**
     * Kept as a field so the removal dialog's button listeners, which are created before the
     * dialog itself, can dismiss it.
     */
    AlertDialog dialog;
    Toolbar toolbar;
    EditText name_0,street_doornumber_0,nif_0,postal_code_0,country0,locality_0, mobile_0;
    /**
     * Filled in getProductsSQLite from selectFromLocation. Only the zips of each entry are read
     * later, to decide whether the typed postal code is one of the listed codes.
     */
    private ArrayList<EnterpriseObject> listLocation = new ArrayList<EnterpriseObject>(); // lista de localizaciones con sus zips
    /**
     * Cart lines read in getProductsSQLite. The removal dialog deletes entries whose borderingZip
     * is 1 from both this list and the database.
     */
    private ArrayList<DetailedShoppingListObject> theObject = new ArrayList<DetailedShoppingListObject>();
    /**
     * storeCounter is the write index while filling the store arrays. storePosition and
     * countryPosition follow the spinners and start at 0, so with a single country and no spinner,
     * index 0 is used. radioButtonController is -1 while no mode is chosen, 0 for address delivery
     * and 1 for store pickup.
     */
    int storeCounter = 0,storePosition = 0,countryPosition,radioButtonController = -1;
    /**
     * Copy of the order row's columns, overwritten each time the order is read. The values are
     * passed back to updateOrderByID unchanged, except for the fields this screen edits.
     */
    String broadcastApp, order_date = "",order_discounted = "",order_cached = "",order_total_shipping = "",order_total_purchase = "",order_nif = "",
            state_id = "",state_date = "",payment_id = "",payment_name = "",shipping_type_id = "",shipping_type_named = "",shipping_data_id = "",
            shipping_data_client_name = "",shipping_data_street = "",shipping_data_door = "",shipping_data_postal_code = "",shipping_data_locality = "",
            shipping_data_mobile = "",payment_phone = "",country = "",obs = "",description_payment = "", order_cost = "";
    /**
     * id and order_id identify the row to update. controller is read from the row, but both save
     * paths write 1 for it.
     */
    int order_id, id,controller;
    /**
     * option comes from the launching intent: 1 prefills from the saved order and ends with a
     * broadcast, and 0 continues to PaymentMethods. add becomes 1 once the order has been updated
     * and gates the navigation at the end of buttonNextClickAction; no code here sets it back to
     * 0.
     */
    int option, add = 0;
    /**
     * Single-header list fed to RemoveProductListAdapter in the removal dialog. It is cleared each
     * time the dialog is built.
     */
    private List<ShoppingCarHeaderObj> listShoppingCardHeader = new ArrayList<>();
    private RemoveProductListAdapter adapter;

    /**
     * The call order matters. setSQLite reads allCountryNames and allStore_id, so setCountries and
     * setStores must run before it. setStores may invoke radioButton1's click listener, which
     * exists only after setRadioButtons and which reads allCountryNames from setCountries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch);
        // Prefix for the reload broadcasts sent after a save and on back or destroy.
        broadcastApp = getResources().getString(R.string.app_name_broadcast);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras. getInt returns 0 when "option" is absent, which
        // takes the non-editing path.
        option = extras.getInt("option");

        loadUIElements();
        getProductsSQLite();
        setRadioButtons();
        setCountries();
        setStores();
        buttonNextClick();
        setSQLite();
    }

    /**
     * Rebuilds theObject from every shopping-car row, then appends every location row to
     * listLocation. Columns are read by position, so the indices must follow the layout returned
     * by the DBAdapter queries.
     */
    private void getProductsSQLite(){
        theObject.clear();
        DBAdapter db = new DBAdapter(this);
        Cursor data = null;
        try {
            db.openDB();

            data = db.selectAllFromShoppingCar();

            while (data.moveToNext()) {
                DetailedShoppingListObject objects = new DetailedShoppingListObject();

                int product_id = data.getInt(1);
                String pvp = data.getString(2);
                String pvp_dto = data.getString(3);
                String product_description = data.getString(4);
                String product_images_link = data.getString(5);
                String product_reference = data.getString(6);
                // Stock is not read from the row, so every cart line gets -1.
                int product_stock = -1;
                int product_quantity = data.getInt(7);
                String product_name = data.getString(8);
                String descuento_maximo = data.getString(9);
                String recipe_data;
                String promo_title = data.getString(10);
                String promo_id = data.getString(11);
                String brandName = data.getString(12);
                String familyName = data.getString(13);
                String subfamilyName = data.getString(14);
                String total_pvp;
                String total_pvp_discount;
                String promotionName;
                int iva;
                int borderingZip;

                recipe_data = data.getString(15);
                total_pvp = data.getString(16);
                total_pvp_discount = data.getString(17);
                promotionName = data.getString(18);
                iva = data.getInt(19);
                borderingZip = data.getInt(20);

                objects.setProduct_id(product_id);
                // parseDouble throws on null or non-numeric text. The catch below then logs the
                // error and stops reading, and the rows already added are kept.
                objects.setPvp(Double.parseDouble(pvp));
                objects.setPvp_dto(Double.parseDouble(pvp_dto));
                objects.setProduct_description(product_description);
                objects.setProduct_images_link(product_images_link);
                objects.setProduct_reference(product_reference);
                objects.setProduct_stock(product_stock);
                objects.setProduct_quantity(product_quantity);
                objects.setProduct_name(product_name);
                objects.setDiscount_max(Double.parseDouble(descuento_maximo));
                objects.setPromo_title(promo_title);
                objects.setPromo_id(promo_id);
                objects.setBrandName(brandName);
                objects.setFamilyName(familyName);
                objects.setSubfamilyName(subfamilyName);
                objects.setRecipe_data(recipe_data);
                objects.setPromotionName(promotionName);
                objects.setIva(iva);
                objects.setBorderingZip(borderingZip);

                // Line totals without recipe data use the stored totals, with empty text counting
                // as 0. With recipe data, both totals become pvp times quantity: pvp "2.50" and
                // quantity 3 give 7.5 for both, so no discount is reflected.
                if (TextUtils.isEmpty(recipe_data)) {
                    total_pvp = TextUtils.isEmpty(total_pvp) ? "0" : total_pvp;
                    objects.setTotal_pvp(Double.parseDouble(total_pvp));
                    total_pvp_discount = TextUtils.isEmpty(total_pvp_discount) ? "0" : total_pvp_discount;
                    objects.setTotal_pvp_discount(Double.parseDouble(total_pvp_discount));
                } else {
                    objects.setTotal_pvp_discount(Double.parseDouble(pvp) * product_quantity);
                    objects.setTotal_pvp(Double.parseDouble(pvp) * product_quantity);
                }
                theObject.add(objects);
            }
        } catch (Exception e) {
            // Any failure while reading, including a parse error, is only logged, and the screen
            // carries on with the rows read so far.
            Log.d("Error db: ", "" + e);
        } finally {
            // The finally block closes the cursor and the database whether or not reading failed.
            if (data != null) {
                data.close();
            }
            db.closeDB();
        }

        // Location rows are read with a fresh adapter outside the try block, so an error here is
        // not caught by the handler above.
        db = new DBAdapter(this);
        db.openDB();
        Cursor dataLocation = db.selectFromLocation();
        while (dataLocation.moveToNext()) {
            EnterpriseObject location = new EnterpriseObject();
            location.setZips(dataLocation.getString(25));
            // An empty country column is stored as the text "No country".
            String countries = TextUtils.isEmpty(dataLocation.getString(26))? "No country": dataLocation.getString(26);
            location.setCountry(countries);
            location.setDelivery_cust_continente(dataLocation.getDouble(27));
            location.setDelivery_cust_islands(dataLocation.getDouble(28));
            location.setDeliverie_cust_internacional(dataLocation.getDouble(29));
            location.setDelibery_free(dataLocation.getDouble(30));
            location.setDelibery_cust_conties(dataLocation.getDouble(31));
            location.setPostalCode(dataLocation.getString(34));
            location.setNearCost(dataLocation.getDouble(35));
            listLocation.add(location);
        }
        dataLocation.close();
        db.closeDB();
    }

    /**
     * Looks up the views and hides the option panels, the required-fields panel and the Next
     * button. They become visible only when a radio button is chosen or a saved order is restored.
     */
    private void loadUIElements() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.dispatch2));
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled by onSupportNavigateUp, which behaves like back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ll_option1 = findViewById(R.id.ll_option1);
        ll_option1.setVisibility(View.GONE);
        ll_option2 = findViewById(R.id.ll_option2);
        ll_option2.setVisibility(View.GONE);
        ll_option_required = findViewById(R.id.ll_option_required);
        ll_option_required.setVisibility(View.GONE);
        door_cod_0 = findViewById(R.id.door_cod_0);

        buttonNext = findViewById(R.id.buttonNext);
        buttonNext.setVisibility(View.GONE);

        radioButton1 = findViewById(R.id.radioButton1);
        radioButton2 = findViewById(R.id.radioButton2);
        spinnerStore = findViewById(R.id.spinnerStore);
        spinnerCountry = findViewById(R.id.spinnerCountryDispatch);
        country0 = findViewById(R.id.country_0);
        // TYPE_NULL keeps the keyboard from opening on country0. That field only displays the
        // single country name when there is no country spinner.
        country0.setInputType(InputType.TYPE_NULL);
        street_name_0 = findViewById(R.id.street_name_0);
        name_0 = findViewById(R.id.name_0);
        street_doornumber_0 = findViewById(R.id.street_doornumber_0);
        nif_0 = findViewById(R.id.nif_0);
        postal_code_0 = findViewById(R.id.postal_code_0);
        mobile_0 = findViewById(R.id.mobile_0);
        locality_0 = findViewById(R.id.locality_0);
        ll_locality_phone_name = findViewById(R.id.ll_locality_phone_name);
        ll_locality_phone = findViewById(R.id.ll_locality_phone);
    }
    /**
     * Prefills the form. With option 1, the saved order decides which delivery mode is shown and
     * which fields are filled. Otherwise name, locality, mobile and NIF come from the
     * user-shipping record, and no mode is preselected, so radioButtonController stays -1.
     */
    private void setSQLite() {
        if(option == 1){
            DBAdapter db = new DBAdapter(this);
            db.openDB();

            Cursor data = db.selectAllOrder();
            // With several rows, later rows overwrite earlier ones, so the fields end up holding
            // the last row. With no rows they keep their empty initial values.
            while (data.moveToNext()) {
                id = data.getInt(0);
                order_id = data.getInt(1);
                order_date = data.getString(2);
                order_discounted = data.getString(3);
                order_cached = data.getString(4);
                order_total_shipping = data.getString(5);
                order_total_purchase = data.getString(6);
                order_nif = data.getString(7);
                state_id = data.getString(8);
                state_date = data.getString(9);
                payment_id = data.getString(10);
                payment_name = data.getString(11);
                shipping_type_id = data.getString(12);
                shipping_type_named = data.getString(13);
                shipping_data_id = data.getString(14);
                shipping_data_client_name = data.getString(15);
                shipping_data_street = data.getString(16);
                shipping_data_door = data.getString(17);
                shipping_data_postal_code = data.getString(18);
                shipping_data_locality = data.getString(19);
                shipping_data_mobile = data.getString(20);
                controller = data.getInt(21);
                payment_phone = data.getString(22);
                country = data.getString(23);
                obs = data.getString(24);
                description_payment = data.getString(25);
                order_cost= data.getString(26);
            }
            data.close();
            db.closeDB();

            // buttonNextClickAction writes "-1" as the shipping type id for address delivery, so
            // that value restores address mode. Any other value is treated as a store id.
            if (shipping_type_id.equals("-1")) {
                radioButton1.setChecked(true);
                radioButton2.setChecked(false);

                int counterCountry = 0;

                // Looks for the saved country in the list. With no match the index stays 0, and
                // with duplicate names the last match is used.
                for (int i = 0; i < allCountryNames.length; i++) {
                    if(allCountryNames[i].equals(country)){
                        counterCountry = i;
                    }
                }
                // Same rule as radioButton1's listener: the spinner is shown only when there is
                // more than one country, otherwise the read-only text shows the name.
                if(allCountryNames.length > 1){
                    spinnerCountry.setVisibility(View.VISIBLE);
                    country0.setVisibility(View.GONE);
                    spinnerCountry.setSelection(counterCountry);
                }
                else
                {
                    spinnerCountry.setVisibility(View.GONE);
                    country0.setVisibility(View.VISIBLE);
                    country0.setText(allCountryNames[counterCountry]);
                }
                ll_option1.setVisibility(View.VISIBLE);
                street_name_0.setVisibility(View.VISIBLE);
                street_doornumber_0.setVisibility(View.VISIBLE);
                ll_locality_phone_name.setVisibility(View.VISIBLE);
                ll_locality_phone.setVisibility(View.VISIBLE);
                postal_code_0.setVisibility(View.VISIBLE);
                door_cod_0.setVisibility(View.VISIBLE);
                ll_option2.setVisibility(View.GONE);
                buttonNext.setVisibility(View.VISIBLE);
                ll_option_required.setVisibility(View.VISIBLE);

                // Set directly because setChecked does not run the radio buttons' click listeners,
                // which normally set this value.
                radioButtonController = 0;

                // The combined street and door field maps to the street column. Saves write an
                // empty door value, so only the street column is restored here.
                street_doornumber_0.setText(shipping_data_street);
                nif_0.setText(order_nif);

                name_0.setText(shipping_data_client_name);
                postal_code_0.setText(shipping_data_postal_code);
                locality_0.setText(shipping_data_locality);
                mobile_0.setText(shipping_data_mobile);

            } else {
                int counter = 0;

                // shipping_type_id must parse as an integer here. The matching store index becomes
                // the spinner selection, or 0 if no id matches.
                for (int i = 0; i < allStore_id.length; i++) {
                    if(allStore_id[i] == Integer.parseInt(shipping_type_id)){
                        counter = i;
                    }
                }
                spinnerStore.setSelection(counter);

                radioButton1.setChecked(false);
                radioButton2.setChecked(true);
                ll_option1.setVisibility(View.VISIBLE);
                street_name_0.setVisibility(View.GONE);
                street_doornumber_0.setVisibility(View.GONE);
                ll_locality_phone_name.setVisibility(View.GONE);
                ll_locality_phone.setVisibility(View.GONE);
                locality_0.setVisibility(View.GONE);
                postal_code_0.setVisibility(View.GONE);
                door_cod_0.setVisibility(View.GONE);
                ll_option2.setVisibility(View.VISIBLE);
                buttonNext.setVisibility(View.VISIBLE);
                ll_option_required.setVisibility(View.VISIBLE);

                // Records pickup mode so the next save uses the store spinner's selection.
                radioButtonController = 1;

                nif_0.setText(order_nif);
                name_0.setText(shipping_data_client_name);
            }
        }
        else {
            // Non-editing path: fills name, locality, mobile and NIF from the user-shipping table
            // by column position. The street and postal code are left blank, and with no rows all
            // four fields are set to empty text.
            DBAdapter adapterSH = new DBAdapter(this);
            adapterSH.openDB();
            Cursor dataSH = adapterSH.selectFromUserShipping();
            String name = "", locality = "", mobile = "", nif = "";
            while (dataSH.moveToNext()) {
                name = dataSH.getString(10);
                locality = dataSH.getString(8);
                mobile = dataSH.getString(9);
                nif = dataSH.getString(15);
            }
            name_0.setText(name);
            locality_0.setText(locality);
            mobile_0.setText(mobile);
            nif_0.setText(nif);
            dataSH.close();
            adapterSH.closeDB();
        }
    }

    /**
     * Builds the parallel store arrays from the shipping-options table, upper-casing each name,
     * and gives the names to the store spinner.
     */
    private void setStores() {
        DBAdapter countriesDB = new DBAdapter(Dispatch.this);
        countriesDB.openDB();
        Cursor data = countriesDB.selectAllFromShippingOptions();

        // With zero rows both arrays stay null, and the spinner gets no adapter or listener.
        if(data.getCount() > 0) {
            allStoreName = new String[data.getCount()];
            allStore_id = new int[data.getCount()];

            while (data.moveToNext()) {
                String name = data.getString(1);
                int id = data.getInt(0);
                // storeCounter starts at 0 and is advanced only here, so the arrays are filled in
                // cursor order. This relies on setStores running once per activity.
                allStoreName[storeCounter] = name.toUpperCase();
                allStore_id[storeCounter] = id;
                storeCounter = storeCounter + 1;
            }

            if (allStoreName != null) {
                CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, allStoreName);
                spinnerStore.setAdapter(adapter);
            }

            spinnerStore.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // storePosition indexes both allStoreName and allStore_id when a pickup order
                    // is saved.
                    storePosition = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        data.close();
        countriesDB.closeDB();

        // Without stores only address delivery is possible. The pickup button is hidden, and
        // callOnClick runs radioButton1's listener directly, which shows the address form and sets
        // radioButtonController to 0.
        if(allStoreName == null) {
            radioButton2.setVisibility(View.GONE);
            radioButton1.callOnClick();
        }
    }

    /**
     * Builds allCountryNames from the shipping-costs location rows. Each row replaces the whole
     * array, so the last row wins. The array must be non-null after the loop, which takes at least
     * one row.
     */
    private void setCountries() {
        DBAdapter countriesDB = new DBAdapter(Dispatch.this);
        countriesDB.openDB();
        Cursor countries = countriesDB.selectShippingCostsFromLocation();
        while (countries.moveToNext()) {
            String countriesStringB = countries.getString(26);
            if(TextUtils.isEmpty(countriesStringB)) {
                allCountryNames = new String[1];
                // With an empty list column, the array holds only column 32's value.
                allCountryNames[0] = countries.getString(32);
            } else {
                // Column 32 comes first, then the comma-separated list: "Portugal" and
                // "España,França" give {"Portugal", "España", "França"}. split with limit 0 drops
                // trailing empty entries, so a list ending in a comma adds none.
                String countriesString = countries.getString(32) + "," + countriesStringB;
                allCountryNames = countriesString.split(",",0);
            }
        }

        countries.close();
            countriesDB.closeDB();

        // The country spinner gets an adapter and listener only with two or more names. With one
        // name, countryPosition stays 0 and that name is used for every check and save.
        if(allCountryNames.length > 1){
            CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, allCountryNames);
            spinnerCountry.setAdapter(adapter);

            spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // countryPosition selects the country used for postal-code checks and written
                    // into the order.
                    countryPosition = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }


    /**
     * Each listener switches the form layout and records the delivery mode. setSQLite applies the
     * same layouts when restoring a saved order.
     */
    private void setRadioButtons() {
        radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_option1.setVisibility(View.VISIBLE);
                street_name_0.setVisibility(View.VISIBLE);
                street_doornumber_0.setVisibility(View.VISIBLE);
                // Spinner for several names; otherwise the read-only text shows the first name.
                if(allCountryNames.length > 1){
                    spinnerCountry.setVisibility(View.VISIBLE);
                    country0.setVisibility(View.GONE);
                }
                else
                {
                    spinnerCountry.setVisibility(View.GONE);
                    country0.setText(allCountryNames[0]);
                    country0.setVisibility(View.VISIBLE);
                }
                ll_locality_phone_name.setVisibility(View.VISIBLE);
                ll_locality_phone.setVisibility(View.VISIBLE);
                locality_0.setVisibility(View.VISIBLE);
                postal_code_0.setVisibility(View.VISIBLE);
                door_cod_0.setVisibility(View.VISIBLE);
                ll_option2.setVisibility(View.GONE);
                buttonNext.setVisibility(View.VISIBLE);
                ll_option_required.setVisibility(View.VISIBLE);

                // 0 tells buttonNextClickAction to validate and save the address fields.
                radioButtonController = 0;
            }
        });

        radioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_option1.setVisibility(View.VISIBLE);
                street_name_0.setVisibility(View.GONE);
                street_doornumber_0.setVisibility(View.GONE);
                ll_locality_phone_name.setVisibility(View.GONE);
                ll_locality_phone.setVisibility(View.GONE);
                locality_0.setVisibility(View.GONE);
                // Pickup needs no country choice, so both country widgets are hidden.
                // countryPosition keeps its last value, which is still written with the order.
                spinnerCountry.setVisibility(View.GONE);
                country0.setVisibility(View.GONE);
                postal_code_0.setVisibility(View.GONE);
                door_cod_0.setVisibility(View.GONE);
                ll_option2.setVisibility(View.VISIBLE);
                buttonNext.setVisibility(View.VISIBLE);
                ll_option_required.setVisibility(View.VISIBLE);

                // 1 tells buttonNextClickAction to save the selected store.
                radioButtonController = 1;
            }
        });
    }

    /**
     * The action lives in its own method so the removal dialog can run it again after deleting
     * products.
     */
    private void buttonNextClick() {
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonNextClickAction();
            }
        });
    }

    /**
     * Validates the chosen mode and, when valid, updates the order row and navigates. Address mode
     * runs its checks in a fixed order and shows one alert per click: bad postal-code format, then
     * cart products that need a listed zip, then a blocked range, then checkInputZipCod. The order
     * is saved only when all of these pass.
     */
    private void buttonNextClickAction(){
        if (radioButtonController == 0) {
            // Name, street, postal code, locality and mobile must all be non-empty. NIF is not
            // required.
            if(!name_0.getText().toString().equals("") && !street_doornumber_0.getText().toString().equals("") && !postal_code_0.getText().toString().equals("") && !locality_0.getText().toString().equals("") && !mobile_0.getText().toString().equals("")){

                boolean blockedZipCod = false;
                boolean rigthZip = false;
                boolean rigthShipping = true;

                // Only these seven country names get the format and blocked-range checks, and any
                // other name accepts the postal code as typed. Portugal needs four digits, a dash
                // and three digits. Both Spain spellings, France and Germany need five digits.
                // Luxembourg and Switzerland need four digits.
                if(allCountryNames[countryPosition].equals("Portugal") || allCountryNames[countryPosition].equals("Espanha") || allCountryNames[countryPosition].equals("España") || allCountryNames[countryPosition].equals("Luxemburgo") || allCountryNames[countryPosition].equals("França") || allCountryNames[countryPosition].equals("Alemanha") || allCountryNames[countryPosition].equals("Suiça")){
                    // The format test sits inside the loop over Util.BLOCKED_ZIPS, so it repeats
                    // per entry with the same result. The loop stops at the first range that
                    // contains the code.
                    for (int n = 0; n < Util.BLOCKED_ZIPS.size(); n++){
                        if(allCountryNames[countryPosition].equals("Portugal")){
                            if (postal_code_0.getText().toString().matches("^\\d{4}-\\d{3}$")) {
                                rigthZip = true;
                            }
                        }else if(allCountryNames[countryPosition].equals("Espanha") || allCountryNames[countryPosition].equals("España")) {
                            if (postal_code_0.getText().toString().matches("^\\d{5}$")) {
                                rigthZip = true;
                            }
                        }else if(allCountryNames[countryPosition].equals("Luxemburgo")) {
                            if (postal_code_0.getText().toString().matches("^\\d{4}$")) {
                                rigthZip = true;
                            }
                        }else if(allCountryNames[countryPosition].equals("França")) {
                            if (postal_code_0.getText().toString().matches("^\\d{5}$")) {
                                rigthZip = true;
                            }
                        }else if(allCountryNames[countryPosition].equals("Alemanha")) {
                            if (postal_code_0.getText().toString().matches("^\\d{5}$")) {
                                rigthZip = true;
                            }
                        }else if(allCountryNames[countryPosition].equals("Suiça")) {
                            if (postal_code_0.getText().toString().matches("^\\d{4}$")) {
                                rigthZip = true;
                            }
                        }

                        // Entries equal to "0-0" are skipped. checkZipBlocked runs only after the
                        // format has passed, because it cuts the code at fixed positions and
                        // parses digits.
                        if (!Util.BLOCKED_ZIPS.get(n).equals("0-0") && rigthZip) {
                            if (checkZipBlocked(allCountryNames[countryPosition], Util.BLOCKED_ZIPS.get(n))) {
                                blockedZipCod = true;
                                break;
                            }
                        }
                    }
                } else {
                    rigthZip = true;
                }

                // Productos bloqueados por C.P.
                boolean existBorderingZipProduct = false;
                // True when any cart line has borderingZip set to 1.
                for(int j=0;j<theObject.size();j++) {
                    if (theObject.get(j).getBorderingZip() == 1 ) {
                        existBorderingZipProduct = true;
                    }
                }

                // Mirar si el C.P. esta en la lista de zips
                boolean matchZip = false;
                // Each location's zips text is split on commas and compared with the whole postal
                // code by exact string equality. For zips "1000-100,2000-200", only those two
                // codes match; prefixes and ranges do not.
                for (int i = 0; i < listLocation.size(); i++) {
                    if(!TextUtils.isEmpty(listLocation.get(i).getZips())){
                        String[] allZipStart = listLocation.get(i).getZips().split(",");
                        for(int j=0;j<allZipStart.length;j++) {
                            if(allZipStart[j].equals(postal_code_0.getText().toString())){
                                matchZip = true;
                            }
                        }
                    }
                }
                // A format failure takes precedence over every other check, and its alert only
                // closes.
                if (!rigthZip) {
                    // Alert avisar C.P. con formato no valido.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Dispatch.this);
                    builder.setTitle(getResources().getString(R.string.activity_rpsweight_remove_alert_title));
                    builder.setMessage(getResources().getString(R.string.msg_blockedZips_noMatch))
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Continuar. No hace nada
                                }
                            });
                    builder.create().show();
                }
                // Eliminar prductos bloqueados por c.p.
                else if (!matchZip && existBorderingZipProduct) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Dispatch.this);
                    LayoutInflater inflater = getLayoutInflater();
                    // Passing null as the parent is allowed because the view is handed to the
                    // AlertDialog through setView.
                    View dialogLayout = inflater.inflate(R.layout.dialog_remove_products, null);

                    // UI.
                    TextView tv_remove_product = dialogLayout.findViewById(R.id.tv_remove_product);
                    tv_remove_product.setText("" + Util.BorderingZipText2);
                    TextView tv_change = dialogLayout.findViewById(R.id.tv_change_remove_list);
                    TextView tv_remove = dialogLayout.findViewById(R.id.tv_remove_remove_list);
                    RecyclerView listProductRemove = dialogLayout.findViewById(R.id.listProductRemove);
                    listProductRemove.setLayoutManager(new LinearLayoutManager(this));

                    // Rebuilt on each display: one header holding only the borderingZip products,
                    // shown through RemoveProductListAdapter.
                    listShoppingCardHeader.clear();
                    adapter = new RemoveProductListAdapter(this, listShoppingCardHeader);

                    ShoppingCarHeaderObj shoppingCarHeaderObj = new ShoppingCarHeaderObj();

                    ArrayList<DetailedShoppingListObject> mList = new ArrayList<>();

                    for (int j = 0; j < theObject.size(); j++) {
                        if (theObject.get(j).getBorderingZip() == 1) {
                            mList.add(theObject.get(j));
                        }
                    }

                    shoppingCarHeaderObj.setListDetailShoppingCar(mList);
                    listShoppingCardHeader.add(shoppingCarHeaderObj);
                    listProductRemove.setAdapter(adapter);

                    // Change button.
                    tv_change.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Change leaves the cart and order untouched so the user can edit the
                            // address.
                            dialog.dismiss();
                        }
                    });

                    // Remove button.
                    tv_remove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Eliminar los productos bloqueados de la BD y del array.
                            DBAdapter db;
                            db = new DBAdapter(Dispatch.this);
                            db.openDB();

                            // Deletes each borderingZip line from the shopping-car table and from
                            // theObject. The j-- makes up for the shift after remove, so the
                            // element that moves into slot j is not skipped.
                            for (int j = 0; j < theObject.size(); j++){
                                if (theObject.get(j).getBorderingZip() == 1) {
                                    db.removerFromShoppingCarByID(theObject.get(j).getProduct_id());
                                    theObject.remove(j);
                                    j--;
                                }
                            }

                            db.closeDB();
                            dialog.dismiss();

                            // Raises the shared Util.RECALC flag once the cart has changed.
                            Util.RECALC = true;

                            // After removal no borderingZip product remains, so this rerun skips
                            // the dialog and goes on to the blocked-range and final format checks.
                            buttonNextClickAction();
                        }
                    });

                    builder.setView(dialogLayout);
                    dialog = builder.create();
                    dialog.show();
                }
                else if(blockedZipCod){
                    // Alert avisar C.P. bloqueado.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Dispatch.this);
                    // Blocked ranges are checked only after the zip-list step, so a code that is
                    // both unlisted and blocked shows the removal dialog first when bordering
                    // products are in the cart.
                    builder.setTitle(getResources().getString(R.string.activity_rpsweight_remove_alert_title));
                    builder.setMessage(getResources().getString(R.string.msg_blockedZips))
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Continuar. No hace nada
                                }
                            });
                    builder.create().show();
                }else if(checkInputZipCod()){
                    // Last gate before saving an address order: checkInputZipCod must also accept
                    // the code.
                    DBAdapter db = new DBAdapter(Dispatch.this);
                    db.openDB();

                    // The order row is reread just before the update, so columns this screen does
                    // not edit are written back with their current values. The last row wins.
                    Cursor data = db.selectAllOrder();
                    while (data.moveToNext()) {
                        id = data.getInt(0);
                        order_id = data.getInt(1);
                        order_date = data.getString(2);
                        order_discounted = data.getString(3);
                        order_cached = data.getString(4);
                        order_total_shipping = data.getString(5);
                        order_total_purchase = data.getString(6);
                        order_nif = data.getString(7);
                        state_id = data.getString(8);
                        state_date = data.getString(9);
                        payment_id = data.getString(10);
                        payment_name = data.getString(11);
                        shipping_type_id = data.getString(12);
                        shipping_type_named = data.getString(13);
                        shipping_data_id = data.getString(14);
                        shipping_data_client_name = data.getString(15);
                        shipping_data_street = data.getString(16);
                        shipping_data_door = data.getString(17);
                        shipping_data_postal_code = data.getString(18);
                        shipping_data_locality = data.getString(19);
                        shipping_data_mobile = data.getString(20);
                        controller = data.getInt(21);
                        payment_phone = data.getString(22);
                        country = data.getString(23);
                        obs = data.getString(24);
                        description_payment = data.getString(25);
                        order_cost= data.getString(26);
                    }
                    data.close();
                    // When the stored payment equals idNotIfHome, the payment id is cleared. The
                    // save then also blanks the payment name, shipping data id, phone, description
                    // and cost, so navigation below sends the user to choose a payment again.
                    if (payment_id.equals(""+idNotIfHome)) {
                        payment_id = "";
                        // The shipping type becomes "-1" with the clientHome label. The street
                        // field goes into the street column and the door is left empty, controller
                        // is written as 1, and the country comes from countryPosition.
                        db.updateOrderByID(id, order_id, order_date, order_discounted, order_cached, order_total_shipping, order_total_purchase, nif_0.getText().toString(), state_id, state_date, payment_id, "", "-1", getResources().getString(R.string.clientHome), "", name_0.getText().toString(), street_doornumber_0.getText().toString(), "", postal_code_0.getText().toString(), locality_0.getText().toString(), mobile_0.getText().toString(), 1, "", allCountryNames[countryPosition], obs,"","");
                    } else {
                        // Otherwise every payment field is kept and only the delivery fields
                        // change.
                        db.updateOrderByID(id, order_id, order_date, order_discounted, order_cached, order_total_shipping, order_total_purchase, nif_0.getText().toString(), state_id, state_date, payment_id, payment_name, "-1", getResources().getString(R.string.clientHome), shipping_data_id, name_0.getText().toString(), street_doornumber_0.getText().toString(), "", postal_code_0.getText().toString(), locality_0.getText().toString(), mobile_0.getText().toString(), 1, payment_phone, allCountryNames[countryPosition], obs,description_payment,order_cost);
                    }
                    db.closeDB();

                    // Marks a completed save for the navigation step at the end of this method.
                    add = 1;
                }
                else{
                    // The format passed the earlier checks but not checkInputZipCod, so nothing is
                    // saved.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Dispatch.this);
                    builder.setTitle(getResources().getString(R.string.title_alert_noserver_title));
                    builder.setMessage(getResources().getString(R.string.postalCodeNotValid))
                            .setCancelable(false)
                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
            else{
                // A required address field is empty, so nothing is saved.
                AlertDialog.Builder builder = new AlertDialog.Builder(Dispatch.this);
                builder.setTitle(getResources().getString(R.string.title_alert_noserver_title));
                builder.setMessage(getResources().getString(R.string.needToFillEmptyFields))
                        .setCancelable(false)
                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }else if(radioButtonController == 1){
            // Pickup needs only the name. The street, door, postal code, locality and mobile
            // columns are written as empty.
            if(!name_0.getText().toString().equals("")) {
                DBAdapter db = new DBAdapter(Dispatch.this);
                db.openDB();

                Cursor data = db.selectAllOrder();
                while (data.moveToNext()) {
                    id = data.getInt(0);
                    order_id = data.getInt(1);
                    order_date = data.getString(2);
                    order_discounted = data.getString(3);
                    order_cached = data.getString(4);
                    order_total_shipping = data.getString(5);
                    order_total_purchase = data.getString(6);
                    order_nif = data.getString(7);
                    state_id = data.getString(8);
                    state_date = data.getString(9);
                    payment_id = data.getString(10);
                    payment_name = data.getString(11);
                    shipping_type_id = data.getString(12);
                    shipping_type_named = data.getString(13);
                    shipping_data_id = data.getString(14);
                    shipping_data_client_name = data.getString(15);
                    shipping_data_street = data.getString(16);
                    shipping_data_door = data.getString(17);
                    shipping_data_postal_code = data.getString(18);
                    shipping_data_locality = data.getString(19);
                    shipping_data_mobile = data.getString(20);
                    controller = data.getInt(21);
                    payment_phone = data.getString(22);
                    country = data.getString(23);
                    obs = data.getString(24);
                    description_payment = data.getString(25);
                    order_cost= data.getString(26);
                }
                data.close();
                // Mirrors the address branch using idIfHome: a match clears the payment id and
                // name and keeps the other payment fields. The store id, as text, and the
                // upper-cased store name go into the shipping type columns.
                if (payment_id.equals(""+idIfHome)) {
                    payment_id = "";
                    db.updateOrderByID(id, order_id, order_date, order_discounted, order_cached, order_total_shipping, order_total_purchase, nif_0.getText().toString(), state_id, state_date, payment_id, "", allStore_id[storePosition] + "", allStoreName[storePosition].toUpperCase(), shipping_data_id, name_0.getText().toString(), "", "", "", "", "", 1, payment_phone, allCountryNames[countryPosition], obs,description_payment,order_cost);
                } else {
                    db.updateOrderByID(id, order_id, order_date, order_discounted, order_cached, order_total_shipping, order_total_purchase, nif_0.getText().toString(), state_id, state_date, payment_id, payment_name, allStore_id[storePosition] + "", allStoreName[storePosition].toUpperCase(), shipping_data_id, name_0.getText().toString(), "", "", "", "", "", 1, payment_phone, allCountryNames[countryPosition], obs,description_payment,order_cost);
                }
                db.closeDB();
                // Marks a completed pickup save for the navigation step below.
                add = 1;
            }
            else{
                AlertDialog.Builder builder = new AlertDialog.Builder(Dispatch.this);
                builder.setTitle(getResources().getString(R.string.title_alert_noserver_title));
                builder.setMessage(getResources().getString(R.string.needToFillEmptyFields))
                        .setCancelable(false)
                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }else{
            // radioButtonController is still -1 because no delivery mode has been chosen.
            AlertDialog.Builder builder = new AlertDialog.Builder(Dispatch.this);
            builder.setTitle(getResources().getString(R.string.title_alert_noserver_title));
            builder.setMessage(getResources().getString(R.string.needToFillEmptyFields))
                    .setCancelable(false)
                    .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

        // After a save there are three routes. An empty payment id goes to PaymentMethods with
        // option and force 1. Otherwise option 0 goes to PaymentMethods, and option 1 broadcasts
        // reload.GeneralOrder and finishes. Any other option leaves the screen open.
        if(add == 1 ) {
            if (payment_id.equals("")) {
                Intent i = new Intent(Dispatch.this, PaymentMethods.class);
                i.putExtra("option",option);
                i.putExtra("force",1);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            } else if(option == 0){
                Intent i = new Intent(Dispatch.this, PaymentMethods.class);
                i.putExtra("option",0);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }else if(option == 1){
                // The broadcast action is the app-specific prefix plus a fixed suffix, so only
                // receivers registered for that exact text get it.
                sendBroadcast(new Intent(broadcastApp + "reload.GeneralOrder"));
                finish();
            }
        }
    }

    // Comprueba si el C.P. introducido cae dentro del rango "inicio-fin" dado
    private boolean checkZipBlocked(String countryPos, String mZipRange) {
        // Turns the postal code into a number by country. Portugal uses the first four digits:
        // "1234-567" gives 1234. Spain, France and Germany use the first five and drop a leading
        // zero: "08001" gives "8001", then 8001. Luxembourg and Switzerland use the first four in
        // the same way. Names are compared upper-cased, so both Spain spellings match.
        boolean zipCod = false;
        String zipCodCutIn = "";
        int zipS = 0;
        int zipE = 0;
        int zipP = 0;

        String zipPostal = postal_code_0.getText().toString();

        if (countryPos.toUpperCase().equals("PORTUGAL")) {
            zipCodCutIn = zipPostal.substring(0, 4);
            zipP = Integer.parseInt(zipCodCutIn);
        }else if (countryPos.toUpperCase().equals("ESPAÑA") || countryPos.toUpperCase().equals("ESPANHA") || countryPos.toUpperCase().equals("FRANÇA") || countryPos.toUpperCase().equals("ALEMANHA")) {
            zipCodCutIn = zipPostal.substring(0,1).equals("0") ? zipPostal.substring(1, 5) : zipPostal.substring(0, 5);
            zipP = Integer.parseInt(zipCodCutIn);
        }else if (countryPos.toUpperCase().equals("LUXEMBURGO") || countryPos.toUpperCase().equals("SUIÇA")) {
            zipCodCutIn = zipPostal.substring(0,1).equals("0") ? zipPostal.substring(1, 4) : zipPostal.substring(0, 4);
            zipP = Integer.parseInt(zipCodCutIn);
        }

        // The range is split at its last dash, and both ends are inclusive. "1000-1999" contains
        // 1234 and 1999 but not 2000. For a country outside the branches above, zipP stays 0.
        String lZipS = mZipRange.substring(0, mZipRange.lastIndexOf("-"));
        String lZipE = mZipRange.substring(mZipRange.lastIndexOf("-") + 1);
        zipS = Integer.parseInt(lZipS);
        zipE = Integer.parseInt(lZipE);


        if (zipP >= zipS && zipP <= zipE) {
            zipCod = true;
            return zipCod;
        }
        return false;
    }

    /**
     * Second format check, run just before an address save. Portugal needs exactly eight
     * characters with the dash at index 4, as in "1234-567". Spain, in either spelling, needs
     * exactly five characters and no dash. Every other country passes.
     */
    private boolean checkInputZipCod() {
        boolean checkZip = false;

        if (allCountryNames[countryPosition].equals("Portugal")) {
            if (postal_code_0.getText().toString().contains("-") && postal_code_0.getText().toString().substring(4, 5).equals("-") && postal_code_0.getText().toString().length() == 8) {
                checkZip = true;
            }
        }else if (allCountryNames[countryPosition].equals("Espanha") || allCountryNames[countryPosition].equals("España")) {
            if (!postal_code_0.getText().toString().contains("-") && postal_code_0.getText().length() == 5) {
                checkZip = true;
            }
        } else {
            checkZip = true;
        }

        return checkZip;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow takes the same path as back, so the return broadcast is sent as well.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after the default back handling, using the same prefix as the reload broadcast.
        sendBroadcast(new Intent(broadcastApp + "reload.GeneralOrderReturn"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent whenever the activity is destroyed, including after the finish() calls in
        // buttonNextClickAction.
        sendBroadcast(new Intent(broadcastApp + "reload.GeneralOrderReturn"));
    }
}
