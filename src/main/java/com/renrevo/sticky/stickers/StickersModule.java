package com.renrevo.sticky.stickers;

import com.renrevo.sticky.storage.StickerStorage;
import com.seltatia.storage.files.FileManager;

/**
 * Builds the sticker storage, file and delete objects. provideRouter returns a StickerBitmapCache
 * despite its name.
 */
public class StickersModule {
    StickersRepository provideStickersRepository(StickerStorage storage) {
        return new StickersRepository(storage);
    }

    StickerFiles provideStickerFiles(FileManager storage) {
        return new StickerFiles(storage);
    }

    StickerBitmapCache provideRouter(StickerFiles stickerFiles) {
        return new StickerBitmapCache(stickerFiles);
    }

    /**
     * The manager gets the same kind of files and repository objects the fragment uses, so deletes
     * act on the stored data.
     */
    StickerManager provideDeleteStickerUseCase(StickerFiles files, StickersRepository repository) {
        return new StickerManager(files, repository);
    }
}
