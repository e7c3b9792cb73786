package com.seltatia.filters;

import android.app.Application;

import b.b.c_2;
import b.b.f_2;

import javax.a.a_2;

/**
 * Provider that creates a new FiltersService on every get(); nothing is cached here.
 */
public final class FiltersServiceFactory implements c_2 {
  private final FiltersServiceModule module;

  private final a_2<Application> applicationProvider;

  public FiltersServiceFactory(
      FiltersServiceModule module, a_2<Application> applicationProvider) {
    // Asserts only run with assertions enabled, so null arguments may otherwise pass silently.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The wrapping call rejects a null from the module, failing with the given message.
   */
  public FiltersService get() {
    return f_2.a(
        module.provideFiltersService(applicationProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static c_2<FiltersService> create(
      FiltersServiceModule module, a_2<Application> applicationProvider) {
    return new FiltersServiceFactory(module, applicationProvider);
  }
}
