/*
 * Remote collection of document comments, walked by asking for the count and then for single items
 * by index. CommentsStub unpacks each numbered transaction on the owning side and calls getCount
 * or item. CommentsProxy sends the same codes and wraps each returned binder as a Comment, so
 * deleting an item is a further call on that item's own interface.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The comments of a remote document.
 */
public interface Comments extends IInterface {
    int getCount() throws RemoteException;

    Comment item(int index) throws RemoteException;

    abstract class CommentsStub extends Binder implements Comments {
        /**
         * Interface token written at the head of each proxy call and checked by enforceInterface;
         * a mismatch stops the case from running.
         */
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.Comments";

        public CommentsStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out; a binder from this process yields the local object, and any
         * other binder gets a CommentsProxy.
         */
        public static Comments asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof Comments) {
                return (Comments) iin;
            }
            return new CommentsProxy(obj);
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
                    // The index is passed on unchecked, so the range that item() accepts and what
                    // it does outside that range are left to the implementation.
                    int _index = data.readInt();
                    Comment _result = item(_index);
                    reply.writeNoException();
                    // A null item goes out as a null binder and comes back as null through
                    // asInterface.
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class CommentsProxy implements Comments {
            private final IBinder remote;

            CommentsProxy(IBinder remote) {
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
            public Comment item(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The index is written right after the token, the same position the stub reads
                    // it from.
                    _data.writeInt(index);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // The reply binder is wrapped with CommentStub.asInterface, giving a direct
                    // reference in the same process and a proxy otherwise.
                    Comment _result = Comment.CommentStub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
