/*
 * Copies an analytics event's parameters into an Android Bundle, leaving out the type, uuid,
 * recorded_at and app_id keys and keeping only String and Long values. One INSTANCE is created
 * when the class loads.
 */
package com.renrevo.sticky.analytics;

import android.os.Bundle;

import com.seltatia.a.b.EventBuilder;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class BundleEventMapper {

    public final Bundle toBundle(EventBuilder event) {
        Intrinsics.checkParameterIsNotNull(event, "event");

        Bundle bundle = new Bundle();
        Map params = event.getParams();

        Iterator entryIterator = params.entrySet().iterator();

        while(entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            String k = (String) entry.getKey();
            Object v = entry.getValue();

            if (!reservedKeys.contains(k)) {
                // Strings go in whole, unlike the bounded values AnswersEventMapper produces; any
                // other value type, or null, is skipped.
                if (v instanceof String) {
                    bundle.putString(k, (String) v);
                } else if (v instanceof Long) {
                    bundle.putLong(k, (Long) v);
                }
            }
        }

        return bundle;
    }

    private static HashSet<String> reservedKeys;

    static {
        new BundleEventMapper();
    }

    private BundleEventMapper() {
        INSTANCE = this;
        reservedKeys = new HashSet<>(Arrays.asList("type", "uuid", "recorded_at", "app_id"));
    }

    /**
     * This field has no initializer, so the constructor's assignment from the static block stays.
     */
    public static BundleEventMapper INSTANCE;

}
