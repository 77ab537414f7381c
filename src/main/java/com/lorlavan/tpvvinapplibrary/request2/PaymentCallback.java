/*
 * Turns the reply to a direct payment into a DirectPaymentRequest.Result and hands it to the
 * listener of the request it was built with. onSuccess chooses success or error from the parsed
 * GenericResponse, and onError wraps failures as they are.
 */
package com.lorlavan.tpvvinapplibrary.request2;

import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.mapping.CallbackHolder;
import com.lorlavan.tpvvinapplibrary.response.GenericResponse;

public final class PaymentCallback implements CallbackHolder.MappingCallback<GenericResponse, ErrorResponse> {

    public final DirectPaymentRequest request;

    public PaymentCallback(DirectPaymentRequest request) {
        this.request = request;
    }

    /**
     * Success needs outer code "0", a nested body, a Ds_Response accepted by isValidCode and a
     * non-empty authorisation code. A rejected Ds_Response such as "0190" becomes error "78"
     * carrying that value. Anything else, including code "0" with a valid Ds_Response but an empty
     * authorisation code, becomes an error built from the outer code and description.
     */
    @Override
    public void onSuccess(GenericResponse response) {
        DirectPaymentRequest.Result result;
        if ("0".equals(response.getCode()) &&
                response.getResponse() != null &&
                DirectPaymentRequest.isValidCode(request, response.getResponse().getResponse()) &&
                response.getResponse().getAuthorisationCode() != null &&
                !response.getResponse().getAuthorisationCode().isEmpty()) {
            result = new DirectPaymentRequest.Result(response.getResponse());
            request.listener.onSuccess(result);
        } else {
            if ("0".equals(response.getCode()) &&
                    response.getResponse() != null &&
                    !DirectPaymentRequest.isValidCode(request, response.getResponse().getResponse())) {
                result = new DirectPaymentRequest.Result(new ErrorResponse("78", response.getResponse().getResponse()));
            } else {
                result = new DirectPaymentRequest.Result(new ErrorResponse(response.getCode(), response.getDescription()));
            }
            request.listener.onError(result);
        }
    }

    @Override
    public void onError(ErrorResponse response) {
        DirectPaymentRequest.Result result = new DirectPaymentRequest.Result(response);
        request.listener.onError(result);
    }
}
