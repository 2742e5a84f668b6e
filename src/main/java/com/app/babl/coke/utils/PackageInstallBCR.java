/*
 * On any broadcast it receives, wipes the app's local data in three steps: files under the data
 * directory apart from lib, the rows of every table named in the create_table.xml asset, then a pm
 * clear of its own package run as a shell command. One toast follows the first two steps and
 * another follows the shell command.
 */
package com.app.babl.coke.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.app.babl.coke.SharedPerf.LpscPreference;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class PackageInstallBCR extends BroadcastReceiver {
    DBHandler mOpenHelper;
    @Override
    public void onReceive(Context mContext, Intent intent) {
        mOpenHelper = new DBHandler(mContext);
        // Relies on MyApplication.getInstance(), which is set in the Application's onCreate.
        MyApplication.getInstance().clearApplicationData();
        deleteData(mContext);

        Toast.makeText(mContext ,"Data 'Clear' Successfully" ,Toast.LENGTH_SHORT).show();
        try {
            String packageName ;
            packageName = mContext.getPackageName();

            Runtime runtime = Runtime.getRuntime();
            // Any exception from starting the command is caught and printed, so the receiver still
            // returns normally; the second toast shows only if exec did not throw.
            runtime.exec("pm clear " + packageName);
            Toast.makeText(mContext ,"Data clear successfully "+ packageName ,Toast.LENGTH_LONG).show();
            Log.v("clear_data", "there is a broadcast");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Empties every table listed in the bundled create_table.xml asset
    private void deleteData(Context mContext) {
        // Same table-emptying pass as DayEnd.deleteData, without the per-table log; an exception
        // stops it partway and leaves startFlag in place.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        AssetManager assetManager = mContext.getAssets();

        try {
            InputStream in = assetManager.open("create_table.xml");

            InputSource source = new InputSource(in);
            Document doc = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder().parse(source);
            doc.getDocumentElement().normalize();
            NodeList nodeList = doc.getElementsByTagName("table");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node nNode = nodeList.item(i);
                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    String table_name = eElement.getAttribute("tablename")
                            .toString();
                    db.execSQL(" DELETE FROM " + table_name);
                }
            }
            LpscPreference.removeString(mContext, "startFlag");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
