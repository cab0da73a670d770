/*
 * Defines a Binder interface that passes a push message to a filter, which may run in another
 * process, and returns whether the filter handled it. The message is a command id plus a byte
 * buffer. Stub is the receiving side: it unpacks incoming transactions and calls onRecv on the
 * subclass. Its Proxy is the calling side: it packs the same fields into a Parcel and sends them
 * through the remote IBinder. Both sides must handle fields in the same order: interface token,
 * int, byte array, then in the reply an exception header, an int result and the byte array.
 */
package com.td.ispirit2017;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 推送消息过滤
 *
 */
public interface MarsPushMessageFilter extends IInterface {
    /**
     * 收到消息
     *
     * @param cmdID  表示数据标记
     * @param buffer 表示数据内容
     * @return 处理结果
     * @throws RemoteException
     */
    boolean onRecv(int cmdID, byte[] buffer) throws RemoteException;

    abstract class Stub extends Binder implements MarsPushMessageFilter {
        static final int TRANSACTION_onRecv = 1;
        private static final String DESCRIPTOR = "com.td.ispirit2017.MarsPushMessageFilter";


        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local Stub directly when the binder lives in this process, so calls skip
         * parceling; otherwise it wraps the binder in a Proxy. A null binder yields null.
         */
        public static MarsPushMessageFilter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && ((iin instanceof MarsPushMessageFilter))) {
                return ((MarsPushMessageFilter) iin);
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // The buffer is written back after the result so that changes onRecv makes to the
                // array reach the caller.
                case TRANSACTION_onRecv: {
                    data.enforceInterface(DESCRIPTOR);
                    int cmdID = data.readInt();
                    byte[] buffer = data.createByteArray();
                    boolean result = this.onRecv(cmdID, buffer);
                    reply.writeNoException();
                    reply.writeInt((result) ? (1) : (0));
                    reply.writeByteArray(buffer);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements MarsPushMessageFilter {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public boolean onRecv(int cmdID, byte[] buffer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(cmdID);
                    data.writeByteArray(buffer);
                    mRemote.transact(Stub.TRANSACTION_onRecv, data, reply, 0);
                    reply.readException();
                    result = 0 != reply.readInt();
                    // readByteArray copies into the caller's existing array, so the handled buffer
                    // replaces its contents; both Parcels go back to the pool in finally even when
                    // transact throws.
                    reply.readByteArray(buffer);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
