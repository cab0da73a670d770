/*
 * Binder support for OfficeTheme, which declares no methods: asInterface maps an IBinder to a
 * local instance or a proxy, and the stub answers only the descriptor query.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OfficeTheme extends IInterface {
    public static abstract class OfficeThemeStub extends Binder implements OfficeTheme {

        /**
         * Holds the IBinder given to asInterface; asBinder returns that same object, so it can be
         * passed back through a parcel.
         */
        private static class OfficeThemeProxy implements OfficeTheme {
            private IBinder remote;

            OfficeThemeProxy(IBinder remoteObj) {
                this.remote = remoteObj;
            }

            public IBinder asBinder() {
                return this.remote;
            }
        }

        public static OfficeTheme asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.OfficeTheme");
            if (iin != null && (iin instanceof OfficeTheme))
                return (OfficeTheme) iin;
            else
                return new OfficeThemeProxy(obj);
        }

        /**
         * Everything except INTERFACE_TRANSACTION is delegated to Binder.onTransact; that one code
         * writes the interface name into the reply.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                case INTERFACE_TRANSACTION: {
                    reply.writeString("cn.norvavio.moffice.service.doc.OfficeTheme");
                    return true;
                }
            }
        }
    }
}
