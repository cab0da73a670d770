/*
 * Declares a Binder interface whose only method is the inherited asBinder, with a stub for the
 * service side and a proxy for the client side. It defines no transaction codes of its own, so
 * remote use is limited to passing the object along and checking its descriptor.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface SynonymInfo extends IInterface {

    public static abstract class SynonymInfoStub extends Binder implements SynonymInfo {

        /**
         * Returns the local object when the binder has an implementation registered under the
         * descriptor, otherwise a proxy, and null for a null binder.
         */
        public static SynonymInfo asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iinterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.SynonymInfo");
            if ((iinterface != null) && (iinterface instanceof SynonymInfo))
                return (SynonymInfo) iinterface;
            else return new SynonymInfoProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // The descriptor written here must equal the one passed to queryLocalInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.SynonymInfo");
                    return true;
            }
        }

        private static class SynonymInfoProxy implements SynonymInfo {
            private IBinder remote;

            SynonymInfoProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }

}
