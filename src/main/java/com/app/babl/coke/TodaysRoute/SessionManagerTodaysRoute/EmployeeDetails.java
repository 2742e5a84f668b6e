/*
 * Stores the selected outlet's details, the route and market ids, start and end times, distance,
 * total and two image values in a private SharedPreferences file, one string per key. The
 * constructor opens the file and creates a single editor that every setter reuses. Each setter
 * commits at once, so a later read through pref sees the new value. outletDetails writes seven
 * outlet and route keys in one commit, and the getters return fixed defaults for keys that were
 * never written.
 */
package com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute;

import android.content.Context;
import android.content.SharedPreferences;

public class EmployeeDetails {
    // Shared preferences file name
    private static final String PREFER_NAME = "EmployeDetails";

    /**
     * Key names inside the preference file; renaming one leaves values saved under the old name
     * unreadable.
     */
    private String
            OUTLET_NAME = "outet_names",
            OUTLET_DUE = "outet_due",
            OUTLET_ID = "id",
            OUTLET_CODE = "outet_code",
            OUTLET_VISICULAR = "outlet_visicular",
            Image = "image",
            Image1 = "image1",
            OUTLET_PCS = "total_pcs",
            OUTLET_CASE = "total_case",

            ROUTE_ID = "route_id",
            MKT_ID = "mkt_id",
            START_TIME = "start_time",
            END_TIME = "end_time",
            DISTANCE = "distance",
            TOTAL = "total",
            MARKET_CODE = "market_code";


    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * 0 is the value of Context.MODE_PRIVATE, so only this app can read the file.
     */
    int PRIVATE_MODE = 0;

    public EmployeeDetails(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Writes seven keys in one commit; market_code, the times, distance, total and both images
     * keep their previous values.
     */
    public void outletDetails(String outletId, String outletName,
                              String Due, String outletCode, String Route_id, String Mkt_id, String _visi) {
        editor.putString(OUTLET_ID, outletId);
        editor.putString(OUTLET_NAME, outletName);
        editor.putString(OUTLET_DUE, Due);
        editor.putString(OUTLET_CODE, outletCode);
        editor.putString(ROUTE_ID, Route_id);
        editor.putString(MKT_ID, Mkt_id);
        editor.putString(OUTLET_VISICULAR, _visi);
        editor.commit();
    }

    public String getOUTLET_ID(){
        return pref.getString(OUTLET_ID, null);
    }
    /**
     * The parameter shadows the key field, so this.OUTLET_ID is needed to write under the key "id"
     * rather than using the value as its own key.
     */
    public void setOUTLET_ID(String OUTLET_ID){
        editor.putString(this.OUTLET_ID, OUTLET_ID);
        editor.commit();
    }
    public String getoutletName(){
        return pref.getString(OUTLET_NAME, null);
    }

    /**
     * Returns "0" rather than null when no due was stored.
     */
    public String getoutletDue(){
        return pref.getString(OUTLET_DUE, "0");
    }
    public String getoutletCode(){
        return pref.getString(OUTLET_CODE, null);
    }
    public String getRoute_id(){
        return pref.getString(ROUTE_ID, null);
    }
    public String getMKT_ID(){
        return pref.getString(MKT_ID, null);
    }
    public void setSTART_TIME(String start_t) {
        editor.putString(START_TIME, start_t);
        editor.commit();
    }



    public void setEND_TIME(String endtime) {
        editor.putString(END_TIME, endtime);
        editor.commit();
    }


    public void setDISTANCE(String endtime) {
        editor.putString(DISTANCE, endtime);
        editor.commit();
    }

    /**
     * Defaults to an empty string; Uri.parse of that gives an empty Uri rather than throwing.
     */
    public String getImage() {
        return pref.getString(Image, "");
    }

    public void setImage(String image1) {
        editor.putString(Image, image1);
        editor.commit();
    }

    public String getImage1() {
        return pref.getString(Image1, "");
    }

    public void setImage1(String image2) {
        editor.putString(Image1, image2);
        editor.commit();
    }


    public void setTOTAL(String total) {
        editor.putString(TOTAL, total);
        editor.commit();
    }

    public String getSTART_TIME() {
        return pref.getString(START_TIME, null);
    }

    public String getEND_TIME() {
        return pref.getString(END_TIME, null);
    }

    public String getDISTANCE() {
        return pref.getString(DISTANCE, null);
    }

    public String getTOTAL() {
        return pref.getString(TOTAL, null);
    }
    /**
     * Defaults to "-1", which differs from the "0" that ExceptionFragment writes after a camera
     * capture.
     */
    public String getOUTLET_VISICULAR() {
        return pref.getString(OUTLET_VISICULAR, "-1");
    }

    public void setOUTLET_VISICULAR(String OUTLET_VISI) {
        editor.putString(OUTLET_VISICULAR, OUTLET_VISI);
        editor.commit();
    }

    public void setmarket_Code(String MarketCode) {
        editor.putString(MARKET_CODE, MarketCode);
        editor.commit();
    }

    public String getmarket_code() {
        return pref.getString(MARKET_CODE, null);
    }

}
