/*
 * Lets the user record an exception reason for the current outlet, choosing from a spinner of
 * reasons read from the content provider, adding an optional comment and, for "Shop Closed", a
 * camera photo. onCreateView reads the outlet's number_of_ordered value and the prices stored
 * through PrefUtil. It hides the form when that value is "1" or "2" or when the price sum is
 * positive. Photos come back through the activity-result launcher into saveImage, which writes a
 * JPEG and records its path in imagePath and its name in ExceptionSesssion. Submitting updates the
 * sales model, saves the comment and exception id, inserts an exception row, triggers an upward
 * sync and returns to the route list.
 */
package com.app.babl.coke.TodaysRoute.Tab_Fragments;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.app.babl.coke.CaptureImage.ImageModel;
import com.app.babl.coke.DB_Models.ExceptionModel;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncUtils;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.Maths;
import com.app.babl.coke.TodaysRoute.Market_missing.Adapter.CustomSpinnerAdapter;
import com.app.babl.coke.TodaysRoute.Market_missing.Adapter.ItemsDamage;
import com.app.babl.coke.TodaysRoute.Models.SalesModel;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.ExceptionSesssion;
import com.app.babl.coke.TodaysRoute.TodaysRouteList;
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

public class ExceptionFragment extends Fragment {

    public static final String TAG = ExceptionFragment.class.getSimpleName();
    /**
     * Its outlet code selects the route row that is checked, and it also keeps the last captured
     * image URI.
     */
    EmployeeDetails ED;
    private ActivityResultLauncher<Intent> cameraLauncher;

    /**
     * Kept per fragment, so a capture counts only for the outlet visit it was taken in. The
     * submit check only tests whether it is empty.
     */
    private String imagePath = "";
    ExceptionModel exceptionModel;
    ExceptionSesssion exp;
    SalesModel salesmodel;
    EditText ed;
    /**
     * exception_id follows the spinner selection; statusException holds number_of_ordered for the
     * outlet and stays null when no row matches.
     */
    String exception_id, shopClosed, statusException;
    Spinner sp;
    LinearLayout lis;
    ImageView camerabtn,camerashows;
    List<ItemsDamage> reasonList;
    Button btn;
    ContentResolver resolver;
    private List<PrefData> mPrefDataList;
    ItemsDamage selectedReason;
    String companyImagePath = "";

    public ExceptionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_exception, container, false);

        ED = new EmployeeDetails(getActivity());
        exp = new ExceptionSesssion(getActivity());
        exceptionModel = new ExceptionModel(getActivity().getContentResolver(), getActivity());

        camerabtn = v.findViewById(R.id.imageID);
        camerashows = v.findViewById(R.id.cameraID);
        // Must run after camerashows is bound, since it shows the saved image there, and inside
        // onCreateView, because registerForActivityResult is only allowed before the fragment is
        // started.
        registerCameraLauncher();

        camerabtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        salesmodel = new SalesModel(getActivity().getContentResolver(), getActivity());
        sp = (Spinner) v.findViewById(R.id.reasonSp);
        lis = (LinearLayout) v.findViewById(R.id.imagesContainer);
        ed = (EditText) v.findViewById(R.id.otherComment);
        btn = (Button) v.findViewById(R.id.addBtn);
        lis.setVisibility(View.GONE);

        getStatusException(ED.getoutletCode());

        // When no route row matched, statusException is null and equals throws; the catch shows a
        // toast, and the views keep their layout visibility.
        try {
            if (statusException.equals("2") || statusException.equals("1")) {

                sp.setVisibility(View.GONE);
                ed.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                lis.setVisibility(View.GONE);

            } else if (!statusException.equals("2") || !statusException.equals("1")) {

                sp.setVisibility(View.VISIBLE);
                ed.setVisibility(View.VISIBLE);
                btn.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "null pointer exception: ", Toast.LENGTH_SHORT).show();
        }


        // A positive sum of stored prices hides the form even when the status check showed it; the
        // image container is not changed here.
        if (getvaluesOfPrice() > 0) {
            sp.setVisibility(View.GONE);
            ed.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
        }

        reasonList = new ArrayList<>();
        resolver = getActivity().getContentResolver();
        // Column order matters: the loop reads index 0 as the name and index 1 as the id.
        String[] Projections = {"exception_name", "column_id"};

        Cursor cur = resolver.query(DataContract.tblddexecption.CONTENT_URI, Projections, null, null, null);

        // An empty table skips the loop and leaves the spinner empty, so selectedReason stays null
        // and submitting asks for a reason.
        if (cur.moveToFirst()) {
            do {

                String reasonId = cur.getString(1);
                String reasonName = cur.getString(0);

                Log.e("skuBRand", "onCreate: " + reasonName + reasonId);

                ItemsDamage newData = new ItemsDamage(reasonId, reasonName);

                reasonList.add(newData);

            }
            while (cur.moveToNext());

        }
        cur.close();
        CustomSpinnerAdapter reasonAdapter = new CustomSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_item, reasonList);

        sp.setAdapter(reasonAdapter);

        try {
            sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View v1, int i2, long l) {
                    try {
                        // The selection is taken from the adapter, since the row view may be
                        // null on the first callback.
                        selectedReason = (ItemsDamage) arg0.getItemAtPosition(i2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Log.e("DamaageNames", "onItemSelected:-" + selectedReason.getDamageName() + "-");

                    // The photo container appears only on an exact "Shop Closed" match, the same
                    // string the submit check compares against.
                    shopClosed = "Shop Closed";
                    exception_id = selectedReason.getColumn_id();
                    if (selectedReason.getDamageName().equals(shopClosed)) {
                        lis.setVisibility(View.VISIBLE);
                    } else {
                        lis.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is the same view as btn (both use R.id.addBtn), so hiding btn earlier also hides
        // this button.
        final Button btn_red = (Button) v.findViewById(R.id.addBtn);
        btn_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A reason must be chosen, and a photo is required only for "Shop Closed". Other
                // reasons submit without one.
                if (selectedReason == null) {
                    Toast.makeText(getContext(), "Please select a reason", Toast.LENGTH_SHORT).show();
                } else if (imagePath.isEmpty() && selectedReason.getDamageName().equals(shopClosed)) {
                    Toast.makeText(getContext(), "Please Capture an image", Toast.LENGTH_SHORT).show();
                } else {
                    salesmodel.UpdateNoOrderReasons(getActivity());
                    exp.setCOMMENTS(ed.getText().toString());
                    // exception_id is set in the same listener call that sets selectedReason, so
                    // it has been assigned once the null check above has passed.
                    exp.setEXP_ID(exception_id.toString());

                    String uniqueId = Maths.getUniqueNumber();
                    exceptionModel.insertException(uniqueId);

                    Intent i = new Intent(getActivity(), TodaysRouteList.class);
                    startActivity(i);
                    SyncUtils.TriggerRefresh("up");
                    // Finishing the host activity after starting TodaysRouteList takes this screen
                    // off the back stack.
                    getActivity().finish();
                }

            }

        });

        return v;

    }

    /**
     * Below API M nothing happens; otherwise the camera opens either right away or after the
     * permission request is granted.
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
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getLocalizedMessage());
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //for capturing immages
        cameraLauncher.launch(intent);
    }

    private void takeCameraAndStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 500 is matched in onRequestPermissionsResult, which opens the camera
            // when the permission is granted.
            requestPermissions(PermissionUtils.CAMERA_AND_STORAGE_PERMISSION_ARRAY, 500);
        }
    }

    /**
     * Both camera and external-storage write permissions must be granted; if either is missing,
     * the whole array is requested again.
     */
    private boolean checkCameraAndStoragePermission() {   // for checking permission
        boolean camera = false;
        boolean storage = false;

        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            camera = true;
        }

        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            storage = true;
        }


        return camera && storage;
    }

    private void registerCameraLauncher(){

        // Shows the last image URI kept in EmployeeDetails; when none is stored, it parses an
        // empty string.
        camerashows.setImageURI(Uri.parse(ED.getImage()));

        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    try {
                        // When the result carries no Intent, nothing is saved or shown.
                        if (result.getData() != null) {
                            Bundle bundle = result.getData().getExtras();
                            // Without an output URI, the capture intent returns only a small
                            // thumbnail Bitmap in the "data" extra, so that thumbnail is what gets
                            // saved.
                            Bitmap bitmap = (Bitmap) bundle.get("data");
                            // saveImage returns null when writing fails, so uri.toString() throws;
                            // the catch below only logs it, and the previous image stays on
                            // screen.
                            Uri uri = saveImage(bitmap);
                            ED.setImage(uri.toString());

                            Log.d(TAG, "CameraImageUri: "+ED.getImage());
                            camerashows.setImageURI(Uri.parse(ED.getImage()));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: " + e.getLocalizedMessage());
                    }
                });
    }

    private Uri saveImage(Bitmap myBitmap) {

        // The file name is "img_" followed by a number from 0 to 99 and a yyyyMMdd_HHmmss
        // timestamp, so two captures in the same second clash only when their random numbers
        // match.
        int namerand = new Random().nextInt(100);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Polar");
        // have the object build the directory structure, if needed.
        Uri imageUri = null;
        try {

            // If the folder cannot be created, opening the stream below throws IOException and the
            // method returns null.
            mediaStorageDir.mkdirs();

            File f = new File(mediaStorageDir, "img_" + namerand + timeStamp + ".jpg");
            FileOutputStream fo = new FileOutputStream(f);

            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
            // imagePath is set at this step, so the Shop Closed submit check passes from here on
            // even if a later step throws.
            imagePath = f.getAbsolutePath();

            Log.d("ImageUrl: ", imagePath + "");
            // Replaces the "-1" default of OUTLET_VISICULAR in EmployeeDetails with "0".
            ED.setOUTLET_VISICULAR("0");

            Log.d(TAG, "ImagePath: " + imagePath);
            ImageModel image = new ImageModel(requireContext().getContentResolver());
            image.saveImage(imagePath);

            // Keeps only the text after the last slash; for example,
            // ".../Polar/img_7<timestamp>.jpg" gives "img_7<timestamp>.jpg", and that name goes to
            // ExceptionSesssion.
            String imagename = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());


            fo.flush();
            fo.close();
            // The authority is the package name plus ".fileprovider", and it must match a declared
            // FileProvider whose paths cover this folder. Otherwise the call throws a non-IO
            // exception that only the launcher's catch handles.
            imageUri = FileProvider.getUriForFile(requireActivity().getApplicationContext(),
                    requireActivity().getPackageName() + ".fileprovider", f);
            exp.setIMAGE(imagename);
            Log.d(TAG, "ImageUri: " + imageUri);
        } catch (IOException e1) {
            Log.d(TAG, "saveImage: " + e1.getLocalizedMessage());
        }


        return imageUri;
    }


    /**
     * Sums the fourth dash-separated part of every stored PrefUtil value after removing commas;
     * for example, "a-b-c-1,250" adds 1250. A value with fewer than four parts, or with a
     * non-numeric fourth part, throws out of onCreateView.
     */
    public double getvaluesOfPrice() {

        mPrefDataList = PrefUtil.getAllValues(getActivity());
        double amt = 0;
        for (int i = 0; i < mPrefDataList.size(); i++) {
            PrefData prefData = mPrefDataList.get(i);
            String priceValu = prefData.getValue().toString().split("-")[3].replace(",", "");
            amt = amt + Double.parseDouble(priceValu);

            Log.e("prievalue", "getvaluesOfPrice: " + priceValu + "--" + prefData.key);


        }
        return amt;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Check if the permission request is related to camera and storage
        if (requestCode == 500) {
            // If the third requested permission is granted
            if (grantResults.length > 0 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                // Only grantResults[2] decides, so which permission that is depends on the order
                // of PermissionUtils.CAMERA_AND_STORAGE_PERMISSION_ARRAY.
                openCamera(); // Open the camera
            } else {
                // If permissions are denied
                Toast.makeText(requireActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();

                AppUtility.cameraAlertDialog(requireActivity());
            }
        }
    }


    private void getStatusException(String code) {
        // for finding a no order option is select or not.

        ContentResolver resolver = getActivity().getContentResolver();
        String[] Projections = {"number_of_ordered"};
        // If several rows share the code, the loop keeps the last row's value; if none match,
        // statusException keeps its previous value, which is null on the first run.
        Cursor cur = resolver.query(DataContract.tbldTodaysRoute.CONTENT_URI, Projections,
                "outlet_code= ?", new String[]{String.valueOf(code)}, null);

        if (cur.moveToFirst()) {
            do {

                statusException = cur.getString(0);

                Log.e("Details", "Details: " + statusException);

            }
            while (cur.moveToNext());
        }
        cur.close();
    }



}
