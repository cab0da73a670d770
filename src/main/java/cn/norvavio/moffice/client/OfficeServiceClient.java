/*
 * Defines the binder contract through which the office app asks the host for two further remote
 * objects, and holds the Stub and Proxy that carry those calls between processes. A caller turns
 * an IBinder into this interface with Stub.asInterface. A Proxy packs each call into a Parcel
 * under a numbered transaction, and the host's Stub.onTransact unpacks it, runs the real method
 * and writes back a binder. The caller then wraps that binder with the matching asInterface.
 */
package cn.norvavio.moffice.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The host service the office app binds to: authorization and file services.
 */
public interface OfficeServiceClient extends IInterface {
    OfficeAuthorization getOfficeAuthorization() throws RemoteException;

    OfficeEventListener getOfficeEventListener() throws RemoteException;

    abstract class Stub extends Binder implements OfficeServiceClient {
        /**
         * Interface token that every Proxy call writes first and that enforceInterface checks in
         * onTransact; both sides must use the same string, or checked calls are rejected.
         */
        private static final String DESCRIPTOR = "cn.norvavio.moffice.client.OfficeServiceClient";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder lives in this process,
         * and otherwise a Proxy that forwards calls to the other process.
         */
        public static OfficeServiceClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OfficeServiceClient) {
                return (OfficeServiceClient) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Codes 1 and 2 must stay paired with the numbers the Proxy passes to transact;
                // changing one side alone would run the wrong method.
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    OfficeAuthorization _result = getOfficeAuthorization();
                    reply.writeNoException();
                    // A null result is sent as a null binder, which the caller's asInterface turns
                    // back into null.
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    OfficeEventListener _result = getOfficeEventListener();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements OfficeServiceClient {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public OfficeAuthorization getOfficeAuthorization() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows here any exception the host recorded in the reply, so it must run
                    // before the result is read.
                    _reply.readException();
                    OfficeAuthorization _result = OfficeAuthorization.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public OfficeEventListener getOfficeEventListener() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    OfficeEventListener _result = OfficeEventListener.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
