/*
 * Immutable value type for one text overlay: its string, background and text colours as ints, and
 * its placement as translation, rotation and scale. Moshi maps the snake_case JSON keys named in
 * the @Json annotations onto the constructor parameters. equals, hashCode and toString compare and
 * print all seven fields, so two layers read from identical JSON are equal.
 */
package com.renrevo.sticky.stickers;

import com.squareup.moshi.Json;

import kotlin.jvm.internal.Intrinsics;

public final class TextLayer {
    private final String text;
    private final int backgroundColor;
    private final int textColor;
    private final float translationX;
    private final float translationY;
    private final float rotation;
    private final float scale;

    public TextLayer(@Json(name = "text") String text, @Json(name = "background_color") int backgroundColor,
            @Json(name = "text_color") int textColor, @Json(name = "translation_x") float translationX,
            @Json(name = "translation_y") float translationY, @Json(name = "rotation") float rotation, @Json(name = "scale") float scale) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.text = text;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.translationX = translationX;
        this.translationY = translationY;
        this.rotation = rotation;
        this.scale = scale;
    }

    public final String getText() {
        return this.text;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getTextColor() {
        return this.textColor;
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

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TextLayer) {
                TextLayer layer = (TextLayer) other;
                // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from
                // -0.0f. This matches floatToIntBits in hashCode and keeps equal objects hashing
                // equally.
                if ((Intrinsics.areEqual(this.text, layer.text) && this.backgroundColor == layer.backgroundColor && this.textColor == layer.textColor && Float.compare(this.translationX, layer.translationX) == 0
                        && Float.compare(this.translationY, layer.translationY) == 0 && Float.compare(this.rotation, layer.rotation) == 0 && Float.compare(this.scale, layer.scale) == 0)) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.text != null ? this.text.hashCode() : 0;
        // Folds the fields in declaration order with multiplier 31. For example, with text hash h
        // and both colours 0, the running value after the colours is h*31*31 before the float bits
        // are mixed in.
        return (((((result * 31 + this.backgroundColor) * 31 + this.textColor) * 31 + Float.floatToIntBits(this.translationX)) * 31 + Float.floatToIntBits(this.translationY)) * 31 + Float
                .floatToIntBits(this.rotation)) * 31 + Float.floatToIntBits(this.scale);
    }

    @Override
    public String toString() {
        return "TextLayer(text=" + this.text + ", backgroundColor=" + this.backgroundColor + ", textColor=" + this.textColor + ", translationX=" + this.translationX + ", translationY="
                + this.translationY + ", rotation=" + this.rotation + ", scale=" + this.scale + ")";
    }
}
