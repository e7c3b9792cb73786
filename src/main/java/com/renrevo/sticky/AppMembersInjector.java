/*
 * Performs field injection for App. The constructor and create only store six providers: one
 * dispatching injector per Android component type, plus DeviceInfo. Nothing is resolved until
 * injectMembers, which hands the five component injectors to the base application's static
 * injection helpers, calls its setInjected hook, and then stores one DeviceInfo in App's public
 * field. The same injector can be applied to several App instances, and each call reads the
 * providers again.
 */
package com.renrevo.sticky;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.seltatia.core.device.DeviceInfo;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AppMembersInjector implements MembersInjector<App> {
  /**
   * Stored as providers rather than values. Each is handed, together with the instance being
   * injected, to the matching DaggerApplication_MembersInjector helper.
   */
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;

  private final Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider;

  /**
   * Resolved with a single get() inside injectMembers; the provider decides whether repeated calls
   * share one DeviceInfo.
   */
  private final Provider<DeviceInfo> deviceInformationProvider;

  public AppMembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
      Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider,
      Provider<DeviceInfo> deviceInformationProvider) {
    // These assertions run only when the JVM enables them; otherwise a null provider is stored
    // here and surfaces as a NullPointerException during injectMembers.
    assert activityInjectorProvider != null;
    this.activityInjectorProvider = activityInjectorProvider;
    assert broadcastReceiverInjectorProvider != null;
    this.broadcastReceiverInjectorProvider = broadcastReceiverInjectorProvider;
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    assert serviceInjectorProvider != null;
    this.serviceInjectorProvider = serviceInjectorProvider;
    assert contentProviderInjectorProvider != null;
    this.contentProviderInjectorProvider = contentProviderInjectorProvider;
    assert deviceInformationProvider != null;
    this.deviceInformationProvider = deviceInformationProvider;
  }

  /**
   * Same as the constructor, but the result is typed as the MembersInjector<App> interface.
   */
  public static MembersInjector<App> create(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
      Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider,
      Provider<DeviceInfo> deviceInformationProvider) {
    return new AppMembersInjector(
        activityInjectorProvider,
        broadcastReceiverInjectorProvider,
        fragmentInjectorProvider,
        serviceInjectorProvider,
        contentProviderInjectorProvider,
        deviceInformationProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // A null target fails here with an explicit message, before any provider is touched or any
    // field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The five injector providers are set first, then injectSetInjected(instance) runs,
    // and DeviceInfo is assigned last.
    DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjectorProvider);
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, broadcastReceiverInjectorProvider);
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider);
    DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjectorProvider);
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, contentProviderInjectorProvider);
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    // get() is called once here, so App keeps whatever instance the provider returns at injection
    // time.
    instance.deviceInformationProvider = deviceInformationProvider.get();
  }
}
