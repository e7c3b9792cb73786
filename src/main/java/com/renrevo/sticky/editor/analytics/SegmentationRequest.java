package com.renrevo.sticky.editor.analytics;

import com.seltatia.a.a.TimedAnalyticsEvent;

/**
 * Timed event named "segmentation" for one run of the segmentation model; it carries no extra
 * fields.
 */
public class SegmentationRequest extends TimedAnalyticsEvent {
    public SegmentationRequest() {
        // Only the name is set; parameter keeps what the base class gives.
        super("segmentation");
    }
}
