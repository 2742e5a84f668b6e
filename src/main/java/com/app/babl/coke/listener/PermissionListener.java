/*
 * Callback with a single no-argument method, onPermissionGranted, for code to run after a
 * permission is granted.
 */
package com.app.babl.coke.listener;

public interface PermissionListener
{
     void onPermissionGranted();
}
