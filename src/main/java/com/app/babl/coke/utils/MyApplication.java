/*
 * Keeps a static handle to the running Application, installs MultiDex before app code runs, and
 * can wipe the app's data directory apart from its native library folder.
 */
package com.app.babl.coke.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import java.io.File;

public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes in secondary dex files are loadable
        // by the time app code starts.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    // Deletes everything in the app data directory except the native "lib" folder
    public void clearApplicationData() {
        File cache = getCacheDir();
        // The parent of the cache directory is the app's data directory, which is what gets
        // cleared.
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteFile(new File(appDir, s));

                    Log.d("gjhfgjhdgf", "-> " + s);
                }
            }
        }
    }

    public static boolean deleteFile(File file) {
        // Keeps going after a failed delete and reports false at the end; directories are only
        // emptied, never deleted themselves.
        boolean deletedAll = true;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    deletedAll = deleteFile(new File(file, children[i])) && deletedAll;
                }
            } else {
                deletedAll = file.delete();
            }
        }

        return deletedAll;
    }
}
