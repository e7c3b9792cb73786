/*
 * Dagger members injector that fills StickersFragment's dependency fields. First the base class's
 * generated injector sets the inherited child fragment injector. Then one instance is taken from
 * each of the four other providers and written to the matching public field. Each call to
 * injectMembers resolves every provider again, so what the fragment receives depends on how those
 * providers are scoped.
 */
package com.renrevo.sticky.stickers;

import android.support.v4.app.Fragment;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import com.renrevo.recent.ImageRequestFactory;
import javax.inject.Provider;

public final class StickersFragment_MembersInjector implements MembersInjector<StickersFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector;
    private final Provider<ImageRequestFactory> imageLoader;
    private final Provider<StickersRepository> stickersRepository;
    private final Provider<StickerFiles> stickerFiles;
    /**
     * This provider's instance is stored in the fragment's deleteStickerUseCase field.
     */
    private final Provider<StickerManager> deleteStickerUseCase;

    public StickersFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector,
            Provider<ImageRequestFactory> imageLoader,
            Provider<StickersRepository> stickersRepository,
            Provider<StickerFiles> stickerFiles,
            Provider<StickerManager> deleteStickerUseCase) {
        // These null checks apply only when assertions are enabled at runtime.
        assert childFragmentInjector != null;
        this.childFragmentInjector = childFragmentInjector;
        assert imageLoader != null;
        this.imageLoader = imageLoader;
        assert stickersRepository != null;
        this.stickersRepository = stickersRepository;
        assert stickerFiles != null;
        this.stickerFiles = stickerFiles;
        assert deleteStickerUseCase != null;
        this.deleteStickerUseCase = deleteStickerUseCase;
    }

    public static MembersInjector<StickersFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector,
            Provider<ImageRequestFactory> imageLoader,
            Provider<StickersRepository> stickersRepository, Provider<StickerFiles> stickerFiles,
            Provider<StickerManager> deleteStickerUseCase) {
        return new StickersFragment_MembersInjector(childFragmentInjector, imageLoader, stickersRepository, stickerFiles,
                deleteStickerUseCase);
    }

    @Override
    public void injectMembers(StickersFragment instance) {
        // A null fragment is rejected up front instead of failing partway through the assignments.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base class's generated injector sets the inherited child fragment injector instead
        // of this class.
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector);
        instance.imageLoader = imageLoader.get();
        instance.stickersRepository = stickersRepository.get();
        instance.stickerFiles = stickerFiles.get();
        instance.deleteStickerUseCase = deleteStickerUseCase.get();
    }
}
