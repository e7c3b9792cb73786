package com.renrevo.sticky;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.seltatia.core.device.DeviceInfo;

/**
 * Injects App's per-type injectors and DeviceInfo. Every provider passed in must be non-null,
 * which the asserts check only when assertions are enabled.
 */
public final class AppMembersInjector implements b.a_2<App> {
  private final javax.a.a_2<b.a.e_2<Activity>> activityInjectorProvider;

  private final javax.a.a_2<b.a.e_2<BroadcastReceiver>> broadcastReceiverInjectorProvider;

  private final javax.a.a_2<b.a.e_2<Fragment>> fragmentInjectorProvider;

  private final javax.a.a_2<b.a.e_2<Service>> serviceInjectorProvider;

  private final javax.a.a_2<b.a.e_2<ContentProvider>> contentProviderInjectorProvider;

  private final javax.a.a_2<DeviceInfo> deviceInformationProvider;

  public AppMembersInjector(
      javax.a.a_2<b.a.e_2<Activity>> activityInjectorProvider,
      javax.a.a_2<b.a.e_2<BroadcastReceiver>> broadcastReceiverInjectorProvider,
      javax.a.a_2<b.a.e_2<Fragment>> fragmentInjectorProvider,
      javax.a.a_2<b.a.e_2<Service>> serviceInjectorProvider,
      javax.a.a_2<b.a.e_2<ContentProvider>> contentProviderInjectorProvider,
      javax.a.a_2<DeviceInfo> deviceInformationProvider) {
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

  public static b.a_2<App> create(
      javax.a.a_2<b.a.e_2<Activity>> activityInjectorProvider,
      javax.a.a_2<b.a.e_2<BroadcastReceiver>> broadcastReceiverInjectorProvider,
      javax.a.a_2<b.a.e_2<Fragment>> fragmentInjectorProvider,
      javax.a.a_2<b.a.e_2<Service>> serviceInjectorProvider,
      javax.a.a_2<b.a.e_2<ContentProvider>> contentProviderInjectorProvider,
      javax.a.a_2<DeviceInfo> deviceInformationProvider) {
    return new AppMembersInjector(
        activityInjectorProvider,
        broadcastReceiverInjectorProvider,
        fragmentInjectorProvider,
        serviceInjectorProvider,
        contentProviderInjectorProvider,
        deviceInformationProvider);
  }

  /**
   * A null instance throws at once, before any field is set.
   */
  @Override
  public void a(App instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The five injector providers are set first, then the single-argument b(instance) call runs,
    // and DeviceInfo is assigned last.
    b.a.d_2.a(instance, activityInjectorProvider);
    b.a.d_2.b(instance, broadcastReceiverInjectorProvider);
    b.a.d_2.c(instance, fragmentInjectorProvider);
    b.a.d_2.d(instance, serviceInjectorProvider);
    b.a.d_2.e(instance, contentProviderInjectorProvider);
    b.a.d_2.b(instance);
    // b() is called once here, so App keeps whatever instance the provider returns at injection
    // time.
    instance.deviceInformationProvider = deviceInformationProvider.b();
  }
}
