/*
 * Owns one Volley RequestQueue built on the application context, so it holds no Activity; the
 * public instance field is never set here.
 */
package com.lorlavan.tpvvinapplibrary.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class VolleyQueue {

    public static VolleyQueue instance;

    private final RequestQueue requestQueue;

    public VolleyQueue(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
