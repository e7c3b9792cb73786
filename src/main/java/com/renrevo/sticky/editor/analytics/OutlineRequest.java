package com.renrevo.sticky.editor.analytics;

import com.seltatia.a.a.TimedAnalyticsEvent;

/**
 * Timed event named "outline" for one outline mask generation; it carries no extra fields.
 */
public class OutlineRequest extends TimedAnalyticsEvent {
    public OutlineRequest() {
        // Only the name is set; parameter keeps what the base class gives.
        super("outline");
    }
}
