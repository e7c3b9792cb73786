package com.renrevo.sticky;

import android.content.Context;

import com.facebook.j;
import com.renrevo.sticky.init.AppInitializer;
import com.renrevo.sticky.init.AppStartEvent;
import com.renrevo.sticky.init.InstallEventReporter;
import com.renrevo.sticky.logging.CrashReportingTree;
import com.seltatia.core.device.DeviceInfo;
import com.seltatia.core.install.InstallState;
import com.seltatia.core.install.InstallTracker;

/**
 * Application entry point; the injector it returns from a() fills deviceInformationProvider.
 */
public class App extends b.a.c_2 {

    public DeviceInfo deviceInformationProvider;

    private final void initDependencies() {
        AppInitializer.INSTANCE.initialize(this, this.deviceInformationProvider);
    }

    private final void initAppFeatures() {
        new AppStartEvent().send();
    }

    /**
     * checkInstallState's result must be non-null; the check throws before it is reported.
     */
    private final void checkInstallStatus() {
        InstallTracker installTracker = new InstallTracker(this, this.deviceInformationProvider);
        InstallState installStatus = installTracker.checkInstallState();
        InstallEventReporter reporter = new InstallEventReporter();
        d.c.b.d_2.a(installStatus, "installStatus");
        reporter.trackInstallStatus(installStatus);
    }

    @Override
    protected b.a.b_2<? extends b.a.c_2> a() {
        b.a.b_2<App> b = DaggerAppComponent.builder().b(this);
        d.c.b.d_2.a(b, "DaggerAppComponent.builder().create(this)");
        return b;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, before onCreate.
        android.support.d.a_2.a(this);
    }

    /**
     * The crash tree is planted first so that log calls from the following steps reach it.
     * Dependencies are set up before install tracking and the start event, which rely on them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        i.a.a_2.a((i.a.a_2.b_2) new CrashReportingTree());
        j.a((Context) this);
        initDependencies();
        checkInstallStatus();
        initAppFeatures();
    }
}
