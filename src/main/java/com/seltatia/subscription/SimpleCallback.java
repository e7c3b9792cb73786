package com.seltatia.subscription;

import com.seltatia.rx.Callback;

/**
 * A Callback that does nothing on each event; callers override only the events they need.
 */
public class SimpleCallback<T> implements Callback<T> {
    @Override
    public void onSuccess(T result) {
    }

    /**
     * An error is dropped unless overridden; onComplete still follows it in SubscriptionManager.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
