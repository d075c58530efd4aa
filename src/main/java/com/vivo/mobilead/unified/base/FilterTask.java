/*
 * Collects the results of several ad sources for one request and passes only one winner, or a
 * failure, to the caller. The constructor pre-fills a failed status line for every gathered unit,
 * so sources that never answer still appear in the report. Each onAdLoad records the response, and
 * the VIVO response also supplies the show-priority list. When the counter reaches zero, the
 * worker-thread posting is cancelled and safelyRun runs at once. safelyRun, executed only once,
 * draws an expected winner from configuration and picks the actual winner from the show
 * priorities, or from successful units by priority and weighted random choice. It then calls
 * onReport and either onAdReady or onFailed.
 */
package com.vivo.mobilead.unified.base;

import android.text.TextUtils;
import android.util.SparseArray;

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
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import FeeInfo.FeeInfo.FeeInfo.decode.decode.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decode.decode.StringDecoder3;

/**
 * 将多广告源请求结果，仅选出一个评分最高的广告源成功的广告回调调用。
 */
public class FilterTask extends SafeRunnable implements IExtendCallback {
    private UnionReportData reportData;
    private FilterCallback filterCallback;
    /**
     * Starts at the number of gathered units; setRequestCount replaces the object, so decrements
     * made before that call are lost.
     */
    private AtomicInteger requestCounter;

    /**
     * Cleared by the first safelyRun, after which both entry points do nothing.
     */
    private volatile boolean isIdle = true;

    /**
     * Every response in arrival order; marks.get(0) is the last-resort winner in getAcWinSdk.
     */
    private List<ResponseBean> marks = new ArrayList<>(3);


    /**
     * 广告源请求结果数据
     */
    private SparseArray<String> responseResults;

    /**
     * 展示广告优先级列表
     */
    private int[] showPrioritys;

    /**
     * Field initializers run before the constructor body, so initResult writes this default
     * message into every pre-filled status line.
     */
    private String errorMsg = StringDecoder3.timer(new byte[0], 128);
    private int errorCode = 402115;

    private HashMap<Integer, PositionUnit> gatherPositionUnits;

    public FilterTask(@NonNull HashMap<Integer, PositionUnit> gatherPositionUnits, String reqId, String posId) {
        this.gatherPositionUnits = gatherPositionUnits;
        responseResults = new SparseArray<>();
        requestCounter = new AtomicInteger(gatherPositionUnits.size());
        reportData = initReport(reqId, posId);
        initResult(gatherPositionUnits);
    }

    /**
     * Picks the winner in three steps. First comes the earliest entry of showPrioritys that has a
     * successful response. Failing that, getSuccessWinSdk chooses one. Failing that, the first
     * response received is used, even a failed one, which safelyRun then reports as a failure.
     * With no responses, the acWinSdk already in the report is returned unchanged.
     */
    private int getAcWinSdk() {
        if (marks.size() > 0) {
            int winSdk = -1;
            if (null != showPrioritys && showPrioritys.length > 0) {
                for (int priority : showPrioritys) {
                    for (ResponseBean bean : marks) {
                        if (bean.isSuccess() && bean.getMediaSource() == priority) {
                            winSdk = bean.getMediaSource();
                            break;
                        }
                    }
                    if (winSdk != -1) {
                        break;
                    }
                }
            }
            if (winSdk != -1) {
                reportData.acWinSdk = winSdk;
            } else {
                reportData.acWinSdk = getSuccessWinSdk(marks);
                if (reportData.acWinSdk == -1) {
                    reportData.acWinSdk = marks.get(0).getMediaSource();
                }
            }
        }
        return reportData.acWinSdk;
    }

    /**
     * 从成功的广告源中内，选出一个显示。
     *
     * @return 成功图源的获胜sdk
     */
    private int getSuccessWinSdk(List<ResponseBean> mResult) {
        // Only successful responses that have a configured unit compete. The smallest priority
        // number wins, and ties are broken by showFactor weight; null or empty input gives -1.
        if (null != mResult && mResult.size() > 0) {
            List<PositionUnit> positionUnits = new ArrayList<>();
            int minPriority = Integer.MAX_VALUE;
            int sourceType = -1;
            float totalShowFactor;

            // 综合比较成功的广告源
            for (ResponseBean response : mResult) {
                PositionUnit positionUnit = gatherPositionUnits.get(response.getMediaSource());
                if (response.isSuccess() && positionUnit != null) {
                    positionUnits.add(positionUnit);
                    int priority = positionUnit.priority;
                    if (minPriority > priority) {
                        minPriority = priority;
                    }
                }
            }

            if (positionUnits.size() > 0) {
                // 根据展示比例进行选择
                List<PositionUnit> sameUnits = new ArrayList<>();
                totalShowFactor = 0;
                for (PositionUnit positionUnit : positionUnits) {
                    if (positionUnit.priority == minPriority) {
                        totalShowFactor += positionUnit.showFactor;
                        sameUnits.add(positionUnit);
                    }
                }

                // A single tied unit, or a total weight that truncates to 0 after scaling by 100,
                // selects the first tied unit; this also keeps nextInt from getting a non-positive
                // bound, which it rejects.
                if (sameUnits.size() == 1 || (int) (totalShowFactor * 100) <= 0) {
                    sourceType = sameUnits.get(0).sourceType;
                } else {
                    // Example: factors 0.5 and 0.5 give a bound of 100 and running sums of 50 and
                    // 100, so targets 0–50 pick the first unit and 51–99 pick the second.
                    int target = new Random().nextInt((int) (totalShowFactor * 100));
                    int accumulate = 0;
                    for (PositionUnit unit : sameUnits) {
                        accumulate = (int) (accumulate + unit.showFactor * 100);
                        if (target <= accumulate) {
                            sourceType = unit.sourceType;
                            break;
                        }
                    }
                }
            }

            return sourceType;
        } else {
            return -1;
        }
    }

    private UnionReportData initReport(String reqId, String posId) {
        UnionReportData unionReportData = new UnionReportData();
        unionReportData.reqId = reqId;
        unionReportData.posId = posId;
        return unionReportData;
    }

    /**
     * Every gathered source starts as failed with the default error; onAdLoad overwrites the entry
     * of each source that answers.
     */
    private void initResult(HashMap<Integer, PositionUnit> gatherPositionUnits) {
        for (Map.Entry<Integer, PositionUnit> entry : gatherPositionUnits.entrySet()) {
            responseResults.put(entry.getKey(), "" + entry.getKey() + StringDecoder3.timer(new byte[0], 110) + ParserField.RequestStatus.FAILED + StringDecoder.client(new byte[]{22}, 44) + errorMsg);
        }
    }

    /**
     * Draws the expected winner from all configured units, whether or not they answered, using the
     * same smallest-priority and showFactor rule, and stores it as the report's winSdk. An empty
     * map, or several tied units with a zero total factor, leaves -1.
     */
    private void initWinSdk() {
        int minPriority = 10000000;
        float totalFactor = 0;
        for (Map.Entry<Integer, PositionUnit> entry : gatherPositionUnits.entrySet()) {
            int priority = entry.getValue().priority;
            if (minPriority > priority) {
                minPriority = priority;
            }
        }
        List<PositionUnit> sameUnits = new ArrayList<>();
        for (Map.Entry<Integer, PositionUnit> entry : gatherPositionUnits.entrySet()) {
            PositionUnit positionUnit = entry.getValue();
            if (positionUnit.priority == minPriority) {
                totalFactor += positionUnit.showFactor;
                sameUnits.add(positionUnit);
            }
        }
        int winSdk = -1;
        if (sameUnits.size() == 1) {
            winSdk = sameUnits.get(0).sourceType;
        } else {
            if (totalFactor > 0) {
                int target = new Random().nextInt((int) (totalFactor * 100));
                int accumulate = 0;
                for (PositionUnit unit : sameUnits) {
                    accumulate = (int) (accumulate + unit.showFactor * 100);
                    if (target <= accumulate) {
                        winSdk = unit.sourceType;
                        break;
                    }
                }
            }
        }
        reportData.winSdk = winSdk;
    }

    @Override
    public void onAdLoad(ResponseBean responseBean) {
        if (isIdle) {
            // Without a VIVO response showPrioritys stays null and getAcWinSdk skips its priority
            // step; token is copied only when non-empty.
            if (responseBean.getMediaSource().intValue() == ParserField.MediaSource.VIVO.intValue()) {
                showPrioritys = responseBean.getShowPriority();
                if (!TextUtils.isEmpty(responseBean.getToken())) {
                    reportData.token = responseBean.getToken();
                }
                reportData.adId = responseBean.getId();
            }
            String result;
            if (responseBean.isSuccess()) {
                result = responseBean.getMediaSource() + StringDecoder.client(new byte[]{10}, 48) + ParserField.RequestStatus.SUCCESS + StringDecoder3.timer(new byte[0], 58);
            } else {
                errorMsg = responseBean.getError();
                errorCode = responseBean.getCode();
                result = responseBean.getMediaSource() + StringDecoder.client(new byte[]{70}, 124) + ParserField.RequestStatus.FAILED + StringDecoder3.timer(new byte[0], 160) + responseBean.getError();
            }
            // Codes of all responses, failed or not, are joined in arrival order.
            if (TextUtils.isEmpty(reportData.linkErrCode)) {
                reportData.linkErrCode = responseBean.getCode() + "";
            } else {
                reportData.linkErrCode += StringDecoder3.timer(new byte[0], 195) + responseBean.getCode();
            }

            // A repeat response from the same source replaces its status line but is still added
            // to marks.
            responseResults.put(responseBean.getMediaSource(), result);
            marks.add(responseBean);
            // Only the last expected response triggers the decision; a success does not end it
            // early.
            if (requestCounter.decrementAndGet() == 0) {
                WorkerThread.removeCallbacks(this);
                run();
            }
        }
    }

    @Override
    public void safelyRun() {
        if (isIdle) {
            isIdle = false;
            // initWinSdk makes its own random draw, so the reported winSdk may differ from the
            // acWinSdk chosen next.
            initWinSdk();
            final int acWinSdk = getAcWinSdk();
            StringBuilder result = new StringBuilder();
            // Status lines come out in ascending media-source order because SparseArray iterates
            // by key; replaceFirst treats its decoded argument as a regular expression.
            for (int i = 0; i < responseResults.size(); i++) {
                result.append(StringDecoder.client(new byte[]{71}, 107));
                result.append(responseResults.valueAt(i));
            }

            reportData.result = result.toString().replaceFirst(StringDecoder3.timer(new byte[0], 190), "");

            if (acWinSdk == -1) {
                if (null != filterCallback) {
                    // Here onFailed is called on the current thread, while the other outcomes are
                    // posted to the UI thread.
                    filterCallback.onReport(reportData);
                    // 最终所有广告请求失败处理
                    filterCallback.onFailed(errorCode, errorMsg);
                }
            } else {
                reportData.source = acWinSdk+"";
                if (null != filterCallback) {
                    boolean found = false;
                    boolean success = false;
                    // The first response from the winning source decides; a winner from the
                    // marks.get(0) fallback may be a failed response, which leads to the failure
                    // branch.
                    for (ResponseBean response : marks) {
                        if (response.getMediaSource() == acWinSdk) {
                            found = true;
                            if (response.isSuccess()) {
                                success = true;
                            }
                            break;
                        }
                    }
                    // 获胜广告源没有返回结果时不回调
                    if (!found) {
                        return;
                    }
                    if (success) {
                        filterCallback.onReport(reportData);
                        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                filterCallback.onAdReady(acWinSdk);
                            }
                        });
                    } else {
                        // The report then shows no actual winner, while source keeps the id set
                        // above.
                        reportData.acWinSdk = -1;
                        filterCallback.onReport(reportData);
                        // 最终所有广告请求失败处理
                        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                filterCallback.onFailed(errorCode, errorMsg);
                            }
                        });
                    }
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
}
