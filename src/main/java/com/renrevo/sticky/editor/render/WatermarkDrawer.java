/*
 * Stamps the watermark drawable into the bottom-right corner of the given bitmap in place and
 * returns that same bitmap. The bitmap must be mutable, because a Canvas is created on it.
 */
package com.renrevo.sticky.editor.render;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.renrevo.sticky.R;

final public class WatermarkDrawer {
    private final Resources resources;
    private final float scale;

    public WatermarkDrawer(Resources resources) {
        this.resources = resources;
        scale = 0.25f;
    }

    public Bitmap drawWatermark(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Bitmap image = BitmapFactory.decodeResource(resources, R.drawable.watermark);

        Matrix matrix = new Matrix();
        // The watermark's width becomes a quarter of the canvas width. Example: an 800 wide canvas
        // and a 400x200 image give scale 0.5, so the image is drawn 200x100 at (600, height -
        // 100).
        float scale = this.scale * canvas.getWidth() / image.getWidth();
        matrix.postScale(scale, scale);
        float translateX = canvas.getWidth() - scale * image.getWidth();
        float translateY = canvas.getHeight() - scale * image.getHeight();
        matrix.postTranslate(translateX, translateY);
        canvas.drawBitmap(image, matrix, paint);

        // The image is decoded anew on each call and recycled once it has been drawn.
        image.recycle();
        return bitmap;
    }
}
