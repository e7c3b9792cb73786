/*
 * Reads each value when its getter is called. Device and OS values come from Build, and language
 * and country from the current default locale. The Android ID comes from secure settings, and the
 * app version from the AppIdSource given at construction.
 */
package com.seltatia.core.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * Describes the device and the app for analytics properties and request headers.
 */
public class DeviceInfo {

    private final Context context;
    private final AppIdSource appIdSource;

    public DeviceInfo(Context context, AppIdSource appIdSource) {
        this.context = context;
        this.appIdSource = appIdSource;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getOsName() {
        // A fixed name, not read from the system.
        return "android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getCpuAbi() {
        // Build.CPU_ABI gives only the primary ABI, not the full list the device supports.
        return Build.CPU_ABI;
    }

    // The version string from AppIdSource.
    public String getAppVersion() {
        return appIdSource.get();
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getLanguage() {
        // Uses the default locale at call time, so a locale change shows up on the next call.
        return Locale.getDefault().getLanguage();
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
