package com.renrevo.sticky.editor;

import android.app.Fragment;
import android.support.v4.b.p;

import com.renrevo.sticky.AppForegroundDetector;
import com.renrevo.sticky.editor.render.StickerRenderer;
import com.renrevo.sticky.stickers.StickerBitmapCache;
import com.renrevo.sticky.stickers.StickerFiles;
import com.renrevo.sticky.stickers.StickersRepository;

/**
 * Fills EditorActivity's fields from providers. Field names differ from provider names, for
 * example analytics feeds appForegroundDetector.
 */
public final class EditorActivityMembersInjector implements b.a_2<EditorActivity> {
  private final javax.a.a_2<b.a.e_2<p>> supportFragmentInjector;
  private final javax.a.a_2<b.a.e_2<Fragment>> fragmentInjector;
  private final javax.a.a_2<AppForegroundDetector> analytics;
  private final javax.a.a_2<StickerRenderer> editorService;
  private final javax.a.a_2<StickersRepository> navigator;
  private final javax.a.a_2<StickerFiles> presenter;
  private final javax.a.a_2<StickerBitmapCache> stickerService;

  public EditorActivityMembersInjector(
      javax.a.a_2<b.a.e_2<p>> supportFragmentInjector,
      javax.a.a_2<b.a.e_2<Fragment>> fragmentInjector,
      javax.a.a_2<AppForegroundDetector> analytics,
      javax.a.a_2<StickerRenderer> editorService,
      javax.a.a_2<StickersRepository> navigator,
      javax.a.a_2<StickerFiles> presenter,
      javax.a.a_2<StickerBitmapCache> stickerService) {
    // These checks hold only with assertions enabled.
    assert supportFragmentInjector != null;
    this.supportFragmentInjector = supportFragmentInjector;
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert analytics != null;
    this.analytics = analytics;
    assert editorService != null;
    this.editorService = editorService;
    assert navigator != null;
    this.navigator = navigator;
    assert presenter != null;
    this.presenter = presenter;
    assert stickerService != null;
    this.stickerService = stickerService;
  }

  public static b.a_2<EditorActivity> create(
      javax.a.a_2<b.a.e_2<p>> supportFragmentInjector,
      javax.a.a_2<b.a.e_2<Fragment>> fragmentInjector,
      javax.a.a_2<AppForegroundDetector> analytics,
      javax.a.a_2<StickerRenderer> editorService,
      javax.a.a_2<StickersRepository> navigator,
      javax.a.a_2<StickerFiles> presenter,
      javax.a.a_2<StickerBitmapCache> stickerService) {
    return new EditorActivityMembersInjector(
        supportFragmentInjector,
        fragmentInjector,
        analytics,
        editorService,
        navigator,
        presenter,
        stickerService);
  }

  @Override
  public void a(EditorActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fragment injectors are set before the plain fields.
    b.a.a.c_2.a(instance, supportFragmentInjector);
    b.a.a.c_2.b(instance, fragmentInjector);
    instance.appForegroundDetector = analytics.b();
    instance.stickerProcessingService = editorService.b();
    instance.stickersRepository = navigator.b();
    instance.stickerFiles = presenter.b();
    instance.stickerService = stickerService.b();
  }
}
