/*
 * Exposes NetworkModule.provideClient as a Factory and turns a null result into a
 * NullPointerException with a fixed message.
 */
package com.renrevo.sticky.network2;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideClientFactory implements Factory {
  private final NetworkModule module;

  public NetworkModule_ProvideClientFactory(NetworkModule module) {
    // This check is active only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Object get() {
    // Untyped callers receive the same checked Moshi as provideClient.
    return provideClient();
  }

  public static Factory<Moshi> create(NetworkModule module) {
    return new NetworkModule_ProvideClientFactory(module);
  }

  public Moshi provideClient() {
    // Every call delegates to the module, so each call gets a new Moshi instance.
    return Preconditions.checkNotNull(
        module.provideClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
