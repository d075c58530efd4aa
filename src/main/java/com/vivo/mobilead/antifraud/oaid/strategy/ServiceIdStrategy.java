/*
 * Binds to a named service and reads the identifier with one binder transaction. The connection
 * callback hands the IBinder to getId through a one-slot blocking queue, so getId waits on take
 * until the system delivers onServiceConnected. The transaction writes an interface token, checks
 * the reply for a remote exception and reads a single string.
 */
package com.vivo.mobilead.antifraud.oaid.strategy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import strings.runtime.support.decode.impl.StringDecoder;
import strings.runtime.support.decode.impl.StringDecoder3;

public final class ServiceIdStrategy extends IdSource {
    private final Context context;
    /**
     * Capacity one holds the single binder that passes from the callback to getId.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // The system delivers this callback on the main thread, so getId must run on
                // another thread or take would never receive the binder.
                ServiceIdStrategy.getBinderQueue(ServiceIdStrategy.this).put(iBinder);
            } catch (InterruptedException unused) {
            }
        }
    };

    public static LinkedBlockingQueue getBinderQueue(ServiceIdStrategy serviceIdStrategy) {
        return serviceIdStrategy.binderQueue;
    }

    public ServiceIdStrategy(Context context) {
        this.context = context;
    }

    // Binds to the id service and reads the id through binder transaction code 3.
    @Override
    public final String getId() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder3.decode(new byte[0], 152), StringDecoder.decode(new byte[0], 204));
        intent.setAction(StringDecoder.decode(new byte[0], 46));
        intent.putExtra(StringDecoder.decode(new byte[0], 135), this.context.getPackageName());
        // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if needed. A false return
        // skips straight to the empty result.
        if (this.context.bindService(intent, this.connection, 1)) {
            try {
                // Blocks with no timeout until the callback puts a binder.
                IBinder binder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(StringDecoder3.decode(new byte[0], 58));
                    binder.transact(3, data, reply, 0);
                    // Rethrows any exception the remote side wrote; the catch below turns it into
                    // an empty result.
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable e) {
                    data.recycle();
                    reply.recycle();
                    // The service is unbound only on this failure path; the success path returns
                    // with the binding still held.
                    this.context.unbindService(this.connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                return result;
            } catch (Exception unused) {
            }
        }
        return "";
    }
}
