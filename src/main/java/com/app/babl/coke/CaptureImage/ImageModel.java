package com.app.babl.coke.CaptureImage;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;

/**
 * The capture side of the image table: saveImage queues a photo that ImageSyncModel uploads.
 */
public class ImageModel {
    ContentResolver contentResolver;

    public ImageModel(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    // queue a saved photo for upload; the server answers with the file name
    public void saveImage(String imagePath) {
        ContentValues cv = new ContentValues();
        cv.put("image_name", imagePath.substring(imagePath.lastIndexOf("/") + 1));
        cv.put("image_path", imagePath);
        cv.put("is_synced", 0);
        this.contentResolver.insert(DataContract.ImageCaptureEntry.CONTENT_URI, cv);
    }
}
