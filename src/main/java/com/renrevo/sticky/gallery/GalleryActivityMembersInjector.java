/*
 * Fills the injectable fields of GalleryActivity from five providers. The two fragment injectors
 * go through the base activity's injector helpers, and the foreground detector, image loader and
 * sticker loader are assigned directly. Each get call happens once per injectMembers call, and
 * whether it returns a new object depends on the provider's binding.
 */
package com.renrevo.sticky.gallery;

import android.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import com.renrevo.recent.ImageRequestFactory;
import com.renrevo.sticky.AppForegroundDetector;
import com.renrevo.sticky.camera.StickerLoader;

import javax.inject.Provider;

public final class GalleryActivityMembersInjector implements MembersInjector<GalleryActivity> {
  private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportInjector;
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;
  private final Provider<AppForegroundDetector> appForegroundDetectorProvider;
  private final Provider<ImageRequestFactory> imageLoaderProvider;
  private final Provider<StickerLoader> savePictureServiceProvider;

  public GalleryActivityMembersInjector(
      Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportInjector,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<AppForegroundDetector> appForegroundDetectorProvider,
      Provider<ImageRequestFactory> imageLoaderProvider,
      Provider<StickerLoader> savePictureServiceProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // fails later, at injectMembers.
    assert supportInjector != null;
    this.supportInjector = supportInjector;
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert appForegroundDetectorProvider != null;
    this.appForegroundDetectorProvider = appForegroundDetectorProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert savePictureServiceProvider != null;
    this.savePictureServiceProvider = savePictureServiceProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<GalleryActivity> create(
      Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportInjector,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<AppForegroundDetector> appForegroundDetectorProvider,
      Provider<ImageRequestFactory> imageLoaderProvider,
      Provider<StickerLoader> savePictureServiceProvider) {
    return new GalleryActivityMembersInjector(
        supportInjector, fragmentInjector, appForegroundDetectorProvider, imageLoaderProvider, savePictureServiceProvider);
  }

  @Override
  public void injectMembers(GalleryActivity instance) {
    // A null target is rejected with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportInjector);
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector);
    instance.appForegroundDetector = appForegroundDetectorProvider.get();
    // GalleryActivity.setupGrid depends on this assignment having happened before it runs.
    instance.imageLoader = imageLoaderProvider.get();
    // savePickedImage reads this field and throws if it was never set.
    instance.savePictureService = savePictureServiceProvider.get();
  }
}
