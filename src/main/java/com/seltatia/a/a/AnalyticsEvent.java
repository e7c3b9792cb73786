/*
 * Base for one-shot analytics events: track builds an EventBuilder named by the subclass, fills
 * value, parameter and tag, lets the subclass add fields through populate, then dispatches it
 * through AppAnalytics.
 */
package com.seltatia.a.a;

import com.seltatia.a.AppAnalytics;
import com.seltatia.a.b.EventBuilder;

public abstract class AnalyticsEvent {

    private final String eventName;
    protected String tag;
    protected String parameter;
    protected Long value;

    protected AnalyticsEvent(String eventName) {
        this.eventName = eventName;
    }

    public void track() {
        AppAnalytics analytics = AppAnalytics.getInstance();

        EventBuilder event = new EventBuilder(eventName);
        if (value != null) { // only send if value exists
            event.putLong("value", value);
        }
        // Null parameter or tag is silently skipped by EventParams.
        event.putString("parameter", parameter);
        event.putString("tag", tag);
        // populate runs after the base fields, so a subclass can overwrite them.
        populate(event);
        analytics.dispatch(event);
    }

    protected void populate(EventBuilder builder) {}
}
