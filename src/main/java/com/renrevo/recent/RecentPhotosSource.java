/*
 * Lists paths of images in external media storage, newest first by date taken, one page per call.
 * loadRecentPaths defers the blocking query into an Observable, so it runs on subscription and on
 * the subscriber's scheduler; paths whose files are gone are left out.
 */
package com.renrevo.recent;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class RecentPhotosSource {

    private Context context;

    public RecentPhotosSource(Context context) {
        this.context = context;
    }

    private boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * With limit 20 and offset 40, the sort clause reads 'datetaken DESC LIMIT 20 OFFSET 40',
     * giving rows 41 to 60. A page can hold fewer than limit paths because missing files are
     * dropped after the limit applies.
     */
    private List<String> queryRecentPaths(final int limit, final int offset) {
        String[] projection = {MediaStore.Images.ImageColumns.DATA};
        // The row limit and offset are appended to the sort order clause.
        String order = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC LIMIT " + limit + " OFFSET " + offset;
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                order
        );

        List<String> result = new ArrayList<>(limit);
        try {
            // A null cursor or an empty result yields an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                do {
                    String imagePath = cursor.getString(column_index_data);
                    if (fileExists(imagePath)) {
                        result.add(new String(imagePath));
                    }
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            // Any exception while reading rows returns the paths gathered so far, and the finally
            // block still closes the cursor.
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    public Observable<List<String>> loadRecentPaths(final int limit, final int offset) {
        return Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                return queryRecentPaths(limit, offset);
            }
        });
    }
}
