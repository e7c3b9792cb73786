// Stand-in for Crashlytics Answers: keeps the events it is given and writes them to the log.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Answers extends Kit {

    private static final String TAG = "Answers";

    private final List<CustomEvent> customEvents = new CopyOnWriteArrayList<>();

    /**
     * The Answers started by Fabric.with, or null before that.
     */
    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logCustom(CustomEvent event) {
        customEvents.add(event);
        Log.i(TAG, event.toString());
    }

    public List<CustomEvent> getCustomEvents() {
        return Collections.unmodifiableList(customEvents);
    }
}
