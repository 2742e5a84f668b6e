/*
 * Stores the fields of an outlet being created in a private SharedPreferences file so another
 * screen can read them back later. The constructor opens the file and creates one editor that
 * every outletCreate call reuses. outletCreate writes all thirteen values under fixed keys and
 * commits them together, and each getter reads one key back. Values persist until the next
 * outletCreate overwrites them, so only one outlet draft is held at a time.
 */
package com.app.babl.coke.Outlet.SharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

public class OutletCreateDetails {
    SharedPreferences pref;

    SharedPreferences.Editor editor;
    Context _context;

    /**
     * MODE_PRIVATE restricts the preference file to the calling app.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * Name of the preference file; every instance opening it shares the same stored values.
     */
    private static final String PREFER_NAME = "OutletDetails";
    /**
     * These strings are the stored keys themselves; renaming one makes values already saved under
     * the old key unreachable through its getter.
     */
    private String outlet_name = "outet_names";
    private String outlet_code = "outlet_code";
    private String outlet_address = "outlet_address";
    private String outlet_home_address = "outlet_home_address";
    private String outlet_owner = "outlet_owner";
    private String owner_contact = "owner_contact";
    private String outlet_category = "outlet_category";
    private String outlet_grade = "OutletGrade";
    private String outlet_channel = "OutletChannel";
    private String outlet_type = "outlet_type";
    private String outlet_visi_cooler = "outlet_visi_cooler";
    private String outlet_image = "outlet_image";
    private String visicular_image = "visicular_image";

    public OutletCreateDetails(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Arguments map to keys by position, so callers must keep this order; the twelfth argument is
     * stored under the outlet_image key. Passing null for a value removes that key, so its getter
     * then returns null.
     */
    public void outletCreate(String outlet_names, String outlet_codes, String outlet_addresss, String outlet_home_addres,
                             String outlet_owners, String owner_contacts, String outlet_categorys, String outlet_grades, String outlet_channels,
                             String outlet_types, String outlet_visi_coolers, String outlets, String visicularImage) {
        editor.putString(outlet_name, outlet_names);
        editor.putString(outlet_code, outlet_codes);
        editor.putString(outlet_address, outlet_addresss);
        editor.putString(outlet_home_address, outlet_home_addres);
        editor.putString(outlet_owner, outlet_owners);
        editor.putString(owner_contact, owner_contacts);
        editor.putString(outlet_category, outlet_categorys);
        editor.putString(outlet_grade, outlet_grades);
        editor.putString(outlet_channel, outlet_channels);
        editor.putString(outlet_type, outlet_types);
        editor.putString(outlet_visi_cooler, outlet_visi_coolers);
        editor.putString(outlet_image, outlets);
        editor.putString(visicular_image, visicularImage);
        // commit changes
        editor.commit();

    }

    /**
     * Every getter returns null when outletCreate has not yet stored its key.
     */
    public String getoutletName() {
        return pref.getString(outlet_name, null);
    }
    public String getOutlet_code() {
        return pref.getString(outlet_code, null);
    }
    public String getOutlet_address() {
        return pref.getString(outlet_address, null);
    }
    public String getOutlet_home_address() {
        return pref.getString(outlet_home_address, null);
    }
    public String getOutlet_owner() {
        return pref.getString(outlet_owner, null);
    }
    public String getOwner_contact() {
        return pref.getString(owner_contact, null);
    }
    public String getOutlet_category() {
        return pref.getString(outlet_category, null);
    }
    public String getOutlet_grade() {
        return pref.getString(outlet_grade, null);
    }
    public String getOutlet_channel() {
        return pref.getString(outlet_channel, null);
    }
    public String getOutlet_type() {
        return pref.getString(outlet_type, null);
    }
    public String getOutlet_visi_cooler() {
        return pref.getString(outlet_visi_cooler, null);
    }
    public String getOutlet_image() {
        return pref.getString(outlet_image, null);
    }
    public String getVisicular_image() {
        return pref.getString(visicular_image, null);
    }

}
