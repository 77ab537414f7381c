/*
 * Keeps one lazily created, shared holder around a Callbacks sender, and declares two callback
 * shapes that the mapping listeners report to.
 */
package com.lorlavan.tpvvinapplibrary.mapping;

public final class CallbackHolder {

    public static CallbackHolder instance;

    public final Callbacks sender;

    public CallbackHolder(Callbacks callbacks) {
        sender = callbacks;
    }

    /**
     * Only the first call's sender is stored; later calls return the existing holder and ignore
     * their argument.
     */
    public static CallbackHolder getInstance(Callbacks sender) {
        if (instance == null) {
            instance = new CallbackHolder(sender);
        }
        return instance;
    }

    public interface MappingCallback<T, E> {
        void onSuccess(T response);
        void onError(E error);
    }

    public interface ResponseCallback<T, E> {
        void onFailure(Object error);
    }
}
