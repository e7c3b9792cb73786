/*
 * Holds, in final fields, the bitmaps of one sticker (the original, its segmentation and its
 * outline) together with an id and a count. equals, hashCode and toString cover all five fields in
 * the same order, in the form of a Kotlin data class.
 */
package com.renrevo.sticky.editor.render;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class StickerBitmaps {
    private final String id;
    private final int count;
    private final Bitmap original;
    private final Bitmap segmentation;
    private final Bitmap outline;

    public StickerBitmaps(
            String id,
            int count,
            Bitmap original,
            Bitmap segmentation,
            Bitmap outline
    ) {
        this.id = id;
        this.count = count;
        this.original = original;
        this.segmentation = segmentation;
        this.outline = outline;
    }

    public String getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public Bitmap getOriginal() {
        return original;
    }

    public Bitmap getSegmentation() {
        return segmentation;
    }

    public Bitmap getOutline() {
        return outline;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StickerBitmaps)) return false;

        StickerBitmaps that = (StickerBitmaps) o;

        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so each bitmap
        // is compared by its own equals method, not pixel by pixel.
        if (!Intrinsics.areEqual(id, that.id)) return false;
        if (!(count == that.count)) return false;
        if (!Intrinsics.areEqual(original, that.original)) return false;
        if (!Intrinsics.areEqual(segmentation, that.segmentation)) return false;
        if (!Intrinsics.areEqual(outline, that.outline)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Every field is folded in with multiplier 31 and a null adds 0, which keeps the hash
        // consistent with equals. Example: id null, count 2 and all bitmaps null gives 0, then 2,
        // 62, 1922 and finally 59582.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + count;
        result = 31 * result + (original != null ? original.hashCode() : 0);
        result = 31 * result + (segmentation != null ? segmentation.hashCode() : 0);
        result = 31 * result + (outline != null ? outline.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Fields appear in constructor order, with nulls printed as "null".
        return "StickerBitmaps(id=" + id +
                ", count=" + count +
                ", original=" + original +
                ", segmentation=" + segmentation +
                ", outline=" + outline +
                ")";
    }
}
