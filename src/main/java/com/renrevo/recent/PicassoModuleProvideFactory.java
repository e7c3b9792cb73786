/*
 * Adapts PicassoModule to the Factory interface. The Application is resolved from its provider on
 * every get() call.
 */
package com.renrevo.recent;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider that asks PicassoModule for the ImageRequestFactory each time get() is called.
 */
public final class PicassoModuleProvideFactory implements Factory<ImageRequestFactory> {
  private final PicassoModule module;
  private final Provider<Application> application;

  public PicassoModuleProvideFactory(PicassoModule module, Provider<Application> application) {
    // These checks run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert application != null;
    this.application = application;
  }

  public static Factory<ImageRequestFactory> create(
      PicassoModule module, Provider<Application> application) {
    return new PicassoModuleProvideFactory(module, application);
  }

  @Override
  public ImageRequestFactory get() {
    // If the module returns null, this throws a NullPointerException with the message below rather
    // than returning it.
    return Preconditions.checkNotNull(
        module.provideImageLoader(application.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
