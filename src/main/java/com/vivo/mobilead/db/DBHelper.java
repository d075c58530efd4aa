/*
 * Manages a local SQLite database for the ad SDK that holds a single table, built from SQL text
 * assembled at run time from decoded string fragments. The constructors chain down to
 * SQLiteOpenHelper, and the framework then calls onCreate, onUpgrade or onDowngrade when the
 * database is opened. Both version-change paths drop the table and rebuild it through onCreate, so
 * stored rows do not survive a version change. Every SQL failure is caught and logged rather than
 * rethrown.
 */
package com.vivo.mobilead.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.VADLog;

import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder3;

public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = null;

    /**
     * Uses the application context so the helper does not hold on to a shorter-lived context, and
     * takes the database file name from a decoded string.
     */
    public DBHelper(Context context) {
        this(context.getApplicationContext(),
                StringDecoder.decode(new byte[]{}, 219));
    }

    public DBHelper(Context context, String str) {
        // Fixes the schema version at 4. Changing this number makes the framework call onUpgrade
        // or onDowngrade on existing installs, and either path wipes the table.
        this(context, str, 4);
    }

    public DBHelper(Context context, String str, int i) {
        this(context, str, null, i);
    }

    public DBHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
    }

    /**
     * Runs the CREATE statement for one table name. A failure is only logged, so the database can
     * open without the table, and later queries on it will fail.
     */
    private void createReprotUrlTable(SQLiteDatabase sQLiteDatabase) {
        try {
            sQLiteDatabase.execSQL(getCreateSQL(StringDecoder.decode(new byte[]{}, 66)));
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{},
                    167),
                    StringDecoder3.decode(new byte[]{},
                            117) + e.getMessage());
        }
    }

    /**
     * Drops the table named by its own decoded string. That name comes from a separate decode from
     * the one passed to getCreateSQL, so a rename has to be made in both places.
     */
    private void dropAllTable(SQLiteDatabase sQLiteDatabase) {
        try {
            sQLiteDatabase.execSQL(getDropSQL(StringDecoder3.decode(new byte[]{},
                    251)));
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{},
                    165),
                    StringDecoder3.decode(new byte[]{},
                            109) + e.getMessage());
        }
    }

    /**
     * Builds the CREATE statement by putting the table name between a leading fragment and the
     * column-definition fragments. The fragments are joined exactly as they stand, so any spacing
     * or commas must come from the fragments themselves.
     */
    private String getCreateSQL(String str) {
        return StringDecoder.decode(new byte[]{},
                143) + str + StringDecoder3.decode(new byte[]{},
                126) + StringDecoder3.decode(new byte[]{},
                128) + StringDecoder3.decode(new byte[]{},
                60) + StringDecoder3.decode(new byte[]{}, 208) + StringDecoder3.decode(new byte[]{},
                219) + StringDecoder3.decode(new byte[]{},
                147) + StringDecoder3.decode(new byte[]{},
                178) + StringDecoder.decode(new byte[]{}, 160) + StringDecoder3.decode(new byte[]{},
                61) + StringDecoder3.decode(new byte[]{},
                21) + StringDecoder.decode(new byte[]{}, 85) + StringDecoder.decode(new byte[]{},
                179) + StringDecoder3.decode(new byte[]{},
                23) + StringDecoder3.decode(new byte[]{}, 208) + StringDecoder.decode(new byte[]{},
                192) + StringDecoder.decode(new byte[]{},
                64) + StringDecoder3.decode(new byte[]{}, 102) + StringDecoder.decode(new byte[]{},
                77) + StringDecoder3.decode(new byte[]{},
                7) + StringDecoder.decode(new byte[]{},
                130) + StringDecoder.decode(new byte[]{},
                4) + StringDecoder.decode(new byte[]{},
                167) + StringDecoder.decode(new byte[]{},
                80);
    }

    /**
     * Puts a fixed prefix in front of the table name to form the drop statement.
     */
    private String getDropSQL(String str) {
        return StringDecoder.decode(new byte[]{}, 134) + str;
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        try {
            createReprotUrlTable(sQLiteDatabase);
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{},
                    172),
                    StringDecoder3.decode(new byte[]{},
                            163) + e);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // The base SQLiteOpenHelper throws when the version goes down, so overriding it here lets
        // the database open again. It wipes the table first and then recreates it.
        if (i2 < i) {
            dropAllTable(sQLiteDatabase);
            onCreate(sQLiteDatabase);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // For example, a database stored at version 3 and opened by this helper at version 4
        // produces onUpgrade(db, 3, 4). That call drops the table and then creates it empty.
        if (i2 > i) {
            dropAllTable(sQLiteDatabase);
            onCreate(sQLiteDatabase);
        }
    }
}
