/*
 * Dagger factory for TokenProvider that hands each get to PushTokenModule.createTokenProvider, so
 * each call yields a new instance.
 */
package com.renrevo.sticky.notifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TokenProviderFactory implements Factory<TokenProvider> {
  private final PushTokenModule module;

  public TokenProviderFactory(PushTokenModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TokenProvider get() {
    // A null from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.createTokenProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TokenProvider> create(PushTokenModule module) {
    return new TokenProviderFactory(module);
  }
}
