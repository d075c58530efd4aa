/*
 * Reads a device identifier from a content provider: getId parses a fixed URI, queries it with no
 * projection, selection or sort order, and returns one named column from the first row, or an
 * empty string when no resolver or cursor is available.
 */
package com.vivo.mobilead.antifraud.client.binder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import stringguard.runtime.codec.text.decoder.StringDecoder;

/**
 * content provider方式取标识符。
 */
public final class ContentProviderIdProvider extends AbstractIdentifierService {
    private Context context;

    public ContentProviderIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, 127));
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) return "";
        Cursor query = contentResolver.query(parse, null, null, null, null);
        // Stays empty when the query returns a null cursor, so callers get an empty string.
        String id = "";
        if (query != null) {
            query.moveToNext();
            id = query.getString(query.getColumnIndex(StringDecoder.decode(new byte[]{}, 253)));
            query.close();
        }
        return id;
    }
}
