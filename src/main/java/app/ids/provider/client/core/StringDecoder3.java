/*
 * Looks up one identifier value through the ContentResolver of the stored Context. The integer id
 * type selects which content URI to query, and the value is read from a named column of the first
 * row.
 */
package app.ids.provider.client.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import common.strings.codec.core.impl.StringDecoder;
import common.strings.codec.core.impl.StringDecoder2;

public class StringDecoder3 {

    public Context getSystemService;

    public StringDecoder3(Context getSystemService) {
        this.getSystemService = getSystemService;
    }

    public String queryContent(int notification, String policies) {
        String length = null;

        // Content URI depends on the requested id type; types 1 and 2 append the given suffix
        Uri startDiscovery = null;
        // Types 4 and 0 use fixed URIs without the policies argument; any other type leaves the
        // URI null.
        switch (notification) {
            case 4:
                startDiscovery = Uri.parse(StringDecoder2._decode(new byte[]{},86));
                break;
            case 0:
                startDiscovery = Uri.parse(StringDecoder2._decode(new byte[]{},25));
                break;
            case 1:
                startDiscovery = Uri.parse(StringDecoder2._decode(new byte[]{},219) + policies);
                break;
            case 2:
                startDiscovery = Uri.parse(StringDecoder2._decode(new byte[]{},52) + policies);
                break;
        }
        Cursor mKeyguardLock = getSystemService.getContentResolver().query(startDiscovery, null, null, null, null);
        if (mKeyguardLock != null) {
            // Only the first row is read, so extra rows are ignored; the cursor is closed whether
            // or not a row was found.
            if (mKeyguardLock.moveToNext()) {
                length = mKeyguardLock.getString(mKeyguardLock.getColumnIndex(StringDecoder2._decode(new byte[]{},83)));
            }
            mKeyguardLock.close();
        } else {
            Log.d(StringDecoder2._decode(new byte[]{},239), StringDecoder._decode(new byte[]{},7));
        }

        // Stays null when the cursor is null or empty, so callers must handle a missing value.
        return length;
    }

}
