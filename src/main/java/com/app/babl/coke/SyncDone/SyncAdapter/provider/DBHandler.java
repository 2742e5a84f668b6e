/*
 * Opens the app's SQLite database and, when the file is first created, builds its schema from the
 * asset create_table.xml. Each table element becomes one CREATE TABLE IF NOT EXISTS statement,
 * with columns taken from its col_name children. onUpgrade does nothing, so a database already on
 * an older version keeps its tables unchanged when the version number rises.
 */
package com.app.babl.coke.SyncDone.SyncAdapter.provider;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DBHandler extends SQLiteOpenHelper {


    private static final int DATABASE_VERSION = 2;

    static final String DATABASE_NAME = "cokeStudios.db";
    /**
     * Kept for createTable, which needs it to reach the app's assets.
     */
    Context context;

    public DBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * Every statement uses IF NOT EXISTS, so running this on an existing database only adds
     * missing tables; existing tables keep their columns.
     */
    public void createTable(SQLiteDatabase db){
        AssetManager assetManager = context.getAssets();
        try{
            InputStream inputStream = assetManager.open("create_table.xml");

            InputSource is = new InputSource(inputStream);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            doc.getDocumentElement().normalize();
            NodeList nodeList = doc.getElementsByTagName("table");

            for(int i=0; i<nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) node;
                    String tableName = element.getAttribute("tablename").toString();

                    String columnName,str,columnDefs;
                    NamedNodeMap nnm;
                    // getElementsByTagName searches all descendants of the table element, so
                    // col_name elements at any depth are counted.
                    int numberOfColumnNames = element.getElementsByTagName("col_name").getLength();
                    columnDefs = "";
                    for(int j=0; j< numberOfColumnNames; j++){
                        // A column definition is the element's text followed by its attribute
                        // values joined by spaces, with attribute names ignored; for example, a
                        // col_name with text "qty" and one attribute valued "INTEGER" adds "qty
                        // INTEGER , ".
                        columnName = element.getElementsByTagName("col_name").item(j).getTextContent().toString();
                        nnm = element.getElementsByTagName("col_name").item(j).getAttributes();
                        str = "";
                        for(int c=0; c<nnm.getLength(); c++) {
                            str += nnm.item(c).getNodeValue() + " ";
                        }
                        columnDefs += columnName+" "+str+", ";
                    }
                    // columnDefs ends with " , "; cutting one before the last comma drops that trailing
                    // separator, e.g. "a TEXT , b TEXT , " becomes "a TEXT , b TEXT".
                    String createTableString = "CREATE TABLE IF NOT EXISTS "+tableName+" ("+columnDefs.substring(0, columnDefs.lastIndexOf(',')-1)+")";
                    db.execSQL(createTableString);
                    Log.v("Create Table : ", createTableString);
                }
            }
        }catch (Exception e) {
            // Any exception ends the whole loop, so tables after the failing one are not created;
            // a table with no col_name fails at the substring. Rethrown, so onCreate fails and
            // the version is not stored: the next open creates the schema again.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
