/*
 * Wraps ImageProcessorModule as a Factory, so the injection graph obtains image processors through
 * get().
 */
package com.renrevo.processing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider that asks ImageProcessorModule for a processor each time get() is called.
 */
public final class ImageProcessorModuleProvideFactory implements Factory<ImageProcessor> {
  private final ImageProcessorModule module;

  public ImageProcessorModuleProvideFactory(ImageProcessorModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  public static Factory<ImageProcessor> create(ImageProcessorModule module) {
    return new ImageProcessorModuleProvideFactory(module);
  }

  @Override
  public ImageProcessor get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideImageProcessor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
