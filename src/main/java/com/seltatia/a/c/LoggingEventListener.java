package com.seltatia.a.c;

import com.seltatia.a.b.EventBuilder;

import org.json.JSONObject;

public class LoggingEventListener implements EventListener {

    @Override
    public void onEvent(EventBuilder event) {
        // Serialises the live parameter map, including the common properties added before
        // dispatch.
        i.a.a_2.a("event logged: " + event.getName() + " " + new JSONObject(event.getParams()).toString());
    }
}
