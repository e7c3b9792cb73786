package com.renrevo.processing;

/**
 * Provider that asks ImageProcessorModule for a processor each time b() is called.
 */
public final class ImageProcessorModuleProvideFactory implements b.b.c_2<ImageProcessor> {
  private final ImageProcessorModule module;

  public ImageProcessorModuleProvideFactory(ImageProcessorModule module) {
    assert module != null;
    this.module = module;
  }

  public static b.b.c_2<ImageProcessor> create(ImageProcessorModule module) {
    return new ImageProcessorModuleProvideFactory(module);
  }

  @Override
  public ImageProcessor b() {
    // A null from the module is rejected here with this message.
    return b.b.f_2.a(
        module.provideImageProcessor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
