package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ExecuteServiceAIDL extends IInterface {
    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack, int orientation,
            ISinglePayCallBack singlePayCallBack) throws RemoteException;

    void registerClient(IClient client, String packageName, int pluginType, int authType, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";
        static final int TRANSACTION_registerCallBack = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerClient = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerProcessDeath = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_doCommand = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_checkApkAbility = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExecuteServiceAIDL) {
                return (ExecuteServiceAIDL) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_registerCallBack || code > TRANSACTION_checkApkAbility) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_registerCallBack:
                    registerCallBack(data.readString(), IAccountCallBack.Stub.asInterface(data.readStrongBinder()),
                            IPayAndRechargeCallBack.Stub.asInterface(data.readStrongBinder()), data.readInt(),
                            ISinglePayCallBack.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_registerClient:
                    registerClient(IClient.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readInt(), data.readInt(),
                            data.readInt());
                    break;
                case TRANSACTION_registerProcessDeath:
                    registerProcessDeath(data.readStrongBinder(), data.readString());
                    break;
                case TRANSACTION_doCommand:
                    doCommand(data.readInt(), data.readString(), data.readString(), data.readInt());
                    break;
                default:
                    boolean result = checkApkAbility(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ExecuteServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    data.recycle();
                }
                return reply;
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                    int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException {
                Parcel data = start();
                data.writeString(packageName);
                data.writeStrongBinder(accountCallBack != null ? accountCallBack.asBinder() : null);
                data.writeStrongBinder(payCallBack != null ? payCallBack.asBinder() : null);
                data.writeInt(orientation);
                data.writeStrongBinder(singlePayCallBack != null ? singlePayCallBack.asBinder() : null);
                call(TRANSACTION_registerCallBack, data).recycle();
            }

            @Override
            public void registerClient(IClient client, String packageName, int pluginType, int authType, int sdkVersion)
                    throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(client != null ? client.asBinder() : null);
                data.writeString(packageName);
                data.writeInt(pluginType);
                data.writeInt(authType);
                data.writeInt(sdkVersion);
                call(TRANSACTION_registerClient, data).recycle();
            }

            @Override
            public void registerProcessDeath(IBinder token, String packageName) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(token);
                data.writeString(packageName);
                call(TRANSACTION_registerProcessDeath, data).recycle();
            }

            @Override
            public void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
                Parcel data = start();
                data.writeInt(commandKey);
                data.writeString(jsonArg);
                data.writeString(packageName);
                data.writeInt(sdkVersion);
                call(TRANSACTION_doCommand, data).recycle();
            }

            @Override
            public boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException {
                Parcel data = start();
                data.writeString(ability);
                data.writeString(arg1);
                data.writeString(arg2);
                Parcel reply = call(TRANSACTION_checkApkAbility, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
