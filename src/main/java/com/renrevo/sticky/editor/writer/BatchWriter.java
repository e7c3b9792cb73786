package com.renrevo.sticky.editor.writer;

import com.seltatia.a.a.TimedAnalyticsEvent;

/**
 * Timed event named "gif_write": made when the frames of a burst start being written to the GIF
 * and finished when the file is closed.
 */
public class BatchWriter extends TimedAnalyticsEvent {
    public BatchWriter() {
        super("gif_write");
    }

    /**
     * Call once the GIF file is closed, so the time covers the whole write.
     */
    public void finish() {
        succeed();
    }
}
