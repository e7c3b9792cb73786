/*
 * Dagger factory that builds StickerFiles from a FileManager provider through
 * StickersModule.provideStickerFiles.
 */
package com.renrevo.sticky.stickers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.seltatia.storage.files.FileManager;
import javax.inject.Provider;

public final class StickerFilesFactory implements Factory<StickerFiles> {
    private final StickersModule module;
    private final Provider<FileManager> fileStorage;

    public StickerFilesFactory(StickersModule module,
            Provider<FileManager> fileStorage) {
        assert module != null;
        this.module = module;
        assert fileStorage != null;
        this.fileStorage = fileStorage;
    }

    public static Factory<StickerFiles> create(StickersModule module,
            Provider<FileManager> fileStorage) {
        return new StickerFilesFactory(module, fileStorage);
    }

    @Override
    public StickerFiles get() {
        // Each call resolves the FileManager again and asks the module for a new StickerFiles, and
        // a null result throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(module.provideStickerFiles(fileStorage.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
