/*
 * Immutable pair of a string code and description; PaymentGateway builds one as code "78" with the
 * rejected response code.
 */
package com.lorlavan.tpvvinapplibrary;

public final class ErrorResponse {

    private final String code;
    private final String desc;

    public ErrorResponse(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
