package com.seltatia.common.storage;

import android.app.Application;

import com.seltatia.storage.files.FileManager;

/**
 * Supplies FileManager; StorageModuleProvideFactory calls provideFileManager on each get().
 */
public class StorageModule {

    /**
     * Returns a new FileManager over the Application on every call.
     */
    FileManager provideFileManager(Application application) {
        return new FileManager(application);
    }
}
