/*
 * Dagger members injector that fills the pushTokenUploader field of a
 * StickyFirebaseInstanceIdService from the provider it was built with.
 */
package com.renrevo.sticky.notifications;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickyFirebaseInstanceIdServiceMembersInjector
    implements MembersInjector<StickyFirebaseInstanceIdService> {
  private final Provider<PushTokenUploader> pushTokenUploaderProvider;

  public StickyFirebaseInstanceIdServiceMembersInjector(
      Provider<PushTokenUploader> pushTokenUploaderProvider) {
    // This check runs only when assertions are enabled; otherwise a null provider fails with a
    // NullPointerException in injectMembers.
    assert pushTokenUploaderProvider != null;
    this.pushTokenUploaderProvider = pushTokenUploaderProvider;
  }

  @Override
  public void injectMembers(StickyFirebaseInstanceIdService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether two services share one uploader depends
    // on that provider.
    instance.pushTokenUploader = pushTokenUploaderProvider.get();
  }

  public static MembersInjector<StickyFirebaseInstanceIdService> create(
      Provider<PushTokenUploader> pushTokenUploaderProvider) {
    return new StickyFirebaseInstanceIdServiceMembersInjector(pushTokenUploaderProvider);
  }
}
