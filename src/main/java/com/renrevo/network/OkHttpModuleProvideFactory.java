/*
 * Adapts OkHttpModule to the injection Factory interface. Each get() call resolves DeviceInfo from
 * its provider and passes it to the module.
 */
package com.renrevo.network;

import com.seltatia.core.device.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Provider that builds a new client each time get() is called, using the DeviceInfo current at that
 * call.
 */
public final class OkHttpModuleProvideFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;
  private final Provider<DeviceInfo> deviceInformationProvider;

  public OkHttpModuleProvideFactory(
      OkHttpModule module, Provider<DeviceInfo> deviceInformationProvider) {
    // These checks run only when assertions are enabled; otherwise a null is stored and fails
    // later, in get().
    assert module != null;
    this.module = module;
    assert deviceInformationProvider != null;
    this.deviceInformationProvider = deviceInformationProvider;
  }

  public static Factory<OkHttpClient> create(
      OkHttpModule module, Provider<DeviceInfo> deviceInformationProvider) {
    return new OkHttpModuleProvideFactory(module, deviceInformationProvider);
  }

  @Override
  public OkHttpClient get() {
    // If the module returns a null client, this raises a NullPointerException with the message
    // below instead of returning it.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(deviceInformationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
