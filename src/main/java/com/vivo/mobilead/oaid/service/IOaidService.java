/*
 * Binder client for a service that answers getOAID with a string and isSupport with a flag. Here
 * getOAID uses transaction code 3 and isSupport uses code 1, the reverse of IOaidSupportService.
 * asInterface hands back an in-process implementation or a proxy. Each proxy call writes the
 * interface token, transacts, reads the status and then the result, and recycles both parcels in
 * finally.
 */
package com.vivo.mobilead.oaid.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import stringguard.runtime.internal.text.decoder.StringDecoder;

public interface IOaidService extends IInterface {
    String getOAID() throws RemoteException;
    boolean isSupport() throws RemoteException;

    abstract class OaidServiceStub extends Binder implements IOaidService {

        public static IOaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Local implementations skip the proxy, so calls stay plain method calls within the
            // process.
            IInterface localInterface = binder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 61));
            return localInterface != null && localInterface instanceof IOaidService ? (IOaidService) localInterface : new IOaidService.OaidServiceStub.OaidServiceProxy(binder);
        }

        public static IOaidService getDefaultImpl() {
            return IOaidService.OaidServiceStub.OaidServiceProxy.sDefaultImpl;
        }

        public static class OaidServiceProxy implements IOaidService {
            private IBinder mRemote;
            /**
             * Static, so one default serves every proxy instance; it is read through
             * getDefaultImpl only after a declined transaction.
             */
            public static IOaidService sDefaultImpl;

            public OaidServiceProxy(IBinder remote) {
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
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 51));
                    // A false return means the remote did not handle code 3; the early return
                    // still passes through finally, so both parcels are recycled.
                    if (!this.mRemote.transact(3, data, reply, 0) && OaidServiceStub.getDefaultImpl() != null) {
                        result = OaidServiceStub.getDefaultImpl().getOAID();
                        return result;
                    }

                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{55, 88, 53, 27, 122, 9, 124, 15, 33, 76, 63, 94, 112, 35, 86, 38, 86, 58, 95, 50, 87, 57, 77, 44, 94, 39, 99, 42, 110, 64, 9, 77, 36, 64, 1, 104, 12, 96, 41, 71, 51, 86, 36, 66, 35, 64, 37}, 84));
                    if (!this.mRemote.transact(1, data, reply, 0) && OaidServiceStub.getDefaultImpl() != null) {
                        result = OaidServiceStub.getDefaultImpl().isSupport();
                        return result;
                    }

                    reply.readException();
                    // Any non-zero int counts as supported: a reply of 1 yields true, and 0 yields
                    // false.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
