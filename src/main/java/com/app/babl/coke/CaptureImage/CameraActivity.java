package com.app.babl.coke.CaptureImage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.app.babl.coke.utils.AppUtility;
import com.app.babl.coke.utils.PermissionUtils;

/**
 * Takes one photo and hands it back to the caller: RESULT_OK with the saved file's full path
 * under "imageName". The photo is also queued for upload like every other capture.
 */
public class CameraActivity extends com.app.babl.coke.TodaysRoute.camera.CameraActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView camerashows = new ImageView(this);
        setContentView(camerashows);
        registerCameraLauncher(camerashows);
        pickImage();
    }

    @Override
    public Uri saveImage(Bitmap bitmapImage) {
        Uri uri = super.saveImage(bitmapImage);
        if (uri != null) {
            setResult(RESULT_OK, new Intent().putExtra("imageName", getImagePath()));
        }
        finish();
        return uri;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 500) {
            if (PermissionUtils.isPermissionResultGranted(grantResults)) {
                openCamera();
            } else {
                AppUtility.cameraAlertDialog(this);
            }
        }
    }
}
