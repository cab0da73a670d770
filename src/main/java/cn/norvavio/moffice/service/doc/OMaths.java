/*
 * Binder wrapper for OMaths, an interface with no remote calls: the stub serves only the
 * descriptor query, and the proxy only returns its IBinder from asBinder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OMaths extends IInterface {
    public static abstract class OMathsStub extends Binder implements OMaths {

        private static class OMathsProxy implements OMaths {
            private IBinder remote;

            OMathsProxy(IBinder remoteObj) {
                this.remote = remoteObj;
            }

            public IBinder asBinder() {
                return this.remote;
            }
        }

        /**
         * Returns the local OMaths when queryLocalInterface finds one of that type, and a new
         * OMathsProxy otherwise; null input returns null.
         */
        public static OMaths asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.OMaths");
            if (iin != null && (iin instanceof OMaths))
                return (OMaths) iin;
            else
                return new OMathsProxy(obj);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // Replies with the descriptor string without reading the request parcel, and
                // reports the code as handled.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("cn.norvavio.moffice.service.doc.OMaths");
                    return true;
                }
            }
        }
    }
}
