package com.renrevo.sticky.network2;

import b.b.c_2;
import b.b.f_2;

import com.d.a.q;

/**
 * Provider wrapper around NetworkModule.provideClient.
 */
public final class NetworkModule_ProvideClientFactory implements c_2 {
  private final NetworkModule module;

  public NetworkModule_ProvideClientFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Object b() {
    return provideClient();
  }

  public static c_2<q> create(NetworkModule module) {
    return new NetworkModule_ProvideClientFactory(module);
  }

  public q provideClient() {
    // Turns a null client into an error with this message instead of handing null to consumers.
    return f_2.a(
        module.provideClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
