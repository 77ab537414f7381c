/*
 * One lazily built shared instance wraps each use case's listener so results are re-posted through
 * a main-looper Handler before they reach the caller.
 */
package com.lorlavan.tpvvinapplibrary;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a use case and hands its outcome to the listener on the main thread.
 */
public final class PaymentDispatcher {

    private static PaymentDispatcher instance;
    /**
     * Uses the main looper, so posting works from whatever thread the use case reports on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized PaymentDispatcher getInstance() {
        if (instance == null) {
            instance = new PaymentDispatcher();
        }
        return instance;
    }

    public void execute(ResponseHandler useCase, ResponseHandler.UseCaseParams params,
                        final ResponseHandler.ResultListener listener) {
        // Replaces any listener already on the use case, and must be in place before execute below
        // reports through it.
        useCase.listener = new ResponseHandler.ResultListener() {
            @Override
            public void onSuccess(final Object result) {
                mainHandler.post(() -> listener.onSuccess(result));
            }

            @Override
            public void onError(final Object error) {
                mainHandler.post(() -> listener.onError(error));
            }
        };
        useCase.execute(params);
    }

    /**
     * UseCase.ResultListener's default onError routes the posted error to onFailure.
     */
    public void dispatch(UseCase useCase, ResponseHandler.UseCaseParams params, UseCase.ResultListener listener) {
        execute(useCase, params, listener);
    }
}
