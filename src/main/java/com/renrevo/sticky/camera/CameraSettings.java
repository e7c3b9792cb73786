/*
 * Holds the fixed burst settings that CameraFragment reads through INSTANCE: 10 frames per burst,
 * requested 200 ms apart.
 */
package com.renrevo.sticky.camera;

public final class CameraSettings {

    public final int getBurstCount() {
        return burstCount;
    }

    public final int getIntervalMillis() {
        return intervalMillis;
    }

    private static int burstCount = 10;
    private static int intervalMillis = 200;

    static {
        new CameraSettings();
    }

    private CameraSettings() {
        INSTANCE = this;
        burstCount = 10;
        intervalMillis = 200;
    }

    public static CameraSettings INSTANCE;

}
