/*
 * Logs each analytics event to Facebook app events under the event's own name, with its parameters
 * turned into a Bundle by BundleEventMapper. One logger is created per tracker from the given
 * Application.
 */
package com.renrevo.sticky.analytics;

import android.app.Application;
import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.seltatia.a.b.EventBuilder;
import com.seltatia.a.c.EventListener;

import kotlin.jvm.internal.Intrinsics;

public final class FacebookEventTracker implements EventListener {
    @Override
    public void onEvent(EventBuilder event) {
        Intrinsics.checkParameterIsNotNull(event, "event");

        this.logger.logEvent(event.getEventName(), BundleEventMapper.INSTANCE.toBundle(event));
    }

    private AppEventsLogger logger;

    public FacebookEventTracker(Application context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        Context appContext = (Context) context;
        this.logger = AppEventsLogger.newLogger(appContext);
    }
}
