/*
 * Receives the outcome of the payment request started by WebViewPaymentActivity and acts on that
 * activity. A success payload is posted into the web view at the stored URL. An error is reported
 * to the app's TPVV callback, then the progress bar is hidden and the activity closes.
 */
package com.lorlavan.tpvvinapplibrary.webviewPayment;

import android.view.View;

import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.ResponseHandler;
import com.lorlavan.tpvvinapplibrary.TPVV;
import com.lorlavan.tpvvinapplibrary.payment.PaymentUseCase;

public final class WebViewCallback implements ResponseHandler.ResultListener {
    public final RedirectHandler presenter;
    /**
     * Gateway page URL that the success payload is posted to.
     */
    public final String url;

    public WebViewCallback(RedirectHandler presenter, String url) {
        this.presenter = presenter;
        this.url = url;
    }

    @Override
    public final void onError(Object result) {
        PaymentUseCase.PaymentResult failurePayload = (PaymentUseCase.PaymentResult) result;

        // Any exception from the callback, including a null mCallback or error, is swallowed so
        // the progress bar is still hidden and the activity still finishes.
        try {
            TPVV.mCallback.paymentResultKO(new ErrorResponse(failurePayload.error.getCode(), failurePayload.error.getDesc()));
        } catch (Exception excepcion) {
            excepcion.getMessage();
        }

        ((WebViewPaymentActivity) this.presenter.host).progressBar.setVisibility(View.INVISIBLE);
        ((WebViewPaymentActivity) this.presenter.host).finish();
    }

    @Override
    public final void onSuccess(Object result) {
        // The presenter is passed on as the navigation listener for the web view client.
        PaymentUseCase.PaymentResult successPayload = (PaymentUseCase.PaymentResult) result;
        ((WebViewPaymentActivity) this.presenter.host).loadPostUrl(this.presenter, this.url, successPayload.payload);
    }
}
