/*
 * Declares a Binder interface with no methods of its own, with a stub for the service side and a
 * proxy for the client side. The only transaction handled is the descriptor query, so the object
 * is a handle that other interfaces can return across processes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface TextFrame2 extends IInterface {

    public static abstract class TextFrame2Stub extends Binder implements TextFrame2 {

        /**
         * Gives null for a null binder, the local implementation when one is registered under the
         * descriptor, and a proxy in every other case.
         */
        public static TextFrame2 asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iinterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.TextFrame2");
            if ((iinterface != null) && (iinterface instanceof TextFrame2))
                return (TextFrame2) iinterface;
            else return new TextFrame2Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // The reply string must match the descriptor passed to queryLocalInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.TextFrame2");
                    return true;
            }
        }

        private static class TextFrame2Proxy implements TextFrame2 {
            private IBinder remote;

            TextFrame2Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

    }

}
