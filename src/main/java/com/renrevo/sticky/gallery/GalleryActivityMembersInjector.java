package com.renrevo.sticky.gallery;

import android.app.Fragment;
import android.support.v4.b.p;

import b.a.a.c_2;
import b.a.e_2;

import com.renrevo.recent.ImageRequestFactory;
import com.renrevo.sticky.AppForegroundDetector;
import com.renrevo.sticky.camera.StickerLoader;

/**
 * Fills the injected fields of GalleryActivity. It has to run before onCreate uses imageLoader.
 */
public final class GalleryActivityMembersInjector implements b.a_2<GalleryActivity> {
  private final javax.a.a_2<e_2<p>> supportInjector;
  private final javax.a.a_2<e_2<Fragment>> fragmentInjector;
  private final javax.a.a_2<AppForegroundDetector> configProvider;
  private final javax.a.a_2<ImageRequestFactory> imageLoaderProvider;
  private final javax.a.a_2<StickerLoader> savePictureServiceProvider;

  public GalleryActivityMembersInjector(
      javax.a.a_2<e_2<p>> supportInjector,
      javax.a.a_2<e_2<Fragment>> fragmentInjector,
      javax.a.a_2<AppForegroundDetector> configProvider,
      javax.a.a_2<ImageRequestFactory> imageLoaderProvider,
      javax.a.a_2<StickerLoader> savePictureServiceProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise null providers are
    // stored without a check.
    assert supportInjector != null;
    this.supportInjector = supportInjector;
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert savePictureServiceProvider != null;
    this.savePictureServiceProvider = savePictureServiceProvider;
  }

  public static b.a_2<GalleryActivity> create(
      javax.a.a_2<e_2<p>> supportInjector,
      javax.a.a_2<e_2<Fragment>> fragmentInjector,
      javax.a.a_2<AppForegroundDetector> configProvider,
      javax.a.a_2<ImageRequestFactory> imageLoaderProvider,
      javax.a.a_2<StickerLoader> savePictureServiceProvider) {
    return new GalleryActivityMembersInjector(
        supportInjector, fragmentInjector, configProvider, imageLoaderProvider, savePictureServiceProvider);
  }

  @Override
  public void a(GalleryActivity instance) {
    // Fails fast with an explicit message instead of a later NullPointerException on a field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      c_2.a(instance, supportInjector);
      c_2.b(instance, fragmentInjector);
    // Each provider is asked once per injection, so instances are shared or fresh depending on how
    // each provider is scoped.
    instance.appForegroundDetector = configProvider.b();
    instance.imageLoader = imageLoaderProvider.b();
    instance.savePictureService = savePictureServiceProvider.b();
  }
}
