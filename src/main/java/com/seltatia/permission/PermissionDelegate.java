package com.seltatia.permission;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Routes permission calls to a support fragment, so the request result comes back through that
 * fragment's own result callback.
 */
class PermissionDelegate extends PermissionChecker {
    private Fragment support;

    public PermissionDelegate(Fragment support) {
        this.support = support;
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        support.requestPermissions(permissions, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        return support.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public int checkSelfPermission(String permission) {
        return ContextCompat.checkSelfPermission(support.getContext(), permission);
    }
}
