package com.renrevo.network;

import com.seltatia.core.device.DeviceInfo;

import e.x;

/**
 * Provider that builds a new client each time b() is called, using the DeviceInfo current at that
 * call.
 */
public final class OkHttpModuleProvideFactory implements b.b.c_2<x> {
  private final OkHttpModule module;
  private final javax.a.a_2<DeviceInfo> deviceInformationProvider;

  public OkHttpModuleProvideFactory(
      OkHttpModule module, javax.a.a_2<DeviceInfo> deviceInformationProvider) {
    assert module != null;
    this.module = module;
    assert deviceInformationProvider != null;
    this.deviceInformationProvider = deviceInformationProvider;
  }

  public static b.b.c_2<x> create(
      OkHttpModule module, javax.a.a_2<DeviceInfo> deviceInformationProvider) {
    return new OkHttpModuleProvideFactory(module, deviceInformationProvider);
  }

  @Override
  public x b() {
    // A null from the module is rejected here; DeviceInfo is fetched afresh on each call.
    return b.b.f_2.a(
        module.provideOkHttpClient(deviceInformationProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
