/*
 * An analytics event named application_start.
 */
package com.renrevo.sticky.init;

import com.seltatia.a.a.AnalyticsEvent;

public final class AppStartEvent extends AnalyticsEvent {
    public AppStartEvent() {
        super("application_start");
    }
}
