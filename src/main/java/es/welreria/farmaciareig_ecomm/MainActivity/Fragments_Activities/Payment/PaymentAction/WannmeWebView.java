/*
 * Shows a payment page in a WebView, from either a link extra or raw HTML passed in the intent.
 * With a non-empty link it loads that URL and lets PaymentWebClient watch navigation. Otherwise it
 * renders the HTML, and MyWebViewClient waits for a navigation to Util.SIBS_REDIRECT_URL, then
 * replaces the task with PaymentSuccess. Back and the toolbar up arrow replace the task with
 * PendingRequest.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentSuccess.PaymentSuccess;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequest;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.model.Util;

public class WannmeWebView extends AppCompatActivity {

    private String urlLink, htmlContent;
    private WebView webView;
    private TextView toolbar_title;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wannme_web_view);

        final Intent intent = getIntent();

        // getExtras() is dereferenced, so the intent must carry extras; a missing link becomes "",
        // which selects the HTML branch in setWebView.
        urlLink = intent.getExtras().getString("link");

        if (urlLink == null)
            urlLink = "";

        htmlContent = intent.getExtras().getString("htmlContent");

        loadUiElements();

        setWebView();
    }



    private void loadUiElements() {

        webView = findViewById(R.id.webviewPayment);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.payment));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }
    private void setWebView() {

        if (!urlLink.equals("")) {

            webView.getSettings().setJavaScriptEnabled(true);
            webView.clearHistory();
            webView.clearCache(true);
            webView.setWebViewClient(new PaymentWebClient());
            webView.loadUrl(urlLink);
        }
        else {

            WebSettings webSettings = webView.getSettings();

            webView.setWebViewClient(new MyWebViewClient());

            webSettings.setJavaScriptEnabled(true);

            // With a null base URL, relative links in the HTML have nothing to resolve against;
            // htmlContent is passed as given, with no null check like the one on link.
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        }
    }



    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    public void onBackPressed() {

        Intent intent = new Intent(getApplicationContext(), PendingRequest.class);
        intent.putExtra("returnWebView", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // A match anywhere in the URL, query included, counts as the redirect.
            if (request.getUrl().toString().contains(Util.SIBS_REDIRECT_URL)) {

                Intent intent = new Intent(getApplicationContext(), PaymentSuccess.class);
                intent.putExtra("returnWebView", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

                // Returning true stops the WebView from loading the redirect, since the activity
                // is finishing anyway.
                return true;
            }
            return false;
        }
    }
}
