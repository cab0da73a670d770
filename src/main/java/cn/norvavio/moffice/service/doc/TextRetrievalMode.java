/*
 * Provides stub and proxy for a Binder interface that adds no methods to IInterface. The service
 * side answers only the descriptor query, and the client side only keeps the binder. A
 * TextRetrievalMode object can thus cross processes and be identified, but nothing else is called
 * on it here.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface TextRetrievalMode extends IInterface {

    public static abstract class TextRetrievalModeStub extends Binder implements TextRetrievalMode {
        /**
         * Returns null for a null binder and the local implementation if one is registered under
         * the descriptor. Otherwise it returns a proxy for the binder.
         */
        public static TextRetrievalMode asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iinterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.TextRetrievalMode");
            if ((iinterface != null) && (iinterface instanceof TextRetrievalMode))
                return (TextRetrievalMode) iinterface;
            else return new TextRetrievalModeProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // Writes the descriptor, which must stay identical to the lookup string; other
                // codes go to Binder.
                case INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.TextRetrievalMode");
                    return true;
            }
        }

        private static class TextRetrievalModeProxy implements TextRetrievalMode {
            private IBinder remote;

            TextRetrievalModeProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

    }

}
