/*
 * One stored item that opens new buffered streams for reading or writing; callers close them.
 */
package com.renrevo.sticky.storage;

import okio.BufferedSink;
import okio.BufferedSource;

import java.io.FileNotFoundException;
import java.io.IOException;

interface StorageEntry {
    BufferedSource openSource() throws FileNotFoundException, IOException;

    BufferedSink openSink() throws FileNotFoundException, IOException;
}
