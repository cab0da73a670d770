/*
 * Remote handle to one document comment whose only operation is deleting it. CommentStub receives
 * transaction 1 on the owning side and runs delete(). CommentProxy, which asInterface returns for
 * a binder from another process, sends that transaction with no arguments and waits for the reply.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A comment of a remote document.
 */
public interface Comment extends IInterface {
    void delete() throws RemoteException;

    abstract class CommentStub extends Binder implements Comment {
        /**
         * Token every proxy call writes first and enforceInterface checks; stub and proxy must
         * share it.
         */
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.Comment";

        public CommentStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static Comment asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process yields the local Comment itself, so delete() then runs
            // directly without a parcel.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof Comment) {
                return (Comment) iin;
            }
            return new CommentProxy(obj);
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
                    delete();
                    // A void call still writes the no-exception header, which the proxy's
                    // readException consumes.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class CommentProxy implements Comment {
            private final IBinder remote;

            CommentProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void delete() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(1, _data, _reply, 0);
                    // Nothing is read after readException; a failure of delete() on the owning
                    // side surfaces here as a thrown exception.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
