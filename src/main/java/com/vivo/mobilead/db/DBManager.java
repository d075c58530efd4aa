package com.vivo.mobilead.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    private static final String TAG = "DBManager";
    private static final String TABLE = "report_url";
    private static final String[] COLUMNS = {"_id", "url", "cfrom", "req_id", "pos_id", "source_append",
            "level", "is_third", "retry_times", "create_time", "page_src", "bidding_price", "result_details"};

    private DBHelper mDBHelper;

    private DBManager() {
    }

    public static DBManager getInstance() {
        return Holder.INSTANCE;
    }

    private synchronized SQLiteDatabase getDatabase() {
        if (mDBHelper == null) {
            Context context = VivoAdHelper.from().getContext();
            if (context == null) {
                return null;
            }
            mDBHelper = new DBHelper(context);
        }
        return mDBHelper.getWritableDatabase();
    }

    public synchronized void insertReportData(ReportData data) {
        try {
            SQLiteDatabase db = getDatabase();
            if (db == null || data == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("url", data.getUrl());
            values.put("cfrom", data.getCfrom());
            values.put("req_id", data.getReqID());
            values.put("pos_id", data.getPosID());
            values.put("source_append", data.getSourceAppend());
            values.put("level", data.getLevel());
            values.put("is_third", data.getIsThirdReport());
            values.put("retry_times", data.getRetryTimes());
            values.put("create_time", data.getCreateTime());
            values.put("page_src", data.getPageSrc());
            values.put("bidding_price", data.getBiddingPrice());
            values.put("result_details", data.getResultDetails());
            data.setRowID(db.insertOrThrow(TABLE, null, values));
        } catch (Exception e) {
            VADLog.e(TAG, "insertReportData failed: " + e.getMessage());
        }
    }

    public synchronized void updateRetryTimes(ReportData data) {
        try {
            SQLiteDatabase db = getDatabase();
            if (db == null || data == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("retry_times", data.getRetryTimes() + 1);
            db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(data.getRowID())});
        } catch (Exception e) {
            VADLog.e(TAG, "updateRetryTimes failed: " + e.getMessage());
        }
    }

    public synchronized void deleteReportData(ReportData data) {
        try {
            SQLiteDatabase db = getDatabase();
            if (db == null || data == null) {
                return;
            }
            db.delete(TABLE, "_id = ?", new String[]{String.valueOf(data.getRowID())});
        } catch (Exception e) {
            VADLog.e(TAG, "deleteReportData failed: " + e.getMessage());
        }
    }

    public synchronized List<ReportData> getUnSuccReporterRequests() {
        List<ReportData> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDatabase();
            if (db == null) {
                return list;
            }
            cursor = db.query(TABLE, COLUMNS, null, null, null, null, "_id");
            while (cursor.moveToNext()) {
                ReportData data = new ReportData(cursor.getString(1), cursor.getString(2));
                data.setRowID(cursor.getLong(0));
                data.setReqID(cursor.getString(3));
                data.setPosID(cursor.getString(4));
                data.setSourceAppend(cursor.getString(5));
                data.setLevel(cursor.getInt(6));
                data.setIsThirdReport(cursor.getInt(7));
                data.setRetryTimes(cursor.getInt(8));
                data.setCreateTime(cursor.getLong(9));
                data.setPageSrc(cursor.getString(10));
                data.setBiddingPrice(cursor.getInt(11));
                data.setResultDetails(cursor.getString(12));
                list.add(data);
            }
        } catch (Exception e) {
            VADLog.e(TAG, "getUnSuccReporterRequests failed: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private static class Holder {
        private static final DBManager INSTANCE = new DBManager();
    }
}
