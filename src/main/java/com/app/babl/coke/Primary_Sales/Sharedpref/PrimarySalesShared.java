package com.app.babl.coke.Primary_Sales.Sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.babl.coke.SharedPerf.PrefData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wrapper over the private "Primary_Sales" preference file; any key in it counts as pending on the
 * primary tabs screen.
 */
public class PrimarySalesShared {

    private static final String PREFER_NAME = "Primary_Sales";
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    Context _context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public PrimarySalesShared(Context mContext) {
        this._context = mContext;
        pref = mContext.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // This single editor is reused by setValuewithKey and removeValue.
        editor = pref.edit();
    }

    //set Value with Key
    public void setValuewithKey(String key, String value)
    {
        editor.putString(key, value);
        // commit writes before returning, so a following getAllValues sees the value; removeValue
        // uses apply, which updates memory at once and writes to disk later.
        editor.commit();
    }
    //get Value with Key
    public String getValuewithKey(String key){

        // A missing key comes back as "", never null.
        return pref.getString(key, "");
    }
    //remove value
    public void removeValue(String key)
    {
        editor.remove(key);
        editor.apply();
    }

    /**
     * Method used to remove all value from shared preference
     */
    public void removeAllPreference()
    {
        pref.edit().clear().apply();
    }

    /**
     * Method used to return all key & value from shared preference in a list
     *
     * @param mContext Holds the context used to open the preferences
     * @return Returns all data of shared preference in a list
     */
    public List<PrefData> getAllValues(Context mContext) {

        pref = mContext.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Map<String,?> keys = pref.getAll();

        List<PrefData> mPrefDataList = new ArrayList<>();

        for(Map.Entry<String,?> entry : keys.entrySet()){

            PrefData mPrefData = new PrefData();

            mPrefData.key = entry.getKey();
            // toString turns non-string values into text; list order follows the map and is not
            // guaranteed.
            mPrefData.value = entry.getValue().toString();

            mPrefDataList.add(mPrefData);
        }

        return mPrefDataList;
    }
}
