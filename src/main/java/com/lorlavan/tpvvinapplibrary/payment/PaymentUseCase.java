/*
 * Builds a payment request from the static TPVVConfiguration values and sends it to a gateway
 * endpoint chosen by the configured environment. execute copies the configuration into a
 * PaymentOperation and wraps it in a PaymentRequest. If extra parameters are present, it converts
 * the request through ExtraParams. Otherwise it serializes the request with Gson and signs that
 * JSON plus the license into a SignedPayload. Local mapping or signing failures go to the same
 * PaymentErrorHandler that wraps the response mapper, and nothing is sent in that case.
 */
package com.lorlavan.tpvvinapplibrary.payment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.ResponseHandler;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.mapping.CallbackHolder;
import com.lorlavan.tpvvinapplibrary.mapping.Callbacks;
import com.lorlavan.tpvvinapplibrary.mapping.ValidatedResponseMapper;
import com.lorlavan.tpvvinapplibrary.model.SignedPayload;
import com.lorlavan.tpvvinapplibrary.operation.PaymentOperation;
import com.lorlavan.tpvvinapplibrary.operation.PaymentRequest;
import com.lorlavan.tpvvinapplibrary.params.ExtraParams;
import com.lorlavan.tpvvinapplibrary.request.RequestSender;
import com.lorlavan.tpvvinapplibrary.security.SignatureUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentUseCase extends ResponseHandler {
    /**
     * Supplies the sender used at the end of execute; that sender is cast to RequestSender, so it
     * must be one.
     */
    public final CallbackHolder dispatcher;

    public PaymentUseCase(CallbackHolder dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static final class PaymentParams implements ResponseHandler.UseCaseParams {
    }

    /**
     * Holds either a payload or an error, depending on the constructor used; the other field stays
     * null.
     */
    public static final class PaymentResult implements ResponseHandler.UseCaseResult {
        public ErrorResponse error;
        public byte[] payload;

        public PaymentResult(byte[] payload) {
            this.payload = payload;
        }

        public PaymentResult(ErrorResponse errorResponse) {
            this.error = errorResponse;
        }
    }

    @Override
    public final void execute(ResponseHandler.UseCaseParams params) {
        // PaymentParams has no fields; any other params type makes this cast throw
        // ClassCastException.
        PaymentParams aParams = (PaymentParams) params;
        PaymentOperation operation = new PaymentOperation();
        operation.setFuc(TPVVConfiguration.getFuc());
        operation.setOperationType(TPVVConfiguration.getOperationType());
        operation.setTerminal(TPVVConfiguration.getTerminal());
        // When no redirect URL is configured, a fixed placeholder string is sent instead of null.
        operation.setUrlOk(TPVVConfiguration.getUrlOK() != null ? TPVVConfiguration.getUrlOK() : "REDIR_URL_OK");
        operation.setUrlKo(TPVVConfiguration.getUrlKO() != null ? TPVVConfiguration.getUrlKO() : "REDIR_URL_KO");
        operation.setAmount(TPVVConfiguration.getAmount());
        operation.setCurrency(TPVVConfiguration.getCurrency());
        operation.setOrder(TPVVConfiguration.getOrder());
        // Whether extraParams is null here later decides which serialization branch is used.
        if (TPVVConfiguration.getExtraParams() != null) {
            operation.extraParams = ExtraParams.parse(TPVVConfiguration.getExtraParams());
        } else {
            operation.extraParams = null;
        }
        // Direct payment defaults to "false" and changes only if the extra-params JSON has
        // DS_MERCHANT_DIRECTPAYMENT equal to true or false, ignoring case. For example "TRUE"
        // lowercases to "true" and sets "true", while "yes" keeps "false". A missing key or
        // malformed JSON raises JSONException, which is ignored, so the default stays.
        operation.setDirectPayment("false");
        if (TPVVConfiguration.getExtraParams() != null) {
            try {
                String directPaymentParam = new JSONObject(TPVVConfiguration.getExtraParams()).getString("DS_MERCHANT_DIRECTPAYMENT").toLowerCase();
                if (directPaymentParam.equals("false")) {
                    operation.setDirectPayment("false");
                } else if (directPaymentParam.equals("true")) {
                    operation.setDirectPayment("true");
                }
            } catch (JSONException ignored) {
            }
        }
        // Optional fields are copied only when configured, so unset values leave the operation's
        // own defaults untouched.
        if (TPVVConfiguration.getLanguage() != null) {
            operation.setLanguage(TPVVConfiguration.getLanguage());
        }
        if (TPVVConfiguration.getMerchantUrl() != null) {
            operation.setMerchantUrl(TPVVConfiguration.getMerchantUrl());
        }
        if (TPVVConfiguration.getMerchantDescriptor() != null) {
            operation.setMerchantDescriptor(TPVVConfiguration.getMerchantDescriptor());
        }
        if (TPVVConfiguration.getGroup() != null) {
            operation.setGroup(TPVVConfiguration.getGroup());
        }
        if (TPVVConfiguration.getIdentifier() != null) {
            operation.setIdentifier(TPVVConfiguration.getIdentifier());
        }
        if (TPVVConfiguration.getPaymentMethods() != null) {
            operation.setPaymentMethods(TPVVConfiguration.getPaymentMethods());
        }
        if (TPVVConfiguration.getMerchantName() != null) {
            operation.setMerchantName(TPVVConfiguration.getMerchantName());
        }
        if (TPVVConfiguration.getMerchantData() != null) {
            operation.setMerchantData(TPVVConfiguration.getMerchantData());
        }
        if (TPVVConfiguration.getTitular() != null) {
            operation.setTitular(TPVVConfiguration.getTitular());
        }
        if (TPVVConfiguration.getDescription() != null) {
            operation.setDescription(TPVVConfiguration.getDescription());
        }
        // Terminal and fuc are set on the request as well as inside the operation.
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setOperation(operation);
        paymentRequest.setTerminal(TPVVConfiguration.getTerminal());
        paymentRequest.setFuc(TPVVConfiguration.getFuc());
        paymentRequest.setPackageName(TPVVConfiguration.getPackageName());
        // Created before serialization so local failures below are reported through the same path
        // as response errors.
        PaymentErrorHandler errorHandler = new PaymentErrorHandler(this);
        // Throws NullPointerException here if dispatcher is null, before any serialization work.
        dispatcher.getClass();
        JSONObject requestJsonObject = null;
        try {
            // With extra params the request content is converted by ExtraParams and no signature
            // is computed in this method.
            if (paymentRequest.getOperation().extraParams != null) {
                requestJsonObject = ExtraParams.toJsonObject(paymentRequest.getContent());
            } else {
                Gson gson = new GsonBuilder().create();
                // The Gson output is parsed into a JSONObject and re-serialized, and that exact
                // text is both signed and stored in the payload.
                String jsonString = new JSONObject(gson.toJson(paymentRequest, PaymentRequest.class)).toString();
                // The signature covers the serialized request followed by the license
                String signedText = jsonString + TPVVConfiguration.getLicense();
                String signature = SignatureUtils.sign(signedText);
                // Pairs the signature with the JSON text, then serializes the pair with Gson and
                // parses it into the JSONObject that is sent.
                SignedPayload signedPayload = new SignedPayload(signature, jsonString);
                Gson payloadGson = new GsonBuilder().create();
                requestJsonObject = new JSONObject(payloadGson.toJson(signedPayload, SignedPayload.class));
            }
        } catch (JSONException e) {
            // Both local failures use code "5548" and differ only in the description; returning
            // here means no request is sent.
            errorHandler.onFailure(new ErrorResponse("5548", "MAPPING_ERROR"));
            return;
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            errorHandler.onFailure(new ErrorResponse("5548", "ENCRYPTION_SIGNATURE_ERROR"));
            return;
        }
        // For an environment value other than "0" to "3", including null, urlValue stays empty and
        // is still passed to sendRequest.
        Callbacks sender = dispatcher.sender;
        String urlValue = "";
        String environment = TPVVConfiguration.getEnvironment();
        // Each environment's base URL can be overridden by a system property named with its
        // number. For example, environment "2" with no property gives the default host followed by
        // the signing path.
        if ("3".equals(environment)) {
            urlValue = System.getProperty("tpvv.gateway.3.url", "https://sis-t.gateway.example:25443") + "/sis/virtualControllerV2/generaFirmaPagoVirtual";
        } else if ("2".equals(environment)) {
            urlValue = System.getProperty("tpvv.gateway.2.url", "https://sis.gateway.example") + "/sis/virtualControllerV2/generaFirmaPagoVirtual";
        } else if ("1".equals(environment)) {
            urlValue = System.getProperty("tpvv.gateway.1.url", "https://sis-i.gateway.example:25443") + "/sis/virtualControllerV2/generaFirmaPagoVirtual";
        } else if ("0".equals(environment)) {
            urlValue = System.getProperty("tpvv.gateway.0.url", "https://sis-d.gateway.example") + "/sis/virtualControllerV2/generaFirmaPagoVirtual";
        }
        ((RequestSender) sender).sendRequest(urlValue, requestJsonObject, new ValidatedResponseMapper(errorHandler));
    }
}
