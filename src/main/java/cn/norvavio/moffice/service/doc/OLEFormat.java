/*
 * Defines a Binder interface with three remote calls: reading and writing a prog id string, and
 * reading a class name. On the client side, the proxy writes the interface token and any argument
 * into a parcel, sends it under a fixed code (1 get prog id, 2 set prog id, 3 get class name) and
 * reads the reply. On the serving side, onTransact checks the token, calls the matching abstract
 * method and writes the result. Both sides must agree on the codes and on the order of values in
 * each parcel.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OLEFormat extends IInterface {
    public abstract String getProgId() throws RemoteException;

    public abstract void setProgId(String s) throws RemoteException;

    public abstract String getClassName() throws RemoteException;

    public static abstract class OLEFormatStub extends Binder implements OLEFormat {

        private static class OLEFormatProxy implements OLEFormat {
            private IBinder remote;

            OLEFormatProxy(IBinder remoteObj) {
                this.remote = remoteObj;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getProgId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.doc.OLEFormat");
                    remote.transact(1, _data, _reply, 0);
                    // readException rethrows an exception that the serving side recorded, so the
                    // string is read only after a normal reply.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // Both parcels come from Parcel.obtain and are recycled in finally, so they go
                    // back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setProgId(String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.doc.OLEFormat");
                    // A null value can be written as well; the serving side reads it back with
                    // readString as null.
                    _data.writeString(value);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getClassName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.doc.OLEFormat");
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static OLEFormat asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.OLEFormat");
            if (iin != null && (iin instanceof OLEFormat))
                return (OLEFormat) iin;
            else
                return new OLEFormatProxy(obj);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                case 1: {
                    // enforceInterface rejects a request whose leading token is not this
                    // descriptor, before any method runs.
                    data.enforceInterface("cn.norvavio.moffice.service.doc.OLEFormat");
                    String progId = getProgId();
                    // The no-exception header must come before the string, because the proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(progId);
                    return true;
                }

                case 2: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.OLEFormat");
                    setProgId(data.readString());
                    reply.writeNoException();
                    return true;
                }

                case 3: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.OLEFormat");
                    String className = getClassName();
                    reply.writeNoException();
                    reply.writeString(className);
                    return true;
                }

                case INTERFACE_TRANSACTION: {
                    reply.writeString("cn.norvavio.moffice.service.doc.OLEFormat");
                    return true;
                }
            }
        }
    }

}
