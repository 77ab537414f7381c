/*
 * Turns the locally stored order row, user row and cart lines into a priced order and pays for it.
 * loadData reads them and sets the shared totals and the cars list. It runs again after
 * verifyUserData's login answer, after a coupon check, and on a reload broadcast from the step
 * screens. confirm sends cars and the totals to the server and deletes the local order row on
 * success. startPayment then picks a gateway by payment_id and UtilConfigs.PAYMENT_SERVICE, using
 * the server's order id. Each gateway ends in done, pending, failed or a payment web view that
 * finishes this screen.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.ResultResponse;
import com.lorlavan.tpvvinapplibrary.TPVV;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;

import es.welreria.farmaciareig_ecomm.API_IFTHENPAY.IfthenpayApi;
import es.welreria.farmaciareig_ecomm.API_IFTHENPAY.Objects.MBWay.JSONReq.MBWayReq;
import es.welreria.farmaciareig_ecomm.API_IFTHENPAY.Objects.MBWay.MBWayResult;
import es.welreria.farmaciareig_ecomm.API_IFTHENPAY.Objects.MBWay.SOAPReq.MBWay;
import es.welreria.farmaciareig_ecomm.API_IFTHENPAY.Objects.MBWay.SOAPReq.MBWayBody;
import es.welreria.farmaciareig_ecomm.API_PAYCOMET.PaycometApi;
import es.welreria.farmaciareig_ecomm.API_PAYCOMET.pojo.PaycometFields;
import es.welreria.farmaciareig_ecomm.API_PAYCOMET.pojo.PaycometObject;
import es.welreria.farmaciareig_ecomm.API_PayPal.PayPalClientIDConfigClass;
import es.welreria.farmaciareig_ecomm.API_SIBS.Object.SIBSAmountInfo;
import es.welreria.farmaciareig_ecomm.API_SIBS.Object.SIBSBody;
import es.welreria.farmaciareig_ecomm.API_SIBS.Object.SIBSCustomer;
import es.welreria.farmaciareig_ecomm.API_SIBS.Object.SIBSCustomerInfo;
import es.welreria.farmaciareig_ecomm.API_SIBS.Object.SIBSCustomerInfoBilingAddress;
import es.welreria.farmaciareig_ecomm.API_SIBS.Object.SIBSCustomerInfoShippingAddress;
import es.welreria.farmaciareig_ecomm.API_SIBS.Object.SIBSMerchant;
import es.welreria.farmaciareig_ecomm.API_SIBS.Object.SIBSPaymentReference;
import es.welreria.farmaciareig_ecomm.API_SIBS.Object.SIBSTransaction;
import es.welreria.farmaciareig_ecomm.API_SIBS.Response.SIBSResponse;
import es.welreria.farmaciareig_ecomm.API_SIBS.SIBSApi;
import es.welreria.farmaciareig_ecomm.API_VIVAWALLET.Objects.VivaWalletBearer;
import es.welreria.farmaciareig_ecomm.API_VIVAWALLET.Objects.VivaWalletCustomer;
import es.welreria.farmaciareig_ecomm.API_VIVAWALLET.Objects.VivaWalletPaymentReq;
import es.welreria.farmaciareig_ecomm.API_VIVAWALLET.Objects.VivaWalletPaymentResponse;
import es.welreria.farmaciareig_ecomm.API_VIVAWALLET.VivaWalletApi;
import es.welreria.farmaciareig_ecomm.API_WANNME.WannmeApi;
import es.welreria.farmaciareig_ecomm.API_WANNME.pojo.WannmeObject;
import es.welreria.farmaciareig_ecomm.API_WANNME.pojo.WannmeObjectAnswer;
import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.Coupons.Coupon;
import es.welreria.farmaciareig_ecomm.Api.pojo.Coupons.CouponProdsID;
import es.welreria.farmaciareig_ecomm.Api.pojo.Coupons.CouponReq;
import es.welreria.farmaciareig_ecomm.Api.pojo.CreateOrder.CreateOrder;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Cars;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.MBRef.MBRefObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.MBRef.MBRefResponse;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.MessageObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.UpdatePaypal.UpdatePaypal;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.TheMessage;
import es.welreria.farmaciareig_ecomm.EUPAGO.EuPagoApi;
import es.welreria.farmaciareig_ecomm.EUPAGO.pojo.MBWAYPayment;
import es.welreria.farmaciareig_ecomm.EUPAGO.pojo.MultibancoCreate;
import es.welreria.farmaciareig_ecomm.EUPAGO.pojo.VISAPayment;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.Object.CarObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.Object.CreateOrderObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.Object.OrderObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.Object.ShippingObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.PaycometWebView;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.PaymentWebView;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.WannmeWebView;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentSuccess.PaymentSuccess;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequest;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubs.paypal.PayPalCheckout;

/**
 * Order summary: shows the stored order (the_order) with the cart lines and totals, lets each step
 * be edited, applies a coupon, creates the order on the server and starts the chosen payment.
 */
public class GeneralOrder extends AppCompatActivity {

    /**
     * Sent as the key argument of checkCoupon and createOrderNoLogin.
     */
    String secret = "YOUR_API_SECRET";
    /**
     * App-specific prefix for the reload actions this screen listens to and the cart-count action
     * it sends.
     */
    String broadcastApp;
    Toolbar toolbar;
    TextView toolbar_title, txtDiscount, txtShipping, txtPayment, txtSubtotal, txtDiscounts, txtShippingCost, txtCost, txtTotal;
    LinearLayout llLines, llCoupon, llCard;
    EditText editCoupon, editCardNumber, editCardValidity, editCardCvv;
    /**
     * Created by showSpinner before the order request and dismissed in both of its callbacks.
     */
    ProgressDialog dialogLoad;

    //the_order
    String order_discounted = "", order_cached = "", order_nif = "", payment_id = "", payment_name = "", shipping_type_id = "",
            shipping_type_named = "", client_name = "", street = "", door = "", postal_code = "", locality = "", mobile = "",
            payment_phone = "", country = "", obs = "", order_cost = "";
    //user
    int idUser;
    /**
     * Filled from the user row by loadData. checkTypeLogin is built with "" + so a null column
     * becomes "null" rather than null, which keeps checkTypeLogin.equals from throwing.
     */
    String userEmail = "", userCard = "", userName = "", userToken = "", checkPassword = "", checkMobile = "", checkNif = "", checkTypeLogin = "";
    /**
     * Card discount the server still counts for earlier orders; set by verifyUserData and
     * subtracted from the card balance in loadData. It stays 0 until the login answer arrives.
     */
    double pendingDiscount = 0;

    /**
     * Null until checkCoupon gets a valid answer. A later valid code replaces it, and an invalid
     * one leaves it as it was.
     */
    Coupon coupon;
    /**
     * Product ids the coupon covers; only cart lines whose id is in this set get a coupon
     * discount.
     */
    Set<Integer> couponProducts = new HashSet<>();
    /**
     * Rebuilt by each loadData and sent by confirm as the order lines, so confirm sends exactly
     * what was last shown.
     */
    List<CarObject> cars = new ArrayList<>();
    /**
     * All set by loadData. subtotal is list price times quantity; promo, discountCoupon and
     * discountCard are subtracted; shipping and cost are added; total is the result rounded to
     * cents.
     */
    double subtotal, promo, discountCoupon, discountCard, shipping, cost, total;

    /**
     * The step screens broadcast reload.GeneralOrder or reload.GeneralOrderReturn after editing
     * the order row. Either action re-runs loadData so the summary shows the change.
     */
    private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_order);
        broadcastApp = getResources().getString(R.string.app_name_broadcast);

        DBAdapter db = new DBAdapter(this);
        db.openDB();
        // Configuration is read from the database only when UtilConfigs.PAYMENT_SERVICE is still
        // empty; loadUIElements and loadData read UtilConfigs after this.
        if (TextUtils.isEmpty(UtilConfigs.PAYMENT_SERVICE)) db.selectConfigs();
        db.selectDaysToPayFromPayments();
        db.closeDB();

        loadUIElements();

        // Both actions do the same thing. The receiver is registered not exported, so only
        // broadcasts from inside this app reach it.
        IntentFilter filter = new IntentFilter(broadcastApp + "reload.GeneralOrder");
        filter.addAction(broadcastApp + "reload.GeneralOrderReturn");
        ContextCompat.registerReceiver(this, reloadReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // loadData must run first: it sets idUser and the stored credentials that verifyUserData
        // sends.
        loadData();
        // The login answer comes later and runs loadData again with pendingDiscount set.
        verifyUserData();
    }

    private void loadUIElements() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.general_order_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        llLines = findViewById(R.id.ll_general_order_lines);
        txtDiscount = findViewById(R.id.txt_general_order_discount);
        txtShipping = findViewById(R.id.txt_general_order_shipping);
        txtPayment = findViewById(R.id.txt_general_order_payment);
        txtSubtotal = findViewById(R.id.txt_general_order_subtotal);
        txtDiscounts = findViewById(R.id.txt_general_order_discounts);
        txtShippingCost = findViewById(R.id.txt_general_order_shipping_cost);
        txtCost = findViewById(R.id.txt_general_order_cost);
        txtTotal = findViewById(R.id.txt_general_order_total);
        llCard = findViewById(R.id.ll_general_order_card);
        editCardNumber = findViewById(R.id.edit_card_number);
        editCardValidity = findViewById(R.id.edit_card_validity);
        editCardCvv = findViewById(R.id.edit_card_cvv);
        llCoupon = findViewById(R.id.ll_general_order_coupon);
        // The coupon box shows only when COUPON_ACTIVE is 1; otherwise coupon stays null and no
        // coupon discount is ever applied.
        llCoupon.setVisibility(UtilConfigs.COUPON_ACTIVE == 1 ? View.VISIBLE : View.GONE);
        editCoupon = findViewById(R.id.edit_coupon);

        findViewById(R.id.ll_general_order_discount).setOnClickListener(v -> {
            // Option 1 opens the step for editing, and order_discounted passes in the current
            // choice.
            Intent i = new Intent(this, Discounts.class);
            i.putExtra("option", 1);
            i.putExtra("order_discounted", order_discounted);
            startActivity(i);
        });
        findViewById(R.id.ll_general_order_shipping).setOnClickListener(v -> startActivity(new Intent(this, Dispatch.class).putExtra("option", 1)));
        findViewById(R.id.ll_general_order_payment).setOnClickListener(v -> startActivity(new Intent(this, PaymentMethods.class).putExtra("option", 1)));
        ((Button) findViewById(R.id.btn_coupon)).setOnClickListener(v -> checkCoupon());
        ((Button) findViewById(R.id.btn_confirm_order)).setOnClickListener(v -> confirm());
    }

    /**
     * Reads the order, the user and the cart, and works out the discounts, shipping and totals.
     */
    private void loadData() {
        DBAdapter db = new DBAdapter(this);
        db.openDB();
        Cursor data = db.selectAllOrder();
        // Only the last row's values are kept. With no row, the fields keep their previous values,
        // which are "" on the first load.
        while (data.moveToNext()) {
            order_discounted = data.getString(3);
            order_cached = data.getString(4);
            order_nif = data.getString(7);
            payment_id = data.getString(10);
            payment_name = data.getString(11);
            shipping_type_id = data.getString(12);
            shipping_type_named = data.getString(13);
            client_name = data.getString(15);
            street = data.getString(16);
            door = data.getString(17);
            postal_code = data.getString(18);
            locality = data.getString(19);
            mobile = data.getString(20);
            payment_phone = data.getString(22);
            country = data.getString(23);
            obs = data.getString(24);
            order_cost = data.getString(26);
        }
        data.close();

        double balance = 0;
        Cursor user = db.selectFromUser();
        while (user.moveToNext()) {
            idUser = user.getInt(1);
            userEmail = user.getString(2);
            checkPassword = user.getString(3);
            // An empty or unparsable balance reads as 0 through parse.
            balance = parse(user.getString(5));
            userCard = user.getString(7);
            checkMobile = user.getString(9);
            userName = user.getString(10);
            checkTypeLogin = "" + user.getString(13);
            checkNif = user.getString(15);
        }
        user.close();
        // Example: a stored balance of 12.00 with 5.00 pending gives 7.00, while 15.00 pending
        // gives 0; it never goes below 0.
        balance = Math.max(0, balance - pendingDiscount);
        // The balance is spent only when the discount step stored "1" in the order row.
        if (!"1".equals(order_discounted)) balance = 0;

        cars.clear();
        // Reset so that repeated runs do not add to earlier totals.
        subtotal = promo = discountCoupon = discountCard = 0;
        // For an amount coupon this is the amount still unspent; for a percentage coupon it is the
        // percentage, which never changes.
        double couponLeft = coupon != null ? coupon.getCouponInfo().getDiscount() : 0;
        // The visible rows are rebuilt on each run.
        llLines.removeAllViews();
        Cursor cart = db.selectAllFromShoppingCar();
        while (cart.moveToNext()) {
            CarObject car = new CarObject();
            car.setProduct_id(cart.getInt(1));
            car.setPvp(parse(cart.getString(2)));
            car.setPvp_dto(parse(cart.getString(3)));
            car.setImage_link(cart.getString(5));
            car.setBarcode(cart.getString(6));
            car.setQuantity(cart.getInt(7));
            car.setName(cart.getString(8));
            car.setCampaign_id(cart.getString(11));
            car.setBrandName(cart.getString(12));
            car.setFamilyName(cart.getString(13));
            car.setSubfamilyName(cart.getString(14));
            car.setRecipe_id(cart.getString(15));
            double linePvp = car.getPvp() * car.getQuantity();
            // For a line with no recipe id and a value in column 17, that value replaces pvp times
            // quantity as the line total. Example: pvp 10, quantity 2 and column 17 "16.0" give a
            // line of 16 and a promotion discount of 4.
            double line = TextUtils.isEmpty(car.getRecipe_id()) && !TextUtils.isEmpty(cart.getString(17)) ? parse(cart.getString(17)) : linePvp;
            car.setDiscount_promo(round(linePvp - line));
            if (coupon != null && couponProducts.contains(car.getProduct_id())) {
                // A "percentage" coupon takes its percentage of each valid line; any other type is an amount
                // spent over the valid lines in order.
                double d = "percentage".equals(coupon.getCouponInfo().getType()) ? round(line * couponLeft / 100) : Math.min(couponLeft, line);
                // Example: an amount coupon of 5 over valid lines of 3 and 4 gives 3 to the first,
                // leaving 2, then 2 to the second. A 10 percent coupon on a line of 16 gives 1.60,
                // and couponLeft stays 10 for the next line.
                if (!"percentage".equals(coupon.getCouponInfo().getType())) couponLeft -= d;
                car.setDiscount_coupon(d);
            }
            double card = round(Math.min(balance, line - car.getDiscount_coupon()));
            balance -= card;
            car.setDiscount_card(card);
            // subtotal sums list prices only; the three discount kinds are summed separately and
            // subtracted in total.
            subtotal += linePvp;
            promo += car.getDiscount_promo();
            discountCoupon += car.getDiscount_coupon();
            discountCard += card;
            cars.add(car);

            TextView row = new TextView(this);
            // Each row shows the line after the promotion but before the coupon and card
            // discounts.
            row.setText(car.getQuantity() + " x " + car.getName() + "  " + money(line));
            llLines.addView(row);
        }
        cart.close();

        shipping = 0;
        Cursor location = db.selectShippingCostsFromLocation();
        // Shipping is charged only for shipping type "-1", the one shown with a delivery address;
        // other types add 0. The rates come from the first location row.
        if ("-1".equals(shipping_type_id) && location.moveToFirst()) {
            double goods = subtotal - promo;
            // The first matching rule wins. Goods at or above a positive threshold in column 30
            // ship free. A country other than column 32's costs column 29. A locality in column
            // 33's comma list, matched case-insensitively on whole entries, costs column 31.
            // Portugal with a postal code starting "9" costs column 28. Anything else costs column
            // 27. Example: threshold 50 and goods 60 give 0. Goods are counted after promotions,
            // before coupon and card.
            if (location.getDouble(30) > 0 && goods >= location.getDouble(30)) shipping = 0;
            else if (!TextUtils.isEmpty(country) && !country.equals(location.getString(32))) shipping = location.getDouble(29);
            else if (Arrays.asList(("" + location.getString(33)).toUpperCase().split(",")).contains(("" + locality).toUpperCase())) shipping = location.getDouble(31);
            else if ("Portugal".equals(country) && ("" + postal_code).startsWith("9")) shipping = location.getDouble(28);
            else shipping = location.getDouble(27);
        }
        location.close();
        db.closeDB();

        cost = parse(order_cost);
        // Example: subtotal 20, promo 4, coupon 1.60, card 7, shipping 3.50 and cost 0 give a
        // total of 10.90.
        total = round(subtotal - promo - discountCoupon - discountCard + shipping + cost);

        // Shows the dialog yes or no label for the discount choice, adding the card discount
        // amount only when it was chosen.
        txtDiscount.setText(getResources().getString("1".equals(order_discounted) ? R.string.title_alert_positive : R.string.title_alert_negative)
                + ("1".equals(order_discounted) ? "  -" + money(discountCard) : ""));
        // The address lines appear only for shipping type "-1".
        txtShipping.setText(shipping_type_named + "\n" + client_name
                + ("-1".equals(shipping_type_id) ? "\n" + street + "\n" + postal_code + " " + locality + "\n" + mobile : ""));
        txtPayment.setText(payment_name + (TextUtils.isEmpty(payment_phone) ? "" : "\n" + payment_phone));
        txtSubtotal.setText(money(subtotal));
        txtDiscounts.setText("-" + money(promo + discountCoupon + discountCard));
        txtShippingCost.setText(money(shipping));
        txtCost.setText(money(cost));
        txtTotal.setText(money(total));
        // Card fields show only for payment id "3" under EUPAGO, the path where euPagoCard reads
        // them; confirm requires all three to be filled while they are visible.
        llCard.setVisibility("3".equals(payment_id) && "EUPAGO".equals(UtilConfigs.PAYMENT_SERVICE) ? View.VISIBLE : View.GONE);
    }

    /**
     * Logs the stored user in again for a session token and the card discounts still pending.
     */
    private void verifyUserData() {
        // With no stored user there is no login and userToken stays empty, so confirm can only use
        // the no-login order path.
        if (idUser <= 0) return;
        ApiService service = ApiClient.getService();
        Call<LoginEmail> request;
        // Type "1" logs in by email and password. Otherwise it uses card and mobile when card
        // login is configured or Util.isShee is set, and NIF and mobile in all other cases.
        if (checkTypeLogin.equals("1")) {
            request = service.getUserLogin(new Authenticate(userEmail, "", "", "", "", checkPassword, Util.TOKEN, "1"));
        } else if (UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee) {
            request = service.getUserLoginCard(new Authenticate("", userCard, "", "", checkMobile, "", Util.TOKEN, "1"));
        } else {
            request = service.getUserLoginNif(new Authenticate("", "", checkNif, "", checkMobile, "", Util.TOKEN, "1"));
        }
        request.enqueue(new Callback<LoginEmail>() {
            @Override
            public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                if (response.code() == 200) {
                    // The token authorizes createOrder and every gateway call that takes
                    // userToken.
                    userToken = response.body().getToken();
                    // Reset before summing, so a second answer does not add to the first.
                    pendingDiscount = 0;
                    if (response.body().getCars() != null) {
                        for (Cars c : response.body().getCars()) {
                            // A car's discount counts only when it is set and its cached value
                            // equals 0; under EUPAGO, cars without an entity are also skipped.
                            // Example: two such cars with 3 and 2 give a pendingDiscount of 5.
                            if (c.getDiscount() != null && Integer.valueOf(0).equals(c.getCached())
                                    && !("EUPAGO".equals(UtilConfigs.PAYMENT_SERVICE) && TextUtils.isEmpty(c.getEntity()))) {
                                pendingDiscount += c.getDiscount();
                            }
                        }
                    }
                    // Recomputes the totals with the new pendingDiscount.
                    loadData();
                } else {
                    // With close true the screen ends after this alert, as it also does when the
                    // server cannot be reached.
                    alert(getResources().getString(R.string.dataErrorLogin), true);
                }
            }

            @Override
            public void onFailure(Call<LoginEmail> call, Throwable t) {
                alert(getResources().getString(R.string.title_alert_noserver_body), true);
            }
        });
    }

    private void checkCoupon() {
        String code = editCoupon.getText().toString().trim();
        // Spaces are trimmed first, and a blank code does nothing.
        if (code.isEmpty()) return;
        // An empty token is sent as null.
        ApiClient.getService().checkCoupon(TextUtils.isEmpty(userToken) ? null : userToken, secret, new CouponReq(code)).enqueue(new Callback<Coupon>() {
            @Override
            public void onResponse(Call<Coupon> call, Response<Coupon> response) {
                if (response.code() == 200 && response.body() != null && response.body().getCouponInfo() != null) {
                    coupon = response.body();
                    // The product set is replaced, not merged, along with the coupon.
                    couponProducts.clear();
                    if (coupon.getListProdsCoupon() != null) {
                        for (CouponProdsID p : coupon.getListProdsCoupon()) couponProducts.add(p.getProduct_id());
                    }
                    // Totals are recomputed with the coupon; if none of its products are in the
                    // cart, it gives no discount.
                    loadData();
                    Toast.makeText(GeneralOrder.this, getResources().getString(R.string.general_order_coupon_applied), Toast.LENGTH_SHORT).show();
                } else {
                    // The alert leaves the screen open, and a coupon applied earlier stays in
                    // effect.
                    alert(getResources().getString(R.string.general_order_coupon_invalid), false);
                }
            }

            @Override
            public void onFailure(Call<Coupon> call, Throwable t) {
                alert(getResources().getString(R.string.title_alert_noserver_body), false);
            }
        });
    }

    /**
     * Builds the order body and creates it: with the session token, or through the no-login call
     * where the shop allows it.
     */
    private void confirm() {
        if (TextUtils.isEmpty(payment_id)) {
            Toast.makeText(this, getResources().getString(R.string.msg_missing_payment), Toast.LENGTH_SHORT).show();
            return;
        }
        if (llCard.getVisibility() == View.VISIBLE && (editCardNumber.getText().length() == 0
                || editCardValidity.getText().length() == 0 || editCardCvv.getText().length() == 0)) {
            alert(getResources().getString(R.string.needToFillEmptyFields), false);
            return;
        }
        // Without a token, ordering goes on only when no user is stored and BUY_NOLOGIN is 1. A
        // stored user whose login has not answered yet is stopped here.
        if (TextUtils.isEmpty(userToken) && (idUser > 0 || UtilConfigs.BUY_NOLOGIN != 1)) {
            alert(getResources().getString(R.string.noLogin2), false);
            return;
        }

        OrderObject order = new OrderObject();
        // max keeps the id at 0 or above, so 0 is sent when no user is stored.
        order.setUser_id(Math.max(idUser, 0));
        order.setCoupon_id(coupon != null ? coupon.getCouponInfo().getId() : 0);
        order.setBoughtby(1);
        // Amounts go as two-decimal strings with a dot, for example 10.9 as "10.90".
        order.setTotal_purchase(format(total));
        order.setTotal_shipping(format(shipping));
        order.setNif(order_nif);
        order.setEmail(userEmail);
        order.setCard(userCard);
        order.setObs(obs);
        order.setPayment_name(payment_name);
        order.setPayment_number(payment_phone);
        order.setPayment_id(payment_id);
        // An empty cached value is sent as "0".
        order.setCached(TextUtils.isEmpty(order_cached) ? "0" : order_cached);
        order.setDiscount(format(discountCard));
        order.setDiscount_coupon(format(discountCoupon));
        order.setDiscount_first("0");
        order.setDiscount_promotion(format(promo));
        order.setType_shipping_name(shipping_type_named);

        CreateOrderObject body = new CreateOrderObject();
        body.setObjctSend(cars);
        body.setOrderObject(order);
        // The address fields are sent for every shipping type, even though only type "-1" shows
        // them.
        body.setShippingObject(new ShippingObject(shipping_type_id, client_name, street, door, postal_code, locality, mobile, country));

        // The spinner cannot be cancelled, so the button cannot be pressed again while the request
        // runs.
        showSpinner();
        // The no-login call sends the key instead of a session token.
        Call<CreateOrder> call = TextUtils.isEmpty(userToken)
                ? ApiClient.getService().createOrderNoLogin(secret, body)
                : ApiClient.getService().createOrder(userToken, body);
        call.enqueue(new Callback<CreateOrder>() {
            @Override
            public void onResponse(Call<CreateOrder> call, Response<CreateOrder> response) {
                dialogLoad.dismiss();
                if (response.code() == 200 && response.body() != null) {
                    DBAdapter db = new DBAdapter(GeneralOrder.this);
                    db.openDB();
                    // The local order row is deleted only after the server has created the order.
                    // On failure it stays, so the order can be confirmed again.
                    db.removerOrderInfo();
                    db.closeDB();
                    // getCar_id is the server's order id, and every gateway uses it as the order
                    // reference.
                    startPayment(response.body().getCar_id());
                } else {
                    // Shows the server's error message when one can be read, otherwise the generic
                    // no-server text.
                    String msg = response.errorBody() != null ? Util.getErrorMsg(response.errorBody()) : "";
                    alert(TextUtils.isEmpty(msg) ? getResources().getString(R.string.title_alert_noserver_body) : msg, false);
                }
            }

            @Override
            public void onFailure(Call<CreateOrder> call, Throwable t) {
                dialogLoad.dismiss();
                alert(getResources().getString(R.string.title_alert_noserver_body), false);
            }
        });
    }

    /**
     * Starts the payment for the chosen method (payments ids 1 Multibanco, 2 MB Way, 3 card,
     * 4 PayPal, 8 Bizum) through the configured service. The other methods need no gateway.
     */
    private void startPayment(String carId) {
        // The "" + turns a null service into "null", which matches none of the names below.
        String service = "" + UtilConfigs.PAYMENT_SERVICE;
        // A configured SIBS URL makes SIBS the fallback for references, MB Way and cards.
        boolean sibs = !TextUtils.isEmpty(Util.SIBS_URL);
        switch (payment_id) {
            case "1":
                if (service.equals("EUPAGO")) euPagoReference(carId);
                else if (sibs) sibsTransaction(carId, "REFERENCE");
                else backendReference(carId);
                break;
            case "2":
                if (service.equals("EUPAGO")) euPagoMBWay(carId);
                else if (sibs) sibsTransaction(carId, "MBWAY");
                else ifthenpayMBWay(carId);
                break;
            case "3":
            case "8":
                // Checked in order, and the first match wins. The EUPAGO card path is tried only
                // for id "3", so Bizum under EUPAGO falls through to the later checks.
                if (service.equals("PAYCOMET")) paycomet(carId);
                else if (service.equals("EUPAGO") && payment_id.equals("3")) euPagoCard(carId);
                else if (service.equals("WANNME")) wannme(carId);
                else if (service.equals("LORLAVAN")) lorlavan(carId);
                else if (sibs) sibsTransaction(carId, "CARD");
                else if (!TextUtils.isEmpty(Util.VIVA_WALLET_USER)) vivaWallet(carId);
                else done();
                break;
            case "4":
                // PayPal is used for id "4" whatever service is configured.
                paypal(carId);
                break;
            default:
                // Other payment ids start no online payment and go straight to the success screen.
                done();
        }
    }

    private void backendReference(String carId) {
        MBRefObject mbRef = new MBRefObject();
        mbRef.setCarID(carId);
        mbRef.setTotalPurchase(format(total));
        ApiClient.getService().createMBRef(userToken, mbRef).enqueue(new Callback<MBRefResponse>() {
            @Override
            public void onResponse(Call<MBRefResponse> call, Response<MBRefResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The shop backend makes the reference; its deadline is worked out here as
                    // today plus Util.DAYSMB days.
                    saveReference(carId, response.body().getEntity(), response.body().getReference(), deadline("yyyy-MM-dd"));
                } else {
                    failed();
                }
            }

            @Override
            public void onFailure(Call<MBRefResponse> call, Throwable t) {
                failed();
            }
        });
    }

    private void euPagoReference(String carId) {
        // The reference is valid from today to the deadline, both as yyyy-MM-dd, and that same
        // deadline is stored and shown later.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        String end = deadline("yyyy-MM-dd");
        EuPagoApi.getService().createReference(UtilConfigs.EUPAGO_KEY, total, carId, today, end, total, total, false).enqueue(new Callback<MultibancoCreate>() {
            @Override
            public void onResponse(Call<MultibancoCreate> call, Response<MultibancoCreate> response) {
                // An answer whose isSucesso is false is handled like a failed call.
                if (response.isSuccessful() && response.body() != null && response.body().isSucesso()) {
                    saveReference(carId, response.body().getEntidade(), response.body().getReferencia(), end);
                } else {
                    failed();
                }
            }

            @Override
            public void onFailure(Call<MultibancoCreate> call, Throwable t) {
                failed();
            }
        });
    }

    /**
     * Records the Multibanco reference on the order (shopping-cart-pay-info) and shows it.
     */
    private void saveReference(String carId, String entity, String reference, String end) {
        // This one callback shows the reference whether the record call succeeds or fails, so the
        // customer always sees it.
        Callback<TheMessage> show = new Callback<TheMessage>() {
            @Override
            public void onResponse(Call<TheMessage> call, Response<TheMessage> response) {
                showReference(entity, reference, end);
            }

            @Override
            public void onFailure(Call<TheMessage> call, Throwable t) {
                showReference(entity, reference, end);
            }
        };
        ApiClient.getService().sendRefPayment(userToken, carId, entity, reference, end).enqueue(show);
    }

    private void showReference(String entity, String reference, String end) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_multibanco, null);
        ((TextView) view.findViewById(R.id.viewMultibanco_entidade)).setText(entity);
        ((TextView) view.findViewById(R.id.viewMultibanco_referencia)).setText(reference);
        ((TextView) view.findViewById(R.id.viewMultibanco_montante)).setText(money(total));
        ((TextView) view.findViewById(R.id.viewMultibanco_data_limite)).setText(end);
        // It cannot be cancelled: Ok is the only way out, and it leads to done, which clears the
        // cart.
        new AlertDialog.Builder(this).setView(view).setCancelable(false)
                .setPositiveButton("Ok", (d, w) -> done()).create().show();
    }

    private void euPagoMBWay(String carId) {
        // Keeps only the digits, then only the last nine. A number typed with a three-digit
        // country prefix keeps its final nine digits; a shorter one is kept whole.
        String phone = payment_phone.replaceAll("\\D", "");
        EuPagoApi.getService().createMBWAY(UtilConfigs.EUPAGO_KEY, (float) total, carId, Integer.parseInt(phone.substring(Math.max(0, phone.length() - 9))), getResources().getString(R.string.app_name) + " " + carId)
                .enqueue(new Callback<MBWAYPayment>() {
                    @Override
                    public void onResponse(Call<MBWAYPayment> call, Response<MBWAYPayment> response) {
                        // The service's answer text is shown in the pending dialog.
                        if (response.isSuccessful() && response.body() != null && response.body().isSucesso()) pending(response.body().getResposta());
                        else failed();
                    }

                    @Override
                    public void onFailure(Call<MBWAYPayment> call, Throwable t) {
                        failed();
                    }
                });
    }

    /**
     * MB Way through IfthenPay: by the shop backend with a session, otherwise straight to
     * IfthenPay's service.
     */
    private void ifthenpayMBWay(String carId) {
        // With a token, the shop backend is called and its raw body is parsed with Gson.
        if (!TextUtils.isEmpty(userToken)) {
            ApiClient.getService().createMBWay(userToken, new MBWayReq(carId, format(total), payment_phone)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // try-with-resources closes the body, and any read or parse error counts as a
                    // failed payment.
                    try (ResponseBody body = response.body()) {
                        if (response.isSuccessful() && body != null) pending(new Gson().fromJson(body.string(), MBWayResult.class).getMsgDescription());
                        else failed();
                    } catch (Exception e) {
                        failed();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    failed();
                }
            });
        } else {
            MBWayBody body = new MBWayBody();
            // Without a token, the request goes straight to IfthenPay with the merchant code,
            // order id, amount, phone, email and a description.
            body.setData(new MBWay(UtilConfigs.MERCHANT_MERCHANTCODE, "03", carId, format(total), payment_phone, userEmail, getResources().getString(R.string.app_name) + " " + carId));
            IfthenpayApi.getService().setPedidoJSON(body).enqueue(new Callback<MBWayResult>() {
                @Override
                public void onResponse(Call<MBWayResult> call, Response<MBWayResult> response) {
                    if (response.isSuccessful() && response.body() != null) pending(response.body().getMsgDescription());
                    else failed();
                }

                @Override
                public void onFailure(Call<MBWayResult> call, Throwable t) {
                    failed();
                }
            });
        }
    }

    /**
     * SIBS: a transaction first, then the reference, the MB Way request or the card form.
     */
    private void sibsTransaction(String carId, String method) {
        // Timestamps are ISO-8601 in UTC; the literal Z matches the time zone set on the next
        // line.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        // end is now plus Util.DAYSMB days, used as the reference's expiry.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, Util.DAYSMB);
        SIBSAmountInfo amount = new SIBSAmountInfo(total, "EUR");
        SIBSBody body = new SIBSBody();
        // The terminal setting is parsed as an int, and the order id goes with it as the
        // merchant's transaction reference.
        body.setMerchant(new SIBSMerchant(Integer.parseInt(Util.SIBS_TERMINAL), "web", carId));
        // The chosen method is the only one offered. Only REFERENCE gets a payment reference
        // block, while MB Way and card send null there.
        body.setTransaction(new SIBSTransaction(iso.format(Calendar.getInstance().getTime()), getResources().getString(R.string.app_name) + " " + carId,
                false, "PURS", amount, Collections.singletonList(method),
                method.equals("REFERENCE") ? new SIBSPaymentReference(iso.format(Calendar.getInstance().getTime()), iso.format(end.getTime()), amount, amount, Util.SIBS_ENTITY) : null));
        SIBSCustomerInfo info = new SIBSCustomerInfo();
        info.setCustomerEmail(userEmail);
        // Shipping and billing addresses are both the shop's own SIBS settings.
        info.setShippingAddress(new SIBSCustomerInfoShippingAddress(Util.SIBS_STREET, Util.SIBS_CITY, Util.SIBS_POSTCODE, Util.SIBS_COUNTRY));
        info.setBillingAddress(new SIBSCustomerInfoBilingAddress(Util.SIBS_STREET, Util.SIBS_CITY, Util.SIBS_POSTCODE, Util.SIBS_COUNTRY));
        SIBSCustomer customer = new SIBSCustomer();
        customer.setCustomer(info);
        body.setCustomer(customer);

        SIBSApi.getService(Util.SIBS_URL).GenTransactionId(Util.SIBS_HEADER, "Bearer " + Util.SIBS_BEARER,
                RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).enqueue(new Callback<SIBSResponse>() {
            @Override
            public void onResponse(Call<SIBSResponse> call, Response<SIBSResponse> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    failed();
                    return;
                }
                SIBSResponse transaction = response.body();
                // The transaction signature, sent as a Digest header, authorizes the follow-up
                // payment calls.
                String digest = "Digest " + transaction.getTransactionSignature();
                if (method.equals("CARD")) {
                    String host = Util.SIBS_URL.substring(0, Util.SIBS_URL.indexOf('/', 8));
                    // The page loads the widget script for this transaction and a form holding its
                    // form context. The amount is the raw double, so 10.9 appears as 10.9.
                    String html = "<html><body><script src=\"" + host + "/assets/js/widget.js?id=" + transaction.getTransactionID() + "\"></script>"
                            + "<form class=\"paymentSPG\" spg-context=\"" + transaction.getFormContext() + "\" spg-config='{\"paymentMethodList\":[\"CARD\"],"
                            + "\"amount\":{\"value\":" + total + ",\"currency\":\"EUR\"},\"language\":\"pt\",\"redirectUrl\":\"" + Util.SIBS_REDIRECT_URL + "\"}'></form></body></html>";
                    // The cart is cleared before the card page opens, because this screen then
                    // finishes and the payment goes on in the web view.
                    clearCart();
                    startActivity(new Intent(GeneralOrder.this, WannmeWebView.class).putExtra("htmlContent", html));
                    finish();
                } else if (method.equals("MBWAY")) {
                    // The phone is sent with "351#" in front of it.
                    SIBSApi.getService(Util.SIBS_GENERATE_PAYMENT_URL).GenPaymentMBWay(Util.SIBS_HEADER, digest, transaction.getTransactionID(),
                            RequestBody.create(MediaType.parse("application/json"), "{\"customerPhone\":\"351#" + payment_phone + "\"}"))
                            .enqueue(new Callback<SIBSResponse>() {
                                @Override
                                public void onResponse(Call<SIBSResponse> call, Response<SIBSResponse> response) {
                                    if (response.isSuccessful() && response.body() != null) pending(response.body().getPaymentStatus());
                                    else failed();
                                }

                                @Override
                                public void onFailure(Call<SIBSResponse> call, Throwable t) {
                                    failed();
                                }
                            });
                } else {
                    // On the reference path, the generated reference is recorded and shown like
                    // the other Multibanco references.
                    SIBSApi.getService(Util.SIBS_GENERATE_PAYMENT_URL).GenPaymentMB(Util.SIBS_HEADER, digest, transaction.getTransactionID()).enqueue(new Callback<SIBSResponse>() {
                        @Override
                        public void onResponse(Call<SIBSResponse> call, Response<SIBSResponse> response) {
                            if (response.isSuccessful() && response.body() != null && response.body().getPaymentReference() != null) {
                                SIBSResponse.PaymentReference ref = response.body().getPaymentReference();
                                saveReference(carId, ref.getEntity(), ref.getReference(), ref.getExpireDate());
                            } else {
                                failed();
                            }
                        }

                        @Override
                        public void onFailure(Call<SIBSResponse> call, Throwable t) {
                            failed();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<SIBSResponse> call, Throwable t) {
                failed();
            }
        });
    }

    /**
     * Paycomet: the card form in its iframe, or Bizum (id 8) through the REST call and its
     * challenge page, as the order history's pay-now does.
     */
    private void paycomet(String carId) {
        // Every id other than "8" opens the card iframe (typeUrl 1), passing the order and amount.
        if (!payment_id.equals("8")) {
            clearCart();
            startActivity(new Intent(this, PaycometWebView.class).putExtra("typeUrl", 1).putExtra("order", carId).putExtra("amount", format(total)));
            finish();
            return;
        }
        PaycometFields fields = new PaycometFields();
        fields.setTerminal(Integer.parseInt(UtilConfigs.MERCHANT_TERMINAL));
        fields.setOrder(carId);
        // The amount in cents, made by dropping the dot: "10.90" becomes "1090". format always
        // gives two decimals, so the digits line up.
        fields.setAmount(format(total).replace(".", ""));
        fields.setCurrency(UtilConfigs.MERCHANT_CURRENCY);
        fields.setLanguage("ES");
        fields.setMethodId("11");
        PaycometObject paycometObject = new PaycometObject();
        paycometObject.setPayment(fields);
        PaycometApi.getService().createPayment(UtilConfigs.BIZUM_TOKEN, paycometObject).enqueue(new Callback<PaycometFields>() {
            @Override
            public void onResponse(Call<PaycometFields> call, Response<PaycometFields> response) {
                if (response.isSuccessful() && response.body() != null) {
                    clearCart();
                    // The challenge URL from the answer opens with typeUrl 2.
                    startActivity(new Intent(GeneralOrder.this, PaycometWebView.class).putExtra("typeUrl", 2).putExtra("urlLink", response.body().getChallengeUrl()));
                    finish();
                } else {
                    failed();
                }
            }

            @Override
            public void onFailure(Call<PaycometFields> call, Throwable t) {
                failed();
            }
        });
    }

    /** PayPal: its checkout gives the order a payment id; the success screen once the backend says it is complete. */
    private void paypal(String carId) {
        // createPayment returns the payment id, which updatePaypal records against the order.
        String payId = PayPalCheckout.createPayment(PayPalClientIDConfigClass.PAYPAL_CLIENT_ID, carId, format(total));
        ApiClient.getService().updatePaypal(userToken, carId, payId).enqueue(new Callback<UpdatePaypal>() {
            @Override
            public void onResponse(Call<UpdatePaypal> call, Response<UpdatePaypal> response) {
                // Only a "COMPLETED" status counts as paid; anything else goes to failed.
                if (response.isSuccessful() && response.body() != null && "COMPLETED".equals(response.body().getStatus())) done();
                else failed();
            }

            @Override
            public void onFailure(Call<UpdatePaypal> call, Throwable t) {
                failed();
            }
        });
    }

    private void euPagoCard(String carId) {
        // The card number, CVV and validity are sent exactly as typed, with returnOkUrl for the
        // return.
        EuPagoApi.getService().paymentVISA(UtilConfigs.EUPAGO_KEY, total, carId, editCardNumber.getText().toString(), editCardCvv.getText().toString(),
                editCardValidity.getText().toString(), UtilConfigs.returnOkUrl).enqueue(new Callback<VISAPayment>() {
            @Override
            public void onResponse(Call<VISAPayment> call, Response<VISAPayment> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSucesso()) {
                    // The answer's tds_url opens in the payment web view.
                    startActivity(new Intent(GeneralOrder.this, PaymentWebView.class).putExtra("typeUrl", 2).putExtra("urlLink", response.body().getTds_url()));
                    finish();
                } else {
                    failed();
                }
            }

            @Override
            public void onFailure(Call<VISAPayment> call, Throwable t) {
                failed();
            }
        });
    }

    /**
     * Wannme: creates the payment (checksum of partner, amount, order and key), records its id on
     * the order and opens its page. A failed creation is reported with wannme/payId/failed.
     */
    private void wannme(String carId) {
        WannmeObject wannmeObject = new WannmeObject();
        wannmeObject.setPartnerID(UtilConfigs.MERCHANT_MERCHANTCODE);
        wannmeObject.setAmount(total);
        wannmeObject.setPartnerReference1(carId);
        // The expiry is now plus Util.DAYSMB days, with time and zone offset.
        wannmeObject.setExpirationDate(deadline("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        // Joins the merchant code, two-decimal amount, order id and password in that order and
        // hashes the result through Util; the same checksum is stored later with the payment id.
        String checksum = Util.generateSha1Key(UtilConfigs.MERCHANT_MERCHANTCODE + format(total) + carId + UtilConfigs.MERCHANT_PASSWORD);
        wannmeObject.setChecksum(checksum);
        // Name and phone fall back to the user's own when the shipping step left them empty.
        wannmeObject.getCustomer().setName(TextUtils.isEmpty(client_name) ? userName : client_name);
        wannmeObject.getCustomer().setEmail(userEmail);
        wannmeObject.getCustomer().setPhone(TextUtils.isEmpty(mobile) ? checkMobile : mobile);
        WannmeApi.getService().createPayment(UtilConfigs.BIZUM_TOKEN, wannmeObject).enqueue(new Callback<WannmeObjectAnswer>() {
            @Override
            public void onResponse(Call<WannmeObjectAnswer> call, Response<WannmeObjectAnswer> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    // An unsuccessful or empty answer takes the failure path, which deletes the
                    // server order before reporting the failure.
                    onFailure(call, null);
                    return;
                }
                WannmeObjectAnswer answer = response.body();
                // The payment page opens whether recording the payment id succeeds or fails, since
                // onFailure calls onResponse.
                Callback<MessageObject> open = new Callback<MessageObject>() {
                    @Override
                    public void onResponse(Call<MessageObject> call, Response<MessageObject> response) {
                        startActivity(new Intent(GeneralOrder.this, WannmeWebView.class).putExtra("link", answer.getUrl()));
                        finish();
                    }

                    @Override
                    public void onFailure(Call<MessageObject> call, Throwable t) {
                        onResponse(call, null);
                    }
                };
                // Stores the service's expiry when it gives one, otherwise the one that was sent.
                ApiClient.getService().sendIdPayment(userToken, carId, answer.getId(), checksum, answer.getUrl(),
                        TextUtils.isEmpty(answer.getExpirationDate()) ? wannmeObject.getExpirationDate() : answer.getExpirationDate()).enqueue(open);
            }

            @Override
            public void onFailure(Call<WannmeObjectAnswer> call, Throwable t) {
                // Deletes the order on the server; failed runs whatever that call returns.
                ApiClient.getService().deleteShoppingCart(userToken, carId).enqueue(new Callback<MessageObject>() {
                    @Override
                    public void onResponse(Call<MessageObject> call, Response<MessageObject> response) {
                        failed();
                    }

                    @Override
                    public void onFailure(Call<MessageObject> call, Throwable t) {
                        failed();
                    }
                });
            }
        });
    }

    /**
     * Card through com.lorlavan.tpvvinapplibrary: the settings from the shop's configuration and the
     * order, then its payment page.
     */
    private void lorlavan(String carId) {
        TPVVConfiguration.setLicense(UtilConfigs.APPLICENSE_LORLAVAN);
        TPVVConfiguration.setFuc(UtilConfigs.APPFUNC_LORLAVAN);
        TPVVConfiguration.setTerminal(UtilConfigs.APPTERMINAL_LORLAVAN);
        TPVVConfiguration.setEnvironment("2");
        TPVVConfiguration.setOperationType("0");
        // Pads the order id on the left with zeros to at least 4 characters, so "57" becomes
        // "0057"; longer ids stay as they are.
        TPVVConfiguration.setOrder(String.format("%4s", carId).replace(' ', '0'));
        // Amount in cents, rounded, so 10.9 gives "1090".
        TPVVConfiguration.setAmount("" + Math.round(total * 100));
        TPVVConfiguration.setCurrency("978");
        TPVVConfiguration.setDescription(getResources().getString(R.string.app_name) + " " + carId);
        // The library's result callback is a static field, so it is set before the payment starts
        // for the result to reach this screen.
        TPVV.mCallback = new TPVV.ResultCallback() {
            @Override
            public void paymentResultOK(ResultResponse result) {
                done();
            }

            @Override
            public void paymentResultKO(ErrorResponse error) {
                failed();
            }
        };
        TPVV.doWebViewPayment(this);
    }

    /**
     * Viva Wallet: an access token from the accounts host, then the order code from the payments
     * host, whose checkout page is opened.
     */
    private void vivaWallet(String carId) {
        // Util.TYPE_URL_VIVA_WALLET is shared static state: it is 1 before the token call and 2
        // before the payment call, so the two calls must stay in this order.
        Util.TYPE_URL_VIVA_WALLET = 1;
        // NO_WRAP keeps the Base64 text on one line, as the header value needs.
        String basic = Base64.encodeToString((Util.VIVA_WALLET_USER + ":" + Util.VIVA_WALLET_PASSWORD).getBytes(), Base64.NO_WRAP);
        VivaWalletApi.getService().getAccessToken("client_credentials", "Basic " + basic).enqueue(new Callback<VivaWalletBearer>() {
            @Override
            public void onResponse(Call<VivaWalletBearer> call, Response<VivaWalletBearer> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    failed();
                    return;
                }
                VivaWalletCustomer customer = new VivaWalletCustomer();
                customer.setEmail(userEmail);
                customer.setFullName(TextUtils.isEmpty(client_name) ? userName : client_name);
                customer.setPhone(TextUtils.isEmpty(mobile) ? checkMobile : mobile);
                VivaWalletPaymentReq req = new VivaWalletPaymentReq();
                // Amount in cents as an int, so 10.9 gives 1090.
                req.setAmount((int) Math.round(total * 100));
                req.setCustomer(customer);
                req.setCustomerTrns(getResources().getString(R.string.app_name) + " " + carId);
                req.setMerchantTrns(carId);
                Util.TYPE_URL_VIVA_WALLET = 2;
                VivaWalletApi.getService().createPayment("Bearer " + response.body().getAccess_token(), req).enqueue(new Callback<VivaWalletPaymentResponse>() {
                    @Override
                    public void onResponse(Call<VivaWalletPaymentResponse> call, Response<VivaWalletPaymentResponse> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getOrderCode() != null) {
                            // The checkout address is the farmacia.vivawallet.checkout.url system
                            // property when set, otherwise the built-in default, followed by the
                            // order code.
                            startActivity(new Intent(GeneralOrder.this, PaymentWebView.class).putExtra("typeUrl", 2).putExtra("urlLink",
                                    System.getProperty("farmacia.vivawallet.checkout.url", "https://www.vivapayments.com/web/checkout?ref=") + response.body().getOrderCode()));
                            finish();
                        } else {
                            failed();
                        }
                    }

                    @Override
                    public void onFailure(Call<VivaWalletPaymentResponse> call, Throwable t) {
                        failed();
                    }
                });
            }

            @Override
            public void onFailure(Call<VivaWalletBearer> call, Throwable t) {
                failed();
            }
        });
    }

    // The payment request is pending on the customer's phone: its answer, then the success screen.
    private void pending(String message) {
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.payment)).setMessage(message).setCancelable(false)
                .setPositiveButton("Ok", (d, w) -> done()).create().show();
    }

    // The order exists but its payment could not start: it stays payable from the order history.
    private void failed() {
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.warning)).setMessage(getResources().getString(R.string.msg_error_payment))
                .setCancelable(false).setPositiveButton("Ok", (d, w) -> {
                    Intent intent = new Intent(getApplicationContext(), PendingRequest.class);
                    intent.putExtra("returnWebView", 1);
                    // NEW_TASK with CLEAR_TASK drops the checkout screens from the back stack, so
                    // back cannot return to this order.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }).create().show();
    }

    private void done() {
        // The cart is cleared here; the local order row was already deleted after the order was
        // created.
        clearCart();
        Intent intent = new Intent(getApplicationContext(), PaymentSuccess.class);
        intent.putExtra("returnWebView", 1);
        // Same flags as in failed, so back cannot reopen the paid order's screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void clearCart() {
        DBAdapter db = new DBAdapter(this);
        db.openDB();
        db.removerAllFromShoppingCar();
        db.closeDB();
        // Lets other screens refresh their cart count.
        sendBroadcast(new Intent(broadcastApp + "setupCountProds.action"));
    }

    private void alert(String message, boolean close) {
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.warning)).setMessage(message).setCancelable(false)
                .setNegativeButton("ok", (d, w) -> {
                    // With close true the screen ends after the alert; the login failures use it
                    // that way.
                    if (close) finish();
                }).create().show();
    }

    private void showSpinner() {
        dialogLoad = new ProgressDialog(this);
        dialogLoad.setMessage(getResources().getString(R.string.loadData));
        dialogLoad.setCancelable(false);
        dialogLoad.show();
    }

    // Today plus the days to pay (payments.days_to_pay of Multibanco).
    private String deadline(String pattern) {
        Calendar end = Calendar.getInstance();
        // Adds Util.DAYSMB days to the current moment and keeps the current time of day.
        end.add(Calendar.DAY_OF_MONTH, Util.DAYSMB);
        return new SimpleDateFormat(pattern, Locale.US).format(end.getTime());
    }

    private static double parse(String value) {
        try {
            // Null, empty and unparsable text all give 0, so a bad stored price never throws here.
            return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double value) {
        // Rounds to cents with Math.round: 1.6049 becomes 160.49, then 160, then 1.6, while 1.606
        // becomes 160.6, then 161, then 1.61.
        return Math.round(value * 100) / 100.0;
    }

    private static String format(double value) {
        // Locale.US gives a dot decimal whatever the device locale, always with two decimals, so
        // 10.9 becomes "10.90".
        return String.format(Locale.US, "%.2f", value);
    }

    private static String money(double value) {
        return format(value) + "€";
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(reloadReceiver);
        super.onDestroy();
    }
}
