/*
 * A Volley POST that sends the params map and turns the reply into a SignedResponse for the
 * listener.
 */
package com.lorlavan.tpvvinapplibrary.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlavan.tpvvinapplibrary.model.SignedResponse;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POSTs the params as a form and reads the answer's JSON as a SignedResponse.
 */
public final class JsonRequest<T> extends Request<T> {

    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public JsonRequest(String url, Map<String, String> params, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley form-encodes this map as the body; a null map sends no body.
        return params;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset from the Content-Type header, falling back to UTF-8 when
            // none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Always parses as SignedResponse, whatever T is; the cast is unchecked, so T must be
            // SignedResponse or a supertype.
            T result = (T) new Gson().fromJson(json, SignedResponse.class);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // A bad charset or malformed JSON becomes a ParseError, which Volley passes to the
            // error listener instead of the listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
