/*
 * Streams bitmaps into a GIF file through the native encoder. Construct it with the target file
 * and frame size, call addFrame once per frame in order, then call close to finish the file.
 */
package com.renrevo.sticky.editor.render;

import android.graphics.Bitmap;

import com.renrevo.sticky.camera.CameraSettings;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.File;

public final class GifWriter {
    private GifEncoder encoder;

    public GifWriter(File file, int width, int height) {
        try {
            encoder = new GifEncoder();
            encoder.init(width, height, file.getAbsolutePath(), GifEncoder.EncodingType.ENCODING_TYPE_STABLE_HIGH_MEMORY);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void close() {
        encoder.close();
    }

    public void addFrame(Bitmap bitmap) {
        // The frame delay is read from the camera settings on every call, so a change in between
        // alters the timing of later frames only.
        encoder.encodeFrame(bitmap, CameraSettings.INSTANCE.getIntervalMillis());
        // The bitmap is recycled here, so the caller must not use it after passing it in.
        bitmap.recycle();
    }

    // Passes checked exceptions of the encoder on without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
