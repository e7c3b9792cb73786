/*
 * Two provider methods: provideVersion returns a new AppVersionProvider, and provideConfig wraps
 * the application and the given id source in a new DeviceInfo.
 */
package com.renrevo.sticky.config;

import android.app.Application;

import com.seltatia.core.device.AppIdSource;
import com.seltatia.core.device.DeviceInfo;

public class ConfigModule {

  AppIdSource provideVersion() {
    return new AppVersionProvider();
  }

  DeviceInfo provideConfig(Application application, AppIdSource appIdSource) {
    return new DeviceInfo(application, appIdSource);
  }
}
