/*
 * Exercises the camera tab through a HomeActivity built the way the launcher starts it, with
 * Robolectric native graphics, so real JPEGs are encoded, decoded and compared pixel by pixel.
 * CameraView takes its picture from a file path set in a system property and its camera count from
 * another, and @After clears both. Captures finish on io threads, so tests poll with await, which
 * alternates real sleeps with advancing the main looper's clock, and they gather editor intents
 * with collect. A listener added before each test copies sticker_create parameters into creates.
 * Permission tests answer the system's request intent themselves through deny.
 */
package com.renrevo.sticky.camera;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.provider.Settings;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.cameraview.CameraView;
import com.renrevo.sticky.R;
import com.renrevo.sticky.editor.EditorActivity;
import com.renrevo.sticky.gallery.GalleryActivity;
import com.renrevo.sticky.home.HomeActivity;
import com.renrevo.sticky.tooltip.TooltipManager;
import com.renrevo.sticky.host.AppHost;
import com.seltatia.a.AppAnalytics;
import com.seltatia.a.b.EventBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The Camera tab of HomeActivity, as the app started from its launcher shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraFragmentTest {
    /**
     * Key of the hold hint's show count in the tooltip_show_preferences store, and the hint name
     * passed to TooltipManager.
     */
    private static final String HINT = "hold_to_take_video";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write because the listener may add from capture threads while the test reads or
     * clears the list.
     */
    private final List<Map<String, Object>> creates = new CopyOnWriteArrayList<>();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void listen() {
        // Registered before each test and kept only for sticker_create events, so creates counts
        // created stickers and nothing else.
        AppAnalytics.getInstance().addListener((EventBuilder e) -> {
            if (e.getName().equals("sticker_create")) {
                creates.add(e.getParams());
            }
        });
    }

    @After
    public void clearCamera() {
        // Clears both properties so a picture path or a camera count set by one test cannot leak
        // into the next.
        System.clearProperty(CameraView.PICTURE_PROPERTY);
        System.clearProperty(CameraView.CAMERA_COUNT_PROPERTY);
    }

    @Test
    public void tapSavesOnePhotoStickerAndOpensEditor() throws Exception {
        // Granting before the home is built means the start makes no permission request, which the
        // next assertion checks.
        grant();
        HomeActivity home = home().get();
        assertNull(shadowOf(home).getLastRequestedPermission());
        View capture = home.findViewById(R.id.capture_button);
        // A landscape JPEG turned by EXIF (top half red), then a tall one; the camera faces the front.
        Object[][] inputs = {{jpeg(tmp.newFile(), 1600, 1200, ExifInterface.ORIENTATION_ROTATE_90), 1080, 1440},
                {jpeg(tmp.newFile(), 1200, 2800, ExifInterface.ORIENTATION_NORMAL), 1080, 1920}};
        for (Object[] input : inputs) {
            System.setProperty(CameraView.PICTURE_PROPERTY, (String) input[0]);
            creates.clear();
            capture.performClick();
            // The button is disabled at once on click and enabled again only when the capture is
            // over; await waits for both an editor start and re-enabling, so the whole capture has
            // finished before the checks.
            assertFalse(capture.isEnabled());
            List<Intent> editors = new ArrayList<>();
            await(() -> collect(home, editors) && capture.isEnabled());
            assertEquals(1, editors.size());
            String id = editorId(editors.get(0));
            // The sticker id comes from the editor intent's id extra, and the original photo is
            // stored under that id in original_photos in the cache directory.
            Bitmap photo = decode(new File(app.getCacheDir(), "original_photos/" + id));
            // Expected sizes traced: 1600 by 1200 turned 90 degrees is 1200 by 1600, and scaling
            // the short side to 1080 gives 1080 by 1440; 1200 by 2800 scaled to 1080 wide is 2520
            // high, which is cut to 1920.
            assertEquals(input[1], photo.getWidth());
            assertEquals(input[2], photo.getHeight());
            if (input == inputs[0]) { // turned clockwise the top goes right, and mirrored back to the left
                // At 1080 wide, x 100 lies near the left edge and x 980 near the right edge, both
                // at mid height.
                assertTrue(isRed(photo.getPixel(100, 720)) && isBlue(photo.getPixel(980, 720)));
            }
            // The stored record is JSON text, and a single photo is saved with a burst count of 0.
            assertTrue(record(id).contains("\"burstCount\":0"));
            assertEquals(1, creates.size());
            assertEquals("photo", creates.get(0).get("type"));
            assertEquals("camera", creates.get(0).get("parameter"));
        }
    }

    @Test
    public void longPressTakesBurstIntoOneStickerAndOpensEditorAfterLastFrame() throws Exception {
        grant();
        System.setProperty(CameraView.PICTURE_PROPERTY, jpeg(tmp.newFile(), 720, 1600, ExifInterface.ORIENTATION_NORMAL));
        HomeActivity home = home().get();
        View capture = home.findViewById(R.id.capture_button);
        // Count and interval are read from the same CameraSettings the capture uses, so the
        // expectations follow any change to them.
        int count = CameraSettings.INSTANCE.getBurstCount();
        // Wall-clock start. Because await sleeps as long as it advances the looper clock, the real
        // time that passes is at least the looper time the frame spacing needs.
        long start = System.currentTimeMillis();
        capture.performLongClick();
        assertFalse(capture.isEnabled());
        List<Intent> editors = new ArrayList<>();
        List<Boolean> lastFrameWritten = new ArrayList<>();
        await(() -> {
            // On the round when an editor intent first appears, it records whether the last
            // frame's file, index count minus 1, already exists, proving the editor opens only
            // after the final frame is written.
            if (collect(home, editors) && lastFrameWritten.isEmpty()) {
                lastFrameWritten.add(frame(editorId(editors.get(0)), count - 1).exists());
            }
            return capture.isEnabled();
        });
        assertTrue(System.currentTimeMillis() - start >= (count - 1) * CameraSettings.INSTANCE.getIntervalMillis());
        // One more second of looper time, then a second collect, shows that no further editor is
        // started late.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        collect(home, editors);
        assertEquals(1, editors.size());
        assertEquals(true, lastFrameWritten.get(0));
        String id = editorId(editors.get(0));
        // Each frame is 528 by 960: 720 by 1600 scaled to a short side of 540 is 540 by 1200, then
        // 540 is cut to 528, the nearest multiple of 24 below, and 1200 to the 960 limit.
        for (int i = 0; i < count; i++) {
            Bitmap frame = decode(frame(id, i));
            assertEquals(528, frame.getWidth());
            assertEquals(960, frame.getHeight());
        }
        // No frame exists at index count, so exactly count frames were written.
        assertFalse(frame(id, count).exists());
        assertTrue(record(id).contains("\"burstCount\":" + count));
        assertEquals(1, creates.size());
        assertEquals("boomerang", creates.get(0).get("type"));
    }

    @Test
    public void leavingDuringABurstDropsItsPendingFrames() throws Exception {
        grant();
        System.setProperty(CameraView.PICTURE_PROPERTY, jpeg(tmp.newFile(), 720, 1600, ExifInterface.ORIENTATION_NORMAL));
        ActivityController<HomeActivity> controller = home();
        // Starts a burst; the picture property set above supplies every frame.
        controller.get().findViewById(R.id.capture_button).performLongClick();
        ShadowLooper.idleMainLooper(); // the first frame arrives: the next frame and the blink's end are scheduled
        // Destroys the activity while frames are still scheduled; the 2 seconds of idling that
        // follow would run any that were not dropped.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // controller.get() still returns the destroyed activity, so its record of started intents
        // can be read.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void permissionFlowFromRequestThroughRationaleToSettings() throws Exception {
        System.setProperty(CameraView.PICTURE_PROPERTY, jpeg(tmp.newFile(), 160, 120, ExifInterface.ORIENTATION_NORMAL));
        // Without a grant, the start requests both permissions itself.
        ActivityController<HomeActivity> controller = home();
        HomeActivity home = controller.get();
        View rationale = home.findViewById(R.id.camera_rationale);
        PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[] {CAMERA, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // FragmentActivity packs a fragment index into the high bits of the request code, so only
        // the low 16 bits are the app's code: 1001 for the automatic request at start, 1002 for
        // the allow button's request.
        assertEquals(1001, request.requestCode & 0xffff);
        assertEquals(View.GONE, rationale.getVisibility());

        // Denied while a rationale is owed: the panel shows and no dialog opens.
        deny(home, true);
        assertEquals(View.VISIBLE, rationale.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        // Two rounds, first with the negative and then the positive dialog button; in each, the
        // allow button asks again and the denial comes without a rationale, which the app treats
        // as permanent and answers with the settings dialog.
        for (DialogAction button : new DialogAction[] {DialogAction.NEGATIVE, DialogAction.POSITIVE}) {
            home.findViewById(R.id.allow_camera_permission_button).performClick();
            assertEquals(1002, shadowOf(home).getLastRequestedPermission().requestCode & 0xffff);
            deny(home, false);
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getActionButton(button).performClick();
            // Idles so the dialog's dismissal and any activity start it posts take effect.
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
            Intent settings = shadowOf(home).getNextStartedActivity();
            if (button == DialogAction.NEGATIVE) {
                assertNull(settings);
            } else {
                // The positive button opens this app's details page in system settings, addressed
                // by a package: URI.
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
                assertEquals("package:" + app.getPackageName(), settings.getDataString());
            }
        }

        grant(); // in the settings page; back in the app the camera starts
        // Pausing and resuming stands in for returning from settings; the resume checks the
        // permissions again and starts the camera.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, rationale.getVisibility());
        assertTrue(home.findViewById(R.id.capture_button).isEnabled());
        // The camera view's first child must hold a drawable once the camera runs, which the test
        // takes as a shown preview.
        assertNotNull(((ImageView) ((ViewGroup) home.findViewById(R.id.camera_view)).getChildAt(0)).getDrawable());
    }

    @Test
    public void permissionStatesRationaleFirstAndPermanentDenialOnlyAfterRequestWithoutRationale() throws Exception {
        // A rationale owed at start: the panel shows and the system is not asked.
        rationale(true);
        HomeActivity home = home().get();
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertEquals(View.VISIBLE, home.findViewById(R.id.camera_rationale).getVisibility());
        // Denied again while a rationale is still owed: not for good, so no settings dialog.
        home.findViewById(R.id.allow_camera_permission_button).performClick();
        assertEquals(1002, shadowOf(home).getLastRequestedPermission().requestCode & 0xffff);
        deny(home, true);
        assertNull(ShadowDialog.getLatestDialog());
        // Denied with no rationale on the first request (1001): only the panel.
        rationale(false);
        home = home().get();
        assertEquals(1001, shadowOf(home).getLastRequestedPermission().requestCode & 0xffff);
        deny(home, false);
        assertEquals(View.VISIBLE, home.findViewById(R.id.camera_rationale).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void switchFlashAndGalleryButtons() throws Exception {
        grant();
        HomeActivity home = home().get();
        CameraView camera = home.findViewById(R.id.camera_view);
        View switchCamera = home.findViewById(R.id.switch_camera);
        assertEquals(View.VISIBLE, switchCamera.getVisibility());
        // The camera starts facing the front, and each click on the switch toggles the facing.
        assertTrue(camera.isFacingFront());
        switchCamera.performClick();
        assertFalse(camera.isFacingFront());
        switchCamera.performClick();
        assertTrue(camera.isFacingFront());

        ImageButton flash = home.findViewById(R.id.flashlight_button);
        // Flash cycles off, on, auto and back to off; index 0 is checked before any click.
        int[] modes = {CameraView.FLASH_OFF, CameraView.FLASH_ON, CameraView.FLASH_AUTO, CameraView.FLASH_OFF};
        int[] icons = {R.drawable.ic_flash_off_white_24dp, R.drawable.ic_flash_on_white_24dp,
                R.drawable.ic_flash_auto_white_24dp, R.drawable.ic_flash_off_white_24dp};
        // Icons are compared by their rendered pixels; this first check proves that rendering
        // tells off from on, so the later matches are not vacuous.
        assertFalse(pixels(icon(icons[0])).sameAs(pixels(icon(icons[1]))));
        for (int i = 0; i < modes.length; i++) {
            if (i > 0) {
                flash.performClick();
            }
            assertEquals(modes[i], camera.getFlash());
            assertTrue(pixels(flash.getDrawable()).sameAs(pixels(icon(icons[i]))));
        }

        home.findViewById(R.id.gallery_button).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // With a camera count of 1, a newly built home hides the switch button; @After clears the
        // property.
        System.setProperty(CameraView.CAMERA_COUNT_PROPERTY, "1");
        assertEquals(View.GONE, home().get().findViewById(R.id.switch_camera).getVisibility());
    }

    @Test
    public void holdHintShowsOnceCountedTwiceAndHidesCountedOnTapOrCapture() throws Exception {
        grant();
        SharedPreferences counts = app.getSharedPreferences("tooltip_show_preferences", Context.MODE_PRIVATE);
        // Traced counts: with 1 stored no hint shows; with 2 the hint shows, and tapping either
        // the hint or the capture button hides it and leaves 3; with 3 stored no hint shows.
        counts.edit().putInt(HINT, 1).commit();
        assertFalse(hintShown(home().get()));
        for (int tapped : new int[] {R.id.hold_to_take_video_hint, R.id.capture_button}) {
            counts.edit().putInt(HINT, 2).commit();
            HomeActivity home = home().get();
            assertTrue(hintShown(home));
            home.findViewById(tapped).performClick();
            assertFalse(hintShown(home));
            assertEquals(3, counts.getInt(HINT, 0));
        }
        assertFalse(hintShown(home().get()));

        // The same hint dismissed and shown again stays shown.
        HomeActivity home = home().get();
        // A separate manager on a fresh home, calling show and dismiss directly under the same
        // hint name.
        TooltipManager hints = new TooltipManager(home);
        ViewGroup parent = home.findViewById(R.id.camera_activity);
        View hint = home.findViewById(R.id.hold_to_take_video_hint);
        hints.show(parent, hint, HINT);
        hints.dismiss(HINT);
        assertFalse(hintShown(home));
        hints.show(parent, hint, HINT);
        assertTrue(hintShown(home));
    }

    /**
     * Idles 400 ms so fade animations can finish; the hint counts as shown only at full opacity,
     * and a hint view missing from the layout counts as hidden.
     */
    private boolean hintShown(Activity home) {
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        View hint = home.findViewById(R.id.hold_to_take_video_hint);
        return hint != null && hint.getAlpha() == 1f;
    }

    /**
     * Each call builds a new HomeActivity: the launcher runs first, and idling lets it record the
     * intent it starts.
     */
    private ActivityController<HomeActivity> home() throws Exception {
        Activity starter = AppHost.launch();
        ShadowLooper.idleMainLooper();
        ActivityController<HomeActivity> home =
                Robolectric.buildActivity(HomeActivity.class, shadowOf(starter).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return home;
    }

    private void grant() {
        // Granted on the application, so any later check by an activity sees both permissions.
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
    }

    private void rationale(boolean show) {
        // The activity reads these flags when a request is denied, or at start, to choose between
        // the rationale panel and the permanent-denial dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, show);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, show);
    }

    /** Answers the system's permission screen: both denied. */
    private void deny(HomeActivity home, boolean rationale) {
        rationale(rationale);
        Intent asked = null;
        // Drains every intent started so far, keeping the last permission request, so stale
        // intents cannot reach later checks.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            asked = next.getAction().equals("android.content.pm.action.REQUEST_PERMISSIONS") ? next : asked;
        }
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {CAMERA, WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
        // The reply is delivered as the result of the system's request screen, which the activity
        // turns into its permission callback.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, answer);
        ShadowLooper.idleMainLooper();
    }

    /** Adds the editors started so far; true once there is one. */
    private static boolean collect(Activity home, List<Intent> editors) {
        // Any started activity other than the editor fails the test at once.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
            editors.add(next);
        }
        return !editors.isEmpty();
    }

    /** Lets the io threads work and the main looper's clock run, for at most about 30 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round and once more after the loop, so a capture
        // finishing in the last round still passes, and a timeout fails the test.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String editorId(Intent editor) {
        return editor.getStringExtra(EditorActivity.Companion.getIdExtraKey());
    }

    private File frame(String id, int index) {
        // Burst frames are stored next to the original photo, named by the sticker id and a
        // zero-based frame index.
        return new File(app.getCacheDir(), "original_photos/" + id + "_" + index);
    }

    private String record(String id) throws Exception {
        // Sticker records are stored as text files under sticky_storage/stickers in the files
        // directory, read as UTF-8 so tests can search them for fields such as burstCount.
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "sticky_storage/stickers/" + id).toPath()), "UTF-8");
    }

    static Bitmap decode(File file) throws Exception {
        byte[] jpeg = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    private Drawable icon(int id) {
        return VectorDrawableCompat.create(app.getResources(), id, null);
    }

    private static Bitmap pixels(Drawable drawable) {
        // A fixed 48 by 48 canvas makes two drawables comparable regardless of their intrinsic
        // sizes.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    static boolean isRed(int pixel) {
        // Loose thresholds because JPEG compression shifts colours; a pixel counts as red with red
        // above 200 and blue below 60.
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    static boolean isBlue(int pixel) {
        return Color.blue(pixel) > 200 && Color.red(pixel) < 60;
    }

    /** Writes a JPEG whose top half is red and bottom half blue, with the given EXIF orientation, to file. */
    static String jpeg(File file, int width, int height, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        // height / 2 rounds down, so for an odd height the red top part is the smaller half.
        canvas.clipRect(0, 0, width, height / 2);
        canvas.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The tag is written after compression, so the stored pixels stay unturned and only EXIF
        // says how to turn them; upright output therefore depends on the code under test reading
        // the tag.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file.getPath();
    }
}
