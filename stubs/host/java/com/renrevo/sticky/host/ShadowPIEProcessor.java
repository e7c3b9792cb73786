// Stand-in for the native segmentation library behind com.seltatia.ai.PIEProcessor (libpie can't run here): a Robolectric
// shadow of its static initializer and native methods whose "person" mask is everything inside an inset ellipse.
package com.renrevo.sticky.host;

import com.seltatia.ai.PIEProcessor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

@Implements(value = PIEProcessor.class, isInAndroidSdk = false)
public class ShadowPIEProcessor {

    private static final AtomicLong handles = new AtomicLong();

    /** Replaces System.loadLibrary of c++_shared and pie: nothing to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected long createBackend() {
        return handles.incrementAndGet();
    }

    /** The model bytes are not read: every model gives the same mask. */
    @Implementation
    protected long createModelId(byte[] modelBuffer, boolean useGpu) {
        return handles.incrementAndGet();
    }

    /**
     * Writes the mask in place into the first width*height bytes, one byte per pixel, rows top
     * first: 255 inside the ellipse inset by a tenth of the picture on each side, 0 outside.
     */
    @Implementation
    protected void segmentation(ByteBuffer buffer, int width, int height, long modelHandle, long backend) {
        double centerX = width / 2.0;
        double centerY = height / 2.0;
        double radiusX = width * 0.4;
        double radiusY = height * 0.4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double dx = (x + 0.5 - centerX) / radiusX;
                double dy = (y + 0.5 - centerY) / radiusY;
                buffer.put(y * width + x, dx * dx + dy * dy <= 1.0 ? (byte) 0xFF : 0);
            }
        }
    }
}
