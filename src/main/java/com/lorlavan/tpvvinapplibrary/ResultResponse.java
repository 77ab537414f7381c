/*
 * Mutable bean of the payment's outcome, every text field left unparsed; TPVV.toResultResponse
 * fills it field by field from a DirectPaymentResponse, and the app reads it through the getters
 * in its callback.
 */
package com.lorlavan.tpvvinapplibrary;

import java.util.Map;

/**
 * The payment's outcome as handed to TPVV.mCallback.paymentResultOK.
 */
public final class ResultResponse {

    /**
     * Date and hour stay separate strings, exactly as copied from the response; nothing here
     * validates or joins them.
     */
    private String date;
    private String hour;
    private String securePayment;
    private String amount;
    private String currency;
    private String order;
    private String merchantCode;
    private String terminal;
    /**
     * Filled from DirectPaymentResponse.getResponse, not from a getter named responseCode, in
     * TPVV.toResultResponse.
     */
    private String responseCode;
    private String transactionType;
    private String merchantData;
    private String authorisationCode;
    /**
     * Holds whatever card text the response carried; this class neither masks nor formats it.
     */
    private String cardNumber;
    private String expiryDate;
    /**
     * Filled from DirectPaymentResponse.getMerchantIdentifier by TPVV.toResultResponse.
     */
    private String identifier;
    private String language;
    private String cardCountry;
    private String cardBrand;
    private String signature;
    /**
     * TPVV.toResultResponse never sets this, so on the direct-payment path getExtraParams returns
     * null.
     */
    private Map<String, String> extraParams;

    /**
     * Plain getters and setters with no checks; any field, null included, may be set in any order.
     */
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getHour() { return hour; }
    public void setHour(String hour) { this.hour = hour; }
    public String getSecurePayment() { return securePayment; }
    public void setSecurePayment(String securePayment) { this.securePayment = securePayment; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public String getOrder() { return order; }
    public void setOrder(String order) { this.order = order; }
    public String getMerchantCode() { return merchantCode; }
    public void setMerchantCode(String merchantCode) { this.merchantCode = merchantCode; }
    public String getTerminal() { return terminal; }
    public void setTerminal(String terminal) { this.terminal = terminal; }
    public String getResponseCode() { return responseCode; }
    public void setResponseCode(String responseCode) { this.responseCode = responseCode; }
    public String getTransactionType() { return transactionType; }
    public void setTransactionType(String transactionType) { this.transactionType = transactionType; }
    public String getMerchantData() { return merchantData; }
    public void setMerchantData(String merchantData) { this.merchantData = merchantData; }
    public String getAuthorisationCode() { return authorisationCode; }
    public void setAuthorisationCode(String authorisationCode) { this.authorisationCode = authorisationCode; }
    public String getCardNumber() { return cardNumber; }
    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
    public String getExpiryDate() { return expiryDate; }
    public void setExpiryDate(String expiryDate) { this.expiryDate = expiryDate; }
    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getCardCountry() { return cardCountry; }
    public void setCardCountry(String cardCountry) { this.cardCountry = cardCountry; }
    public String getCardBrand() { return cardBrand; }
    public void setCardBrand(String cardBrand) { this.cardBrand = cardBrand; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    /**
     * Returns the stored map itself, so changes made by the caller show through this object.
     */
    public Map<String, String> getExtraParams() { return extraParams; }
    /**
     * Stores the caller's map by reference, without copying; passing null clears it.
     */
    public void setExtraParams(Map<String, String> extraParams) { this.extraParams = extraParams; }
}
