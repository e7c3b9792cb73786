package com.renrevo.sticky.editor;

import android.app.Application;

import com.renrevo.processing.ImageProcessor;
import com.renrevo.sticky.editor.render.SegmentationModel;

/**
 * Provider for SegmentationModel, built from an ImageProcessor and the Application taken from
 * their providers on each call.
 */
public final class EditorStorageFactory implements b.b.c_2<SegmentationModel> {
  private final EditorModule module;
  private final javax.a.a_2<ImageProcessor> storageBackendProvider;
  private final javax.a.a_2<Application> applicationProvider;

  public EditorStorageFactory(
      EditorModule module,
      javax.a.a_2<ImageProcessor> storageBackendProvider,
      javax.a.a_2<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert storageBackendProvider != null;
    this.storageBackendProvider = storageBackendProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SegmentationModel b() {
    return provideEditorStorage();
  }

  public SegmentationModel provideEditorStorage() {
    // Both providers are queried anew on every b(), and a null module result is rejected.
    return b.b.f_2.a(
        module.provideEditorStorage(storageBackendProvider.b(), applicationProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.b.c_2<SegmentationModel> create(
      EditorModule module,
      javax.a.a_2<ImageProcessor> storageBackendProvider,
      javax.a.a_2<Application> applicationProvider) {
    return new EditorStorageFactory(module, storageBackendProvider, applicationProvider);
  }
}
