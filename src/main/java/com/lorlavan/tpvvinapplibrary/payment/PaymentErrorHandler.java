/*
 * Adapts a failure from the response-mapping layer for the payment use case: the error object is
 * cast to ErrorResponse, wrapped in a PaymentResult and handed to the use case listener's onError.
 */
package com.lorlavan.tpvvinapplibrary.payment;

import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.mapping.CallbackHolder;
import com.lorlavan.tpvvinapplibrary.response.ServiceResponse;

public final class PaymentErrorHandler implements CallbackHolder.ResponseCallback<ServiceResponse, ErrorResponse> {
    public final PaymentUseCase useCase;

    public PaymentErrorHandler(PaymentUseCase useCase) {
        this.useCase = useCase;
    }

    @Override
    public final void onFailure(Object error) {
        ErrorResponse failurePayload = (ErrorResponse) error;
        this.useCase.listener.onError(new PaymentUseCase.PaymentResult(failurePayload));
    }
}
