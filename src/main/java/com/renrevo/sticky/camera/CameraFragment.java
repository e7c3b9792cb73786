/*
 * Shows a camera preview that, once camera and storage permissions are granted, turns a tap into a
 * single-photo sticker and a long press into a burst of CameraSettings.getBurstCount() frames
 * requested about getIntervalMillis() apart, then opens the editor on the result. Each picture
 * arrives through cameraListener, which uses the recording flag to route it to savePicture or
 * saveVideoFrame. The burst state in recording, photoIndex, startTime and currentCapture is shared
 * by startVideo, the handler runnables and those callbacks. Views are found through
 * findViewCached, and both its map and the handler queue are cleared in onDestroyView.
 */
package com.renrevo.sticky.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.cameraview.CameraView;
import com.renrevo.sticky.BaseFragment;
import com.renrevo.sticky.Navigator;
import com.renrevo.sticky.R;
import com.renrevo.sticky.ResourceIds;
import com.renrevo.sticky.dialog.PermissionDialogs;
import com.renrevo.sticky.rx.ObservableExtensionsKt;
import com.renrevo.sticky.stickers.ImageLayer;
import com.renrevo.sticky.stickers.Sticker;
import com.renrevo.sticky.stickers.analytics.StickerCreateEvent;
import com.renrevo.sticky.tooltip.TooltipManager;
import com.seltatia.rx.Callback;
import com.seltatia.permission.PermissionManager;
import com.seltatia.permission.PermissionState;
import com.seltatia.ui.WindowFlags;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Action1;

import timber.log.Timber;

import java.util.HashMap;

public final class CameraFragment extends BaseFragment {

    /**
     * Records a camera sticker-creation event flagged with whether the sticker holds a burst, then
     * opens the editor on the sticker's id. It throws if router was never assigned; onCreateView
     * is where it gets assigned.
     */
    private void openResult(Sticker sticker) {
        (new StickerCreateEvent("camera", sticker.hasBurst())).track();
        Navigator navigator = router;
        if (navigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("router");
        }

        navigator.openEditor(sticker.getStickerId());

    }

    /**
     * Rationale takes priority: when one is needed, the in-layout rationale panel is shown instead
     * of the settings dialog. Any other state changes nothing here.
     */
    private void handlePermission(PermissionState permissionState) {
        if (permissionState.rationaleNeeded) {
            this.showRationale();
        } else if (permissionState.isDenied()) {
            // The dialog returned here is stored and handed back to PermissionDialogs.show on the
            // next denial.
            settingsDialog = PermissionDialogs.show(getActivity(), settingsDialog, R.string.open_settings_camera_and_storage);
        }
    }

    /**
     * Enables or disables all three camera buttons together, and hides the rationale panel in
     * either case.
     */
    private void setControlsEnabled(boolean enabled) {
        ((ImageButton) findViewCached(ResourceIds.Id.capture_button)).setEnabled(enabled);
        ((AppCompatImageButton) findViewCached(ResourceIds.Id.switch_camera)).setEnabled(enabled);
        ((AppCompatImageButton) findViewCached(ResourceIds.Id.flashlight_button)).setEnabled(enabled);
        ((LinearLayout) findViewCached(ResourceIds.Id.camera_rationale)).setVisibility(View.GONE);
    }

    /**
     * A single photo. The controls come back in onComplete, which also follows an error.
     */
    private void savePicture(byte[] data, boolean flip) {
        // Throws if processPictureService was never assigned. Nothing in this class assigns it, so
        // it has to be set from outside before the first picture arrives.
        StickerLoader loader = processPictureService;
        if (loader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("processPictureService");
        }

        // flip is true for the front camera, because cameraListener passes isFacingFront().
        Observable<Sticker> task = ObservableExtensionsKt.applySchedulers(loader.loadFromData(data, flip));
        getViewBinder().bind(task, new Callback<Sticker>() {
            @Override
            public void onSuccess(Sticker result) {
                Intrinsics.checkParameterIsNotNull(result, "result");

                CameraFragment.this.openResult(result);
            }


            @Override
            public void onComplete() {
                CameraFragment.this.setControlsEnabled(true);
            }


            @Override
            public void onError(Throwable error) {
            }

        });

    }

    /**
     * The listener is added after the camera starts, and onPause() removes it before the camera stops.
     */
    private void startCamera() {
        setControlsEnabled(true);

        updateFlashIcon();
        ((CameraView) findViewCached(ResourceIds.Id.camera_view)).start();
        ((CameraView) findViewCached(ResourceIds.Id.camera_view)).addCallback(cameraListener);

        showHintIfNeeded();
    }

    private final CameraView.Callback cameraListener = (CameraView.Callback) (new CameraView.Callback() {
        @Override
        public void onPictureTaken(CameraView cameraView, byte[] data) {
            Intrinsics.checkParameterIsNotNull(data, "data");

            super.onPictureTaken(cameraView, data);
            // recording is true only from startVideo until the last burst frame completes.
            // takePicture clears it, so a single shot goes to savePicture.
            if (recording) {
                saveVideoFrame(data, cameraView.isFacingFront());
            } else {
                savePicture(data, cameraView.isFacingFront());
            }
        }
    });

    /**
     * Both permissions are requested together, just as onResume starts the camera only when both
     * are granted.
     */
    private void requestPermissions() {
        PermissionManager manager = permissionsService;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionsService");
        }

        manager.request("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void showRationale() {
        ((LinearLayout) findViewCached(ResourceIds.Id.camera_rationale)).setVisibility(View.VISIBLE);
    }

    /**
     * Called from startCamera, so this check runs on every resume that has both permissions.
     */
    private void showHintIfNeeded() {
        TooltipManager hints = hintService;
        if (hints == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hintService");
        }

        if (hints.shouldShow(hintKey, 3)) {
            hints = hintService;
            if (hints == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hintService");
            }

            if (hints.getShownCount(hintKey) >= 2) {
                hints = hintService;
                if (hints == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hintService");
                }


                hints.show((FrameLayout) findViewCached(ResourceIds.Id.camera_activity),
                        (LinearLayout) findViewCached(ResourceIds.Id.hold_to_take_video_hint),
                        hintKey);
            }
        }

    }

    /**
     * The hint is counted as seen before it is dismissed. takePicture, startVideo and a tap on the
     * hint all come through here, so every capture raises the count.
     */
    private void hideHint() {
        TooltipManager hints = hintService;
        if (hints == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hintService");
        }

        hints.incrementShownCount(hintKey);
        hints = hintService;
        if (hints == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hintService");
        }

        hints.dismiss(hintKey);
    }

    private void openGallery() {
        Navigator navigator = router;
        if (navigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("router");
        }

        navigator.openGallery();
    }

    private void toggleFlash() {
        ((CameraView) findViewCached(ResourceIds.Id.camera_view)).cycleFlash();
        updateFlashIcon();
    }

    /**
     * The icon is refreshed after switching because updateFlashIcon reads the flash mode back from
     * the view once the facing has changed.
     */
    private void switchCamera() {
        ((CameraView) findViewCached(ResourceIds.Id.camera_view)).switchFacing();
        updateFlashIcon();
    }

    /**
     * A single shot: the controls stay disabled until savePicture's load completes. Clearing
     * recording and currentCapture makes cameraListener route the picture to savePicture.
     */
    private void takePicture() {
        hideHint();
        setControlsEnabled(false);
        recording = false;
        currentCapture = (Sticker) null;

        ((CameraView) findViewCached(ResourceIds.Id.camera_view)).takePicture();
    }

    /**
     * Starts a burst on long press. photoIndex 0 and startTime mark the first frame, which is
     * requested at the end of this method; scheduleNextFrame requests the later frames.
     */
    private void startVideo() {
        hideHint();
        setControlsEnabled(false);
        recording = true;
        photoIndex = 0;
        startTime = System.currentTimeMillis();

        // Kotlin default-argument constructors: the int is the mask of defaulted parameters
        ImageLayer imageLayer = new ImageLayer(null, false, 0.0F, 0.0F, 0.0F, 0.0F, 63, null);
        // currentCapture becomes a fresh sticker sized for the burst count; saveVideoFrame passes
        // it along with each frame and replaces it with each result.
        int burstCount = CameraSettings.INSTANCE.getBurstCount();
        currentCapture = new Sticker(null, null, 0, burstCount, imageLayer, null, 39, null);

        ((CameraView) findViewCached(ResourceIds.Id.camera_view)).takePicture();
    }

    /**
     * The switch button is hidden when hasMultipleCameras() is false and is never shown again from this method.
     */
    private void updateFlashIcon() {
        if (!((CameraView) findViewCached(ResourceIds.Id.camera_view)).hasMultipleCameras()) {
            ((AppCompatImageButton) findViewCached(ResourceIds.Id.switch_camera)).setVisibility(View.GONE);
        }

        // Any flash mode other than off, on or auto shows the off icon.
        int iconRes;
        switch(((CameraView) findViewCached(ResourceIds.Id.camera_view)).getFlash()) {
            case CameraView.FLASH_OFF:
                iconRes = R.drawable.ic_flash_off_white_24dp;
                break;
            case CameraView.FLASH_ON:
                iconRes = R.drawable.ic_flash_on_white_24dp;
                break;
            case CameraView.FLASH_AUTO:
                iconRes = R.drawable.ic_flash_auto_white_24dp;
                break;
            default:
                iconRes = R.drawable.ic_flash_off_white_24dp;
        }

        Drawable flashIcon = VectorDrawableCompat.create(getResources(), iconRes, null);
        ((AppCompatImageButton) findViewCached(ResourceIds.Id.flashlight_button)).setImageDrawable(flashIcon);
    }

    /**
     * Waits out the rest of the interval, measured from startTime, which is when the current frame
     * was requested. With a 200 ms interval and 50 ms already spent, the delay is 150 ms; once 200
     * ms or more have passed, it is 0.
     */
    private void scheduleNextFrame() {
        long elapsed = System.currentTimeMillis() - startTime;
        long delay = Math.max(0L, (long) CameraSettings.INSTANCE.getIntervalMillis() - elapsed);

        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // With burstCount 10, runs at photoIndex 0 through 8 request frames 2 to 10 and
                // raise the index to 1 through 9. At photoIndex 9 nothing happens, so a burst asks
                // for 10 frames, indexed 0 to 9.
                if (photoIndex < CameraSettings.INSTANCE.getBurstCount() - 1) {
                    showBlinkEffect();
                    // startTime is reset when a frame is requested, not when it arrives, so the
                    // spacing is measured between requests.
                    startTime = System.currentTimeMillis();
                    ((CameraView) findViewCached(ResourceIds.Id.camera_view)).takePicture();
                    ++photoIndex;

                }

            }
        }, delay);

    }

    /**
     * Shows the blink view and hides it 100 ms later through the same handler, so clearing the
     * handler in onDestroyView also cancels a pending hide.
     */
    private void showBlinkEffect() {
        ((FrameLayout) findViewCached(ResourceIds.Id.blink_view)).setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                ((FrameLayout) findViewCached(ResourceIds.Id.blink_view)).setVisibility(View.GONE);
            }
        }, 100L);

    }

    private void saveVideoFrame(final byte[] data, final boolean flip) {
        // frameIndex is fixed here so the callbacks below test this frame's position, not the
        // photoIndex that later frames advance.
        final int frameIndex = photoIndex;

        StickerLoader loader = processPictureService;
        if (loader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("processPictureService");
        }

        // A burst frame needs the sticker started in startVideo; reaching this point with
        // currentCapture null throws.
        Sticker sticker = currentCapture;
        if (sticker == null) {
            Intrinsics.throwNpe();
        }

        Observable<Sticker> task = ObservableExtensionsKt.applySchedulers(loader.applyAsync(sticker, data, flip, frameIndex));
        showBlinkEffect();
        // The next frame is scheduled as soon as this one is handed off, without waiting for its
        // processing to finish.
        scheduleNextFrame();
        getViewBinder().bind(task, new Callback<Sticker>() {
            @Override
            public void onComplete() {
                // Only the last frame, at index burstCount - 1 (9 by default), ends the burst and
                // re-enables the controls.
                if (frameIndex == CameraSettings.INSTANCE.getBurstCount() - 1) {
                    CameraFragment.this.recording = false;
                    CameraFragment.this.setControlsEnabled(true);
                }

            }


            @Override
            public void onSuccess(Sticker result) {
                Intrinsics.checkParameterIsNotNull(result, "result");

                // Each result replaces currentCapture, which later frames pass to applyAsync.
                CameraFragment.this.currentCapture = result;
                // The editor opens only for the last frame's result, and only while recording is
                // still true.
                if (frameIndex == CameraSettings.INSTANCE.getBurstCount() - 1 && recording) {
                    CameraFragment.this.openResult(result);
                }

            }


            @Override
            public void onError(Throwable error) {
                // A failed frame is logged here and not retried.
                Timber.w(error, "failed to save picture");
            }

        });
    }

    /**
     * Throws if onCreateView has not yet created the manager.
     */
    public final PermissionManager getPermissionsService() {
        PermissionManager manager = permissionsService;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionsService");
        }

        return manager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.throwNpe();
        }

        // permissionsService, router and hintService are rebuilt each time the view is created,
        // and the methods that use them throw if they are used before this point.
        View view = inflater.inflate(R.layout.camera_fragment, container, false);
        PermissionManager permissionsService = PermissionManager.create((Fragment) this);
        Intrinsics.checkExpressionValueIsNotNull(permissionsService, "PermissionsService.fromFragment(this)");
        this.permissionsService = permissionsService;
        FragmentActivity activity = getActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
        this.router = new Navigator((Activity) activity);
        Context ctx = (Context) getActivity();
        hintService = new TooltipManager(ctx);
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager manager = permissionsService;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionsService");
        }

        manager.onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Listeners and camera settings are applied here rather than in onCreateView because
        // findViewCached relies on getView(), which returns the view only after onCreateView has
        // returned. Every new view starts on the front camera with flash off, whatever was chosen
        // before.
        super.onViewCreated(view, savedInstanceState);
        PermissionManager manager = permissionsService;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionsService");
        }

        // The listener is set first so the result of the request below has a listener to reach.
        manager.setListener(new Action1<PermissionState>() {
            @Override
            public final void call(PermissionState permissionResult) {
                CameraFragment cameraFragment = CameraFragment.this;
                Intrinsics.checkExpressionValueIsNotNull(permissionResult, "permissionResult");
                cameraFragment.handlePermission(permissionResult);
            }
        });

        requestPermissions();
        ((ImageButton) findViewCached(ResourceIds.Id.capture_button)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CameraFragment.this.takePicture();
            }
        }));
        ((ImageButton) findViewCached(ResourceIds.Id.capture_button)).setOnLongClickListener((View.OnLongClickListener) (new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View it) {
                CameraFragment.this.startVideo();
                // Returning true consumes the long press, so no click follows and takePicture is
                // not also triggered.
                return true;
            }
        }));
        ((AppCompatImageButton) findViewCached(ResourceIds.Id.switch_camera)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CameraFragment.this.switchCamera();
            }
        }));
        ((AppCompatImageButton) findViewCached(ResourceIds.Id.flashlight_button)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CameraFragment.this.toggleFlash();
            }
        }));
        ((AppCompatImageButton) findViewCached(ResourceIds.Id.gallery_button)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CameraFragment.this.openGallery();
            }
        }));
        ((Button) findViewCached(ResourceIds.Id.allow_camera_permission_button)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                String cameraPermission = "android.permission.CAMERA";
                // Asks again for both permissions and skips the rationale step.
                CameraFragment.this.getPermissionsService().requestWithoutRationale(cameraPermission, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }));

        ((CameraView) findViewCached(ResourceIds.Id.camera_view)).setFacing(CameraView.FACING_FRONT);
        ((CameraView) findViewCached(ResourceIds.Id.camera_view)).setFlash(CameraView.FLASH_OFF);

        ((LinearLayout) findViewCached(ResourceIds.Id.hold_to_take_video_hint)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CameraFragment.this.hideHint();
            }
        }));
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    @Override
    public View findViewCached(int viewId) {
        // The map is created lazily, on the first lookup.
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View cached = (View) viewCache.get(viewId);
        // With no root view, null is returned and nothing is cached. A null from findViewById is
        // stored, but because it is null it is looked up again on the next call.
        if (cached == null) {
            View root = getView();
            if (root != null) {
                cached = root.findViewById(viewId);
                viewCache.put(viewId, cached);
            } else {
                cached = null;
            }
        }

        return cached;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Burst frames and blinks still pending would look up views that are gone.
        handler.removeCallbacksAndMessages(null);
        // The cached views belong to the destroyed hierarchy; clearing them makes later lookups
        // find the views of the next hierarchy.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = (Activity) getActivity();
        WindowFlags.enableKeepScreenOn(activity);
        PermissionManager manager = permissionsService;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionsService");
        }

        // The camera starts only when both permissions are held; otherwise it is not started on
        // this resume.
        if (manager.isGranted("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            this.startCamera();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = (Activity) getActivity();
        // Mirrors onResume by clearing the keep-screen-on flag.
        WindowFlags.disableKeepScreenOn(activity);
        ((CameraView) findViewCached(ResourceIds.Id.camera_view)).removeCallback(cameraListener);
        ((CameraView) findViewCached(ResourceIds.Id.camera_view)).stop();
    }

    public CameraFragment() {
        hintKey = "hold_to_take_video";
        handler = new Handler();
        // startTime matters only during a burst, and startVideo resets it.
        startTime = System.currentTimeMillis();
    }

    /**
     * Maps view ids to the views found for them; it is null until the first lookup and is emptied
     * in onDestroyView.
     */
    private HashMap viewCache;
    public PermissionManager permissionsService;
    private Dialog settingsDialog;

    public Navigator router;
    public StickerLoader processPictureService;

    private TooltipManager hintService;

    private final String hintKey;
    /**
     * Index of the most recently requested burst frame, from 0 to burstCount - 1.
     */
    private int photoIndex;
    private final Handler handler;
    /**
     * Decides where cameraListener routes each picture: true during a burst, false for a single
     * shot.
     */
    private boolean recording;
    /**
     * Time in epoch milliseconds when the latest burst frame was requested, read by
     * scheduleNextFrame.
     */
    private long startTime;
    /**
     * The sticker being built during a burst; null for a single shot.
     */
    private Sticker currentCapture;
}
