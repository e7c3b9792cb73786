/*
 * Base for events that measure an operation from construction until succeed or fail is called.
 * Both outcomes build one event with result, type, error details and the shared value, parameter
 * and tag, then dispatch it through AppAnalytics. Since both callers pass "result" as the type,
 * every sent event carries a duration. Nothing stops succeed or fail from being called more than
 * once; each call sends another event timed from the same start.
 */
package com.seltatia.a.a;

import com.seltatia.a.AppAnalytics;
import com.seltatia.a.b.EventBuilder;

public abstract class TimedAnalyticsEvent {

    private final String eventName;
    private final long startTime;
    protected String tag;
    protected String parameter;
    protected Long value;

    protected TimedAnalyticsEvent(String eventName) {
        this.eventName = eventName;
        // Start of the timed span; duration is measured from here.
        startTime = System.currentTimeMillis();
    }

    private void send(String result, String type, String error, String errorMessage, String eventName) {
        AppAnalytics analytics = AppAnalytics.getInstance();

        EventBuilder event = new EventBuilder(eventName);
        event.putString("result", result); // success / failure
        event.putString("type", type);
        event.putString("error", error); // error classname
        event.putString("error_message", errorMessage); // error.getMessage
        // A null value is dropped by EventParams, so the key is simply absent.
        event.putLong("value", value);
        event.putString("parameter", parameter);
        event.putString("tag", tag);
        if (type.equals("result")) {
            // Wall-clock difference: constructed at 1000 ms and finished at 1450 ms gives a
            // duration of 450.
            event.putLong("duration", System.currentTimeMillis() - startTime);
        }
        analytics.dispatch(event);
    }

    public void succeed() {
        send("success", "result", null, null, eventName);
    }

    public void fail(Throwable error) {
        // With a null error both fields stay empty strings and are still sent.
        String errorName = "";
        String errorMessage = "";
        if (error != null) {
            errorName = error.getClass().getSimpleName();
            // getMessage may be null, in which case EventParams leaves error_message out.
            errorMessage = error.getMessage();
        }
        send("failure", "result", errorName, errorMessage, eventName);
    }
}
