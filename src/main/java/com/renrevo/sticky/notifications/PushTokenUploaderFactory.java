/*
 * Dagger factory for PushTokenUploader. Each get pulls a PushApi from configProvider, a DeviceInfo
 * from apiProvider and a TokenProvider from tokenProvider, then passes them to
 * PushTokenModule.createPushTokenUploader.
 */
package com.renrevo.sticky.notifications;

import com.renrevo.sticky.network.PushApi;
import com.seltatia.core.device.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushTokenUploaderFactory implements Factory<PushTokenUploader> {
  private final PushTokenModule module;

  private final Provider<PushApi> configProvider;

  private final Provider<DeviceInfo> apiProvider;

  private final Provider<TokenProvider> tokenProvider;

  public PushTokenUploaderFactory(
      PushTokenModule module,
      Provider<PushApi> configProvider,
      Provider<DeviceInfo> apiProvider,
      Provider<TokenProvider> tokenProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, in get.
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert tokenProvider != null;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public PushTokenUploader get() {
    // If the module method returns null, this throws NullPointerException with the message below
    // instead of returning it.
    return Preconditions.checkNotNull(
        module.createPushTokenUploader(
            configProvider.get(), apiProvider.get(), tokenProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that calls the constructor with the same four arguments.
   */
  public static Factory<PushTokenUploader> create(
      PushTokenModule module,
      Provider<PushApi> configProvider,
      Provider<DeviceInfo> apiProvider,
      Provider<TokenProvider> tokenProvider) {
    return new PushTokenUploaderFactory(module, configProvider, apiProvider, tokenProvider);
  }
}
