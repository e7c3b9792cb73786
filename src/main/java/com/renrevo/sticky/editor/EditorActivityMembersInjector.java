/*
 * Fills the injectable fields of an EditorActivity from seven providers kept since construction.
 * The two fragment-injector providers go to the DaggerAppCompatActivity members injector. The
 * other five are resolved with get() and assigned straight to fields of the activity. Each call to
 * injectMembers asks every provider again, so whether an activity gets a shared or a new object
 * depends on how each provider behaves, not on this class.
 */
package com.renrevo.sticky.editor;

import android.app.Fragment;

import com.renrevo.sticky.AppForegroundDetector;
import com.renrevo.sticky.editor.render.StickerRenderer;
import com.renrevo.sticky.stickers.StickerBitmapCache;
import com.renrevo.sticky.stickers.StickerFiles;
import com.renrevo.sticky.stickers.StickersRepository;

public final class EditorActivityMembersInjector implements dagger.MembersInjector<EditorActivity> {
  private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjector;
  private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Fragment>> fragmentInjector;
  /**
   * Field names do not follow the types they supply; injectMembers shows the mapping, for example
   * analytics fills appForegroundDetector and editorService fills stickerProcessingService.
   */
  private final javax.inject.Provider<AppForegroundDetector> analytics;
  private final javax.inject.Provider<StickerRenderer> editorService;
  private final javax.inject.Provider<StickersRepository> navigator;
  private final javax.inject.Provider<StickerFiles> presenter;
  private final javax.inject.Provider<StickerBitmapCache> stickerService;

  public EditorActivityMembersInjector(
      javax.inject.Provider<dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjector,
      javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Fragment>> fragmentInjector,
      javax.inject.Provider<AppForegroundDetector> analytics,
      javax.inject.Provider<StickerRenderer> editorService,
      javax.inject.Provider<StickersRepository> navigator,
      javax.inject.Provider<StickerFiles> presenter,
      javax.inject.Provider<StickerBitmapCache> stickerService) {
    // These asserts act only when assertions are enabled; otherwise a null provider is stored and
    // fails on its first use in injectMembers.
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

  /**
   * Static entry point that only wraps the constructor, taking the providers in the same order.
   */
  public static dagger.MembersInjector<EditorActivity> create(
      javax.inject.Provider<dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjector,
      javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Fragment>> fragmentInjector,
      javax.inject.Provider<AppForegroundDetector> analytics,
      javax.inject.Provider<StickerRenderer> editorService,
      javax.inject.Provider<StickersRepository> navigator,
      javax.inject.Provider<StickerFiles> presenter,
      javax.inject.Provider<StickerBitmapCache> stickerService) {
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
  public void injectMembers(EditorActivity instance) {
    // A null activity is rejected with an explicit message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fragment-injector fields receive the providers themselves, not values obtained
    // from them.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector);
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector);
    // Each get() runs during injection, so a provider that builds objects per call gives each
    // injected activity its own instance.
    instance.appForegroundDetector = analytics.get();
    instance.stickerProcessingService = editorService.get();
    instance.stickersRepository = navigator.get();
    instance.stickerFiles = presenter.get();
    instance.stickerService = stickerService.get();
  }
}
