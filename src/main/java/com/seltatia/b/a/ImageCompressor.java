package com.seltatia.b.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.media.ExifInterface;

import com.seltatia.util.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /**
     * Mirrored orientations map to their rotation angle here; the mirroring is ignored.
     */
    private static int orientationToDegrees(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }

    private static int minDimension(int width, int height) {
        return Math.min(width, height);
    }

    /**
     * Doubles the sample size only while half of each side, divided by it, still reaches its
     * target. Example: 4000x3000 with a target of 1920x1920 gives 1, because 1500 is below 1920.
     */
    private static int calculateSampleSize(BitmapFactory.Options bitmapOptions, int targetWidth, int targetHeight) {
        int sampleSize = 1;
        final int imageHeight = bitmapOptions.outHeight;
        final int imageWidth = bitmapOptions.outWidth;

        if (imageHeight > targetHeight || imageWidth > targetWidth) {
            final int halfHeight = imageHeight / 2;
            final int halfWidth = imageWidth / 2;

            while ((halfHeight / sampleSize) >= targetHeight && (halfWidth / sampleSize) >= targetWidth) {
                sampleSize *= 2;
            }
        }

        return sampleSize;
    }

    /**
     * reads EXIF tags to learn what rotation to apply.
     */
    private static int readExifRotation(byte[] bytes) throws IOException {
        ExifInterface exif = new ExifInterface(new ByteArrayInputStream(bytes));
        int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        return orientationToDegrees(exifOrientation);
    }

    /**
     * crops the center of the passed bitmap to sides that are multiples of 24, at most maxSide (1920 for a photo).
     * does not recycle the passed bitmap.
     */
    private static Bitmap cropCenter(Bitmap original, int maxSide) {
        int width = original.getWidth();
        int height = original.getHeight();

        // Both sides are rounded down to a multiple of 24. Example: 1080x1440 stays 1080x1440, and
        // 2000 becomes 1992 and is then clamped to 1920.
        int newWidth = (width / 24) * 24;
        if (newWidth > maxSide) {
            newWidth = maxSide;
        }
        int newHeight = (height / 24) * 24;
        if (newHeight > maxSide) {
            newHeight = maxSide;
        }

        // The result is centred, not square; its output is also not recycled
        // here.
        return Bitmap.createBitmap(original, (width - newWidth) / 2, (height - newHeight) / 2, newWidth, newHeight, null, false);
    }

    /**
     * scales bitmap so its shorter side becomes targetShorterSide and applies rotation and possibly flipping.
     */
    private static Bitmap rotateScaleFlip(Bitmap original, int rotation, boolean flip, float targetShorterSide) {
        int width = original.getWidth();
        int height = original.getHeight();
        Matrix matrix = new Matrix();

        // Example: a 3000x4000 image with a target of 1080 scales by 0.36 to 1080x1440, before
        // rotation.
        float scaleFactor = targetShorterSide / minDimension(width, height);
        matrix.postScale(scaleFactor, scaleFactor);
        // Rotating after the scale swaps the sides for 90 and 270 degrees, while the shorter side
        // stays at the target.
        matrix.postRotate(rotation);
        if (flip) {
            // The flip is applied last, so it mirrors the already rotated image horizontally.
            matrix.postScale(-1, 1);
        }

        return Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);
    }

    /**
     * decodes bitmap, sampling it down by a power of two while both sides stay at least the requested sizes.
     *
     * @param byteArray         stores image data in a compressed format.
     * @param targetWidth       requested width.
     * @return small in-memory sized bitmap, suitable to be passed to rotateScaleFlip.
     */
    private static Bitmap decodeSampled(byte[] byteArray, int targetWidth, int targetHeight) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // The first pass reads only the bounds to choose inSampleSize, so the full-size image is
        // never held in memory.
        bitmapOptions.inJustDecodeBounds = true;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, bitmapOptions);
        bitmapOptions.inSampleSize = calculateSampleSize(bitmapOptions, targetWidth, targetHeight);
        bitmapOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, bitmapOptions);
    }


    /**
     * compresses image data to the given file as JPEG.
     * takes care of orientation from EXIF headers.
     */
    public static CompressedImage compressToFile(byte[] imageBuffer, File file, boolean shouldFlip) throws IOException {
        return compressToFileSized(imageBuffer, file, shouldFlip, 1080, 1920);
    }

    public static CompressedImage compressToFileSized(byte[] imageBuffer, File file, boolean shouldFlip, int shorterSide, int longerSide) throws IOException {
        int rotation = readExifRotation(imageBuffer);
        // Both targets are set to longerSide, so the decode keeps enough resolution for either
        // orientation before rotation.
        Bitmap decodedBitmap = decodeSampled(imageBuffer, longerSide, longerSide);

        FileOutputStream out = null;
        int finalWidth;
        int finalHeight;
        try {
            Bitmap rotatedBitmap = rotateScaleFlip(decodedBitmap, rotation, shouldFlip, shorterSide);
            Bitmap croppedBitmap = cropCenter(rotatedBitmap, longerSide);

            out = new FileOutputStream(file);
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            finalWidth = croppedBitmap.getWidth();
            finalHeight = croppedBitmap.getHeight();

            // Bitmaps are recycled only on success; if compress throws they are left to the
            // garbage collector.
            decodedBitmap.recycle();
            rotatedBitmap.recycle();
            croppedBitmap.recycle();
        } finally {
            // The stream is closed even when compress fails; the exception still propagates.
            IoUtils.closeQuietly(out);
        }

        return new CompressedImage(finalWidth, finalHeight, file);
    }
}
