/*
 * Wraps a PaymentOperation together with terminal, fuc and packageName; getContent serializes all
 * of it with Gson, the operation as a nested object.
 */
package com.lorlavan.tpvvinapplibrary.operation;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The request for the payment page's signed data.
 */
public final class PaymentRequest {

    @SerializedName("operation")
    private PaymentOperation operation;
    /**
     * Separate from the operation's DS_MERCHANT_TERMINAL and DS_MERCHANT_FUC; setting one pair
     * does not change the other.
     */
    @SerializedName("terminal")
    private String terminal;
    @SerializedName("fuc")
    private String fuc;
    @SerializedName("packageName")
    private String packageName;

    public PaymentOperation getOperation() { return operation; }
    public void setOperation(PaymentOperation operation) { this.operation = operation; }
    public void setTerminal(String terminal) { this.terminal = terminal; }
    public void setFuc(String fuc) { this.fuc = fuc; }
    public void setPackageName(String packageName) { this.packageName = packageName; }

    // This request as JSON, extra params included.
    public String getContent() {
        return new Gson().toJson(this);
    }
}
