/*
 * Concurrent map holding an event's fields; puts with a null value are ignored.
 */
package com.seltatia.a.b;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class EventParams {

    final Map<String, Object> values = new ConcurrentHashMap<>();

    public EventParams() {
    }

    void putLong(String key, Long value) {
        // The null check matters because ConcurrentHashMap throws on null values; null keys would
        // still throw.
        if (value != null) {
            values.put(key, value);
        }
    }

    void putString(String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }
}
