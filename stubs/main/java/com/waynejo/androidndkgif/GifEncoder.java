// Stand-in for androidndkgif's GifEncoder (a native GIF encoder not served by Maven Central): writes the GIF with com.madgag:animated-gif-lib.
package com.waynejo.androidndkgif;

import android.graphics.Bitmap;

import com.madgag.gif.fmsware.AnimatedGifEncoder;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Encodes frames one by one into an animated GIF file of a fixed size that loops forever. Pixels
 * less than half opaque come out transparent, the others opaque.
 */
public class GifEncoder {

    /**
     * How the native encoder trades memory for quality; this stand-in encodes every type alike.
     */
    public enum EncodingType {
        ENCODING_TYPE_STABLE_HIGH_MEMORY
    }

    // Stands for the transparent pixels; the encoder marks its palette entry as the transparent one.
    private static final int TRANSPARENT_KEY = 0xFF00FF;

    private final AnimatedGifEncoder encoder = new AnimatedGifEncoder();
    private FileOutputStream out;

    /**
     * Opens the file at path for writing; frames are scaled to width x height.
     */
    public boolean init(int width, int height, String path, EncodingType encodingType) throws FileNotFoundException {
        out = new FileOutputStream(path);
        encoder.setSize(width, height);
        encoder.setRepeat(0);
        return encoder.start(out);
    }

    /**
     * Adds the bitmap as the next frame, shown for delayMs milliseconds.
     */
    public boolean encodeFrame(Bitmap bitmap, int delayMs) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean transparent = false;
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] >>> 24 < 128) {
                pixels[i] = TRANSPARENT_KEY;
                transparent = true;
            }
        }
        // A frame without transparent pixels has no transparent palette entry.
        encoder.setTransparent(transparent ? new Color(TRANSPARENT_KEY) : null);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        encoder.setDelay(delayMs);
        return encoder.addFrame(image);
    }

    /**
     * Writes the GIF trailer and closes the file.
     */
    public void close() {
        encoder.finish();
        try {
            out.close();
        } catch (IOException ignored) {
            // finish() has already flushed the data; as the encoder itself, a failed close is not reported
        }
    }
}
