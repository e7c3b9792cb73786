/*
 * Dagger factory that feeds a StickerFiles provider into StickersModule.provideStickerBitmapCache.
 */
package com.renrevo.sticky.stickers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the StickerBitmapCache made by provideStickerBitmapCache, building a new one on each
 * get().
 */
public final class RouterFactory implements Factory<StickerBitmapCache> {
    private final StickersModule module;
    private final Provider<StickerFiles> stickerFiles;

    public RouterFactory(StickersModule module,
            Provider<StickerFiles> stickerFiles) {
        // Assertions are checked only when enabled, so a null argument is otherwise stored as is.
        assert module != null;
        this.module = module;
        assert stickerFiles != null;
        this.stickerFiles = stickerFiles;
    }

    public static Factory<StickerBitmapCache> create(StickersModule module,
            Provider<StickerFiles> stickerFiles) {
        return new RouterFactory(module, stickerFiles);
    }

    @Override
    public StickerBitmapCache get() {
        // stickerFiles.get() is resolved on every call before the module runs, and a null cache
        // from the module is turned into a NullPointerException.
        return Preconditions.checkNotNull(module.provideStickerBitmapCache(stickerFiles.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
