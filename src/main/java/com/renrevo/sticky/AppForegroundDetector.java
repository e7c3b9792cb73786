/*
 * Tracks whether any activity is started by counting start and stop callbacks. It publishes true
 * through the relay on the change from zero to one, and false on the change from one to zero.
 */
package com.renrevo.sticky;

import android.app.Application;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public class AppForegroundDetector {

    private final PublishRelay<Boolean> foregroundRelay = PublishRelay.create();

    // Number of started activities; the app is in the foreground while it is above zero.
    private AtomicInteger startedCount = new AtomicInteger(0);

    public AppForegroundDetector(Application application) {
    }

    private void onForegrounded() {
        foregroundRelay.call(true);
    }

    private void onBackgrounded() {
        foregroundRelay.call(false);
    }

    public boolean isForeground() {
        return startedCount.get() > 0;
    }

    public void onActivityStarted() {
        // Comparing the atomic result with 1 means only one caller sees each change. For example,
        // a count going from 0 to 1 emits true, while 1 to 2 emits nothing.
        if (startedCount.incrementAndGet() == 1) {
            Timber.d("App foregrounded");
            onForegrounded();
        }
    }

    public void onActivityStopped() {
        if (startedCount.decrementAndGet() == 0) {
            Timber.d("App backgrounded");
            onBackgrounded();
        }
    }

}
