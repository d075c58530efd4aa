/*
 * A lazily created singleton that collects the advertising identifiers OAID and VAID, plus an OAID
 * support state. initialize chooses a path by device manufacturer. For matching manufacturers it
 * stores the context and reads everything synchronously through ProviderIdReader. Otherwise it
 * checks that three classes load, registers a proxy listener with MdidSdkHelper.InitSdk, and then
 * also starts OaidFetcher with the internal listener. Either path writes the oaid and vaid fields,
 * so the getters return whatever was written last, and null before anything was written.
 */
package com.vivo.mobilead.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.identifier.device.OaidListener;
import com.vivo.mobilead.identifier.provider.ProviderIdReader;

import diagnostics.codec.DiagnosticLog;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DeviceIdManager {
    /**
     * volatile is required by the double-checked locking in getInstance so another thread never
     * sees a partly constructed instance.
     */
    private static volatile DeviceIdManager instance;
    private Context context;
    private String oaid;
    private String vaid;
    private boolean initSuccess;
    /**
     * -1 means not checked; only loadDeviceIds assigns it, so on the non-provider path it stays
     * -1.
     */
    private int supportState = -1;

    /**
     * Handed to OaidFetcher.fetch; onSuccess overwrites oaid, possibly replacing a value already
     * set by the SDK proxy, while a failure leaves oaid untouched.
     */
    private OaidListener listener = new OaidListener() {
        @Override
        public void onSuccess(String s) {
            DeviceIdManager.this.initSuccess = true;
            DeviceIdManager.this.oaid = s;
        }

        @Override
        public void onFailure(Exception e) {
            DeviceIdManager.this.initSuccess = false;
        }
    };

    private DeviceIdManager() {
    }

    /**
     * The first null check avoids locking once the instance exists; the second, under the class
     * lock, stops two racing threads from both constructing one.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 从 ProviderIdReader 加载所有 ID
     */
    private void loadDeviceIds() {
        // Uses the context stored by setContext, so initialize calls setContext right before this
        // method.
        ProviderIdReader.init(context);
        oaid = ProviderIdReader.getOaid(context);
        vaid = ProviderIdReader.getVaid(context);
        supportState = checkOaidSupport(context);
    }

    /**
     * 检查是否是特殊品牌（走 ProviderIdReader）
     */
    private static boolean isSpecialBrand() {
        // A null or empty manufacturer counts as not special and takes the SDK path; lowercasing
        // makes both marker checks case-insensitive.
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        manufacturer = manufacturer.toLowerCase();
        return manufacturer.contains(StringDecoder.decode(new byte[] {}, 34))
                || manufacturer.startsWith(StringDecoder.decode(new byte[] {}, 69));
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    /**
     * 调用 initialize 以后才能进行调用
     *
     * @return -1 未初始化 0 不支持 1 支持 2 未知
     */
    public int getSupportState() {
        return supportState;
    }

    /**
     * @return 0 不支持 1 支持 2 未知
     */
    private int checkOaidSupport(Context context) {
        try {
            String supportStr = ProviderIdReader.getSupportStatus(context);
            if (StringDecoder.decode(new byte[] {}, 28).equals(supportStr)) {
                return 1;
            } else if (StringDecoder.decode(new byte[] {}, 183).equals(supportStr)) {
                return 0;
            } else {
                return 2;
            }
        } catch (Exception ex) {
        }
        return 2;
    }

    /**
     * Any Exception on either path is swallowed, so callers get no signal of failure and must read
     * the getters afterwards.
     */
    public void initialize(final Context context) {
        try {
            // 特殊品牌直接从 provider 读取
            if (isSpecialBrand()) {
                setContext(context);
                loadDeviceIds();
            } else {
                try {
                    // If any of these classes is missing, Class.forName throws, InitSdk is
                    // skipped, and control jumps to the diagnostic log below.
                    Class.forName(StringDecoder.decode(new byte[] {}, 148));
                    Class.forName(StringDecoder2.decode(new byte[] {}, 145));
                    Class.forName(StringDecoder.decode(new byte[] {}, 110));
                    // 使用动态代理实现 IIdentifierListener
                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // 只有一个参数时取第一个，两个参数时取第二个
                            if (args != null) {
                                if (args.length == 1) {
                                    handleSupplier(args[0]);
                                } else if (args.length == 2) {
                                    handleSupplier(args[1]);
                                }
                            }
                            return null;
                        }

                        private void handleSupplier(Object obj) {
                            if (obj instanceof IdSupplier) {
                                IdSupplier idSupplier = (IdSupplier) obj;
                                try {
                                    // If getVAID throws, oaid keeps its new value while vaid keeps
                                    // its old one.
                                    oaid = idSupplier.getOAID();
                                    vaid = idSupplier.getVAID();
                                } catch (Throwable e) {
                                }
                            }
                        }
                    }));
                } catch (Throwable e) {
                    DiagnosticLog.print(StringDecoder2.decode(new byte[] {}, 164), StringDecoder.decode(new byte[] {}, 99));
                }
                // Runs whether or not the SDK registration succeeded, so both sources may write
                // oaid.
                com.vivo.mobilead.identifier.device.OaidFetcher.fetch(context, listener);
            }

        } catch (Exception E) {
        }
    }

    /**
     * A null context, or one without an application context, is ignored and the previously stored
     * context stays.
     */
    public void setContext(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        this.context = context;
    }

}
