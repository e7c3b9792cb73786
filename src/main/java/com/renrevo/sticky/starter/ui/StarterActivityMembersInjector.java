package com.renrevo.sticky.starter.ui;

import android.app.Fragment;
import android.support.v4.b.p;

import b.a.a.c_2;
import b.a.e_2;

import com.renrevo.sticky.AppForegroundDetector;
import com.renrevo.sticky.notifications.PushTokenUploader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for StarterActivity: base-class members first, then the detector and the
 * uploader.
 */
public final class StarterActivityMembersInjector implements MembersInjector<StarterActivity> {
  private final Provider<e_2<p>> activityProvider;

  private final Provider<e_2<Fragment>> fragmentProvider;

  private final Provider<AppForegroundDetector> uploadTaskProvider;

  private final Provider<PushTokenUploader> pushTokenUploaderProvider;

  public StarterActivityMembersInjector(
      Provider<e_2<p>> activityProvider,
      Provider<e_2<Fragment>> fragmentProvider,
      Provider<AppForegroundDetector> uploadTaskProvider,
      Provider<PushTokenUploader> pushTokenUploaderProvider) {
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
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fills the injected fields declared on the superclass, ahead of this class's own fields.
    c_2.a(instance, activityProvider);
    c_2.b(instance, fragmentProvider);
    instance.appForegroundDetector = uploadTaskProvider.get();
    // Each injection gets a new uploader, because the module binding is unscoped.
    instance.pushTokenUploadService = pushTokenUploaderProvider.get();
  }

  public static MembersInjector<StarterActivity> create(
      Provider<e_2<p>> activityProvider,
      Provider<e_2<Fragment>> fragmentProvider,
      Provider<AppForegroundDetector> uploadTaskProvider,
      Provider<PushTokenUploader> pushTokenUploaderProvider) {
    return new StarterActivityMembersInjector(
        activityProvider, fragmentProvider, uploadTaskProvider, pushTokenUploaderProvider);
  }
}
