/*
 * Gathers the load results of several ad sources for one bidding request and reports a single
 * winner. Each onAdLoad call stores a per-source status line, keeps the response and adds its code
 * to the report. It cancels the worker-thread posting of this task and runs the decision at once
 * when every expected source has answered, or earlier when the rank-0 source succeeds. safelyRun
 * decides only once: it picks the successful source with the lowest rank, calls onReport directly
 * and posts onAdReady or onFailed to the UI thread.
 */
package com.vivo.mobilead.unified.base;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import FeeInfo.FeeInfo.FeeInfo.decode.decode.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decode.decode.StringDecoder3;

/**
 * 竞价统一处理
 */
public class BiddingFilterTask extends SafeRunnable implements IExtendCallback {
    private final UnionReportData reportData;
    private FilterCallback filterCallback;
    /**
     * Starts at the number of gathered units, and the decrement that reaches zero triggers the
     * decision; setRequestCount replaces the object, so earlier decrements are lost.
     */
    private AtomicInteger requestCounter;
    /**
     * Cleared by the first safelyRun; after that onAdLoad and safelyRun do nothing, so the outcome
     * is decided at most once.
     */
    private volatile boolean isIdle = true;
    private final ArrayList<ResponseBean> mResponseBeans = new ArrayList<>();
    /**
     * 广告源请求结果数据
     */
    private final SparseArray<String> responseResults;

    /**
     * Used by onFailed when no response overrides it; each failed response overwrites both values,
     * so the last failure wins.
     */
    private String errorMsg = StringDecoder3.timer(new byte[0], 186);
    private int errorCode = 402115;

    private final HashMap<Integer, PositionUnit> gatherPositionUnits;

    /**
     * Media source to bidding rank, 0 being the top; SparseIntArray.get returns 0 for an absent
     * key, so an unranked source counts as rank 0.
     */
    private final SparseIntArray mAdIndies = new SparseIntArray();

    public BiddingFilterTask(@NonNull HashMap<Integer, PositionUnit> gatherPositionUnits, String reqId, String posId) {
        this.gatherPositionUnits = gatherPositionUnits;
        responseResults = new SparseArray<>();
        requestCounter = new AtomicInteger(gatherPositionUnits.size());
        reportData = new UnionReportData(posId, reqId);
    }

    /**
     * Returns the successful source with the smallest rank, or -1 if none succeeded. Example with
     * two responses, A (rank 2) then B (rank 1), both successful: A is taken first, but 2 < 2
     * fails, and B's 1 < 2 makes B the winner. If no rank is below the list size, the first
     * successful source stays the winner.
     */
    private int getWinAndSuccessSource() {
        int winSource = -1;
        int lastIndex = mResponseBeans.size();
        // 胜出广告源
        for (ResponseBean responseBean : mResponseBeans) {
            if (responseBean.isSuccess()) {
                int mediaSource = responseBean.getMediaSource();
                if (-1 == winSource) {
                    winSource = mediaSource;
                }
                int index = mAdIndies.get(mediaSource);
                if (index < lastIndex) {
                    lastIndex = index;
                    winSource = mediaSource;
                }
                if (index == 0){
                    return mediaSource;
                }
            }
        }
        return winSource;
    }


    @Override
    public void onAdLoad(ResponseBean responseBean) {
        if (isIdle) {
            // Only the VIVO response supplies the report's ad id and its token, when the token is
            // non-empty.
            if (responseBean.getMediaSource().intValue() == ParserField.MediaSource.VIVO.intValue()) {
                if (!TextUtils.isEmpty(responseBean.getToken())) {
                    reportData.token = responseBean.getToken();
                }
                reportData.adId = responseBean.getId();
            }
            String result;
            if (responseBean.isSuccess()) {
                result = responseBean.getMediaSource()
                        + StringDecoder.client(new byte[]{16}, 42)
                        + ParserField.RequestStatus.SUCCESS
                        + StringDecoder.client(new byte[0], 156);
            } else {
                errorMsg = responseBean.getError();
                errorCode = responseBean.getCode();
                result = responseBean.getMediaSource()
                        + StringDecoder3.timer(new byte[0], 244) + ParserField.RequestStatus.FAILED
                        + StringDecoder.client(new byte[]{-73}, 141) + responseBean.getError();
            }
            // Codes of all responses, failed or not, are joined in arrival order.
            if (TextUtils.isEmpty(reportData.linkErrCode)) {
                reportData.linkErrCode = responseBean.getCode() + "";
            } else {
                reportData.linkErrCode += StringDecoder.client(new byte[]{-48}, 234) + responseBean.getCode();
            }

            // A repeat response from the same source replaces its status line but is still
            // appended to mResponseBeans.
            responseResults.put(responseBean.getMediaSource(), result);
            mResponseBeans.add(responseBean);

            // 是否完成竞价结束
            if (requestCounter.decrementAndGet() == 0) {
                WorkerThread.removeCallbacks(this);
                run();
            } else {
                // 是否广告源为排序第一
                final int mediaSource = responseBean.getMediaSource();
                final int index = mAdIndies.get(mediaSource);
                // A success from the rank-0 source ends bidding early; later responses are ignored
                // once isIdle is false.
                if (index == 0 && responseBean.isSuccess()) {
                    WorkerThread.removeCallbacks(this);
                    run();
                }
            }
        }
    }

    @Override
    public void safelyRun() {
        if (isIdle) {
            isIdle = false;
            // 胜出的
            int acWinSdk = -1;
            // 选出获胜广告源
            if (mResponseBeans.size() > 0) {
                acWinSdk = getWinAndSuccessSource();
            }
            // Status lines come out in ascending media-source order because SparseArray iterates
            // by key; replaceFirst then treats its decoded argument as a regular expression.
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < responseResults.size(); i++) {
                result.append(StringDecoder3.timer(new byte[0], 51));
                result.append(responseResults.valueAt(i));
            }
            reportData.result = result.toString().replaceFirst(StringDecoder3.timer(new byte[0], 255), "");
            if (acWinSdk == -1) {
                if (null != filterCallback) {
                    reportData.acWinSdk = -1;
                    filterCallback.onReport(reportData);
                    // 最终所有广告请求失败处理
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (null != filterCallback) {
                                filterCallback.onFailed(errorCode, errorMsg);
                            }
                        }
                    });
                }
            } else {
                if (null != filterCallback) {
                    reportData.acWinSdk = acWinSdk;
                    reportData.source = acWinSdk + "";
                    filterCallback.onReport(reportData);
                    final int acWinSdkFinal = acWinSdk;
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (null != filterCallback) {
                                filterCallback.onAdReady(acWinSdkFinal);
                            }
                        }
                    });
                }
            }
        }
    }

    public void setCallback(FilterCallback mFilterCallback) {
        this.filterCallback = mFilterCallback;
    }

    public void setRequestCount(int requestCount) {
        this.requestCounter = new AtomicInteger(requestCount);
    }

    public void setBiddingSourceIndex(int winSdk, int sourceIndex) {
        mAdIndies.put(winSdk, sourceIndex);
        // Rank 0 also records that source as the expected winner in the report.
        if (sourceIndex == 0) {
            reportData.winSdk = winSdk;
        }
    }
}
