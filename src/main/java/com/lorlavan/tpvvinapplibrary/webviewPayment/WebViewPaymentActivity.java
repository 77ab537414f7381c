/*
 * Hosts the web payment screen. onCreate builds the request pipeline and starts the payment use
 * case. When the payload arrives it is posted to the gateway's payment page in a WebView. Back
 * navigation, and the snackbar action that calls it, report the state recorded in the presenter
 * (resultResponse, errorResponse or pending) to TPVV.mCallback and close the screen.
 */
package com.lorlavan.tpvvinapplibrary.webviewPayment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.PaymentDispatcher;
import com.lorlavan.tpvvinapplibrary.R;
import com.lorlavan.tpvvinapplibrary.TPVV;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.TPVVConstants;
import com.lorlavan.tpvvinapplibrary.mapping.CallbackHolder;
import com.lorlavan.tpvvinapplibrary.payment.PaymentGateway;
import com.lorlavan.tpvvinapplibrary.payment.PaymentUseCase;
import com.lorlavan.tpvvinapplibrary.request.RequestSender;

public class WebViewPaymentActivity extends AppCompatActivity implements PaymentHost {
    /**
     * Assigned in onCreate and dereferenced in onBackPressed.
     */
    public RedirectHandler presenter;
    public WebView webView;
    /**
     * Also shown and hidden from WebViewCallback while the request is in flight.
     */
    public ProgressBar progressBar;

    /**
     * JavaScript, DOM storage and the TPVVWebViewClient are set up before postUrl, which sends
     * data as the POST body of the page load.
     */
    public final void loadPostUrl(TPVVWebViewClient.NavigationListener redirectListener, String url, byte[] data) {
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setWebViewClient(new TPVVWebViewClient(redirectListener, this));
        this.webView.postUrl(url, data);
    }

    @Override
    public final void onBackPressed() {
        String message = "";
        String code = "";
        // The three checks are separate ifs, and finish() does not return, so every state that is
        // set fires its callback. If none is set, the back press is swallowed because
        // super.onBackPressed is never called.
        if (presenter.resultResponse != null) {
            try {
                TPVV.mCallback.paymentResultOK(presenter.resultResponse);
            } catch (Exception excepcion) {
                excepcion.getMessage();
            }

            finish();
        }

        if (presenter.errorResponse != null) {
            try{
                TPVV.mCallback.paymentResultKO(presenter.errorResponse);
            } catch(Exception excepcion){
                excepcion.getMessage();
            }
            finish();
        }

        // A pending operation is reported as a failure with the fixed code "5548" and a fixed
        // message.
        if (presenter.pending) {
            code = "5548";
            message = "No se pudo realizar la operaci\u00f3n: Error en datos enviados.";
            try{
                TPVV.mCallback.paymentResultKO(new ErrorResponse(code, message));
            } catch(Exception excepcion){
                excepcion.getMessage();
            }

            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_web_view_payment);
        this.webView = findViewById(R.id.wv_webviewPayment);
        this.progressBar = findViewById(R.id.pb_progressbar);
        // The dispatcher wraps the RequestSender singleton; the presenter combines it with a
        // gateway, a new use case and the shared PaymentDispatcher.
        CallbackHolder dispatcher = CallbackHolder.getInstance(RequestSender.getInstance(this));
        this.presenter = new RedirectHandler(this, new PaymentGateway(), new PaymentUseCase(dispatcher), PaymentDispatcher.getInstance());
        // Same environment mapping as PaymentUseCase but with the payment-page path. Any other
        // environment leaves the URL empty.
        String urlValue = "";
        String environment = TPVVConfiguration.getEnvironment();
        if ("3".equals(environment)) {
            urlValue = System.getProperty("tpvv.gateway.3.url", "https://sis-t.gateway.example:25443") + "/sis/realizarPago";
        } else if ("2".equals(environment)) {
            urlValue = System.getProperty("tpvv.gateway.2.url", "https://sis.gateway.example") + "/sis/realizarPago";
        } else if ("1".equals(environment)) {
            urlValue = System.getProperty("tpvv.gateway.1.url", "https://sis-i.gateway.example:25443") + "/sis/realizarPago";
        } else if ("0".equals(environment)) {
            urlValue = System.getProperty("tpvv.gateway.0.url", "https://sis-d.gateway.example") + "/sis/realizarPago";
        }
        TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = true;
        // Stays visible until WebViewCallback hides it on error.
        progressBar.setVisibility(View.VISIBLE);
        // Runs the use case with empty params; the callback carries the page URL the payload will
        // be posted to.
        presenter.dispatcher.execute(presenter.useCase, new PaymentUseCase.PaymentParams(), new WebViewCallback(presenter, urlValue));
        // Color.parseColor throws IllegalArgumentException for an unrecognized color string.
        if (TPVVConfiguration.getProgressBarColor() != null) {
            this.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(TPVVConfiguration.getProgressBarColor()), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * The indefinite snackbar stays until its action is tapped, which runs the same logic as the
     * back button.
     */
    public final void showSnackbar(String actionText, String message, int actionColor) {
        Snackbar.make(this.findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(actionColor)
                .setAction(actionText, new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        WebViewPaymentActivity.this.onBackPressed();
                    }
                }).show();
    }
}
