/*
 * Checks sticker rules against real file and JSON storage in the Robolectric app's folders:
 * StickerManager deleting one sticker or clearing unfinished ones, StickersRepository listing only
 * finished stickers, and StickerStorage saving, loading and replacing records. The fields build
 * the storage through the generated module factories with one FileManager shared by StickerFiles
 * and the storage, so the file paths the tests create and the records the repository keeps belong
 * to the same app. A sticker counts as finished when its result is non-null, and the helper
 * sticker makes either kind.
 */
package com.renrevo.sticky.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;

import com.renrevo.sticky.editor.render.OutlineStyle;
import com.renrevo.sticky.network2.NetworkModule;
import com.renrevo.sticky.network2.NetworkModule_ProvideClientFactory;
import com.renrevo.sticky.storage.StickerStorage;
import com.renrevo.sticky.storage.StickerStorageModule;
import com.renrevo.sticky.storage.StickerStorageModule_ProvideStickerStorageFactory;
import com.seltatia.storage.files.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** Rules of the sticker store: what a delete removes, which stickers are listed, and the JSON round trip. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FileManager fileManager = new FileManager(app);
    private final StickerFiles files = new StickerFiles(fileManager);
    /**
     * The lambda hands the same FileManager to the storage factory, so StickerFiles and the
     * storage resolve paths from one instance.
     */
    private final StickerStorage storage = StickerStorageModule_ProvideStickerStorageFactory.create(new StickerStorageModule(),
            NetworkModule_ProvideClientFactory.create(new NetworkModule()), () -> fileManager).get();
    private final StickersRepository repository = new StickersRepository(storage);

    @Test
    public void deleteStickerRemovesEveryFileOfABurstAndItsRecord() throws Exception {
        // Both have a result, so both are finished, and two burst frames each, matching the two
        // frames stickerFiles creates.
        Sticker burst = sticker("burst", new ImageMeta(10, 20), 2);
        Sticker other = sticker("other", new ImageMeta(10, 20), 2);
        repository.saveSticker(burst);
        repository.saveSticker(other);
        // createNewFile returns false for a path that already exists, so the assertion also fails
        // if two getters give the same path.
        List<File> burstFiles = stickerFiles("burst");
        for (File file : burstFiles) {
            assertTrue(file.createNewFile());
        }
        List<File> otherFiles = stickerFiles("other");
        for (File file : otherFiles) {
            assertTrue(file.createNewFile());
        }

        // deleteSticker emits the sticker it removed; toBlocking().single() waits for that one
        // item.
        Sticker deleted = new StickerManager(files, repository).deleteSticker(burst).toBlocking().single();

        assertEquals(burst, deleted);
        // Every burst file must be gone, while each of the other sticker's fifteen files stays.
        for (File file : burstFiles) {
            assertFalse(file + " left", file.exists());
        }
        for (File file : otherFiles) {
            assertTrue(file.exists());
        }
        // The burst's record is gone as well: only the other sticker is listed.
        assertEquals(Collections.singletonList(other), repository.getStickers().toBlocking().single());
    }

    @Test
    public void onlyFinishedStickersAreListedAndCleanupDeletesTheUnfinished() throws Exception {
        Sticker finished = sticker("finished", new ImageMeta(30, 40), 0);
        // A null result marks the sticker unfinished.
        Sticker unfinished = sticker("unfinished", null, 0);
        repository.saveSticker(finished);
        repository.saveSticker(unfinished);

        // getStickers lists only the sticker with a result, while getLocalStickers returns just
        // the unfinished one.
        assertEquals(Collections.singletonList(finished), repository.getStickers().toBlocking().single());
        assertEquals(Collections.singletonList(unfinished), repository.getLocalStickers());

        // deleteAll removes the unfinished sticker and leaves the finished one listed.
        new StickerManager(files, repository).deleteAll().toBlocking().single();
        assertEquals(Collections.singletonList(finished), repository.getStickers().toBlocking().single());
        assertTrue(repository.getLocalStickers().isEmpty());
    }

    @Test
    public void storageRoundTripsStickersThroughJson() throws Exception {
        // Sets every constructor argument, with an image layer and one text layer, so the JSON
        // round trip covers nested values; the equality checks below compare them all.
        Sticker first = new Sticker("first", new ImageMeta(3, 4), Color.GREEN, 5, new ImageLayer("INK", true, 1f, 2f, 45f, 1.5f),
                Arrays.asList(new TextLayer("hi", Color.BLACK, Color.WHITE, 3f, 4f, 10f, 2f)));
        Sticker second = sticker("second", null, 0);
        storage.save("stickers", first, Sticker.class);
        storage.save("stickers", second, Sticker.class);

        assertEquals(first, storage.load("stickers", "first", Sticker.class));
        // Compared as sets, since the order loadAll returns is not checked.
        assertEquals(new HashSet<>(Arrays.asList(first, second)), new HashSet<>(storage.loadAll("stickers", Sticker.class)));

        // Saving under the same id replaces the record.
        first.setResult(new ImageMeta(6, 8));
        storage.save("stickers", first, Sticker.class);
        assertEquals(first, storage.load("stickers", "first", Sticker.class));
        // Two records remain: the second save replaced first rather than adding a third.
        assertEquals(2, storage.loadAll("stickers", Sticker.class).size());
    }

    /**
     * Color 0, a default image layer and no text layers; a null result makes it unfinished.
     */
    private static Sticker sticker(String id, ImageMeta result, int burstCount) {
        return new Sticker(id, result, 0, burstCount, new ImageLayer(), Collections.emptyList());
    }

    /** Every file the app writes for a two-frame burst sticker. */
    private List<File> stickerFiles(String id) {
        // Five files per sticker, then five per frame for frames 0 and 1, fifteen in all; the
        // filter files are named by the TOON and INK style names.
        List<File> all = new ArrayList<>(Arrays.asList(files.getPngFile(id), files.getGifFile(id), files.getOriginalPhotoFile(id),
                files.getSegmentationImageFile(id), files.getOutlineImageFile(id)));
        for (int i = 0; i < 2; i++) {
            all.addAll(Arrays.asList(files.getIndexedOriginalPhotoFile(id, i), files.getSegmentationFile(id, i),
                    files.getOutlineFile(id, i), files.getFilterFile(id, OutlineStyle.TOON.name(), i),
                    files.getFilterFile(id, OutlineStyle.INK.name(), i)));
        }
        return all;
    }
}
