/*
 * Turns image bytes into stored stickers. Each public method returns a deferred Observable built
 * with fromCallable, so no work runs until a subscriber arrives, on whatever scheduler the caller
 * picks. Each callable goes through a static bridge into a private worker. decodeUri reads a
 * content Uri into memory and hands the bytes to decodeData, which makes a new Sticker, compresses
 * the bytes to that sticker's original photo file and saves it. applyData writes an extra indexed,
 * sized file for an existing sticker and saves it again. In every worker the file is written
 * before the repository save.
 */
package com.renrevo.sticky.camera;

import android.app.Application;
import android.net.Uri;

import com.renrevo.sticky.stickers.ImageLayer;
import com.renrevo.sticky.stickers.Sticker;
import com.renrevo.sticky.stickers.StickerFiles;
import com.renrevo.sticky.stickers.StickersRepository;

import com.seltatia.b.a.ImageCompressor;
import com.seltatia.util.IoUtils;

import kotlin.jvm.internal.Intrinsics;

import okio.BufferedSource;
import okio.Okio;

import rx.Observable;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class StickerLoader {
  private final Application application;
  private final StickerFiles stickerFiles;
  private final StickersRepository stickersRepository;

  public StickerLoader(
      Application application,
      StickerFiles stickerFiles,
      StickersRepository stickersRepository) {
    super();
    this.application = application;
    this.stickerFiles = stickerFiles;
    this.stickersRepository = stickersRepository;
  }

  /**
   * The whole stream is read into one byte array before decoding. source starts as null so the
   * finally block can still close it quietly when opening the stream throws.
   */
  private final Sticker decodeUri(Uri uri) throws IOException {
    BufferedSource source = (BufferedSource)null;

    Sticker sticker;
    try {
      // An IOException from opening or reading reaches the subscriber as onError, and no sticker
      // is created.
      source = Okio.buffer(Okio.source(application.getContentResolver().openInputStream(uri)));
      if(source == null) {
        Intrinsics.throwNpe();
      }

      byte[] data = source.readByteArray();
      Intrinsics.checkExpressionValueIsNotNull(data, "data");
      // Content read from a Uri is never mirrored.
      sticker = this.decodeData(data, false);
    } finally {
      IoUtils.closeQuietly((Closeable)source);
    }

    return sticker;
  }

  /**
   * The new Sticker takes its id from its defaults, and that id names the output file. If
   * compression throws, saveSticker is skipped, so the repository never holds a sticker without
   * its file.
   */
  private final Sticker decodeData(byte[] data, boolean needMirror) throws IOException {
    // Kotlin default-argument constructors: the masks 47 and 63 mark the arguments that take their defaults.
    Sticker sticker = new Sticker(null, null, 0, 0, new ImageLayer(null, false, 0.0F, 0.0F, 0.0F, 0.0F, 63, null), null, 47, null);
    ImageCompressor.compressToFile(data, this.stickerFiles.getOriginalPhotoFile(sticker.getStickerId()), needMirror);
    this.stickersRepository.saveSticker(sticker);
    return sticker;
  }

  private final Sticker applyData(Sticker sticker, byte[] data, boolean needMirror, int count) throws IOException {
    // count picks the indexed file, and 540 and 960 are passed to the sized compressor unchanged.
    // The same sticker with the same count targets the same file path.
    ImageCompressor.compressToFileSized(data, this.stickerFiles.getIndexedOriginalPhotoFile(sticker.getStickerId(), count), needMirror, 540, 960);
    // The sticker is saved again after every indexed file, even though the object passed in is
    // returned unchanged.
    this.stickersRepository.saveSticker(sticker);
    return sticker;
  }

  public Observable<Sticker> loadFromUri(final Uri uri) {
    Intrinsics.checkParameterIsNotNull(uri, "uri");
    // Each subscription calls the callable again, so subscribing twice reads the Uri twice and
    // stores two separate stickers.
    Observable<Sticker> observable = Observable.fromCallable((Callable)(new Callable() {
      public final Sticker readSticker() throws IOException {
        return StickerLoader.readUri(StickerLoader.this, uri);
      }

      @Override
      public Object call() throws IOException {
        return this.readSticker();
      }
    }));
    // The string is only the label this null check reports; it has no effect when the Observable
    // is present.
    Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.fromCallable …ureFromUri(uri)\n        }");
    return observable;
  }

  /**
   * Like loadFromUri, nothing happens until subscription, and each resubscription rewrites the
   * indexed file and saves the sticker again.
   */
  public Observable<Sticker> applyAsync(final Sticker sticker, final byte[] fileData, final boolean needMirror, final int count) {
    Intrinsics.checkParameterIsNotNull(sticker, "sticker");
    Intrinsics.checkParameterIsNotNull(fileData, "fileData");
    Observable<Sticker> observable = Observable.fromCallable((Callable)(new Callable() {

      public final Sticker applySticker() throws IOException {
        return StickerLoader.applyStickerData(StickerLoader.this, sticker, fileData, needMirror, count);
      }

      @Override
      public Object call() throws IOException {
        return this.applySticker();
      }
    }));
    Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.fromCallable …dMirror, count)\n        }");
    return observable;
  }

    /**
     * Unlike loadFromUri, the caller chooses whether the bytes are mirrored; each subscription
     * creates and stores a new sticker.
     */
    public Observable<Sticker> loadFromData(final byte[] fileData, final boolean needMirror) {
      Intrinsics.checkParameterIsNotNull(fileData, "fileData");
      Observable<Sticker> observable = Observable.fromCallable((Callable)(new Callable() {
        public final Sticker createSticker() throws IOException {
          return StickerLoader.createStickerFromData(StickerLoader.this, fileData, needMirror);
        }

        @Override
        public Object call() throws IOException {
          return this.createSticker();
        }
      }));
      Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.fromCallable …ta, needMirror)\n        }");
      return observable;
    }

  /**
   * These static bridges let the anonymous callables reach the private workers; each only forwards
   * its arguments.
   */
  private static Sticker readUri(StickerLoader loader, Uri uri) throws IOException {
    return loader.decodeUri(uri);
  }

  private static Sticker applyStickerData(StickerLoader loader, Sticker sticker, byte[] data, boolean needMirror, int count) throws IOException {
    return loader.applyData(sticker, data, needMirror, count);
  }

  private static Sticker createStickerFromData(StickerLoader loader, byte[] data, boolean needMirror) throws IOException {
    return loader.decodeData(data, needMirror);
  }
}
