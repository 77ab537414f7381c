/*
 * A UseCase that needs its params to be the nested PaymentRequest and its listener set beforehand,
 * as PaymentDispatcher does. It copies every query parameter into a JsonObject, lets Gson map that
 * to ResponseData, keeps the full JSON in extraParams and reports one PaymentResult.
 */
package com.lorlavan.tpvvinapplibrary.payment;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.ResponseHandler;
import com.lorlavan.tpvvinapplibrary.UseCase;
import com.lorlavan.tpvvinapplibrary.model.ResponseData;
import com.lorlavan.tpvvinapplibrary.request2.DirectPaymentRequest;

/**
 * Reads the payment's outcome from the Ds_* query parameters of the gateway's redirect URL. A
 * Ds_Response of 0..99 is a success; another one fails with code 78 (as a direct payment does), none
 * with 5548.
 */
public final class PaymentGateway extends UseCase {

    @Override
    public void execute(ResponseHandler.UseCaseParams params) {
        Uri uri = Uri.parse(((PaymentRequest) params).url);
        JsonObject json = new JsonObject();
        // A name repeated in the query is added once, with the first value that getQueryParameter
        // returns.
        for (String name : uri.getQueryParameterNames()) {
            json.addProperty(name, uri.getQueryParameter(name));
        }
        ResponseData data = new Gson().fromJson(json, ResponseData.class);
        data.extraParams = json.toString();
        String code = data.getResponseCode();
        // The code alone decides the outcome: if the check rejects code "0190", the error is
        // ErrorResponse("78", "0190").
        if (DirectPaymentRequest.isValidCode(null, code)) {
            listener.onSuccess(new PaymentResult(data));
        } else if (code != null) {
            listener.onError(new PaymentResult(new ErrorResponse("78", code)));
        } else {
            listener.onError(new PaymentResult(new ErrorResponse("5548", "MAPPING_ERROR")));
        }
    }

    public static final class PaymentRequest implements ResponseHandler.UseCaseParams {
        public final String url;

        public PaymentRequest(String url) {
            this.url = url;
        }
    }

    /**
     * Each constructor fills exactly one of data or error and leaves the other null.
     */
    public static final class PaymentResult implements ResponseHandler.UseCaseResult {
        public ResponseData data;
        public ErrorResponse error;

        public PaymentResult(ResponseData data) {
            this.data = data;
        }

        public PaymentResult(ErrorResponse error) {
            this.error = error;
        }
    }
}
