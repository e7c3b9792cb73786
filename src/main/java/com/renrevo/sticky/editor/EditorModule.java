/*
 * Builds the editor's rendering objects: an OutlineGenerator, a SegmentationModel from an
 * ImageProcessor and the Application, and a StickerRenderer from those plus a FiltersService and a
 * StickerBitmapCache. Each method creates a new object per call.
 */
package com.renrevo.sticky.editor;

import android.app.Application;

import com.renrevo.processing.ImageProcessor;
import com.renrevo.sticky.editor.render.OutlineGenerator;
import com.renrevo.sticky.editor.render.SegmentationModel;
import com.renrevo.sticky.editor.render.StickerRenderer;
import com.renrevo.sticky.stickers.StickerBitmapCache;
import com.seltatia.filters.FiltersService;

public class EditorModule {

    OutlineGenerator provideEditorCache() {
        return new OutlineGenerator();
    }

    SegmentationModel provideEditorStorage(ImageProcessor storage, Application application) {
        return new SegmentationModel(storage, application);
    }

    /**
     * The argument order differs from the constructor's, where storage comes first and service
     * second.
     */
    StickerRenderer provideEditorService(FiltersService service, SegmentationModel storage, OutlineGenerator cache, StickerBitmapCache stickerService) {
        return new StickerRenderer(storage, service, cache, stickerService);
    }
}
