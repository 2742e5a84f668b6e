/*
 * Keeps the exception id, comment text and image file name set by the exception screen in a
 * private SharedPreferences file, using one shared editor and committing after each write.
 */
package com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute;

import android.content.Context;
import android.content.SharedPreferences;

public class ExceptionSesssion {
    // Shared preferences file name
    private static final String PREFER_NAME = "Exception";

    /**
     * Key names; IMAGE holds only a file name, because ExceptionFragment stores just the part
     * after the last slash.
     */
    private String
            EXP_ID = "exception_id",
            COMMENTS = "comments", IMAGE = "image";


    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = 0;

    public ExceptionSesssion(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Every getter returns null when its key was never written.
     */
    public String getEXP_ID() {
        return pref.getString(EXP_ID, null);
    }

    public void setEXP_ID(String EXCEPTION_ID) {
        editor.putString(EXP_ID, EXCEPTION_ID);
        editor.commit();
    }

    public void setCOMMENTS(String comments) {
        editor.putString(COMMENTS, comments);
        editor.commit();
    }

    public String getCOMMENTS() {
        return pref.getString(COMMENTS, null);
    }

    public void setIMAGE(String image) {
        editor.putString(IMAGE, image);
        editor.commit();
    }

    public String getIMAGE() {
        return pref.getString(IMAGE, null);
    }
}
