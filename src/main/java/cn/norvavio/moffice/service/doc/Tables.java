/*
 * Declares a Binder interface with no calls of its own, along with its stub and proxy. An object
 * of this type can travel between processes as a handle whose descriptor can be queried.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Tables extends IInterface {

    public static abstract class TablesStub extends Binder implements Tables {


        public static Tables asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iinterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Tables");
            if ((iinterface != null) && (iinterface instanceof Tables))
                return (Tables) iinterface;
            else return new TablesProxy(binder);
        }

        /**
         * The descriptor written here must stay identical to the string passed to
         * queryLocalInterface. Codes other than the descriptor query go to Binder.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                case INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.Tables");
                    return true;
            }
        }

        /**
         * Proxy for a remote object; it only stores the binder and returns it from asBinder.
         */
        private static class TablesProxy implements Tables {
            private IBinder remote;

            TablesProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }

}
