/*
 * Supplies a new AppForegroundDetector built from the application on each call.
 */
package com.renrevo.sticky;

import android.app.Application;

public class AppForegroundModule {

    AppForegroundDetector provideAppForegroundDetector(Application application) {
        return new AppForegroundDetector(application);
    }
}
