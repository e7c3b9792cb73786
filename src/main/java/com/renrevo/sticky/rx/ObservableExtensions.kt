/*
 * Runs the subscription's work on the io scheduler and delivers items, errors and completion on
 * the Android main thread.
 */
package com.renrevo.sticky.rx

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

fun <T> Observable<T>.applySchedulers(): Observable<T> {
    return this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
