/*
 * Turns a CollageView into a saved sticker: either a single watermarked PNG preview or an animated
 * GIF of watermarked frames, reported as an ImageMeta size. Both paths render the view into a
 * bitmap and crop it to the pixels that differ from the view's background color. The four crop
 * fields are shared state: createSticker clears them, the first render computes and stores the
 * box, and later renders reuse it. So one instance must not run two exports at once.
 */
package com.renrevo.sticky.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.renrevo.sticky.editor.render.GifWriter;
import com.renrevo.sticky.editor.render.WatermarkDrawer;
import com.renrevo.sticky.editor.writer.BatchWriter;
import com.renrevo.sticky.stickers.ImageMeta;
import com.renrevo.sticky.stickers.StickerBitmapCache;
import com.renrevo.umoji.editor.CollageView;

import java.util.List;

public final class StickerExporter {
    private final StickerBitmapCache stickerService;
    private final WatermarkDrawer watermarkService;
    /**
     * Null until the first crop of an export; once set, renderView crops to these inclusive bounds
     * without scanning.
     */
    private Integer cropLeft;
    private Integer cropTop;
    private Integer cropRight;
    private Integer cropBottom;


    public StickerExporter(StickerBitmapCache stickerService, WatermarkDrawer watermarkService) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(stickerService, "stickerService");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(watermarkService, "watermarkService");
        this.stickerService = stickerService;
        this.watermarkService = watermarkService;
    }

    /**
     * Scans every pixel for ones that differ from backgroundColor and crops to their bounding box,
     * widened by padding. An all-background bitmap has no such box and is kept whole.
     */
    private Bitmap cropToContent(Bitmap bitmap, int backgroundColor, int padding) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The start values lie outside the bitmap, so the first non-background pixel sets all four
        // bounds.
        int top = height;
        int bottom = -1;

        int left = width;
        int right = -1;
        for (int i = 0; i <= height - 1; i++) {
            for (int j = 0; j <= width - 1; j++) {
                // getPixel takes (x, y), so j is the column and i the row; the scan makes
                // width*height calls.
                if (backgroundColor != bitmap.getPixel(j, i)) {
                    if (j < left) {
                        left = j;
                    }
                    if (j > right) {
                        right = j;
                    }
                    if (i < top) {
                        top = i;
                    }
                    if (i > bottom) {
                        bottom = i;
                    }
                }
            }
        }
        // right stays below left only when no pixel differs from the background.
        if (right < left) {
            return cropBitmap(bitmap, 0, 0, width - 1, height - 1);
        }

        // Padding is applied on a side only if all of it fits: left 3 with padding 5 stays 3
        // rather than clamping to 0, while left 8 becomes 3.
        return cropBitmap(bitmap,
                left - padding >= 0 ? (left - padding) : left,
                top - padding >= 0 ? (top - padding) : top,
                right + padding < width ? (right + padding) : right,
                bottom + padding < height ? (bottom + padding) : bottom);
    }

    private Bitmap cropBitmap(Bitmap bitmap, int left, int top, int right, int bottom) {
        cropLeft = left;
        cropTop = top;
        cropRight = right;
        cropBottom = bottom;

        // The bounds are inclusive, hence the +1: left 3 and right 12 give width 10. The source
        // bitmap is recycled, so callers must not use it afterwards.
        Bitmap returnedBitmap = Bitmap.createBitmap(bitmap, left, top, ((right - left) + 1), ((bottom - top) + 1));
        bitmap.recycle();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(returnedBitmap, "bitmap");
        return returnedBitmap;
    }

    private Bitmap renderView(CollageView v, int padding, int fraction) {
        // Integer division sizes the bitmap, and the canvas scale of 1/fraction fits the whole
        // view; a 301-pixel-wide view at fraction 2 gives 150 pixels.
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth() / fraction,
                v.getHeight() / fraction, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        float scale = 1.0f / fraction;
        canvas.scale(scale, scale);
        v.draw(canvas);
        // We have already calculated crop bounds for first element of animation so we will use them.
        return cropLeft != null ?
                cropBitmap(returnedBitmap, cropLeft, cropTop, cropRight, cropBottom) :
                cropToContent(returnedBitmap, v.getBackgroundColor(), padding);
    }

    private ImageMeta exportPng(CollageView view, String stickerId, int padding) {
        Bitmap returnedBitmap = renderView(view, padding, 1);
        // The watermarked bitmap replaces the cropped one, and its size is read before it is
        // recycled.
        returnedBitmap = watermarkService.drawWatermark(returnedBitmap);
        int width = returnedBitmap.getWidth();
        int height = returnedBitmap.getHeight();
        stickerService.savePreview(stickerId, returnedBitmap);
        returnedBitmap.recycle();
        return new ImageMeta(width, height);
    }

    /**
     * Each emission from ViewDrawEmitter is rendered at half size and watermarked. toList() gathers all
     * frames into one list before the GIF is written. The first frame's size sets the GIF size,
     * and every frame shares the same crop, so their sizes match.
     */
    private rx.Observable<ImageMeta> exportGif(CollageView view, int padding, String stickerId) {
        rx.Observable<ImageMeta> task = rx.Observable.create(new ViewDrawEmitter(view),
                rx.Emitter.BackpressureMode.NONE)
                // Each frame is drawn on the main thread as it is shown, before the slideshow moves on.
                .map(frameView -> renderView(frameView, padding, 2))
                .observeOn(rx.schedulers.Schedulers.io()).map(bitmap -> watermarkService.drawWatermark(bitmap))
                .toList().map(bitmaps -> {
                    // toList emits once, after the emitter completes, so every frame stays in
                    // memory until the GIF is written.
                    int width = ((Bitmap) ((List) bitmaps).get(0)).getWidth();
                    int height = ((Bitmap) ((List) bitmaps).get(0)).getHeight();
                    BatchWriter batchWriter = new BatchWriter();
                    GifWriter gifEncoder = new GifWriter(stickerService.getStickerFiles().getGifFile(stickerId), width, height);
                    for (Bitmap bitmap : (List<Bitmap>) bitmaps) {
                        gifEncoder.addFrame(bitmap);
                    }
                    gifEncoder.close();
                    batchWriter.finish();
                    return new ImageMeta(width, height);
                });
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(task, "Observable.fromAsync({ e…(width, height)\n        }");
        return task;
    }

    private void clearCropBounds() {
        //clear crop bounds
        cropLeft = null;
        cropTop = null;
        cropRight = null;
        cropBottom = null;
    }

    public final StickerBitmapCache getStickerService() {
        return stickerService;
    }

    public final rx.Observable<ImageMeta> createSticker(CollageView view, String stickerId, int padding, boolean isBurst) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        // Clearing first makes this export scan for its own crop instead of reusing the previous
        // sticker's bounds.
        clearCropBounds();
        rx.Observable<ImageMeta> task;
        // Neither task does work until it is subscribed, so the crop fields are filled only when
        // it runs.
        if (isBurst) {
            task = exportGif(view, padding, stickerId);
        } else {
            task = rx.Observable.fromCallable(
                    () -> exportPng(view, stickerId, padding));
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(task, "Observable.fromCallable …d, padding)\n            }");
        }
        return task;
    }

    public final WatermarkDrawer getWatermarkService() {
        return watermarkService;
    }

}
