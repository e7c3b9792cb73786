package com.seltatia.rx;

/**
 * Receives the outcome of an Observable bound through SubscriptionManager: each item goes to
 * onSuccess, a failure to onError, and onComplete runs last, after success or error.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onError(Throwable e);

    /**
     * Called once per stream, after onError too, so cleanup fits here.
     */
    void onComplete();
}
