package com.seltatia.permission;

import android.support.v4.b.p;

/**
 * Routes permission calls to a support fragment, so the request result comes back through that
 * fragment's own result callback.
 */
class PermissionDelegate extends PermissionChecker {
    private p support;

    public PermissionDelegate(p support) {
        this.support = support;
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        support.a(permissions, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        return support.a(permission);
    }

    @Override
    public int checkSelfPermission(String permission) {
        return android.support.v4.content.a_2.b(support.h(), permission);
    }
}
