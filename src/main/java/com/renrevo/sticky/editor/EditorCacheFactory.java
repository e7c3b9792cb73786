/*
 * Supplies OutlineGenerator objects by sending every get() to EditorModule.provideEditorCache,
 * which builds a new one each time.
 */
package com.renrevo.sticky.editor;

import com.renrevo.sticky.editor.render.OutlineGenerator;

public final class EditorCacheFactory implements dagger.internal.Factory<OutlineGenerator> {
  private final EditorModule module;

  public EditorCacheFactory(EditorModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OutlineGenerator get() {
    return provideEditorCache();
  }

  /**
   * checkNotNull throws with the given message if the module returns null.
   */
  public OutlineGenerator provideEditorCache() {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideEditorCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<OutlineGenerator> create(EditorModule module) {
    return new EditorCacheFactory(module);
  }
}
