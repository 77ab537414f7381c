package com.lorlavan.tpvvinapplibrary.service;

import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;

/**
 * The gateway's answer to the signature request: code "0" and, in datosRespuesta, the form data to
 * post to the payment page.
 */
public class ServiceResponse {

    @SerializedName("code")
    private String code;
    @SerializedName("desc")
    private String description;
    @SerializedName("datosRespuesta")
    private Result result;

    public String getCode() { return code; }
    public String getDescription() { return description; }
    public Result getResult() { return result; }

    public static final class Result {
        @SerializedName("datos")
        private String data;

        public byte[] getData() {
            return data.getBytes(StandardCharsets.UTF_8);
        }
    }
}
