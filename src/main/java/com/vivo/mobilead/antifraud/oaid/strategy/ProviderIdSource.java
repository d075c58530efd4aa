/*
 * Reads an identifier from a content provider as an IdSource. getIdentifier queries a decoded URI,
 * moves to the first row and returns the string in a decoded column. It returns an empty string
 * when the cursor is null, the column is missing or any Throwable is thrown.
 */
package com.vivo.mobilead.antifraud.oaid.strategy;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import FeeInfo.FeeInfo.FeeInfo.decode.decode.StringDecoder;

public final class ProviderIdSource extends IdSource {

    private Context context;

    public ProviderIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        String identifier = "";
        try {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 20));
            Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{}, null);
            if (cursor != null) {
                // The result of moveToFirst is not checked. With no rows, getString throws and the
                // catch returns an empty string.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 154));
                if (columnIndex >= 0) {
                    identifier = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } catch (Throwable ignore) {
            identifier = "";
        }
        return identifier;
    }
}
