// Stand-in for the device's photo library (MediaStore's "media" provider, which Robolectric lacks): the image files of the folder that system property sticky.photos.dir names.
package com.renrevo.sticky.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Like the media scanner, it indexes the folder's images once, when it is created; a file deleted later keeps its row
 * until the next scan, as on a device. Answers queries on content://media/external/images/media (and /id) from that
 * index: projection, selection and sort order as given, a "LIMIT n" (and "OFFSET m") riding on the sort order as MediaStore allowed.
 * Opens an indexed image for reading, as a picker's content Uri is read.
 */
public class PhotoLibraryProvider extends ContentProvider {
    public static final String FOLDER_PROPERTY = "sticky.photos.dir";
    private static final String TABLE = "images";
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int IMAGES = 1;
    private static final int IMAGE = 2;

    static {
        URIS.addURI(MediaStore.AUTHORITY, "external/images/media", IMAGES);
        URIS.addURI(MediaStore.AUTHORITY, "external/images/media/#", IMAGE);
    }

    private SQLiteDatabase index;

    @Override
    public boolean onCreate() {
        index = SQLiteDatabase.create(null);
        index.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, width INTEGER, height INTEGER, _size INTEGER, datetaken INTEGER,"
                + " date_added INTEGER, date_modified INTEGER)");
        File[] files = new File(System.getProperty(FOLDER_PROPERTY, "")).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                try {
                    scan(file);
                } catch (IOException unreadable) {
                    // not indexed, as a scanner skips a file it can't read
                }
            }
        }
        return true;
    }

    private void scan(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(file)) { // decodeFile's own close fails on Java 17 under Robolectric
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outMimeType == null) {
            return; // not an image
        }
        long modified = file.lastModified();
        ContentValues row = new ContentValues();
        row.put(ImageColumns.DATA, file.getAbsolutePath());
        row.put(ImageColumns.DISPLAY_NAME, file.getName());
        row.put(ImageColumns.MIME_TYPE, bounds.outMimeType);
        row.put(ImageColumns.WIDTH, bounds.outWidth);
        row.put(ImageColumns.HEIGHT, bounds.outHeight);
        row.put(ImageColumns.SIZE, file.length());
        // No camera wrote these files: the time taken is the file's last change, as the scanner falls back to.
        row.put(ImageColumns.DATE_TAKEN, modified);
        row.put(ImageColumns.DATE_ADDED, modified / 1000);
        row.put(ImageColumns.DATE_MODIFIED, modified / 1000);
        index.insert(TABLE, null, row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only external image URIs are known here; MediaStore also serves video, audio and
        // internal-volume URIs, which throw in this stub.
        switch (URIS.match(uri)) {
            case IMAGES:
                return index.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
            case IMAGE:
                return index.query(TABLE, projection, DatabaseUtils.concatenateWhere(selection, ImageColumns._ID + "=?"),
                        DatabaseUtils.appendSelectionArgs(selectionArgs,
                                new String[] {String.valueOf(ContentUris.parseId(uri))}), null, null, sortOrder);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Any mode opens the file read-only here, where MediaStore opens an item for writing when
        // asked.
        if (URIS.match(uri) != IMAGE) {
            throw new FileNotFoundException(uri.toString());
        }
        try (Cursor row = query(uri, new String[] {ImageColumns.DATA}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        if (URIS.match(uri) == IMAGES) {
            return MediaStore.Images.Media.CONTENT_TYPE;
        }
        try (Cursor row = query(uri, new String[] {ImageColumns.MIME_TYPE}, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    // The library is only read here.
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // MediaStore itself lets apps insert images; every write throws in this stub.
        throw new UnsupportedOperationException("read-only photo library");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only photo library");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only photo library");
    }
}
