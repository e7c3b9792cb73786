/*
 * Runs a native segmentation model on a bitmap and returns a one-byte-per-pixel mask of the same
 * size. A backend handle is created once per processor; models come from loadModel and are passed
 * to each segment call.
 */
package com.seltatia.ai;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PIEProcessor {
    private final long backend;

    static {
        // The shared C++ runtime is loaded before the library that links against it.
        System.loadLibrary("c++_shared");
        System.loadLibrary("pie");
    }

    private native long createModelId(byte[] modelBuffer, boolean useGpu);
    private native long createBackend();
    private native void segmentation(ByteBuffer buffer, int width, int height, long modelHandle, long backend);

    public PIEProcessor() {
        backend = createBackend();
    }

    public Bitmap segment(Bitmap bitmap, PIEModel model) {

        // Sized from row bytes, so padded rows fit: a 100×100 ARGB_8888 bitmap needs 40000 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(bitmap.getRowBytes() * bitmap.getHeight());

        bitmap.copyPixelsToBuffer(buffer);
        ((Buffer) buffer).position(0);

        segmentation(buffer, bitmap.getWidth(), bitmap.getHeight(), model.modelHandle, backend);
        ((Buffer) buffer).position(0);

        // ALPHA_8 takes one byte per pixel, so only the first width × height bytes are read, 10000
        // in the example above.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ALPHA_8);

        result.copyPixelsFromBuffer(buffer);

        return result;
    }

    public PIEModel loadModel(byte[] modelData, boolean useGpu) {
        return new PIEModel(createModelId(modelData, useGpu));
    }
}
