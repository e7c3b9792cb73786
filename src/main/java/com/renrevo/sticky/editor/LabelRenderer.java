/*
 * Draws rounded background boxes behind multi-line label text and builds a rounded
 * GradientDrawable for a color. Both use the label_background_corner_radius dimension: the
 * constructor reads it once for drawLabel, while createBackground looks it up again on each call.
 * drawLabel splits the text at newlines, gives each line an equal slice of the height and centers
 * a box on that line's measured width.
 */
package com.renrevo.sticky.editor;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;

import com.renrevo.sticky.R;

import java.util.Collection;
import java.util.List;

public final class LabelRenderer {

    /**
     * Pixel radius used for every box that drawLabel draws.
     */
    private int cornerRadius;

    private final Resources resources;

    public final GradientDrawable createBackground(int color) {

        GradientDrawable drawable = new GradientDrawable();

        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(this.resources.getDimensionPixelSize(R.dimen.label_background_corner_radius));
        drawable.setColor(color);
        return drawable;
    }

    public final void drawLabel(Canvas canvas,
                                int width,
                                int height,
                                TextPaint textPaint,
                                String text,
                                int paddingX,
                                int paddingY,
                                int color) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(textPaint, "textPaint");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(text, "text");

        // The split keeps empty pieces, so a trailing newline adds an empty line that still takes
        // a slice of height, with a box just 2*paddingX wide.
        List lines = kotlin.text.StringsKt.split((CharSequence) text, new String[]{"\n"}, false, 0);

        Paint paint = new Paint();

        float lineHeight = (float)1.0F * (float)height / (float)lines.size();
        int index = 0;

        for(int lastIndex = ((Collection)lines).size() - 1; index <= lastIndex; ++index) {
            Rect bounds = new Rect();

            String line = (String)lines.get(index);

            textPaint.getTextBounds(line, 0, line.length(), bounds);

            float lineWidth = bounds.width();
            int currentLineShiftByTopPadding;
            if(index > 0) {
                // Lines after the first extend 2*paddingY above their slice; the first line keeps
                // its top at 0.
                currentLineShiftByTopPadding = paddingY * -2;
            } else {
                currentLineShiftByTopPadding = 0;
            }

            RectF rect = new RectF((width - lineWidth) / 2 - paddingX, currentLineShiftByTopPadding + index * lineHeight, (width - lineWidth) / 2 + lineWidth + paddingX, (index + 1) * lineHeight);

            paint.setColor(color);

            canvas.drawRoundRect(rect, (float)this.cornerRadius, (float)this.cornerRadius, paint);

        }

    }

    public LabelRenderer(Resources resources) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(resources, "resources");

        this.resources = resources;
        this.cornerRadius = this.resources.getDimensionPixelSize(R.dimen.label_background_corner_radius);
    }
}
