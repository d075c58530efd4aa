/*
 * Fetches a string identifier from a separately installed service over raw Binder IPC.
 * getIdentifier builds an explicit intent carrying the caller's package name as an extra, binds,
 * and then blocks on a one-slot queue until the connection callback deposits the service binder.
 * It sends transaction code 3 with an interface token, reads back a string reply, and unbinds. On
 * bind failure or any thrown error it returns an empty string.
 */
package com.vivo.mobilead.antifraud.client.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import protect.strings.strings.codec.codec.StringDecoder;
import protect.strings.strings.codec.codec.StringDecoder2;

public final class DeviceIdClient extends AbstractIdentifierService {

    /**
     * Capacity 1 hands the binder from the connection callback to the thread blocked in
     * getIdentifier.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private final Context context;
    private ServiceConnection connection;

    public DeviceIdClient(Context context) {
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    // put waits for a free slot rather than dropping the binder if an earlier one
                    // was never taken.
                    DeviceIdClient.getBinderQueue(DeviceIdClient.this).put(binder);
                } catch (InterruptedException e) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
        this.context = context;
    }

    public static LinkedBlockingQueue getBinderQueue(DeviceIdClient client) {
        return client.binderQueue;
    }

    @Override
    public final String getIdentifier() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder.instance(new byte[]{}, 194), StringDecoder2.timer(new byte[]{}, 70));
        intent.setAction(StringDecoder2.timer(new byte[]{}, 162));
        String packageName = this.context.getPackageName();
        intent.putExtra(StringDecoder2.timer(new byte[]{}, 179), packageName);
        // Flag 1 is BIND_AUTO_CREATE, so the service is created if it is not already running.
        if (this.context.bindService(intent, this.connection, 1)) {
            try {
                // Blocks until the service connection delivers its binder
                IBinder binder = this.binderQueue.take();
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String str;
                try {
                    parcel.writeInterfaceToken(StringDecoder2.timer(new byte[]{}, 66));
                    // Flags 0 make this a synchronous call that waits for the reply parcel.
                    binder.transact(3, parcel, parcel2, 0);
                    // readException rethrows any exception the remote side wrote into the reply,
                    // which the catch turns into an empty result.
                    parcel2.readException();
                    str = parcel2.readString();
                } catch (Throwable th) {
                    parcel.recycle();
                    parcel2.recycle();
                    this.context.unbindService(this.connection);
                    return "";
                }
                parcel.recycle();
                parcel2.recycle();
                this.context.unbindService(this.connection);
                return str;
            } catch (Exception e) {
            }
        }
        return "";
    }
}
