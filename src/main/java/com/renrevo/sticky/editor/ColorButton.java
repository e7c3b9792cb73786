/*
 * A FrameLayout that shows a color swatch. The constructor builds a LabelRenderer from the view's
 * resources and inflates a layout holding the swatch view. setColor stores the color and paints
 * the swatch with a background from LabelRenderer.createBackground. Because the renderer exists
 * before the constructor returns, setColor works straight away, but getColor only works after the
 * first setColor.
 */
package com.renrevo.sticky.editor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrevo.sticky.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ColorButton extends FrameLayout {
   /**
    * Stays null until setColor runs, and the boxing is what lets getColor detect that case.
    */
   private Integer color;
   public LabelRenderer labelDrawableFactory;
   private View colorView;

   public final int getColor() {
      Integer color = this.color;
      // Calling getColor before any setColor throws a NullPointerException instead of returning a
      // default.
      if(this.color == null) {
         Intrinsics.throwNpe();
      }

      return ((Integer)color).intValue();
   }

   /**
    * Each call builds a new background drawable for the swatch.
    */
   public final void setColor(int value) {
      this.color = Integer.valueOf(value);
      View view = this.colorView;
      LabelRenderer factory = this.labelDrawableFactory;
      // The constructor always sets the renderer and its setter rejects null, so this only fires
      // if the public field itself was set to null.
      if(this.labelDrawableFactory == null) {
         Intrinsics.throwUninitializedPropertyAccessException("labelDrawableFactory");
      }

      view.setBackgroundDrawable((Drawable)factory.createBackground(value));
   }

   public final LabelRenderer getLabelDrawableFactory() {
      LabelRenderer factory = this.labelDrawableFactory;
      if(this.labelDrawableFactory == null) {
         Intrinsics.throwUninitializedPropertyAccessException("labelDrawableFactory");
      }

      return factory;
   }

   /**
    * Swapping the renderer does not repaint the swatch; the new one is used at the next setColor.
    */
   public final void setLabelDrawableFactory(LabelRenderer factory) {
      Intrinsics.checkParameterIsNotNull(factory, "<set-?>");
      this.labelDrawableFactory = factory;
   }

   public ColorButton(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkParameterIsNotNull(context, "context");
      Resources resources = this.getResources();
      Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
      this.labelDrawableFactory = new LabelRenderer(resources);
      // The layout is attached to this view (true), which is why the swatch can then be found
      // among its children.
      LayoutInflater.from(context).inflate(R.layout.label_editor_color_button, (ViewGroup)this, true);
      View view = this.findViewById(R.id.color_button_color);
      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.color_button_color)");
      this.colorView = view;
   }

   // Kotlin default-argument constructor: bits set in mask replace attrs and defStyleAttr with their defaults.
   public ColorButton(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public ColorButton(Context context, AttributeSet attrs) {
      // Mask 4 sets only the defStyleAttr bit, so attrs is kept and defStyleAttr becomes 0.
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public ColorButton(Context context) {
      // Mask 6 is 2 | 4, so both attrs and defStyleAttr take their defaults, null and 0.
      this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
   }
}
