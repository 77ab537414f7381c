package com.lorlavan.tpvvinapplibrary.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.mapping.Callbacks;

/**
 * Hands a failed request to the listener as an ErrorResponse: the HTTP status, or 5548 without one.
 */
public final class ErrorMapper implements Response.ErrorListener {

    public final Callbacks.Listener callback;

    public ErrorMapper(Callbacks.Listener callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String code = error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : "5548";
        callback.onError(new ErrorResponse(code, "CONNECTION_ERROR"));
    }
}
