// Stand-in for Crashlytics (com.crashlytics.android): keeps the messages and exceptions it is given and writes them to the log.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts its core and Answers along with itself. Nothing is kept while a started core is disabled.
 */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";
    private static final List<Throwable> exceptions = new CopyOnWriteArrayList<>();

    private final CrashlyticsCore core;
    private final Answers answers;

    Crashlytics(CrashlyticsCore core, Answers answers) {
        this.core = core;
        this.answers = answers;
    }

    @Override
    protected Collection<? extends Kit> getKits() {
        return Arrays.asList(core, answers);
    }

    private static boolean isReporting() {
        CrashlyticsCore core = Fabric.getKit(CrashlyticsCore.class);
        return core == null || !core.isDisabled();
    }

    public static void log(String message) {
        if (isReporting()) {
            Log.d(TAG, message);
        }
    }

    /**
     * Unlike the real kit, nothing is sent to a server: the exception is only kept in this
     * process's list, which getLoggedExceptions returns, and written to logcat.
     */
    public static void logException(Throwable throwable) {
        if (isReporting()) {
            exceptions.add(throwable);
            Log.e(TAG, "non-fatal exception", throwable);
        }
    }

    public static List<Throwable> getLoggedExceptions() {
        return Collections.unmodifiableList(exceptions);
    }

    public static class Builder {
        private CrashlyticsCore core;
        private Answers answers;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Builder answers(Answers answers) {
            this.answers = answers;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build(),
                    answers != null ? answers : new Answers());
        }
    }
}
