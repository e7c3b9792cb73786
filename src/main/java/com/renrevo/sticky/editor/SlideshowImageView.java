/*
 * Steps an ImageView through a list of bitmaps using the view's Handler. showPictureRunnable shows
 * the next bitmap, reports its index and the list size to the current callback, then posts itself
 * again after the CameraSettings interval. start resets the position and sets a callback, stop
 * switches back to the no-op callback while the loop keeps running, and detaching from the window
 * removes the pending step. start and stop use getHandler, which Android gives only while the view
 * is attached.
 */
package com.renrevo.sticky.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renrevo.sticky.camera.CameraSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class SlideshowImageView extends ImageView {
   /**
    * A shared no-op callback, so callback is never null and a step can always call it.
    */
   private final Function2<Integer, Integer, Unit> defaultCallback;
   private List<Bitmap> bitmaps;
   /**
    * -1 means that no bitmap has been shown yet, so the next step moves to 0.
    */
   private int index;
   private Function2<? super Integer, ? super Integer, Unit> callback;
   private final Runnable showPictureRunnable;

   public final Runnable getShowPictureRunnable() {
      return this.showPictureRunnable;
   }

   /**
    * Removing the pending step before posting keeps only one loop running; the slideshow keeps
    * cycling, just without reporting.
    */
   public final void stop() {
      this.getHandler().removeCallbacks(this.showPictureRunnable);
      this.callback = this.defaultCallback;
      this.getHandler().post(this.showPictureRunnable);
   }

   public final void start(Function2<? super Integer, ? super Integer, Unit> callback) {
      Intrinsics.checkParameterIsNotNull(callback, "callback");
      this.getHandler().removeCallbacks(this.showPictureRunnable);
      // With index -1 the first step works out to (-1 + 1) % size = 0, so the show restarts from
      // the first bitmap.
      this.index = -1;
      this.callback = callback;
      this.getHandler().post(this.showPictureRunnable);
   }

   @Override
   protected void onDetachedFromWindow() {
      // The callback is reset before the pending step is removed, so a stale callback is not kept
      // once the view is detached.
      this.callback = this.defaultCallback;
      this.getHandler().removeCallbacks(this.showPictureRunnable);
      super.onDetachedFromWindow();
   }

   /**
    * The new list takes effect at the next step and index is not reset. For example, index 4 with
    * a new list of 3 gives (4 + 1) % 3 = 2.
    */
   public final void setBitmapList(List<Bitmap> bitmaps) {
      Intrinsics.checkParameterIsNotNull(bitmaps, "bitmaps");
      this.bitmaps = bitmaps;
   }

   public SlideshowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkParameterIsNotNull(context, "context");
      this.defaultCallback = (Function2)SlideshowImageView.NoOpCallback.instance;
      this.bitmaps = kotlin.collections.CollectionsKt.emptyList();
      this.index = -1;
      this.callback = this.defaultCallback;
      // Shows the next bitmap, reports its position and schedules itself again.
      this.showPictureRunnable = (Runnable)(new Runnable() {
         @Override
         public void run() {
            // The list must not be empty, because a size of 0 makes this modulo divide by zero.
            // With 3 bitmaps the indexes run 0, 1, 2, 0.
            index = (index + 1) % bitmaps.size();
            setImageBitmap((Bitmap)bitmaps.get(index));
            callback.invoke(Integer.valueOf(index), Integer.valueOf(bitmaps.size()));
            // The interval is read again at every step, so a changed setting applies from the next
            // bitmap.
            getHandler().postDelayed(this, CameraSettings.INSTANCE.getIntervalMillis());
         }
      });
   }

   // Kotlin default-argument constructor: bits set in mask replace attrs and defStyleAttr with their defaults.
   public SlideshowImageView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   /**
    * The Kotlin lambda behind the default callback; invoke unboxes both numbers, ignores them and
    * returns Unit.
    */
   static final class NoOpCallback extends Lambda implements Function2 {
      public static final SlideshowImageView.NoOpCallback instance;

      public final void onPageChanged(int index, int total) {
      }

      @Override
      public Object invoke(Object first, Object second) {
         int index = ((Number)first).intValue();
         int total = ((Number)second).intValue();
         this.onPageChanged(index, total);
         return Unit.INSTANCE;
      }

      NoOpCallback() {
         super(2);
      }

      static {
         SlideshowImageView.NoOpCallback callback = new SlideshowImageView.NoOpCallback();
         // One instance is created when the class loads and shared by every view.
         instance = callback;
      }
   }
}
