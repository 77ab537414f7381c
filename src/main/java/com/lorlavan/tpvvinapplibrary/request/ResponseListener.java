/*
 * Volley success listener that hands the parsed SignedResponse on to the library listener.
 */
package com.lorlavan.tpvvinapplibrary.request;

import com.android.volley.Response;
import com.lorlavan.tpvvinapplibrary.mapping.Callbacks;
import com.lorlavan.tpvvinapplibrary.model.SignedResponse;

public final class ResponseListener implements Response.Listener<SignedResponse> {

    public final Callbacks.Listener callback;

    public ResponseListener(Callbacks.Listener callback) {
        this.callback = callback;
    }

    /**
     * Volley calls this with the already parsed response. Passing it on unchanged leaves parsing
     * of the message to the mapper set as the callback.
     */
    @Override
    public void onResponse(SignedResponse response) {
        callback.onSuccess(response);
        response.getMessage().toString();
    }
}
