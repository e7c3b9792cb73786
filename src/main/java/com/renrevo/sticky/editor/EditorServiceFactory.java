/*
 * Connects EditorModule.provideEditorService to four providers, so a StickerRenderer can be
 * requested through the Factory interface. get() and provideEditorService() follow the same path,
 * and the static create() only wraps the constructor. Which FiltersService, SegmentationModel,
 * OutlineGenerator and StickerBitmapCache a renderer receives depends on those providers. If they
 * are EditorStorageFactory and EditorCacheFactory, each renderer also gets its own
 * SegmentationModel and OutlineGenerator.
 */
package com.renrevo.sticky.editor;

import com.renrevo.sticky.editor.render.OutlineGenerator;
import com.renrevo.sticky.editor.render.SegmentationModel;
import com.renrevo.sticky.editor.render.StickerRenderer;
import com.renrevo.sticky.stickers.StickerBitmapCache;
import com.seltatia.filters.FiltersService;

/**
 * Provider for StickerRenderer. All four dependencies are resolved from their providers on each
 * call to get(), so each call yields a new renderer.
 */
public final class EditorServiceFactory implements dagger.internal.Factory<StickerRenderer> {
  private final EditorModule module;
  /**
   * Supplies the FiltersService, which the module passes to the renderer as its second constructor
   * argument.
   */
  private final javax.inject.Provider<FiltersService> repositoryProvider;
  private final javax.inject.Provider<SegmentationModel> storageProvider;
  private final javax.inject.Provider<OutlineGenerator> cacheProvider;
  private final javax.inject.Provider<StickerBitmapCache> stickerServiceProvider;

  public EditorServiceFactory(
      EditorModule module,
      javax.inject.Provider<FiltersService> repositoryProvider,
      javax.inject.Provider<SegmentationModel> storageProvider,
      javax.inject.Provider<OutlineGenerator> cacheProvider,
      javax.inject.Provider<StickerBitmapCache> stickerServiceProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider fails only
    // later, when get() dereferences it.
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert stickerServiceProvider != null;
    this.stickerServiceProvider = stickerServiceProvider;
  }

  @Override
  public StickerRenderer get() {
    return provideEditorService();
  }

  /**
   * Java evaluates the arguments left to right, so the providers are called in the module's
   * parameter order: filters, segmentation, outline, bitmap cache. A null renderer from the module
   * becomes a NullPointerException carrying the message below.
   */
  public StickerRenderer provideEditorService() {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideEditorService(
            repositoryProvider.get(), storageProvider.get(), cacheProvider.get(), stickerServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the Factory interface type, so callers depend only on get().
   */
  public static dagger.internal.Factory<StickerRenderer> create(
      EditorModule module,
      javax.inject.Provider<FiltersService> repositoryProvider,
      javax.inject.Provider<SegmentationModel> storageProvider,
      javax.inject.Provider<OutlineGenerator> cacheProvider,
      javax.inject.Provider<StickerBitmapCache> stickerServiceProvider) {
    return new EditorServiceFactory(module, repositoryProvider, storageProvider, cacheProvider, stickerServiceProvider);
  }
}
