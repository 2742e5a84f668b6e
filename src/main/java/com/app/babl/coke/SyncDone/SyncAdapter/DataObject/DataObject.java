package com.app.babl.coke.SyncDone.SyncAdapter.DataObject;

import android.content.ContentValues;

/**
 * A parsed sync row: its column_id and all of its column values.
 */
public class DataObject {
    public final String columnId;
    public final ContentValues values;

    public DataObject(String columnId, ContentValues values) {
        this.columnId = columnId;
        this.values = values;
    }
}
