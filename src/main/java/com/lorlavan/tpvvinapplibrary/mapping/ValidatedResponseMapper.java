/*
 * Parses the message of a signed response into a ServiceResponse and checks that its code is
 * numeric. It then reports to a payment use case's listener: code "0" delivers the result data,
 * and any other numeric code delivers the code and description as an error. Parse failures and
 * upstream errors go to the ResponseCallback's onFailure instead.
 */
package com.lorlavan.tpvvinapplibrary.mapping;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.model.SignedResponse;
import com.lorlavan.tpvvinapplibrary.payment.PaymentErrorHandler;
import com.lorlavan.tpvvinapplibrary.payment.PaymentUseCase;
import com.lorlavan.tpvvinapplibrary.service.ServiceResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class ValidatedResponseMapper implements Callbacks.Listener<SignedResponse, ErrorResponse> {

    public final CallbackHolder.ResponseCallback callback;

    public ValidatedResponseMapper(CallbackHolder.ResponseCallback<? extends ServiceResponse, ErrorResponse> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(SignedResponse response) {
        JSONObject jsonResponse;
        ServiceResponse mapped = new ServiceResponse();
        try {
            jsonResponse = new JSONObject(response.getMessage());
            mapped = fromJson(jsonResponse);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(new ErrorResponse("5548", "MAPPING_ERROR"));
            return;
        }
        // Precondition: the callback given to the constructor must be a PaymentErrorHandler, or
        // this cast throws ClassCastException. The cast is what gives access to the use case
        // listener.
        PaymentErrorHandler handler = (PaymentErrorHandler) callback;
        String code = mapped.getCode();
        // Examples: "abc" or a missing (null) code fail here and become the mapping error, while
        // "05" passes this check.
        try {
            // The response code must be numeric, otherwise NumberFormatException is thrown
            Integer.parseInt(code);
        } catch (NumberFormatException e) {
            handler.onFailure(new ErrorResponse("5548", "MAPPING_ERROR"));
            return;
        }
        // This is a string comparison, so numeric codes such as "00" or "05" still take the error
        // branch.
        if (code.equals("0")) {
            PaymentUseCase.PaymentResult result = new PaymentUseCase.PaymentResult(mapped.getResult().getData());
            handler.useCase.listener.onSuccess(result);
        } else {
            PaymentUseCase.PaymentResult result = new PaymentUseCase.PaymentResult(new ErrorResponse(mapped.getCode(),
                    mapped.getDescription()));
            handler.useCase.listener.onError(result);
        }
    }

    @Override
    public void onError(ErrorResponse error) {
        callback.onFailure(error);
    }

    private ServiceResponse fromJson(JSONObject jsonObject) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(jsonObject.toString(), ServiceResponse.class);
    }
}
