/*
 * Keeps the login session in the private shared preferences file "sessionManager": user, employee,
 * dealer and role ids as ints, and outlet code, db code, outlet id and a version string as
 * strings. One editor made in the constructor serves every setter, and each setter commits at
 * once. Getters fall back to 0 for ints, "0" for the outlet and db strings, and null for the
 * version.
 */
package com.app.babl.coke.SyncDone.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSessionManager {
    // Shared Preferences
    SharedPreferences pref;
    /**
     * Because it is reused, a change that was put but not committed stays pending and is written
     * by the next commit from any setter.
     */
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREFER_NAME = "sessionManager";
    public static final String KEY_DEALER_ID = "dealer_id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_OUTLET_CODE = "outlet_code";
    public static final String KEY_DB_CODE = "db_code";
    public static final String KEY_ROLE_CODE = "role_code";
    public static final String KEY_EMP_ID = "emp_id";
    public static final String VERSION_FILE="version_file";
    public static final String KEY_OUTLET_ID = "outlet_id";

    private static final String IS_USER_LOGIN = "IsUserLoggedIn";

    // Constructor
    public UserSessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Create login session
     */
    public void createUserLoginSession(int user_id, String role_code, int emp_id, int dealerID) {
        // Storing login value as TRUE
        editor.putBoolean(IS_USER_LOGIN, true);

        editor.putInt(KEY_USER_ID, user_id);
        editor.putInt(KEY_EMP_ID, emp_id);
        editor.putInt(KEY_DEALER_ID, dealerID);
        // role_code is parsed after the other puts, so a non-numeric value throws
        // NumberFormatException before the commit and leaves those puts pending in the shared
        // editor.
        editor.putInt(KEY_ROLE_CODE, Integer.parseInt(role_code));

        // commit changes
        editor.commit();
    }

    public void setVersionFile(String version){
        editor.putString(VERSION_FILE,version);
        editor.commit();
    }

    /**
     * Reads the same key as getApkVersion, so both return the last value from setVersionFile, or
     * null.
     */
    public String getVersionFile(){
        return pref.getString(VERSION_FILE, null);
    }

    public int getRoleCode() {
        return pref.getInt(KEY_ROLE_CODE, 0);
    }

    public void setEmpId(int empID) {

        editor.putInt(KEY_EMP_ID, empID);

        // commit changes
        editor.commit();
    }

    public int getEmpId() {
        return pref.getInt(KEY_EMP_ID, 0);
    }

    public int getDealerId() {
        return pref.getInt(KEY_DEALER_ID, 0);
    }

    public void setUserId(int userId) {
        editor.putInt(KEY_USER_ID, userId);

        // commit changes
        editor.commit();
    }

    public int getUserId() {
        return pref.getInt(KEY_USER_ID, 0);
    }

    /**
     * clear() removes every key in the file, the version string included, so afterwards
     * isUserLoggedIn is false and every getter returns its default.
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();
        editor.apply();
    }

    /**
     * Only createUserLoginSession sets this flag; the separate setters leave it unchanged.
     */
    public boolean isUserLoggedIn() {
        return pref.getBoolean(IS_USER_LOGIN, false);
    }

    public void setDealerID(int dealerId) {
        editor.putInt(KEY_DEALER_ID, dealerId);

        // commit changes
        editor.commit();
    }

    public void setRoleCode(int id) {
        editor.putInt(KEY_ROLE_CODE, id);

        // commit changes
        editor.commit();
    }

    public void set_outlet_code(String id) {
        editor.putString(KEY_OUTLET_CODE, id);

        // commit changes
        editor.commit();
    }
    public String get_outlet_code() {
        return pref.getString(KEY_OUTLET_CODE, "0");
    }

    public void set_DB_ID(String id) {
        editor.putString(KEY_DB_CODE, id);

        // commit changes
        editor.commit();
    }
    public String get_DB_ID() {
        return pref.getString(KEY_DB_CODE,"0");
    }


    public void setOutletId(String outletId) {
        editor.putString(KEY_OUTLET_ID, outletId);

        // commit changes
        editor.commit();
    }

    public String getOutletId() {
        return pref.getString(KEY_OUTLET_ID, "0");
    }

    public String getApkVersion() {
       return pref.getString(VERSION_FILE, null);
    }
}
