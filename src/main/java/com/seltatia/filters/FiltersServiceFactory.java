/*
 * Dagger factory that builds a FiltersService on each get() by passing the provider's Application
 * to the module. It rejects a null result with the quoted message.
 */
package com.seltatia.filters;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FiltersServiceFactory implements Factory<FiltersService> {
  private final FiltersServiceModule module;

  private final Provider<Application> applicationProvider;

  public FiltersServiceFactory(
      FiltersServiceModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Nothing is cached, so each call asks the module for a new FiltersService.
   */
  public FiltersService get() {
    return Preconditions.checkNotNull(
        module.provideFiltersService(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FiltersService> create(
      FiltersServiceModule module, Provider<Application> applicationProvider) {
    return new FiltersServiceFactory(module, applicationProvider);
  }
}
