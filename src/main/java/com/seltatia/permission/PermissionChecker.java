/*
 * Wraps the platform permission calls behind three abstract hooks and derives yes/no answers from
 * them for PermissionManager. Subclasses supply the request, the rationale check and the
 * self-permission check. The package-private helpers combine those results over arrays of
 * permissions or grant codes.
 */
package com.seltatia.permission;

import android.content.pm.PackageManager;

abstract class PermissionChecker {

    void requestPermissionsWithCode(final int requestCode, final String... permissions) {
        requestPermissions(permissions, requestCode);
    }

    protected abstract void requestPermissions(String[] permissions, int requestCode);

    protected abstract boolean shouldShowRationale(String permission);

    /**
     * An empty grantResults array gives false.
     */
    boolean anyDenied(int[] grantResults) {
        boolean denied = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                denied = true;
                break;
            }
        }
        return denied;
    }

    /**
     * Once one permission needs a rationale, the || short-circuits and shouldShowRationale is not
     * called for the rest.
     */
    boolean anyShouldShowRationale(String... permissions) {
        boolean rationaleNeeded = false;
        for (String permission : permissions) {
            rationaleNeeded = rationaleNeeded || shouldShowRationale(permission);
        }
        return rationaleNeeded;
    }

    /**
     * A denial counts as permanent when the platform no longer offers a rationale for that
     * permission. permissions and grantResults are matched by index.
     */
    boolean anyPermanentlyDenied(String[] permissions, int[] grantResults) {
        boolean permanentlyDenied = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED && !shouldShowRationale(permissions[i])) {
                permanentlyDenied = true;
                break;
            }
        }
        return permanentlyDenied;
    }

    protected abstract int checkSelfPermission(String permission);

    /**
     * Returns true for an empty argument list. After the first missing permission, the remaining
     * ones are not checked.
     */
    boolean allGranted(String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted = allGranted && checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }
}
