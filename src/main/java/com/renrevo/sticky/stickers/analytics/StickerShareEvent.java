/*
 * Snapshots a sticker's look at construction time as strings, which populate then writes under six
 * keys. Later edits to the sticker do not change an event that was already built.
 */
package com.renrevo.sticky.stickers.analytics;

import com.renrevo.sticky.stickers.Sticker;
import com.seltatia.a.b.EventBuilder;
import com.seltatia.a.a.AnalyticsEvent;

public class StickerShareEvent extends AnalyticsEvent {
    private final String background;
    private final String filter;
    private final String from;
    private final String labelCount;
    private final String outline;
    private final String type;

    public StickerShareEvent(Sticker sticker, String from) {
        super("sticker_share");
        this.filter = sticker.getImageLayer().getFilterType().toLowerCase();
        this.from = from;
        // The value stoke is sent as written whenever the image layer has an outline.
        this.outline = sticker.getImageLayer().isOutline() ? "stoke" : "none";
        // A background of 0 is reported as clear, and any other value as none.
        this.background = sticker.getBackground() == 0 ? "clear" : "none";
        this.labelCount = String.valueOf(sticker.getTextLayers().size());
        this.type = sticker.hasBurst() ? "boomerang" : "photo";
    }

    @Override
    protected void populate(EventBuilder eventBuilder) {
        eventBuilder.putString("type", this.type);
        eventBuilder.putString("from", this.from);
        eventBuilder.putString("outline", this.outline);
        eventBuilder.putString("background", this.background);
        eventBuilder.putString("label_count", this.labelCount);
        eventBuilder.putString("filter", this.filter);
    }
}
