/*
 * Opens a payment page in a WebView: either a gateway URL built from merchant settings when
 * typeUrl is 1, or a ready link passed in the intent. In onCreate the extras are read and
 * reloadConfigs loads settings if none are set. loadUiElements then sets up the toolbar and
 * computes a signature with Util.generatePaycommetKey, and setWebView builds the gateway URL and
 * loads one of the two pages. Order, amount and signature are static, so all instances share the
 * last values written. Back and the toolbar up arrow both return to PendingRequest on a cleared
 * task, or call finishAffinity when noLogin is set.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequest;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

public class PaycometWebView extends AppCompatActivity {

    private WebView webView;
    private int typeUrl; // 1.- PAYCOMET, otherwise urlLink
    private static String MERCHANT_ORDER;
    private static String MERCHANT_AMOUNT;
    private static String MERCHANT_MERCHANTSIGNATURE;
    private String urlLink;
    private TextView toolbar_title;
    private int noLogin;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paycomet_web_view);


        final Intent i = getIntent();

        reloadConfigs();

        typeUrl = i.getIntExtra("typeUrl", 0);
        noLogin = i.getIntExtra("noLogin", 0);

        if (typeUrl == 1) {
            MERCHANT_ORDER = i.getStringExtra("order");
            // Dots are stripped, so "12.50" becomes "1250" in the URL; when typeUrl is 1 the
            // amount extra must be present, since replace is called on it.
            MERCHANT_AMOUNT = i.getStringExtra("amount").replace(".", "");
        }
        else {
            urlLink = i.getStringExtra("urlLink");
        }

        loadUiElements();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadConfigs();
    }


    private void loadUiElements(){

        webView = findViewById(R.id.webviewPayment);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.payment));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The signed text is merchant code, terminal, operation, order, amount and currency joined
        // with no separator, with the password as the second argument. It runs whatever typeUrl
        // is, using the values the static fields hold at that moment.
        MERCHANT_MERCHANTSIGNATURE = Util.generatePaycommetKey(UtilConfigs.MERCHANT_MERCHANTCODE + UtilConfigs.MERCHANT_TERMINAL + UtilConfigs.OPERATION +
                MERCHANT_ORDER + MERCHANT_AMOUNT + UtilConfigs.MERCHANT_CURRENCY, UtilConfigs.MERCHANT_PASSWORD);

        setWebView();
    }


    private void setWebView() {

        // The gateway base comes from the system property farmacia.paycomet.gateway.url, falling
        // back to the default, and each value is appended to the query as is; 3DSECURE is fixed at
        // 1 and URLOK and URLKO are sent empty.
        String url = System.getProperty("farmacia.paycomet.gateway.url", "https://api.paycomet.com/gateway/")+"ifr-bankstore?MERCHANT_MERCHANTCODE="+
                UtilConfigs.MERCHANT_MERCHANTCODE + "&MERCHANT_TERMINAL="+UtilConfigs.MERCHANT_TERMINAL+"&OPERATION="+
                UtilConfigs.OPERATION+"&MERCHANT_MERCHANTSIGNATURE="+MERCHANT_MERCHANTSIGNATURE+"&MERCHANT_ORDER="+
                MERCHANT_ORDER+"&MERCHANT_AMOUNT="+MERCHANT_AMOUNT+"&3DSECURE="+ "1"+"&MERCHANT_CURRENCY="+
                UtilConfigs.MERCHANT_CURRENCY +"&URLOK="+""+"&URLKO="+"";

        webView.getSettings().setJavaScriptEnabled(true);
        // Cleared before loading, so back navigation has no earlier pages and cached responses are
        // dropped.
        webView.clearHistory();
        webView.clearCache(true);

        webView.setWebViewClient(new PaymentWebClient());

        webView.loadUrl(typeUrl == 1 ? url : urlLink);
    }


    private void reloadConfigs() {

        if (TextUtils.isEmpty(UtilConfigs.PAYMENT_SERVICE)) {

            DBAdapter db = new DBAdapter(this);
            db.openDB();

            db.selectConfigs();

            db.closeDB();
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    public void onBackPressed() {

        if (noLogin == 0) {

            Intent intent = new Intent(getApplicationContext(), PendingRequest.class);
            intent.putExtra("returnWebView", 1);
            // NEW_TASK with CLEAR_TASK drops every activity in the task, so back from
            // PendingRequest cannot land on this page again.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        else
            finishAffinity();
    }
}
