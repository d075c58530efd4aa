/*
 * Lets a caller fetch an OAID string from a remote service over a binder. asInterface turns an
 * IBinder into either the in-process implementation or a proxy. The proxy's getOAID sends
 * transaction code 1 and reads the string from the reply, deferring to a shared default
 * implementation when the remote declines the call.
 */
package com.vivo.mobilead.oaid.legacy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import stringguard.runtime.internal.text.decoder.StringDecoder;
import stringguard.runtime.internal.text.decoder.StringDecoder2;

public interface ILegacyOaidService extends IInterface {
    String getOAID() throws RemoteException;

    abstract class LegacyOaidServiceStub extends Binder implements ILegacyOaidService {

        public static ILegacyOaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A same-process implementation is returned as is, which avoids parcel marshalling;
            // otherwise a fresh proxy wraps the binder on every call.
            IInterface localInterface = binder.queryLocalInterface(StringDecoder2.decode(new byte[]{}, 83));
            return localInterface != null && localInterface instanceof ILegacyOaidService ? (ILegacyOaidService) localInterface : new LegacyOaidServiceProxy(binder);
        }

        public static ILegacyOaidService getDefaultImpl() {
            return LegacyOaidServiceProxy.sDefaultImpl;
        }

        public static class LegacyOaidServiceProxy implements ILegacyOaidService {
            private IBinder mRemote;
            public static ILegacyOaidService sDefaultImpl;

            public LegacyOaidServiceProxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 196));
                    // transact returns false when the remote does not handle code 1; only then,
                    // and only if a default is set, does that default answer.
                    if (!this.mRemote.transact(1, data, reply, 0) && LegacyOaidServiceStub.getDefaultImpl() != null) {
                        result = LegacyOaidServiceStub.getDefaultImpl().getOAID();
                        return result;
                    }

                    // The reply starts with the remote's status, so readException must come before
                    // readString; it rethrows any exception the service recorded.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
