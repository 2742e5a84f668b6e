/*
 * Keeps the visicooler form values in the "Visicular_image" SharedPreferences file, mode 0 being
 * MODE_PRIVATE. One editor is created in the constructor and reused; each setter commits
 * synchronously, and each getter returns "0" when its key is absent.
 */
package com.app.babl.coke.TodaysRoute.VisicularImage;

import android.content.Context;
import android.content.SharedPreferences;

public class VisicularShared {
    SharedPreferences pref;
    Context _context;
    private final static String PREFER_NAME = "Visicular_image";
    int PRIVATE_MODE = 0;
    SharedPreferences.Editor editor;

    public VisicularShared(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();

    }

    /**
     * Writes image, purity and charging in a single commit; the cooler key is left as it was.
     */
    public void Visicular(String Image, String Purity, String Charging) {
        editor.putString("image", Image);
        editor.putString("purity", Purity);
        editor.putString("charging", Charging);
        editor.commit();
    }

    public void setImage(String Image) {
        editor.putString("image", Image);
        editor.commit();
    }

    public void setPurity(String Purity) {
        editor.putString("purity", Purity);
        editor.commit();
    }

    public void setCharging(String Charging) {
        editor.putString("charging", Charging);
        editor.commit();
    }

    public void setCooler(String Cooler) {
        editor.putString("cooler", Cooler);
        editor.commit();
    }



    public String getImage() {
        return pref.getString("image", "0");
    }

    public String getPurity() {
        return pref.getString("purity", "0");
    }

    public String getCharging() {
        return pref.getString("charging", "0");
    }
    /**
     * A missing "cooler" reads as "0", the same as the spinner's "Nothing Selected" position.
     */
    public String getCoolers() {
        return pref.getString("cooler", "0");
    }
}
