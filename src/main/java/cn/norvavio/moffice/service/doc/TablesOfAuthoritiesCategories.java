/*
 * Provides stub and proxy for a Binder interface that declares no methods. The service side
 * answers only the descriptor query. The client side keeps the binder and returns it from
 * asBinder, so the object can be sent on to another process or compared by identity.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface TablesOfAuthoritiesCategories extends IInterface {

    public static abstract class TablesOfAuthoritiesCategoriesStub extends Binder implements TablesOfAuthoritiesCategories {

        /**
         * A null binder yields null. A binder with a local implementation under the descriptor
         * yields that object without marshalling, and any other binder yields a proxy.
         */
        public static TablesOfAuthoritiesCategories asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iinterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.TablesOfAuthoritiesCategories");
            if ((iinterface != null) && (iinterface instanceof TablesOfAuthoritiesCategories))
                return (TablesOfAuthoritiesCategories) iinterface;
            else return new TablesOfAuthoritiesCategoriesProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // The reply string must match the descriptor used in asInterface; other codes fall
                // to Binder.
                case INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.TablesOfAuthoritiesCategories");
                    return true;
            }
        }

        private static class TablesOfAuthoritiesCategoriesProxy implements TablesOfAuthoritiesCategories {
            /**
             * Binder of the remote object, set once in the constructor.
             */
            private IBinder remote;

            TablesOfAuthoritiesCategoriesProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

    }

}
