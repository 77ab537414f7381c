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

    public interface MappingCallback<T, E> {}

    public interface ResponseCallback<T, E> {}
}
