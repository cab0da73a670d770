/*
 * Declares a Binder interface with no methods of its own, with a stub for the service and a proxy
 * for the client. The only transaction it handles is the descriptor query, so the object acts as a
 * handle that other interfaces can pass across processes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface TablesOfFigures extends IInterface {

    public static abstract class TablesOfFiguresStub extends Binder implements TablesOfFigures {
        /**
         * Null for a null binder, the local implementation when one is registered under the
         * descriptor, and a proxy otherwise.
         */
        public static TablesOfFigures asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iinterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.TablesOfFigures");
            if ((iinterface != null) && (iinterface instanceof TablesOfFigures))
                return (TablesOfFigures) iinterface;
            else return new TablesOfFiguresProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // Descriptor reply, which must match the lookup string in asInterface; other codes
                // go to Binder.
                case INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.TablesOfFigures");
                    return true;
            }
        }

        private static class TablesOfFiguresProxy implements TablesOfFigures {
            /**
             * Binder of the remote object, kept so asBinder can return it.
             */
            private IBinder binder;

            TablesOfFiguresProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }
        }
    }

}
