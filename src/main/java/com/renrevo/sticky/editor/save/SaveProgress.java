package com.renrevo.sticky.editor.save;

import com.seltatia.a.a.TimedAnalyticsEvent;

/**
 * Timed event named "sticker_save" for one export of the editor, from its start to complete or
 * fail; the parameter tells a burst ("boomerang") from a photo.
 */
public class SaveProgress extends TimedAnalyticsEvent {
    public SaveProgress(boolean isBurst) {
        super("sticker_save");
        // Anything not a burst, including a single frame, is reported as photo.
        this.parameter = isBurst ? "boomerang" : "photo";
    }

    public void complete() {
        succeed();
    }
}
