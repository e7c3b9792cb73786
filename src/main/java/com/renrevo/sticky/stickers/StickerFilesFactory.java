package com.renrevo.sticky.stickers;

import b.b.Factory;
import b.b.Preconditions;
import com.seltatia.storage.files.FileStorage;
import javax.a.Provider;

/**
 * Supplies StickerFiles from the module, building a new one on each get() from the current
 * FileStorage.
 */
public final class StickerFilesFactory implements Factory<StickerFiles> {
    private final StickersModule module;
    private final Provider<FileStorage> fileStorage;

    public StickerFilesFactory(StickersModule module,
            Provider<FileStorage> fileStorage) {
        assert module != null;
        this.module = module;
        assert fileStorage != null;
        this.fileStorage = fileStorage;
    }

    public static Factory<StickerFiles> create(StickersModule module,
            Provider<FileStorage> fileStorage) {
        return new StickerFilesFactory(module, fileStorage);
    }

    @Override
    public StickerFiles get() {
        // Throws at once if the module returns null.
        return Preconditions.checkNotNull(module.provideStickerFiles(fileStorage.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
