/*
 * Runs segmentation by handing a bitmap and the model bytes to the image processor. The model is
 * read from a raw resource on first use and cached in modelBytes; releaseModel drops that cache,
 * and the next segment call reads the resource again.
 */
package com.renrevo.sticky.editor.render;

import android.app.Application;
import android.graphics.Bitmap;

import com.renrevo.processing.ImageProcessor;
import com.renrevo.sticky.R;

import com.seltatia.util.IoUtils;

import okio.BufferedSource;
import okio.Okio;

import java.io.IOException;

public final class SegmentationModel {
    private final ImageProcessor pieService;

    private final Application application;
    private byte[] modelBytes;

    public SegmentationModel(ImageProcessor pieService, Application application) {
        this.pieService = pieService;
        this.application = application;
    }

    private byte[] loadModel() throws IOException {
        // Only the first call, or the first call after releaseModel, reads the resource.
        if (modelBytes == null) {
            BufferedSource bufferedSource = null;
            try {
                bufferedSource = Okio.buffer(Okio.source(
                        application.getResources().openRawResource(R.raw.exponet256_29_03))
                );
                modelBytes = bufferedSource.readByteArray();
            } finally {
                // The stream is closed even when reading fails; modelBytes then stays null and the
                // next call tries again.
                IoUtils.close(bufferedSource);
            }
        }
        return modelBytes;
    }

    public Bitmap segment(Bitmap bitmap) throws IOException {
        return pieService.process(bitmap, loadModel());
    }

    public void releaseModel() {
        modelBytes = null;
    }
}
