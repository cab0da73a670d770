/*
 * Declares one call, read, which sends the caller's byte buffer and count array to the stream's
 * implementation and copies both back along with an int status. The Stub rebuilds fresh arrays and
 * the implementation fills them. The Proxy then writes the replied contents into the caller's own
 * arrays, so the whole buffer crosses the binder twice per call, however many bytes were actually
 * read.
 */
package cn.norvavio.moffice.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stream the host reads a saved document from; readCount[0] gets the bytes read.
 */
public interface OfficeInputStream extends IInterface {
    int read(byte[] buffer, int[] readCount) throws RemoteException;

    abstract class Stub extends Binder implements OfficeInputStream {
        private static final String DESCRIPTOR = "cn.norvavio.moffice.client.OfficeInputStream";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OfficeInputStream asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OfficeInputStream) {
                return (OfficeInputStream) iin;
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
                    // createByteArray makes a new array of the sent length, so the implementation
                    // can fill up to buffer.length bytes; an 8192-byte buffer arrives here as 8192
                    // bytes and goes back just as large.
                    byte[] _buffer = data.createByteArray();
                    int[] _readCount = data.createIntArray();
                    int _result = read(_buffer, _readCount);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_buffer);
                    // Order is result, buffer, then count array, matching the reads in Proxy.read.
                    reply.writeIntArray(_readCount);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements OfficeInputStream {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int read(byte[] buffer, int[] readCount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(buffer);
                    _data.writeIntArray(readCount);
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    // Copies the replied bytes into the caller's buffer in place; the lengths
                    // match because the stub sends back the same array it created from the
                    // request.
                    _reply.readByteArray(buffer);
                    _reply.readIntArray(readCount);
                    return _result;
                } finally {
                    // Recycled in finally so a failed transaction does not leak either parcel.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
