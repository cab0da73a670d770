/*
 * Declares a Binder interface with no methods of its own and supplies the stub and proxy around
 * it. A TablesOfContents object can therefore move between processes and report its descriptor,
 * but it carries no calls of its own.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface TablesOfContents extends IInterface {

    public static abstract class TablesOfContentsStub extends Binder implements TablesOfContents {
        /**
         * Returns null for a null binder and the in-process implementation when
         * queryLocalInterface finds one. Otherwise it wraps the binder in a proxy.
         */
        public static TablesOfContents asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iinterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.TablesOfContents");
            if ((iinterface != null) && (iinterface instanceof TablesOfContents))
                return (TablesOfContents) iinterface;
            else return new TablesOfContentsProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // Writes back the descriptor, which must be the same string used for the local
                // lookup.
                case INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.TablesOfContents");
                    return true;
            }
        }

        private static class TablesOfContentsProxy implements TablesOfContents {
            /**
             * Remote binder, returned unchanged by asBinder.
             */
            private IBinder binder;

            TablesOfContentsProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }
        }


    }

}
