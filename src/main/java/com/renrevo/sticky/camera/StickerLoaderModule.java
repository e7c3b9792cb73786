/*
 * Supplies a StickerLoader by passing its three collaborators to the constructor, so each call
 * returns a new instance.
 */
package com.renrevo.sticky.camera;

import android.app.Application;

import com.renrevo.sticky.stickers.StickerFiles;
import com.renrevo.sticky.stickers.StickersRepository;

public class StickerLoaderModule {

  StickerLoader provideStickerLoader(Application application, StickerFiles stickerFiles, StickersRepository repository) {
    return new StickerLoader(application, stickerFiles, repository);
  }
}
