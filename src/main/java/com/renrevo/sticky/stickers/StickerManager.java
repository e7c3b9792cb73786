/*
 * Deletes stickers. For one sticker it removes every file StickerFiles names for it and then its
 * record in StickersRepository. deleteAll does the same for each sticker that the repository's
 * getLocalStickers returns. Both public methods return cold Observables built with fromCallable,
 * so no work happens until subscription and each subscription repeats the deletion through the
 * synchronous deleteStickerSync.
 */
package com.renrevo.sticky.stickers;

import com.renrevo.sticky.editor.render.OutlineStyle;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class StickerManager {
    private final StickerFiles stickerFiles;
    private final StickersRepository stickerRepository;

    public StickerManager(StickerFiles stickerFiles, StickersRepository stickerRepository) {
        Intrinsics.checkParameterIsNotNull(stickerFiles, "stickerFiles");
        Intrinsics.checkParameterIsNotNull(stickerRepository, "stickerRepository");
        this.stickerFiles = stickerFiles;
        this.stickerRepository = stickerRepository;
    }

    public final StickersRepository getStickerRepository() {
        return this.stickerRepository;
    }

    /**
     * The boolean from File.delete is ignored, so an absent file or a failed delete is skipped
     * silently and the next file is still tried.
     */
    private final void deleteFile(File file) {
        file.delete();
    }

    // Removes every file of the sticker (including each burst frame) and then the sticker record itself
    private final Sticker deleteStickerSync(Sticker sticker) {
        // Files are removed before the record, so if the repository's deleteSticker throws, the
        // files are already gone while the record remains.
        deleteFile(this.stickerFiles.getPngFile(sticker.getStickerId()));
        deleteFile(this.stickerFiles.getGifFile(sticker.getStickerId()));
        File toonFilter = this.stickerFiles.getFilterFile(sticker.getStickerId(), OutlineStyle.TOON.name(), 0);
        Intrinsics.checkExpressionValueIsNotNull(toonFilter, "toonFilter");
        deleteFile(toonFilter);
        File inkFilter = this.stickerFiles.getFilterFile(sticker.getStickerId(), OutlineStyle.INK.name(), 0);
        Intrinsics.checkExpressionValueIsNotNull(inkFilter, "inkFilter");
        deleteFile(inkFilter);

        // Frames run from 0 to burstCount - 1. burstCount 3 deletes frames 0, 1 and 2, each with
        // its original photo, segmentation, outline and both filter files. A count of 0 or less
        // skips the loop.
        int lastIndex = sticker.getBurstCount() - 1;
        for (int index = 0; index <= lastIndex; index++) {
            deleteFile(this.stickerFiles.getIndexedOriginalPhotoFile(sticker.getStickerId(), index));
            File segmentationImageFile = this.stickerFiles.getSegmentationFile(sticker.getStickerId(), index);
            Intrinsics.checkExpressionValueIsNotNull(segmentationImageFile, "segmentationImageFile");
            deleteFile(segmentationImageFile);
            File outlineImageFile = this.stickerFiles.getOutlineFile(sticker.getStickerId(), index);
            Intrinsics.checkExpressionValueIsNotNull(outlineImageFile, "outlineImageFile");
            deleteFile(outlineImageFile);
            File frameToonFilter = this.stickerFiles.getFilterFile(sticker.getStickerId(), OutlineStyle.TOON.name(), index);
            Intrinsics.checkExpressionValueIsNotNull(frameToonFilter, "toonFilter");
            deleteFile(frameToonFilter);
            File frameInkFilter = this.stickerFiles.getFilterFile(sticker.getStickerId(), OutlineStyle.INK.name(), index);
            Intrinsics.checkExpressionValueIsNotNull(frameInkFilter, "inkFilter");
            deleteFile(frameInkFilter);
        }

        // The unindexed original, segmentation and outline files are separate from the indexed
        // frame files and are deleted whatever the burst count.
        deleteFile(this.stickerFiles.getOriginalPhotoFile(sticker.getStickerId()));

        File segmentationImageFile = this.stickerFiles.getSegmentationImageFile(sticker.getStickerId());
        Intrinsics.checkExpressionValueIsNotNull(segmentationImageFile, "segmentationImageFile");
        deleteFile(segmentationImageFile);
        File outlineImageFile = this.stickerFiles.getOutlineImageFile(sticker.getStickerId());
        Intrinsics.checkExpressionValueIsNotNull(outlineImageFile, "outlineImageFile");
        deleteFile(outlineImageFile);

        this.stickerRepository.deleteSticker(sticker.getStickerId());
        return sticker;
    }

    /**
     * Emits the same sticker instance on success; an exception thrown during deletion reaches the
     * subscriber's onError.
     */
    public final Observable<Sticker> deleteSticker(final Sticker sticker) {
        Intrinsics.checkParameterIsNotNull(sticker, "sticker");
        Observable<Sticker> fromCallable = Observable.fromCallable(new Callable<Sticker>() {
            @Override
            public Sticker call() {
                return deleteStickerSync(sticker);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(fromCallable, "Observable.fromCallable<…erSync(sticker)\n        }");
        return fromCallable;
    }

    /**
     * Deletes every stale sticker (one with no result yet) the repository holds, in one callable
     * run on subscription.
     */
    public final Observable<Unit> deleteAll() {
        Observable<Unit> fromCallable = Observable.fromCallable(new Callable<Unit>() {
            @Override
            public Unit call() throws IOException {
                // A failure on any sticker, or from getLocalStickers, ends the loop. Later
                // stickers are not deleted in this run, and the error goes to onError.
                for (Sticker sticker : getStickerRepository().getLocalStickers()) {
                    deleteStickerSync(sticker);
                }
                return Unit.INSTANCE;
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(fromCallable, "Observable.fromCallable<…             })\n        }");
        return fromCallable;
    }
}
