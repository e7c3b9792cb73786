/*
 * Dagger factory that turns StickerStorageModule.createStickerStorage into a provider. Each get
 * call takes fresh values from both providers and builds a new StickerStorage, with no caching at
 * this level. It implements the raw Factory type, so get returns Object.
 */
package com.renrevo.sticky.storage;

import com.squareup.moshi.Moshi;
import com.seltatia.storage.files.FileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StickerStorageModule_ProvideStickerStorageFactory implements Factory {
    private final Provider<FileManager> fileUtilsProvider;
    private final StickerStorageModule module;
    private final Provider<Moshi> moshiProvider;

    public StickerStorageModule_ProvideStickerStorageFactory(StickerStorageModule module, Provider<Moshi> moshiProvider, Provider<FileManager> fileUtilsProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise null arguments are
        // stored without complaint.
        assert module != null;
        this.module = module;
        assert moshiProvider != null;
        this.moshiProvider = moshiProvider;
        assert fileUtilsProvider != null;
        this.fileUtilsProvider = fileUtilsProvider;
    }

    public static Factory<StickerStorage> create(StickerStorageModule module, Provider<Moshi> moshiProvider, Provider<FileManager> fileUtilsProvider) {
        return new StickerStorageModule_ProvideStickerStorageFactory(module, moshiProvider, fileUtilsProvider);
    }

    public StickerStorage provideStickerStorage() {
        // Preconditions.checkNotNull throws NullPointerException with this message if the module
        // returns null.
        return Preconditions.checkNotNull(this.module.createStickerStorage(this.moshiProvider.get(), this.fileUtilsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideStickerStorage();
    }
}
