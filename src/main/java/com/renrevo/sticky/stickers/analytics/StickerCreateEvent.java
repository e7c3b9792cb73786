/*
 * Analytics event named sticker_create that adds a type of boomerang for a burst sticker or photo
 * otherwise; parameter is stored in an inherited field.
 */
package com.renrevo.sticky.stickers.analytics;

import com.seltatia.a.b.EventBuilder;
import com.seltatia.a.a.AnalyticsEvent;

public class StickerCreateEvent extends AnalyticsEvent {
    private String type;

    public StickerCreateEvent(String parameter, boolean isBurst) {
        super("sticker_create");
        this.type = isBurst ? "boomerang" : "photo";
        this.parameter = parameter;
    }

    @Override
    protected void populate(EventBuilder eventBuilder) {
        // Base fields are written first, then type is added.
        super.populate(eventBuilder);
        eventBuilder.putString("type", this.type);
    }
}
