/*
 * Wraps ContentResolver access to content providers chosen by a numeric type code. queryValue maps
 * types 0 to 5 to a URI, with types 1, 2 and 4 appending the package name. It reads one named
 * column from the first row and returns it, or null. insertBulk maps types 6 and 7 to
 * package-specific URIs and bulk-inserts the given values. An unrecognized type returns null or
 * false without touching the resolver.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * 依赖provider进行操作
 */
public class ProviderHelper {

    private Context context;

    public ProviderHelper(Context context) {
        this.context = context;
    }

    /**
     * Example: type 3 ignores packName entirely, while type 9 matches no case and returns null at
     * once.
     */
    public String queryValue(int type, String packName) {
        Uri mUri = null;
        switch (type) {
            case 0:
                mUri = Uri.parse(StringDecoder2.decode(new byte[] {}, 8));
                break;
            case 1:
                mUri = Uri.parse(StringDecoder2.decode(new byte[] {}, 237) + packName);
                break;
            case 2:
                mUri = Uri.parse(StringDecoder.decode(new byte[] {}, 49) + packName);
                break;
            case 3:
                mUri = Uri.parse(StringDecoder2.decode(new byte[] {}, 72));
                break;
            case 4:
                mUri = Uri.parse(StringDecoder2.decode(new byte[] {}, 54) + packName);
                break;
            case 5:
                mUri = Uri.parse(StringDecoder2.decode(new byte[] {}, 131));
                break;
        }
        if (null == mUri) {
            return null;
        }
        Cursor cursor = null;
        try {
            // No projection or selection, so all rows and columns come back, but only the first
            // row is read.
            cursor = context.getContentResolver().query(mUri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // This early return still passes through the finally block, so the cursor is
                    // closed.
                    return cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[] {}, 70)));
                }
            } else {
                // A null cursor is only logged and falls through to the final null return.
                DebugLog.debug(StringDecoder.decode(new byte[] {}, 57), StringDecoder.decode(new byte[] {-64, -91, -47, -92, -42, -72, -104, -5, -114, -4, -113, -32, -110, -78, -37, -88, -120, -26, -109, -1, -109, -65, -51, -88, -36, -87, -37, -75}, 178));
            }
        } catch (Exception e) {
            DebugLog.info(StringDecoder2.decode(new byte[] {}, 33), StringDecoder.decode(new byte[] {}, 34));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    public boolean insertBulk(int type, String packName, ContentValues[] values) {
        Uri mUri = null;
        switch (type) {
            case 6:
                mUri = Uri.parse(StringDecoder.decode(new byte[] {}, 143) + packName);
                break;
            case 7:
                mUri = Uri.parse(StringDecoder.decode(new byte[] {}, 81) + packName);
                break;
        }
        if (null == mUri) {
            return false;
        }
        try {
            // bulkInsert returns the number of rows inserted; any count of at least one counts as
            // success, and any thrown exception becomes false.
            int count = context.getContentResolver().bulkInsert(mUri, values);
            DebugLog.debug(StringDecoder.decode(new byte[] {}, 182), StringDecoder.decode(new byte[] {}, 199) + count);
            return count != 0;
        } catch (Exception e) {
            DebugLog.info(StringDecoder.decode(new byte[] {}, 25), StringDecoder.decode(new byte[] {}, 253));
            return false;
        }
    }

}
