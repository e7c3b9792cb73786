/*
 * Supplies SegmentationModel objects through the Factory interface. It passes the current
 * ImageProcessor and Application from its two providers to EditorModule.provideEditorStorage,
 * which builds a new model on each call, so every get() returns a distinct instance.
 */
package com.renrevo.sticky.editor;

import android.app.Application;

import com.renrevo.processing.ImageProcessor;
import com.renrevo.sticky.editor.render.SegmentationModel;

public final class EditorStorageFactory implements dagger.internal.Factory<SegmentationModel> {
  private final EditorModule module;
  /**
   * Supplies the ImageProcessor that becomes the model's first constructor argument.
   */
  private final javax.inject.Provider<ImageProcessor> storageBackendProvider;
  private final javax.inject.Provider<Application> applicationProvider;

  public EditorStorageFactory(
      EditorModule module,
      javax.inject.Provider<ImageProcessor> storageBackendProvider,
      javax.inject.Provider<Application> applicationProvider) {
    // These asserts are checked only with assertions enabled; otherwise a null provider shows up
    // on the first get().
    assert module != null;
    this.module = module;
    assert storageBackendProvider != null;
    this.storageBackendProvider = storageBackendProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SegmentationModel get() {
    return provideEditorStorage();
  }

  public SegmentationModel provideEditorStorage() {
    // Both providers are queried anew on every get(), and a null module result is rejected.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideEditorStorage(storageBackendProvider.get(), applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<SegmentationModel> create(
      EditorModule module,
      javax.inject.Provider<ImageProcessor> storageBackendProvider,
      javax.inject.Provider<Application> applicationProvider) {
    return new EditorStorageFactory(module, storageBackendProvider, applicationProvider);
  }
}
