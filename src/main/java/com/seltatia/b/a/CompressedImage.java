/*
 * Result of compressing an image: the written file plus the final pixel width and height.
 */
package com.seltatia.b.a;

import java.io.File;

public class CompressedImage {
    public final int width;
    public final int height;
    public final File file;

    public CompressedImage(int width, int height, File file) {
        this.width = width;
        this.height = height;
        this.file = file;
    }
}
