package com.seltatia.subscription;

import com.seltatia.rx.Callback;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the subscriptions of one screen so that they all end together in unsubscribe().
 */
public final class SubscriptionManager {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public static SubscriptionManager create() {
        return new SubscriptionManager();
    }

    /**
     * Each item goes to onSuccess; onComplete follows the end of the stream, and also an error.
     */
    public <T> void subscribe(Observable<T> observable, final Callback<T> callback) {
        // Added to the composite, so unsubscribe() ends it; once unsubscribe() has run, new
        // subscriptions end at once.
        this.subscriptions.add(observable.subscribe(new Subscriber<T>() {
            @Override
            public void onNext(T t) {
                callback.onSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
                callback.onComplete();
            }

            @Override
            public void onCompleted() {
                callback.onComplete();
            }
        }));
    }

    public <T> void subscribe(Observable<T> observable, Action1<? super T> onNext) {
        // There is no error handler here, so an error raises OnErrorNotImplementedException.
        this.subscriptions.add(observable.subscribe(onNext));
    }

    public <T> void bind(Observable<T> observable, Callback<T> callback) {
        subscribe(observable, callback);
    }

    public void unsubscribe() {
        // The manager cannot be reused after this.
        this.subscriptions.unsubscribe();
    }
}
