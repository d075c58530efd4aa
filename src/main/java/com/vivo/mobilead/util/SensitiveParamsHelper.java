/*
 * Lazily gathers device and network identifiers for ad requests and caches them in one
 * SensitiveParams object held by a process-wide singleton. Each public getter returns the cached
 * value when it is present, and otherwise calls a private init method that reads the value from
 * the system, so only the first successful call pays the lookup cost. Each init method pairs an
 * AtomicInteger attempt counter with its own lock object. This caps lookups at three attempts, or
 * one for IP and location, even when they keep returning nothing. OAID and user-agent lookups are
 * instead posted to a background HandlerThread by message code, so those getters can return an
 * empty string until that thread has stored a value.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.id.union.IdUtil;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.SensitiveParams;
import com.vivo.mobilead.unified.base.annotation.RequiresApi;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicInteger;

import encoded.encoded.encoded.decoder.decoder.StringDecoder;
import encoded.encoded.encoded.decoder.decoder.StringDecoder3;

/**
 * 敏感参数获取帮助类.
 * 此类能够优化敏感参数获取,当初始化失败的时候,可以再次请求数据.
 */
public class SensitiveParamsHelper {

    /**
     * API level compared against Build.VERSION.SDK_INT; at 29 and above the IMEI, carrier and
     * mncmcc paths return empty without touching the system.
     */
    private static final int ANDROID_Q = 29;

    public static final int DEFAULT_INT = -1;

    /**
     * Attempt caps: IP and location get one lookup for the life of the process, while the other
     * init methods get three.
     */
    private static final int MIN_GET_COUNT = 1;
    private static final int MAX_GET_COUNT = 3;

    /**
     * 锁对象
     */
    private final byte[] mIpByte = new byte[0];
    /**
     * Each parameter has its own monitor, so a slow lookup for one value never blocks a lookup for
     * another.
     */
    private final byte[] mUaByte = new byte[0];
    private final byte[] mImeiByte = new byte[0];
    private final byte[] mMacByte = new byte[0];
    private final byte[] mIdByte = new byte[0];
    private final byte[] mCarrierByte = new byte[0];
    private final byte[] mMncmccByte = new byte[0];
    private final byte[] mLocationByte = new byte[0];
    private final byte[] mAndroidIdByte = new byte[0];

    /**
     * 操作计数器
     */
    private final AtomicInteger mIpAtomicInteger = new AtomicInteger(0);
    /**
     * Counters count attempts, not successes: a lookup that yields null or empty still uses up one
     * of its allowed tries.
     */
    private final AtomicInteger mUaAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mImeiAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mMacAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mIdAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mMncmccAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mCarrierAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mLocationAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mAndroidIdAtomicInteger = new AtomicInteger(0);

    /**
     * 缓存获取到唯一性标识参数
     */
    private SensitiveParams mSensitiveParams = new SensitiveParams();

    /**
     * Starts from the context held by VivoAdHelper; init(Context) can replace it later, and every
     * lookup that needs a context bails out while it is null.
     */
    private Context mContext = VivoAdHelper.from().getContext();
    /**
     * Stays null if the constructor's thread setup throws.
     */
    private Handler mHandler;

    /**
     * The holder class is initialized by the JVM on first use, so the single instance and its
     * handler thread are created lazily and only once.
     */
    public static SensitiveParamsHelper from() {
        return SensitiveParamsHelperHolder.INSTANCE;
    }

    public static class SensitiveParamsHelperHolder {
        private static final SensitiveParamsHelper INSTANCE = new SensitiveParamsHelper();

        private SensitiveParamsHelperHolder() {
        }
    }

    /**
     * The key passed to Settings.System.getString comes from a decoded constant. A null context
     * returns early without consuming an attempt.
     */
    private void initAndroidId() {
        if (mContext == null) {
            return;
        }
        // Cheap unlocked check first. The count is then re-checked after incrementAndGet inside
        // the lock, because several threads can pass this check at once. Example: three empty
        // calls run lookups at counts 1, 2 and 3, and a fourth sees get() == 3 and returns here.
        if (mAndroidIdAtomicInteger.get() >= MAX_GET_COUNT) {
            return;
        }
        synchronized (mAndroidIdByte) {
            int count = mAndroidIdAtomicInteger.incrementAndGet();
            if (count > MAX_GET_COUNT) {
                return;
            }
            mSensitiveParams.setAndroidId(Settings.System.getString(mContext.getContentResolver(), StringDecoder3.decode(new byte[]{}, 142)));
        }
    }

    /**
     * 获取运营商信息
     */
    private void initCarrier() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // 判断计数次数
        if (mCarrierAtomicInteger.get() >= MAX_GET_COUNT) {
            return;
        }
        // The API and attempt checks come before this permission test, so a denied permission
        // returns without spending an attempt.
        if (null == mContext || mContext.checkSelfPermission(StringDecoder.decode(new byte[]{}, 22)) == -1) {
            return;
        }
        synchronized (mCarrierByte) {
            int count = mCarrierAtomicInteger.incrementAndGet();
            if (count > MAX_GET_COUNT) {
                return;
            }
            try {
                String carrier = "";
                final TelephonyManager telephonyManager = (TelephonyManager)
                        mContext.getSystemService(StringDecoder3.decode(new byte[]{}, 17));
                String iMSI = null;
                if (telephonyManager != null) {
                    iMSI = telephonyManager.getSubscriberId();
                }
                // Maps the subscriber ID prefix to a carrier string. An empty ID gets its own
                // fixed value, two prefixes share one value, and an unmatched prefix leaves
                // carrier as "", which is still stored.
                if (TextUtils.isEmpty(iMSI)) {
                    carrier = StringDecoder3.decode(new byte[]{}, 162);
                } else if (iMSI.startsWith(StringDecoder.decode(new byte[]{}, 189)) || iMSI
                        .startsWith(StringDecoder3.decode(new byte[]{}, 44))) {
                    carrier = StringDecoder3.decode(new byte[]{}, 128);
                } else if (iMSI.startsWith(StringDecoder3.decode(new byte[]{}, 7))) {
                    carrier = StringDecoder.decode(new byte[]{}, 75);
                } else if (iMSI.startsWith(StringDecoder.decode(new byte[]{}, 210))) {
                    carrier = StringDecoder.decode(new byte[]{}, 140);
                }
                // Any exception from the telephony call is swallowed, leaving the cached carrier
                // unchanged, but the attempt stays counted.
                mSensitiveParams.setCarrier(carrier);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Copies OAID, VAID and OAID status from IdUtil into the cache. When the OAID is still empty,
     * it asks IdUtil to refresh, so a later attempt (up to three) may find it.
     */
    private void initId() {
        if (mContext == null) {
            return;
        }
        // 判断计数次数
        if (mIdAtomicInteger.get() >= MAX_GET_COUNT) {
            return;
        }
        synchronized (mIdByte) {
            int count = mIdAtomicInteger.incrementAndGet();
            if (count > MAX_GET_COUNT) {
                return;
            }
            mSensitiveParams.setOaid(IdUtil.from().getOaid());
            mSensitiveParams.setVaid(IdUtil.from().getVaid());
            mSensitiveParams.setOaidStatus(IdUtil.from().getOaidStatus());
            if (TextUtils.isEmpty(mSensitiveParams.getOaid())) {
                IdUtil.from().update(mContext);
            }
        }
    }

    /**
     * IMEI is read only on API 23 to 28 with the permission granted, and is delegated to
     * SystemUtils.getImei.
     */
    private void initImei() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // 判断计数次数 , 超出最大次数则返回
        if (mImeiAtomicInteger.get() >= MAX_GET_COUNT) {
            return;
        }
        if (null == mContext || mContext.checkSelfPermission(StringDecoder.decode(new byte[]{}, 242)) == -1) {
            return;
        }
        synchronized (mImeiByte) {
            int count = mImeiAtomicInteger.incrementAndGet();
            if (count > MAX_GET_COUNT) {
                return;
            }
            mSensitiveParams.setImei(SystemUtils.getImei(mContext));
        }
    }

    /**
     * 获取ip
     */
    private void initIp() {
        // 判断计数次数
        if (mIpAtomicInteger.get() >= MIN_GET_COUNT) {
            return;
        }
        // Only one attempt is ever made, so if no address qualifies on that pass, getIp returns ""
        // from then on.
        synchronized (mIpByte) {
            int count = mIpAtomicInteger.incrementAndGet();
            if (count > MIN_GET_COUNT) {
                return;
            }
            try {
                // NetworkInterface.getNetworkInterfaces may return null; the resulting exception,
                // like a SocketException, is absorbed by the catch below.
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                     en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                         enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // Only non-null IPv4 addresses are considered.
                        if (inetAddress instanceof Inet6Address || inetAddress == null) {
                            continue;
                        }
                        // Addresses equal to a fixed decoded string are skipped.
                        if (StringDecoder3.decode(new byte[]{}, 187).equals(inetAddress.getHostAddress())) {
                            continue;
                        }
                        mSensitiveParams.setIp(inetAddress.getHostAddress());
                        // The break leaves only the inner loop, so later interfaces keep being
                        // scanned and the last qualifying address found overwrites earlier ones.
                        break;
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 获取位置
     */
    private void initLocation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // 判断计数次数
        if (mLocationAtomicInteger.get() >= MIN_GET_COUNT) {
            return;
        }
        // The lookup proceeds when at least one of the two decoded permissions is granted.
        if (null == mContext
                || (mContext.checkSelfPermission(StringDecoder.decode(new byte[]{}, 237)) != PackageManager.PERMISSION_GRANTED
                && mContext.checkSelfPermission(StringDecoder.decode(new byte[]{}, 177)) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }

        synchronized (mLocationByte) {
            int count = mLocationAtomicInteger.incrementAndGet();
            if (count > MIN_GET_COUNT) {
                return;
            }
            // ADSDKLocationHelper is initialized with the context before it is read, all inside
            // the single allowed attempt.
            ADSDKLocationHelper.getInstance().init(mContext);
            mSensitiveParams.setLocation(ADSDKLocationHelper.getInstance().getLocationInfo());
        }
    }

    /**
     * 获取mac地址
     */
    private void initMac() {
        // 判断计数次数
        if (mMacAtomicInteger.get() >= MAX_GET_COUNT){
            return;
        }
        if (null == mContext) {
            return;
        }
        synchronized (mMacByte) {
            int count = mMacAtomicInteger.incrementAndGet();
            if (count > MAX_GET_COUNT) {
                return;
            }
            // MAC retrieval is left entirely to MacUtil; whatever it returns, including null, is
            // cached.
            String mac = MacUtil.getMac(mContext);
            mSensitiveParams.setMac(mac);
        }
    }

    /**
     * 获取Mncmcc信息
     */
    private void initMncmcc() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // 判断计数次数
        if (mMncmccAtomicInteger.get() >= MAX_GET_COUNT) {
            return;
        }
        // As with carrier, the permission check comes after the attempt check and before the lock,
        // so a denial does not count as an attempt.
        if (null == mContext || mContext.checkSelfPermission(StringDecoder.decode(new byte[]{}, 238)) ==
                PackageManager.PERMISSION_DENIED) {
            return;
        }
        synchronized (mMncmccByte) {
            int count = mMncmccAtomicInteger.incrementAndGet();
            if (count > MAX_GET_COUNT) {
                return;
            }

            try {
                final TelephonyManager telephonyManager = (TelephonyManager)
                        mContext.getSystemService(StringDecoder.decode(new byte[]{}, 126));
                // A null TelephonyManager throws here inside the try, and the catch swallows it,
                // so mncmcc stays unset.
                String iMSI = telephonyManager.getSubscriberId();
                String mncmcc = "";
                // IDs shorter than five characters are rejected, because the substrings below need
                // indexes 0 to 4.
                if (TextUtils.isEmpty(iMSI) || iMSI.length() < 5) {
                    return;
                }
                //获取网络代码
                mncmcc = iMSI.substring(0, 3) + StringDecoder3.decode(new byte[]{}, 222) + iMSI
                        .substring(3, 5);
                // Example: an ID of "12345678" becomes "123", then the decoded separator, then
                // "45".
                mSensitiveParams.setMncmcc(mncmcc);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 获取UA
     */
    private void initUa() {
        // 判断计数次数
        if (mUaAtomicInteger.get() >= MAX_GET_COUNT) {
            return;
        }
        if (null == mContext) {
            return;
        }
        synchronized (mUaByte) {
            int count = mUaAtomicInteger.incrementAndGet();
            if (count > MAX_GET_COUNT) {
                return;
            }
            // WebSettings.getDefaultUserAgent is reached only through the handler thread, via
            // getUa.
            String uA = WebSettings.getDefaultUserAgent(mContext);
            mSensitiveParams.setUa(uA);
        }
    }

    /**
     * Returns true when the IMEI is empty or equals a fixed decoded value; getImei treats either
     * case as a reason to look it up again.
     */
    private boolean isValidImei(String imei) {
        return TextUtils.isEmpty(imei) || StringDecoder3.decode(new byte[]{}, 192).equals(imei);
    }

    public String getAndroidId() {
        String androidId = mSensitiveParams.getAndroidId();
        if (TextUtils.isEmpty(androidId)) {
            initAndroidId();
        } else {
            mSensitiveParams.setAndroidId(androidId);
        }
        // Null is turned into "", so callers never get null from this or the other string getters.
        return mSensitiveParams.getAndroidId() == null ? "" : mSensitiveParams.getAndroidId();
    }

    /**
     * 获取运营商信息，用时获取。
     */
    public String getCarrier() {
        // On API 29 and above, returns "" before reading the cache.
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return "";
        }
        String carrier = mSensitiveParams.getCarrier();
        if (TextUtils.isEmpty(carrier)) {
            initCarrier();
        } else {
            mSensitiveParams.setCarrier(carrier);
        }
        return mSensitiveParams.getCarrier() != null ? mSensitiveParams.getCarrier() : "";
    }

    /**
     * Returns the NetUtils network type, or 0 when no context is available.
     */
    public int getConnectType() {
        if (mContext != null) {
            return NetUtils.getNetType(mContext);
        } else {
            return 0;
        }
    }

    public String getImei() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return "";
        }
        String imei = mSensitiveParams.getImei();
        // A true result here means "needs lookup", which triggers initImei.
        if (isValidImei(imei)) {
            initImei();
        } else {
            mSensitiveParams.setImei(imei);
        }
        return mSensitiveParams.getImei() != null ? mSensitiveParams.getImei() : "";
    }

    /**
     * The retry is skipped while the counter is spent, so after the single IP attempt this just
     * returns the cache.
     */
    public String getIp() {
        if (TextUtils.isEmpty(mSensitiveParams.getIp())) {
            initIp();
        }
        return mSensitiveParams.getIp() == null ? "" : mSensitiveParams.getIp();
    }

    /**
     * Like getIp, this allows only one location attempt, and the value is not refreshed after it
     * has been read.
     */
    public String getLocationInfo() {
        if (TextUtils.isEmpty(mSensitiveParams.getLocation())) {
            initLocation();
        }
        return mSensitiveParams.getLocation() == null ? "" : mSensitiveParams.getLocation();
    }

    public String getMac() {
        String mac = mSensitiveParams.getMac();
        if (TextUtils.isEmpty(mac)) {
            initMac();
        } else {
            mSensitiveParams.setMac(mac);
        }
        return mSensitiveParams.getMac() == null ? "" : mSensitiveParams.getMac();
    }

    public String getMncmcc() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return "";
        }
        String mncmcc = mSensitiveParams.getMncmcc();
        if (TextUtils.isEmpty(mncmcc)) {
            initMncmcc();
        } else {
            mSensitiveParams.setMncmcc(mncmcc);
        }
        return mSensitiveParams.getMncmcc() != null ? mSensitiveParams.getMncmcc() : "";
    }

    /**
     * Reads IdUtil synchronously first. If the OAID is still empty, message 0x03 runs initId on
     * the handler thread, and this call returns whatever is cached at that moment, usually "".
     */
    public String getOaid() {
        String oaid = mSensitiveParams.getOaid();
        if (TextUtils.isEmpty(oaid)) {
            mSensitiveParams.setOaid(IdUtil.from().getOaid());
            mSensitiveParams.setVaid(IdUtil.from().getVaid());
            mSensitiveParams.setOaidStatus(IdUtil.from().getOaidStatus());
            if (TextUtils.isEmpty(mSensitiveParams.getOaid())) {
                mHandler.sendEmptyMessage(0x03);//如果没获取到oaid，那么尝试异步加载
            }
        } else {
            mSensitiveParams.setOaid(oaid);
        }
        return mSensitiveParams.getOaid() == null ? "" : mSensitiveParams.getOaid();
    }

    /**
     * Reflects only what a previous getOaid or initId call copied in; it starts at
     * SensitiveParams' default.
     */
    public int getOaidStatus() {
        return mSensitiveParams.getOaidStatus();
    }

    public String getUa() {
        String ua = mSensitiveParams.getUa();
        if (TextUtils.isEmpty(ua)) {
            // The user agent is fetched on the handler thread. The value returned by this call is
            // whatever is cached when it returns, usually "" until initUa has run.
            mHandler.sendEmptyMessage(0x07);//获取UA
        } else {
            mSensitiveParams.setUa(ua);
        }
        return mSensitiveParams.getUa() == null ? "" : mSensitiveParams.getUa();
    }

    /**
     * Read-only; VAID is populated only as a side effect of getOaid or initId.
     */
    public String getVaid() {
        return mSensitiveParams.getVaid() == null ? "" : mSensitiveParams.getVaid();
    }

    /**
     * A null context keeps the existing one, but IdUtil.init still receives the argument as given.
     */
    public void init(Context context) {
        if (context != null) {
            mContext = context;
        }
        IdUtil.from().init(context);
    }

    /**
     * Creates the background HandlerThread, named by a decoded string, that serves the
     * asynchronous lookups. Any exception during setup is swallowed, which leaves mHandler null.
     */
    private SensitiveParamsHelper() {
        try {
            HandlerThread mThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 53));
            mThread.start();
            mHandler = new Handler(mThread.getLooper(), new Handler.Callback() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public boolean handleMessage(Message msg) {
                    // Message codes: 0x01 runs every lookup in order, 0x03 only the OAID/VAID
                    // lookup, and 0x07 only the user agent; other codes are ignored.
                    switch (msg.what) {
                        case 0x01:
                            initImei();
                            initMac();
                            initIp();
                            initCarrier();
                            initMncmcc();
                            initLocation();
                            initAndroidId();
                            initId();
                            initUa();
                            break;
                        case 0x03:
                            initId();
                            break;
                        case 0x07:
                            initUa();
                            break;
                        default:
                            break;
                    }
                    // Returning false follows Handler.Callback's contract that the message was not
                    // fully consumed here.
                    return false;
                }
            });
        } catch (Exception e) {
            // ignore
        }
    }
}
