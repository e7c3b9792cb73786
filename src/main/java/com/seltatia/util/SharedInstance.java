package com.seltatia.util;

/**
 * A value with no content, for calls whose only result is that they finished (like kotlin.Unit);
 * getInstance() always gives the same one.
 */
public final class SharedInstance {
    private static final SharedInstance INSTANCE = new SharedInstance();

    /**
     * The private constructor keeps INSTANCE the only object, so results can be compared by
     * identity.
     */
    private SharedInstance() {
    }

    public static SharedInstance getInstance() {
        return INSTANCE;
    }
}
