/*
 * Sends each analytics event to Answers as a custom event built by AnswersEventMapper. It uses the
 * Answers instance captured at construction, and the constructor throws if Answers.getInstance()
 * returns null.
 */
package com.renrevo.sticky.analytics;

import com.crashlytics.android.answers.Answers;
import com.seltatia.a.b.EventBuilder;
import com.seltatia.a.c.EventListener;

import kotlin.jvm.internal.Intrinsics;

public final class AnswersEventTracker implements EventListener {
    @Override
    public void onEvent(EventBuilder event) {
        Intrinsics.checkParameterIsNotNull(event, "event");

        this.answers.logCustom(AnswersEventMapper.INSTANCE.toAnswersEvent(event));
    }

    private final Answers answers;

    public AnswersEventTracker() {
        Answers instance = Answers.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "Answers.getInstance()");
        this.answers = instance;
    }
}
