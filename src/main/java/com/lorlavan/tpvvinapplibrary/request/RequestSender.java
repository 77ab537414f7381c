/*
 * Sends a JSON payload to a URL through a shared Volley queue, wrapped as the form parameter
 * datoEntrada. The signed response goes back to one Callbacks.Listener through ResponseListener,
 * and any failure goes to the same listener through ErrorMapper. The sender and the queue are both
 * lazily created singletons.
 */
package com.lorlavan.tpvvinapplibrary.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.mapping.Callbacks;
import com.lorlavan.tpvvinapplibrary.model.SignedResponse;
import com.lorlavan.tpvvinapplibrary.network.JsonRequest;
import com.lorlavan.tpvvinapplibrary.network.VolleyQueue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class RequestSender implements Callbacks<String, JSONObject, SignedResponse, ErrorResponse> {

    public final Context context;
    public static RequestSender instance;

    public RequestSender(Context context) {
        this.context = context;
    }

    public void sendRequest(String url, JSONObject payload,
                            Callbacks.Listener listener) {
        final Map<String, String> params = new HashMap<>();
        // The whole payload travels as one string under a single key, not as separate form fields.
        params.put("datoEntrada", payload.toString());
        JsonRequest<SignedResponse> request = new JsonRequest<>(url, params,
                new ResponseListener(listener), new ErrorMapper(listener));
        // The first attempt times out after 20000 ms. There is one retry, and with a backoff
        // multiplier of 1.0 its timeout grows to 20000 + 20000 × 1.0 = 40000 ms.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(
                20000,
                1,
                1.0F);
        request.setRetryPolicy(retryPolicy);
        // Lazily creates the shared request queue
        VolleyQueue queue;
        // Locking on the class stops two threads that find no instance at the same moment from
        // each creating a queue.
        synchronized (VolleyQueue.class) {
            if (VolleyQueue.instance == null) {
                VolleyQueue.instance = new VolleyQueue(context);
            }
            queue = VolleyQueue.instance;
        }
        queue.getRequestQueue().add(request);
    }

    /**
     * The Context from the first call is kept for the life of the singleton; contexts passed in
     * later calls are ignored.
     */
    public static synchronized RequestSender getInstance(Context context) {
        if (instance == null) {
            instance = new RequestSender(context);
        }
        return instance;
    }
}
