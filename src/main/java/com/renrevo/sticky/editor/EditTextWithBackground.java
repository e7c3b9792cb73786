/*
 * An EditText that paints a background shape behind its text. onDraw passes the view size, the
 * text paint, the current text, the left and top padding and the stored color to
 * LabelRenderer.drawLabel, then lets EditText draw the text on top. The color starts at 0 until
 * setTextBackgroundColor is called, and every constructor creates the renderer.
 */
package com.renrevo.sticky.editor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class EditTextWithBackground extends EditText {
   private int textBackgroundColor;
   private LabelRenderer labelDrawableFactory;

   public final void setTextBackgroundColor(int color) {
      this.textBackgroundColor = color;
      // postInvalidate queues a redraw instead of drawing now, and unlike invalidate it can be
      // called from a thread other than the UI thread.
      this.postInvalidate();
   }

   private final void initLabelDrawableFactory() {
      Resources resources = this.getResources();
      Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
      this.labelDrawableFactory = new LabelRenderer(resources);
   }

   @Override
   protected void onDraw(Canvas canvas) {
      Intrinsics.checkParameterIsNotNull(canvas, "canvas");
      LabelRenderer factory = this.labelDrawableFactory;
      if(this.labelDrawableFactory == null) {
         Intrinsics.throwNpe();
      }

      int width = this.getWidth();
      int height = this.getHeight();
      TextPaint paint = this.getPaint();
      Intrinsics.checkExpressionValueIsNotNull(paint, "paint");
      // The text is read on every draw, so edits change the background shape on the next frame
      // without any extra call.
      String text = this.getText().toString();
      // The background is drawn first so the text that super.onDraw then draws lies over it;
      // swapping the order would cover the text.
      factory.drawLabel(canvas, width, height, paint, text, this.getPaddingLeft(), this.getPaddingTop(), this.textBackgroundColor);
      super.onDraw(canvas);
   }

   public EditTextWithBackground(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkParameterIsNotNull(context, "context");
      // The constructors that take attrs reject null attrs outright, unlike the platform
      // constructors.
      Intrinsics.checkParameterIsNotNull(attrs, "attrs");
      this.initLabelDrawableFactory();
   }

   public EditTextWithBackground(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(attrs, "attrs");
      this.initLabelDrawableFactory();
   }

   public EditTextWithBackground(Context context) {
      super(context);
      Intrinsics.checkParameterIsNotNull(context, "context");
      this.initLabelDrawableFactory();
   }
}
