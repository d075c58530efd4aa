/*
 * Gets an identifier from a bound service through a raw Binder transaction, as an IdSource.
 * getIdentifier binds to an explicit component and blocks on a one-slot queue until the connection
 * callback puts the service binder there. It then writes an interface token, sends transaction
 * code 3 and reads a string from the reply. A failed bind or any exception leaves the result as an
 * empty string.
 */
package com.vivo.mobilead.antifraud.oaid.strategy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import FeeInfo.FeeInfo.FeeInfo.decode.decode.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decode.decode.StringDecoder3;

public final class ServiceIdSource extends IdSource {

    private Context context;
    /**
     * With capacity one, this queue hands the binder from onServiceConnected to the waiting
     * getIdentifier call. put blocks while an earlier binder is still untaken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (Exception ignored) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };


    public ServiceIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        String identifier = "";
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(new byte[]{}, 101));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 223), StringDecoder3.decode(new byte[]{}, 30)));
        boolean bindSuccess = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        if (bindSuccess) {
            try {
                // take waits with no timeout. If this runs on the thread that delivers
                // onServiceConnected, the binder can never arrive.
                final IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder3.decode(new byte[]{}, 136));
                    binder.transact(3, data, reply, 0);
                    // readException rethrows any exception the service wrote into the reply,
                    // before the string is read.
                    reply.readException();
                    identifier = reply.readString();
                    context.unbindService(serviceConnection);
                } catch (Throwable ignore) {
                } finally {
                    // Both parcels come from a pool and are returned here whether the transaction
                    // succeeded or threw.
                    data.recycle();
                    reply.recycle();
                }
            } catch (Exception ignored) {
            }
        }
        return identifier;
    }
}
