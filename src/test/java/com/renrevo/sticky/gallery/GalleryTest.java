/*
 * Robolectric tests that drive the gallery screen from the launcher to the sticker editor. Before
 * each test, four solid-colour JPEGs with distinct modification times are written to a temporary
 * folder, and that folder's path is placed in the PhotoLibraryProvider system property, which is
 * cleared after each test. openGallery starts home, deletes the newest photo, clicks the gallery
 * button and waits for the tile plus three photos. Tests then tap cells, feed chooser results or
 * swap the MediaStore provider, and check the editor launch, the saved sticker and its original
 * photo's centre colour. The await helper polls while advancing the main looper, because
 * thumbnails and stickers appear asynchronously.
 */
package com.renrevo.sticky.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.renrevo.recent.ImageRequestFactory;
import com.renrevo.recent.RecentPhotosSource;
import com.renrevo.sticky.R;
import com.renrevo.sticky.ResourceIds;
import com.renrevo.sticky.editor.EditorActivity;
import com.renrevo.sticky.home.HomeActivity;
import com.renrevo.sticky.host.AppHost;
import com.renrevo.sticky.host.PhotoLibraryProvider;
import com.renrevo.sticky.stickers.StickerFiles;
import com.renrevo.sticky.stickers.StickersRepository;
import com.seltatia.a.AppAnalytics;
import com.seltatia.a.b.EventBuilder;
import com.seltatia.storage.files.FileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The gallery: recent photos after the "open photos" tile; a tapped or picked photo becomes a sticker in the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * A fresh folder is created for each test and removed after it, so each test starts from the
     * same four files.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    // Dates differ from name order; "gone" is the newest and is deleted after the library indexed it.
    private File red;
    private File green;
    private File blue;
    private File gone;
    private HomeActivity home;

    /**
     * Name order (a, b, c, d) differs from date order (b, a, c, d, oldest first). A newest-first
     * result of blue, green, red therefore cannot come from sorting by name.
     */
    @Before
    public void photos() throws Exception {
        File folder = temp.newFolder("photos");
        green = jpeg(folder, "a.jpg", Color.GREEN, 2_000_000_000_000L);
        red = jpeg(folder, "b.jpg", Color.RED, 1_000_000_000_000L);
        blue = jpeg(folder, "c.jpg", Color.BLUE, 3_000_000_000_000L);
        gone = jpeg(folder, "d.jpg", Color.YELLOW, 4_000_000_000_000L);
        // The provider-backed tests below list exactly these files, so the property has to be set
        // before any activity or provider reads it.
        System.setProperty(PhotoLibraryProvider.FOLDER_PROPERTY, folder.getPath());
    }

    @After
    public void forgetFolder() {
        // Without this, a later test could still read the path of a folder that has already been
        // deleted.
        System.clearProperty(PhotoLibraryProvider.FOLDER_PROPERTY);
    }

    /**
     * JPEG is lossy even at quality 95, so colour checks go through near with a tolerance rather
     * than exact equality.
     */
    private static File jpeg(File folder, String name, int colour, long date) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(96, 72, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The result is asserted because a silent failure would leave every file with the same
        // date, and the ordering checks would prove nothing.
        assertTrue(file.setLastModified(date));
        return file;
    }

    /**
     * Polls up to 500 times, roughly ten seconds. Each round sleeps 20 ms so background threads
     * can progress, then runs 20 ms of posted main-looper work, which is where UI updates land.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        fail("timed out");
    }

    /** From the launcher to the Camera tab's gallery button; waits for the grid to list the tile and three photos. */
    private GalleryActivity openGallery() throws Exception {
        home = (HomeActivity) AppHost.start(shadowOf(AppHost.launch()).getNextStartedActivity());
        // The yellow photo is deleted after home is up but before the gallery opens, so the
        // gallery must cope with a newest entry whose file is missing.
        assertTrue(gone.delete());
        home.findViewById(ResourceIds.Id.gallery_button).performClick();
        GalleryActivity gallery = (GalleryActivity) AppHost.start(shadowOf(home).getNextStartedActivity());
        // Drains every intent home has still queued, so none of them is later mistaken for one the
        // gallery started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the home screen's permission request, left aside
        }
        // Four children means the tile plus blue, green and red.
        await(() -> grid(gallery).getChildCount() == 4); // laid out
        return gallery;
    }

    private static RecyclerView grid(Activity gallery) {
        return gallery.findViewById(ResourceIds.Id.images_list);
    }

    private static View cell(Activity gallery, int position) {
        // Position 0 is the tile. findViewHolderForAdapterPosition returns null for a position
        // that is not laid out, and the call then fails with a NullPointerException.
        return grid(gallery).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Shifts 0, 8 and 16 pick the blue, green and red bytes, and alpha is ignored. For example,
     * expected 0xFF0000FF against actual 0xFF0503F6 differs by 9, 3 and 5, all within 12, so the
     * result is true.
     */
    private static boolean near(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((expected >> shift) & 0xff) - ((actual >> shift) & 0xff)) > 12) {
                return false;
            }
        }
        return true;
    }

    /**
     * The actual colour in hex becomes the failure message.
     */
    private static void assertColour(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), near(expected, actual));
    }

    /** The colour at the centre of what the view draws. */
    private static int shown(View view) {
        // Bitmap.createBitmap rejects a zero width or height, so the view must already have been
        // measured and laid out.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return centre(drawn);
    }

    /** The editor was started with the id of a saved sticker whose original photo is the given one. */
    private void assertEditorOpenedWith(Activity gallery, int colour) throws Exception {
        // A one-element array lets the lambda hand out the intent it consumed, because a lambda
        // cannot assign a local variable.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(gallery).getNextStartedActivity()) != null);
        assertEquals(EditorActivity.class.getName(), started[0].getComponent().getClassName());
        String id = started[0].getStringExtra(EditorActivity.Companion.getIdExtraKey());
        // The id must resolve to a stored sticker. The blocking first() waits for the repository's
        // first emission.
        assertNotNull(home.deleteStickerService.getStickerRepository().getSticker(id).toBlocking().first());
        // The sticker's stored original photo must carry the source photo's colour, which proves
        // it was made from the right file.
        File original = new StickerFiles(new FileManager(gallery)).getOriginalPhotoFile(id);
        assertColour(colour, centre(BitmapFactory.decodeFile(original.getPath())));
    }

    /**
     * Finds the row whose DATA column equals the file path and builds its content URI. The
     * assertion fails the test when the library has no such row.
     */
    private static Uri mediaUri(File photo) {
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.DATA + "=?", new String[] {photo.getPath()}, null)) {
            assertTrue(row.moveToFirst());
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
        }
    }

    /**
     * Tapping the tile starts the chooser for a result. The intent is also taken off the plain
     * started-activities queue, so later checks of that queue see only an editor launch.
     */
    private static ShadowActivity.IntentForResult tapOpenPhotos(GalleryActivity gallery) {
        cell(gallery, 0).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(gallery).getNextStartedActivity();
        return shadowOf(gallery).getNextStartedActivityForResult();
    }

    @Test
    public void gridShowsTileThenRecentPhotosNewestFirstAndBackFinishes() throws Exception {
        GalleryActivity gallery = openGallery();
        RecyclerView grid = grid(gallery);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        int inset = gallery.getResources().getDimensionPixelSize(R.dimen.grid_inset);
        assertTrue(inset > 0);
        // Cell 1 is the first photo, and the grid decoration gives it the inset on its left and
        // top.
        assertEquals(inset, grid.getLayoutManager().getLeftDecorationWidth(cell(gallery, 1)));
        assertEquals(inset, grid.getLayoutManager().getTopDecorationHeight(cell(gallery, 1)));
        assertEquals("Open photos", ((TextView) ((ViewGroup) cell(gallery, 0)).getChildAt(0)).getText().toString());

        // What the cells show once their thumbnails loaded: blue, green, red.
        int[] expected = {Color.BLUE, Color.GREEN, Color.RED};
        // Positions 1 to 3 must draw blue, green and red, newest first, once their thumbnails have
        // loaded. Yellow is absent because its file was deleted.
        await(() -> {
            for (int position = 1; position <= 3; position++) {
                if (!near(expected[position - 1], shown(cell(gallery, position)))) {
                    return false;
                }
            }
            return true;
        });

        Toolbar toolbar = gallery.findViewById(ResourceIds.Id.toolbar);
        // Clicks each ImageView in the toolbar, such as its navigation button, after which the
        // gallery must be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageView) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void tappedPhotoBecomesStickerInEditor() throws Exception {
        List<EventBuilder> events = Collections.synchronizedList(new ArrayList<>());
        // The listener is registered before the gallery opens, so it also captures events fired
        // while the sticker is created.
        AppAnalytics.getInstance().addListener(events::add);
        GalleryActivity gallery = openGallery();

        cell(gallery, 1).performClick();

        assertEditorOpenedWith(gallery, Color.BLUE);
        EventBuilder created = null;
        // Keeps the last sticker_create event. If none arrived, created stays null and the next
        // line fails.
        for (EventBuilder event : events) {
            created = event.getName().equals("sticker_create") ? event : created;
        }
        assertEquals("photo", created.getParams().get("type"));
        assertEquals("gallery", created.getParams().get("parameter"));
    }

    @Test
    public void imagePickedInChooserBecomesStickerInEditor() throws Exception {
        GalleryActivity gallery = openGallery();

        ShadowActivity.IntentForResult chooser = tapOpenPhotos(gallery);
        // The tile opens a chooser that wraps a GET_CONTENT request for any image type.
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
        // The result is delivered against the chooser's own intent, so it arrives with the request
        // code the gallery used. Its data is green's library URI.
        shadowOf(gallery).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(mediaUri(green)));

        assertEditorOpenedWith(gallery, Color.GREEN);
    }

    @Test
    public void cancelledPickOrForeignRequestCodeIsIgnored() throws Exception {
        GalleryActivity gallery = openGallery();
        StickersRepository stickers = home.deleteStickerService.getStickerRepository();
        // Sticker count before the ignored results, for comparison at the end.
        int before = stickers.getStickers().toBlocking().first().size();

        shadowOf(gallery).receiveResult(tapOpenPhotos(gallery).intent, Activity.RESULT_CANCELED, null);
        // Request code 1 stands for a request the gallery did not make, even though its result is
        // OK and carries a real photo.
        shadowOf(gallery).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(mediaUri(red)));

        // An absence cannot be awaited, so the test runs a fixed 50 rounds of 20 ms before
        // checking that nothing happened.
        for (int i = 0; i < 50; i++) { // a second for a sticker to be made, were it made
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals(before, stickers.getStickers().toBlocking().first().size());
    }

    @Test
    public void recentPhotosQueryIsNewestFirstPagedAndSkipsMissingFiles() throws Exception {
        // Registers the folder-backed provider under MediaStore's authority, so RecentPhotosSource
        // queries these files without any activity running.
        Robolectric.setupContentProvider(PhotoLibraryProvider.class, MediaStore.AUTHORITY);
        assertTrue(gone.delete());
        RecentPhotosSource source = new RecentPhotosSource(RuntimeEnvironment.getApplication());

        // The rows newest first are d (missing), c, a, b. With limit 2 and offset 0, the rows are
        // d and c; d is skipped, leaving blue. With offset 2, the rows are a and b, giving green
        // then red.
        assertEquals(Arrays.asList(blue.getPath(), green.getPath(), red.getPath()),
                source.loadRecentPaths(GalleryActivity.getGalleryLimit(), 0).toBlocking().first());
        // The limit counts the newest rows, the missing one among them.
        assertEquals(Collections.singletonList(blue.getPath()), source.loadRecentPaths(2, 0).toBlocking().first());
        // A later page starts past the rows of the pages before it.
        assertEquals(Arrays.asList(green.getPath(), red.getPath()), source.loadRecentPaths(2, 2).toBlocking().first());
    }

    @Test
    public void adapterShiftsImagesPastTileAndIgnoresClicksOutsideList() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> clicks = new ArrayList<>();
        // A tile click records "tile" and an image click records that image's path, so clicks
        // shows which callback ran and with what.
        GalleryAdapter adapter = new GalleryAdapter(new ImageRequestFactory(Glide.with(activity)),
                unit -> clicks.add("tile"), clicks::add);
        adapter.setImages(Arrays.asList("/photos/1.jpg", "/photos/2.jpg"));
        RecyclerView grid = new RecyclerView(activity);
        grid.setId(ResourceIds.Id.images_list);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        ShadowLooper.idleMainLooper();

        // Images sit one past the tile: position 2 maps to index 1 (2.jpg), position 0 is the
        // tile, and position 1 maps to 1.jpg.
        for (int position : new int[] {2, 0, 1}) {
            cell(activity, position).performClick();
        }
        assertEquals(Arrays.asList("/photos/2.jpg", "tile", "/photos/1.jpg"), clicks);

        // A cell clicked after its list was replaced, before the grid laid it out again.
        View stale = cell(activity, 2);
        // The new list has a single image. The stale cell's position 2 maps to index 1, which is
        // outside that list, so its click must add nothing and the count stays 3.
        adapter.setImages(Collections.singletonList("/photos/3.jpg"));
        stale.performClick();
        assertEquals(3, clicks.size());
    }

    @Test
    public void failedLoadKeepsGridAndEmptyLibraryShowsOnlyTile() throws Exception {
        GalleryActivity gallery = openGallery();

        // From here on every library query throws, and the pause and resume ask the gallery to
        // load again.
        Robolectric.setupContentProvider(DeniedPhotoLibrary.class, MediaStore.AUTHORITY);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(gallery);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(gallery);
        // The refused query must end up among the exceptions Crashlytics has logged, matched by
        // the provider's message.
        await(() -> Crashlytics.getLoggedExceptions().stream().anyMatch(e -> DeniedPhotoLibrary.DENIED.equals(e.getMessage())));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // After the failure and a further 100 ms, the grid still holds the tile and the three
        // photos from the earlier load.
        assertEquals(4, grid(gallery).getChildCount());

        // An empty folder yields no photos, so after reloading only the tile remains.
        System.setProperty(PhotoLibraryProvider.FOLDER_PROPERTY, temp.newFolder("empty").getPath());
        Robolectric.setupContentProvider(PhotoLibraryProvider.class, MediaStore.AUTHORITY);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(gallery);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(gallery);
        await(() -> grid(gallery).getChildCount() == 1);
    }

    /** A photo library that refuses to be read, as a device's does without the storage permission. */
    public static class DeniedPhotoLibrary extends ContentProvider {
        /**
         * The failed-load test looks for this exact message among the logged exceptions.
         */
        static final String DENIED = "Permission Denial: reading photos";

        @Override public boolean onCreate() { return true; }
        /**
         * Every query throws a SecurityException. The other operations return inert defaults.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            throw new SecurityException(DENIED);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
