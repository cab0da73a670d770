/*
 * Declares a Binder interface that adds no methods to IInterface, together with the stub a service
 * extends and the proxy a client receives. Across processes, the only exchange handled here is the
 * descriptor query, so the object serves as a handle that can be passed and identified.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Subdocuments extends IInterface {

    public static abstract class SubdocumentsStub extends Binder implements Subdocuments {

        /**
         * Gives null for a null binder and the local implementation if queryLocalInterface finds
         * one under the descriptor. Any other binder is wrapped in a proxy.
         */
        public static Subdocuments asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iinterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Subdocuments");
            if ((iinterface != null) && (iinterface instanceof Subdocuments))
                return (Subdocuments) iinterface;
            else return new SubdocumentsProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // Replies with the same descriptor that asInterface looks up; the two strings must
                // stay identical.
                case INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.Subdocuments");
                    return true;
            }
        }

        private static class SubdocumentsProxy implements Subdocuments {
            private IBinder remote;

            SubdocumentsProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }


}
