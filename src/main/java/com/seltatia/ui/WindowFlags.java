package com.seltatia.ui;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Window flags that screens switch on and off.
 */
public final class WindowFlags {

    private WindowFlags() {
    }

    /**
     * Draws the status bar translucent over the content, on versions that have it (KitKat on).
     */
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Keeps the screen on while the activity's window is visible.
     */
    public static void enableKeepScreenOn(Activity activity) {
        // The flag stays until disableKeepScreenOn; adding it twice changes nothing.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void disableKeepScreenOn(Activity activity) {
        // Clearing a flag that was never set does nothing.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
