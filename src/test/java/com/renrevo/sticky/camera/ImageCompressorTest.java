package com.renrevo.sticky.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;

import com.seltatia.b.a.ImageCompressor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** The rules by which the camera's pictures are written: EXIF rotation, scale, 24-multiple crop, sample size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Sides in clockwise order, so adding 2 modulo 4 gives the opposite side.
     */
    private static final int TOP = 0, RIGHT = 1, BOTTOM = 2, LEFT = 3;

    @Test
    public void turnsByExifScalesShorterSideAndCutsSidesToMultiplesOf24() throws Exception {
        // width, height, EXIF orientation, shorter side, longer side -> width, height, side where the top (red) lands
        int[][] cases = {
                {1600, 1200, ExifInterface.ORIENTATION_ROTATE_90, 1080, 1920, 1080, 1440, RIGHT},
                {1600, 1200, ExifInterface.ORIENTATION_ROTATE_180, 1080, 1920, 1440, 1080, BOTTOM},
                {1600, 1200, ExifInterface.ORIENTATION_ROTATE_270, 1080, 1920, 1080, 1440, LEFT},
                {1100, 1000, ExifInterface.ORIENTATION_NORMAL, 1080, 1920, 1176, 1080, TOP}, // 1188 cut to 1176
                {1000, 2500, ExifInterface.ORIENTATION_NORMAL, 1080, 1920, 1080, 1920, TOP}, // 2700 cut to 1920
                {1200, 1600, ExifInterface.ORIENTATION_NORMAL, 540, 960, 528, 720, TOP}, // a burst frame: 540 cut to 528
                {720, 1600, ExifInterface.ORIENTATION_NORMAL, 540, 960, 528, 960, TOP}, // 1200 cut to 960
        };
        for (int[] c : cases) {
            File out = tmp.newFile();
            String jpegPath = CameraFragmentTest.jpeg(tmp.newFile(), c[0], c[1], c[2]);
            ImageCompressor.compressToFileSized(Files.readAllBytes(new File(jpegPath).toPath()), out, false, c[3], c[4]);
            Bitmap result = CameraFragmentTest.decode(out);
            assertEquals(c[5], result.getWidth());
            assertEquals(c[6], result.getHeight());
            assertTrue(CameraFragmentTest.isRed(inside(result, c[7])));
            // The blue side is always opposite the red one: (side + 2) % 4 turns TOP into BOTTOM,
            // RIGHT into LEFT and back.
            assertTrue(CameraFragmentTest.isBlue(inside(result, (c[7] + 2) % 4)));
        }
    }

    /** The pixel 20 pixels in from the middle of the given side. */
    private static int inside(Bitmap b, int side) {
        int w = b.getWidth(), h = b.getHeight();
        // Samples 20 px in from the middle of the edge, never on the edge itself.
        return side == TOP ? b.getPixel(w / 2, 20) : side == BOTTOM ? b.getPixel(w / 2, h - 20)
                : side == LEFT ? b.getPixel(20, h / 2) : b.getPixel(w - 20, h / 2);
    }

    /** Decoding halves the picture only while each side stays at least the longer side asked for. */
    @Test
    public void samplesDownOnlyWhileBothSidesStayAtLeastTheTarget() throws Exception {
        // 1-pixel stripes survive a full-size decode and blur to grey when the decoder halves the picture.
        assertTrue(contrast(stripes(1918)) > 60); // half is 959 < 960: full size
        // 1920 halves to exactly 960, the longer side asked for, so a sample size of 2 is allowed;
        // at 1918 the half would be 959 and too small.
        assertTrue(contrast(stripes(1920)) < 20); // half is 960: sampled by 2
    }

    private double contrast(byte[] jpeg) throws Exception {
        File out = tmp.newFile();
        ImageCompressor.compressToFileSized(jpeg, out, false, 540, 960);
        Bitmap result = CameraFragmentTest.decode(out);
        double sum = 0;
        double squares = 0;
        for (int x = 0; x < result.getWidth(); x++) {
            // The picture is black and white only, so the green channel stands for its grey level.
            int grey = Color.green(result.getPixel(x, result.getHeight() / 2));
            sum += grey;
            squares += grey * grey;
        }
        double mean = sum / result.getWidth();
        // The standard deviation of the grey values along the middle row: about 127 for
        // alternating black and white, near 0 once they have blurred to grey.
        return Math.sqrt(squares / result.getWidth() - mean * mean);
    }

    private static byte[] stripes(int side) {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        for (int x = 0; x < side; x += 2) {
            canvas.drawRect(x, 0, x + 1, side, white);
        }
        return compress(bitmap);
    }

    private static byte[] compress(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
