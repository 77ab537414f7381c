package com.lorlavan.tpvvinapplibrary.mapping;

public final class CallbackHolder {

    public static CallbackHolder instance;

    public final Callbacks mapper;

    public CallbackHolder(Callbacks callbacks) {
        mapper = callbacks;
    }

    public static CallbackHolder getInstance(Callbacks mapper) {
        if (instance == null) {
            instance = new CallbackHolder(mapper);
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
