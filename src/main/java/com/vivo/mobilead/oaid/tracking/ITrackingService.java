/*
 * Binder client for a service that exposes an OAID string (transaction code 1) and a
 * tracking-limited flag (code 2). asInterface converts an IBinder into the in-process
 * implementation when one exists, or into a proxy that forwards calls. Each proxy method writes
 * the interface token, sends a synchronous transaction, then reads the remote status followed by
 * the result. When transact returns false, the shared default implementation, if set, answers
 * instead, and the parcels are recycled on every exit path through finally.
 */
package com.vivo.mobilead.oaid.tracking;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import stringguard.runtime.internal.text.decoder.StringDecoder;
import stringguard.runtime.internal.text.decoder.StringDecoder2;

public interface ITrackingService extends IInterface {
    String getOAID() throws RemoteException;
    boolean isTrackingLimited() throws RemoteException;

    abstract class TrackingServiceStub extends Binder implements ITrackingService {

        public static ITrackingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface finds an implementation only when the binder belongs to this
            // process; for a remote binder, a new proxy is created on every call.
            IInterface localInterface = binder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 180));
            return localInterface != null && localInterface instanceof ITrackingService ? (ITrackingService) localInterface : new TrackingServiceProxy(binder);
        }

        public static ITrackingService getDefaultImpl() {
            return ITrackingService.TrackingServiceStub.TrackingServiceProxy.sDefaultImpl;
        }

        public static class TrackingServiceProxy implements ITrackingService {
            private IBinder mRemote;
            public static ITrackingService sDefaultImpl;

            public TrackingServiceProxy(IBinder remote) {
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
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 4));
                    // A declined transaction with no default set falls through and still reads the
                    // reply.
                    if (!this.mRemote.transact(1, data, reply, 0) && TrackingServiceStub.getDefaultImpl() != null) {
                        result = TrackingServiceStub.getDefaultImpl().getOAID();
                        return result;
                    }

                    // readException rethrows an exception written by the service, so it must run
                    // before readString to keep the reply position aligned.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean isTrackingLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{70, 51, 103, 86, 79, 48, 52, 104, 82, 83, 120, 102, 99, 82, 53, 117, 67, 50, 85, 66, 90, 66, 74, 55, 71, 72, 49, 84, 77, 108, 115, 47, 85, 51, 48, 121, 81, 105, 100, 74, 68, 87, 103, 101, 100, 120, 82, 120, 79, 70, 119, 53, 86, 121, 78, 75, 76, 69, 85, 103, 85, 103, 70, 107, 70, 109, 65, 74, 97, 103, 56, 61, 10}, 116));
                    if (!this.mRemote.transact(2, data, reply, 0) && TrackingServiceStub.getDefaultImpl() != null) {
                        result = TrackingServiceStub.getDefaultImpl().isTrackingLimited();
                        return result;
                    }

                    reply.readException();
                    // The flag travels as an int: 0 means tracking is not limited, and any other
                    // value, such as 1, means it is.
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
