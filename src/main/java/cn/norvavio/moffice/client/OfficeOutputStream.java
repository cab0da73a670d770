/*
 * Declares write and close for a stream whose implementation lives on the side that created the
 * Stub; the other side pushes bytes with write and ends with close, under codes 1 and 2.
 * Proxy.write sends the full byte array together with offset and count. Stub.onTransact hands a
 * fresh copy of that array to the implementation, which receives offset and count unchecked.
 * Nothing flows back except an int status per call.
 */
package cn.norvavio.moffice.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stream the office app reads a document from: the host writes the bytes into it.
 */
public interface OfficeOutputStream extends IInterface {
    /**
     * offset and count travel as plain ints beside the array, and the whole array is parcelled
     * whatever they say; a 65536-byte buffer with offset 0 and count 100 still sends all 65536
     * bytes.
     */
    int write(byte[] buffer, int offset, int count) throws RemoteException;

    int close() throws RemoteException;

    abstract class Stub extends Binder implements OfficeOutputStream {
        private static final String DESCRIPTOR = "cn.norvavio.moffice.client.OfficeOutputStream";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OfficeOutputStream asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OfficeOutputStream) {
                return (OfficeOutputStream) iin;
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
                    // A new array of the sent length; checking offset and count against it is left
                    // to the write implementation.
                    byte[] _buffer = data.createByteArray();
                    int _offset = data.readInt();
                    int _count = data.readInt();
                    int _result = write(_buffer, _offset, _count);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    // close takes no arguments beyond the interface token and returns the
                    // implementation's int.
                    int _result = close();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements OfficeOutputStream {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int write(byte[] buffer, int offset, int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The array is written before the two ints, the order in which Stub.onTransact
                    // reads them.
                    _data.writeByteArray(buffer);
                    _data.writeInt(offset);
                    _data.writeInt(count);
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Blocks until close on the other side returns; any exception it reports is
                    // rethrown by readException.
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
