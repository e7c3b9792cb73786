// Stand-in for Google's com.google.android.cameraview.CameraView (the camera, a device): its pictures are the bytes of the JPEG file named by the system property sticky.camera.jpeg; sticky.camera.count gives the number of cameras (default 2).
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * A camera preview with facing and flash settings. While started it shows the configured picture
 * as its preview; each takePicture delivers that picture's bytes to the callbacks later, on the
 * main thread, as a camera does.
 */
public class CameraView extends FrameLayout {
    public static final String PICTURE_PROPERTY = "sticky.camera.jpeg";
    public static final String CAMERA_COUNT_PROPERTY = "sticky.camera.count";

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_AUTO = 3;

    private static final String TAG = "CameraView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new ArrayList<>();
    private final ImageView preview;
    private int facing = FACING_BACK;
    private int flash = FLASH_AUTO;
    private boolean started;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Opens the camera: the preview shows the configured picture.
     */
    public void start() {
        // No onCameraOpened call here; cameraview's start reports the opened camera to its
        // callbacks.
        started = true;
        byte[] data = readPicture();
        if (data == null) {
            preview.setImageDrawable(null);
            return;
        }
        // The preview needs no full-size picture: it is sampled down to at most 2048 pixels a side.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        preview.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length, options));
    }

    /**
     * Closes the camera; pictures asked for and not yet delivered are dropped.
     */
    public void stop() {
        started = false;
        preview.setImageDrawable(null);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * Returns at once; the picture reaches the callbacks later on the main thread. Ignored while
     * the camera is stopped.
     */
    public void takePicture() {
        // Only a warning here; cameraview's own takePicture throws IllegalStateException when the
        // camera is not open.
        if (!started) {
            Log.w(TAG, "takePicture: camera is not started");
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                byte[] data = readPicture();
                if (data == null) {
                    return;
                }
                for (Callback callback : new ArrayList<>(callbacks)) {
                    callback.onPictureTaken(CameraView.this, data);
                }
            }
        });
    }

    /**
     * True when there is both a back and a front camera to switch between.
     */
    public boolean hasMultipleCameras() {
        return Integer.getInteger(CAMERA_COUNT_PROPERTY, 2) > 1;
    }

    /**
     * Turns to the other camera, when there is one.
     */
    public void switchFacing() {
        if (hasMultipleCameras()) {
            setFacing(facing == FACING_FRONT ? FACING_BACK : FACING_FRONT);
        }
    }

    public boolean isFacingFront() {
        return facing == FACING_FRONT;
    }

    public void setFacing(int facing) {
        // Only stored; cameraview reopens an open camera on the new facing.
        this.facing = facing;
    }

    /**
     * Steps the flash mode: off, on, auto, then off again.
     */
    public void cycleFlash() {
        switch (flash) {
            case FLASH_OFF:
                setFlash(FLASH_ON);
                break;
            case FLASH_ON:
                setFlash(FLASH_AUTO);
                break;
            default:
                setFlash(FLASH_OFF);
        }
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int getFlash() {
        return flash;
    }

    private static byte[] readPicture() {
        String path = System.getProperty(PICTURE_PROPERTY);
        if (path == null) {
            Log.w(TAG, "no picture: system property " + PICTURE_PROPERTY + " is not set");
            return null;
        }
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            Log.w(TAG, "cannot read picture " + path, e);
            return null;
        }
    }

    /**
     * Receives the camera's pictures.
     */
    public abstract static class Callback {
        /**
         * A taken picture, as JPEG bytes.
         */
        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
