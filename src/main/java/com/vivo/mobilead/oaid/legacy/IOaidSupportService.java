/*
 * Client side of a binder service offering two calls: getOAID, sent as transaction code 1 and
 * answered with a string, and isSupport, sent as code 3 and answered with an int flag. asInterface
 * yields either an in-process implementation or a proxy holding the IBinder. Each proxy call
 * obtains a request and a reply parcel, writes the interface token, transacts synchronously and
 * recycles both parcels in a finally block. When the remote declines a transaction, the shared
 * static default implementation, if set, supplies the answer instead.
 */
package com.vivo.mobilead.oaid.legacy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import stringguard.runtime.internal.text.decoder.StringDecoder;

public interface IOaidSupportService extends IInterface {
    String getOAID() throws RemoteException;
    boolean isSupport() throws RemoteException;

    abstract class OaidSupportServiceStub extends Binder implements IOaidSupportService {

        public static IOaidSupportService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // If the binder lives in this process and implements the interface, it is used
            // directly; otherwise calls go through a new proxy.
            IInterface localInterface = binder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 12));
            return localInterface != null && localInterface instanceof IOaidSupportService ?
                    (IOaidSupportService) localInterface :
                    new OaidSupportServiceProxy(binder);
        }

        public static IOaidSupportService getDefaultImpl() {
            return OaidSupportServiceProxy.sDefaultImpl;
        }

        public static class OaidSupportServiceProxy implements IOaidSupportService {
            private IBinder mRemote;
            public static IOaidSupportService sDefaultImpl;

            public OaidSupportServiceProxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String str = "";
                try {
                    String decode = StringDecoder.decode(new byte[]{}, 21);
                    obtain.writeInterfaceToken(decode);
                    // The reply is read when the remote handled the call or when there is no
                    // default to fall back on; only a declined call with a default set takes the
                    // else branch.
                    if (mRemote.transact(1, obtain, obtain2, 0) || OaidSupportServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                        str = obtain2.readString();
                    } else {
                        str = OaidSupportServiceStub.getDefaultImpl().getOAID();
                    }
                    return str;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    String decode = StringDecoder.decode(new byte[]{-47, -66, -45, -3, -121, -14, -101, -75, -47, -76, -62, -85, -56, -83, -60, -96, -45, -74, -60, -78, -37, -72, -35, -13, -70, -2, -101, -19, -124, -25, -126, -21, -113, -58, -88, -36, -71, -53, -83, -52, -81, -54}, 178);
                    obtain.writeInterfaceToken(decode);
                    // If the remote declines code 3 and a default is set, the default answers;
                    // with no default, control falls through and the reply is read anyway.
                    if (!mRemote.transact(3, obtain, obtain2, 0)) {
                        if (OaidSupportServiceStub.getDefaultImpl() != null) {
                            z = OaidSupportServiceStub.getDefaultImpl().isSupport();
                            return z;
                        }
                    }
                    obtain2.readException();
                    // The flag is an int on the wire: 0 gives false, and any other value, such as
                    // 1, gives true.
                    if (obtain2.readInt() == 0) {
                        return z;
                    } else {
                        return true;
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
