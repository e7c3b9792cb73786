// Stand-in for Crashlytics Answers' CustomEvent: an event name with its attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {

    private final String eventName;
    private final Map<String, Object> customAttributes = new LinkedHashMap<>();

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Unlike the real SDK, no limit on the number of attributes or the length of their strings is
     * applied here.
     */
    public CustomEvent putCustomAttribute(String key, String value) {
        customAttributes.put(key, value);
        return this;
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        customAttributes.put(key, value);
        return this;
    }

    public String getEventName() {
        return eventName;
    }

    @Override
    public String toString() {
        return eventName + " " + customAttributes;
    }
}
