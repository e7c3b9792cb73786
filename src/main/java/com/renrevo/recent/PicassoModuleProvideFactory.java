package com.renrevo.recent;

import android.app.Application;

/**
 * Provider that asks PicassoModule for the ImageRequestFactory each time b() is called.
 */
public final class PicassoModuleProvideFactory implements b.b.c_2<ImageRequestFactory> {
  private final PicassoModule module;
  private final javax.a.a_2<Application> application;

  public PicassoModuleProvideFactory(PicassoModule module, javax.a.a_2<Application> application) {
    assert module != null;
    this.module = module;
    assert application != null;
    this.application = application;
  }

  public static b.b.c_2<ImageRequestFactory> create(
      PicassoModule module, javax.a.a_2<Application> application) {
    return new PicassoModuleProvideFactory(module, application);
  }

  @Override
  public ImageRequestFactory b() {
    // A null from the module is rejected with this message instead of being handed on to callers.
    return b.b.f_2.a(
        module.providePicassoWrapper(application.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
