/*
 * Gives the device-info code an app id that is a fixed string, the same on every call.
 */
package com.renrevo.sticky.config;

import com.seltatia.core.device.AppIdSource;

public final class AppVersionProvider implements AppIdSource {
    @Override
    public String get() {
        return "1.0.0.213";
    }
}
