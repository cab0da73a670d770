/*
 * Defines a Binder interface through which a client asks a service for two child objects, one
 * typed Tables and one typed Shapes. A call on SubdocumentProxy writes the interface token into a
 * Parcel and sends transaction code 1 or 2. The service's onTransact checks that token, calls the
 * implementation and sends the result back as a binder. The proxy then wraps that binder with the
 * result type's own asInterface, so the returned objects are remote handles too. The descriptor
 * string and codes 1 and 2 must match on both sides.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import cn.norvavio.moffice.service.doc.table.Tables;

public abstract interface Subdocument extends IInterface {
    public abstract Tables getDocument() throws RemoteException;

    public abstract Shapes getSettings() throws RemoteException;

    /**
     * 使用此存根类用于远进程通信
     */
    public static abstract class SubdocumentStub extends Binder implements Subdocument {

        /**
         * Returns null for a null binder. If queryLocalInterface finds an implementation
         * registered under the descriptor, that object is returned as is, so calls within one
         * process skip marshalling. Any other binder is wrapped in a new proxy.
         */
        public static Subdocument asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iinterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Subdocument");
            if ((iinterface != null) && (iinterface instanceof Subdocument))
                return (Subdocument) iinterface;
            else return new SubdocumentProxy(binder);
        }

        /**
         * Dispatches by transaction code. Codes 1 and 2 must equal the codes the proxy passes to
         * transact, and unknown codes go to Binder's own handler.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                case INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.Subdocument");
                    return true;
                case 1: // '\001'
                    // enforceInterface throws unless the caller wrote the same token. The
                    // no-exception marker is written before the result so that readException on
                    // the proxy side returns normally.
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Subdocument");
                    Tables _result = getDocument();
                    reply.writeNoException();
                    // A null result is sent as a null binder, which the proxy's asInterface turns
                    // back into null.
                    reply.writeStrongBinder((_result != null) ? _result.asBinder() : null);
                    return true;
                case 2: // '\002'
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Subdocument");
                    Shapes _result1 = getSettings();
                    reply.writeNoException();
                    reply.writeStrongBinder((_result1 != null) ? _result1.asBinder() : null);
                    // Breaking out of the switch also returns true, so both codes report the call
                    // as handled.
                    break;
            }
            return true;
        }

        /**
         * Client-side object that forwards each method as a blocking transaction on the binder it
         * holds.
         */
        private static class SubdocumentProxy implements Subdocument {
            private IBinder remote;

            SubdocumentProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Tables getDocument() throws RemoteException {
                Tables tables;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Flags 0 means transact waits for the reply. readException rethrows an exception
                // the service wrote before any result is read. The finally block recycles both
                // parcels even when transact or readException throws.
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Subdocument");
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    tables = Tables.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return tables;
            }

            @Override
            public Shapes getSettings() throws RemoteException {
                Shapes shapes;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Subdocument");
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    shapes = Shapes.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return shapes;
            }
        }
    }
}
