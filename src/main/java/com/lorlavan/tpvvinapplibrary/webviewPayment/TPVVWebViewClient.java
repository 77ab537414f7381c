/*
 * Passes a WebView's navigation events on to a NavigationListener and the hosting
 * WebViewPaymentActivity. URL loads reach handleUrl only when the flag is on. A page that starts
 * loading shows the activity's progress bar, and each finished page hands the WebView itself to
 * readPageHtml.
 */
package com.lorlavan.tpvvinapplibrary.webviewPayment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlavan.tpvvinapplibrary.TPVVConstants;

/**
 * Lets the payment page navigate, reporting each URL to the listener while
 * TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW is set, and each loaded page.
 */
public final class TPVVWebViewClient extends WebViewClient {

    private final NavigationListener listener;
    private final WebViewPaymentActivity activity;

    public TPVVWebViewClient(NavigationListener listener, WebViewPaymentActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW) {
            listener.handleUrl(url);
        }
        // Returning false leaves the WebView to load every URL itself, so the listener only
        // observes navigation and never cancels it here.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Reads the activity's progressBar field directly, so that field must be set before the
        // first page starts loading.
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        listener.readPageHtml(view);
    }

    public interface NavigationListener {
        void handleUrl(String url);
        void readPageHtml(WebView view);
    }
}
