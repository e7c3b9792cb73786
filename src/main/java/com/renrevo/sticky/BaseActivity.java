/*
 * Base for activities. onCreate injects the public fields and creates a SubscriptionManager that
 * onDestroy unsubscribes. onStart and onStop report to the AppForegroundDetector so it can count
 * started activities, and findViewCached memoizes view lookups by id.
 */
package com.renrevo.sticky;

import android.os.Bundle;
import android.view.View;

import com.seltatia.subscription.SubscriptionManager;

import dagger.android.AndroidInjection;
import dagger.android.support.DaggerAppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public class BaseActivity extends DaggerAppCompatActivity {

    private HashMap viewCache;

    public SubscriptionManager viewBinder;

    public AppForegroundDetector appForegroundDetector;

    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // Keys are boxed ids. A lookup that found no view is stored as null and searched again on
        // the next call, since a null entry cannot be told apart from a missing one.
        View viewById = (View) viewCache.get(id);
        if (viewById == null) {
            viewById = findViewById(id);
            viewCache.put(id, viewById);
        }
        return viewById;
    }
    /**
     * If the binder is unset, the throwUninitializedPropertyAccessException call runs before the
     * field is returned.
     */
    public final SubscriptionManager getViewBinder() {
        SubscriptionManager binder = this.viewBinder;
        if (this.viewBinder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("createBinder");
        }
        return binder;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        // The binder is created here and released in onDestroy, so subscriptions added to it last
        // for the activity's whole life.
        SubscriptionManager binder = SubscriptionManager.create();
        Intrinsics.checkExpressionValueIsNotNull(binder, "ViewBinder.create()");
        this.viewBinder = binder;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SubscriptionManager binder = this.viewBinder;
        if (this.viewBinder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("createBinder");
        }
        binder.unsubscribe();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppForegroundDetector detector = this.appForegroundDetector;
        // If injection left the detector unset, this throws before the started count changes.
        if (this.appForegroundDetector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appForegroundDetector");
        }
        detector.onActivityStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppForegroundDetector detector = this.appForegroundDetector;
        if (this.appForegroundDetector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appForegroundDetector");
        }
        detector.onActivityStopped();
    }
}
