/*
 * Builds a StickerStorage that stores Moshi JSON files under sticky_storage/type/id; each call
 * creates new instances.
 */
package com.renrevo.sticky.storage;

import com.squareup.moshi.Moshi;
import com.seltatia.storage.files.FileManager;

public class StickerStorageModule {
    StickerStorage createStickerStorage(Moshi moshi, FileManager fileUtils) {
        Converter converter = new ObjectConverter(moshi);
        StorageDirectory directory = new StorageDirectory("sticky_storage");
        Storage storage = new FileStorage(directory, fileUtils);
        return new StickerStorage(storage, converter);
    }
}
