/*
 * Checks the local SQLite database through DBHandler and the content provider. The first test
 * opens the database, which builds it, then reads every tablename attribute out of the
 * create_table.xml asset and looks each name up in sqlite_master. The second inserts one row into
 * each of three tables through their DataContract URIs and deletes it again.
 */
package com.app.babl.coke.SyncDone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The local database: made from create_table.xml on first use. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void everyTableOfTheAssetIsCreatedOnFirstUse() throws Exception {
        SQLiteDatabase db = new DBHandler(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // The \A delimiter makes next() return the whole asset as a single token.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("create_table.xml");
             Scanner asset = new Scanner(in).useDelimiter("\\A")) {
            Matcher table = Pattern.compile("tablename=\"([^\"]+)\"").matcher(asset.next());
            int tables = 0;
            while (table.find()) {
                try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                        new String[]{table.group(1)})) {
                    // The table name is the failure message, so a missing table is named;
                    // sqlite_master holds one row per table name.
                    assertEquals(table.group(1), 1, c.getCount());
                }
                tables++;
            }
            // Guards against a pattern that matches nothing, which would let the loop pass without
            // checking any table.
            assertTrue(tables > 40);
        }
    }

    @Test
    public void todaysRoutesOutletsAndPhotosCanBeDeletedThroughTheProvider() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // each table with a column of its own
        String[][] tables = {{"TBL_TODAYS_ROUTES", "column_id"}, {"route_outlet", "column_id"}, {"TBL_IMAGE_CAPTURE", "image_name"}};
        for (String[] t : tables) {
            ContentValues row = new ContentValues();
            row.put(t[1], "1");
            cr.insert(DataContract.getURI(t[0]), row);
            // With a null selection delete removes every row, so a count of 1 also shows the table
            // held nothing before the insert.
            assertEquals(t[0], 1, cr.delete(DataContract.getURI(t[0]), null, null));
        }
    }

}
