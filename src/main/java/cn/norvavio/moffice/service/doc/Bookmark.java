/*
 * Remote handle to one bookmark: a caller reads its name as a string and its position as a Range,
 * which comes back as another remote object. BookmarkStub runs on the side that owns the document.
 * BookmarkProxy, which asInterface builds for a binder from another process, turns each getter
 * into a synchronous transaction whose code selects the method.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A bookmark of a remote document.
 */
public interface Bookmark extends IInterface {
    String getName() throws RemoteException;

    Range getRange() throws RemoteException;

    abstract class BookmarkStub extends Binder implements Bookmark {
        /**
         * Token written at the head of every proxy call and checked by enforceInterface before a
         * case runs; both sides must agree on it.
         */
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.Bookmark";

        public BookmarkStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives back the local object when the binder belongs to this process, so same-process
         * calls skip parceling; otherwise it wraps the binder in a BookmarkProxy.
         */
        public static Bookmark asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof Bookmark) {
                return (Bookmark) iin;
            }
            return new BookmarkProxy(obj);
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
                    String _result = getName();
                    reply.writeNoException();
                    // writeString accepts null, so a missing name reaches the proxy as null
                    // instead of failing.
                    reply.writeString(_result);
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    Range _result = getRange();
                    reply.writeNoException();
                    // A null Range is sent as a null binder and read back as null.
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class BookmarkProxy implements Bookmark {
            private final IBinder remote;

            BookmarkProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call two-way, so transact blocks until the owner has
                    // replied.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Range getRange() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // The result is a direct reference when the range lives in this process and a
                    // further proxy otherwise, because Range.RangeStub.asInterface decides which.
                    Range _result = Range.RangeStub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
