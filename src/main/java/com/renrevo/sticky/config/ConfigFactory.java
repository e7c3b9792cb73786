/*
 * Makes a DeviceInfo on each get. It pulls the application and an AppIdSource from their providers
 * and passes them to ConfigModule.provideConfig. Preconditions rejects a null result with a
 * NullPointerException. With the module as shown, every call builds a new DeviceInfo.
 */
package com.renrevo.sticky.config;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.seltatia.core.device.AppIdSource;
import com.seltatia.core.device.DeviceInfo;

import javax.inject.Provider;

public final class ConfigFactory implements Factory {
  private final ConfigModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AppIdSource> versionProvider;

  public ConfigFactory(
      ConfigModule module,
      Provider<Application> applicationProvider,
      Provider<AppIdSource> versionProvider) {
    // Like the other factories, these checks run only under -ea; a null provider otherwise
    // surfaces only when get is called.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert versionProvider != null;
    this.versionProvider = versionProvider;
  }

  public static Factory<DeviceInfo> create(
      ConfigModule module,
      Provider<Application> applicationProvider,
      Provider<AppIdSource> versionProvider) {
    return new ConfigFactory(module, applicationProvider, versionProvider);
  }

  /**
   * Both providers are asked again on each call, so two DeviceInfo objects share an id source only
   * if that provider is scoped.
   */
  public DeviceInfo provideConfig() {
    return Preconditions.checkNotNull(
        module.provideConfig(applicationProvider.get(), versionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideConfig();
  }
}
