/*
 * Process-wide analytics hub that stamps each event with device and app details, then hands it to
 * every registered listener in the order they were added. initialize must run before getInstance;
 * otherwise getInstance throws. A later initialize call replaces the instance, dropping its
 * listeners. Events come in as EventBuilder objects from AnalyticsEvent and TimedAnalyticsEvent,
 * and dispatch mutates them in place before any listener sees them.
 */
package com.seltatia.a;

import com.seltatia.a.b.EventBuilder;
import com.seltatia.a.c.EventListener;
import com.seltatia.core.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppAnalytics {

    /**
     * Set only by initialize; stays null until then.
     */
    private static AppAnalytics instance;

    private final List<EventListener> listeners = new ArrayList<>();
    private final DeviceInfo deviceInfo;

    private AppAnalytics(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Fails fast with a RuntimeException instead of returning null before setup.
     */
    public static AppAnalytics getInstance() {
        if (instance == null) {
            throw new RuntimeException("AppAnalytics.initialize was not called");
        }
        return instance;
    }

    /**
     * Replaces any earlier instance, so listeners must be added after the final call.
     */
    public static void initialize(DeviceInfo deviceInfo) {
        instance = new AppAnalytics(deviceInfo);
    }

    /**
     * Runs after the event's own fields are set, so these keys overwrite any same-named ones; a
     * fresh uuid and timestamp are made per dispatch. Null device values are dropped by
     * EventParams.
     */
    private void addCommonProperties(EventBuilder eventBuilder) {
        eventBuilder.putString("uuid", UUID.randomUUID().toString());
        eventBuilder.putLong("recorded_at", System.currentTimeMillis());
        eventBuilder.putString("device_name", deviceInfo.getDeviceModel());
        eventBuilder.putString("os_version", deviceInfo.getOsVersion());
        eventBuilder.putString("app_version", deviceInfo.getAppVersion());
        eventBuilder.putString("app_id", deviceInfo.getPackageName());
        eventBuilder.putString("os_name", deviceInfo.getOsName());
        eventBuilder.putString("cpu", deviceInfo.getCpuAbi());
        eventBuilder.putString("language", deviceInfo.getLanguage());
        eventBuilder.putString("country", deviceInfo.getCountry());
    }

    /**
     * Listeners all receive the same builder object, so a change made by one is seen by the ones
     * after it.
     */
    public void dispatch(EventBuilder eventBuilder) {
        addCommonProperties(eventBuilder);
        for (EventListener listener : listeners) {
            listener.onEvent(eventBuilder);
        }
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }
}
