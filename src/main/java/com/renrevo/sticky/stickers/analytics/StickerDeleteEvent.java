/*
 * Timed analytics event named sticker_delete, with no fields of its own.
 */
package com.renrevo.sticky.stickers.analytics;

import com.seltatia.a.a.TimedAnalyticsEvent;

public class StickerDeleteEvent extends TimedAnalyticsEvent {
    public StickerDeleteEvent() {
        super("sticker_delete");
    }
}
