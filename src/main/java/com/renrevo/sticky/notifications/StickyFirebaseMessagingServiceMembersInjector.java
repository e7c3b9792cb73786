/*
 * Dagger members injector for StickyFirebaseMessagingService. injectMembers rejects a null
 * instance with NullPointerException, then sets the package-visible appForegroundDetector field
 * from taskProvider, which supplies an AppForegroundDetector. Each call does a new get on the
 * provider, so whether instances are shared depends on how that provider is bound.
 */
package com.renrevo.sticky.notifications;

import com.renrevo.sticky.AppForegroundDetector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickyFirebaseMessagingServiceMembersInjector
    implements MembersInjector<StickyFirebaseMessagingService> {
  private final Provider<AppForegroundDetector> taskProvider;

  public StickyFirebaseMessagingServiceMembersInjector(
      Provider<AppForegroundDetector> taskProvider) {
    assert taskProvider != null;
    this.taskProvider = taskProvider;
  }

  @Override
  public void injectMembers(StickyFirebaseMessagingService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appForegroundDetector = taskProvider.get();
  }

  public static MembersInjector<StickyFirebaseMessagingService> create(
      Provider<AppForegroundDetector> taskProvider) {
    return new StickyFirebaseMessagingServiceMembersInjector(taskProvider);
  }
}
