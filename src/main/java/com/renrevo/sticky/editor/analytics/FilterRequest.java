package com.renrevo.sticky.editor.analytics;

import com.seltatia.a.a.TimedAnalyticsEvent;

/**
 * Timed event named "filter" for one filter run; the filter's style name goes out as the
 * parameter.
 */
public class FilterRequest extends TimedAnalyticsEvent {
    public FilterRequest(String styleName) {
        super("filter");
        // Set after super(), so it overrides any parameter the base constructor left.
        this.parameter = styleName;
    }
}
