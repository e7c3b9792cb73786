// Stand-in for the GPU's texture memory behind android.opengl.GLUtils (there is no GPU under Robolectric): keeps a copy of
// each picture uploaded as a texture, so that ShadowOffscreenPixelBuffer can hand back the picture a renderer was given.
package com.renrevo.sticky.host;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

@Implements(GLUtils.class)
public class ShadowGLUtils {

    private static final List<Bitmap> uploads = new ArrayList<>();

    /** Copies the pixels as the upload does: the caller may recycle the bitmap right after. */
    @Implementation
    protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
        synchronized (uploads) {
            // Target, level and border are ignored here; GLUtils hands them to GL.
            uploads.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
    }

    /** Forgets the pictures uploaded so far. */
    static void clearUploads() {
        synchronized (uploads) {
            uploads.clear();
        }
    }

    /** The first picture uploaded since the last clearUploads, or null if there was none. */
    static Bitmap firstUpload() {
        synchronized (uploads) {
            return uploads.isEmpty() ? null : uploads.get(0);
        }
    }

    @Resetter
    public static void reset() {
        clearUploads();
    }
}
