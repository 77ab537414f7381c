/*
 * Shows one of three web pages inside a WebView, with a matching toolbar title, chosen by the
 * integer extra "showUrl". onCreate picks the URL and title first, then builds the toolbar, then
 * loads the page.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings;

import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import es.welreria.farmaciareig_ecomm.R;

public class PrivatePolitics extends AppCompatActivity {

    String title;
    String url;
    TextView toolbar_title;

    WebView webviewTOS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_politics);

        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when the key is absent, so a missing value shows the first page.
        // getExtras itself must not be null.
        Integer showUrl = extras.getInt("showUrl");

        // 0 selects the useful-information page, 1 the terms page, and any other value (2, -1 and
        // so on) falls through to the about page.
        url = (showUrl == 0)
                ? "https://pharmacy-shop.example/useful/information"
                : (showUrl == 1)
                ? "https://pharmacy-shop.example/tos"
                : "https://pharmacy-shop.example/about";

        // The title uses the same 0/1/other mapping as the URL; both must change together.
        title = (showUrl == 0)
                ? getResources().getString(R.string.txt_info_util)
                : (showUrl == 1)
                ? getResources().getString(R.string.txt_privacy_policy)
                : getResources().getString(R.string.settings_aboutus);

        // Order matters: loadUiElements reads title, and setWebView needs webviewTOS found and url
        // set.
        loadUiElements();
        setWebView();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void loadUiElements() {
        webviewTOS = findViewById(R.id.webviewTOS);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void setWebView() {
        webviewTOS.clearHistory();
        webviewTOS.clearCache(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webviewTOS.setWebViewClient(new WebViewClient());
        webviewTOS.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything gives the toolbar an empty options menu.
        return true;
    }
}
