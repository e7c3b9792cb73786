/*
 * Typed facade over Storage and Converter. Each operation resolves an entry by type and id, opens
 * one stream, runs the converter and closes the stream in finally, on success or failure. Ids come
 * from Identifiable.getId on save and from the caller on load and delete.
 */
package com.renrevo.sticky.storage;

import com.seltatia.util.IoUtils;

import okio.BufferedSink;
import okio.BufferedSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerStorage {
    private final Storage storage;
    private Converter converter;

    public StickerStorage(Storage storage, Converter converter) {
        this.storage = storage;
        this.converter = converter;
    }

    public <T extends Identifiable> T load(String type, String identifier, Class<T> objectType) throws IOException {
        StorageEntry entry = this.storage.getEntry(identifier, type);
        // Starts as null so the finally block also runs when openSource itself throws.
        BufferedSource source = null;
        try {
            source = entry.openSource();
            return this.converter.load(source, objectType);
        } finally {
            IoUtils.closeQuietly(source);
        }
    }

    /**
     * A single unreadable entry aborts the whole load with an IOException.
     */
    public <T extends Identifiable> List<T> loadAll(String type, Class<T> objectType) throws IOException {
        List<StorageEntry> entries = this.storage.listEntries(type);
        List<T> objects = new ArrayList<>(entries.size());
        // Results follow the order of listEntries, and each stream is closed before the next entry
        // is opened.
        for (StorageEntry entry : entries) {
            BufferedSource source = null;
            try {
                source = entry.openSource();
                objects.add(this.converter.load(source, objectType));
            } finally {
                IoUtils.closeQuietly(source);
            }
        }
        return objects;
    }

    public <T extends Identifiable> void save(String type, T object, Class<T> objectType) throws IOException {
        BufferedSink sink = null;
        // The object's own id picks the entry, so saving two objects with the same id and type
        // writes the same file and the second replaces the first.
        StorageEntry entry = this.storage.getEntry(object.getId(), type);
        try {
            sink = entry.openSink();
            this.converter.save(sink, object, objectType);
        } finally {
            IoUtils.closeQuietly(sink);
        }
    }

    public void delete(String type, String id) {
        this.storage.delete(type, id);
    }
}
