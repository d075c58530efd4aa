/*
 * Gets an identifier string from a bound remote service. fetchOuid binds on first use and blocks
 * the caller until onServiceConnected stores the binder and notifies the lock, or until 3 seconds
 * pass. queryOuid then sends the caller's package name and a hex digest of its first signing
 * certificate, each computed once and cached in fields. One instance is shared through
 * InstanceHolder, and failures return an empty string instead of throwing.
 */
package app.ids.sdk.auth.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import common.strings.codec.core.impl.StringDecoder;
import common.strings.codec.core.impl.StringDecoder2;

public class OuidClient {
    public RemoteService downloader = null;
    public String showDialog = null;
    public String apkName = null;

    public final Object bindDownloadProgress = new Object();

    /**
     * True only if the named package is installed with a version code of at least 1; the long
     * version code is read on API 28 and up, the int field below that.
     */
    public boolean showDialog(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(StringDecoder._decode(new byte[]{},37), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return packageInfo != null && packageInfo.getLongVersionCode() >= 1;
            } else {
                return packageInfo != null && packageInfo.versionCode >= 1;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized String fetchOuid(Context context, String f) {
        // Service connection callbacks arrive on the main thread, so waiting here from that thread
        // would always time out without a binder.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(StringDecoder2._decode(new byte[]{},110));
        }

        if (downloader == null) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoder2._decode(new byte[]{},232), StringDecoder2._decode(new byte[]{},97)));
            intent.setAction(StringDecoder._decode(new byte[]{},132));

            // A false return means binding failed, so the wait is skipped and the null check below
            // yields "".
            boolean ret = context.bindService(intent, postDownload, Context.BIND_AUTO_CREATE);
            if (ret) {
                // Wait up to 3 seconds for the service connection callback
                synchronized (bindDownloadProgress) {
                    try {
                        bindDownloadProgress.wait(3000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Still null when the wait timed out or was interrupted before the service connected,
            // so the call returns "" rather than querying.
            if (downloader == null) {
                return "";
            } else {
                try {
                    return queryOuid(context, f);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        } else {
            try {
                return queryOuid(context, f);
            } catch (RemoteException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Callers must ensure downloader is non-null; the remote call can throw RemoteException, which
     * fetchOuid turns into "".
     */
    public final String queryOuid(Context context, String f) throws RemoteException {
        String ouid;

        // Caches the caller's package name on first use; later calls reuse it.
        if (TextUtils.isEmpty(showDialog)) {
            showDialog = context.getPackageName();
        }
        // Recomputed only while empty, so a null result from a failed lookup or digest is retried
        // on the next call.
        if (TextUtils.isEmpty(apkName)) {
            String id = showDialog;
            Signature[] signatures = null;
            try {
                signatures = context.getPackageManager().getPackageInfo(id, PackageManager.GET_SIGNATURES).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (signatures == null || signatures.length <= 0) {
                apkName = null;
            } else {
                // Hex digest of the first signing certificate
                Signature signature = signatures[0];
                String type = StringDecoder._decode(new byte[]{},21);
                byte[] raw = signature.toByteArray();
                try {
                    MessageDigest msgDigest = MessageDigest.getInstance(type);
                    if (msgDigest == null) {
                        apkName = null;
                    } else {
                        byte[] bs = msgDigest.digest(raw);
                        StringBuilder hexString = new StringBuilder();
                        for (byte b : bs) {
                            // Adding 0x100 forces three hex digits so a leading zero survives:
                            // byte 0x0A gives "10a" and then "0a", byte -1 gives "1ff" and then
                            // "ff".
                            String hex = Integer.toHexString(0x0100 + (b & 0x00FF)).substring(1, 3);
                            hexString.append(hex);
                        }
                        apkName = hexString.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    apkName = null;
                }
            }
        }

        // A null or empty reply is normalised to "", so callers never get null.
        ouid = downloader.queryId(showDialog, apkName, f);
        ouid = TextUtils.isEmpty(ouid) ? "" : ouid;

        return ouid;
    }

    public ServiceConnection postDownload = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stores the binder before notify so the woken waiter in fetchOuid sees a non-null
            // downloader.
            downloader = RemoteService.Stub.asInterface(service);
            synchronized (bindDownloadProgress) {
                bindDownloadProgress.notify();
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            // Clearing the binder makes the next fetchOuid bind again.
            downloader = null;
        }
    };

    private OuidClient() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and once, on first access to this class.
     */
    public static class InstanceHolder {
        public static final OuidClient INSTANCE = new OuidClient();
    }
}
