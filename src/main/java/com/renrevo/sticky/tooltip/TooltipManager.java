/*
 * Shows at most one tooltip view at a time with a 300 ms alpha fade, and tracks per-key show
 * counts through TooltipPreferences. Callers check shouldShow or shouldShowOnce, call show, and
 * call incrementShownCount themselves, because show never touches the count. They later call
 * dismiss with the same key.
 */
package com.renrevo.sticky.tooltip;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.renrevo.sticky.widgets.animation.SimpleAnimatorListener;

public class TooltipManager {

    private final TooltipPreferences preferences;
    /**
     * Non-null while a tooltip is showing; dismiss clears it but leaves currentKey as it was.
     */
    private View currentView;
    private String currentKey;

    public TooltipManager(Context context) {
        preferences = new TooltipPreferences(context);
    }

    private void fadeIn(final View view) {
        // A fade-out's listener stays on the view's animator; cleared, it can't remove the view again.
        view.animate().alpha(1f).setDuration(300).setInterpolator(new AccelerateInterpolator()).setListener(null).start();
    }

    private void fadeOut(final View view) {
        // Detaching the view at the end of the fade lets a later show add the same view again.
        view.animate().alpha(0f).setDuration(300).setInterpolator(new AccelerateInterpolator()).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        }).start();

    }

    // Only one tooltip is shown at a time.
    public void show(ViewGroup parent, View tooltipView, String key) {
        if (currentView != null && currentKey.equals(key)) {
            return;
        }

        if (currentView != null) {
            return;
        }

        this.currentView = tooltipView;
        this.currentKey = key;

        // A view that is still attached, for example in the middle of a fade-out, is reused
        // instead of being added twice.
        if (tooltipView.getParent() == null) {
            parent.addView(tooltipView);
        }

        fadeIn(tooltipView);
    }

    public void incrementShownCount(String key) {
        preferences.incrementShownCount(key);
    }

    public boolean shouldShow(String key, int limit) {
        return preferences.isShownBelow(key, limit);
    }

    public void dismiss(String key) {
        if (currentView != null && currentKey.equals(key)) {
            // currentView is cleared at once, so a new show can start while this fade-out is still
            // running.
            fadeOut(currentView);
            currentView = null;
        }
    }

    public int getShownCount(String key) {
        return preferences.getShownCount(key);
    }

    /**
     * With a limit of 1, this is true only while the stored count is 0.
     */
    public boolean shouldShowOnce(String key) {
        return shouldShow(key, 1);
    }
}
