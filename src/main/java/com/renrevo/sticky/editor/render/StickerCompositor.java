/*
 * Composites a sticker into an ARGB buffer that is size pixels wider and taller than its
 * segmentation. The outline is drawn at the origin with the paint the caller supplies, then the
 * segmentation is drawn on top with the internal paint, which carries the repeating pattern shader
 * once setPatternBitmap has been called.
 */
package com.renrevo.sticky.editor.render;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public final class StickerCompositor {
    private final int size;
    private final Paint paint;

    private Bitmap bufferedBitmap;
    private Canvas bufferedCanvas;

    public StickerCompositor(int size) {
        this.size = size;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private void allocateBuffer(int width, int height) {
        // Every composite call allocates a new buffer, so a bitmap returned earlier is never drawn
        // over.
        bufferedBitmap = Bitmap.createBitmap(width + size, height + size, Bitmap.Config.ARGB_8888);

        bufferedCanvas = new Canvas(bufferedBitmap);
    }

    public Bitmap composite(StickerBitmaps stickerBitmaps, Paint backgroundMaskOutlinePaint) {
        allocateBuffer(stickerBitmaps.getSegmentation().getWidth(), stickerBitmaps.getSegmentation().getHeight());

        bufferedCanvas.drawBitmap(stickerBitmaps.getOutline(), 0, 0, backgroundMaskOutlinePaint);
        // An offset of half the padding centers the segmentation. Example: with size 20 and a
        // 100x100 segmentation, the buffer is 120x120 and the segmentation lands at (10, 10).
        bufferedCanvas.drawBitmap(stickerBitmaps.getSegmentation(), size / 2.f, size / 2.f, paint);

        return bufferedBitmap;
    }

    public void setPatternBitmap(Bitmap bitmap) {
        // REPEAT on both axes tiles the pattern over any area the paint covers.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);
    }
}
