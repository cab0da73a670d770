/*
 * Defines a Binder interface for one table row of a document service, plus the code that carries
 * its calls between processes. A caller gets an IRow from Stub.asInterface. A local implementation
 * comes back as is; otherwise a Proxy wraps the IBinder and turns each method into a numbered
 * transact call. On the serving side, a subclass of Stub implements the row methods, and
 * onTransact maps each code back to one of them and writes the result into the reply. Row, cell,
 * rows, borders and shading results travel as binder references, so callers move through the table
 * by chaining these calls.
 */
package cn.norvavio.moffice.service.doc.table;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.doc.Shading;

/**
 * Each method may throw RemoteException when the call crosses processes and either the link fails
 * or the remote side throws.
 */
public interface IRow extends IInterface {

    /**
     * Base class for the serving side: a subclass supplies the row operations, and this class
     * decodes incoming transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements IRow {

        private static class Proxy implements IRow {
            /**
             * Binder of the remote row object; every call goes through it, and asBinder returns it
             * unchanged.
             */
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void delete() throws RemoteException {
                // Both parcels come from the pool and go back in the finally block, so they are
                // recycled even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // This token must match the descriptor the stub enforces in onTransact, or the
                    // remote side rejects the call before any method runs.
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
                    // Code 1 routes to delete in onTransact; flags 0 makes the call block until
                    // the reply arrives.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows an exception reported by the remote side; because the stub writes a
                    // no-exception marker first, this read also consumes that marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void select() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
                    // Code 2 routes to select; only the exception status comes back.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public Cells getCell() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    // The reply holds a binder reference rather than a copy, and
                    // Cells.Stub.asInterface wraps it for use on this side.
                    Cells asInterface = cn.norvavio.moffice.service.doc.table.Cells.Stub.asInterface(reply.readStrongBinder());
                    return asInterface;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IRow getPreviousRow() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    // The stub writes a null binder when no row is returned, and
                    // IRow.Stub.asInterface then yields null.
                    IRow asInterface = cn.norvavio.moffice.service.doc.table.IRow.Stub.asInterface(reply.readStrongBinder());
                    return asInterface;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IRow getNextRow() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    IRow asInterface = cn.norvavio.moffice.service.doc.table.IRow.Stub.asInterface(reply.readStrongBinder());
                    return asInterface;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setHeight(float f) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
                    // The float is the only argument; the stub reads it back with readFloat for
                    // code 6.
                    data.writeFloat(f);
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public float getHeight() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    // The result is read only after readException passes, matching the stub's
                    // order of writeNoException then writeFloat.
                    float readFloat = reply.readFloat();
                    return readFloat;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IRow splitRow(boolean z) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
                    // The boolean travels as an int, true as 1 and false as 0; the stub treats any
                    // non-zero value as true.
                    data.writeInt(z ? 1 : 0);
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    IRow asInterface = cn.norvavio.moffice.service.doc.table.IRow.Stub.asInterface(reply.readStrongBinder());
                    return asInterface;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IRows getRowsFrom(boolean z, int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
                    // The flag is written before the int, and the stub reads them in that same
                    // order; swapping either side would deliver the int as the flag.
                    data.writeInt(z ? 1 : 0);
                    data.writeInt(i);
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    cn.norvavio.moffice.service.doc.table.IRows asInterface = cn.norvavio.moffice.service.doc.table.IRows.Stub.asInterface(reply.readStrongBinder());
                    return asInterface;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public Table getBorders() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                    // The reply binder is wrapped through Table.Stub.asInterface, matching what
                    // the stub sends for code 10.
                    Table instance = cn.norvavio.moffice.service.doc.table.Table.Stub.asInterface(reply.readStrongBinder());
                    return instance;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isMerged() throws RemoteException {
                // Starts false, so only a non-zero int in the reply gives true; for example, a
                // reply of 1 yields true and 0 yields false.
                boolean z = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public float measureHeight(float f) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
                    // Sends the given float as the sole argument of code 12 and returns the float
                    // the stub writes back.
                    data.writeFloat(f);
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                    float readFloat = reply.readFloat();
                    return readFloat;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isHeaderRow() throws RemoteException {
                boolean z = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public Shading getShading() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                    Shading asInterface = cn.norvavio.moffice.service.doc.Shading.Stub.asInterface(reply.readStrongBinder());
                    return asInterface;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Resolves a binder to an IRow. Null gives null. A binder in this process that carries the
         * row descriptor gives the local object with no marshalling. Anything else is wrapped in a
         * new Proxy.
         */
        public static IRow asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.table.Row");
            // The instanceof check keeps a local interface registered under the same descriptor,
            // but not implementing IRow, from being cast.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IRow)) {
                return new Proxy(iBinder);
            }
            return (IRow) queryLocalInterface;
        }

        /**
         * Runs on the serving side for each incoming call: i is the method code, parcel holds the
         * arguments, parcel2 receives the reply and i2 carries the flags. Each known code checks
         * the descriptor, calls the matching method, writes a no-exception marker and then any
         * result.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // i3 holds the decoded flag for code 8. iBinder stays null unless a returned object is
            // non-null, so a null result goes out as a null binder.
            int i3 = 0;
            IInterface splitRow;
            IBinder iBinder = null;
            IInterface rowsFrom;
            switch (i) {
                case 1:
                    // enforceInterface throws if the caller's token differs from this descriptor,
                    // so a mismatched request never reaches the method.
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
                    delete();
                    parcel2.writeNoException();
                    return true;
                case 2:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
                    select();
                    parcel2.writeNoException();
                    return true;
                case 3:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
                    // The variable named splitRow is shared by codes 3, 4, 5 and 8 to hold
                    // whichever object the method returns.
                    splitRow = getCell();
                    parcel2.writeNoException();
                    if (splitRow != null) {
                        iBinder = splitRow.asBinder();
                    }
                    parcel2.writeStrongBinder(iBinder);
                    return true;
                case 4:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
                    splitRow = getPreviousRow();
                    parcel2.writeNoException();
                    if (splitRow != null) {
                        iBinder = splitRow.asBinder();
                    }
                    parcel2.writeStrongBinder(iBinder);
                    return true;
                case 5:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
                    splitRow = getNextRow();
                    parcel2.writeNoException();
                    if (splitRow != null) {
                        iBinder = splitRow.asBinder();
                    }
                    parcel2.writeStrongBinder(iBinder);
                    return true;
                case 6:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
                    // Reads the float the Proxy wrote with writeFloat and passes it straight to
                    // the implementation.
                    setHeight(parcel.readFloat());
                    parcel2.writeNoException();
                    return true;
                case 7:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
                    float height = getHeight();
                    parcel2.writeNoException();
                    parcel2.writeFloat(height);
                    return true;
                case 8:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
                    // Any non-zero int decodes as true, matching the 1 or 0 the Proxy writes.
                    if (parcel.readInt() != 0) {
                        i3 = 1;
                    }
                    splitRow = splitRow(i3 != 0);
                    parcel2.writeNoException();
                    if (splitRow != null) {
                        iBinder = splitRow.asBinder();
                    }
                    parcel2.writeStrongBinder(iBinder);
                    return true;
                case 9:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
                    boolean z;
                    if (parcel.readInt() != 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    // The flag was read above; readInt here then supplies the second argument,
                    // matching the Proxy's write order of flag then int.
                    rowsFrom = getRowsFrom(z, parcel.readInt());
                    parcel2.writeNoException();
                    if (rowsFrom != null) {
                        iBinder = rowsFrom.asBinder();
                    }
                    parcel2.writeStrongBinder(iBinder);
                    return true;
                case 10:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
                    // rowsFrom is reused for codes 9, 10 and 14; only the binder of the returned
                    // object is sent back.
                    rowsFrom = getBorders();
                    parcel2.writeNoException();
                    if (rowsFrom != null) {
                        iBinder = rowsFrom.asBinder();
                    }
                    parcel2.writeStrongBinder(iBinder);
                    return true;
                case 11:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
                    boolean isMerged = isMerged();
                    parcel2.writeNoException();
                    // Booleans go back as 1 or 0 for the Proxy to decode with a non-zero test.
                    parcel2.writeInt(isMerged ? 1 : 0);
                    return true;
                case 12:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
                    float measureHeight = measureHeight(parcel.readFloat());
                    parcel2.writeNoException();
                    parcel2.writeFloat(measureHeight);
                    return true;
                case 13:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
                    boolean isHeaderRow = isHeaderRow();
                    parcel2.writeNoException();
                    parcel2.writeInt(isHeaderRow ? 1 : 0);
                    return true;
                case 14:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
                    rowsFrom = getShading();
                    parcel2.writeNoException();
                    if (rowsFrom != null) {
                        iBinder = rowsFrom.asBinder();
                    }
                    parcel2.writeStrongBinder(iBinder);
                    return true;
                // This is Binder's interface-query transaction code; the stub answers with its
                // descriptor string and does not enforce a token.
                case 1598968902:
                    parcel2.writeString("cn.norvavio.moffice.service.doc.table.Row");
                    return true;
                default:
                    // Codes outside this list are left to Binder's default handling.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }
    }

    /**
     * Routing follows the transaction codes used by the Proxy and onTransact, not the order of
     * declarations here: delete 1, select 2, getCell 3, getPreviousRow 4, getNextRow 5, setHeight
     * 6, getHeight 7, splitRow 8, getRowsFrom 9, getBorders 10, isMerged 11, measureHeight 12,
     * isHeaderRow 13, getShading 14.
     */
    void delete() throws RemoteException;

    float getHeight() throws RemoteException;

    Table getBorders() throws RemoteException;

    Cells getCell() throws RemoteException;

    IRow getNextRow() throws RemoteException;

    IRow getPreviousRow() throws RemoteException;

    IRows getRowsFrom(boolean z, int i) throws RemoteException;

    boolean isMerged() throws RemoteException;

    float measureHeight(float f) throws RemoteException;

    IRow splitRow(boolean z) throws RemoteException;

    void select() throws RemoteException;

    void setHeight(float f) throws RemoteException;

    boolean isHeaderRow() throws RemoteException;

    Shading getShading() throws RemoteException;
}
