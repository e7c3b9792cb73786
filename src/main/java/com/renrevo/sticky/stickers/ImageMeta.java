/*
 * Immutable width and height pair that Sticker holds as its result, compared and hashed on both
 * values. For example, 100 by 200 hashes to 100*31+200 = 3300.
 */
package com.renrevo.sticky.stickers;

public final class ImageMeta {
    private final int width;
    private final int height;

    /**
     * There is no range check, so zero or negative sizes are stored as given.
     */
    public ImageMeta(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ImageMeta) {
                ImageMeta imageMeta = (ImageMeta) obj;
                if (this.width == imageMeta.width) {
                    if (this.height == imageMeta.height) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        return (this.width * 31) + this.height;
    }

    public String toString() {
        return "ImageMeta(width=" + this.width + ", height=" + this.height + ")";
    }
}
