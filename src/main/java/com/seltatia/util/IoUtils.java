package com.seltatia.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    private IoUtils() {
    }

    /**
     * Closes the stream if there is one; a failure to close is thrown.
     */
    public static void close(Closeable closeable) throws IOException {
        // A null closeable does nothing, so callers can close in a finally block without checking
        // whether the stream was ever opened.
        if (closeable != null) {
            closeable.close();
        }
    }

    /**
     * Closes the stream if there is one and ignores a failure to close.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            // Only IOException is swallowed; an unchecked exception from close still propagates.
            close(closeable);
        } catch (IOException ignored) {
        }
    }
}
