/*
 * Saves one outlet's verification details as strings in a private SharedPreferences file named
 * VerifiDetails and reads each one back. The constructor opens the preferences and a single editor
 * that every save reuses. VerifyCreateDetails writes all eleven values in one batch and commits
 * them. Each getter reads the value stored under the matching key field and returns null when
 * nothing is stored there.
 */
package com.app.babl.coke.outletVerify.Shared;

import android.content.Context;
import android.content.SharedPreferences;

public class VerifyCreateDetails {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * Private mode limits access to the preferences file to this app.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREFER_NAME = "VerifiDetails";

    /**
     * These fields are key names in the preferences file. Each getter must use the same field as
     * the save method, or it will read a different entry.
     */
    private String outlet_name = "outet_names";
    private String outlet_code = "outlet_code";
    private String outlet_address = "outlet_address";
    private String outlet_owner = "outlet_owner";
    private String owner_contact = "owner_contact";
    private String outlet_category = "outlet_category";
    private String outlet_grade = "OutletGrade";
    private String outlet_channel = "OutletChannel";
    private String outlet_visi_cooler = "outlet_visi_cooler";
    private String outlet_image = "outlet_image";
    private String visicular_image = "visicular_image";

    public VerifyCreateDetails (Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * A void method that shares the class name; it is not a constructor and must be called after
     * construction to store values. Each call rewrites all eleven keys. Passing null for a value
     * removes that key, so its getter then returns null.
     */
    public void VerifyCreateDetails(String outlet_names, String outlet_codes, String outlet_addresss, String outlet_owners,
                                    String owner_contacts, String outlet_categorys, String outlet_grades, String outlet_channels,
                                    String outlet_visi_coolers, String outlets, String visicularImage) {

            editor.putString(outlet_name, outlet_names);
            editor.putString(outlet_code, outlet_codes);
            editor.putString(outlet_address, outlet_addresss);
            editor.putString(outlet_owner, outlet_owners);
            editor.putString(owner_contact, owner_contacts);
            editor.putString(outlet_category, outlet_categorys);
            editor.putString(outlet_grade, outlet_grades);
            editor.putString(outlet_channel, outlet_channels);
            editor.putString(outlet_visi_cooler, outlet_visi_coolers);
            editor.putString(outlet_image, outlets);
            editor.putString(visicular_image, visicularImage);
        // commit saves the whole batch synchronously on the calling thread before returning.
        editor.commit();
    }

    public String getoutletName(){
        // null is the default, returned when no save has stored this key.
        return  pref.getString(outlet_name, null);
    }

    public String getOutlet_code(){
        return  pref.getString(outlet_code, null);
    }

    public String getOutlet_address(){
        return  pref.getString(outlet_address, null);
    }

    public String getOutlet_owner() {
        return  pref.getString(outlet_owner, null);
    }

    public String getOwner_contact() {
        return  pref.getString(owner_contact, null);
    }

    public String getOutlet_category() {
        return  pref.getString(outlet_category, null);
    }

    public String getOutlet_grade() {
        return  pref.getString(outlet_grade, null);
    }

    public String getOutlet_channel(){
        return  pref.getString(outlet_channel, null);
    }

    public String getOutlet_visi_cooler(){
        return  pref.getString(outlet_visi_cooler, null);
    }

    public String getOutlet_image(){
        return  pref.getString(outlet_image, null);
    }

    public String getVisicular_image(){
        return  pref.getString(visicular_image, null);
    }
}
