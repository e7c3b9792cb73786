package com.renrevo.sticky;

import com.renrevo.sticky.notifications.StickyFirebaseInstanceIdService;
import com.renrevo.sticky.notifications.StickyFirebaseMessagingService;

import dagger.android.AndroidInjector;

/**
 * Groups the Dagger Android injection types for StickyFirebaseMessagingService and
 * StickyFirebaseInstanceIdService. The builder is the piece Dagger uses to create its injector.
 */
public abstract class MessagingBindings {

    public interface MessagingInjector extends AndroidInjector<StickyFirebaseMessagingService> {

        abstract class InjectorBuilder extends AndroidInjector.Builder<StickyFirebaseMessagingService> {
        }
    }

    public interface InstanceIdInjector extends AndroidInjector<StickyFirebaseInstanceIdService> {

        abstract class InstanceIdInjectorBuilder extends AndroidInjector.Builder<StickyFirebaseInstanceIdService> {
        }
    }

}
