/*
 * Holds camera capture helpers equivalent to those in VesicularFragment. onCreate only stores the
 * application context, the activity and ED; registerCameraLauncher must be called with the preview
 * ImageView before openCamera or pickImage can launch the camera. A captured thumbnail is saved as
 * a JPEG under DCIM/Polar, its name kept in imageName and its FileProvider URI string passed to ED
 * and shown in the given ImageView.
 */
package com.app.babl.coke.TodaysRoute.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.app.babl.coke.CaptureImage.ImageModel;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.app.babl.coke.utils.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class CameraActivity extends AppCompatActivity {

    private static final String TAG = "VesicularFragment";
    /**
     * Application context, used for the ContentResolver and FileProvider in saveImage; mActivity
     * is used where an Activity is needed for permissions.
     */
    Context mContext;
    Activity mActivity;
    private EmployeeDetails ED;
    private ActivityResultLauncher<Intent> cameraLauncher;
    String imagePath,imageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        mActivity=this;
        ED = new EmployeeDetails(mContext);
    }

    /**
     * Same steps as the fragment's saveImage without the VisicularShared and OUTLET_VISICULAR
     * writes: JPEG quality 100 into DCIM/Polar, returning a content URI or null on IOException.
     */
    public Uri saveImage(Bitmap bitmapImage) {
        Random rand = new Random();
        // A value 0 to 99 placed before the timestamp, so 42 gives "img_42" then the
        // yyyyMMdd_HHmmss stamp and ".jpg".
        int n = rand.nextInt(100);
        Uri uri = null;
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Polar");
        try {
            mediaStorageDir.mkdirs();

            File file = new File(mediaStorageDir, "img_" + n + timeStamp + ".jpg");
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            imagePath = file.getAbsolutePath();
            Log.d("ImageUrl: ", "" + imagePath);

            Log.d(TAG, "ImagePath: " + imagePath);
            ImageModel imageModel = new ImageModel(mContext.getContentResolver());
            imageModel.saveImage(imagePath);

            // This local shadows the imageName field, so the field changes only through
            // setImageName below.
            String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
            outputStream.flush();
            outputStream.close();

            // The authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException, which the IOException catch does not handle.
            uri = FileProvider.getUriForFile(mContext, mActivity.getPackageName() + ".fileprovider", file);
            setImageName(imageName);
            Log.d(TAG, "ImageUri: " + uri);
        } catch (IOException e) {
            Log.d(TAG, "saveImage: " + e.getLocalizedMessage());
        }

        return uri;

    }

    /**
     * Null until a saveImage call succeeds, since onCreate does not set it.
     */
    public String getImageName() {
        return imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * Opens the camera when CAMERA and WRITE_EXTERNAL_STORAGE are both granted, otherwise requests
     * them with code 500; exceptions are logged.
     */
    public void pickImage() {
        try {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkCameraAndStoragePermission()) {
                    openCamera();
                } else {
                    takeCameraAndStoragePermission();
                }
            }
        } catch (Exception exception) {
            Log.e(TAG, "Exception: " + exception.getLocalizedMessage());
        }
    }

    public void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraLauncher.launch(takePictureIntent);
    }

    public void takeCameraAndStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.requestPermissions(PermissionUtils.CAMERA_AND_STORAGE_PERMISSION_ARRAY, 500);
        }
    }

    public boolean checkCameraAndStoragePermission() {
        boolean permissionCamera = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean permissionWrite = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;


        return permissionCamera && permissionWrite;
    }

    /**
     * Must be called before this activity is started, as registerForActivityResult requires; it
     * also shows ED's stored image in camerashows right away.
     */
    public void registerCameraLauncher(ImageView camerashows) {
        camerashows.setImageURI(Uri.parse(ED.getImage()));
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {

                    try {
                        // Skipped on cancel, when no data Intent is returned; a null URI from
                        // saveImage makes toString throw and the catch logs it, leaving ED
                        // unchanged.
                        if (result.getData() != null) {
                            Bundle extras = result.getData().getExtras();
                            Bitmap imageBitmap = (Bitmap) extras.get("data");
                            Uri imageUri = saveImage(imageBitmap);


                            ED.setImage(imageUri.toString());
                            Log.d(TAG, "CameraImageUri: " + ED.getImage());
                            camerashows.setImageURI(Uri.parse(ED.getImage()));


                        }
                    } catch (Exception exception) {
                        Log.e(TAG, "Exception: " + exception.getLocalizedMessage());
                    }
                    // Handle the camera result here

                }
        );
    }


}
