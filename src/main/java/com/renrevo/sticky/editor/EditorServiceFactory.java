package com.renrevo.sticky.editor;

import com.renrevo.sticky.editor.render.OutlineGenerator;
import com.renrevo.sticky.editor.render.SegmentationModel;
import com.renrevo.sticky.editor.render.StickerRenderer;
import com.renrevo.sticky.stickers.StickerBitmapCache;
import com.seltatia.filters.FiltersService;

/**
 * Provider for StickerRenderer. All four dependencies are resolved from their providers on each
 * call to b(), so each call yields a new renderer.
 */
public final class EditorServiceFactory implements b.b.c_2<StickerRenderer> {
  private final EditorModule module;
  private final javax.a.a_2<FiltersService> repositoryProvider;
  private final javax.a.a_2<SegmentationModel> storageProvider;
  private final javax.a.a_2<OutlineGenerator> cacheProvider;
  private final javax.a.a_2<StickerBitmapCache> stickerServiceProvider;

  public EditorServiceFactory(
      EditorModule module,
      javax.a.a_2<FiltersService> repositoryProvider,
      javax.a.a_2<SegmentationModel> storageProvider,
      javax.a.a_2<OutlineGenerator> cacheProvider,
      javax.a.a_2<StickerBitmapCache> stickerServiceProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider fails only
    // later, when b() dereferences it.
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
  public StickerRenderer b() {
    return provideEditorService();
  }

  public StickerRenderer provideEditorService() {
    // A null result from the module method is rejected with the given message rather than
    // returned.
    return b.b.f_2.a(
        module.provideEditorService(
            repositoryProvider.b(), storageProvider.b(), cacheProvider.b(), stickerServiceProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.b.c_2<StickerRenderer> create(
      EditorModule module,
      javax.a.a_2<FiltersService> repositoryProvider,
      javax.a.a_2<SegmentationModel> storageProvider,
      javax.a.a_2<OutlineGenerator> cacheProvider,
      javax.a.a_2<StickerBitmapCache> stickerServiceProvider) {
    return new EditorServiceFactory(module, repositoryProvider, storageProvider, cacheProvider, stickerServiceProvider);
  }
}
