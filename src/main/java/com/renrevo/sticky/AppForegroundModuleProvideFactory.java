package com.renrevo.sticky;

import android.app.Application;

/**
 * Provider that creates a new AppForegroundDetector each time b() is called. Any sharing has to
 * come from scoping elsewhere.
 */
public final class AppForegroundModuleProvideFactory implements b.b.c_2<AppForegroundDetector> {
  private final AppForegroundModule module;
  private final javax.a.a_2<Application> application;

  public AppForegroundModuleProvideFactory(
      AppForegroundModule module, javax.a.a_2<Application> application) {
    assert module != null;
    this.module = module;
    assert application != null;
    this.application = application;
  }

  public static b.b.c_2<AppForegroundDetector> create(
      AppForegroundModule module, javax.a.a_2<Application> application) {
    return new AppForegroundModuleProvideFactory(module, application);
  }

  @Override
  public AppForegroundDetector b() {
    // A null from the module is rejected here with this message.
    return b.b.f_2.a(
        module.provideAppForegroundDetector(application.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
