/*
 * Starts the application. The base class injects deviceInformationProvider through the injector
 * built in applicationInjector. Then onCreate plants a logging tree, initializes the Facebook SDK,
 * runs app-wide initialization with the device info, checks and reports install state, and tracks
 * a start event.
 */
package com.renrevo.sticky;

import android.content.Context;

import android.support.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.renrevo.sticky.init.AppInitializer;
import com.renrevo.sticky.init.AppStartEvent;
import com.renrevo.sticky.init.InstallEventReporter;
import com.renrevo.sticky.logging.CrashReportingTree;
import com.seltatia.core.device.DeviceInfo;
import com.seltatia.core.install.InstallState;
import com.seltatia.core.install.InstallTracker;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

/**
 * Application entry point; the injector it returns from applicationInjector() fills deviceInformationProvider.
 */
public class App extends DaggerApplication {

    public DeviceInfo deviceInformationProvider;

    private final void initDependencies() {
        AppInitializer.INSTANCE.initialize(this, this.deviceInformationProvider);
    }

    private final void initAppFeatures() {
        new AppStartEvent().track();
    }

    private final void checkInstallStatus() {
        InstallTracker installTracker = new InstallTracker(this, this.deviceInformationProvider);
        InstallState installStatus = installTracker.checkInstallState();
        InstallEventReporter reporter = new InstallEventReporter();
        Intrinsics.checkExpressionValueIsNotNull(installStatus, "installStatus");
        reporter.trackInstallStatus(installStatus);
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        AndroidInjector<App> injector = StickyAppComponent.builder().create(this);
        Intrinsics.checkExpressionValueIsNotNull(injector, "DaggerAppComponent.builder().create(this)");
        return injector;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, right after the base context is attached and before
        // onCreate, so classes from secondary dex files can load during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // super.onCreate performs injection, so deviceInformationProvider is set before
        // initDependencies and checkInstallStatus pass it on.
        super.onCreate();
        // The tree is planted before the later steps, so anything they log through Timber reaches
        // it.
        Timber.plant(new CrashReportingTree());
        FacebookSdk.sdkInitialize(this);
        initDependencies();
        checkInstallStatus();
        initAppFeatures();
    }
}
