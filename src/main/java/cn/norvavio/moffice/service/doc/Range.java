/*
 * Defines a remote text range with a getter and setter for its text, plus the binder plumbing in
 * both directions. RangeStub is subclassed on the serving side and turns incoming transactions
 * into getText or setText calls. RangeProxy runs on the calling side and writes the same
 * transaction codes and parcel layout. asInterface picks between them: a binder living in this
 * process yields the local object directly, and any other binder gets a proxy. The codes 1 and 2
 * and the order of writes in proxy and stub must stay in step.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A text range of a remote document.
 */
public interface Range extends IInterface {
    String getText() throws RemoteException;

    void setText(String text) throws RemoteException;

    abstract class RangeStub extends Binder implements Range {
        /**
         * The interface token written by each proxy call and checked by enforceInterface; both
         * ends must use the same string.
         */
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.Range";

        public RangeStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static Range asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local Range is returned as is, so its calls skip parcelling altogether.
            if (iin instanceof Range) {
                return (Range) iin;
            }
            return new RangeProxy(obj);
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
                    String _result = getText();
                    // writeNoException comes before the result because the proxy calls
                    // readException before reading the string.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _text = data.readString();
                    setText(_text);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class RangeProxy implements Range {
            private final IBinder remote;

            RangeProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getText() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception that the stub side reported, before any result is
                    // read.
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setText(String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
