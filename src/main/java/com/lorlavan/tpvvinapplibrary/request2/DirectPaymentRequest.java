/*
 * Builds and sends a direct card payment and routes its result back. execute copies the card from
 * Params and the merchant settings from the static TPVVConfiguration into a RequestParameters,
 * serializes the RequestData holding it to JSON, and posts it through the RequestSender held by
 * executor to a URL picked by the configured environment. A PaymentCallback, wrapped in a
 * ResultMapper, uses isValidCode to turn the reply into a Result for the listener inherited from
 * ResponseHandler. Settings are read at call time, so TPVVConfiguration must be filled before
 * execute runs.
 */
package com.lorlavan.tpvvinapplibrary.request2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.ResponseHandler;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.card.CardData;
import com.lorlavan.tpvvinapplibrary.crypto.SignatureGenerator;
import com.lorlavan.tpvvinapplibrary.data.RequestData;
import com.lorlavan.tpvvinapplibrary.data.RequestParameters;
import com.lorlavan.tpvvinapplibrary.extra.ExtraParams;
import com.lorlavan.tpvvinapplibrary.mapping.CallbackHolder;
import com.lorlavan.tpvvinapplibrary.mapping.ResultMapper;
import com.lorlavan.tpvvinapplibrary.model.SignedPayload;
import com.lorlavan.tpvvinapplibrary.request.RequestSender;
import com.lorlavan.tpvvinapplibrary.response.DirectPaymentResponse;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public final class DirectPaymentRequest extends ResponseHandler {

    /**
     * Its sender field is cast to RequestSender at the end of execute, so it must hold one.
     */
    public final CallbackHolder executor;

    public DirectPaymentRequest(CallbackHolder executor) {
        this.executor = executor;
    }

    // response codes 0..99 mean an authorised operation
    public static Boolean isValidCode(DirectPaymentRequest request, String dsResponse) {
        // Null, non-numeric and out-of-range codes all return false. For example, "0000" and
        // "0099" parse to 0 and 99 and pass, while "0101" gives 101 and "-1" gives -1, and both
        // fail.
        if (dsResponse != null) {
            int responseCode;
            try {
                responseCode = Integer.parseInt(dsResponse);
            } catch (NumberFormatException e) {
                return false;
            }
            if (responseCode >= 0 && responseCode <= 99) {
                return true;
            }
        }
        return false;
    }

    /**
     * The param must be a Params or the cast throws ClassCastException. Settings changed between
     * two calls change the second request.
     */
    @Override
    public void execute(UseCaseParams param) {
        Params params = (Params) param;

        CardData parameters = params.parameters;
        RequestData requestData = new RequestData();

        RequestParameters paramFields = new RequestParameters();
        // This reads as (identifier equals "REQUIRED") or (identifier is null). Only then are card
        // number, expiry date and CVV copied, so any other identifier sends the request without
        // card fields.
        if (TPVVConfiguration.getIdentifier() != null && TPVVConfiguration.getIdentifier().equals("REQUIRED") || TPVVConfiguration.getIdentifier() == null) {

            paramFields.setCardNumber(parameters.cardNumber);
            paramFields.setExpiryDate(parameters.expiryDate);
            paramFields.setCvv(parameters.cvv);
        }
        paramFields.setFuc(TPVVConfiguration.getFuc());
        paramFields.setTerminal(TPVVConfiguration.getTerminal());
        paramFields.setOrder(TPVVConfiguration.getOrder());
        paramFields.setOperationType(TPVVConfiguration.getOperationType());
        paramFields.setAmount(TPVVConfiguration.getAmount());
        paramFields.setIdentifier(TPVVConfiguration.getIdentifier());
        paramFields.setDescription(TPVVConfiguration.getDescription());
        paramFields.setGroup(TPVVConfiguration.getGroup());
        paramFields.setCurrency(TPVVConfiguration.getCurrency());
        paramFields.setAccountType(TPVVConfiguration.getAccountType());
        paramFields.setMerchantUrl(TPVVConfiguration.getMerchantUrl());
        paramFields.setUrlOK(TPVVConfiguration.getUrlOK());
        paramFields.setUrlKO(TPVVConfiguration.getUrlKO());
        paramFields.setLanguage(TPVVConfiguration.getLanguage());
        paramFields.setPaymentMethods(TPVVConfiguration.getPaymentMethods());
        paramFields.setMerchantName(TPVVConfiguration.getMerchantName());
        paramFields.setTitular(TPVVConfiguration.getTitular());
        paramFields.setMerchantDescriptor(TPVVConfiguration.getMerchantDescriptor());
        paramFields.setModule(TPVVConfiguration.getModule());
        paramFields.setMerchantData(TPVVConfiguration.getMerchantData());
        paramFields.setPrepaidCard(TPVVConfiguration.getPrepaidCard());
        paramFields.setPartialPayment(TPVVConfiguration.getPartialPayment());
        paramFields.setSumTotal(TPVVConfiguration.getSumTotal());
        paramFields.setShippingAddressPyp(TPVVConfiguration.getShippingAddressPyp());
        paramFields.setTaxReference(TPVVConfiguration.getTaxReference());
        paramFields.setDirectPayment("true");

        if (TPVVConfiguration.getExtraParams() != null) {
            String extraParams = TPVVConfiguration.getExtraParams();
            if (extraParams != null) {
                paramFields.extraParams = ExtraParams.parse(extraParams);
            } else {
                paramFields.extraParams = null;
            }

            try {
                // Direct payment, set to "true" above, can change only here. The extra params are
                // parsed a second time as JSON. A missing key or malformed text throws
                // JSONException, which is ignored so "true" stands. For example, "FALSE"
                // lowercases to "false" and turns it off, while "no" keeps "true".
                JSONObject extra = new JSONObject(TPVVConfiguration.getExtraParams());
                if (extra.getString("DS_MERCHANT_DIRECTPAYMENT").toLowerCase().equals("false")) {
                    paramFields.setDirectPayment("false");
                } else {
                    paramFields.setDirectPayment("true");
                }
            } catch (JSONException ignored) {
            }
        }

        requestData.setParameters(paramFields);
        // adding package name
        requestData.setPackageName(TPVVConfiguration.getPackageName());

        // Created before serialization so mapping and signature failures reach the listener
        // through the same onError path used for the reply.
        final PaymentCallback callback = new PaymentCallback(DirectPaymentRequest.this);

        JSONObject json = null;
        try {
            // Without extra params the request is signed and wrapped in a SignedPayload. With
            // them, ExtraParams.toJson builds the body from the content of requestData instead.
            if (requestData.getParameters().extraParams == null) {
                Gson gson = new GsonBuilder().create();
                // The Gson output is re-serialized through JSONObject. This same string is both
                // signed and placed in the payload, so signature and message stay consistent.
                String message = new JSONObject(gson.toJson(requestData, RequestData.class)).toString();
                // The signed input is the message immediately followed by the license, with no
                // separator.
                String firma = SignatureGenerator.generate((message +
                        TPVVConfiguration.getLicense()));
                SignedPayload signedPayload =  new SignedPayload(firma, message);

                Gson payloadGson = new GsonBuilder().create();
                json = new JSONObject(payloadGson.toJson(signedPayload, SignedPayload.class));
            } else {
                json = ExtraParams.toJson(requestData.getContent());
            }
        } catch (JSONException e) {
            // Both failures share one code and differ only in the description. Returning stops the
            // send, since json could still be null here.
            callback.onError(new ErrorResponse("5548", "MAPPING_ERROR"));
            return;
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            callback.onError(new ErrorResponse("5548", "ENCRYPTION_SIGNATURE_ERROR"));
            return;
        }

        //Directpayment
        String url = "";
        // The environment string picks one of four base URLs, each overridable by the matching
        // tpvv.payments.N.url system property. The same path is appended to each of them.
        if ("0".equals(TPVVConfiguration.getEnvironment())) {
            url = System.getProperty("tpvv.payments.0.url", "https://dev.payments.example") + "/sis/virtualControllerV2/pagoVirtual";
        } else if ("1".equals(TPVVConfiguration.getEnvironment())) {
            url = System.getProperty("tpvv.payments.1.url", "https://integration.payments.example:25443") + "/sis/virtualControllerV2/pagoVirtual";
        } else if ("2".equals(TPVVConfiguration.getEnvironment())) {
            url = System.getProperty("tpvv.payments.2.url", "https://payments.example") + "/sis/virtualControllerV2/pagoVirtual";
        } else if ("3".equals(TPVVConfiguration.getEnvironment())) {
            url = System.getProperty("tpvv.payments.3.url", "https://test.payments.example:25443") + "/sis/virtualControllerV2/pagoVirtual";
        }

        ((RequestSender) executor.sender).sendRequest(url, json, new ResultMapper(callback));
    }

    /**
     * Carries only the card. execute reads cardNumber, expiryDate and cvv from it, and only when
     * the identifier condition lets card fields through.
     */
    public static final class Params implements ResponseHandler.UseCaseParams {

        public CardData parameters;

        public Params(CardData parameters) {
            this.parameters = parameters;
        }
    }

    /**
     * Each constructor sets one field and leaves the other null, so a consumer can check which one
     * is non-null.
     */
    public static final class Result implements ResponseHandler.UseCaseResult {

        public ErrorResponse error;

        public DirectPaymentResponse response;

        public Result(DirectPaymentResponse response) {
            this.response = response;
        }

        public Result(ErrorResponse error) {
            this.error = error;
        }
    }
}
