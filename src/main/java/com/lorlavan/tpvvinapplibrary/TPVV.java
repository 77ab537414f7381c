/*
 * Two payment flows share mCallback: doWebViewPayment opens WebViewPaymentActivity, while
 * doDirectPayment builds a DirectPaymentRequest, runs it through PaymentDispatcher and maps its
 * outcome to a ResultResponse or ErrorResponse. Both store the app's package name in
 * TPVVConfiguration first.
 */
package com.lorlavan.tpvvinapplibrary;

import android.content.Context;
import android.content.Intent;

import com.lorlavan.tpvvinapplibrary.card.CardData;
import com.lorlavan.tpvvinapplibrary.mapping.CallbackHolder;
import com.lorlavan.tpvvinapplibrary.request.RequestSender;
import com.lorlavan.tpvvinapplibrary.request2.DirectPaymentRequest;
import com.lorlavan.tpvvinapplibrary.response.DirectPaymentResponse;
import com.lorlavan.tpvvinapplibrary.webviewPayment.WebViewPaymentActivity;

/**
 * Entry points. The app fills TPVVConfiguration, sets mCallback and starts one of the two flows; the
 * outcome reaches mCallback on the main thread.
 */
public final class TPVV {

    /**
     * Static and unguarded: it must be set before a result arrives, and one value serves every
     * flow in the process.
     */
    public static ResultCallback mCallback;

    public interface ResultCallback {
        void paymentResultOK(ResultResponse result);
        void paymentResultKO(ErrorResponse error);
    }

    // Opens the gateway's payment page in WebViewPaymentActivity.
    public static void doWebViewPayment(Context context) {
        TPVVConfiguration.setPackageName(context.getPackageName());
        context.startActivity(new Intent(context, WebViewPaymentActivity.class));
    }

    // Pays with the given card data without a page.
    public static void doDirectPayment(Context context, CardData cardData) {
        TPVVConfiguration.setPackageName(context.getPackageName());
        // The request gets its sender through a CallbackHolder wrapping the RequestSender built
        // from this context.
        DirectPaymentRequest request = new DirectPaymentRequest(CallbackHolder.getInstance(RequestSender.getInstance(context)));
        // PaymentDispatcher posts these callbacks on the main thread, so mCallback runs there too.
        PaymentDispatcher.getInstance().execute(request, new DirectPaymentRequest.Params(cardData), new ResponseHandler.ResultListener() {
            @Override
            public void onSuccess(Object result) {
                // Success carries a DirectPaymentRequest.Result whose response is converted field
                // by field below.
                mCallback.paymentResultOK(toResultResponse(((DirectPaymentRequest.Result) result).response));
            }

            @Override
            public void onError(Object error) {
                // The error object is also a DirectPaymentRequest.Result; its error field goes to
                // the app unchanged.
                mCallback.paymentResultKO(((DirectPaymentRequest.Result) error).error);
            }
        });
    }

    /**
     * Copies each value as a string; responseCode comes from getResponse and identifier from
     * getMerchantIdentifier, while extraParams stays null.
     */
    private static ResultResponse toResultResponse(DirectPaymentResponse data) {
        ResultResponse response = new ResultResponse();
        response.setDate(data.getDate());
        response.setHour(data.getHour());
        response.setSecurePayment(data.getSecurePayment());
        response.setAmount(data.getAmount());
        response.setCurrency(data.getCurrency());
        response.setOrder(data.getOrder());
        response.setMerchantCode(data.getMerchantCode());
        response.setTerminal(data.getTerminal());
        response.setResponseCode(data.getResponse());
        response.setTransactionType(data.getTransactionType());
        response.setMerchantData(data.getMerchantData());
        response.setAuthorisationCode(data.getAuthorisationCode());
        response.setCardNumber(data.getCardNumber());
        response.setExpiryDate(data.getExpiryDate());
        response.setIdentifier(data.getMerchantIdentifier());
        response.setLanguage(data.getLanguage());
        response.setCardCountry(data.getCardCountry());
        response.setCardBrand(data.getCardBrand());
        response.setSignature(data.getSignature());
        return response;
    }
}
