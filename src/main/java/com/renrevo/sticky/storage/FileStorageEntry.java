/*
 * Opens the wrapped file through Okio. Each call returns a new buffered stream that the caller
 * must close, and a sink replaces the file's existing content.
 */
package com.renrevo.sticky.storage;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import java.io.File;
import java.io.IOException;

public class FileStorageEntry implements StorageEntry {
    private File file;

    public FileStorageEntry(File file) {
        this.file = file;
    }

    @Override
    public BufferedSource openSource() throws IOException {
        return Okio.buffer(Okio.source(this.file));
    }

    @Override
    public BufferedSink openSink() throws IOException {
        return Okio.buffer(Okio.sink(this.file));
    }
}
