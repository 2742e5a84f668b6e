/*
 * Tracks which captured images still need uploading. getImages collects rows whose is_synced is 0
 * from the image table, and updateSynced sets a row's flag to 1 after a caller has handled it, so
 * the next getImages no longer returns that row.
 */
package com.app.babl.coke.SyncDone.SyncAdapter.SyncModel;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.app.babl.coke.SyncDone.SyncAdapter.DataObject.ParserObject;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;

import java.util.HashMap;

public class ImageSyncModel {
    ContentResolver contentResolver;

    public ImageSyncModel(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    // get images from db
    public HashMap<String, ParserObject.ImageSync> getImages() {
        HashMap<String, ParserObject.ImageSync> data = new HashMap<>();

        String projections[] = {
                "image_name",
                "image_path"
        };
        String selection = "is_synced=0";

        Cursor cursor = contentResolver.query(DataContract.ImageCaptureEntry.CONTENT_URI,
                projections,
                selection,
                null,
                null);
        if (cursor.moveToFirst()) {
            do {
                ParserObject.ImageSync e = new ParserObject.ImageSync(
                        cursor.getString(0),
                        cursor.getString(1));
                // Entries are keyed by image name, so two unsynced rows sharing a name collapse
                // into one entry, and the later row wins.
                data.put(cursor.getString(0), e);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    public void updateSynced(String imageName) {
        ContentValues cv = new ContentValues();
        cv.put("is_synced", 1);

        String where = "image_name=?";

        // The name goes in as a bound argument, and every row with that name is marked, not just
        // one.
        this.contentResolver.update(DataContract.ImageCaptureEntry.CONTENT_URI, cv, where, new String[]{imageName});
    }

}
