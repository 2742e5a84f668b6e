package com.app.babl.coke.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen-level helpers: the run-time permission request, leaving the app and simple alerts.
 */
public class AppUtility {

    private static final String[] APP_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Asks, with request code 112, for those of the app's permissions not granted yet. Nothing is
     * asked when all of them are granted.
     */
    public static void askPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : APP_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 112);
        }
    }

    /**
     * Closes this screen and every screen below it in the task.
     */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }

    public static void alartDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Shown after the camera permission was refused.
     */
    public static void cameraAlertDialog(Activity activity) {
        alartDialog(activity, "Camera and storage permission is needed to take a photo. Please allow it from the app settings.");
    }
}
