/*
 * Immutable outcome passed to listeners: granted, rationale needed, or denied when neither flag is
 * set.
 */
package com.seltatia.permission;

public class PermissionState {
    public final boolean granted;
    public final boolean rationaleNeeded;

    public PermissionState(boolean granted, boolean rationaleNeeded) {
        this.granted = granted;
        this.rationaleNeeded = rationaleNeeded;
    }

    public boolean isDenied() {
        return !granted && !rationaleNeeded;
    }
}
