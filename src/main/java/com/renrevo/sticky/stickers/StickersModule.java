/*
 * Each provide method builds a new object from the dependencies passed in, and the generated
 * factories call them on every get(). StickerFiles is an input to both the bitmap cache and
 * StickerManager.
 */
package com.renrevo.sticky.stickers;

import com.renrevo.sticky.storage.StickerStorage;
import com.seltatia.storage.files.FileManager;

/**
 * Builds the sticker storage, file, bitmap and delete objects.
 */
public class StickersModule {
    StickersRepository provideStickersRepository(StickerStorage storage) {
        return new StickersRepository(storage);
    }

    StickerFiles provideStickerFiles(FileManager storage) {
        return new StickerFiles(storage);
    }

    StickerBitmapCache provideStickerBitmapCache(StickerFiles stickerFiles) {
        return new StickerBitmapCache(stickerFiles);
    }

    /**
     * StickerManager depends on both files and repository because deleting works on stored data
     * and sticker files.
     */
    StickerManager provideDeleteStickerUseCase(StickerFiles files, StickersRepository repository) {
        return new StickerManager(files, repository);
    }
}
