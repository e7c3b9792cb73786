/*
 * Saves and reloads a sticker's bitmaps as PNG files: original photos, segmentation and outline
 * masks, filtered renders and a preview. Every path is resolved through the one StickerFiles
 * instance. Most kinds have a single-image variant and a burstIndex variant that picks one frame
 * of a burst. Save methods resolve a file and pass it to writeBitmap, has methods only test
 * File.exists, and load methods decode with BitmapFactory. No other state is kept, so a load
 * relies on the matching save having run earlier, and calling the has method first avoids decoding
 * a missing file.
 */
package com.renrevo.sticky.stickers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class StickerBitmapCache {

    /**
     * Only field. Every path the class reads or writes comes from it, so a change to the
     * StickerFiles layout moves all files at once.
     */
    private final StickerFiles stickerFiles;

    public StickerBitmapCache(StickerFiles stickerFiles) {
        Intrinsics.checkParameterIsNotNull(stickerFiles, "stickerFiles");
        this.stickerFiles = stickerFiles;
    }

    /**
     * Writes the bitmap to outputFile as PNG, creating or truncating the file, and always closes
     * the stream; an exception from the body wins over one from close.
     */
    private final void writeBitmap(File outputFile, Bitmap bitmap) {
        try {
            // FileOutputStream throws FileNotFoundException when the parent directory is absent;
            // that checked exception leaves through sneakyThrow below.
            Closeable closeable = (Closeable) (new FileOutputStream(outputFile));
            // Records whether the body threw, so the finally block knows whether a close failure
            // may be raised.
            boolean failed = false;

            try {
                FileOutputStream outputStream = (FileOutputStream) closeable;
                // PNG is lossless, so the quality argument of 0 has no effect on the output. An
                // ALPHA_8 mask is not compressed at all (compress writes nothing), so an ARGB copy
                // is written; the mask loaders take its alpha back with extractAlpha.
                bitmap.copy(Bitmap.Config.ARGB_8888, false).compress(Bitmap.CompressFormat.PNG, 0, (OutputStream) outputStream);
            } catch (Throwable error) {
                failed = true;
                // Rethrown unchanged after marking the failure; the finally block still closes the
                // stream.
                throw error;
            } finally {
                try {
                    closeable.close();
                } catch (Throwable closeError) {
                    // a failed close only surfaces when the write itself succeeded
                    if (!failed) {
                        throw closeError;
                    }
                }

            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only tells the compiler this path ends,
            // and checked exceptions pass out although writeBitmap declares none.
            throw sneakyThrow(thrown);
        }
    }

    public final StickerFiles getStickerFiles() {
        return this.stickerFiles;
    }

    /**
     * Writes one burst frame's segmentation image, and a later call with the same stickerId and
     * burstIndex overwrites it. hasSegmentationAt and loadSegmentationMaskAt read the same file.
     */
    public final void saveSegmentationAt(String stickerId, int burstIndex, Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        File segmentationFile = this.stickerFiles.getSegmentationFile(stickerId, burstIndex);
        Intrinsics.checkExpressionValueIsNotNull(segmentationFile, "stickerFiles.getSegmentationFile(stickerId, count)");
        this.writeBitmap(segmentationFile, bitmap);
    }

    /**
     * Non-indexed counterpart stored at getSegmentationImageFile, the file that hasSegmentation
     * and loadSegmentationMask read.
     */
    public final void saveSegmentation(String stickerId, Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        File segmentationFile = this.stickerFiles.getSegmentationImageFile(stickerId);
        Intrinsics.checkExpressionValueIsNotNull(segmentationFile, "stickerFiles.getSegmentationFile(stickerId)");
        this.writeBitmap(segmentationFile, bitmap);
    }

    /**
     * One render per sticker, filter name and frame; hasFilter and loadFilter resolve the same
     * triple to the same file.
     */
    public final void saveFilter(String stickerId, String filterName, int burstIndex, Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Intrinsics.checkParameterIsNotNull(filterName, "filterName");
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        File filterFile = this.stickerFiles.getFilterFile(stickerId, filterName, burstIndex);
        Intrinsics.checkExpressionValueIsNotNull(filterFile, "stickerFiles.getFilterFi\u2026kerId, filterName, count)");
        this.writeBitmap(filterFile, bitmap);
    }

    /**
     * True when the file exists, even if it is empty or cannot be decoded.
     */
    public final boolean hasSegmentation(String stickerId) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        return this.stickerFiles.getSegmentationImageFile(stickerId).exists();
    }

    public final boolean hasSegmentationAt(String stickerId, int burstIndex) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        return this.stickerFiles.getSegmentationFile(stickerId, burstIndex).exists();
    }

    public final boolean hasFilter(String stickerId, String filterName, int burstIndex) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Intrinsics.checkParameterIsNotNull(filterName, "filterName");
        return this.stickerFiles.getFilterFile(stickerId, filterName, burstIndex).exists();
    }

    /**
     * Returns the full colour decode. If the file is missing or cannot be decoded, decodeFile
     * yields null and the check below throws IllegalStateException.
     */
    public final Bitmap loadFilter(String stickerId, String filterName, int burstIndex) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Intrinsics.checkParameterIsNotNull(filterName, "filterName");
        Bitmap bitmap = BitmapFactory.decodeFile(this.stickerFiles.getFilterFile(stickerId, filterName, burstIndex).getAbsolutePath());
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "BitmapFactory.decodeFile\u2026alPhotoFile.absolutePath)");
        return bitmap;
    }

    public final void saveOutlineAt(String stickerId, int burstIndex, Bitmap outlineMask) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Intrinsics.checkParameterIsNotNull(outlineMask, "outlineMask");
        File outlineFile = this.stickerFiles.getOutlineFile(stickerId, burstIndex);
        Intrinsics.checkExpressionValueIsNotNull(outlineFile, "stickerFiles.getOutlineFile(stickerId, count)");
        this.writeBitmap(outlineFile, outlineMask);
    }

    public final void saveOutline(String stickerId, Bitmap outlineMask) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Intrinsics.checkParameterIsNotNull(outlineMask, "outlineMask");
        File outlineFile = this.stickerFiles.getOutlineImageFile(stickerId);
        Intrinsics.checkExpressionValueIsNotNull(outlineFile, "stickerFiles.getOutlineFile(stickerId)");
        this.writeBitmap(outlineFile, outlineMask);
    }

    public final boolean hasOutline(String stickerId) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        return this.stickerFiles.getOutlineImageFile(stickerId).exists();
    }

    public final boolean hasOutlineAt(String stickerId, int burstIndex) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        return this.stickerFiles.getOutlineFile(stickerId, burstIndex).exists();
    }

    /**
     * Decodes the stored ARGB image and keeps only its alpha channel, which pairs with the ARGB
     * copy that writeBitmap stores for a mask.
     */
    public final Bitmap loadSegmentationMaskAt(String stickerId, int burstIndex) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        // A missing file makes decodeFile return null, and extractAlpha then throws
        // NullPointerException, so check hasSegmentationAt first.
        Bitmap bitmap = BitmapFactory.decodeFile(this.stickerFiles.getSegmentationFile(stickerId, burstIndex).getAbsolutePath());
        // extractAlpha returns a new bitmap, so recycling the decoded one frees its pixels without
        // touching the returned mask.
        Bitmap mask = bitmap.extractAlpha();
        bitmap.recycle();
        Intrinsics.checkExpressionValueIsNotNull(mask, "mask");
        return mask;
    }

    public final void savePreview(String stickerId, Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        // Same getPngFile path that hasPreview and loadPreview use.
        File pngFile = this.stickerFiles.getPngFile(stickerId);
        this.writeBitmap(pngFile, bitmap);
    }

    public final boolean hasPreview(String stickerId) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        return this.stickerFiles.getPngFile(stickerId).exists();
    }

    public final Bitmap loadSegmentationMask(String stickerId) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Bitmap bitmap = BitmapFactory.decodeFile(this.stickerFiles.getSegmentationImageFile(stickerId).getAbsolutePath());
        Bitmap mask = bitmap.extractAlpha();
        bitmap.recycle();
        Intrinsics.checkExpressionValueIsNotNull(mask, "mask");
        return mask;
    }

    /**
     * Same decode, extractAlpha and recycle sequence as loadSegmentationMaskAt, read from the
     * frame's outline file.
     */
    public final Bitmap loadOutlineMaskAt(String stickerId, int burstIndex) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Bitmap bitmap = BitmapFactory.decodeFile(this.stickerFiles.getOutlineFile(stickerId, burstIndex).getAbsolutePath());
        Bitmap mask = bitmap.extractAlpha();
        bitmap.recycle();
        Intrinsics.checkExpressionValueIsNotNull(mask, "mask");
        return mask;
    }

    /**
     * Non-indexed outline counterpart, reading getOutlineImageFile as written by saveOutline.
     */
    public final Bitmap loadOutlineMask(String stickerId) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Bitmap bitmap = BitmapFactory.decodeFile(this.stickerFiles.getOutlineImageFile(stickerId).getAbsolutePath());
        Bitmap mask = bitmap.extractAlpha();
        bitmap.recycle();
        Intrinsics.checkExpressionValueIsNotNull(mask, "mask");
        return mask;
    }

    /**
     * Loads the original photo of the given burst frame.
     */
    public final Bitmap loadPhotoAt(String stickerId, int burstIndex) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        // This class has no saver for original photos, so the file is decoded as it was stored.
        Bitmap bitmap = BitmapFactory.decodeFile(this.stickerFiles.getIndexedOriginalPhotoFile(stickerId, burstIndex).getAbsolutePath());
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "BitmapFactory.decodeFile\u2026alPhotoFile.absolutePath)");
        return bitmap;
    }

    public final Bitmap loadPhoto(String stickerId) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Bitmap bitmap = BitmapFactory.decodeFile(this.stickerFiles.getOriginalPhotoFile(stickerId).getAbsolutePath());
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "BitmapFactory.decodeFile\u2026alPhotoFile.absolutePath)");
        return bitmap;
    }

    public final Bitmap loadPreview(String stickerId) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Bitmap bitmap = BitmapFactory.decodeFile(this.stickerFiles.getPngFile(stickerId).getAbsolutePath());
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "BitmapFactory.decodeFile(previewFile.absolutePath)");
        return bitmap;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, and T is inferred as RuntimeException at the call
        // site. The compiler therefore asks for no throws clause, and the original throwable
        // propagates as it is.
        throw (T) thrown;
    }
}
