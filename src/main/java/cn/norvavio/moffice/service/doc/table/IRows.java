/*
 * Defines a Binder interface for a collection of table rows and the marshalling that lets it be
 * called across processes. Stub.asInterface returns the local object when the binder lives in this
 * process, and otherwise wraps it in a Proxy that turns each call into a numbered synchronous
 * transaction. On the serving side, onTransact decodes the code and arguments, calls the
 * implementation and writes the result. Returned rows, row ranges and the style object travel as
 * binder references, linking back into IRow and other remote interfaces.
 */
package cn.norvavio.moffice.service.doc.table;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.doc.Shading;

public interface IRows extends IInterface {

    /**
     * Base class for the serving side: a subclass implements the row-collection methods, and this
     * class turns incoming transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements IRows {

        private static class Proxy implements IRows {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends code 1 with no arguments and returns the int the stub writes after its
             * no-exception marker.
             */
            public int getRowCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must equal the descriptor the stub enforces, or onTransact throws
                    // before getRowCount runs.
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Rows");
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    int readInt = reply.readInt();
                    return readInt;
                } finally {
                    // Parcels are recycled in finally so they return to the pool even if transact
                    // or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public IRow getRow(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Rows");
                    // The int argument is the only payload; the stub reads it with readInt for
                    // code 2.
                    data.writeInt(i);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // A null binder from the stub becomes null here, because IRow.Stub.asInterface
                    // returns null for a null IBinder.
                    IRow asInterface = cn.norvavio.moffice.service.doc.table.IRow.Stub.asInterface(reply.readStrongBinder());
                    return asInterface;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IRow getFirstRow(boolean z) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Rows");
                    // The boolean travels as 1 or 0; the stub treats any non-zero int as true.
                    data.writeInt(z ? 1 : 0);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    IRow asInterface = cn.norvavio.moffice.service.doc.table.IRow.Stub.asInterface(reply.readStrongBinder());
                    return asInterface;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IRows getRowsRange(boolean z, int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Rows");
                    // Flag first, then int; the stub for code 4 reads them in this same order.
                    data.writeInt(z ? 1 : 0);
                    data.writeInt(i);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    IRows asInterface = cn.norvavio.moffice.service.doc.table.IRows.Stub.asInterface(reply.readStrongBinder());
                    return asInterface;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public Shading getTableStyle() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Rows");
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    // The reply binder is wrapped by Shading.Stub.asInterface, matching what the
                    // stub sends for code 5.
                    Shading asInterface = cn.norvavio.moffice.service.doc.Shading.Stub.asInterface(reply.readStrongBinder());
                    return asInterface;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Null gives null; a local object carrying the rows descriptor is returned directly;
         * otherwise a new Proxy wraps the binder.
         */
        public static IRows asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.table.Rows");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IRows)) {
                return new Proxy(iBinder);
            }
            return (IRows) queryLocalInterface;
        }

        /**
         * Dispatches by code i: parcel carries the arguments, parcel2 receives the no-exception
         * marker followed by any result, and unknown codes go to Binder's default handling.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // i3 holds the decoded flag for code 3. iBinder stays null unless the returned object
            // is non-null, so a null result is sent as a null binder.
            int i3 = 0;
            IInterface row;
            IBinder iBinder = null;
            IInterface rowsRange;
            switch (i) {
                case 1:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Rows");
                    int rowCount = getRowCount();
                    parcel2.writeNoException();
                    parcel2.writeInt(rowCount);
                    return true;
                case 2:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Rows");
                    // The index is read straight from the request and passed to getRow without a
                    // range check here.
                    row = getRow(parcel.readInt());
                    parcel2.writeNoException();
                    if (row != null) {
                        iBinder = row.asBinder();
                    }
                    parcel2.writeStrongBinder(iBinder);
                    return true;
                case 3:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Rows");
                    // Any non-zero int decodes as true, matching the 1 or 0 written by the Proxy.
                    if (parcel.readInt() != 0) {
                        i3 = 1;
                    }
                    row = getFirstRow(i3 != 0);
                    parcel2.writeNoException();
                    if (row != null) {
                        iBinder = row.asBinder();
                    }
                    parcel2.writeStrongBinder(iBinder);
                    return true;
                case 4:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Rows");
                    boolean z;
                    if (parcel.readInt() != 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    // The flag was read above; readInt here supplies the second argument, keeping
                    // the Proxy's write order.
                    rowsRange = getRowsRange(z, parcel.readInt());
                    parcel2.writeNoException();
                    if (rowsRange != null) {
                        iBinder = rowsRange.asBinder();
                    }
                    parcel2.writeStrongBinder(iBinder);
                    return true;
                case 5:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Rows");
                    // rowsRange is reused for code 5, so only the binder of the returned object
                    // goes back.
                    rowsRange = getTableStyle();
                    parcel2.writeNoException();
                    if (rowsRange != null) {
                        iBinder = rowsRange.asBinder();
                    }
                    parcel2.writeStrongBinder(iBinder);
                    return true;
                // Binder's interface-query code: the stub replies with its descriptor string and
                // checks no token.
                case 1598968902:
                    parcel2.writeString("cn.norvavio.moffice.service.doc.table.Rows");
                    return true;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }
    }

    /**
     * Transaction codes: getRowCount 1, getRow 2, getFirstRow 3, getRowsRange 4, getTableStyle 5;
     * these numbers, not declaration order, decide routing.
     */
    int getRowCount() throws RemoteException;

    IRow getRow(int i) throws RemoteException;

    IRow getFirstRow(boolean z) throws RemoteException;

    IRows getRowsRange(boolean z, int i) throws RemoteException;

    Shading getTableStyle() throws RemoteException;
}
