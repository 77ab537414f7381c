/*
 * Response body that Gson fills from the keys firma and mensaje. Only the message is exposed, for
 * the mappers to parse.
 */
package com.lorlavan.tpvvinapplibrary.model;

import com.google.gson.annotations.SerializedName;

public final class SignedResponse {

    @SerializedName("firma")
    private String signature;

    @SerializedName("mensaje")
    private String message;

    public String getMessage() {
        return message;
    }
}
