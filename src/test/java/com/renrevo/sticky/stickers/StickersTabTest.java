/*
 * Runs HomeActivity's Stickers tab end to end under Robolectric with native graphics. setUp points
 * external storage at a temporary folder, rebuilds the FileProvider over it, wires the repository
 * as the app does and saves three stickers with real picture files. Each test opens the tab
 * through AppHost.launch, which starts the launcher activity, then builds HomeActivity from the
 * intent that activity started. Most steps go through waitFor, which polls a condition while idle
 * advances the main looper and draws a frame; preview finds a grid cell by the sticker's aspect
 * ratio once its picture is loaded. Analytics event names are collected for checks, and
 * screenshots go to target/screens.
 */
package com.renrevo.sticky.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.renrevo.sticky.R;
import com.renrevo.sticky.editor.EditorActivity;
import com.renrevo.sticky.editor.render.GifWriter;
import com.renrevo.sticky.home.HomeActivity;
import com.renrevo.sticky.host.AppHost;
import com.renrevo.sticky.host.PushApiServer;
import com.renrevo.sticky.network2.NetworkModule;
import com.renrevo.sticky.network2.NetworkModule_ProvideClientFactory;
import com.renrevo.sticky.storage.StickerStorageModule;
import com.renrevo.sticky.storage.StickerStorageModule_ProvideStickerStorageFactory;
import com.seltatia.a.AppAnalytics;
import com.seltatia.storage.files.FileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The Stickers tab of HomeActivity, run from the launcher over stickers saved through the app's storage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Names of the analytics events seen, filled by the listener added in setUp.
     */
    private final List<String> events = new ArrayList<>();
    private StickerFiles files;
    private StickersRepository repository;
    /**
     * Started by openStickersTab and stopped in tearDown.
     */
    private PushApiServer pushApi;
    /**
     * Set by openStickersTab; null until then, which idle checks.
     */
    private ActivityController<HomeActivity> home;
    private Sticker photo;
    private Sticker burst;
    private Sticker unfinished;

    @Before
    public void setUp() throws Exception {
        // Shared storage laid out as on a device (Pictures inside it); the FileProvider, which
        // caches its roots statically, is set up again over it.
        Path storage = RuntimeEnvironment.getTempDirectory().create("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Built after the cache is cleared so the provider reads its roots again over the new
        // storage; this authority is the one the share test expects in its Uri.
        Robolectric.buildContentProvider(FileProvider.class)
                .create(app.getPackageManager().resolveContentProvider("com.renrevo.sticky.provider", 0));
        // Wired as the Dagger component wires them.
        FileManager fileManager = new FileManager(app);
        files = new StickerFiles(fileManager);
        repository = new StickersRepository(StickerStorageModule_ProvideStickerStorageFactory.create(
                new StickerStorageModule(), NetworkModule_ProvideClientFactory.create(new NetworkModule()),
                () -> fileManager).get());
        // Keeps only each event's name; tests check them with contains and frequency.
        AppAnalytics.getInstance().addListener(event -> events.add(event.getEventName()));
        // photo is a finished 200 by 100 PNG, burst a finished 100 by 150 GIF of two frames, and
        // unfinished has only its original photo and a record, with no result.
        photo = save(200, 100, 0, true);
        burst = save(100, 150, 2, true);
        unfinished = save(120, 120, 0, false);
    }

    @After
    public void tearDown() {
        if (pushApi != null) {
            pushApi.stop();
        }
    }

    @Test
    public void listsFinishedStickersAtTheirAspectRatio() throws Exception {
        // Two cells: the unfinished sticker is not listed.
        RecyclerView grid = openStickersTab(2);
        // A non-null preview means the cell is laid out at the sticker's ratio and has a drawable.
        waitFor(() -> preview(photo) != null && preview(burst) != null);
        screenshot("stickers-list");
        // Three columns, and with stickers listed the empty label stays hidden.
        assertEquals(3, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, home.get().findViewById(R.id.no_stickers).getVisibility());
        // A sticker without frames shows its PNG as a bitmap; a burst shows its GIF.
        assertTrue(preview(photo).getDrawable() instanceof GlideBitmapDrawable);
        assertTrue(preview(burst).getDrawable() instanceof GifDrawable);
        // The stale sticker is not listed, and the resumed home screen cleans it away.
        waitFor(() -> !recordFile(unfinished).exists());
        // Finished records stay.
        assertTrue(recordFile(photo).exists() && recordFile(burst).exists());
    }

    @Test
    public void editOpensTheEditorAndTheListReloadsOnReturn() throws Exception {
        openStickersTab(2);
        // Tapping Edit logs sticker_edit and starts EditorActivity with the sticker's id as an
        // extra.
        choose(photo, R.id.edit_bottom_sheet_item);
        assertTrue(events.contains("sticker_edit"));
        Intent editor = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getId(), editor.getStringExtra(EditorActivity.Companion.getIdExtraKey()));

        // Home is paused and stopped first, as when the editor covers it.
        home.pause().stop();
        // The editor shows that sticker: a plain image view (a burst would get a slideshow).
        android.view.ViewGroup collage = AppHost.start(editor).findViewById(R.id.collage_view);
        // getClass() == ImageView.class matches ImageView itself, not a subclass.
        waitFor(() -> collage.getChildCount() > 0 && collage.getChildAt(collage.getChildCount() - 1).getClass() == ImageView.class);

        // The editor saved the sticker with a new result; the tab shows it on return.
        photo.setResult(new ImageMeta(100, 300));
        writePicture(files.getPngFile(photo.getId()), 100, 300, Bitmap.CompressFormat.PNG);
        repository.saveSticker(photo);
        // restart, start and resume bring home back as on return from the editor.
        home.restart().start().resume();
        // preview now needs a cell three times taller than wide, which only the reloaded entry
        // has; the old 200 by 100 cell would not match.
        waitFor(() -> preview(photo) != null);
    }

    @Test
    public void shareSendsTheFinishedFileThroughTheFileProvider() throws Exception {
        openStickersTab(2);
        // A burst is shared as its GIF.
        choose(burst, R.id.share_bottom_sheet_item);
        assertTrue(events.contains("sticker_share"));
        Intent chooser = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent, whose stream Uri must carry the app's FileProvider
        // authority.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.renrevo.sticky.provider", uri.getAuthority());
        // Reading the Uri through the content resolver must give exactly the bytes of the GIF
        // file.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertTrue(Arrays.equals(Files.readAllBytes(files.getGifFile(burst.getId()).toPath()), in.readAllBytes()));
        }
    }

    @Test
    public void deleteRemovesStickersUntilTheEmptyLabelShows() throws Exception {
        RecyclerView grid = openStickersTab(2);
        waitFor(() -> preview(photo) != null);
        // Kept before the delete, while the cell still matches.
        ImageView removed = preview(photo);
        choose(photo, R.id.delete_bottom_sheet_item);
        // One cell left once the photo is gone.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        // A tap on the row on its way out opens nothing.
        Dialog sheet = ShadowDialog.getLatestDialog();
        removed.performClick();
        assertSame(sheet, ShadowDialog.getLatestDialog());
        // Its PNG, original photo and record are all gone.
        assertFalse(files.getPngFile(photo.getId()).exists() || files.getOriginalPhotoFile(photo.getId()).exists()
                || recordFile(photo).exists());
        // One sticker still listed, so the empty label stays hidden.
        assertEquals(View.GONE, home.get().findViewById(R.id.no_stickers).getVisibility());
        choose(burst, R.id.delete_bottom_sheet_item);
        waitFor(() -> grid.getAdapter().getItemCount() == 0);
        // One more frame so the label is drawn in the screenshot.
        idle();
        screenshot("stickers-empty");
        assertFalse(files.getGifFile(burst.getId()).exists() || recordFile(burst).exists());
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.no_stickers).getVisibility());
        // Each of the two deletes logged sticker_delete once.
        assertEquals(2, Collections.frequency(events, "sticker_delete"));
    }

    /**
     * count is how many cells to expect.
     */
    private RecyclerView openStickersTab(int count) throws Exception {
        // Runs for the whole test and is stopped in tearDown.
        pushApi = PushApiServer.start();
        Activity starter = AppHost.launch();
        // HomeActivity is built from the intent the launcher activity started, so it gets what the
        // app would pass; setup runs create, start and resume.
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(starter).getNextStartedActivity()).setup();
        ((TabLayout) home.get().findViewById(R.id.home_tabs)).getTabAt(1).select();
        RecyclerView grid = home.get().findViewById(R.id.stickers_list);
        // Waits until the adapter has count items and count child views exist, not only the data.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == count && grid.getChildCount() == count);
        return grid;
    }

    /** Taps the sticker's cell and then an item of the bottom sheet. */
    private void choose(Sticker sticker, int item) throws Exception {
        // The first idle lets the sheet show so getLatestDialog returns it; the second lets the
        // item's action run.
        waitFor(() -> preview(sticker) != null);
        preview(sticker).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        idle();
    }

    /** The grid cell whose size has the sticker's aspect ratio, once its picture is loaded. */
    private ImageView preview(Sticker sticker) {
        RecyclerView grid = home.get().findViewById(R.id.stickers_list);
        // Needs a finished sticker: a null result would throw here.
        ImageMeta size = sticker.getResult();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView view = grid.getChildAt(i).findViewById(R.id.sticker_preview_image);
            // A cell matches once laid out with a drawable and a height equal to width times the
            // sticker's height over its width, within 1 for integer rounding: for photo, 200 by
            // 100, a cell 357 wide gives 357*100/200 = 178, so heights 177 to 179 pass.
            if (view.getWidth() > 0 && Math.abs(view.getHeight() - view.getWidth() * size.getHeight() / size.getWidth()) <= 1
                    && view.getDrawable() != null) {
                return view;
            }
        }
        return null;
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 seconds with a timed out failure.
        long end = System.currentTimeMillis() + 15000;
        // Checks before waiting, so a condition already true costs no idle.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeps so work on other threads can move on, then runs the main looper.
            Thread.sleep(20);
            idle();
        }
    }

    /** Lets the main looper run and draws a frame, as the display would (the pager scrolls while drawn). */
    private void idle() {
        // Advances the main looper's clock by 100 ms, running what falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = home == null ? null : home.get().getWindow().getDecorView();
        // Drawn only once laid out, since a bitmap of zero width can't be created.
        if (root != null && root.getWidth() > 0) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private Sticker save(int width, int height, int frames, boolean finished) throws Exception {
        // A random id keeps each sticker's files and record apart; unfinished stickers get no
        // result.
        Sticker sticker = new Sticker(UUID.randomUUID().toString(), finished ? new ImageMeta(width, height) : null, 0, frames,
                new ImageLayer(), Collections.emptyList());
        // Every sticker gets an original JPEG, finished or not.
        writePicture(files.getOriginalPhotoFile(sticker.getId()), width, height, Bitmap.CompressFormat.JPEG);
        if (finished && frames > 0) {
            GifWriter gif = new GifWriter(files.getGifFile(sticker.getId()), width, height);
            for (int i = 0; i < frames; i++) {
                // Each frame gets a different fill, so the GIF has distinct frames.
                gif.addFrame(picture(width, height, 0xff3080f0 + i * 0x2000));
            }
            gif.close();
        } else if (finished) {
            // A finished sticker without frames gets a PNG instead.
            writePicture(files.getPngFile(sticker.getId()), width, height, Bitmap.CompressFormat.PNG);
        }
        // The record is saved last, after its files are written.
        repository.saveSticker(sticker);
        return sticker;
    }

    private static Bitmap picture(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void writePicture(File file, int width, int height, Bitmap.CompressFormat format) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A solid fill at quality 90, which PNG ignores.
            picture(width, height, 0xfff08030).compress(format, 90, out);
        }
    }

    private File recordFile(Sticker sticker) {
        // Where the tests expect a sticker's record in the app's files folder, under the stickers
        // collection.
        return new File(app.getFilesDir(), "sticky_storage/stickers/" + sticker.getId());
    }

    /**
     * Needs a laid-out root, so it runs only after waiting; the folder is relative to the working
     * directory.
     */
    private void screenshot(String name) throws Exception {
        View root = home.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
