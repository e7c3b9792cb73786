/*
 * Holds one sticker, keyed by a string id through Identifiable, with Moshi @Json names on the
 * constructor. It carries an optional result size, a background value, a burst count, and its
 * image and text layers. The id is fixed; result, background and the layers can be replaced
 * through setters, and the burst count is set only at construction. hasBurst and hasResultImage
 * derive flags from those fields, and equals, hashCode and toString cover all six.
 */
package com.renrevo.sticky.stickers;

import com.renrevo.sticky.storage.Identifiable;
import com.squareup.moshi.Json;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.UUID;

public final class Sticker implements Identifiable {
    private final String id;
    private ImageMeta result;
    private int background;
    private int burstCount;
    private ImageLayer imageLayer;
    private List<TextLayer> textLayers;

    /**
     * id, imageLayer and textLayers must be non-null. result may be null, which hasResultImage
     * reports as false.
     */
    public Sticker(@Json(name = "id") String id, @Json(name = "result") ImageMeta result, @Json(name = "background") int background, @Json(name = "burst_count") int burstCount, @Json(name = "image_layer") ImageLayer imageLayer, @Json(name = "text_layers") List<TextLayer> textLayers) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(imageLayer, "imageLayer");
        Intrinsics.checkParameterIsNotNull(textLayers, "textLayers");
        this.id = id;
        this.result = result;
        this.background = background;
        this.burstCount = burstCount;
        this.imageLayer = imageLayer;
        this.textLayers = textLayers;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public /* synthetic */ Sticker(String id, ImageMeta result, int background, int burstCount, ImageLayer imageLayer, List textLayers, int mask, DefaultConstructorMarker marker) {
        // Bit 1 gives a fresh random UUID string as the id, and bits 2, 4, 8 and 32 give null, 0,
        // 0 and an empty list. No bit is read for imageLayer, so it must always be passed
        // non-null. Example: mask 1 keeps every argument but replaces the id.
        this((mask & 1) != 0 ? UUID.randomUUID().toString() : id, (mask & 2) != 0 ? null : result, (mask & 4) != 0 ? 0 : background, (mask & 8) != 0 ? 0 : burstCount, imageLayer, (mask & 32) != 0 ? CollectionsKt.emptyList() : textLayers);
    }

    /**
     * getId and getStickerId return the same id.
     */
    @Override
    public String getId() {
        return this.id;
    }

    public final void setBackground(int background) {
        this.background = background;
    }

    public final void setImageLayer(ImageLayer imageLayer) {
        Intrinsics.checkParameterIsNotNull(imageLayer, "<set-?>");
        this.imageLayer = imageLayer;
    }

    public final void setResult(ImageMeta imageMeta) {
        this.result = imageMeta;
    }

    public final void setTextLayers(List<TextLayer> list) {
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.textLayers = list;
    }

    /**
     * False for a count of 0 or a negative count.
     */
    public final boolean hasBurst() {
        return this.burstCount > 0;
    }

    /**
     * The result image (the PNG, or the GIF of a burst) is written when the sticker gets a result.
     */
    public final boolean hasResultImage() {
        return this.result != null;
    }

    public final String getStickerId() {
        return this.id;
    }

    public final ImageMeta getResult() {
        return this.result;
    }

    public final int getBackground() {
        return this.background;
    }

    public final int getBurstCount() {
        return this.burstCount;
    }

    public final ImageLayer getImageLayer() {
        return this.imageLayer;
    }

    public final List<TextLayer> getTextLayers() {
        return this.textLayers;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Sticker) {
                Sticker sticker = (Sticker) obj;
                // Fields are compared in declaration order, the layers by their own equals.
                // textLayers compares as lists, so their order matters.
                if (Intrinsics.areEqual(this.id, sticker.id) && Intrinsics.areEqual(this.result, sticker.result)) {
                    if (this.background == sticker.background) {
                        if ((this.burstCount == sticker.burstCount) && Intrinsics.areEqual(this.imageLayer, sticker.imageLayer) && Intrinsics.areEqual(this.textLayers, sticker.textLayers)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The hash mixes in the mutable result, background and layers, so a sticker changed through a
     * setter after being put into a hash-based collection hashes differently from before.
     */
    public int hashCode() {
        String str = this.id;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        ImageMeta imageMeta = this.result;
        int hashCode2 = (((((hashCode + (imageMeta != null ? imageMeta.hashCode() : 0)) * 31) + this.background) * 31) + this.burstCount) * 31;
        ImageLayer imageLayer = this.imageLayer;
        hashCode2 = (hashCode2 + (imageLayer != null ? imageLayer.hashCode() : 0)) * 31;
        List<TextLayer> list = this.textLayers;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        return "Sticker(id=" + this.id + ", result=" + this.result + ", background=" + this.background + ", burstCount=" + this.burstCount + ", imageLayer=" + this.imageLayer + ", textLayers=" + this.textLayers + ")";
    }
}
