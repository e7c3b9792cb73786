/*
 * checkInstallState reads the stored version and compares it with the one from DeviceInfo. It then
 * overwrites the stored value with the current version, so a repeated call in the same run finds
 * the versions equal and reports NONE.
 */
package com.seltatia.core.install;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltatia.core.device.DeviceInfo;

/**
 * Compares the app version stored in SharedPreferences with the current one, then stores the
 * current one.
 */
public class InstallTracker {

    private static final String PREFERENCES_NAME = "install_tracker";
    private static final String KEY_APP_VERSION = "app_version";

    private final SharedPreferences preferences;
    private final DeviceInfo deviceInfo;

    public InstallTracker(Context context, DeviceInfo deviceInfo) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.deviceInfo = deviceInfo;
    }

    public InstallState checkInstallState() {
        String currentVersion = deviceInfo.getAppVersion();
        String storedVersion = preferences.getString(KEY_APP_VERSION, null);
        InstallState state;
        // No stored value means no earlier run saved a version, for example after a fresh install
        // or cleared app data.
        if (storedVersion == null) {
            state = InstallState.INSTALL;
        } else if (storedVersion.equals(currentVersion)) {
            state = InstallState.NONE;
        } else {
            state = InstallState.UPDATE;
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the next read already sees the current version.
        preferences.edit().putString(KEY_APP_VERSION, currentVersion).apply();
        return state;
    }
}
