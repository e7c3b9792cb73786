/*
 * Logs the result of the home screen's sticker cleanup: success at debug level, and failure with
 * its throwable as a warning. Completion does nothing.
 */
package com.renrevo.sticky.home;

import com.seltatia.rx.Callback;

import kotlin.Unit;

import timber.log.Timber;

public final class CleanupCallback implements Callback<Unit> {
    CleanupCallback() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess(Unit s) {
        Timber.d("stale stickers cleaned");
    }

    @Override
    public void onError(Throwable t) {
        Timber.w(t, "failed to clean stickers");
    }
}
