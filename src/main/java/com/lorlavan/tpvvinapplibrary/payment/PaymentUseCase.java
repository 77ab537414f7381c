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

/**
 * Builds a payment operation from TPVVConfiguration, serializes it into request JSON and sends it
 * to the environment's signature endpoint. Outcomes reach resultListener through
 * PaymentErrorHandler or the response mapper.
 */
public final class PaymentUseCase extends ResponseHandler {
    public final CallbackHolder dispatcher;

    public PaymentUseCase(CallbackHolder aDispatcher) {
        this.dispatcher = aDispatcher;
    }

    public static final class PaymentParams implements ResponseHandler.UseCaseParams {
    }

    /**
     * Holds either the payload bytes on success or an ErrorResponse on failure. The constructor
     * used leaves the other field null.
     */
    public static final class PaymentResult implements ResponseHandler.UseCaseResult {
        public ErrorResponse error;
        public byte[] payload;

        public PaymentResult(byte[] bArr) {
            this.payload = bArr;
        }

        public PaymentResult(ErrorResponse errorResponse) {
            this.error = errorResponse;
        }
    }

    @Override
    public final void execute(ResponseHandler.UseCaseParams aUseCaseParams) {
        PaymentParams aParams = (PaymentParams) aUseCaseParams;
        CallbackHolder aDispatcher = this.dispatcher;
        PaymentOperation aPaymentBuilder = new PaymentOperation();
        aPaymentBuilder.setFuc(TPVVConfiguration.getFuc());
        aPaymentBuilder.setOperationType(TPVVConfiguration.getOperationType());
        aPaymentBuilder.setTerminal(TPVVConfiguration.getTerminal());
        // If no URL is configured, the placeholder strings REDIR_URL_OK and REDIR_URL_KO are sent
        // instead of null.
        aPaymentBuilder.setUrlOk(TPVVConfiguration.getUrlOK() != null ? TPVVConfiguration.getUrlOK() : "REDIR_URL_OK");
        aPaymentBuilder.setUrlKo(TPVVConfiguration.getUrlKO() != null ? TPVVConfiguration.getUrlKO() : "REDIR_URL_KO");
        aPaymentBuilder.setAmount(TPVVConfiguration.getAmount());
        aPaymentBuilder.setCurrency(TPVVConfiguration.getCurrency());
        aPaymentBuilder.setOrder(TPVVConfiguration.getOrder());
        if (TPVVConfiguration.getExtraParams() != null) {
            aPaymentBuilder.extraParams = ExtraParams.parse(TPVVConfiguration.getExtraParams());
        } else {
            aPaymentBuilder.extraParams = null;
        }
        // Defaults to "false". Only a DS_MERCHANT_DIRECTPAYMENT of "true", in any letter case (for
        // example "TRUE"), changes it. Any other value, a missing key or unparseable JSON throws
        // or falls through and keeps "false".
        aPaymentBuilder.setDirectPayment("false");
        if (TPVVConfiguration.getExtraParams() != null) {
            try {
                String directPaymentParam = new JSONObject(TPVVConfiguration.getExtraParams()).getString("DS_MERCHANT_DIRECTPAYMENT").toLowerCase();
                if (directPaymentParam.equals("false")) {
                    aPaymentBuilder.setDirectPayment("false");
                } else if (directPaymentParam.equals("true")) {
                    aPaymentBuilder.setDirectPayment("true");
                }
            } catch (JSONException jSONException) {
            }
        }
        // Optional fields are set only when configured, so unset ones keep whatever
        // PaymentOperation holds by default.
        if (TPVVConfiguration.getLanguage() != null) {
            aPaymentBuilder.setLanguage(TPVVConfiguration.getLanguage());
        }
        if (TPVVConfiguration.getMerchantUrl() != null) {
            aPaymentBuilder.setMerchantUrl(TPVVConfiguration.getMerchantUrl());
        }
        if (TPVVConfiguration.getMerchantDescriptor() != null) {
            aPaymentBuilder.setMerchantDescriptor(TPVVConfiguration.getMerchantDescriptor());
        }
        if (TPVVConfiguration.getGroup() != null) {
            aPaymentBuilder.setGroup(TPVVConfiguration.getGroup());
        }
        if (TPVVConfiguration.getIdentifier() != null) {
            aPaymentBuilder.setIdentifier(TPVVConfiguration.getIdentifier());
        }
        if (TPVVConfiguration.getPaymentMethods() != null) {
            aPaymentBuilder.setPaymentMethods(TPVVConfiguration.getPaymentMethods());
        }
        if (TPVVConfiguration.getMerchantName() != null) {
            aPaymentBuilder.setMerchantName(TPVVConfiguration.getMerchantName());
        }
        if (TPVVConfiguration.getMerchantData() != null) {
            aPaymentBuilder.setMerchantData(TPVVConfiguration.getMerchantData());
        }
        if (TPVVConfiguration.getTitular() != null) {
            aPaymentBuilder.setTitular(TPVVConfiguration.getTitular());
        }
        if (TPVVConfiguration.getDescription() != null) {
            aPaymentBuilder.setDescription(TPVVConfiguration.getDescription());
        }
        PaymentRequest aPaymentRequest = new PaymentRequest();
        aPaymentRequest.setOperation(aPaymentBuilder);
        aPaymentRequest.setTerminal(TPVVConfiguration.getTerminal());
        aPaymentRequest.setFuc(TPVVConfiguration.getFuc());
        aPaymentRequest.setPackageName(TPVVConfiguration.getPackageName());
        PaymentErrorHandler errorHandler = new PaymentErrorHandler(this);
        aDispatcher.getClass();
        JSONObject requestJsonObject = null;
        try {
            // With extra params, the JSON comes from ExtraParams.toJsonObject and the signing
            // steps below are skipped.
            if (aPaymentRequest.getOperation().extraParams != null) {
                requestJsonObject = ExtraParams.toJsonObject(aPaymentRequest.getContent());
            } else {
                Gson anotherGson = new GsonBuilder().create();
                JSONObject jsonObject = new JSONObject();
                anotherGson.toJson(aPaymentRequest, PaymentRequest.class);
                // The signature is computed over exactly this string, and the same string goes
                // into SignedPayload. Both must stay identical, or the signed text and the sent
                // text will differ.
                String jsonString = new JSONObject(anotherGson.toJson(aPaymentRequest, PaymentRequest.class)).toString();
                // The signature covers the serialized request followed by the license
                String stringBuilder = jsonString + TPVVConfiguration.getLicense();
                String signature = SignatureUtils.sign(stringBuilder);
                SignedPayload aSignedPayload = new SignedPayload(signature, jsonString);
                Gson moreGson = new GsonBuilder().create();
                JSONObject json = new JSONObject();
                moreGson.toJson(aSignedPayload, SignedPayload.class);
                requestJsonObject = new JSONObject(moreGson.toJson(aSignedPayload, SignedPayload.class));
            }
        } catch (JSONException e) {
            // Both failure kinds report code 5548. Only the description tells a mapping failure
            // from a signing failure.
            ErrorResponse aErrorResponse = new ErrorResponse("5548", "MAPPING_ERROR");
            errorHandler.onFailure(aErrorResponse);
            return;
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e2) {
            ErrorResponse aErrorResponse2 = new ErrorResponse("5548", "ENCRYPTION_SIGNATURE_ERROR");
            errorHandler.onFailure(aErrorResponse2);
            return;
        }
        Callbacks aCallbacks = aDispatcher.sender;
        // Environments "0" to "3" each select a host. Any other value, including null, leaves the
        // URL empty.
        String urlValue = "";
        String environment = TPVVConfiguration.getEnvironment();
        if ("3".equals(environment)) {
            urlValue = System.getProperty("tpvv.gateway.3.url", "https://sis-t.gateway.example:25443") + "/sis/virtualControllerV2/generaFirmaPagoVirtual";
        } else if ("2".equals(environment)) {
            urlValue = System.getProperty("tpvv.gateway.2.url", "https://sis.gateway.example") + "/sis/virtualControllerV2/generaFirmaPagoVirtual";
        } else if ("1".equals(environment)) {
            urlValue = System.getProperty("tpvv.gateway.1.url", "https://sis-i.gateway.example:25443") + "/sis/virtualControllerV2/generaFirmaPagoVirtual";
        } else if ("0".equals(environment)) {
            urlValue = System.getProperty("tpvv.gateway.0.url", "https://sis-d.gateway.example") + "/sis/virtualControllerV2/generaFirmaPagoVirtual";
        }
        // Responses are validated by the mapper, and failures are reported through the same
        // errorHandler used for local errors.
        ValidatedResponseMapper keyMapper = new ValidatedResponseMapper(errorHandler);
        ((RequestSender) aCallbacks).sendRequest(urlValue, requestJsonObject, keyMapper);
    }
}
