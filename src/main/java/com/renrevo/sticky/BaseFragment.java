/*
 * Base for fragments. A SubscriptionManager is created with each view and unsubscribed when that
 * view is destroyed. findViewCached memoizes lookups in the current root view, and its cache is
 * cleared with the view, so ids never resolve to views of a destroyed layout.
 */
package com.renrevo.sticky;

import android.os.Bundle;
import android.view.View;

import com.seltatia.subscription.SubscriptionManager;

import dagger.android.support.DaggerFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public class BaseFragment extends DaggerFragment {
	public SubscriptionManager viewBinder;
	private HashMap viewCache;

	public final SubscriptionManager getViewBinder() {
		SubscriptionManager binder = this.viewBinder;
		if (this.viewBinder == null) {
			Intrinsics.throwUninitializedPropertyAccessException("createBinder");
		}

		return binder;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SubscriptionManager binder = SubscriptionManager.create();
		Intrinsics.checkExpressionValueIsNotNull(binder, "ViewBinder.create()");
		// A fresh binder for each view means subscriptions tied to an old view end at
		// onDestroyView and are not carried over.
		this.viewBinder = binder;
	}

	public void clearViewCache() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}
	}

	public View findViewCached(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View cachedView = (View) this.viewCache.get(id);
		if (cachedView == null) {
			View rootView = this.getView();
			// Before the view exists or after it is gone, this returns null and caches nothing, so
			// a later call retries.
			if (rootView == null) {
				cachedView = null;
			} else {
				cachedView = rootView.findViewById(id);
				this.viewCache.put(id, cachedView);
			}
		}

		return (View) cachedView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		SubscriptionManager binder = this.viewBinder;
		if (this.viewBinder == null) {
			Intrinsics.throwUninitializedPropertyAccessException("createBinder");
		}

		binder.unsubscribe();
		this.clearViewCache();
	}
}
