/*
 * Holds the nested transaction result of a direct payment reply, filled by Gson from Ds_ keys
 * through the SerializedName annotations. Fields whose keys are absent stay null. Every value is
 * kept as the string received, so amounts, dates and codes are not parsed here. PaymentCallback
 * reads response and authorisationCode to decide success.
 */
package com.lorlavan.tpvvinapplibrary.response;

import com.google.gson.annotations.SerializedName;

public final class DirectPaymentResponse {

    @SerializedName("Ds_Amount")
    private String amount;
    @SerializedName("Ds_Currency")
    private String currency;
    @SerializedName("Ds_Order")
    private String order;
    @SerializedName("Ds_MerchantCode")
    private String merchantCode;
    @SerializedName("Ds_Terminal")
    private String terminal;
    /**
     * PaymentCallback passes this code to isValidCode, and only values that parse to 0..99 count
     * as authorised.
     */
    @SerializedName("Ds_Response")
    private String response;
    /**
     * Must be non-null and non-empty for PaymentCallback to report success, even when Ds_Response
     * is in range.
     */
    @SerializedName("Ds_AuthorisationCode")
    private String authorisationCode;
    @SerializedName("Ds_TransactionType")
    private String transactionType;
    @SerializedName("Ds_SecurePayment")
    private String securePayment;
    @SerializedName("Ds_Language")
    private String language;
    @SerializedName("Ds_Card_Brand")
    private String cardBrand;
    @SerializedName("Ds_Card_Type")
    private String cardType;
    @SerializedName("Ds_MerchantData")
    private String merchantData;
    @SerializedName("Ds_Card_Country")
    private String cardCountry;
    /**
     * Date and hour arrive as separate strings and are not combined anywhere in this class.
     */
    @SerializedName("Ds_Date")
    private String date;
    @SerializedName("Ds_Hour")
    private String hour;
    @SerializedName("Ds_Merchant_Identifier")
    private String merchantIdentifier;
    @SerializedName("Ds_Nsu")
    private String nsu;
    @SerializedName("Ds_Signature")
    private String signature;
    /**
     * Card number and expiry date have getters but are left out of toString.
     */
    @SerializedName("Ds_CardNumber")
    private String cardNumber;
    @SerializedName("Ds_ExpiryDate")
    private String expiryDate;

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrder() {
        return order;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getSecurePayment() {
        return securePayment;
    }

    public String getTerminal() {
        return terminal;
    }

    /**
     * Returns the raw code, for example "0000". Callers that need a number must parse it, as
     * isValidCode does, and handle non-numeric text.
     */
    public String getResponse() {
        return response;
    }

    public String getAuthorisationCode() {
        return authorisationCode;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public String getSignature() {
        return signature;
    }

    public String getLanguage() {
        return language;
    }

    public String getCardType() {
        return cardType;
    }

    public String getMerchantData() {
        return merchantData;
    }

    public String getCardCountry() {
        return cardCountry;
    }

    public String getDate() {
        return date;
    }

    public String getHour() {
        return hour;
    }

    public String getMerchantIdentifier() {
        return merchantIdentifier;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * Builds a debug text from the fields in declaration order under response-prefixed labels. The
     * last two entries are fixed text and always render as null.
     */
    @Override
    public String toString() {
        return "DatosRespuestaDirectPayment{" +
                "responseAmount='" + amount + '\'' +
                ", responseCurrency='" + currency + '\'' +
                ", responseOrder='" + order + '\'' +
                ", responseMerchantCode='" + merchantCode + '\'' +
                ", responseTerminal='" + terminal + '\'' +
                ", responseResponse='" + response + '\'' +
                ", responseAuthorisationCode='" + authorisationCode + '\'' +
                ", responseTransactionType='" + transactionType + '\'' +
                ", responseSecurePayment='" + securePayment + '\'' +
                ", responseLanguage='" + language + '\'' +
                ", responseCardBrand='" + cardBrand + '\'' +
                ", responseCardType='" + cardType + '\'' +
                ", responseMerchantData='" + merchantData + '\'' +
                ", responseCardCountry='" + cardCountry + '\'' +
                ", responseDate='" + date + '\'' +
                ", responseHour='" + hour + '\'' +
                ", responseIdentifier='" + merchantIdentifier + '\'' +
                ", responseNSU='" + nsu + '\'' +
                ", responseSignature='" + signature + '\'' +
                ", mapResponse=" + null +
                ", response='" + null + '\'' +
                '}';
    }
}
