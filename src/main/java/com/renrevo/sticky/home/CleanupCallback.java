package com.renrevo.sticky.home;

import com.seltatia.rx.Callback;

import i.a.a_2;

import kotlin.Unit;

/**
 * Logs the result of the bulk sticker deletion, and nothing else.
 */
public final class CleanupCallback implements Callback<Unit> {
    CleanupCallback() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess(Unit s) {
        a_2.a("stale stickers cleaned");
    }

    @Override
    public void onError(Throwable t) {
        // Errors are only logged, so a failed cleanup leaves the screen working.
        a_2.a(t, "failed to clean stickers");
    }
}
