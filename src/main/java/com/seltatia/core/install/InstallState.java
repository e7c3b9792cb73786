package com.seltatia.core.install;

/**
 * What this start of the app is: the first one, the first after a version change, or neither.
 */
public enum InstallState {
    INSTALL,
    UPDATE,
    /**
     * The stored and current version strings are equal.
     */
    NONE
}
