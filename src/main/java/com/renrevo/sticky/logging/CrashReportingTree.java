/*
 * A Timber tree that sends every message to the Crashlytics log and ignores the tag. When a
 * throwable comes with the message, it is reported as a full exception at ERROR priority. At WARN
 * it is logged as one line holding its class name and message, and at any other priority only the
 * message is kept.
 */
package com.renrevo.sticky.logging;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

public final class CrashReportingTree extends Timber.Tree {

  @Override
  protected void log(int priority, String tag, String message, Throwable throwable) {
    Crashlytics.log(message);
    if (throwable != null) {
      if (priority == Log.ERROR) {
        Crashlytics.logException(throwable);
      } else if (priority == Log.WARN) {
        // For example, a warning with an IOException whose message is closed adds the line
        // IOException:closed.
        Crashlytics.log(throwable.getClass().getSimpleName() + ":" + throwable.getMessage());
      }
    }
  }

}
