/*
 * Binder scaffolding for MetaProperties, which declares no methods, so the stub answers only the
 * descriptor query and the proxy only wraps the remote binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MetaProperties extends IInterface {
    public static abstract class MetaPropertiesStub extends Binder implements MetaProperties {

        private static class MetaPropertiesProxy implements MetaProperties {
            private IBinder remote;

            MetaPropertiesProxy(IBinder remoteObj) {
                this.remote = remoteObj;
            }

            public IBinder asBinder() {
                return this.remote;
            }
        }

        /**
         * The descriptor passed to queryLocalInterface matches the one written in onTransact. A
         * null binder returns null, and a lookup result that is not a MetaProperties falls through
         * to a new proxy.
         */
        public static MetaProperties asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.MetaProperties");
            if (iin != null && (iin instanceof MetaProperties))
                return (MetaProperties) iin;
            else
                return new MetaPropertiesProxy(obj);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // Writes the interface name so a caller can check what this binder implements;
                // returning true marks the code as handled.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("cn.norvavio.moffice.service.doc.MetaProperties");
                    return true;
                }
            }
        }
    }
}
