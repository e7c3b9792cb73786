/*
 * Writes each dispatched event to the debug log as its name plus its fields in JSON form.
 */
package com.seltatia.a.c;

import com.seltatia.a.b.EventBuilder;

import org.json.JSONObject;

import timber.log.Timber;

public class LoggingEventListener implements EventListener {

    @Override
    public void onEvent(EventBuilder event) {
        // Logs getName, not getEventName, so the "_started" suffix never appears here.
        Timber.d("event logged: " + event.getName() + " " + new JSONObject(event.getParams()).toString());
    }
}
