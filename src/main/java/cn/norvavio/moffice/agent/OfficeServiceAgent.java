/*
 * Defines a two-method binder contract and the code that carries it between processes. A caller
 * gets an implementation through Stub.asInterface. Within one process that returns the local
 * object; across processes it wraps the binder in Proxy. Proxy puts each call's arguments into a
 * Parcel under a numeric code, and Stub.onTransact unpacks them by the same code, runs the
 * concrete method and writes the reply that Proxy reads. Both sides must keep the same codes,
 * descriptor and field order, since nothing else ties a request to its method.
 */
package cn.norvavio.moffice.agent;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Tells the office app which host clients it may trust.
 */
public interface OfficeServiceAgent extends IInterface {
    /**
     * Both arrays travel both ways: the implementation may fill them in, and Proxy copies the
     * replied contents back into the caller's own arrays, so the caller must pass arrays already
     * sized for the answer.
     */
    int getClients(String[] clients, int[] expireTime) throws RemoteException;

    boolean isValidPackage(String name, String packageName) throws RemoteException;

    abstract class Stub extends Binder implements OfficeServiceAgent {
        /**
         * Interface token written first in every request and checked by enforceInterface on
         * arrival; both sides must use the identical string.
         */
        private static final String DESCRIPTOR = "cn.norvavio.moffice.agent.OfficeServiceAgent";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder; queryLocalInterface finds the object only when the Stub
         * lives in this process, so a same-process caller skips parceling entirely.
         */
        public static OfficeServiceAgent asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OfficeServiceAgent) {
                return (OfficeServiceAgent) iin;
            }
            return new Proxy(obj);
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
                    // Throws SecurityException when the request does not start with this
                    // DESCRIPTOR token, so a call meant for another interface fails before any
                    // field is read.
                    data.enforceInterface(DESCRIPTOR);
                    String[] _clients = data.createStringArray();
                    int[] _expireTime = data.createIntArray();
                    int _result = getClients(_clients, _expireTime);
                    // Reply order must mirror Proxy.getClients: the no-exception marker, the
                    // result int, then the two arrays as the implementation left them.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeStringArray(_clients);
                    reply.writeIntArray(_expireTime);
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _name = data.readString();
                    String _packageName = data.readString();
                    boolean _result = isValidPackage(_name, _packageName);
                    reply.writeNoException();
                    // Booleans cross as 1 or 0; Proxy treats any nonzero int as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    // Other codes go to Binder.onTransact, which answers the framework's own codes
                    // and returns false for unknown ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements OfficeServiceAgent {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getClients(String[] clients, int[] expireTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(clients);
                    _data.writeIntArray(expireTime);
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote in place of the normal reply;
                    // otherwise the result is read before the arrays, matching the stub's write
                    // order.
                    _reply.readException();
                    int _result = _reply.readInt();
                    // Overwrites the caller's array in place, so it must already have the same
                    // length as the replied array.
                    _reply.readStringArray(clients);
                    _reply.readIntArray(expireTime);
                    return _result;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isValidPackage(String name, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(packageName);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
