package com.vivo.mobilead.db;

import android.net.Uri;

import com.vivo.mobilead.model.Constants;

import java.util.Map;

public class ReportData {
    private long rowID = -1;
    private String url;
    private String cfrom;
    private String reqID;
    private String posID;
    private String sourceAppend;
    private String adCoop;
    private String resultDetails;
    private String pageSrc;
    private int level;
    private int isThirdReport;
    private int retryTimes;
    private int biddingPrice;
    private long createTime;
    private Constants.AdEventType reportType;

    public ReportData(String url, String cfrom) {
        this.url = url;
        this.cfrom = cfrom;
        this.createTime = System.currentTimeMillis();
    }

    public static String buildUrl(String baseUrl, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(baseUrl == null ? "" : baseUrl).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    public long getRowID() {
        return rowID;
    }

    void setRowID(long rowID) {
        this.rowID = rowID;
    }

    public String getUrl() {
        return url;
    }

    public String getCfrom() {
        return cfrom;
    }

    public long getCreateTime() {
        return createTime;
    }

    void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getReqID() {
        return reqID;
    }

    public void setReqID(String reqID) {
        this.reqID = reqID;
    }

    public String getPosID() {
        return posID;
    }

    public void setPosID(String posID) {
        this.posID = posID;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public void setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
    }

    public String getAdCoop() {
        return adCoop;
    }

    public String getResultDetails() {
        return resultDetails;
    }

    public void setResultDetails(String resultDetails) {
        this.resultDetails = resultDetails;
    }

    public String getPageSrc() {
        return pageSrc;
    }

    public void setPageSrc(String pageSrc) {
        this.pageSrc = pageSrc;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIsThirdReport() {
        return isThirdReport;
    }

    public void setIsThirdReport(int isThirdReport) {
        this.isThirdReport = isThirdReport;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public int getBiddingPrice() {
        return biddingPrice;
    }

    public void setBiddingPrice(int biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public Constants.AdEventType getReportType() {
        return reportType;
    }

    public void setReportType(Constants.AdEventType reportType) {
        this.reportType = reportType;
    }

    @Override
    public String toString() {
        return "ReportData{rowID=" + rowID + ", url=" + url + ", cfrom=" + cfrom + ", retryTimes=" + retryTimes + "}";
    }
}
