package com.app.babl.coke.CaptureImage;

import android.content.ContentResolver;

import com.app.babl.coke.SyncDone.SyncAdapter.SyncModel.ImageSyncModel;

/**
 * The capture side of the image table: saveImage queues a photo that ImageSyncModel uploads.
 */
public class ImageModel extends ImageSyncModel {

    public ImageModel(ContentResolver contentResolver) {
        super(contentResolver);
    }
}
