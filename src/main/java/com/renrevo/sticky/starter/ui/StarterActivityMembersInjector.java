/*
 * Dagger members injector for StarterActivity. injectMembers fills the support and framework
 * fragment injectors through DaggerAppCompatActivity_MembersInjector, then sets
 * appForegroundDetector and pushTokenUploadService from their providers.
 */
package com.renrevo.sticky.starter.ui;

import android.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import com.renrevo.sticky.AppForegroundDetector;
import com.renrevo.sticky.notifications.PushTokenUploader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarterActivityMembersInjector implements MembersInjector<StarterActivity> {
  /**
   * Supplies the DispatchingAndroidInjector for support-library fragments, passed on as a provider
   * rather than an instance.
   */
  private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> activityProvider;

  /**
   * Supplies the injector for framework android.app.Fragment instances.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentProvider;

  /**
   * Supplies the AppForegroundDetector that is assigned to the activity's appForegroundDetector
   * field.
   */
  private final Provider<AppForegroundDetector> uploadTaskProvider;

  private final Provider<PushTokenUploader> pushTokenUploaderProvider;

  public StarterActivityMembersInjector(
      Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> activityProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentProvider,
      Provider<AppForegroundDetector> uploadTaskProvider,
      Provider<PushTokenUploader> pushTokenUploaderProvider) {
    // These null checks run only when assertions are enabled at runtime.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
    assert uploadTaskProvider != null;
    this.uploadTaskProvider = uploadTaskProvider;
    assert pushTokenUploaderProvider != null;
    this.pushTokenUploaderProvider = pushTokenUploaderProvider;
  }

  @Override
  public void injectMembers(StarterActivity instance) {
    // A null activity is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, activityProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentProvider);
    instance.appForegroundDetector = uploadTaskProvider.get();
    // Each injection calls get, so the uploader's scope is whatever its provider binding gives.
    instance.pushTokenUploadService = pushTokenUploaderProvider.get();
  }

  public static MembersInjector<StarterActivity> create(
      Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> activityProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentProvider,
      Provider<AppForegroundDetector> uploadTaskProvider,
      Provider<PushTokenUploader> pushTokenUploaderProvider) {
    return new StarterActivityMembersInjector(
        activityProvider, fragmentProvider, uploadTaskProvider, pushTokenUploaderProvider);
  }
}
