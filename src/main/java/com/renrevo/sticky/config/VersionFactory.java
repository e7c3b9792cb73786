/*
 * Wraps ConfigModule.provideVersion as a Factory, so each get returns a new, null-checked
 * AppVersionProvider.
 */
package com.renrevo.sticky.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.seltatia.core.device.AppIdSource;

public final class VersionFactory implements Factory {
  private final ConfigModule module;

  public VersionFactory(ConfigModule module) {
    // This assert only runs with assertions enabled.
    assert module != null;
    this.module = module;
  }

  public static Factory<AppIdSource> create(ConfigModule module) {
    return new VersionFactory(module);
  }

  public AppIdSource provideVersion() {
    return Preconditions.checkNotNull(
        module.provideVersion(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideVersion();
  }
}
