/*
 * Turns navigation events from the payment WebView into a payment result. When a URL contains the
 * OK or KO redirection marker, it dispatches a request through the gateway. A success is mapped to
 * a ResultResponse and a failure keeps the ErrorResponse. Depending on configuration, it then
 * either loads the redirect URL in the WebView or finishes the host activity and reports to
 * TPVV.mCallback. The stored responses are read later by showResultAlert, which readPageHtml calls
 * once a page has loaded. The host is always cast to WebViewPaymentActivity, so any other
 * PaymentHost fails with a ClassCastException.
 */
package com.lorlavan.tpvvinapplibrary.webviewPayment;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.PaymentDispatcher;
import com.lorlavan.tpvvinapplibrary.ResultResponse;
import com.lorlavan.tpvvinapplibrary.TPVV;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.TPVVConstants;
import com.lorlavan.tpvvinapplibrary.UseCase;
import com.lorlavan.tpvvinapplibrary.callback.HtmlCallback;
import com.lorlavan.tpvvinapplibrary.model.ResponseData;
import com.lorlavan.tpvvinapplibrary.payment.PaymentGateway;
import com.lorlavan.tpvvinapplibrary.payment.PaymentUseCase;
import com.lorlavan.tpvvinapplibrary.utils.ExtraParams;

public final class RedirectHandler implements TPVVWebViewClient.NavigationListener {

    public final PaymentHost host;
    public final PaymentGateway gateway;
    public final PaymentUseCase useCase;
    public final PaymentDispatcher dispatcher;
    public final String urlOk;
    public final String urlKo;

    /**
     * Outcome of the last dispatch; both stay null until a callback runs, and showResultAlert
     * gives resultResponse priority over errorResponse.
     */
    public ErrorResponse errorResponse = null;
    public ResultResponse resultResponse = null;
    public Boolean pending = false;

    public RedirectHandler(PaymentHost host,
                    PaymentGateway gateway,
                    PaymentUseCase useCase,
                    PaymentDispatcher dispatcher) {
        this.host = host;
        this.gateway = gateway;
        this.useCase = useCase;
        this.dispatcher = dispatcher;

        // Without a configured OK URL the literal marker is matched instead, so the redirect
        // branch below stays off even though matching still works.
        this.urlOk = TPVVConfiguration.getUrlOK() != null
                ? TPVVConfiguration.getUrlOK()
                : "REDIR_URL_OK";
        this.urlKo = TPVVConfiguration.getUrlKO() != null
                ? TPVVConfiguration.getUrlKO()
                : "REDIR_URL_KO";
    }

    public void handleUrl(final String url) {
        final PaymentGateway.PaymentRequest request = new PaymentGateway.PaymentRequest(url);

        // Only the OK / KO redirection URLs carry a payment result
        if (url.contains(urlOk) || url.contains(urlKo)) {
            // The listener runs after the gateway call and receives the PaymentResult as a plain
            // Object, hence the casts below.
            dispatcher.dispatch(gateway, request, new UseCase.ResultListener() {
                @Override
                public void onSuccess(Object o) {
                    PaymentGateway.PaymentResult result = (PaymentGateway.PaymentResult) o;
                    resultResponse = fromResponseData(result.data);
                    TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = true;

                    // Redirect only when a merchant OK URL is actually configured and redirection
                    // is enabled; the shared static flag is cleared before the WebView loads the
                    // same URL again.
                    if (resultResponse != null && (TPVVConfiguration.getUrlOK() != null)
                            && TPVVConfiguration.isEnableRedirection()) {
                        TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = false;
                        ((WebViewPaymentActivity) host).webView.loadUrl(url);
                    } else {
                        TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = true;
                        ((WebViewPaymentActivity) host).finish();
                        // Any exception from the merchant callback, including a
                        // NullPointerException when mCallback is unset, is caught and discarded,
                        // so the activity has already been closed either way.
                        try {
                            TPVV.mCallback.paymentResultOK(resultResponse);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }

                @Override
                public void onFailure(Object o) {
                    PaymentGateway.PaymentResult result = (PaymentGateway.PaymentResult) o;
                    errorResponse = result.error;

                    TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = true;

                    // Mirror of the success path, gated on a configured KO URL instead of the OK
                    // one.
                    if (errorResponse != null && TPVVConfiguration.getUrlKO() != null &&
                            TPVVConfiguration.isEnableRedirection()) {
                        TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = false;
                        ((WebViewPaymentActivity) host).webView.loadUrl(url);
                    } else {
                        TPVVConstants.FLAG_OVERRIDE_URL_WEBVIEW = true;
                        ((WebViewPaymentActivity) host).finish();
                        try {
                            // The raw error from the gateway is passed through unchanged.
                            TPVV.mCallback.paymentResultKO(result.error);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows nothing when alerts are disabled or no dispatch has completed. Color.parseColor throws
     * IllegalArgumentException if the configured colour string is not parseable.
     */
    public void showResultAlert() {
        if (TPVVConfiguration.isEnableResultAlert()) {
            if (resultResponse != null) {
                ((WebViewPaymentActivity) host).showSnackbar(
                    TPVVConfiguration.getResultAlertTextButtonOk(),
                    TPVVConfiguration.getResultAlertTextOk(),
                    Color.parseColor(TPVVConfiguration.getResultAlertButtonColor())
                );
            } else if (errorResponse != null) {
                ((WebViewPaymentActivity) host).showSnackbar(
                    TPVVConfiguration.getResultAlertTextButtonKo(),
                    TPVVConfiguration.getResultAlertTextKo(),
                    Color.parseColor(TPVVConfiguration.getResultAlertButtonColor())
                );
            }
        }
    }

    /**
     * Reveals the WebView in place of the progress bar, shows any result alert, then extracts the
     * page markup.
     */
    public void readPageHtml(WebView view) {
        ((WebViewPaymentActivity) host).progressBar.setVisibility(View.INVISIBLE);
        ((WebViewPaymentActivity) host).webView.setVisibility(View.VISIBLE);
        showResultAlert();
        // The script rebuilds the full document by wrapping the root element's innerHTML in html
        // tags; evaluateJavascript hands the value to HtmlCallback asynchronously as a
        // JSON-encoded string.
        String js = "(function() { return ('<html>'+document.getElementsByTagName" +
                "('html')[0].innerHTML+'</html>'); })();";
        view.evaluateJavascript(js, new HtmlCallback(this));
    }

    /**
     * Copies every gateway field one to one, except extraParams, whose raw value is parsed by
     * ExtraParams.parse.
     */
    private static ResultResponse fromResponseData(ResponseData data) {
        var response = new ResultResponse();

        response.setDate(data.getDate());
        response.setHour(data.getHour());
        response.setSecurePayment(data.getSecurePayment());
        response.setAmount(data.getAmount());
        response.setCurrency(data.getCurrency());
        response.setOrder(data.getOrder());
        response.setMerchantCode(data.getMerchantCode());
        response.setTerminal(data.getTerminal());
        response.setResponseCode(data.getResponseCode());
        response.setTransactionType(data.getTransactionType());
        response.setMerchantData(data.getMerchantData());
        response.setAuthorisationCode(data.getAuthorisationCode());
        response.setCardNumber(data.getCardNumber());
        response.setExpiryDate(data.getExpiryDate());
        response.setIdentifier(data.getIdentifier());
        response.setLanguage(data.getLanguage());
        response.setCardCountry(data.getCardCountry());
        response.setCardBrand(data.getCardBrand());
        response.setSignature(data.getSignature());
        response.setExtraParams(ExtraParams.parse(data.extraParams));

        return response;
    }
}
