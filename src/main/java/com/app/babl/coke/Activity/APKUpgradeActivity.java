/*
 * Downloads a newer APK from the app server and hands it to the system package installer. onCreate
 * builds the download address from the APPLICATION_URL string resource, the fixed path
 * /TEST_TBL/uploads/apk/ and the file name stored by UserSessionManager. A tap on the update
 * button either asks for the storage permissions or starts a fresh InstallAPK task. That task
 * streams the file into a subfolder of the public Downloads directory (Android O and later) or of
 * the external storage root, and drives the horizontal progress dialog. On success it calls
 * startShow, which rebuilds the same path and opens the installer with a URI form that suits the
 * running Android version.
 */
package com.app.babl.coke.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class APKUpgradeActivity extends AppCompatActivity {

    Button button, btnLogout;
    private Menu mOptionsMenu;
    private ProgressDialog progress;
    private Intent intent = new Intent();
    private Button btnUpdate, btnBack;
    private UserSessionManager sessionManager;
    Context mContext;
    private static final int PERMISSION_STORAGE_CODE = 1000;
    public static final int Progress_Dialog_Progress = 0;
    private TextView currentVersion;
    ProgressDialog progressdialog;
    int FileSize;
    InputStream inputstream;
    URL url;
    URLConnection urlconnection;
    OutputStream outputstream;
    byte data[] = new byte[1024];
    /**
     * Running byte count of the download; InstallAPK adds each chunk to it and divides by the
     * content length to get a percentage.
     */
    long total = 0;
    private Object mSyncObserverHandle;
    String application_url;
    String apkUrl, apkFileName;

    /**
     * Checked together by hasPermissions; when any one is missing, the whole array is requested
     * with request code 1.
     */
    public static String[] PERMISSION = {
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_upgrade);
        // initView must run first, because it creates sessionManager, which the file-name lookup
        // below reads.
        initView();
        currentVersion.setText("Current Apk Version : 1.2.8");

        application_url = getApplicationContext().getResources().getString(R.string.APPLICATION_URL);
        apkFileName = sessionManager.getVersionFile();
        // With a base B and a stored name app.apk the address is B/TEST_TBL/uploads/apk/app.apk;
        // the same name is also used for the local file.
        apkUrl = application_url + "/TEST_TBL/uploads/apk/" + apkFileName;
        Log.e("version", apkFileName);
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Progress is reported as a whole percentage, so the maximum is 100.
        progress.setMax(100);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below Android M hasPermissions returns true without checking, so the download
                // starts at once there.
                if (hasPermissions(getApplicationContext(), PERMISSION)) {
                    getPackageManager();
                    // A new task is made on every tap because an AsyncTask instance can be
                    // executed only once.
                    InstallAPK installAPK = new InstallAPK();
                    progress.setCancelable(false);
                    progress.setMessage("Downloading...");

                    // setContext must come before execute, since onPreExecute shows the dialog
                    // stored here.
                    installAPK.setContext(getApplicationContext(), progress);
                    installAPK.execute(apkUrl);
                } else {
                    //If permissions not granted yet, pop the request Dialog
                    ActivityCompat.requestPermissions(APKUpgradeActivity.this, PERMISSION, 1);
                }

            }
        });
    }

    /**
     * Returns false at the first permission not granted; returns true when all are granted, when
     * the SDK is below M, or when context or the array is null, since the loop is skipped in those
     * cases.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission: permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    private void initView() {
        btnUpdate = findViewById(R.id.btnUpdate);
        currentVersion = findViewById(R.id.currentVersionTv);
        sessionManager = new UserSessionManager(getApplicationContext());
        mContext = getApplicationContext();
    }

    /**
     * Runs the transfer on a worker thread; status records the outcome so that onPostExecute, on
     * the UI thread, can choose a toast or the installer.
     */
    public class InstallAPK extends AsyncTask<String, Integer, Void> {

        private Context context;
        ProgressDialog progressDialog;
        // 1: the file could not be fetched or created, 2: the download completed
        int status = 0;

        public void setContext(Context contextf, ProgressDialog progressDialog) {
            context = contextf;
            this.progressDialog = progressDialog;
        }

        @Override
        public void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            try {
                Log.e("URL", arg0[0]);
                URL url = new URL(arg0[0]);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(true);
                c.connect();
                String root;
                // startShow picks its folder by the same SDK test, so the two paths must change
                // together.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    root = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                } else {
                    root = Environment.getExternalStorageDirectory().toString();
                }
                File file = new File(root, "Coca_Cola");
                // The result of mkdirs is not checked; if the folder cannot be made, the
                // FileOutputStream below throws FileNotFoundException and status becomes 1.
                file.mkdirs();
                File outputFile = new File(file, apkFileName);

                // Remove any previously downloaded copy
                outputFile.delete();
                FileOutputStream fos = new FileOutputStream(outputFile);
                // HttpURLConnection throws FileNotFoundException here for a 404 response, which
                // lands in the same status 1 branch as a file that cannot be created.
                InputStream is = c.getInputStream();
                byte[] buffer = new byte[1024];
                int len1 = 0;
                while ((len1 = is.read(buffer)) != -1) {
                    total += len1;
                    fos.write(buffer, 0, len1);
                    Log.e("count", String.valueOf(len1));
                    // Integer percentage: with a content length of 2,048,000 bytes, a total of
                    // 512,000 gives 512,000*100/2,048,000 = 25, while the first 1024-byte chunk
                    // gives 0.
                    publishProgress((int) (total * 100 / c.getContentLength()));
                }
                fos.flush();
                fos.close();
                is.close();
                // status 2 is set only after the stream has been fully written and closed.
                status = 2;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File files = new File(root, "Coca_Cola" + "/" + apkFileName);
                intent.setDataAndType(Uri.fromFile(files), "application/vnd.android.package-archive");
                // FLAG_ACTIVITY_NEW_TASK is needed because this starts an activity from the
                // application context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } catch (FileNotFoundException e) {
                status = 1;
                Log.e("File", "FileNotFoundException! " + e);
            } catch (Exception e) {
                Log.e("UpdateAPP", "Exception " + e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground returns, so toasts and the installer
            // launch happen here.
            progressDialog.dismiss();
            if (status == 1) {
                Toast.makeText(context, "File Not Created", Toast.LENGTH_LONG).show();
            } else if (status == 0) {
                Toast.makeText(context, "Download failed", Toast.LENGTH_LONG).show();
            }
            if (status == 2) {
                startShow(apkFileName);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            Log.e("updateValue", String.valueOf(values[0]));
            // Writes to the outer progress field, which is the same dialog handed to setContext in
            // onCreate.
            progress.setProgress(values[0]);
        }
    }

    /**
     * Looks for the downloaded file at the path doInBackground wrote and opens the installer; if
     * the file is absent, nothing happens.
     */
    public void startShow(String apkFileName) {
        String fileName = "/Coca_Cola/" + apkFileName;
        final File destinationFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            destinationFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + fileName);
            Log.e("openFile", new Gson().toJson(destinationFile));

        } else {

            destinationFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + fileName);
            Log.e("openFile", new Gson().toJson(destinationFile));
        }
        Log.d("DownloadedFile", destinationFile.getAbsolutePath());

        if (destinationFile.exists()) {
            // From Android N a plain file URI passed to another app is rejected, so a FileProvider
            // content URI is used, with a read grant for the installer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uriFromFile = FileProvider.getUriForFile(APKUpgradeActivity.this, "com.app.babl.coke.fileprovider", destinationFile);
                Intent intentOne = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                intentOne.setData(uriFromFile);
                intentOne.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intentOne);

            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Older versions accept the file URI directly; these extras mark the source as
                // known and allow replacing the installed package.
                intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                intent.putExtra(Intent.EXTRA_ALLOW_REPLACE, true);
                intent.setDataAndType(Uri.fromFile(destinationFile), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }
}
