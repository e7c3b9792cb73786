package com.seltatia.reactive;

import rx.Subscriber;

/**
 * A Subscriber that does nothing on each event; subclasses override only the events they need.
 */
public class SubscriberAdapter<T> extends Subscriber<T> {
    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onCompleted() {
    }
}
