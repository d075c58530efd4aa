/*
 * Singleton that collects device advertising identifiers (OAID, VAID), a support flag and an OAID
 * status code, which callers read back through plain getters. init stores a Context that initVivo
 * uses later, so init must run before update takes the manufacturer-match branch; the other branch
 * uses the Context passed to update. On a manufacturer match, update reads every value at once
 * through IdentifierManager. Otherwise it registers a proxy listener with MdidSdkHelper and also
 * asks DeviceID, and both write oaid whenever they call back. Only instance is volatile, so a
 * getter can return null or -1 until one path has written its value.
 */
package com.vivo.mobilead.id.union;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.id.third.DeviceID;
import com.vivo.mobilead.id.third.IGetter;
import com.vivo.mobilead.id.vivo.IdentifierManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder2;

public class IdUtil {
    /**
     * Volatile so the double-checked locking in from() hands other threads a fully built instance.
     */
    private static volatile IdUtil instance;
    private String oaid;
    private String vaid;
    /**
     * Stays -1 until the manufacturer-match path runs; updateOaidStatus then sets it to 0, 1 or 2.
     */
    private int oaidStatus = -1;
    private boolean isSupport = false;
    private Context context;

    /**
     * Callback given to DeviceID: success stores the id and marks support, while an error only
     * clears the flag and keeps any earlier oaid.
     */
    private IGetter iGetter = new IGetter() {
        @Override
        public void onOAIDGetComplete(String appId) {
            isSupport = true;
            oaid = appId;
        }

        @Override
        public void onOAIDGetError(Exception error) {
            isSupport = false;
        }
    };

    private IdUtil() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static IdUtil from() {
        if (instance == null) {
            synchronized (IdUtil.class) {
                if (instance == null) {
                    instance = new IdUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the Context saved by init, not the one passed to update, so without a prior successful
     * init every call receives null.
     */
    private void initVivo() {
            isSupport = IdentifierManager.isSupported(context);
            oaid = com.vivo.mobilead.id.vivo.IdentifierManager.getOAID(context);
            vaid = com.vivo.mobilead.id.vivo.IdentifierManager.getVAID(context);
            oaidStatus = updateOaidStatus(context);
    }

    /**
     * Lowercases the manufacturer once, then accepts either a substring match or a prefix match; a
     * null or empty manufacturer never matches.
     */
    private static boolean isVivoPhone() {
        String manufacturer = android.os.Build.MANUFACTURER;
        boolean isVivo = false;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        } else {
            manufacturer = manufacturer.toLowerCase();
            if (manufacturer.contains(StringDecoder.client(new byte[]{}, 18))) {
                isVivo = true;
            } else if (manufacturer.startsWith(StringDecoder2.timer(new byte[]{}, 5))) {
                isVivo = true;
            }
            return isVivo;
        }
    }

    /**
     * Starts at 2. A status equal to the first string gives 1 and one equal to the second gives 0;
     * anything else, including null or a thrown exception, leaves 2.
     */
    private int updateOaidStatus(Context context) {
        int oaidStatus = 2;
        try {
            String status = com.vivo.mobilead.id.vivo.IdentifierManager.getOAIDStatus(context);
            if (StringDecoder2.timer(new byte[]{}, 204).equals(status)) {
                oaidStatus = 1;
            } else if (StringDecoder.client(new byte[]{}, 94).equals(status)) {
                oaidStatus = 0;
            }
        } catch (Exception e) {
        }
        return oaidStatus;
    }

    public String getOaid() {
        return oaid;
    }

    public int getOaidStatus() {
        return oaidStatus;
    }

    public String getVaid() {
        return vaid;
    }

    public void init(Context context) {
        // A null context, or one whose application context is null, is ignored and any earlier
        // context is kept.
        if (context != null && context.getApplicationContext() != null){
            this.context = context;
        }
    }

    public boolean isSupport() {
        return isSupport;
    }

    /**
     * The outer catch swallows any Exception, so a failure on either path leaves the earlier
     * values in place.
     */
    public void update(Context context) {
        try {
            if (isVivoPhone()) {
                initVivo();
            } else {
                try {
                    // Each forName throws if its class is absent, which skips InitSdk and logs,
                    // but DeviceID.getOAID below still runs.
                    Class.forName(StringDecoder2.timer(new byte[]{}, 96));
                    Class.forName(StringDecoder2.timer(new byte[]{}, 234));
                    Class.forName(StringDecoder2.timer(new byte[]{}, 201));
                    // A dynamic proxy implements IIdentifierListener, so every listener method,
                    // whatever its signature, is routed to invoke.
                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                        private void getData(Object o){
                            if (o instanceof IdSupplier) {
                                IdSupplier idProvider = (IdSupplier) o;
                                try {
                                    oaid = idProvider.getOAID();
                                    vaid = idProvider.getVAID();
                                } catch (Throwable e) {
                                }
                            }
                        }

                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (args != null) {
                                if (args.length == 1) {
                                    getData(args[0]);
                                } else if (args.length == 2){
                                    getData(args[1]);
                                }
                            }
                            return null;
                        }
                    }));
                } catch (Throwable e) {
                    com.vivo.mobilead.util.LogUtil.log(StringDecoder.client(new byte[]{}, 55), StringDecoder.client(new byte[]{}, 14));
                }
                // Runs even when InitSdk succeeded, so whichever callback writes last decides the
                // stored oaid.
                DeviceID.getOAID(context, iGetter);
            }
        } catch (Exception ignore) {

        }
    }
}
