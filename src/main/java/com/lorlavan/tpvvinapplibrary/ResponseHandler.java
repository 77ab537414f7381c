package com.lorlavan.tpvvinapplibrary;

/**
 * Base of the library's use cases: execute runs the work and reports to listener.
 */
public abstract class ResponseHandler {

    public ResultListener listener;

    public abstract void execute(UseCaseParams params);

    public interface UseCaseParams {}

    public interface UseCaseResult {}

    public interface ResultListener {
        void onSuccess(Object result);
        void onError(Object error);
    }
}
