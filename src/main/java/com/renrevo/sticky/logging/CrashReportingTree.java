package com.renrevo.sticky.logging;

import android.util.Log;

import timber.log.Timber;

public final class CrashReportingTree extends Timber.Tree {

  @Override
  protected void log(int priority, String tag, String message, Throwable throwable) {
    // Every message is forwarded, at any priority, with or without a throwable.
    com.b.a.a_2.a(message);
    if (throwable != null) {
      // Only ERROR sends the throwable itself; WARN sends just its class name and message, and
      // other priorities send no throwable.
      if (priority == Log.ERROR) {
        com.b.a.a_2.a(throwable);
      } else if (priority == Log.WARN) {
        com.b.a.a_2.a(throwable.getClass().getSimpleName() + ":" + throwable.getMessage());
      }
    }
  }

}
