/*
 * Provides the Binder plumbing for an interface that declares no methods. The stub answers
 * descriptor queries, and the proxy only keeps the remote binder. Other interfaces can hand such
 * an object across processes, but no operation on it is marshalled here.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface TablesOfAuthorities extends IInterface {

    public static abstract class TablesOfAuthoritiesStub extends Binder implements TablesOfAuthorities {

        /**
         * Three outcomes: null for a null binder, the local implementation when one is registered
         * under the descriptor, and otherwise a proxy around the binder.
         */
        public static TablesOfAuthorities asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iinterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.TablesOfAuthorities");
            if ((iinterface != null) && (iinterface instanceof TablesOfAuthorities))
                return (TablesOfAuthorities) iinterface;
            else return new TablesOfAuthoritiesProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // Only the descriptor query is answered here; any other code is handled by Binder.
                case INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.TablesOfAuthorities");
                    return true;
            }
        }

        private static class TablesOfAuthoritiesProxy implements TablesOfAuthorities {
            private IBinder remote;

            TablesOfAuthoritiesProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }

}
