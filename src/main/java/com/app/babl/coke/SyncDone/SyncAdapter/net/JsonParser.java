/*
 * Parses the server's JSON sync payloads. The ifValidJSONGet methods each read one value from a
 * whole response and return null when parsing or the lookup fails. getColIdAndValues and
 * getTokenAndValues walk the "data" array under a named top-level key and turn every row into
 * ContentValues of string fields. Every method except ifValidJSONGetImageName first strips
 * characters U+FEFF through U+FFFF, a range that includes the byte-order mark.
 */
package com.app.babl.coke.SyncDone.SyncAdapter.net;

import android.content.ContentValues;
import android.util.Log;

import com.app.babl.coke.SyncDone.SyncAdapter.DataObject.DataObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Returns every top-level key, which is what getColIdAndValues and getTokenAndValues take as
     * tableName. An object with a "status" key is only logged and gives an empty list, while
     * invalid JSON gives null, so callers must tell null from empty.
     */
    public static ArrayList<String> ifValidJSONGetTable(String dataJson){
        ArrayList<String> tableName = new ArrayList<String>();
        dataJson = dataJson.replaceAll("[\uFEFF-\uFFFF]", "");
        try{
            JSONObject jsonObj = new JSONObject(dataJson);

            if(!jsonObj.has("status")){
                for(int i = 0; i < jsonObj.length(); i++) {
                    tableName.add(jsonObj.names().getString(i));
                }
            }else{
                Log.e("RequestedResult", dataJson);
            }
        }catch (JSONException e){
            Log.e("Not Valid JSON :", dataJson);
            tableName = null;
        }
        return tableName;
    }

    /**
     * The input is parsed as given, with no stripping; invalid JSON and a missing "image_name" key
     * both give null.
     */
    public static String ifValidJSONGetImageName(String dataJson){
        String imagName = null;
        try{
            JSONObject jsonObj = new JSONObject(dataJson);
            imagName = jsonObj.getString("image_name");
        }catch (JSONException e){
            Log.e("Not Vailid JSON", dataJson);
            imagName = null;
        }
        return imagName;
    }

    public static String ifValidJSONGetColumnId(String dataJson){
        dataJson = dataJson.replaceAll("[\uFEFF-\uFFFF]", "");
        try{
            JSONObject jsonObj = new JSONObject(dataJson);
            // dataJson is reused as the result: on success it holds the column_id value, and on
            // failure it still holds the stripped input for the log before being set to null.
            dataJson = jsonObj.getString("column_id");

        }catch (JSONException e){
            Log.e("Not Vailid JSON", dataJson);
            dataJson = null;
        }
        return dataJson;
    }

    public static String ifValidJSONGetColumnIds(String dataJson){
        dataJson = dataJson.replaceAll("[\uFEFF-\uFFFF]", "");
        String ids = null;
        try{
            JSONObject jsonObj = new JSONObject(dataJson);
             ids = jsonObj.getString("column_id");
            Log.e("s", "ifValidJSONGetColumnIds: ss");

        }catch (JSONException e){
            Log.e("Not Vailid JSON", dataJson);
            ids = null;
        }
        return ids;
    }


    /**
     * Maps each row's column_id to all of that row's fields, column_id included. For
     * {"orders":{"data":[{"column_id":"5","qty":2}]}} and tableName "orders", the result is "5" →
     * {column_id="5", qty="2"}. A later row with the same column_id replaces the earlier one, and
     * null input gives an empty map.
     */
    public static HashMap<String,ContentValues> getColIdAndValues(String dataString, String tableName) {
        JSONObject jsonObj;
        HashMap<String, ContentValues> column_ID_Value = new HashMap<String, ContentValues>();
        dataString = dataString == null ? null : dataString.replaceAll("[\uFEFF-\uFFFF]", "");
        if (dataString != null) {
            try {
                jsonObj = new JSONObject(dataString);
                // A missing table key or "data" array throws into the catch, so the map comes back
                // empty, not null.
                JSONArray dataRows = jsonObj.getJSONObject(tableName).getJSONArray("data");
                Log.e("Data Row Length : ", " : " + dataRows.length());
                // looping through All Rows
                for (int i = 0; i < dataRows.length(); i++) {
                    JSONObject row = dataRows.getJSONObject(i);

                    Iterator<String> fields = row.keys();
                    // A row without "column_id" throws here and ends the loop, but rows already
                    // put stay in the returned map.
                    String columnID = dataRows.getJSONObject(i).getString("column_id");
                    ContentValues columnValues = new ContentValues();
                    while (fields.hasNext()) {
                        String field = fields.next();
                        // getString gives numbers and booleans in text form, so every stored value
                        // is a String.
                        String fieldValue = row.getString(field).toString();
                        columnValues.put(field, fieldValue);
                    }
                    column_ID_Value.put(columnID,columnValues);
                }
            } catch (JSONException e) {
                Log.e("json", "getColIdAndValues: ");
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler",
                    "Couldn't get any data from the url");
        }
        return column_ID_Value;
    }


    /**
     * Works like getColIdAndValues, but keys each row by its "token" and pairs the column_id with
     * the row's fields in a DataObject. When rows share a token, only the last one is kept.
     */
    public static  HashMap<String,DataObject> getTokenAndValues(String dataString, String tableName) {
        JSONObject jsonObj;
        HashMap<String, DataObject> token_ColIdValue = new HashMap<String, DataObject>();
        dataString = dataString == null ? null : dataString.replaceAll("[\uFEFF-\uFFFF]", "");
        if (dataString != null) {
            try {
                jsonObj = new JSONObject(dataString);
                // The table object must carry an "action" value: without it getString throws and
                // the map stays empty, even though the value is only logged.
                Log.e("Json Obtain Actio : ", jsonObj.getJSONObject(tableName).getString("action"));
                JSONArray dataRows = jsonObj.getJSONObject(tableName).getJSONArray("data");
                Log.v("Data Row Length : ", " : " + dataRows.length());
                // looping through All Rows
                for (int i = 0; i < dataRows.length(); i++) {
                    JSONObject row = dataRows.getJSONObject(i);

                    Iterator<String> fields = row.keys();
                    String columnID = dataRows.getJSONObject(i).getString("column_id");
                    String token = dataRows.getJSONObject(i).getString("token");
                    ContentValues columnValues = new ContentValues();
                    while (fields.hasNext()) {
                        String field = fields.next();
                        String fieldValue = row.getString(field).toString();
                        columnValues.put(field, fieldValue);
                    }
                    token_ColIdValue.put(token, new DataObject(columnID, columnValues));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler",
                    "Couldn't get any data from the url");
        }
        return token_ColIdValue;
    }

    /**
     * The key here is camel-case "fileName", unlike "image_name" and "column_id".
     */
    public static String ifValidJSONGetfileName(String dataJson){
        String fileName = null;
        dataJson = dataJson.replaceAll("[\uFEFF-\uFFFF]", "");
        try{
            JSONObject jsonObj = new JSONObject(dataJson);
            fileName = jsonObj.getString("fileName");
        }catch (JSONException e){
            Log.e("not Vailid JSON", dataJson);
            fileName = null;
        }
        return fileName;
    }
}
