package com.renrevo.sticky.rx;

import h.a.b.AndroidSchedulers;
import h.d_2;
import h.g.Schedulers;

public final class ObservableExtensionsKt {
    /**
     * Subscribes on a background scheduler and delivers results on the Android main thread.
     */
    public static final <T> d_2<T> applySchedulers(d_2<T> receiver) {
        return receiver.b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }
}
