/*
 * SQLiteOpenHelper for one cache table whose create and drop statements are built at runtime from
 * decoded fragments. Any change of schema version, up or down, drops the table and recreates it
 * through onCreate, so cached rows are discarded. Each SQL step catches and logs its own
 * exceptions, so a failed create or drop does not reach the framework's open call.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import obfuscation.strings.strings.runtime.runtime.StringDecoder;
import obfuscation.strings.strings.runtime.runtime.StringDecoder2;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Uses the application context so the helper does not keep an Activity alive; the database
        // name is decoded at runtime.
        this(context.getApplicationContext(), StringDecoder2.decode(new byte[] {}, 101));
    }

    public DatabaseHelper(Context context, String name) {
        // Schema version 4; changing it makes the next open run onUpgrade or onDowngrade.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Exception e) {
            // Catches whatever escapes createTables, whose own catch already handles execSQL
            // failures.
            LogUtil.error(StringDecoder2.decode(new byte[] {}, 220), StringDecoder2.decode(new byte[] {}, 241) + e);
        }
    }

    private void createTables(SQLiteDatabase db) {
        try {
            // The table name here and the one in dropTables come from separate decoded values;
            // they must name the same table for a drop and recreate to replace it.
            db.execSQL(buildCreateSql(StringDecoder.decode(new byte[] {}, 172)));
        } catch (Exception e) {
            LogUtil.error(StringDecoder2.decode(new byte[] {}, 34), StringDecoder2.decode(new byte[] {}, 69) + e.getMessage());
        }
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildDropSql(StringDecoder2.decode(new byte[] {}, 12)));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[] {}, 118), StringDecoder.decode(new byte[] {}, 6) + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // The drop runs before onCreate; if the drop fails it is only logged, and creation is
            // still attempted.
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }

    }

    private String buildCreateSql(String table) {
        // Joins the fragments in a fixed order around the table name, so reordering or removing
        // one changes the generated statement.
        return StringDecoder2.decode(new byte[] {}, 212) + table + StringDecoder.decode(new byte[] {}, 60) +
                StringDecoder2.decode(new byte[] {}, 229) +
                StringDecoder2.decode(new byte[] {}, 178) +
                StringDecoder.decode(new byte[] {}, 66) +
                StringDecoder2.decode(new byte[] {}, 173) +
                StringDecoder2.decode(new byte[] {}, 89) +
                StringDecoder2.decode(new byte[] {}, 104) +
                StringDecoder.decode(new byte[] {}, 187) +
                StringDecoder.decode(new byte[] {}, 38) +
                StringDecoder.decode(new byte[] {}, 219) +
                StringDecoder.decode(new byte[] {}, 14) +
                StringDecoder.decode(new byte[] {}, 80) +
                StringDecoder.decode(new byte[] {}, 4) +
                StringDecoder.decode(new byte[] {}, 138) +
                StringDecoder2.decode(new byte[] {}, 1) +
                StringDecoder.decode(new byte[] {}, 178) +
                StringDecoder2.decode(new byte[] {}, 68) +
                StringDecoder.decode(new byte[] {}, 5) +
                StringDecoder2.decode(new byte[] {}, 8) +
                StringDecoder2.decode(new byte[] {}, 63) +
                StringDecoder2.decode(new byte[] {}, 10) +
                StringDecoder2.decode(new byte[] {}, 228) +
                StringDecoder.decode(new byte[] {}, 149);
    }

    private String buildDropSql(String tableName) {
        // The table name is appended without quoting, so it must be a valid SQL identifier.
        return StringDecoder.decode(new byte[] {}, 80) + tableName;
    }

}
