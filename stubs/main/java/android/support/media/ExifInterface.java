// Stand-in for the support library's android.support.media.ExifInterface (exifinterface, not served): reads the tags through the framework's android.media.ExifInterface.
package android.support.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads EXIF tags of a JPEG stream. Only the members the app uses.
 */
public class ExifInterface {
    public static final String TAG_ORIENTATION = android.media.ExifInterface.TAG_ORIENTATION;

    public static final int ORIENTATION_NORMAL = android.media.ExifInterface.ORIENTATION_NORMAL;
    public static final int ORIENTATION_ROTATE_90 = android.media.ExifInterface.ORIENTATION_ROTATE_90;
    public static final int ORIENTATION_ROTATE_180 = android.media.ExifInterface.ORIENTATION_ROTATE_180;
    public static final int ORIENTATION_ROTATE_270 = android.media.ExifInterface.ORIENTATION_ROTATE_270;
    public static final int ORIENTATION_FLIP_VERTICAL = android.media.ExifInterface.ORIENTATION_FLIP_VERTICAL;
    public static final int ORIENTATION_TRANSPOSE = android.media.ExifInterface.ORIENTATION_TRANSPOSE;
    public static final int ORIENTATION_TRANSVERSE = android.media.ExifInterface.ORIENTATION_TRANSVERSE;

    private final android.media.ExifInterface exif;

    /**
     * Reads the tags from the stream; the stream is not closed here.
     */
    public ExifInterface(InputStream inputStream) throws IOException {
        // Needs API 24 here; the support class also reads streams below it.
        exif = new android.media.ExifInterface(inputStream);
    }

    /**
     * The tag's integer value, or defaultValue when the tag is missing or not a number.
     */
    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
