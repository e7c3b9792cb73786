/*
 * Makes a StickerLoader on each get. It pulls the application, the file store and the repository
 * from their providers and passes them to StickerLoaderModule.provideStickerLoader.
 * Preconditions.checkNotNull turns a null result into a NullPointerException with the given
 * message. With the module as shown, every call returns a new loader.
 */
package com.renrevo.sticky.camera;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.renrevo.sticky.stickers.StickerFiles;
import com.renrevo.sticky.stickers.StickersRepository;

import javax.inject.Provider;

public final class StickerLoaderFactory implements Factory {
  private final StickerLoaderModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<StickerFiles> stickerFilesProvider;

  private final Provider<StickersRepository> repositoryProvider;

  public StickerLoaderFactory(
      StickerLoaderModule module,
      Provider<Application> applicationProvider,
      Provider<StickerFiles> stickerFilesProvider,
      Provider<StickersRepository> repositoryProvider) {
    // The asserts only work with assertions enabled; otherwise a null provider is stored and fails
    // later on get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert stickerFilesProvider != null;
    this.stickerFilesProvider = stickerFilesProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static Factory<StickerLoader> create(
      StickerLoaderModule module,
      Provider<Application> applicationProvider,
      Provider<StickerFiles> stickerFilesProvider,
      Provider<StickersRepository> repositoryProvider) {
    return new StickerLoaderFactory(
        module, applicationProvider, stickerFilesProvider, repositoryProvider);
  }

  /**
   * The three providers are asked again on every call, so this loader shares their instances only
   * if those providers are scoped.
   */
  public StickerLoader createLoader() {
    return Preconditions.checkNotNull(
        module.provideStickerLoader(
            applicationProvider.get(), stickerFilesProvider.get(), repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the untyped Factory entry point; it gives the same result as createLoader.
   */
  @Override
  public Object get() {
    return createLoader();
  }
}
