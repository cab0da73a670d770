/*
 * Carries a single call, code 1, that passes a String array to the implementation and returns an
 * int status along with the array as the implementation left it. Proxy writes the array, and Stub
 * rebuilds a fresh copy with createStringArray. The filled copy is written back and copied into
 * the caller's array, so the caller sees entries set on the far side.
 */
package cn.norvavio.moffice.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Gives the office app the host's authorization code in authorization[0].
 */
public interface OfficeAuthorization extends IInterface {
    int getAuthorization(String[] authorization) throws RemoteException;

    abstract class Stub extends Binder implements OfficeAuthorization {
        private static final String DESCRIPTOR = "cn.norvavio.moffice.client.OfficeAuthorization";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OfficeAuthorization asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OfficeAuthorization) {
                return (OfficeAuthorization) iin;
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
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    // A new array is created here, so the implementation never touches the
                    // caller's own array object; only the reply brings its contents back.
                    String[] _authorization = data.createStringArray();
                    int _result = getAuthorization(_authorization);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Written after the result int because Proxy reads the int first.
                    reply.writeStringArray(_authorization);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements OfficeAuthorization {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getAuthorization(String[] authorization) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(authorization);
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    // Fills the caller's array in place; the array passed in must have the same
                    // length the stub replies with, so a caller expecting one code passes a
                    // one-element array.
                    _reply.readStringArray(authorization);
                    return _result;
                } finally {
                    // Both parcels are recycled even when the transaction throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
