/*
 * Reads the identifier from a content provider. It takes a named column from the first row of the
 * query. The result stays an empty string when the resolver, cursor, row or column is missing.
 */
package com.vivo.mobilead.antifraud.oaid.strategy;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import strings.runtime.support.decode.impl.StringDecoder3;

public final class ProviderIdStrategy extends IdSource {
    private Context context;

    // Reads the id from the first row of a content provider.
    @Override
    public final String getId() {
        Cursor cursor;
        Uri uri = Uri.parse(StringDecoder3.decode(new byte[0], 243));
        ContentResolver contentResolver = this.context.getContentResolver();
        String result = "";
        // The cursor is assigned inside the condition, so a null query result skips both the read
        // and the close.
        if (contentResolver != null && (cursor = contentResolver.query(uri, null, null, null, null)) != null) {
            if (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex(StringDecoder3.decode(new byte[0], 178));
                // getColumnIndex returns -1 for an absent column, which leaves the empty default.
                if (columnIndex >= 0) {
                    result = cursor.getString(columnIndex);
                }
            }
            // The close runs whether or not a row or column was found.
            cursor.close();
        }
        return result;
    }

    public ProviderIdStrategy(Context context) {
        this.context = context;
    }
}
