/*
 * Adapts AppForegroundModule to the Factory interface. The Application is resolved from its
 * provider whenever get() is called.
 */
package com.renrevo.sticky;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider that creates a new AppForegroundDetector each time get() is called. Any sharing has to
 * come from scoping elsewhere.
 */
public final class AppForegroundModuleProvideFactory implements Factory<AppForegroundDetector> {
  private final AppForegroundModule module;
  private final Provider<Application> application;

  public AppForegroundModuleProvideFactory(
      AppForegroundModule module, Provider<Application> application) {
    // Enforced only when assertions are enabled; otherwise a null provider fails at the first
    // get().
    assert module != null;
    this.module = module;
    assert application != null;
    this.application = application;
  }

  public static Factory<AppForegroundDetector> create(
      AppForegroundModule module, Provider<Application> application) {
    return new AppForegroundModuleProvideFactory(module, application);
  }

  @Override
  public AppForegroundDetector get() {
    // A null detector from the module is reported as a NullPointerException with this message
    // instead of being returned.
    return Preconditions.checkNotNull(
        module.provideAppForegroundDetector(application.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
