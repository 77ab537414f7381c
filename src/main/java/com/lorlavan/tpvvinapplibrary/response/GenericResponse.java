/*
 * Outer envelope of a payment reply as Gson reads it. Code and desc describe the call as a whole,
 * and datosRespuesta holds the nested DirectPaymentResponse.
 */
package com.lorlavan.tpvvinapplibrary.response;

import com.google.gson.annotations.SerializedName;

public final class GenericResponse {
    @SerializedName("code")
    private String code;
    @SerializedName("desc")
    private String description;
    /**
     * Null when the reply has no datosRespuesta. PaymentCallback checks for that before reading
     * it.
     */
    @SerializedName("datosRespuesta")
    private DirectPaymentResponse response;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public DirectPaymentResponse getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "GenericResponseDP{" +
                "code='" + code + '\'' +
                ", desc='" + description + '\'' +
                ", datosRespuesta=" + response +
                '}';
    }
}
