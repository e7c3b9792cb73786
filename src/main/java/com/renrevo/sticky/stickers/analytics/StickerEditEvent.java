/*
 * Analytics event named sticker_edit, with no fields of its own.
 */
package com.renrevo.sticky.stickers.analytics;

import com.seltatia.a.a.AnalyticsEvent;

public class StickerEditEvent extends AnalyticsEvent {
    public StickerEditEvent() {
        super("sticker_edit");
    }
}
