package com.renrevo.sticky.widgets.animation;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener that does nothing on every event, so callers override only the events they
 * need.
 */
public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
