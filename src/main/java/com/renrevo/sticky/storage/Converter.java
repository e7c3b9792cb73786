/*
 * Turns objects of a given Class into bytes on a buffered sink and back from a buffered source.
 */
package com.renrevo.sticky.storage;

import okio.BufferedSink;
import okio.BufferedSource;

import java.io.IOException;

public interface Converter {
    <T> T load(BufferedSource source, Class<T> objectType) throws IOException;

    <T> void save(BufferedSink sink, T object, Class<T> objectType) throws IOException;
}
