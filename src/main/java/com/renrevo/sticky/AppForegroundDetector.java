package com.renrevo.sticky;

import android.app.Application;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tracks whether any activity is started and publishes true or false on each foreground or
 * background transition.
 */
public class AppForegroundDetector {

    private final com.c.a.a_2<Boolean> foregroundSubject = com.c.a.a_2.a();

    // Number of started activities; the app is in the foreground while it is above zero.
    private AtomicInteger startedCount = new AtomicInteger(0);

    public AppForegroundDetector(Application application) {
    }

    private void onForegrounded() {
        foregroundSubject.a(true);
    }

    private void onBackgrounded() {
        foregroundSubject.a(false);
    }

    public boolean isForeground() {
        return startedCount.get() > 0;
    }

    public void onActivityStarted() {
        // Only the change from 0 to 1 emits, so moving between activities does not emit.
        if (startedCount.incrementAndGet() == 1) {
            i.a.a_2.a("App foregrounded");
            onForegrounded();
        }
    }

    public void onActivityStopped() {
        // Only the change from 1 to 0 emits. Start and stop calls must be paired, or the count
        // drifts.
        if (startedCount.decrementAndGet() == 0) {
            i.a.a_2.a("App backgrounded");
            onBackgrounded();
        }
    }

}
