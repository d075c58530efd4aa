/*
 * Reads, inserts and deletes identifier records through the ContentResolver of the stored Context,
 * with each operation choosing a content Uri by an int type code. Each method builds its Uri from
 * a fixed base string, and for some types appends the caller's package or method name. A type with
 * no Uri for that operation returns false or null at once. Provider exceptions are caught and
 * logged, so callers see only the boolean or null result.
 */
package com.vivo.mobilead.id.vivo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder2;

public class DataBaseOperation {

	private static final String TAG = null;
	
	private Context mContext;

	public DataBaseOperation(Context context) {
		mContext = context;
	}

	/**
	 * Only TYPE_OAIDBLACK and TYPE_REPORT_STATISTICS build a Uri here, with methodname appended to
	 * the base.
	 */
	public boolean insert(int type, String methodname, ContentValues[] info) {
		Uri uri = null;
		switch (type) {
		case TYPE_OAIDSTATUS:
			break;
		case TYPE_OAIDBLACK:
			uri = Uri.parse(StringDecoder.client(new byte[]{}, 43)
					+ methodname);
			break;
		case TYPE_REPORT_STATISTICS:
			uri = Uri.parse(StringDecoder2.timer(new byte[]{}, 77)
					+ methodname);
			break;
		}
		if(uri == null) return false;
		boolean succ = false;
		try {
			int raw = mContext.getContentResolver().bulkInsert(uri, info);
			IdentifierIdLog.d(StringDecoder2.timer(new byte[]{}, 74), StringDecoder2.timer(new byte[]{}, 143)
					+ raw);
			// Success means the provider reported at least one row: bulkInsert returning 3 gives
			// true, and 0 gives false.
			if(raw != 0) succ = true;
		} catch (Exception e) {
			IdentifierIdLog.e(StringDecoder.client(new byte[]{}, 136), StringDecoder.client(new byte[]{},
					97));
		}
		return succ;
	}

	/**
	 * Only TYPE_OAIDBLACK builds a Uri, with pn appended; every other type returns false without
	 * touching the provider.
	 */
	public boolean delete(int type, String pn, String method, String value) {
		Uri uri = null;
		switch (type) {
		case TYPE_OAIDSTATUS:
			break;
		case TYPE_OAIDBLACK:
			uri = Uri.parse(StringDecoder.client(new byte[]{}, 84)
					+ pn);
			break;
		}
		if(uri == null) return false;
		try {
			String where = StringDecoder.client(new byte[]{}, 190);
			// The order matters: method fills the first placeholder of the where clause and value
			// the second.
			String[] selectionArgs = { method, value };
			int raw = mContext.getContentResolver().delete(uri, where,
					selectionArgs);
			IdentifierIdLog.d(StringDecoder.client(new byte[]{}, 107), StringDecoder2.timer(new byte[]{}, 173)
					+ raw);
			if(raw != 0) return true;
		} catch (Exception e) {
			IdentifierIdLog.e(StringDecoder2.timer(new byte[]{}, 18), StringDecoder2.timer(new byte[]{},
					14));
		}
		return false;
	}

	/**
	 * Reads one column of the first row the provider returns for the given id type.
	 */
	public String query(int type, String pn) {
		Uri uri = null;
		String result = null;
		// TYPE_OAID, TYPE_UDID and TYPE_GUID use a fixed Uri, while VAID, AAID and OAIDSTATUS
		// append pn; TYPE_OAIDBLACK and unknown codes get no Uri and return null.
		switch (type) {
		case TYPE_OAID:
			uri = Uri
					.parse(StringDecoder.client(new byte[]{}, 8));
			break;
		case TYPE_VAID:
			uri = Uri.parse(StringDecoder2.timer(new byte[]{}, 214)
					+ pn);
			break;
		case TYPE_AAID:
			uri = Uri.parse(StringDecoder.client(new byte[]{}, 100)
					+ pn);
			break;
		case TYPE_UDID:
			uri = Uri.parse(StringDecoder2.timer(new byte[]{}, 86));
			break;
		case TYPE_OAIDSTATUS:
			uri = Uri.parse(StringDecoder.client(new byte[]{}, 144)
					+ pn);
			break;
		case TYPE_GUID:
			uri = Uri.parse(StringDecoder2.timer(new byte[]{}, 146));
			break;
		case TYPE_OAIDBLACK:
			break;
		}
		if(uri == null) return null;
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(uri, null, null, null,
					null);
			if (cursor != null) {
				// Only the first row is read, so an empty cursor leaves result null.
				if (cursor.moveToNext()) {
					result = cursor
							.getString(cursor.getColumnIndex(StringDecoder.client(new byte[]{}, 165)));
				}
			} else {
				IdentifierIdLog.d(StringDecoder.client(new byte[]{}, 83), StringDecoder.client(new byte[]{},
						41));
			}
		} catch (Exception e) {
			IdentifierIdLog.e(StringDecoder.client(new byte[]{}, 102),
					StringDecoder2.timer(new byte[]{}, 89));
		} finally {
			// Closing in finally frees the cursor after a row, an empty result or an exception.
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	private static final String URI_BASE = null;
	private static final String URI_GUID = null;

	private static final String OAID_FLAG = null;
	private static final String VAID_FLAG = null;
	private static final String AAID_FLAG = null;
	private static final String UDID_FLAG = null;
	private static final String ID_VALUE = null;

	private static final String OAIDSTATUS_FLAG = null;
	
	private static final String OAIDBLACK_FLAG = null;
	
	private static final String REPORT_STATISTICS = null;

	/**
	 * Type codes shared by the three switches; any other number matches no case and yields false
	 * or null.
	 */
	private static final int TYPE_OAID = 0;
	private static final int TYPE_VAID = 1;
	private static final int TYPE_AAID = 2;
	private static final int TYPE_UDID = 3;

	private static final int TYPE_OAIDSTATUS = 4;
	private static final int TYPE_GUID = 5;
	private static final int TYPE_OAIDBLACK = 6;
	private static final int TYPE_REPORT_STATISTICS = 7;
}
