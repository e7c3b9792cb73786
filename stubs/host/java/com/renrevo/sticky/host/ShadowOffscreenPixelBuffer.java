// Stand-in for OpenGL ES / EGL behind com.seltatia.filters.gpu.OffscreenPixelBuffer (EGL can't be reached under Robolectric):
// opens no EGL context, lets the renderer and the filter chain run their (no-op) GL calls as written, and reads back the
// renderer's input picture unchanged.
package com.renrevo.sticky.host;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.seltatia.filters.gpu.OffscreenPixelBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;

@Implements(value = OffscreenPixelBuffer.class, isInAndroidSdk = false)
public class ShadowOffscreenPixelBuffer {

    private GLSurfaceView.Renderer renderer;
    private int width;
    private int height;

    @Implementation
    protected void __constructor__(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Starts the renderer as a new surface of this size would; the pictures it uploads from now on are its input. */
    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        ShadowGLUtils.clearUploads();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
    }

    /**
     * The first picture the renderer uploaded after setRenderer (its input image), cut to this
     * buffer's size, as ARGB ints with the top row first; transparent where there is none.
     */
    @Implementation
    protected IntBuffer readPixels() {
        int[] pixels = new int[width * height];
        Bitmap input = ShadowGLUtils.firstUpload();
        if (input != null) {
            input.getPixels(pixels, 0, width, 0, 0, Math.min(width, input.getWidth()), Math.min(height, input.getHeight()));
        }
        return IntBuffer.wrap(pixels);
    }

    /** The rows are already top first here, so flip changes nothing. */
    @Implementation
    protected Bitmap toBitmap(IntBuffer buff, boolean flip) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(buff.array(), 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Draws twice as the real one does, so that the deletions the renderer and filters queued run. */
    @Implementation
    protected void release() {
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
    }
}
