/*
 * Generic interface whose nested listener receives either one success value or one error.
 */
package com.lorlavan.tpvvinapplibrary.mapping;

public interface Callbacks<S, T, R, E> {

    interface Listener<V, E> {
        void onSuccess(V response);
        void onError(E error);
    }
}
