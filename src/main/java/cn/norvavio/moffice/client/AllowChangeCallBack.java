/*
 * Declares a binder interface with no methods of its own, so its Stub and Proxy carry only the
 * descriptor and the binder identity; OfficeEventListener.setAllowChangeCallBack passes it across
 * as a strong binder.
 */
package cn.norvavio.moffice.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the office app hands over to hear of permission changes.
 */
public interface AllowChangeCallBack extends IInterface {
    abstract class Stub extends Binder implements AllowChangeCallBack {
        private static final String DESCRIPTOR = "cn.norvavio.moffice.client.AllowChangeCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives back the local object in the same process and otherwise a Proxy that only holds
         * the binder, since there are no calls to forward.
         */
        public static AllowChangeCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AllowChangeCallBack) {
                return (AllowChangeCallBack) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the framework's interface-descriptor query is answered here; every other code
            // falls through to Binder.onTransact.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AllowChangeCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
