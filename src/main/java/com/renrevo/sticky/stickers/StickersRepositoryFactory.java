/*
 * Dagger factory that builds a StickersRepository through StickersModule.provideStickersRepository
 * from a StickerStorage provider.
 */
package com.renrevo.sticky.stickers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.renrevo.sticky.storage.StickerStorage;
import javax.inject.Provider;

public final class StickersRepositoryFactory implements Factory<StickersRepository> {
    private final StickersModule module;
    private final Provider<StickerStorage> storage;

    public StickersRepositoryFactory(StickersModule module,
            Provider<StickerStorage> storage) {
        assert module != null;
        this.module = module;
        // The null check runs only when assertions are enabled.
        assert storage != null;
        this.storage = storage;
    }

    public static Factory<StickersRepository> create(StickersModule module,
            Provider<StickerStorage> storage) {
        return new StickersRepositoryFactory(module, storage);
    }

    @Override
    public StickersRepository get() {
        // Each call resolves the storage and asks the module for a new repository, and a null
        // result throws a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideStickersRepository(storage.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
