/*
 * Declares a Binder interface with no methods beyond asBinder, plus the stub a service extends and
 * the proxy a client receives. Only the descriptor query is handled, so a VBProject object is a
 * cross-process handle without calls of its own.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface VBProject extends IInterface {

    public static abstract class VBProjectStub extends Binder implements VBProject {


        /**
         * Returns null for a null binder, the local implementation when one is registered under
         * the descriptor, and otherwise a new proxy.
         */
        public static VBProject asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iinterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.VBProject");
            if ((iinterface != null) && (iinterface instanceof VBProject))
                return (VBProject) iinterface;
            else return new VBProjectProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // The descriptor sent here must equal the lookup string in asInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.VBProject");
                    return true;
            }
        }

        private static class VBProjectProxy implements VBProject {
            private IBinder remote;

            VBProjectProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

    }

}
