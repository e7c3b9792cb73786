/*
 * Immutable value describing how a sticker's image layer is drawn: a filter type name, an outline
 * flag, a translation, a rotation and a scale. The constructor parameters carry Moshi @Json names.
 * The masked constructor supplies defaults, which the no-argument constructor uses for every
 * field. equals, hashCode and toString cover all six fields.
 */
package com.renrevo.sticky.stickers;

import com.squareup.moshi.Json;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImageLayer {
    private final String filterType;
    private final boolean outline;
    private final float translationX;
    private final float translationY;
    private final float rotation;
    private final float scale;

    /**
     * Mask 63 sets all six low bits, so this gives filterType "none", no outline, zero translation
     * and rotation, and scale 1.
     */
    public ImageLayer() {
        this(null, false, 0.0f, 0.0f, 0.0f, 0.0f, 63, null);
    }

    /**
     * filterType must not be null; the check throws before any field is assigned.
     */
    public ImageLayer(@Json(name = "filter_type") String filterType, @Json(name = "outline") boolean outline, @Json(name = "translation_x") float translationX, @Json(name = "translation_y") float translationY, @Json(name = "rotation") float rotation, @Json(name = "scale") float scale) {
        Intrinsics.checkParameterIsNotNull(filterType, "filterType");
        this.filterType = filterType;
        this.outline = outline;
        this.translationX = translationX;
        this.translationY = translationY;
        this.rotation = rotation;
        this.scale = scale;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public /* synthetic */ ImageLayer(String filterType, boolean outline, float translationX, float translationY, float rotation, float scale, int mask, DefaultConstructorMarker marker) {
        // Example: mask 32 keeps the first five arguments and replaces scale with 1.0. A null
        // filterType passes only when bit 1 is set, because it is replaced by "none" before the
        // null check.
        this((mask & 1) != 0 ? "none" : filterType, (mask & 2) != 0 ? false : outline, (mask & 4) != 0 ? 0.0f : translationX, (mask & 8) != 0 ? 0.0f : translationY, (mask & 16) != 0 ? 0.0f : rotation, (mask & 32) != 0 ? 1.0f : scale);
    }

    /**
     * True when translationX is not 0, scale is not 1, or rotation is not 0. Each three-way
     * comparison equals 0 only on an exact match, so NaN also counts as a transform. Example: a
     * default layer gives false, while scale 1.5 gives true.
     */
    public final boolean hasTransform() {
        return !(((this.translationX > 0.0f) ? 1 : (this.translationX == 0.0f ? 0 : -1)) == 0 && ((this.scale > 1.0f ? 1 : (this.scale == 1.0f ? 0 : -1)) == 0 && ((this.rotation > 0.0f ? 1 : (this.rotation == 0.0f ? 0 : -1)) == 0)));
    }

    public final String getFilterType() {
        return this.filterType;
    }

    public final boolean isOutline() {
        return this.outline;
    }

    public final float getTranslationX() {
        return this.translationX;
    }

    public final float getTranslationY() {
        return this.translationY;
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final float getScale() {
        return this.scale;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ImageLayer) {
                ImageLayer imageLayer = (ImageLayer) obj;
                if (Intrinsics.areEqual(this.filterType, imageLayer.filterType)) {
                    if (this.outline == imageLayer.outline) {
                        // Float.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which
                        // agrees with floatToIntBits in hashCode.
                        if (Float.compare(this.translationX, imageLayer.translationX) == 0 && Float.compare(this.translationY, imageLayer.translationY) == 0 && Float.compare(this.rotation, imageLayer.rotation) == 0 && Float.compare(this.scale, imageLayer.scale) == 0) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hashCode = (this.filterType != null ? this.filterType.hashCode() : 0) * 31;
        int outlineHash = this.outline ? 1 : 0;
        return ((((((((hashCode + outlineHash) * 31) + Float.floatToIntBits(this.translationX)) * 31) + Float.floatToIntBits(this.translationY)) * 31) + Float.floatToIntBits(this.rotation)) * 31) + Float.floatToIntBits(this.scale);
    }

    public String toString() {
        return "ImageLayer(filterType=" + this.filterType + ", outline=" + this.outline + ", translationX=" + this.translationX + ", translationY=" + this.translationY + ", rotation=" + this.rotation + ", scale=" + this.scale + ")";
    }
}
