package com.seltatia.storage.files;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Resolves the app's files by folder and name, creating the folder on the way: working files
 * under the cache, stored data under the app's files, and finished pictures in the shared
 * Pictures folder. The files themselves are not created.
 */
public class FileManager {

    private final Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    /**
     * A working file that may be thrown away: {@code <cache>/<directory>/<name>}.
     */
    public File getTemporaryFile(String directory, String name) {
        // directory may hold slashes, since mkdirs creates every missing level.
        return new File(ensureDirectory(new File(context.getCacheDir(), directory)), name);
    }

    /**
     * A finished picture the user keeps and shares: {@code <Pictures>/<directory>/<name>}.
     */
    public File getPictureFile(String name, String directory) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(ensureDirectory(new File(pictures, directory)), name);
    }

    /**
     * A folder for stored data: {@code <files>/<directory>}, created if missing.
     */
    public File getDirectory(String directory) {
        return ensureDirectory(new File(context.getFilesDir(), directory));
    }

    public File getFile(String directory, String name) {
        return new File(getDirectory(directory), name);
    }

    private File ensureDirectory(File directory) {
        if (!directory.isDirectory()) {
            // If mkdirs fails the File is still returned, and the failure shows only when the file
            // is opened.
            directory.mkdirs();
        }
        return directory;
    }
}
