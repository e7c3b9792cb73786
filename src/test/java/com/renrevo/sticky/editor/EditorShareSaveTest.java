/*
 * Robolectric tests with native graphics that take the app from its launcher through the camera to
 * the editor, then check sharing, saving on close and reopening a saved sticker. Sharing is
 * checked through the chooser intent's content Uri, read back as a PNG or a GIF whose size must
 * match the result the editor records. Saving is checked through the repository's Sticker record,
 * the image and text layers taken from the views, and a second editor opened on the same intent.
 * StickerExporter is also driven directly to check how it crops padding at the view's edges and
 * how burst frames share the first frame's crop. The static helpers poll by moving the main
 * looper's clock.
 */
package com.renrevo.sticky.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.cameraview.CameraView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renrevo.sticky.R;
import com.renrevo.sticky.camera.CameraSettings;
import com.renrevo.sticky.editor.render.WatermarkDrawer;
import com.renrevo.sticky.editor.touch.GestureListener;
import com.renrevo.sticky.host.AppHost;
import com.renrevo.sticky.stickers.ImageLayer;
import com.renrevo.sticky.stickers.ImageMeta;
import com.renrevo.sticky.stickers.Sticker;
import com.renrevo.sticky.stickers.StickerBitmapCache;
import com.renrevo.sticky.stickers.StickerFiles;
import com.renrevo.sticky.stickers.TextLayer;
import com.renrevo.sticky.rx.ObservableExtensionsKt;
import com.renrevo.umoji.editor.CollageView;
import com.seltatia.a.AppAnalytics;
import com.seltatia.storage.files.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

/** The editor's share, save-on-exit and reopening of a saved sticker, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorShareSaveTest {

    /** Idles the main looper, moving its clock on, until the check gives a value (at most about 60 s). */
    static <T> T await(Callable<T> check) throws Exception {
        // Worked example: 3000 rounds of 20 ms of looper time plus 20 ms of sleep give the 60 s
        // budget.
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value;
            try {
                value = check.call();
            } catch (RuntimeException partlyWritten) { // a record read while it is being written
                value = null;
            }
            // Boolean.FALSE also counts as not ready, so boolean checks can be passed directly.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static void screenshot(Activity activity, String name) throws Exception {
        // Draws the whole decor view into a bitmap of its size; nothing is asserted on it.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        // Written under target/screens with the given name.
        try (FileOutputStream out = new FileOutputStream("target/screens/editor-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** From the launcher to the editor that the camera opens after a tap (photo) or a long press (burst). */
    static Intent captureFromCamera(boolean burst) throws Exception {
        Bitmap photo = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.GRAY);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(200, 60, 40));
        canvas.drawCircle(120, 160, 80, paint);
        // A temp file stands as the camera's picture; PICTURE_PROPERTY points at it below.
        File jpeg = File.createTempFile("camera", ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        System.setProperty(CameraView.PICTURE_PROPERTY, jpeg.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity starter = AppHost.launch();
        Activity home = AppHost.start(shadowOf(starter).getNextStartedActivity());
        // The capture button is waited for, not looked up once, since the home layout may not be
        // there yet.
        View capture = await(() -> home.findViewById(R.id.capture_button));
        if (burst) {
            capture.performLongClick();
        } else {
            capture.performClick();
        }
        // The editor's intent is the next activity the home screen starts after the capture.
        return await(() -> shadowOf(home).getNextStartedActivity());
    }

    static EditorActivity openRendered(Intent intent) throws Exception {
        EditorActivity editor = (EditorActivity) AppHost.start(intent);
        // The boolean check works here because await treats false as not ready.
        await(() -> editor.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        return editor;
    }

    static Sticker record(EditorActivity editor, Intent intent) {
        // The record is looked up by the sticker id from the intent extra, taking the first value
        // the repository emits.
        return editor.getStickersRepository().getSticker(intent.getStringExtra(EditorActivity.Companion.getIdExtraKey()))
                .toBlocking().first();
    }

    /** The file the share chooser hands on: its SEND intent's content Uri, readable by the receiver. */
    static InputStream sharedStream(EditorActivity editor) throws Exception {
        // Sharing starts a chooser that wraps the SEND intent.
        Intent chooser = await(() -> shadowOf(editor).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The read-permission flag lets the receiving app open the content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.renrevo.sticky.provider", uri.getAuthority());
        // The stream is opened through the app's own content resolver, as the receiver would open
        // it.
        return editor.getContentResolver().openInputStream(uri);
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share one down time; the up comes 50 ms later.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap that no view of the collage took: the next background colour, after transparent black. */
    static void tapBackground(CollageView collage) {
        long now = SystemClock.uptimeMillis();
        // Calls onTouchEvent on the collage itself, so no child view can take the tap.
        collage.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        collage.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    static List<String> recordEvents() {
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        // The listener is registered on the analytics singleton and appends each event's name.
        AppAnalytics.getInstance().addListener(event -> events.add(event.getName()));
        return events;
    }

    @Test
    public void sharePhotoSendsCroppedPngAndSavesResult() throws Exception {
        List<String> events = recordEvents();
        Intent intent = captureFromCamera(false);
        EditorActivity editor = openRendered(intent);
        CollageView collage = editor.findViewById(R.id.collage_view);

        editor.findViewById(R.id.share_button).performClick();
        // While sharing, the close button is dimmed to 0.3 and both progress views show.
        assertEquals(0.3f, editor.findViewById(R.id.close_button).getAlpha(), 0f);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.share_progress).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.transparent_progress_view).getVisibility());
        Bitmap png;
        try (InputStream in = sharedStream(editor)) {
            png = BitmapFactory.decodeStream(in);
        }
        // After the file has been handed on, the progress hides and the close button is back at
        // full alpha.
        assertEquals(View.GONE, editor.findViewById(R.id.share_progress).getVisibility());
        assertEquals(1f, editor.findViewById(R.id.close_button).getAlpha(), 0f);
        // Cropped to the sticker plus the padding, on the collage's transparent background.
        assertTrue(png.getWidth() < collage.getWidth() && png.getHeight() < collage.getHeight());
        // The corner pixel is fully transparent, since the collage background is transparent.
        assertEquals(0, Color.alpha(png.getPixel(0, 0)));
        // The result is saved asynchronously, so it is awaited; it must equal the shared PNG's
        // size.
        assertEquals(new ImageMeta(png.getWidth(), png.getHeight()), await(() -> record(editor, intent).getResult()));
        assertTrue(events.contains("sticker_share"));
        screenshot(editor, "photo-shared");
    }

    @Test
    public void shareBurstSendsHalfSizeGifOfEveryFrameAndReopensAsSaved() throws Exception {
        Intent intent = captureFromCamera(true);
        EditorActivity editor = openRendered(intent);
        CollageView collage = editor.findViewById(R.id.collage_view);
        // One background tap: transparent black becomes black.
        tapBackground(collage);

        editor.findViewById(R.id.share_button).performClick();
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (InputStream in = sharedStream(editor); ImageInputStream stream = ImageIO.createImageInputStream(in)) {
            reader.setInput(stream);
            // The GIF holds one image per burst frame.
            assertEquals(CameraSettings.INSTANCE.getBurstCount(), reader.getNumImages(true));
            ImageMeta result = await(() -> record(editor, intent).getResult());
            for (int i = 0; i < reader.getNumImages(false); i++) {
                assertEquals(result, new ImageMeta(reader.getWidth(i), reader.getHeight(i)));
                IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
                // GIF delays are in hundredths of a second, so an interval of 200 ms would be
                // written as 20.
                assertEquals(CameraSettings.INSTANCE.getIntervalMillis() / 10, Integer.parseInt(control.getAttribute("delayTime")));
            }
            // Each side is at most half the collage's.
            assertTrue(result.getWidth() <= collage.getWidth() / 2 && result.getHeight() <= collage.getHeight() / 2);
        }
        // The black background is stored in the record.
        assertEquals(Color.BLACK, record(editor, intent).getBackground());

        EditorActivity reopened = openRendered(intent);
        assertEquals(Color.BLACK, ((CollageView) reopened.findViewById(R.id.collage_view)).getBackgroundColor());
        screenshot(reopened, "burst-reopened");
    }

    @Test
    public void closeAsksToSaveAndTheSavedStickerReopensAsLeft() throws Exception {
        Intent intent = captureFromCamera(false);
        // Closed before anything is rendered: nothing changed, so it finishes at once.
        EditorActivity untouched = (EditorActivity) AppHost.start(intent);
        // Closed before rendering ends, with nothing changed, the editor finishes without a
        // dialog.
        untouched.findViewById(R.id.close_button).performClick();
        assertTrue(untouched.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        // Its rendering goes on and stores the masks; the next editor reads them once written.
        await(() -> untouched.findViewById(R.id.loading_view).getVisibility() == View.GONE);

        EditorActivity editor = openRendered(intent);
        CollageView collage = editor.findViewById(R.id.collage_view);
        ImageView image = (ImageView) collage.getChildAt(0);
        editor.findViewById(R.id.add_text_button).performClick();
        ((EditText) editor.findViewById(R.id.label_edit_text)).setText("Hello");
        editor.findViewById(R.id.save_label_button).performClick();
        View label = collage.getChildAt(1);
        // Transforms are set directly on the views; closing with Save stores them in the layers.
        label.setTranslationX(20f);
        label.setRotation(10f);
        label.setScaleX(1.5f);
        label.setScaleY(1.5f);
        image.setTranslationX(-15f);
        image.setTranslationY(25f);
        image.setRotation(30f);
        image.setScaleX(0.8f);
        image.setScaleY(0.8f);
        Drawable unfiltered = image.getDrawable();
        // A tap at the picture's centre steps the filter from none to ink.
        tap(image, image.getWidth() / 2f, image.getHeight() / 2f); // next filter: ink
        await(() -> image.getDrawable() != unfiltered);
        Drawable plain = image.getDrawable();
        // The outline is turned on; the await waits for the re-rendered drawable.
        editor.findViewById(R.id.toggle_outline_button).performClick();
        await(() -> image.getDrawable() != plain);
        // The background goes from transparent to black.
        tapBackground(collage);

        editor.findViewById(R.id.close_button).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Neutral cancels: the dialog closes and the editor stays open.
        dialog.getActionButton(DialogAction.NEUTRAL).performClick(); // Cancel
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        // Back opens the same save dialog again.
        editor.onBackPressed();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick(); // Save
        // While saving, the share button is dimmed to 0.3.
        assertEquals(0.3f, editor.findViewById(R.id.share_button).getAlpha(), 0f);
        await(editor::isFinishing);
        // Waits until the record has a result, then keeps that record.
        Sticker saved = await(() -> record(editor, intent).getResult() != null ? record(editor, intent) : null);
        // The saved PNG's size must equal the recorded result.
        File png = new StickerFiles(new FileManager(editor)).getPngFile(saved.getStickerId());
        Bitmap written = BitmapFactory.decodeFile(png.getPath());
        assertEquals(new ImageMeta(written.getWidth(), written.getHeight()), saved.getResult());
        // Filter "ink", outline on, then translation x and y, rotation and scale, as set on the
        // picture above.
        assertEquals(new ImageLayer("ink", true, -15f, 25f, 30f, 0.8f), saved.getImageLayer());
        Label text = (Label) label.getTag(R.string.editor_label_tag);
        // Text and colours come from the label's model; translation x 20, y 0, rotation 10, scale
        // 1.5.
        assertEquals(Collections.singletonList(new TextLayer("Hello", text.getColor(), text.getTextColor(),
                20f, 0f, 10f, 1.5f)), saved.getTextLayers());
        assertEquals(Color.BLACK, saved.getBackground());
        screenshot(editor, "photo-saved");

        EditorActivity reopened = openRendered(intent);
        CollageView reopenedCollage = reopened.findViewById(R.id.collage_view);
        View reopenedImage = reopenedCollage.getChildAt(0);
        // The reopened picture has the saved translation, rotation and scale.
        assertEquals(Arrays.asList(-15f, 25f, 30f, 0.8f), Arrays.asList(reopenedImage.getTranslationX(),
                reopenedImage.getTranslationY(), reopenedImage.getRotation(), reopenedImage.getScaleX()));
        TextViewWithBackground reopenedLabel = (TextViewWithBackground) reopenedCollage.getChildAt(1);
        assertEquals("Hello", reopenedLabel.getText().toString());
        assertEquals(Arrays.asList(20f, 10f, 1.5f), Arrays.asList(reopenedLabel.getTranslationX(),
                reopenedLabel.getRotation(), reopenedLabel.getScaleY()));
        assertEquals(Color.BLACK, reopenedCollage.getBackgroundColor());
        assertEquals("ink", reopened.getStickerProcessingService().getCurrentModeName());
        screenshot(reopened, "photo-reopened");
        // Saved again unchanged, it gives the same record: the outline came back as well.
        reopened.getStickersRepository().saveSticker(new Sticker(saved.getStickerId(), null, 0, 0,
                new ImageLayer(), Collections.emptyList()));
        // The record was overwritten with empty layers just above; saving the reopened editor must
        // write every value back, the outline included, for the record to equal the earlier one.
        reopened.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> record(editor, intent).getResult());
        // Equality covers every value of the record, the layers and background included.
        assertEquals(saved, record(editor, intent));

        // Don't save leaves the record as it is.
        EditorActivity discarded = openRendered(intent);
        discarded.findViewById(R.id.close_button).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(discarded.isFinishing());
        // The record is unchanged by the discarded editor.
        assertEquals(saved, record(editor, intent));
    }

    static StickerExporter exporter(Activity activity) {
        // An exporter over a file-backed bitmap cache and a watermark drawer from the activity's
        // resources.
        return new StickerExporter(new StickerBitmapCache(new StickerFiles(new FileManager(activity))),
                new WatermarkDrawer(activity.getResources()));
    }

    @Test
    public void cropAddsPaddingOnlyWhereItStaysInsideTheViewAndKeepsAnEmptyViewWhole() throws Exception {
        // A plain activity, only to give the views a context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CollageView collage = new CollageView(activity);
        // A transparent background, not shown as white (false).
        collage.selectBackgroundColor(Color.TRANSPARENT, false);
        View content = new View(activity);
        content.setBackgroundColor(Color.RED);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(95, 41);
        params.leftMargin = 3;
        params.topMargin = 10;
        // Worked example: x from 3 to 3 + 95 - 1 = 97, y from 10 to 10 + 41 - 1 = 50, inside a 100
        // x 80 collage.
        collage.addView(content, params); // content: x 3..97, y 10..50 of 100 x 80
        collage.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        collage.layout(0, 0, 100, 80);

        // Worked example with padding 5: top 10 - 5 = 5 and bottom 50 + 5 = 55 give 51 rows; left
        // and right keep 3 and 97, giving 95 columns.
        ImageMeta meta = exporter(activity).createSticker(collage, "crop", 5, false).toBlocking().first();
        // Left 3 - 5 and right 97 + 5 fall outside: those edges stay at the content; top and bottom get 5.
        assertEquals(new ImageMeta(95, 51), meta);
        Bitmap png = BitmapFactory.decodeFile(new StickerFiles(new FileManager(activity)).getPngFile("crop").getPath());
        assertEquals(new ImageMeta(95, 51), new ImageMeta(png.getWidth(), png.getHeight()));
        // PNG row 4 is collage row 9, padding above the content, so it is transparent; row 5 is
        // collage row 10, the first red row.
        assertEquals(0, Color.alpha(png.getPixel(0, 4)));
        assertEquals(Color.RED, png.getPixel(0, 5));

        // With nothing but the background, the whole view is kept.
        collage.removeView(content);
        // With no child, the exporter keeps the whole 100 x 80 view.
        assertEquals(new ImageMeta(100, 80), exporter(activity).createSticker(collage, "empty", 5, false).toBlocking().first());
    }

    @Test
    public void burstFramesAreCutWithTheFirstFramesCrop() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CollageView collage = new CollageView(activity);
        // Set as the content view so the collage gets measured and laid out.
        activity.setContentView(collage);
        SlideshowImageView slides = new SlideshowImageView(activity, null, 0);
        slides.setScaleType(ImageView.ScaleType.FIT_XY);
        // The gesture listener ignores every event, and the predicate returns false for every
        // point.
        collage.addTouchViewWithIgnore(slides, new GestureListener() {
            public void onTap() {}
            public void onMove(MotionEvent event) {}
            public void onDragStart() {}
            public void onDragEnd(MotionEvent event) {}
        }, (x, y) -> false);
        // White, with true, as under an editable picture.
        collage.selectBackgroundColor(Color.WHITE, true);
        Bitmap centre = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        new Canvas(centre).drawRect(40, 40, 60, 60, paint(Color.RED));
        Bitmap corner = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // One frame has a red square at the centre (40..60), the other at the corner (0..20).
        new Canvas(corner).drawRect(0, 0, 20, 20, paint(Color.RED));
        slides.setBitmapList(Arrays.asList(centre, corner));
        // Waits until layout has given the collage a width.
        await(() -> collage.getWidth() > 0);

        ImageMeta[] meta = new ImageMeta[1];
        // applySchedulers runs the export on its schedulers; the result lands in the one-element
        // array.
        ObservableExtensionsKt.applySchedulers(exporter(activity).createSticker(collage, "frames", 4, true))
                .subscribe(result -> meta[0] = result);
        // The array's element stays null until the export has emitted.
        await(() -> meta[0]);
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        File gif = new StickerFiles(new FileManager(activity)).getGifFile("frames");
        try (ImageInputStream stream = ImageIO.createImageInputStream(gif)) {
            reader.setInput(stream);
            // One GIF image per slideshow frame.
            assertEquals(2, reader.getNumImages(true));
            assertEquals(meta[0], new ImageMeta(reader.getWidth(0), reader.getHeight(0)));
            // The crop fits the centre square, narrower than a quarter of the collage.
            assertTrue(meta[0].getWidth() < collage.getWidth() / 4);
            // The second frame's square lies outside the first frame's crop: nothing red is left of it.
            assertTrue(redPixels(reader.read(0)) > 0);
            // The second frame is cut with the first frame's crop, which excludes the corner
            // square, so no red remains.
            assertEquals(0, redPixels(reader.read(1)));
        }
    }

    /** Red pixels of the upper half (the watermark sits at the bottom right). */
    static int redPixels(java.awt.image.BufferedImage image) {
        int count = 0;
        // Only the upper half is scanned, keeping the watermark out of the count.
        for (int y = 0; y < image.getHeight() / 2; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                java.awt.Color color = new java.awt.Color(image.getRGB(x, y));
                // A pixel counts as red when red is above 200 and both green and blue are below
                // 100, which leaves room for GIF palette shifts.
                count += color.getRed() > 200 && color.getGreen() < 100 && color.getBlue() < 100 ? 1 : 0;
            }
        }
        return count;
    }

    static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }
}
