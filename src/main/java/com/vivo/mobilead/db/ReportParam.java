/*
 * Holds the outcome of one report: its source, its status, a result code and a reason. It turns
 * these into a JSONObject for sending, and the fields are filled in through plain setters
 * beforehand.
 */
package com.vivo.mobilead.db;

import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder3;

public class ReportParam {

    /**
     * 上报状态
     */
    public interface Status {
        String SUCCESS = null;
        String FAILURE = null;
    }

    private static final String TAG = null;

    /**
     * Code and reason start as empty strings rather than null, so they are written as keys even
     * when never set.
     */
    private String mCode = "";

    private String mReason = "";

    /**
     * The request ID is only stored here. toJsonObject does not write it into the JSON.
     */
    private String mRequestID;

    private String mSource;

    private String mStatus;

    public String getCode() {
        return this.mCode;
    }

    public String getReason() {
        return this.mReason;
    }

    public String getRequestID() {
        return this.mRequestID;
    }

    public String getSource() {
        return this.mSource;
    }

    public String getStatus() {
        return this.mStatus;
    }

    public void setCode(String str) {
        this.mCode = str;
    }

    public void setReason(String str) {
        this.mReason = str;
    }

    public void setRequestID(String str) {
        this.mRequestID = str;
    }

    public void setSource(String str) {
        this.mSource = str;
    }

    public void setStatus(String str) {
        this.mStatus = str;
    }

    /**
     * Puts four fields into a new JSONObject: source, status, code and reason. On Android, putting
     * a null value removes the key, so an unset source or status is left out instead of being
     * written as null.
     */
    public JSONObject toJsonObject() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder3.decode(new byte[]{},
                    87),
                    this.mSource);
            jSONObject.put(StringDecoder3.decode(new byte[]{},
                    186),
                    this.mStatus);
            jSONObject.put(StringDecoder3.decode(new byte[]{},
                    199),
                    this.mCode);
            jSONObject.put(StringDecoder3.decode(new byte[]{},
                    177),
                    this.mReason);
            return jSONObject;
        } catch (Exception e) {
            VADLog.e(StringDecoder3.decode(new byte[]{},
                    114),
                    StringDecoder3.decode(new byte[]{},
                            33) + e);
            // Callers get null when building the object fails, and they must check for it before
            // using the result.
            return null;
        }
    }
}
