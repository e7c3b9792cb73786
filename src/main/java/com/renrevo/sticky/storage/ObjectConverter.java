/*
 * Converter backed by Moshi. Each call looks up the adapter for the given class and reads or
 * writes JSON with it. A JSON null in the source makes load return null.
 */
package com.renrevo.sticky.storage;

import com.squareup.moshi.Moshi;

import okio.BufferedSink;
import okio.BufferedSource;

import java.io.IOException;

public class ObjectConverter implements Converter {
    private Moshi moshi;

    public ObjectConverter(Moshi moshi) {
        this.moshi = moshi;
    }

    @Override
    public <T> T load(BufferedSource source, Class<T> objectType) throws IOException {
        return this.moshi.adapter(objectType).fromJson(source);
    }

    @Override
    public <T> void save(BufferedSink sink, T object, Class<T> objectType) throws IOException {
        this.moshi.adapter(objectType).toJson(sink, object);
    }
}
