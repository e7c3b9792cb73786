/*
 * Sets up crash reporting and analytics at startup. Fabric is started with Crashlytics, its core
 * left enabled, and Answers; then Facebook app events are activated, and AppAnalytics is
 * initialized with the device info and given listeners for Answers, Facebook and logging.
 */
package com.renrevo.sticky.init;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.appevents.AppEventsLogger;
import com.renrevo.sticky.analytics.AnswersEventTracker;
import com.renrevo.sticky.analytics.FacebookEventTracker;
import com.seltatia.a.AppAnalytics;
import com.seltatia.a.c.LoggingEventListener;
import com.seltatia.core.device.DeviceInfo;

import io.fabric.sdk.android.Fabric;
import kotlin.jvm.internal.Intrinsics;

public final class AppInitializer {

    private void initThirdParty(Application context) {
        CrashlyticsCore crashlyticsConfig = new CrashlyticsCore.Builder()
                .disabled(false)
                .build();

        Crashlytics crashlytics = new Crashlytics.Builder()
                .core(crashlyticsConfig)
                .answers(new Answers())
                .build();

        Fabric.with(context, crashlytics);
    }

    public void initialize(Application context, DeviceInfo deviceInformationProvider) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(deviceInformationProvider, "deviceInformationProvider");
        // Fabric must be running before AnswersEventTracker is built, because that constructor
        // fetches Answers.getInstance() and throws on null.
        initThirdParty(context);

        AppEventsLogger.activateApp(context);

        AppAnalytics.initialize(deviceInformationProvider);
        AppAnalytics analytics = AppAnalytics.getInstance();
        analytics.addListener(new AnswersEventTracker());
        analytics.addListener(new FacebookEventTracker(context));
        analytics.addListener(new LoggingEventListener());
    }

    /**
     * The null initializer runs before the static block below, so the constructor's assignment is
     * the value that stays.
     */
    public static AppInitializer INSTANCE = null;

    static {
        new AppInitializer();
    }

    private AppInitializer() {
        INSTANCE = this;
    }
}
