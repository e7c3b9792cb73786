/*
 * A TextView that draws a background shape behind its text. onDraw gives LabelRenderer.drawLabel
 * the view size, the text paint, the current text, the left and top padding and the stored color,
 * then lets TextView draw the text over it. The color is 0 until setTextBackgroundColor is called,
 * and every constructor creates the renderer first.
 */
package com.renrevo.sticky.editor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewWithBackground extends TextView {
   private int textBackgroundColor;
   private LabelRenderer labelDrawableFactory;

   public final void setTextBackgroundColor(int color) {
      this.textBackgroundColor = color;
      // postInvalidate only queues a redraw, so the color can be changed from any thread and
      // applies on the next frame.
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
      // The text is taken fresh on every draw, so setText changes the background on the next frame
      // without any other call.
      String text = this.getText().toString();
      // Painting the background before super.onDraw keeps the text on top; doing it after would
      // hide the text.
      factory.drawLabel(canvas, width, height, paint, text, this.getPaddingLeft(), this.getPaddingTop(), this.textBackgroundColor);
      super.onDraw(canvas);
   }

   public TextViewWithBackground(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkParameterIsNotNull(context, "context");
      // Null attrs is rejected here even though the plain TextView constructors accept it.
      Intrinsics.checkParameterIsNotNull(attrs, "attrs");
      this.initLabelDrawableFactory();
   }

   public TextViewWithBackground(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(attrs, "attrs");
      this.initLabelDrawableFactory();
   }

   public TextViewWithBackground(Context context) {
      super(context);
      Intrinsics.checkParameterIsNotNull(context, "context");
      this.initLabelDrawableFactory();
   }
}
