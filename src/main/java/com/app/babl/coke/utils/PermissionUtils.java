package com.app.babl.coke.utils;

import android.Manifest;
import android.content.pm.PackageManager;

/**
 * Permission groups asked for at run time and a check of their results.
 */
public class PermissionUtils {

    /**
     * Callers read the camera result at index 2, so the camera stays last.
     */
    public static final String[] CAMERA_AND_STORAGE_PERMISSION_ARRAY = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * True only when there is at least one result and every result is a grant.
     */
    public static boolean isPermissionResultGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
