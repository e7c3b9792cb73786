/*
 * Segments a bitmap with a model passed in as raw bytes. Each process call loads its own model and
 * closes it when done, while the processor is created once per instance.
 */
package com.renrevo.processing;

import android.graphics.Bitmap;

import com.seltatia.ai.PIEModel;
import com.seltatia.ai.PIEProcessor;

import timber.log.Timber;

public class ImageProcessor {

    private PIEProcessor pieProcessor = null;

    public ImageProcessor() {
        try {
            pieProcessor = new PIEProcessor();
        } catch (Throwable e) {
            Timber.e(e, "failed to init pie processor");
        }
    }

    public Bitmap process(Bitmap bitmap, byte[] model) {
        PIEModel pieModel = pieProcessor.loadModel(model, false);
        try {
            return pieProcessor.segment(bitmap, pieModel);
        } finally {
            // Runs whether segment returns or throws, so every loaded model is closed.
            pieModel.close();
        }
    }
}
