/*
 * Maps a sticker id to the files that belong to it, all resolved through FileManager. Working
 * files go under temporary subdirectories for original photos, segmentation, outline and filters.
 * The finished PNG or GIF goes in a Sticky picture directory. Per-frame names append an underscore
 * and an index, so a sticker's single and indexed files stay distinct.
 */
package com.renrevo.sticky.stickers;

import com.seltatia.storage.files.FileManager;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class StickerFiles {
    private final String stickyDir;
    private final String filtersDir;
    private final String originalPhotosDir;
    private final String segmentationDir;
    private final String outlineDir;
    private final FileManager files;

    public StickerFiles(FileManager files) {
        Intrinsics.checkParameterIsNotNull(files, "files");
        this.files = files;
        this.originalPhotosDir = "original_photos";
        this.stickyDir = "Sticky";
        this.segmentationDir = "segmentation";
        this.outlineDir = "outline";
        this.filtersDir = "filters";
    }

    public final File getOriginalPhotoFile(String stickerId) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        // This is the unindexed name: for id "abc" it is "abc" in original_photos, separate from
        // the indexed "abc_0".
        File tempFile = this.files.getTemporaryFile(this.originalPhotosDir, stickerId);
        Intrinsics.checkExpressionValueIsNotNull(tempFile, "files.getTemporaryFile(O…AL_PHOTOS_DIR, stickerId)");
        return tempFile;
    }

    public final File getIndexedOriginalPhotoFile(String stickerId, int index) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        File tempFile = this.files.getTemporaryFile(this.originalPhotosDir, indexedName(stickerId, index));
        Intrinsics.checkExpressionValueIsNotNull(tempFile, "files.getTemporaryFile(O…hCount(stickerId, count))");
        return tempFile;
    }

    /**
     * Indexed per frame: for id "abc" and frame 2 the name is "abc_2" in segmentation.
     */
    public final File getSegmentationFile(String stickerId, int i) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        return this.files.getTemporaryFile(this.segmentationDir, indexedName(stickerId, i));
    }

    public final File getOutlineFile(String stickerId, int i) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        return this.files.getTemporaryFile(this.outlineDir, indexedName(stickerId, i));
    }

    public final File getFilterFile(String stickerId, String filterName, int i) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        Intrinsics.checkParameterIsNotNull(filterName, "filterName");
        // The filter name joins the id before the index: id "abc", filter "TOON" and frame 0 give
        // "abc_TOON_0" in filters.
        return this.files.getTemporaryFile(this.filtersDir, indexedName(stickerId + "_" + filterName, i));
    }

    public final File getPngFile(String stickerId) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        // getPictureFile takes the name first and the directory second, the reverse order of
        // getTemporaryFile.
        File pictureFile = this.files.getPictureFile(stickerId + ".png", this.stickyDir);
        Intrinsics.checkExpressionValueIsNotNull(pictureFile, "files.getPictureFile(sti…rId + \".png\", STICKY_DIR)");
        return pictureFile;
    }

    public final File getGifFile(String stickerId) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        File pictureFile = this.files.getPictureFile(stickerId + ".gif", this.stickyDir);
        Intrinsics.checkExpressionValueIsNotNull(pictureFile, "files.getPictureFile(sti…rId + \".gif\", STICKY_DIR)");
        return pictureFile;
    }

    /**
     * The finished sticker as the list shows it: the GIF of a burst, the PNG otherwise.
     */
    public final File getResultImage(String stickerId) {
        // Picks the GIF whenever that file exists. Otherwise it returns the PNG path without
        // checking that the PNG exists, so a sticker with neither file still gets the PNG path.
        File gifFile = getGifFile(stickerId);
        return gifFile.exists() ? gifFile : getPngFile(stickerId);
    }

    /**
     * Unindexed counterpart of getSegmentationFile, in the same directory.
     */
    public final File getSegmentationImageFile(String stickerId) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        return this.files.getTemporaryFile(this.segmentationDir, stickerId);
    }

    public final File getOutlineImageFile(String stickerId) {
        Intrinsics.checkParameterIsNotNull(stickerId, "stickerId");
        return this.files.getTemporaryFile(this.outlineDir, stickerId);
    }

    /**
     * Example: indexedName("abc", 3) returns "abc_3".
     */
    private final String indexedName(String name, int index) {
        return name + "_" + index;
    }
}
