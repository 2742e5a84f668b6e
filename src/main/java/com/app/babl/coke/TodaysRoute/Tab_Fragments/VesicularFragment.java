/*
 * Lets the user record a visicooler's purity, charging and cooler status through three spinners
 * and attach a camera photo. Each spinner choice is written at once to VisicularShared as its
 * position index. The camera button checks camera and storage permissions, requesting them with
 * code 500 if needed, then launches the capture intent through a launcher registered while the
 * view is built. The returned thumbnail is saved as a JPEG under DCIM/Polar, its file name goes to
 * VisicularShared and its FileProvider URI string to ED, and the preview ImageView shows it.
 */
package com.app.babl.coke.TodaysRoute.Tab_Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.app.babl.coke.CaptureImage.ImageModel;
import com.app.babl.coke.R;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.app.babl.coke.TodaysRoute.VisicularImage.VisicularShared;
import com.app.babl.coke.utils.AppUtility;
import com.app.babl.coke.utils.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class VesicularFragment extends Fragment {

    public static final String TAG = "VesicularFragment";
    private Spinner puritySp, coolarStatusSp, chargingSp;
    private ImageView camerabtn, camerashows;

    private ActivityResultLauncher<Intent> cameraLauncher;
    private String filepath;
    private EmployeeDetails ED;
    /**
     * Static, so the path of the last saved photo is shared by every instance of the fragment and
     * outlives it.
     */
    private static String imagePath = "";

    private ActivityResultLauncher<String> galleryLauncher;
    private VisicularShared vs;

    public VesicularFragment() {
    }

    /**
     * Views are found first because initVariables and initListeners use the spinner and image
     * fields; initListeners also registers the camera launcher here, before the fragment starts,
     * as registerForActivityResult requires.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visicooler, container, false);
        initViews(view);
        initVariables();
        initListeners();
        return view;
    }

    private void initViews(View v) {

        puritySp = v.findViewById(R.id.puritySp);
        chargingSp = v.findViewById(R.id.chargingSp);
        coolarStatusSp = v.findViewById(R.id.coolarStatusSp);
        camerabtn = v.findViewById(R.id.cmeraBtn);
        camerashows = v.findViewById(R.id.camerashow);

    }

    private void initVariables() {
        vs = new VisicularShared(getContext());
        ED = new EmployeeDetails(getActivity());
        // Index 0 in both lists is "Nothing Selected", so a stored value of "0" means no choice,
        // matching the "0" default that VisicularShared getters return.
        List<String> coolerStatusList = new ArrayList<>();
        coolerStatusList.add("Nothing Selected");
        coolerStatusList.add("Good");
        coolerStatusList.add("Bad");
        coolerStatusList.add("Not Working");

        List<String> yesNoList = new ArrayList<>();
        yesNoList.add("Nothing Selected");
        yesNoList.add("Yes");
        yesNoList.add("No");


        ArrayAdapter<String> yesNoAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, yesNoList);
        yesNoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> coolarAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, coolerStatusList);
        coolarAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        puritySp.setAdapter(yesNoAdapter);
        chargingSp.setAdapter(yesNoAdapter);
        coolarStatusSp.setAdapter(coolarAdapter);


    }

    private void initListeners() {

        puritySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the index, not the label: "Yes" is stored as "1" and "No" as "2".
                vs.setPurity(position + "");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        chargingSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                vs.setCharging(position + "");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        coolarStatusSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For the cooler list "Good" becomes "1", "Bad" "2" and "Not Working" "3".
                vs.setCooler(position + "");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Must run before the click listener can fire, since openCamera launches cameraLauncher
        // and would fail while it is still null.
        registerCameraLauncher();

        camerabtn.setOnClickListener(view -> {

            pickImage();

        });



    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Opens the camera only when both permissions are already held; otherwise it asks for them and
     * the camera is opened later from onRequestPermissionsResult. Exceptions are logged and
     * dropped.
     */
    private void pickImage() {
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

    private void openCamera() {
        // Without an output URI extra the camera app returns only a small thumbnail Bitmap under
        // the "data" extra, which the launcher callback reads.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraLauncher.launch(takePictureIntent);
    }
    private void takeCameraAndStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 500 must match the check in onRequestPermissionsResult for the camera
            // to open after a grant.
            requestPermissions(PermissionUtils.CAMERA_AND_STORAGE_PERMISSION_ARRAY, 500);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 500) {
            if (grantResults.length > 0 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(requireActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                AppUtility.cameraAlertDialog(requireActivity());
            }
        }
    }

    /**
     * Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted; either one missing sends pickImage
     * to the permission request.
     */
    private boolean checkCameraAndStoragePermission() {
        boolean permissionCamera = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean permissionWrite = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;


        return permissionCamera && permissionWrite;
    }

    private void registerCameraLauncher() {
        // Shows the image URI stored earlier in ED, so a previous photo is visible when the view
        // opens.
        camerashows.setImageURI(Uri.parse(ED.getImage()));
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {

                    try {
                        // A cancelled capture normally returns no data Intent, so nothing is saved
                        // or changed.
                        if (result.getData() != null) {
                            Bundle extras = result.getData().getExtras();
                            Bitmap imageBitmap = (Bitmap) extras.get("data");
                            // saveImage returns null when writing fails; imageUri.toString() then
                            // throws, the catch below logs it, and ED and the preview keep their
                            // previous image.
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

    /**
     * Writes the bitmap as a JPEG at quality 100 into DCIM/Polar and returns a FileProvider
     * content URI for it, or null if an IOException occurs.
     */
    private Uri saveImage(Bitmap bitmapImage) {
        Random rand = new Random();
        // The random number 0 to 99 is joined to the timestamp without a separator, so n = 7
        // yields "img_7" followed by the yyyyMMdd_HHmmss stamp and ".jpg".
        int n = rand.nextInt(100);
        Uri uri = null;
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Polar");
        try {
            // The directory must exist before FileOutputStream opens a file in it; if it cannot be
            // created, the stream constructor throws FileNotFoundException, an IOException, and
            // the method returns null.
            mediaStorageDir.mkdirs();

            File file = new File(mediaStorageDir, "img_" + n + timeStamp + ".jpg");
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            imagePath = file.getAbsolutePath();
            Log.d("ImageUrl: ", "" + imagePath);

            ED.setOUTLET_VISICULAR("0");
            Log.d(TAG, "ImagePath: " + imagePath);
            ImageModel imageModel = new ImageModel(requireContext().getContentResolver());
            imageModel.saveImage(imagePath);

            // Takes the part after the last "/", the bare file name, which is what VisicularShared
            // keeps; the full path stays in imagePath.
            String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
            outputStream.flush();
            outputStream.close();

             // The authority is the package name plus ".fileprovider", which must match a
             // FileProvider declared in the manifest; otherwise getUriForFile throws
             // IllegalArgumentException, which is not caught here and reaches the launcher
             // callback's catch.
             uri = FileProvider.getUriForFile(requireActivity().getApplicationContext(), requireActivity().getPackageName() + ".fileprovider", file);
            vs.setImage(imageName);
            Log.d(TAG, "ImageUri: " + uri);
        } catch (IOException e) {
            Log.d(TAG, "saveImage: " + e.getLocalizedMessage());
        }

        return uri;

    }


}
