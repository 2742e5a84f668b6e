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

/** The local database: made from create_table.xml on first use, reached through DataContract's URIs. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void everyTableOfTheAssetIsCreatedOnFirstUse() throws Exception {
        SQLiteDatabase db = new DBHandler(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("create_table.xml");
             Scanner asset = new Scanner(in).useDelimiter("\\A")) {
            Matcher table = Pattern.compile("tablename=\"([^\"]+)\"").matcher(asset.next());
            int tables = 0;
            while (table.find()) {
                try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                        new String[]{table.group(1)})) {
                    assertEquals(table.group(1), 1, c.getCount());
                }
                tables++;
            }
            assertTrue(tables > 40);
        }
    }

    @Test
    public void aRowRoundTripsThroughAContractUri() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues message = new ContentValues();
        message.put("column_id", "7");
        message.put("subject", "Price change");
        message.put("read_flag", "0");
        resolver.insert(DataContract.tbldMessage.CONTENT_URI, message);

        ContentValues read = new ContentValues();
        read.put("read_flag", "1");
        assertEquals(1, resolver.update(DataContract.tbldMessage.CONTENT_URI, read, "column_id=?", new String[]{"7"}));
        try (Cursor c = resolver.query(DataContract.tbldMessage.CONTENT_URI, new String[]{"subject", "read_flag"},
                "column_id=?", new String[]{"7"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Price change", c.getString(0));
            assertEquals(1, c.getInt(1));
        }
    }
}
