/*
 * Gson fills the private fields by reflection from keys that match each SerializedName exactly, as
 * PaymentGateway does from a JsonObject; keys that match no field are ignored, and absent ones
 * leave the field null. It has no setters.
 */
package com.lorlavan.tpvvinapplibrary.model;

import com.google.gson.annotations.SerializedName;

/**
 * The Ds_* result parameters of the gateway's redirect URL. extraParams holds all of them as JSON.
 */
public final class ResponseData {

    /**
     * Every value is a string, so numbers such as the amount keep the URL's exact text.
     */
    @SerializedName("Ds_Date")
    private String date;
    @SerializedName("Ds_Hour")
    private String hour;
    @SerializedName("Ds_SecurePayment")
    private String securePayment;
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
     * Read by PaymentGateway to choose success or failure; "Ds_Response=0000" in the URL yields
     * "0000" here.
     */
    @SerializedName("Ds_Response")
    private String responseCode;
    @SerializedName("Ds_TransactionType")
    private String transactionType;
    @SerializedName("Ds_MerchantData")
    private String merchantData;
    @SerializedName("Ds_AuthorisationCode")
    private String authorisationCode;
    @SerializedName("Ds_CardNumber")
    private String cardNumber;
    @SerializedName("Ds_ExpiryDate")
    private String expiryDate;
    /**
     * The keys mix styles, with Ds_Merchant_Identifier, Ds_Card_Country and Ds_Card_Brand using
     * inner underscores, and each must match the URL's spelling letter for letter.
     */
    @SerializedName("Ds_Merchant_Identifier")
    private String identifier;
    @SerializedName("Ds_Language")
    private String language;
    @SerializedName("Ds_Card_Country")
    private String cardCountry;
    @SerializedName("Ds_Card_Brand")
    private String cardBrand;
    @SerializedName("Ds_Signature")
    private String signature;
    /**
     * transient, so Gson neither fills nor writes it; PaymentGateway sets it after parsing to the
     * full JSON of every query parameter.
     */
    public transient String extraParams;

    /**
     * Getters return the parsed strings unchanged; no field is trimmed or converted.
     */
    public String getDate() { return date; }
    public String getHour() { return hour; }
    public String getSecurePayment() { return securePayment; }
    public String getAmount() { return amount; }
    public String getCurrency() { return currency; }
    public String getOrder() { return order; }
    public String getMerchantCode() { return merchantCode; }
    public String getTerminal() { return terminal; }
    public String getResponseCode() { return responseCode; }
    public String getTransactionType() { return transactionType; }
    public String getMerchantData() { return merchantData; }
    public String getAuthorisationCode() { return authorisationCode; }
    public String getCardNumber() { return cardNumber; }
    public String getExpiryDate() { return expiryDate; }
    public String getIdentifier() { return identifier; }
    public String getLanguage() { return language; }
    public String getCardCountry() { return cardCountry; }
    public String getCardBrand() { return cardBrand; }
    public String getSignature() { return signature; }
}
