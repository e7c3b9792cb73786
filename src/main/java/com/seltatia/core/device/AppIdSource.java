package com.seltatia.core.device;

/**
 * Supplies the app version that DeviceInfo reports as the app id (see AppVersionProvider).
 */
public interface AppIdSource {
    String get();
}
