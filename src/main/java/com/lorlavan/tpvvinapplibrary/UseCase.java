package com.lorlavan.tpvvinapplibrary;

/**
 * A use case whose listener reports failures as onFailure.
 */
public abstract class UseCase extends ResponseHandler {

    public interface ResultListener extends ResponseHandler.ResultListener {
        void onFailure(Object error);

        @Override
        default void onError(Object error) {
            onFailure(error);
        }
    }
}
