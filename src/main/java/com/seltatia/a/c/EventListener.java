/*
 * Receives each event after AppAnalytics has added its common properties.
 */
package com.seltatia.a.c;

import com.seltatia.a.b.EventBuilder;

public interface EventListener {
    void onEvent(EventBuilder event);
}
