/*
 * Declares a Binder interface with no methods beyond asBinder, plus its stub and proxy. A Sync
 * object can be passed between processes and identified, but there is nothing to call on it.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Sync extends IInterface {
    public static abstract class SyncStub extends Binder implements Sync {

        /**
         * A null binder gives null. A binder with a local implementation registered under the
         * descriptor is returned as that object, and any other binder is wrapped in a proxy.
         */
        public static Sync asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iinterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Sync");
            if ((iinterface != null) && (iinterface instanceof Sync))
                return (Sync) iinterface;
            else return new SyncProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // Answers the descriptor query with the same string asInterface looks up; all
                // other codes go to Binder.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.Sync");
                    return true;
            }
        }

        private static class SyncProxy implements Sync {
            private IBinder remote;

            SyncProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

    }

}
