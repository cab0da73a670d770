/*
 * Remote collection of bookmarks that a caller walks by asking for the count and then for single
 * items by index. BookmarksStub unpacks each transaction on the owning side. BookmarksProxy packs
 * the index, sends it and wraps the returned binder as a Bookmark, so each item is itself a remote
 * object with its own calls.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The bookmarks of a remote document; items are numbered from 1.
 */
public interface Bookmarks extends IInterface {
    int getCount() throws RemoteException;

    Bookmark item(int index) throws RemoteException;

    abstract class BookmarksStub extends Binder implements Bookmarks {
        /**
         * Interface token shared by stub and proxy; a parcel that starts with a different token is
         * rejected by enforceInterface.
         */
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.Bookmarks";

        public BookmarksStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a binder from this process gives the local object, and any
         * other binder is wrapped in a BookmarksProxy.
         */
        public static Bookmarks asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof Bookmarks) {
                return (Bookmarks) iin;
            }
            return new BookmarksProxy(obj);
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
                    int _result = getCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    // The index is read as sent, with no range check at this level, so item()
                    // alone decides what 0, a negative or an index past the count returns or
                    // throws.
                    int _index = data.readInt();
                    Bookmark _result = item(_index);
                    reply.writeNoException();
                    // A null item is sent as a null binder and the proxy's asInterface turns it
                    // back into null.
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class BookmarksProxy implements Bookmarks {
            private final IBinder remote;

            BookmarksProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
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
            public Bookmark item(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Arguments must follow the interface token in the order the stub reads them;
                    // here the single int comes right after it.
                    _data.writeInt(index);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // Each item arrives as a binder and is wrapped with BookmarkStub.asInterface,
                    // so later calls on the item are separate transactions.
                    Bookmark _result = Bookmark.BookmarkStub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
