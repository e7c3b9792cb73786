package com.seltatia.core.device;

/**
 * Supplies the app version that DeviceInfo reports as the app version (see AppVersionProvider).
 */
public interface AppIdSource {
    /**
     * InstallTracker stores this value and counts any change in it as an update.
     */
    String get();
}
