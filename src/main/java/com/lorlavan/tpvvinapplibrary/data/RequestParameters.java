/*
 * Adds card and option fields to the inherited PaymentOperation ones; Gson writes both levels into
 * one flat JSON object under their DS_MERCHANT_* names.
 */
package com.lorlavan.tpvvinapplibrary.data;

import com.google.gson.annotations.SerializedName;
import com.lorlavan.tpvvinapplibrary.operation.PaymentOperation;

/**
 * A direct payment's parameters: the operation's plus the card and the further options.
 */
public final class RequestParameters extends PaymentOperation {

    /**
     * The card number, expiry date and CVV go into the JSON as given, with no masking or
     * formatting here.
     */
    @SerializedName("DS_MERCHANT_CARDNUMBER")
    private String cardNumber;
    @SerializedName("DS_MERCHANT_EXPIRYDATE")
    private String expiryDate;
    @SerializedName("DS_MERCHANT_CVV")
    private String cvv;
    /**
     * A new field's serialized name must differ from every name in PaymentOperation, or Gson
     * throws when it meets the duplicate.
     */
    @SerializedName("DS_MERCHANT_ACCOUNTTYPE")
    private String accountType;
    @SerializedName("DS_MERCHANT_MODULE")
    private String module;
    @SerializedName("DS_MERCHANT_PREPAIDCARD")
    private String prepaidCard;
    @SerializedName("DS_MERCHANT_PARTIALPAYMENT")
    private String partialPayment;
    @SerializedName("DS_MERCHANT_SUMTOTAL")
    private String sumTotal;
    @SerializedName("DS_MERCHANT_SHIPPINGADDRESSPYP")
    private String shippingAddressPyp;
    @SerializedName("DS_MERCHANT_TAXREFERENCE")
    private String taxReference;

    /**
     * Setters only: the values are read back only through Gson serialization.
     */
    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
    public void setExpiryDate(String expiryDate) { this.expiryDate = expiryDate; }
    public void setCvv(String cvv) { this.cvv = cvv; }
    public void setAccountType(String accountType) { this.accountType = accountType; }
    public void setModule(String module) { this.module = module; }
    public void setPrepaidCard(String prepaidCard) { this.prepaidCard = prepaidCard; }
    public void setPartialPayment(String partialPayment) { this.partialPayment = partialPayment; }
    public void setSumTotal(String sumTotal) { this.sumTotal = sumTotal; }
    public void setShippingAddressPyp(String shippingAddressPyp) { this.shippingAddressPyp = shippingAddressPyp; }
    public void setTaxReference(String taxReference) { this.taxReference = taxReference; }
    /**
     * Upper-case aliases that forward to the inherited setUrlOk and setUrlKo, so both spellings
     * write the same field.
     */
    public void setUrlOK(String urlOk) { setUrlOk(urlOk); }
    public void setUrlKO(String urlKo) { setUrlKo(urlKo); }
}
