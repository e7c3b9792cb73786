/*
 * Drives a permission request and reports each outcome to one listener as a PermissionState.
 * request checks current grants first, then whether a rationale should be shown, and asks the
 * platform only if neither applies. The caller forwards the platform result to
 * onPermissionsResult. setListener must be called before request or a result arrives, since every
 * outcome calls the listener.
 */
package com.seltatia.permission;

import android.support.v4.app.Fragment;

import rx.functions.Action1;
import timber.log.Timber;

public class PermissionManager {

    private PermissionChecker checker;
    private Action1<PermissionState> listener;
    /**
     * Set when a platform request is made. Once it is set, request emits rationale-needed for
     * missing permissions instead of asking again.
     */
    private boolean requesting;

    PermissionManager(PermissionChecker checker) {
        this.checker = checker;
    }

    public static PermissionManager create(Fragment fragment) {
        return new PermissionManager(new PermissionDelegate(fragment));
    }

    private void emitRationaleNeeded() {
        listener.call(new PermissionState(false, true));
    }


    private void requestPermissionsWithFlag(boolean showRationale, String... permissions) {
        Timber.d("request permissions:" + showRationale);
        requesting = true;
        // 1002 marks a request whose permanent denial is reported to the listener
        int requestCode = showRationale ? 1001 : 1002;
        checker.requestPermissionsWithCode(requestCode, permissions);
    }

    /**
     * Any denial emits rationale-needed. With code 1002, a permanent denial then also emits a
     * denied state, so the listener can receive two calls for one result.
     */
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Timber.d("onRequestPermissionsResult");
        if (checker.anyDenied(grantResults)) {
            emitRationaleNeeded();
        } else {
            listener.call(new PermissionState(true, false));
        }
        if (checker.anyPermanentlyDenied(permissions, grantResults) && requestCode == 1002) {
            listener.call(new PermissionState(false, false));
        }
    }

    public void setListener(Action1<PermissionState> listener) {
        this.listener = listener;
    }

    public void request(String... permissions) {
        if (checker.allGranted(permissions)) {
            listener.call(new PermissionState(true, false));
        } else if (checker.anyShouldShowRationale(permissions) || requesting) {
            Timber.d("shouldShowRationale");
            emitRationaleNeeded();
        } else {
            requestPermissionsWithFlag(true, permissions);
        }
    }

    public void requestWithoutRationale(String... permissions) {
        requestPermissionsWithFlag(false, permissions);
    }

    public boolean isGranted(String... permissions) {
        return checker.allGranted(permissions);
    }
}
