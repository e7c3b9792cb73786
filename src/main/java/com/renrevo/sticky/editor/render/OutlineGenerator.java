package com.renrevo.sticky.editor.render;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Generates an outline bitmap around a mask.
 */
public final class OutlineGenerator {

    /**
     * Draws the mask blurred outwards onto a larger alpha bitmap and makes
     * every pixel it touches opaque.
     *
     * @param mask        bitmap whose shape is outlined
     * @param outlineSize outline size in pixels
     * @return alpha mask with the outline
     */
    public Bitmap createOutline(Bitmap mask, int outlineSize) {
        // Grows the canvas by outlineSize in each dimension, half on each side, so the outline
        // around the centered mask is not clipped.
        Bitmap tmp = Bitmap.createBitmap(
                mask.getWidth() + outlineSize,
                mask.getHeight() + outlineSize,
                Bitmap.Config.ALPHA_8
        );
        Canvas canvas = new Canvas(tmp);

        Paint paint = new Paint();
        // The blur radius is fixed at 15 regardless of outlineSize, so a small outlineSize can
        // clip the outer glow at the edges.
        paint.setMaskFilter(new BlurMaskFilter(15f, BlurMaskFilter.Blur.OUTER));
        canvas.drawBitmap(mask, outlineSize / 2.f, outlineSize / 2.f, paint);

        // Turns every partially covered pixel fully opaque, giving a hard edge instead of a soft
        // blur; costs one getPixel per pixel.
        for (int x = 0; x <= tmp.getWidth() - 1; ++x)
            for (int y = 0; y <= tmp.getHeight() - 1; ++y)
                if (Color.alpha(tmp.getPixel(x, y)) > 0)
                    tmp.setPixel(x, y, Color.BLACK);

        return tmp;
    }
}
