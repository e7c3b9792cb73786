/*
 * Maps a type and id to a file at directoryName/type/id through FileManager and wraps each file as
 * a FileStorageEntry. For example, directory sticky_storage, type t and id x resolve to
 * FileManager.getFile("sticky_storage/t", "x").
 */
package com.renrevo.sticky.storage;

import com.seltatia.storage.files.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class FileStorage implements Storage {
    private StorageDirectory directory;
    private FileManager fileUtils;

    public FileStorage(StorageDirectory directory, FileManager fileUtils) {
        this.directory = directory;
        this.fileUtils = fileUtils;
    }

    private File resolveDirectory(String type) {
        String dir = directoryPath(type);
        return this.fileUtils.getDirectory(dir);
    }

    private File resolveFile(String id, String type) {
        return this.fileUtils.getFile(directoryPath(type), id);
    }

    private String directoryPath(String type) {
        return directory.getName() + File.separator + type;
    }

    @Override
    public StorageEntry getEntry(String identifier, String type) {
        File file = resolveFile(identifier, type);
        return new FileStorageEntry(file);
    }

    @Override
    public List<StorageEntry> listEntries(String type) {
        File[] files = resolveDirectory(type).listFiles();
        List<StorageEntry> entries = new ArrayList<>(files.length);
        for (File file : files) {
            entries.add(new FileStorageEntry(file));
        }
        return entries;
    }

    @Override
    public void delete(String type, String id) {
        resolveFile(id, type).delete();
    }
}
