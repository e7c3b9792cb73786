package com.renrevo.sticky.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * An overlay that takes all touches while in progress.
 */
public final class TransparentProgressView extends FrameLayout {
   // Consumes every touch so the views underneath cannot be touched.
   @Override
   public boolean onTouchEvent(MotionEvent ev) {
      return true;
   }

   public TransparentProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkParameterIsNotNull(context, "context");
   }

   // Kotlin default-argument constructor: bits set in mask replace attrs and defStyleAttr with their defaults.
   public TransparentProgressView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Mask bit 2 makes attrs null and bit 4 makes the style 0, whatever values were passed.
      this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public TransparentProgressView(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public TransparentProgressView(Context context) {
      // Mask 6 takes defaults for both attrs and style.
      this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
   }
}
