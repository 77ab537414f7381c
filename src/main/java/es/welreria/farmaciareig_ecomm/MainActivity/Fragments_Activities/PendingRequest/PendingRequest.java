/*
 * Shows the signed-in user's order history as a list that loads more pages as the user scrolls.
 * onCreate reads the intent extras and binds the views. verifyUserData then reads the stored user
 * from the local database and logs in again with the server by email, card or NIF to get a fresh
 * token. On success it calls checkData, which asks for the next page of orders using the number of
 * rows already loaded as the offset. retrieve turns each order into a PendingRequestObject,
 * appends it to theObject (the list the adapter shows) and rebinds the list while keeping the
 * scroll position. Scrolling to the bottom fetches again until an empty page arrives.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetOrders.OrderList;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetOrders.OrderListCarAddress;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetOrders.OrderListCarItem;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetOrders.OrderListCarItemStatus;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Functions.SideMenu.SideMenu;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.ListView.PendingRequestListAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.Object.PendingRequestObject;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingRequest extends AppCompatActivity{

    /**
     * Loading area, shown until retrieve finishes a non-empty page; it also holds the "no orders"
     * message.
     */
    LinearLayout ll_data_notReady;
    /**
     * Holds the order list; it becomes visible only in retrieve.
     */
    LinearLayout ll_data_ready;

    TextView splashscreen_tv;
    ProgressBar splashscreen_progressBarSplash;
    /**
     * Holds whichever login call verifyUserData builds for the stored login type.
     */
    private Call<LoginEmail> request;
    /**
     * Replaced by every showSpinner call; each checkData callback path dismisses the latest one.
     */
    private ProgressDialog dialogLoad;

    /**
     * Sidemenu & Toolbar
     */
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToogle;
    Toolbar toolbar;
    TextView toolbar_title;

    //ListView components
    int groupMenu = 0;
    /**
     * A value of 1 arrives from the payment screen. It is reset to 0 after the first non-empty
     * page, so the unpaid-order warning can appear at most once per launch.
     */
    int returnWebView = 0;
    private ListView lv;
    private PendingRequestListAdapter adapter;
    /**
     * gotToBottom stays 0 while more pages may exist and becomes 1 after an empty page, which
     * stops further scroll-triggered fetches. next is the offset sent to getOrders.
     */
    private int gotToBottom = 0, next = 0;
    /**
     * This is the same list instance the adapter was built with, so rows added here appear once
     * the adapter is set again. It only grows.
     */
    private ArrayList<PendingRequestObject> theObject = new ArrayList<PendingRequestObject>();;
    //USER EXTRAs
    String checkEmail = "", checkPassword = "", checkMobile = "", checkCard = "", checkNif = "",
            checkTypeLogin = "", outputTokenFirebase = "", userToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_request_content);

        Intent intent = getIntent();
        // A missing key makes getInt return 0, so callers that don't send groupMenu, such as
        // PaymentSuccess, get menu group 0.
        groupMenu = intent.getExtras().getInt("groupMenu");
        returnWebView = intent.getExtras().getInt("returnWebView");

        // The views must be bound first: verifyUserData may hide the progress bar and
        // detectBottomScroll needs lv.
        loadUIElements();
        verifyUserData();
        detectBottomScroll();
    }

    private void detectBottomScroll(){
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int scrollState) {
                // Fetches only when scrolling has stopped, the list cannot scroll further down,
                // and no empty page has been seen yet.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (!arg0.canScrollVertically(1)) {
                        if(gotToBottom == 0){
                            checkData();
                        }
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the stored configs through DBAdapter only when PAYMENT_SERVICE is empty;
        // retrieve compares that field when deciding on the unpaid warning.
        if(TextUtils.isEmpty(UtilConfigs.PAYMENT_SERVICE)){
            DBAdapter disAdapter = new DBAdapter(this);
            disAdapter.openDB();
            disAdapter.selectConfigs();
            disAdapter.closeDB();
        }

    }

    private void verifyUserData(){
        DBAdapter disAdapter = new DBAdapter(this);
        disAdapter.openDB();
        Cursor cursor = disAdapter.selectFromUser();
        int idUser = 0;

        // If several user rows exist, the values from the last row win. The numbers are fixed
        // column positions in the user row.
        while (cursor.moveToNext()){
            idUser = cursor.getInt(1);
            checkEmail = cursor.getString(2);
            checkPassword = cursor.getString(3);
            checkMobile = cursor.getString(9);
            checkCard = cursor.getString(7);
            checkTypeLogin = cursor.getString(13);
            checkNif = cursor.getString(15);
        }
        int userCount = cursor.getCount();
        cursor.close();
        disAdapter.closeDB();

        // With no stored user or a non-positive id, no request is made. A dialog that cannot be
        // cancelled closes the activity on OK.
        if(userCount == 0 || idUser <= 0){
            splashscreen_progressBarSplash.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.warning);
            builder.setMessage(R.string.noLogin2)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
        else{
            if(idUser > 0){
                outputTokenFirebase = Util.TOKEN;
                Log.d("FcmToken", "Refreshed token: " + outputTokenFirebase);
                ApiService service = ApiClient.getService();

                // Login type "1" authenticates with email and password.
                if(checkTypeLogin.equals("1")){
                    request = service.getUserLogin(new Authenticate(checkEmail, "",
                            "", "", "", checkPassword, Util.TOKEN, "1"));
                }

                // Login type "2" uses card and mobile when IS_LOGIN_CARD is 1 or Util.isShee is
                // set; otherwise it uses NIF and mobile.
                if(checkTypeLogin.equals("2")){
                    if(UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee){
                        request = service.getUserLoginCard(new Authenticate("",
                                checkCard, "", "", checkMobile, "", Util.TOKEN, "1"));
                    }
                    else {
                        request = service.getUserLoginNif(new Authenticate("",
                                "", checkNif, "", checkMobile, "", Util.TOKEN, "1"));
                    }
                }

                request.enqueue(new Callback<LoginEmail>() {
                    @Override
                    public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                        // Only HTTP 200 counts as success. The returned token goes into userToken,
                        // which every later getOrders call sends.
                        if (response.code() == 200) {
                            LoginEmail resul = response.body();
                            userToken = resul.getToken();
                            checkData();
                        }
                        else {
                            // Any other status removes the stored token and user before the dialog
                            // closes the activity, so the next visit finds no user.
                            DBAdapter db = new DBAdapter(PendingRequest.this);
                            db.openDB();
                            db.openDB();
                            db.removerToken();
                            db.removerUser();
                            db.closeDB();
                            AlertDialog.Builder builder = new AlertDialog.Builder(PendingRequest.this);
                            builder.setTitle(PendingRequest.this.getResources().getString(R.string.noactivate_title));
                            builder.setMessage(PendingRequest.this.getResources().getString(R.string.dataErrorLogin))
                                    .setCancelable(false)
                                    .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            finish();
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginEmail> call, Throwable t) {
                        // A network failure leaves the stored user in place and only shows the
                        // error dialog, whose OK closes the activity.
                        AlertDialog.Builder builder = new AlertDialog.Builder(PendingRequest.this);
                        builder.setTitle(PendingRequest.this.getResources().getString(R.string.noactivate_title));
                        builder.setMessage(PendingRequest.this.getResources().getString(R.string.title_alert_noserver_body))
                                .setCancelable(false)
                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
            }
        }
    }

    private void checkData(){
        // The spinner cannot be cancelled, so paging requests cannot overlap through this path;
        // each callback dismisses it.
        showSpinner();

        // The offset is the count of rows already built. For example, after two pages of 10
        // orders, next is 20.
        next = theObject.size();

        ApiClient.getService().getOrders(userToken, next).enqueue(new Callback<OrderList>() {
            @Override
            public void onResponse(Call<OrderList> call, Response<OrderList> response) {
                if (response.code() == 200){
                    dialogLoad.dismiss();

                    OrderList resul = response.body();

                    // An empty first page means the user has no orders. The progress bar is hidden
                    // and the loading text shows the no-orders message, while the list area stays
                    // hidden.
                    if(resul.getOrderListCarItem().size() == 0 && theObject.size() == 0){
                        gotToBottom = 1;

                        //No orders available
                        splashscreen_progressBarSplash.setVisibility(View.GONE);
                        splashscreen_tv.setText(getResources().getString(R.string.noOrder));
                    }
                    else if(resul.getOrderListCarItem().size() == 0){
                        // A later empty page only ends paging; the rows already shown stay as they
                        // are.
                        gotToBottom = 1;
                    }
                    else {
                        // Only a non-empty page reaches retrieve, so the list view and the
                        // unpaid-order check change only here.
                        retrieve(resul);
                    }
                }
                else {
                    dialogLoad.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(PendingRequest.this);
                    builder.setTitle(getResources().getString(R.string.noactivate_title));
                    builder.setMessage(getResources().getString(R.string.title_alert_noserver_body))
                            .setCancelable(false)
                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }

            @Override
            public void onFailure(Call<OrderList> call, Throwable t) {
                dialogLoad.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(PendingRequest.this);
                builder.setTitle(getResources().getString(R.string.noactivate_title));
                builder.setMessage(getResources().getString(R.string.title_alert_noserver_body))
                        .setCancelable(false)
                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Each order is mapped inside its own try block. An exception skips that order only, and
     * because the add is the block's last step, no half-filled row is kept.
     */
    private void retrieve(OrderList resul){
        for(int i=0;i<resul.getOrderListCarItem().size();i++){
            try{
                PendingRequestObject ev = new PendingRequestObject();

                ev.setOrder_id(resul.getOrderListCarItem().get(i).getId());
                // The request code is idMovBW when it is non-empty, otherwise the order id as
                // text. For example, id 57 with no idMovBW gives "57".
                ev.setCodRequest(TextUtils.isEmpty(resul.getOrderListCarItem().get(i).getIdMovBW()) ? ""+resul.getOrderListCarItem().get(i).getId() : resul.getOrderListCarItem().get(i).getIdMovBW());

                if(TextUtils.isEmpty(resul.getOrderListCarItem().get(i).getIdMovBW())){
                    // shortDate keeps at most the first 16 characters of the status date.
                    ev.setDate(""+shortDate(resul.getOrderListCarItem().get(i)
                            .getOrderListCarItemStatus()
                            .get(resul.getOrderListCarItem().get(i).getOrderListCarItemStatus().size()-1).getData()));

                    ev.setStatus(""+resul.getOrderListCarItem().get(i)
                            .getOrderListCarItemStatus()
                            .get(resul.getOrderListCarItem().get(i).getOrderListCarItemStatus().size()-1).getStatusName());
                }
                else{
                    ev.setDate(resul.getOrderListCarItem().get(i).getData());
                    ev.setStatus("Concluido");
                }

                // Null text fields become empty strings so the row never holds null for these
                // values.
                if(resul.getOrderListCarItem().get(i).getAddress() == null){ ev.setAddress(""); }else{ ev.setAddress(""+ resul.getOrderListCarItem().get(i).getAddress()); }
                if(resul.getOrderListCarItem().get(i).getNif() == null){ ev.setNif(""); }else{ ev.setNif(""+ resul.getOrderListCarItem().get(i).getNif()); }
                if(resul.getOrderListCarItem().get(i).getPaymentName() == null){ ev.setPaymentName(""); }else{ ev.setPaymentName(""+ resul.getOrderListCarItem().get(i).getPaymentName()); }
                if(resul.getOrderListCarItem().get(i).getPhone() == null){ ev.setPhone(""); }else{ ev.setPhone(""+ resul.getOrderListCarItem().get(i).getPhone()); }
                if(resul.getOrderListCarItem().get(i).getType() == null){ ev.setType(""); }else{ ev.setType(""+ resul.getOrderListCarItem().get(i).getType()); }

                ev.setCached(resul.getOrderListCarItem().get(i).getCached());
                // The shown discount is the sum of the order's discount, coupon discount and
                // promotion discount.
                ev.setDiscounted(resul.getOrderListCarItem().get(i).getDiscounted()+resul.getOrderListCarItem().get(i).getDiscountedCoupon()+resul.getOrderListCarItem().get(i).getDiscountedPromotion());
                ev.setTotal_purchase(resul.getOrderListCarItem().get(i).getTotal_purchase());
                ev.setTotal_shipping(resul.getOrderListCarItem().get(i).getTotal_shipping());
                // discountFirst is parsed only when present. Text that is not a number throws into
                // the catch below, so that order is skipped.
                if(!TextUtils.isEmpty(resul.getOrderListCarItem().get(i).getDiscountFirst())){
                    ev.setDiscountFirst(Double.parseDouble(resul.getOrderListCarItem().get(i).getDiscountFirst()));
                }

                // Addresses are matched to orders by list position i. If the address list is
                // missing or shorter than i, the address fields of that row are left unset.
                OrderListCarAddress myAddress = (resul.getOrderListCarAddress() != null && i < resul.getOrderListCarAddress().size())
                        ? resul.getOrderListCarAddress().get(i) : null;
                if (myAddress != null) {
                    if(myAddress.getDoor() == null){ ev.setDoor(""); }else{ ev.setDoor(myAddress.getDoor()); }
                    if(myAddress.getLocality() == null){ ev.setLocality(""); }else{ ev.setLocality(myAddress.getLocality()); }
                    if(myAddress.getMobile() == null){ ev.setMobile(""); }else{ ev.setMobile(myAddress.getMobile()); }
                    if(myAddress.getName() == null){ ev.setName(""); }else{ ev.setName(myAddress.getName()); }
                    if(myAddress.getPostal_code() == null){ ev.setPostal_code(""); }else{ ev.setPostal_code(myAddress.getPostal_code()); }
                    if(myAddress.getStreet() == null){ ev.setStreet(""); }else{ ev.setStreet(myAddress.getStreet()); }
                }

                if(resul.getOrderListCarItem().get(i).getPayment_number() == null){ ev.setPayment_phone(""); }else{ ev.setPayment_phone(resul.getOrderListCarItem().get(i).getPayment_number()); }
                if(resul.getOrderListCarItem().get(i).getEntity() == null){ ev.setEntity(""); }else{ ev.setEntity(resul.getOrderListCarItem().get(i).getEntity()); }
                if(resul.getOrderListCarItem().get(i).getReference() == null){ ev.setReference(""); }else{ ev.setReference(resul.getOrderListCarItem().get(i).getReference()); }
                if(resul.getOrderListCarItem().get(i).getData_end_pay() == null){ ev.setData_end_pay(""); }else{ ev.setData_end_pay(resul.getOrderListCarItem().get(i).getData_end_pay()); }

                ev.setPaymentDescription(resul.getOrderListCarItem().get(i).getDescription());
                ev.setUrl_pay(resul.getOrderListCarItem().get(i).getUrl_pay());

                if(TextUtils.isEmpty(resul.getOrderListCarItem().get(i).getIdMovBW())){
                    ev.setStatus_id(resul.getOrderListCarItem().get(i).getOrderListCarItemStatus().get(resul.getOrderListCarItem().get(i).getOrderListCarItemStatus().size()-1).getStatus_id());
                }
                else{
                    ev.setStatus_id(202);
                }

                ev.setIdMovBW(resul.getOrderListCarItem().get(i).getIdMovBW());
                ev.setPayment_id(resul.getOrderListCarItem().get(i).getPayment_id());
                ev.setAdditionalPayment(resul.getOrderListCarItem().get(i).getAdditionalPayment());
                ev.setPaymentDescription(resul.getOrderListCarItem().get(i).getDescription());
                // The row's store id comes from the order's type_shipping_id.
                ev.setId_store(resul.getOrderListCarItem().get(i).getType_shipping_id());

                theObject.add(ev);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        // The first visible position and its pixel offset are saved before the adapter is set
        // again and then restored, so appending a page does not jump the list back to the top.
        if(theObject.size() > 0) {
            int index = lv.getFirstVisiblePosition();
            View v = lv.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            lv.setAdapter(adapter);
            lv.setSelectionFromTop(index, top);

            // Only the first row is checked. Because returnWebView is cleared after the first
            // non-empty page, this is the first order of the first page.
            PendingRequestObject itemAux = theObject.get(0);

            // && binds tighter than ||, so the warning shows when returnWebView is 1 and one of
            // two cases holds. In the first, PAYMENT_SERVICE is "WANNME" and the upper-cased
            // status text is not "PAGO COMPLETADO". In the second, PAYMENT_SERVICE is "PAYCOMET"
            // and status_id is outside the listed set. For example, status_id 3 under the second
            // service warns, while 202 (every idMovBW order) never does.
            if(!itemAux.getStatus().toUpperCase().equals("PAGO COMPLETADO") && returnWebView==1 && UtilConfigs.PAYMENT_SERVICE.equals("WANNME")
                    || (itemAux.getStatus_id() != 2 && itemAux.getStatus_id() != 4 && itemAux.getStatus_id() != 14
                            && itemAux.getStatus_id() != 30 && itemAux.getStatus_id() != 106 && itemAux.getStatus_id() != 108
                            && itemAux.getStatus_id() != 205 && itemAux.getStatus_id() != 206 && itemAux.getStatus_id() != 1
                            && itemAux.getStatus_id() != 5 && itemAux.getStatus_id() != 200 && itemAux.getStatus_id() != 201
                            && itemAux.getStatus_id() != 202 && itemAux.getStatus_id() != 203) && returnWebView==1 && UtilConfigs.PAYMENT_SERVICE.equals("PAYCOMET")){
                AlertDialog.Builder builder = new AlertDialog.Builder(PendingRequest.this);
                builder.setTitle(getResources().getString(R.string.warning));
                // The "xxx" placeholder in the message is replaced with the order's request code.
                builder.setMessage(getResources().getString(R.string.txt_order_notPayed).replace("xxx", itemAux.getCodRequest()))
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {}
                        });

                AlertDialog alert = builder.create();

                alert.show();
            }
            // Cleared even when no warning was shown, so later pages never trigger the check.
            returnWebView = 0;
        }

        // Switching to the list runs after every non-empty page, even if every order on it was
        // skipped.
        ll_data_notReady.setVisibility(View.GONE);
        ll_data_ready.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the side menu for groupMenu and a drawer toggle that refreshes the options menu each
     * time the drawer opens or closes.
     */
    private void setupDrawer(){
        new SideMenu().setSideMenu(this, groupMenu);

        mDrawerToogle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close){

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }
        };

        mDrawerToogle.setDrawerIndicatorEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToogle);
    }

    private void loadUIElements(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The built-in title is blanked because the custom toolbar_title text view shows the
        // screen title.
        toolbar.setTitle("");
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.historico_text));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        lv = (ListView) findViewById(R.id.pending_request_listView);
        // The adapter keeps a reference to theObject, which retrieve fills later.
        adapter = new PendingRequestListAdapter(this, theObject);
        lv.setAdapter(adapter);

        ll_data_notReady = (LinearLayout)findViewById(R.id.ll_data_notReady);
        ll_data_ready = (LinearLayout)findViewById(R.id.ll_data_ready);

        splashscreen_tv = (TextView) findViewById(R.id.splashscreen_tv);
        splashscreen_progressBarSplash = (ProgressBar) findViewById(R.id.splashscreen_progressBarSplash);

        // Starts in the loading state; retrieve switches to the list.
        ll_data_notReady.setVisibility(View.VISIBLE);
        ll_data_ready.setVisibility(View.GONE);
    }

    private String shortDate(String d){
        // A 19-character timestamp is cut to its first 16 characters; strings of 16 characters or
        // fewer are returned unchanged.
        return d.length() > 16 ? d.substring(0, 16) : d;
    }

    private void showSpinner(){
        String load =  getResources().getString(R.string.loadData);
        // A new dialog is created on every call, and dialogLoad points to the newest one.
        dialogLoad = new ProgressDialog(this);
        dialogLoad.setMessage(load);
        dialogLoad.setCancelable(false);
        dialogLoad.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity, and finishAffinity closes this activity and those below it in
        // the task, so back from there does not return to the order history.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finishAffinity();
    }
}
