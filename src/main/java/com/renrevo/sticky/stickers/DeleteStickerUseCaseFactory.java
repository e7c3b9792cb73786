/*
 * Dagger factory that builds a StickerManager through StickersModule.provideDeleteStickerUseCase.
 * On each get() it resolves StickerFiles and StickersRepository from their providers and passes
 * both to the module.
 */
package com.renrevo.sticky.stickers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeleteStickerUseCaseFactory implements Factory<StickerManager> {
    private final StickersModule module;
    private final Provider<StickerFiles> stickerFiles;
    private final Provider<StickersRepository> stickersRepository;

    public DeleteStickerUseCaseFactory(StickersModule module,
            Provider<StickerFiles> stickerFiles,
            Provider<StickersRepository> stickersRepository) {
        // These asserts run only when assertions are enabled, so otherwise a null provider is
        // stored and only fails at get().
        assert module != null;
        this.module = module;
        assert stickerFiles != null;
        this.stickerFiles = stickerFiles;
        assert stickersRepository != null;
        this.stickersRepository = stickersRepository;
    }

    public static Factory<StickerManager> create(StickersModule module,
            Provider<StickerFiles> stickerFiles,
            Provider<StickersRepository> stickersRepository) {
        return new DeleteStickerUseCaseFactory(module, stickerFiles, stickersRepository);
    }

    @Override
    public StickerManager get() {
        // Nothing is cached here; each call makes the module build a new StickerManager, and a
        // null result becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideDeleteStickerUseCase(stickerFiles.get(), stickersRepository.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
