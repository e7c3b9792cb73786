/*
 * Connects PermissionChecker to a support Fragment. Requests and rationale checks go through the
 * fragment, so results arrive in its onRequestPermissionsResult. Grant status is read through the
 * fragment's context.
 */
package com.seltatia.permission;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

class PermissionDelegate extends PermissionChecker {
    private Fragment fragment;

    public PermissionDelegate(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public int checkSelfPermission(String permission) {
        return ContextCompat.checkSelfPermission(fragment.getContext(), permission);
    }
}
