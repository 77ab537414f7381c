/*
 * A direct payment request that Gson serializes as an object with "parameters" and "packageName"
 * keys; getContent builds a new Gson on each call, and Gson's default settings omit null fields.
 */
package com.lorlavan.tpvvinapplibrary.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A direct payment request.
 */
public final class RequestData {

    @SerializedName("parameters")
    private RequestParameters parameters;
    @SerializedName("packageName")
    private String packageName;

    public RequestParameters getParameters() { return parameters; }
    public void setParameters(RequestParameters parameters) { this.parameters = parameters; }
    /**
     * There is no packageName getter; the value is only read through serialization.
     */
    public void setPackageName(String packageName) { this.packageName = packageName; }

    // This request as JSON, extra params included.
    public String getContent() {
        return new Gson().toJson(this);
    }
}
