/*
 * Fetches a string from a bound service over a raw Binder call. queryRemoteValue binds using
 * decoded action and component constants, blocks on a one-slot queue until the connection callback
 * hands over the IBinder, then sends transaction code 3 with an interface token and reads a string
 * reply. Any failure on the way yields an empty string.
 */
package com.vivo.mobilead.antifraud.client.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import protect.text.strings.codec.decode.StringDecoder;
import protect.text.strings.codec.decode.StringDecoder2;

public final class BindServiceReader extends AbstractIdentifierService {
    private ServiceConnection connection;
    private Context context;
    private final LinkedBlockingQueue<IBinder> binderQueue;

    public static LinkedBlockingQueue getBinderQueue(BindServiceReader reader) {
        return reader.binderQueue;
    }

    public BindServiceReader(Context context) {
        super();
        // Capacity 1 holds the single binder passed from the connection callback to the waiting
        // query.
        this.binderQueue = new LinkedBlockingQueue(1);
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    LinkedBlockingQueue queue = getBinderQueue(BindServiceReader.this);
                    queue.put(service);
                } catch (Exception ignored) {
                }

            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
        this.context = context;
    }

    @Override
    public final String queryRemoteValue() {
        Intent intent = new Intent();
        intent.setAction(StringDecoder2.instance(new byte[]{}, 171));
        intent.setComponent(new ComponentName(StringDecoder.instance(new byte[]{}, 133), StringDecoder2.instance(new byte[]{}, 239)));
        // Flag 1 is Context.BIND_AUTO_CREATE; when binding returns false no Binder work happens
        // and the empty string is returned.
        boolean bound = this.context.bindService(intent, this.connection, 1);
        String result = "";
        if(bound) {
            try {
                // take waits with no timeout for onServiceConnected, which Android delivers on the
                // main thread, so calling this method from the main thread would block forever.
                IBinder binder = (IBinder)this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder.instance(new byte[]{}, 87));
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    this.context.unbindService(this.connection);
                } catch (Throwable ignored) {
                }

                // Recycled outside the inner try so both parcels go back to the pool whether or
                // not the transaction succeeded.
                data.recycle();
                reply.recycle();
            } catch (Exception ignored) {
            }
        }

        return result;
    }
}
