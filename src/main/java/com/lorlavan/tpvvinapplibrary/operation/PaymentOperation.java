/*
 * Gson-serialized payment parameters with setters only; each field is written under its
 * DS_MERCHANT_* name, and RequestParameters extends this class, so its fields join the same JSON
 * object.
 */
package com.lorlavan.tpvvinapplibrary.operation;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One payment's DS_MERCHANT_* parameters as sent to the gateway. Unset ones are left out.
 */
public class PaymentOperation {

    /**
     * fuc and terminal are separate keys; PaymentRequest also carries its own top-level terminal
     * and fuc, which are set apart from these.
     */
    @SerializedName("DS_MERCHANT_FUC")
    private String fuc;
    @SerializedName("DS_MERCHANT_OPERATIONTYPE")
    private String operationType;
    @SerializedName("DS_MERCHANT_TERMINAL")
    private String terminal;
    /**
     * The setter names use urlOk and urlKo; RequestParameters adds setUrlOK and setUrlKO, which
     * forward here.
     */
    @SerializedName("DS_MERCHANT_URLOK")
    private String urlOk;
    @SerializedName("DS_MERCHANT_URLKO")
    private String urlKo;
    /**
     * Amount, currency and order are strings written exactly as set; nothing here converts or
     * checks them.
     */
    @SerializedName("DS_MERCHANT_AMOUNT")
    private String amount;
    @SerializedName("DS_MERCHANT_CURRENCY")
    private String currency;
    @SerializedName("DS_MERCHANT_ORDER")
    private String order;
    /**
     * Set through setDirectPayment as plain text; this class puts no rule on its value.
     */
    @SerializedName("DS_MERCHANT_DIRECTPAYMENT")
    private String directPayment;
    @SerializedName("DS_MERCHANT_LANGUAGE")
    private String language;
    @SerializedName("DS_MERCHANT_MERCHANTURL")
    private String merchantUrl;
    @SerializedName("DS_MERCHANT_MERCHANTDESCRIPTOR")
    private String merchantDescriptor;
    @SerializedName("DS_MERCHANT_GROUP")
    private String group;
    @SerializedName("DS_MERCHANT_IDENTIFIER")
    private String identifier;
    @SerializedName("DS_MERCHANT_PAYMENTMETHODS")
    private String paymentMethods;
    @SerializedName("DS_MERCHANT_MERCHANTNAME")
    private String merchantName;
    @SerializedName("DS_MERCHANT_MERCHANTDATA")
    private String merchantData;
    @SerializedName("DS_MERCHANT_TITULAR")
    private String titular;
    @SerializedName("DS_MERCHANT_DESCRIPTION")
    private String description;
    /**
     * Public and keyed "extraParams", so Gson writes it as a nested object of string pairs rather
     * than as separate DS_MERCHANT_* keys.
     */
    @SerializedName("extraParams")
    public Map<String, String> extraParams;

    /**
     * Each setter replaces its field; nothing is validated or trimmed, and null clears it.
     */
    public void setFuc(String fuc) { this.fuc = fuc; }
    public void setOperationType(String operationType) { this.operationType = operationType; }
    public void setTerminal(String terminal) { this.terminal = terminal; }
    public void setUrlOk(String urlOk) { this.urlOk = urlOk; }
    public void setUrlKo(String urlKo) { this.urlKo = urlKo; }
    public void setAmount(String amount) { this.amount = amount; }
    public void setCurrency(String currency) { this.currency = currency; }
    public void setOrder(String order) { this.order = order; }
    public void setDirectPayment(String directPayment) { this.directPayment = directPayment; }
    public void setLanguage(String language) { this.language = language; }
    public void setMerchantUrl(String merchantUrl) { this.merchantUrl = merchantUrl; }
    public void setMerchantDescriptor(String merchantDescriptor) { this.merchantDescriptor = merchantDescriptor; }
    public void setGroup(String group) { this.group = group; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
    public void setPaymentMethods(String paymentMethods) { this.paymentMethods = paymentMethods; }
    public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
    public void setMerchantData(String merchantData) { this.merchantData = merchantData; }
    public void setTitular(String titular) { this.titular = titular; }
    public void setDescription(String description) { this.description = description; }
}
