/*
 * Drives the sticker editor under Robolectric with native graphics, from the launcher through a
 * camera whose picture is a JPEG written by the helpers, and checks rendering, the outline toggle,
 * filter stepping, labels, background colours and the tap hint. Other tests call StickerRenderer
 * and CollageView directly. Before each test an analytics listener is registered that appends
 * event names to a shared list, which tests read to tell fresh computation from reuse of saved
 * files. Masks and filtered frames are looked up under the app cache directory in per-kind
 * subfolders, keyed by sticker id. The helpers open editors, poll while idling the main looper,
 * and build touch events in window coordinates.
 */
package com.renrevo.sticky.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.cameraview.CameraView;
import com.renrevo.processing.ImageProcessor;
import com.renrevo.sticky.R;
import com.renrevo.sticky.editor.render.OutlineGenerator;
import com.renrevo.sticky.editor.render.SegmentationModel;
import com.renrevo.sticky.editor.render.StickerRenderer;
import com.renrevo.sticky.host.AppHost;
import com.renrevo.sticky.stickers.ImageLayer;
import com.renrevo.sticky.stickers.Sticker;
import com.renrevo.sticky.stickers.StickerBitmapCache;
import com.renrevo.sticky.stickers.StickerFiles;
import com.renrevo.umoji.editor.CollageView;
import com.seltatia.a.AppAnalytics;
import com.seltatia.filters.FiltersService;
import com.seltatia.filters.gpu.SketchChainFilter;
import com.seltatia.filters.gpu.SketchPipelineFilter;
import com.seltatia.storage.files.FileManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The editor as the camera leaves it: rendering, outline, filters, labels, background and tap hint. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorRenderTest {
    /**
     * A new folder for each test; it holds the JPEG that openFromCamera hands to the camera.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized, so the listener's adds and the test's contains checks can run on different
     * threads without racing.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void recordEvents() {
        // Only event names are kept; tests clear the list when only later events should count.
        AppAnalytics.getInstance().addListener(event -> events.add(event.getName()));
    }

    // ---- from the launcher through the camera ----

    @Test
    public void photoStickerRendersAndReopensFromSavedMasks() throws Exception {
        // A tap on the capture button takes a single photo; the returned editor has finished
        // loading.
        EditorActivity editor = openFromCamera(false);
        String id = stickerId(editor);
        assertNotNull(((ImageView) editor.findViewById(R.id.loading_view_image)).getDrawable());
        // A first render computes both masks, reports each as an event, and stores each in the
        // cache folder of the same name under the sticker id.
        assertTrue(events.contains("segmentation") && events.contains("outline"));
        assertTrue(cacheFile("segmentation", id).exists() && cacheFile("outline", id).exists());
        // The 1080x1440 photo is composited with the 100 px outline margin, and scaled so the margin is cropped.
        Bitmap shown = shown(editor);
        // Worked example: the 1080 px wide photo plus the 100 px outline margin gives 1080 + 100 =
        // 1180.
        assertEquals(1180, shown.getWidth());
        assertEquals(1180 / 1080f, picture(editor).getScaleX(), 1e-4);
        assertNotNull(hint(editor));

        // Reopened, the masks come from their files: a fully opaque segmentation fills the corner.
        editor.finish();
        // The reopened editor should read this fully opaque mask from the file, so a pixel near
        // the corner comes out with alpha 255 rather than whatever the computed mask gave.
        save(opaque(1080, 1440, Color.BLACK), cacheFile("segmentation", id));
        // Cleared so that only events from the reopen are checked below.
        events.clear();
        // The same intent carries the same sticker id, so the editor finds the saved masks.
        EditorActivity reopened = openEditor(editor.getIntent());
        assertFalse(events.contains("segmentation") || events.contains("outline"));
        assertEquals(255, Color.alpha(shown(reopened).getPixel(60, 60)));
        // A reopened sticker no longer shows the tap hint.
        assertNull(hint(reopened));
    }

    @Test
    public void burstStickerRendersEveryFrameAndPlaysThem() throws Exception {
        // A long press on the capture button takes a burst.
        EditorActivity editor = openFromCamera(true);
        String id = stickerId(editor);
        assertTrue(picture(editor) instanceof SlideshowImageView);
        // Collected by watching the slideshow swap bitmaps over the looper's clock; see frames.
        List<Bitmap> frames = frames(editor);
        assertEquals(10, frames.size());
        for (int i = 0; i < 10; i++) {
            // Each frame has its own masks, named by the sticker id with the frame index appended.
            assertTrue(cacheFile("segmentation", id + "_" + i).exists() && cacheFile("outline", id + "_" + i).exists());
            // The outline starts off, so no frame has a white pixel in its middle column.
            assertFalse(hasWhite(frames.get(i)));
        }

        // One toggle re-renders every frame: once the shown frame has turned white, each frame
        // collected again must have white as well.
        editor.findViewById(R.id.toggle_outline_button).performClick();
        await(() -> hasWhite(shown(editor)) ? true : null);
        for (Bitmap frame : frames(editor)) {
            assertTrue(hasWhite(frame));
        }

        // A tap at the picture's centre steps every frame to the ink filter; waiting for the last
        // frame's file, _INK_9, comes before the other nine are checked.
        tapPicture(editor, 0.5f, 0.5f);
        await(() -> cacheFile("filters", id + "_INK_9").exists() ? true : null);
        // Moves the main looper's clock on one second before the files are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < 10; i++) {
            assertTrue(cacheFile("filters", id + "_INK_" + i).exists());
        }
    }

    @Test
    public void outlineButtonTogglesWhiteOutline() throws Exception {
        EditorActivity editor = openFromCamera(false);
        // The outline starts off; each await below polls until the shown bitmap has, or no longer
        // has, a white pixel.
        assertFalse(hasWhite(shown(editor)));
        editor.findViewById(R.id.toggle_outline_button).performClick();
        await(() -> hasWhite(shown(editor)) ? true : null);
        editor.findViewById(R.id.toggle_outline_button).performClick();
        await(() -> hasWhite(shown(editor)) ? null : true);
    }

    @Test
    public void tapsOnPictureStepFiltersAndHideTheHint() throws Exception {
        EditorActivity editor = openFromCamera(false);
        String id = stickerId(editor);
        // The activity's renderer is kept so its current mode name can be read after each step.
        StickerRenderer renderer = editor.getStickerProcessingService();
        assertNotNull(hint(editor));

        // The second tap comes while the ink filter runs, and is dropped.
        Bitmap before = shown(editor);
        tapPicture(editor, 0.5f, 0.5f);
        tapPicture(editor, 0.5f, 0.5f);
        // Compares bitmap objects by identity: any new bitmap means the filter result has been
        // shown.
        await(() -> shown(editor) != before ? true : null);
        // Only one step was taken: "ink" and not "toon", so the second tap had no effect.
        assertEquals("ink", renderer.getCurrentModeName());
        assertTrue(cacheFile("filters", id + "_INK_0").exists());
        // A second of looper time passes, after which the hint has been removed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(hint(editor));

        // Each step is a tap at the centre followed by a wait for a new bitmap; the cycle goes
        // ink, toon, none.
        stepFilter(editor);
        assertEquals("toon", renderer.getCurrentModeName());
        assertTrue(cacheFile("filters", id + "_TOON_0").exists());
        stepFilter(editor);
        assertEquals("none", renderer.getCurrentModeName());

        // Ink again: the saved frame is reused, here a red one.
        save(opaque(1080, 1440, Color.RED), cacheFile("filters", id + "_INK_0"));
        // Stepping from none to ink reads the saved _INK_0 file; (590, 770) is the centre of the
        // 1180 x 1540 composite (1080 + 100 by 1440 + 100), so the red frame shows there.
        stepFilter(editor);
        assertEquals("ink", renderer.getCurrentModeName());
        assertEquals(Color.RED, shown(editor).getPixel(590, 770));
    }

    @Test
    public void labelsAreAddedEditedMovedScaledRotatedAndDeleted() throws Exception {
        EditorActivity editor = openFromCamera(false);
        // Child 0 of the collage is the picture; labels are added after it, which the child counts
        // below rely on.
        CollageView collage = editor.findViewById(R.id.collage_view);

        // Discard leaves nothing and brings the controls back.
        editor.findViewById(R.id.add_text_button).performClick();
        // While the label editor is open the share button is hidden.
        assertEquals(View.GONE, editor.findViewById(R.id.share_button).getVisibility());
        // Delete on a label that was never saved discards it.
        labelEditor(editor).findViewById(R.id.delete_label_button).performClick();
        assertNull(labelEditor(editor));
        // Only the picture is left in the collage.
        assertEquals(1, collage.getChildCount());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.share_button).getVisibility());

        editor.findViewById(R.id.add_text_button).performClick();
        // Found as the last child of the root; null when no editor is open.
        LabelEditorView labelEditor = labelEditor(editor);
        ((TextView) labelEditor.findViewById(R.id.label_edit_text)).setText("Hello");
        ((ViewGroup) labelEditor.findViewById(R.id.color_buttons)).getChildAt(1).performClick();
        // Colour button at index 1 is expected to give red, checked against the label model below.
        labelEditor.findViewById(R.id.save_label_button).performClick();
        // Moves the looper 100 ms on before checking the editor has been removed.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNull(labelEditor(editor));
        assertEquals(2, collage.getChildCount());
        TextViewWithBackground label = (TextViewWithBackground) collage.getChildAt(1);
        assertEquals("Hello", label.getText().toString());
        // The label's model is stored as a view tag under R.string.editor_label_tag.
        assertEquals(app.getResources().getColor(R.color.editor_color_red), ((Label) label.getTag(R.string.editor_label_tag)).getColor());

        // A tap edits it.
        float[] c = center(label);
        // A down and an up at the same point, with no move between them, count as a tap that opens
        // the editor on this label.
        touch(editor, MotionEvent.ACTION_DOWN, c);
        touch(editor, MotionEvent.ACTION_UP, c);
        labelEditor = labelEditor(editor);
        assertEquals("Hello", labelEditor.getLabel().getText());
        ((TextView) labelEditor.findViewById(R.id.label_edit_text)).setText("Hi");
        labelEditor.findViewById(R.id.save_label_button).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The same view is updated in place and shown again after editing.
        assertEquals("Hi", label.getText().toString());
        assertEquals(View.VISIBLE, label.getVisibility());
        // Opened again and discarded, it shows as it was.
        touch(editor, MotionEvent.ACTION_DOWN, c);
        touch(editor, MotionEvent.ACTION_UP, c);
        // Delete on an existing label closes the editor without removing the label or its last
        // saved text.
        labelEditor(editor).findViewById(R.id.delete_label_button).performClick();
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("Hi", label.getText().toString());

        // Two fingers move apart and turn a quarter: twice the size, rotated 90 degrees.
        touch(editor, MotionEvent.ACTION_DOWN, c[0] - 8, c[1]);
        // The pointer index 1 is shifted into the action, so this event adds the second finger.
        touch(editor, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c[0] - 8, c[1], c[0] + 8, c[1]);
        touch(editor, MotionEvent.ACTION_MOVE, c[0], c[1] - 16, c[0], c[1] + 16);
        // The second finger is lifted first, then the first finger with its own last position.
        touch(editor, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c[0], c[1] - 16, c[0], c[1] + 16);
        touch(editor, MotionEvent.ACTION_UP, c[0], c[1] - 16);
        assertEquals(2f, label.getScaleX(), 0.01f);
        assertEquals(90f, label.getRotation(), 0.5f);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        // Dragged, the delete zone shows; dropped on it, the label is gone.
        View deleteZone = editor.findViewById(R.id.delete_zone);
        // A single finger moving the label counts as a drag, and the delete zone appears.
        touch(editor, MotionEvent.ACTION_DOWN, c);
        touch(editor, MotionEvent.ACTION_MOVE, c[0], c[1] + 40);
        assertEquals(View.VISIBLE, deleteZone.getVisibility());
        // The label follows the finger 40 px down.
        assertEquals(c[1] + 40, center(label)[1], 1f);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The delete zone's centre in window coordinates, where the label is dropped.
        float[] zone = center(deleteZone);
        touch(editor, MotionEvent.ACTION_MOVE, zone);
        // A hover marker appears while the finger is over the delete zone.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.delete_zone_hover).getVisibility());
        touch(editor, MotionEvent.ACTION_UP, zone);
        // The dropped label is removed, leaving only the picture, and the zone hides again.
        assertEquals(1, collage.getChildCount());
        assertEquals(View.GONE, deleteZone.getVisibility());
    }

    @Test
    public void tapsOnEmptySpaceStepTheBackground() throws Exception {
        EditorActivity editor = openFromCamera(false);
        CollageView collage = editor.findViewById(R.id.collage_view);
        // The background starts transparent.
        assertEquals(Color.TRANSPARENT, collage.getBackgroundColor());
        // Left of the sticker, where the picture is transparent (its mask starts 50 px in).
        tapPicture(editor, 130 / 1180f, 0.5f);
        // The cycle starts at black and goes on to red.
        assertEquals(app.getResources().getColor(R.color.editor_color_black), collage.getBackgroundColor());
        tapPicture(editor, 130 / 1180f, 0.5f);
        assertEquals(app.getResources().getColor(R.color.editor_color_red), collage.getBackgroundColor());
        // Taps on empty space leave the filter mode unchanged.
        assertEquals("none", editor.getStickerProcessingService().getCurrentModeName());
    }

    // ---- rules ----

    @Test
    public void filterModeComesFromTheSavedLayerAndRotates() throws Exception {
        // A renderer built directly from real services, with no activity.
        StickerRenderer renderer = renderer();
        // The capitalised layer type "Toon" is accepted and reported as "toon".
        renderer.renderSticker(sticker("Toon")).toBlocking().single();
        assertEquals("toon", renderer.getCurrentModeName());
        // Each step moves toon, none, ink and back to toon.
        renderer.nextFilter().toBlocking().single();
        assertEquals("none", renderer.getCurrentModeName());
        renderer.nextFilter().toBlocking().single();
        assertEquals("ink", renderer.getCurrentModeName());
        renderer.nextFilter().toBlocking().single();
        assertEquals("toon", renderer.getCurrentModeName());
        try {
            // A fresh renderer with the unknown type "sepia" throws IllegalArgumentException;
            // fail() is reached only if it doesn't throw.
            renderer().renderSticker(sticker("sepia")).toBlocking().single();
            fail();
        } catch (IllegalArgumentException unknown) {
        }
    }

    @Test
    public void filterChainsCanBeDestroyedBeforeAnySizeChange() {
        // Both filters are destroyed right after construction; the test passes as long as neither
        // throws.
        new SketchChainFilter().destroy();
        new SketchPipelineFilter(opaque(16, 16, Color.RED)).destroy();
    }

    @Test
    public void isTransparentAtOnlyInsideTheMaskWhereItIsEmpty() throws Exception {
        StickerRenderer renderer = renderer();
        // Before any sticker has been rendered there is no mask, and the answer is false.
        assertFalse(renderer.isTransparentAt(0, 0));
        renderer.renderSticker(sticker("none")).toBlocking().single();
        // Coordinates are in photo pixels of the 60 x 80 picture: the corners (0, 0) and (59, 79)
        // are empty in the mask, while the centre (30, 40) is not.
        assertTrue(renderer.isTransparentAt(0, 0));
        assertTrue(renderer.isTransparentAt(59, 79));
        assertFalse(renderer.isTransparentAt(30, 40));
        // Points outside 0..59 by 0..79 on any side give false, not an error.
        assertFalse(renderer.isTransparentAt(-1, 0));
        assertFalse(renderer.isTransparentAt(0, -1));
        assertFalse(renderer.isTransparentAt(60, 0));
        assertFalse(renderer.isTransparentAt(0, 80));
    }

    @Test
    public void savedSegmentationOutlineAndFilterFilesAreReused() throws Exception {
        Sticker sticker = sticker("none");
        String id = sticker.getStickerId();
        // Saved before rendering: a segmentation at the photo's 60 x 80, an outline 100 px larger
        // each way (160 x 180), and a red ink frame.
        save(opaque(60, 80, Color.BLACK), cacheFile("segmentation", id));
        save(opaque(160, 180, Color.BLACK), cacheFile("outline", id));
        save(opaque(60, 80, Color.RED), cacheFile("filters", id + "_INK_0"));
        StickerRenderer renderer = renderer();
        renderer.renderSticker(sticker).toBlocking().single();
        // No mask events, so both masks were read from their files.
        assertFalse(events.contains("segmentation") || events.contains("outline"));
        // The opaque saved mask makes the corner non-transparent.
        assertFalse(renderer.isTransparentAt(0, 0));
        // The outline file, opaque everywhere, is drawn in the given colour, so its corner comes
        // out white.
        assertEquals(Color.WHITE, renderer.renderOutline(Color.WHITE).toBlocking().single().getPixel(0, 0));
        // From "none" the next mode is ink, taken from the saved red frame; (80, 90) is the centre
        // of 160 x 180.
        assertEquals(Color.RED, renderer.nextFilter().toBlocking().single().getPixel(80, 90));
        // No "filter" event: the filter was not run.
        assertFalse(events.contains("filter"));
    }

    @Test
    public void framesRenderedAfterAPhotoKeepTheirOwnMasks() throws Exception {
        StickerRenderer renderer = renderer();
        // The renderer first renders the 60 x 80 photo, so it already holds that photo's masks.
        renderer.renderSticker(sticker("none")).toBlocking().single();
        Sticker burst = new Sticker(null, null, 0, 2, new ImageLayer("none", false, 0f, 0f, 0f, 1f), null, 39, null);
        for (int i = 0; i < 2; i++) {
            // Frames of 30 x 40, smaller than the photo, saved as id_0 and id_1 where the camera
            // saves pictures.
            save(opaque(30, 40, Color.BLUE), cacheFile("original_photos", burst.getStickerId() + "_" + i));
        }
        List<Bitmap> frames = renderer.renderStickerFrames(burst).toBlocking().single();
        for (int i = 0; i < 2; i++) {
            assertEquals(130, frames.get(i).getWidth()); // 30 px and the outline margin
            // The frame's segmentation is 30 wide: it was computed from the frame, not taken from
            // the earlier 60 px mask.
            assertEquals(30, BitmapFactory.decodeFile(cacheFile("segmentation", burst.getStickerId() + "_" + i).getPath()).getWidth());
        }
    }

    @Test
    public void selectBackgroundColorStartsTheCycleAtAKnownColour() {
        CollageView collage = new CollageView(app);
        int red = app.getResources().getColor(R.color.editor_color_red);
        // Selecting a known colour sets the cycle's position there, so the tap below gives the
        // colour after red.
        collage.selectBackgroundColor(red, false);
        assertEquals(red, collage.getBackgroundColor());
        // A tap at (10, 10) on an empty collage reaches the background.
        tap(collage);
        assertEquals(app.getResources().getColor(R.color.editor_color_blue), collage.getBackgroundColor());
        // An unknown colour keeps the cycle where it is: white comes after blue.
        collage.selectBackgroundColor(0xFF123456, false);
        assertEquals(app.getResources().getColor(R.color.editor_color_white), collage.getBackgroundColor());
        // Transparent is shown white under an editable picture.
        collage.selectBackgroundColor(Color.TRANSPARENT, true);
        assertEquals(Color.WHITE, collage.getBackgroundColor());
    }

    // ---- helpers ----

    private EditorActivity openFromCamera(boolean burst) throws Exception {
        // The camera picture lives in the test's temporary folder.
        File jpeg = tmp.newFile("photo.jpg");
        Bitmap photo = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(40, 120, 200));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(230, 180, 60));
        // A circle of one colour on a plain background of another, written as a JPEG at quality
        // 90.
        canvas.drawCircle(120, 160, 80, paint);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Points CameraView.PICTURE_PROPERTY at the JPEG, the file the capture button's picture
        // comes from.
        System.setProperty(CameraView.PICTURE_PROPERTY, jpeg.getPath());
        // Permissions are granted before launch, so the camera screen does not ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity starter = AppHost.launch();
        ShadowLooper.idleMainLooper();
        // The launcher activity starts the home screen; its next started intent is opened as the
        // real activity.
        Activity home = AppHost.start(shadowOf(starter).getNextStartedActivity());
        View capture = home.findViewById(R.id.capture_button);
        if (burst) {
            capture.performLongClick();
        } else {
            capture.performClick();
        }
        // The capture leads the home activity to start the editor; its intent is awaited and then
        // opened.
        return openEditor(await(() -> shadowOf(home).getNextStartedActivity()));
    }

    private EditorActivity openEditor(Intent intent) throws Exception {
        // Guards that the camera's intent targets EditorActivity before the cast on the next line.
        assertEquals(EditorActivity.class.getName(), intent.getComponent().getClassName());
        EditorActivity editor = (EditorActivity) AppHost.start(intent);
        // Rendering counts as finished once the loading view is gone.
        await(() -> editor.findViewById(R.id.loading_view).getVisibility() == View.GONE ? true : null);
        return editor;
    }

    private static <T> T await(Callable<T> check) throws Exception {
        // Wall-clock deadline of 60 s.
        long end = System.currentTimeMillis() + 60000;
        T result;
        // Null means not ready; any other value, false included, ends the loop, so callers return
        // true or null.
        while ((result = check.call()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the main looper 50 ms on, then sleeps 10 ms of real time so work
            // off the main thread can progress.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Runs main-thread tasks posted by the work that made the check pass.
        ShadowLooper.idleMainLooper();
        return result;
    }

    private void stepFilter(EditorActivity editor) throws Exception {
        // The bitmap shown before the tap; a different object afterwards marks the step as done.
        Bitmap before = shown(editor);
        tapPicture(editor, 0.5f, 0.5f);
        await(() -> shown(editor) != before ? true : null);
    }

    private static String stickerId(EditorActivity editor) {
        // The sticker id is read from the editor's intent extra, under the key from the Kotlin
        // companion object.
        return editor.getIntent().getStringExtra(EditorActivity.Companion.getIdExtraKey());
    }

    private File cacheFile(String dir, String name) {
        // Layout: cache directory, then the kind ("segmentation", "outline", "filters",
        // "original_photos"), then the name.
        return new File(new File(app.getCacheDir(), dir), name);
    }

    private static ImageView picture(EditorActivity editor) {
        // The picture is the collage's first child.
        return (ImageView) ((ViewGroup) editor.findViewById(R.id.collage_view)).getChildAt(0);
    }

    private static Bitmap shown(EditorActivity editor) {
        // The picture's drawable is expected to be a BitmapDrawable; the cast fails otherwise.
        return ((BitmapDrawable) picture(editor).getDrawable()).getBitmap();
    }

    /** The burst's frames as the slideshow plays them, one interval apart. */
    private static List<Bitmap> frames(EditorActivity editor) {
        // An identity set counts each bitmap object once, even if two frames had equal pixels.
        Set<Bitmap> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Bitmap> frames = new ArrayList<>();
        // At most 20 rounds of 200 ms of looper time, stopping early once 10 distinct frames are
        // seen.
        for (int i = 0; i < 20 && frames.size() < 10; i++) {
            if (seen.add(shown(editor))) {
                frames.add(shown(editor));
            }
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        return frames;
    }

    /** True when the middle column holds an opaque white pixel, as the outline draws. */
    private static boolean hasWhite(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            // Only the column at width / 2 is checked, for an exact opaque-white value.
            if (bitmap.getPixel(bitmap.getWidth() / 2, y) == Color.WHITE) {
                return true;
            }
        }
        return false;
    }

    private static TextView hint(EditorActivity editor) {
        ViewGroup root = editor.findViewById(R.id.editor_activity_root);
        // The hint is found by its text among the root's direct children; null when none matches.
        String text = editor.getString(R.string.tap_on_picture_hint);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
        }
        return null;
    }

    private static LabelEditorView labelEditor(EditorActivity editor) {
        ViewGroup root = editor.findViewById(R.id.editor_activity_root);
        // While open, the label editor is the root's last child.
        View last = root.getChildAt(root.getChildCount() - 1);
        return last instanceof LabelEditorView ? (LabelEditorView) last : null;
    }

    /** Taps the window where the shown picture has the point at these fractions of its size. */
    private static void tapPicture(EditorActivity editor, float fx, float fy) {
        ImageView picture = picture(editor);
        Bitmap bitmap = shown(editor);
        // Fractions become bitmap pixels, e.g. 130 / 1180 of a 1180 px width gives x = 130.
        float[] p = {fx * bitmap.getWidth(), fy * bitmap.getHeight()};
        // The image matrix maps bitmap pixels into the view's content area.
        picture.getImageMatrix().mapPoints(p);
        // The view's own matrix adds its translation, scale and rotation.
        picture.getMatrix().mapPoints(p);
        int[] at = new int[2];
        ((View) picture.getParent()).getLocationInWindow(at);
        // The parent's window location plus the view's left and top turn view coordinates into
        // window coordinates.
        p[0] += at[0] + picture.getLeft();
        p[1] += at[1] + picture.getTop();
        touch(editor, MotionEvent.ACTION_DOWN, p);
        touch(editor, MotionEvent.ACTION_UP, p);
    }

    private static float[] center(View view) {
        // Computed the same way as in tapPicture: centre through the view's matrix, then offset by
        // the parent's window location and the view's position.
        int[] at = new int[2];
        ((View) view.getParent()).getLocationInWindow(at);
        float[] p = {view.getWidth() / 2f, view.getHeight() / 2f};
        view.getMatrix().mapPoints(p);
        return new float[] {p[0] + at[0] + view.getLeft(), p[1] + at[1] + view.getTop()};
    }

    /**
     * Down time of the current gesture, set on each ACTION_DOWN and shared by the following moves
     * and ups.
     */
    private static long downTime;

    /** One touch event at these window points (x, y per finger) through the activity's window. */
    private static void touch(Activity activity, int action, float... xy) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        // Each finger takes two values, x then y.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids are 0, 1, ... in argument order, so the first pair is always pointer 0.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Meta and button state 0, precision 1 in x and y, device 0, no edge flags, touchscreen
        // source, no flags.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        // Sent through the activity, so the whole view tree routes it as a real touch.
        activity.dispatchTouchEvent(event);
        // The event is returned to the pool after dispatch.
        event.recycle();
    }

    private static void tap(View view) {
        // A down at time 0 and an up 10 ms later, both at (10, 10) in the view's coordinates.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    /** A sticker whose photo is a small blue picture, saved where the camera saves it. */
    private Sticker sticker(String filterType) throws Exception {
        // The layer's filter type is the argument; the other constructor values are fixed.
        Sticker sticker = new Sticker(null, null, 0, 0, new ImageLayer(filterType, false, 0f, 0f, 0f, 1f), null, 47, null);
        // A 60 x 80 all-blue photo stored under the sticker's id.
        save(opaque(60, 80, Color.BLUE), cacheFile("original_photos", sticker.getStickerId()));
        return sticker;
    }

    private StickerRenderer renderer() {
        // Real segmentation, filters, outline and a file-backed bitmap cache on the app's storage.
        return new StickerRenderer(new SegmentationModel(new ImageProcessor(), app), new FiltersService(app),
                new OutlineGenerator(), new StickerBitmapCache(new StickerFiles(new FileManager(app))));
    }

    private static Bitmap opaque(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Fills every pixel with the colour, alpha included.
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void save(Bitmap bitmap, File file) throws Exception {
        // Creates the per-kind cache folder if it doesn't exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the colours asserted later read back exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
