/*
 * Converts an analytics event into an Answers CustomEvent with the same name, copying every
 * parameter except type, uuid, recorded_at and app_id. A single INSTANCE is created when the class
 * loads, and its constructor fills the shared reserved-key set.
 */
package com.renrevo.sticky.analytics;

import com.crashlytics.android.answers.CustomEvent;
import com.seltatia.a.b.EventBuilder;
import com.seltatia.util.StringUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class AnswersEventMapper {

    public final CustomEvent toAnswersEvent(EventBuilder event) {
        Intrinsics.checkParameterIsNotNull(event, "event");

        CustomEvent answersEvent = new CustomEvent(event.getEventName());
        Map params = event.getParams();

        Iterator entryIterator = params.entrySet().iterator();

        while(entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            String k = (String) entry.getKey();
            Object v = entry.getValue();

            if (!reservedKeys.contains(k)) {
                // Only String and Long values are attached, and Strings are first bounded by
                // StringUtils.substring(0, 100). Integer, Double, Boolean or null values are
                // dropped without error.
                if (v instanceof String) {
                    answersEvent.putCustomAttribute(k, StringUtils.substring((String) v, 0, 100));
                } else if (v instanceof Long) {
                    answersEvent.putCustomAttribute(k, (Number) v);
                }
            }

        }

        return answersEvent;
    }

    private static HashSet<String> reservedKeys;

    static {
        new AnswersEventMapper();
    }

    private AnswersEventMapper() {
        INSTANCE = this;
        reservedKeys = new HashSet<>(Arrays.asList("type", "uuid", "recorded_at", "app_id"));
    }

    /**
     * This field has no initializer, so the assignment the constructor makes from the static block
     * above is kept.
     */
    public static AnswersEventMapper INSTANCE;

}
