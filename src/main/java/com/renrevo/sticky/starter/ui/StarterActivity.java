/*
 * Launch screen that starts the push token upload and then calls Navigator.goHome. findViewCached
 * keeps a lazily created map from view id to view.
 */
package com.renrevo.sticky.starter.ui;

import android.os.Bundle;
import android.view.View;

import com.renrevo.sticky.BaseActivity;
import com.renrevo.sticky.Navigator;
import com.renrevo.sticky.R;
import com.renrevo.sticky.notifications.PushTokenUploader;

import dagger.android.AndroidInjection;

import java.util.HashMap;

public final class StarterActivity extends BaseActivity {
  public PushTokenUploader pushTokenUploadService;
  private HashMap viewCache;

  // Looks up views by id once and caches them.
  @Override
  public View findViewCached(int viewId) {
    if(this.viewCache == null) this.viewCache = new HashMap();

    View view = (View)this.viewCache.get(viewId);
    // A missing id stores null, which reads as a miss, so findViewById runs again on every later
    // call for that id.
    if(view == null) {
      view = this.findViewById(viewId);
      this.viewCache.put(viewId, view);
    }

    return view;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must happen before the uploader field is read below; otherwise that field would
    // still be null.
    AndroidInjection.inject(this);
    this.setContentView(R.layout.starter_activity);
    PushTokenUploader uploader = this.pushTokenUploadService;

    uploader.start();
    final Navigator navigator = new Navigator(this);
    navigator.goHome();
  }
}
