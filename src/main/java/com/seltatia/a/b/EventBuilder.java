/*
 * Mutable event under construction: a name plus a key-value map, filled through chained put calls
 * and read by listeners.
 */
package com.seltatia.a.b;

import com.seltatia.util.StringUtils;

import java.util.Map;

public class EventBuilder {

    EventParams params = new EventParams();
    private String name;

    public EventBuilder(String eventName) {
        this.name = eventName;
    }

    public EventBuilder putLong(String key, Long value) {
        params.putLong(key, value);
        return this;
    }

    public EventBuilder putString(String key, String value) {
        params.putString(key, value);
        return this;
    }

    /**
     * Returns the live map, not a copy, so callers see later puts.
     */
    public Map<String, Object> getParams() {
        return params.values;
    }

    public String getName() {
        return name;
    }

    /**
     * A "type" of "initiation" appends a suffix, so "upload" becomes "upload_started"; any other
     * type or none keeps the plain name.
     */
    public String getEventName() {
        String type = (String)getParams().get("type");
        if (!StringUtils.isEmpty(type) && type.equals("initiation")) {
            return getName() + "_started";
        } else {
            return getName();
        }
    }
}
