/*
 * Sends ad event report URLs held as ReportData records over HTTP on a private thread pool,
 * retrying failures and deleting finished records from the local database. sendRequest queues a
 * record, and sendReportRequest then skips it when offline, appends the retry count and, for
 * non-third-party reports, device and app parameters, substitutes macros, encrypts non-third-party
 * URLs and issues the request. A failed send or failed encryption goes to retrySendRequest, which
 * updates the stored retry count and may resend once at once. beginToRetryReporter reloads unsent
 * records after a delay and sends up to 100 of them. If there is no connection, it instead
 * registers a network-change receiver. Cipher errors are reported separately through
 * sendCipherFailure.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobad.BuildConfig;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.installtoast.InstallToastHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.HttpUtils;
import com.vivo.mobilead.net.ReporterUrlConnection;
import com.vivo.mobilead.receiver.ReporterNetChangerReceiver;
import com.vivo.mobilead.sp.CrashSpManager;
import com.vivo.mobilead.util.CommonParamUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.SecBoxCipherHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.VivoCipher;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class ReportManager {
    public static final String TAG = StringDecoder3.decode(new byte[]{}, 241);
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamped to 2..4 threads: with 8 CPUs min(7, 4) = 4 and max(2, 4) = 4; with 1 CPU min(0, 4) =
     * 0 and max(2, 0) = 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * With 8 CPUs this is 17. ThreadPoolExecutor only adds threads past the core size when its
     * queue refuses a task, and the unbounded LinkedBlockingQueue used in the constructor never
     * refuses one.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;
    /**
     * Zero-length array used only as a monitor, so that overlapping retry passes in
     * beginToRetryReporter check and set mRetryReport one at a time.
     */
    private static final byte[] RETRY_LOCK = new byte[0];
    private Executor mThreadPoolExecutor;
    /**
     * Set to true by the first retry pass that finds unsent records. From then on
     * beginToRetryReporter returns at once, and nothing in this class sets it back to false.
     */
    private Boolean mRetryReport = false;
    /**
     * Names each pool thread with a decoded prefix followed by a counter that starts at 1 and
     * rises by one per thread.
     */
    private ThreadFactory mThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder3.decode(new byte[]{}, 22) + mCount.getAndIncrement());
        }
    };
    /**
     * Non-null from the time registerReporterNetworkChangeListener creates it until
     * unRegisterReporterNetworkChangeListener clears it, so registration happens at most once in
     * that span.
     */
    private ReporterNetChangerReceiver mReporterNetChangerReceiver;

    /**
     * Private so the only instance is the one built by ReportManagerHolder.
     */
    private ReportManager() {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), mThreadFactory);
        // Lets even core threads exit after 30 idle seconds, so an idle pool keeps no threads
        // alive.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        mThreadPoolExecutor = threadPoolExecutor;
    }

    /**
     * Picks one of two separators depending on whether the URL already contains a decoded marker,
     * then appends name, a second separator and the value. Only the value goes through
     * HttpUtils.paramsEncode; the name is appended as given, so callers pass fixed keys.
     */
    public static String appendQueryParam(String url, String name, String value) {
        if (url.contains(StringDecoder3.decode(new byte[]{}, 211))) {
            return url + StringDecoder3.decode(new byte[]{}, 198) + name + StringDecoder.decode(new byte[]{}, 239) + HttpUtils.paramsEncode(value);
        }
        return url + StringDecoder3.decode(new byte[]{}, 44) + name + StringDecoder3.decode(new byte[]{}, 148) + HttpUtils.paramsEncode(value);
    }

    /**
     * Adds the retry count under a decoded key, unless the URL already contains a decoded marker,
     * in which case the URL is returned unchanged. The separator is chosen the same way as in
     * appendQueryParam. For times = 2 the appended text ends in "2", and the int is not encoded.
     */
    private String appendRequestTimes(String url, int times) {
        if (!url.contains(StringDecoder3.decode(new byte[]{}, 174))) {
            if (url.contains(StringDecoder3.decode(new byte[]{}, 69))) {
                url = url + StringDecoder.decode(new byte[]{}, 225) + StringDecoder3.decode(new byte[]{}, 21) + StringDecoder.decode(new byte[]{}, 35) + times;
            } else {
                url = url + StringDecoder.decode(new byte[]{}, 189) + StringDecoder.decode(new byte[]{}, 204) + StringDecoder3.decode(new byte[]{}, 147) + times;
            }
        }
        return url;
    }

    /**
     * Only when the URL contains a decoded marker does it replace a decoded token with the IP
     * string from PrivacyHelper; otherwise the URL is returned untouched.
     */
    public static String defineReplace(String url, long clickTime) {
        if (url.contains(StringDecoder.decode(new byte[]{}, 101))) {
            PrivacyHelper privacyHelper = PrivacyHelper.from();
            String vivoIp = privacyHelper.getVivoIp();
            return url.replace(StringDecoder3.decode(new byte[]{}, 53), vivoIp);
        }
        return url;
    }

    /**
     * The holder class is initialized on first call, and JVM class initialization runs the
     * constructor once even when several threads call at the same time.
     */
    public static ReportManager getInstance() {
        return ReportManagerHolder.INSTANCE;
    }

    /**
     * Registers only if no receiver is held. On SDK O and above it uses the flag overload with
     * RECEIVER_EXPORTED. Registration errors are printed and not rethrown, but the field keeps the
     * new receiver either way.
     */
    private void registerReporterNetworkChangeListener() {
        if (mReporterNetChangerReceiver == null) {
            mReporterNetChangerReceiver = new ReporterNetChangerReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, 161));
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    VivoAdHelper.from().getContext().registerReceiver(mReporterNetChangerReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    VivoAdHelper.from().getContext().registerReceiver(mReporterNetChangerReceiver, filter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one summary report for a batch of unsent records. Each record is logged and its cfrom
     * is collected, and the cfrom values are joined with a decoded separator placed only between
     * entries, so a, b, c becomes a, sep, b, sep, c. The count and the joined text go into a key
     * map, turned into a URL by ReportData.buildUrl, and sent like any other record through
     * sendRequest.
     */
    private void reportDbExceptionCount(int fialCount, List<ReportData> failList) {
        List<String> cfromList = new ArrayList<>();
        for (ReportData data : failList) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 212) + data.toString());

            String cfrom = data.getCfrom();
            VADLog.e(StringDecoder3.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 116) + cfrom);
            cfromList.add(cfrom);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // 合并所有 cfrom
        for (int i = 0; i < cfromList.size(); i++) {
            if (i < cfromList.size() && i > 0) {
                stringBuilder.append(StringDecoder3.decode(new byte[]{}, 181));
            }
            stringBuilder.append(cfromList.get(i));
        }

        Map<String, String> keyMap = new HashMap<>();
        keyMap.put(StringDecoder3.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 195));
        keyMap.put(StringDecoder.decode(new byte[]{}, 27), String.valueOf(fialCount));
        keyMap.put(StringDecoder3.decode(new byte[]{}, 242), stringBuilder.toString());

        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder3.decode(new byte[]{}, 172), keyMap), StringDecoder3.decode(new byte[]{}, 109));
        getInstance().sendRequest(reportData);
    }

    /**
     * The database retry count is updated first. The record is then resent at once only if its
     * in-memory count, read after that update, is zero, and the count is set to 1 before
     * resending. Any record whose count is already above zero is left for a later
     * beginToRetryReporter pass.
     */
    private void retrySendRequest(ReportData data) {
        if (data == null) {
            return;
        }
        DBManager.getInstance().updateRetryTimes(data);
        if (data.getRetryTimes() == 0) {
            data.setRetryTimes(1);
            VADLog.d(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 199));
            sendRequest(data);
        }
    }

    /**
     * Runs on a pool thread. It returns without a request or database change when the record or
     * its URL is missing, or when a context exists and NetUtils reports no connection, so such
     * records stay stored.
     */
    private void sendReportRequest(ReportData data) {
        if (data == null) {
            return;
        }
        String url = data.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if ((VivoAdHelper.from().getContext() != null && NetUtils.isConnectNull(VivoAdHelper.from().getContext()))) {
            return;
        }
        // The retry count is added only after the first retry; a fresh record with count 0 is sent
        // without it.
        if (data.getRetryTimes() > 0) {
            url = appendRequestTimes(url, data.getRetryTimes());
        }
        // Only the value 1 marks a third-party report; these skip the common parameters and the
        // encryption below.
        boolean isThirdReport = (data.getIsThirdReport() == 1);
        //非第三方上报附加公共参数
        if (!isThirdReport) {
            if (!TextUtils.isEmpty(data.getAdCoop())) {
                url = appendQueryParam(url, StringDecoder3.decode(new byte[]{}, 83), data.getAdCoop());
            }
            if (!TextUtils.isEmpty(data.getResultDetails())) {
                url = appendQueryParam(url, StringDecoder3.decode(new byte[]{}, 118), data.getResultDetails());
            }

            // If any append throws, the exception is printed and the URL keeps only the parameters
            // appended before the failure; sending still goes ahead.
            try {
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 82), String.valueOf(data.getReqID()));
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 202), String.valueOf(data.getPosID()));
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 42), SystemUtils.getProductName());
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 127), String.valueOf(System.currentTimeMillis()));
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 218), String.valueOf(PrivacyHelper.from().getVivoConnectType()));
                url = appendQueryParam(url, StringDecoder3.decode(new byte[]{}, 74), String.valueOf(DeviceInfo.PackageUtil.getVerCode()));
                url = appendQueryParam(url, StringDecoder3.decode(new byte[]{}, 127), String.valueOf(6110));
                url = appendQueryParam(url, StringDecoder3.decode(new byte[]{}, 194), String.valueOf(3));
                String imei = PrivacyHelper.from().getVivoImei();
                String generateIMEI;
                // Falls back to the generated value from FPSetting when the device value is empty
                // or equals a decoded placeholder.
                if (TextUtils.isEmpty(imei) || StringDecoder.decode(new byte[]{}, 78).equals(imei)) {
                    generateIMEI = FPSetting.getInstance().getGenerateIMEI();
                } else {
                    generateIMEI = imei;
                }
                url = appendQueryParam(url, StringDecoder3.decode(new byte[]{}, 103), generateIMEI);
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 56), Uri.encode(String.valueOf(Build.MANUFACTURER)));
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 25), Uri.encode(PrivacyHelper.from().getVivoAndroidId()));
                url = appendQueryParam(url, StringDecoder3.decode(new byte[]{}, 60), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 148), data.getSourceAppend());
                url = appendQueryParam(url, StringDecoder3.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 177));
                url = appendQueryParam(url, StringDecoder3.decode(new byte[]{}, 35), String.valueOf(data.getCreateTime()));
                url = appendQueryParam(url, StringDecoder3.decode(new byte[]{}, 74), String.valueOf(android.os.Process.myPid()));
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 77), InstallToastHelper.from().getTopActivityStr());

                url = appendQueryParam(url, StringDecoder3.decode(new byte[]{}, 108), PrivacyHelper.from().getVivoOaid());
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 51), PrivacyHelper.from().getVivoVaid());

                // Page source is appended only when it is non-empty and differs from a decoded
                // value.
                if (!TextUtils.isEmpty(data.getPageSrc()) && !StringDecoder.decode(new byte[]{}, 130).equals(data.getPageSrc())) {
                    url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 44), data.getPageSrc());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //宏替换
        url = defineReplace(url, data.getCreateTime());

        //bidding price 宏替换
        if (url.contains(StringDecoder.decode(new byte[]{}, 204))) {
            url = url.replace(StringDecoder.decode(new byte[]{}, 211), String.valueOf(data.getBiddingPrice()));
        }

        // Level 1 records get channel substitution, only for SHOW or CLICK events whose URL holds
        // the decoded macro and only when the channel is non-empty. They are then passed through
        // HttpUtils.processUrl either way.
        if (data.getLevel() == 1) {
            String channel = FPSetting.getInstance().getChannel();
            //channel宏替换
            if ((data.getReportType() == Constants.AdEventType.SHOW || data.getReportType() == Constants.AdEventType.CLICK)
                    && url.contains(StringDecoder3.decode(new byte[]{}, 41)) && !TextUtils.isEmpty(channel)) {
                url = url.replace(StringDecoder3.decode(new byte[]{}, 60), channel);
            }
            url = HttpUtils.processUrl(url);
        }

        //非第三方上报链接加密
        if (!isThirdReport) {
            if (BuildConfig.DEBUG) {
                //调试环境打印明文链接
                VADLog.w(StringDecoder.decode(new byte[]{}, 227), StringDecoder3.decode(new byte[]{}, 173) + url);
            }
            // A new random key is generated for every send, so a resend of the same record is
            // encrypted under a different key.
            VivoCipher vivoCipher = VivoCipher.getInstance();
            boolean secStatus = false;
            try {
                url = vivoCipher.toSecurityUrl(url, vivoCipher.generateAdvRandomKey());
                secStatus = true;
            } catch (Throwable e) {
                // Any Throwable from encryption is reported, the URL is blanked and the record
                // goes to the retry path without any request being made, so plain text never goes
                // out for non-third-party reports.
                sendCipherFailure(e);
                VOpenLog.w(StringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 65) + e.getMessage());
                url = "";
            }
            //加密失败执行重试策略
            if (!secStatus) {
                retrySendRequest(data);
                return;
            }
        }

        VADLog.d(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 163) + url);
        // On success, or once the retry count reaches 5, the record is deleted and the stored
        // crash info is cleared. A record at count 5 whose send fails is therefore dropped, while
        // one at count 4 goes to retrySendRequest.
        boolean isSuccess = new ReporterUrlConnection().doRequestReport(url);
        VADLog.d(StringDecoder.decode(new byte[]{}, 61), StringDecoder3.decode(new byte[]{}, 132) + isSuccess + StringDecoder3.decode(new byte[]{}, 246) + data.getRowID() + StringDecoder.decode(new byte[]{}, 209) + data.getRetryTimes());
        if (isSuccess || (data.getRetryTimes() >= 5)) {
            DBManager.getInstance().deleteReportData(data);
            CrashSpManager.getInstance().deleteErrorInfo();
        } else {
            retrySendRequest(data);
        }
    }

    /**
     * Returns at once after a pass has started. With a context and a connect type of 0, it
     * registers the network-change receiver and returns without scheduling. Otherwise it schedules
     * a worker-thread pass that runs after 10,000 ms.
     */
    public void beginToRetryReporter() {
        if (mRetryReport) {
            return;
        }

        if (VivoAdHelper.from().getContext() != null && PrivacyHelper.from().getVivoConnectType() == 0) {
            VADLog.w(StringDecoder3.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 112));
            registerReporterNetworkChangeListener();
            return;
        }

        WorkerThread.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Two passes scheduled close together are serialized here; the second one finds
                // mRetryReport already true and returns without sending.
                synchronized (RETRY_LOCK) {
                    List<ReportData> list = DBManager.getInstance().getUnSuccReporterRequests();
                    if (list == null || list.size() <= 0) {
                        VADLog.i(StringDecoder3.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 16));
                        return;
                    }
                    VADLog.w(StringDecoder3.decode(new byte[]{}, 115), StringDecoder3.decode(new byte[]{}, 119) + list.size());
                    if (mRetryReport) {
                        VADLog.d(StringDecoder.decode(new byte[]{}, 215), StringDecoder3.decode(new byte[]{}, 117));
                        return;
                    }
                    mRetryReport = true;

                    // The summary carries the full list size, not the capped one. With 250 unsent
                    // records, the summary reports 250 while the loop below queues only the first
                    // 100.
                    reportDbExceptionCount(list.size(), list);
                    //每次最多发送100条上报日志
                    int size = Math.min(list.size(), 100);
                    for (int i = 0; i < size; i++) {
                        ReportData data = list.get(i);
                        sendRequest(data);
                    }
                    return;
                }
            }
        }, 10 * 1000);
    }

    /**
     * 附加大数据上报的公共参数
     */
    public String bigDataCommonParams(ReportData data, String httpStr) {
        if (!TextUtils.isEmpty(data.getAdCoop())) {
            httpStr = appendQueryParam(httpStr, StringDecoder.decode(new byte[]{}, 131), data.getAdCoop());
        }
        if (!TextUtils.isEmpty(data.getResultDetails())) {
            httpStr = appendQueryParam(httpStr, StringDecoder.decode(new byte[]{}, 152), data.getResultDetails());
        }
        try {
            // reqID
            httpStr = appendQueryParam(httpStr, StringDecoder.decode(new byte[]{}, 140), String.valueOf(data.getReqID()));
            // 广告位ID
            httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 233), String.valueOf(data.getPosID()));
            // 手机型号
            httpStr = appendQueryParam(httpStr, StringDecoder.decode(new byte[]{}, 80), SystemUtils.getProductName());
            // 发送请求时间戳，毫秒级
            httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 104), String.valueOf(System.currentTimeMillis()));
            // 网络类型
            httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 131), String.valueOf(PrivacyHelper.from().getVivoConnectType()));
            httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 185), String.valueOf(DeviceInfo.PackageUtil.getVerCode()));
            httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 112), String.valueOf(6110));
            httpStr = appendQueryParam(httpStr, StringDecoder.decode(new byte[]{}, 223), String.valueOf(3));
            String imei = PrivacyHelper.from().getVivoImei();
            String generateIMEI;
            if (TextUtils.isEmpty(imei) || StringDecoder.decode(new byte[]{}, 232).equals(imei)) {
                generateIMEI = FPSetting.getInstance().getGenerateIMEI();
            } else {
                generateIMEI = imei;
            }
            // IMEI，取不到时使用生成的IMEI
            httpStr = appendQueryParam(httpStr, StringDecoder.decode(new byte[]{}, 22), generateIMEI);
            // 品牌
            httpStr = appendQueryParam(httpStr, StringDecoder.decode(new byte[]{}, 160), Uri.encode(String.valueOf(Build.MANUFACTURER)));
            // AndroidID
            httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 222), Uri.encode(PrivacyHelper.from().getVivoAndroidId()));
            // 操作系统版本号
            httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 124), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
            // 源的附属数据
            httpStr = appendQueryParam(httpStr, StringDecoder.decode(new byte[]{}, 78), data.getSourceAppend());

            httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 80), FPSetting.getInstance().getOaid());
            httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 201), FPSetting.getInstance().getVaid());

            if (!TextUtils.isEmpty(data.getPageSrc()) && !StringDecoder.decode(new byte[]{}, 18).equals(data.getPageSrc())) {
                httpStr = appendQueryParam(httpStr, StringDecoder.decode(new byte[]{}, 192), data.getPageSrc());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpStr;
    }

    /**
     * Takes the error code only from a SecBoxCipherException, leaving it empty for other
     * throwables. The message is cut to its first 108 characters, so a 150-character message keeps
     * 108, and a null or empty message becomes empty. Both values are then passed, with the
     * helper's context, to the three-argument overload.
     */
    public void sendCipherFailure(Throwable cipherException) {
        if (cipherException == null) {
            return;
        }
        String errorCode = "";
        if (cipherException instanceof SecBoxCipherException) {
            errorCode = errorCode + ((SecBoxCipherException) cipherException).getErrorCode();
        }

        String errorMsg = cipherException.getMessage();
        if (!TextUtils.isEmpty(errorMsg)) {
            errorMsg = errorMsg.length() > 108 ? errorMsg.substring(0, 108) : errorMsg;
        } else {
            errorMsg = "";
        }
        getInstance().sendCipherFailure(VivoAdHelper.from().getContext(), errorCode, errorMsg);
    }

    /**
     * 开始上报
     */
    public void sendRequest(final ReportData data) {
        try {
            mThreadPoolExecutor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    sendReportRequest(data);
                }
            });
        } catch (Exception e) {
            VADLog.e(StringDecoder3.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 195) + e.getMessage());
        }
    }

    /**
     * The field is cleared even if unregistering throws, so a later
     * registerReporterNetworkChangeListener creates and registers a fresh receiver.
     */
    public void unRegisterReporterNetworkChangeListener() {
        if (mReporterNetChangerReceiver != null) {
            try {
                VivoAdHelper.from().getContext().unregisterReceiver(mReporterNetChangerReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mReporterNetChangerReceiver = null;
        }
    }

    /**
     * Holds the single instance; it is built on first access to INSTANCE through getInstance.
     */
    public static class ReportManagerHolder {
        private static final ReportManager INSTANCE = new ReportManager();

        private ReportManagerHolder() {}
    }

    /**
     * 加解密失败异常的上报
     */
    public void sendCipherFailure(final Context context, final String errorCode, final String errorMsg) {
        try {
            mThreadPoolExecutor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    String httpStr = StringDecoder3.decode(new byte[]{}, 159);
                    try {
                        httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 18));
                        httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 98), String.valueOf(errorCode));
                        httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 228), String.valueOf(errorMsg));
                        httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 204), SystemUtils.getProductName());
                        if (context != null) {
                            httpStr = appendQueryParam(httpStr, StringDecoder.decode(new byte[]{}, 170), CommonParamUtils.getInstance(context).getSysVersion());
                        }
                        httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 4), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
                        httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 96), String.valueOf(6110));
                        httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 236), String.valueOf(3));
                        httpStr = appendQueryParam(httpStr, StringDecoder.decode(new byte[]{}, 171), String.valueOf(VivoCipher.getInstance().getSdkVersion()));
                        httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 227), String.valueOf(VivoCipher.getInstance().getSdkVersionName()));
                        httpStr = appendQueryParam(httpStr, StringDecoder.decode(new byte[]{}, 30), String.valueOf(SecBoxCipherHelper.getSoHash()));
                        httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 63), String.valueOf(SecBoxCipherHelper.getSoLength()));
                        httpStr = appendQueryParam(httpStr, StringDecoder3.decode(new byte[]{}, 67), StringDecoder3.decode(new byte[]{}, 29));
                        httpStr = appendQueryParam(httpStr, StringDecoder.decode(new byte[]{}, 188), String.valueOf(DeviceInfo.PackageUtil.getVerCode()));
                        httpStr = appendQueryParam(httpStr, StringDecoder.decode(new byte[]{}, 23), String.valueOf(DeviceInfo.getPkgName()));
                        new ReporterUrlConnection().doRequestReport(httpStr);
                    } catch (Exception e) {    // 该上报 异常不回调
                    }
                }
            });
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 79), StringDecoder3.decode(new byte[]{}, 102) + e.getMessage());
        }
    }

}
