/*
 * Fills a CameraFragment's injected fields once it exists. The child fragment injector is set
 * through the DaggerFragment helper, then a StickerLoader from its provider goes into
 * processPictureService. The constructor and create only keep the two providers, and neither
 * provider is asked for anything until injectMembers runs.
 */
package com.renrevo.sticky.camera;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class CameraFragmentMembersInjector implements MembersInjector<CameraFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> injector;
  private final Provider<StickerLoader> loaderProvider;

  public CameraFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> injector,
      Provider<StickerLoader> loaderProvider) {
    // These asserts only run when the JVM has assertions on; otherwise a null provider is stored
    // and fails later inside injectMembers.
    assert injector != null;
    this.injector = injector;
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
  }

  public static MembersInjector<CameraFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> injector,
      Provider<StickerLoader> loaderProvider) {
    return new CameraFragmentMembersInjector(injector, loaderProvider);
  }

  @Override
  public void injectMembers(CameraFragment instance) {
    // A null fragment fails at once with a described NullPointerException, before either provider
    // is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, injector);
    // Each injection asks the provider again, so whether fragments share one loader depends on how
    // that provider is scoped.
    instance.processPictureService = loaderProvider.get();
  }
}
