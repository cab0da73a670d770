/*
 * Declares a Binder interface with no methods of its own, plus its stub and proxy. The stub
 * answers only descriptor queries, and the proxy only keeps the remote binder, so the object
 * serves as a cross-process handle.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface TextColumn2 extends IInterface {

    public static abstract class TextColumn2Stub extends Binder implements TextColumn2 {

        /**
         * A null binder gives null. A binder whose local implementation is registered under the
         * descriptor gives that object, and any other binder gives a new proxy.
         */
        public static TextColumn2 asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iinterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.TextColumn2");
            if ((iinterface != null) && (iinterface instanceof TextColumn2))
                return (TextColumn2) iinterface;
            else return new TextColumn2Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // The reply must match the descriptor looked up in asInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.TextColumn2");
                    return true;
            }
        }

        private static class TextColumn2Proxy implements TextColumn2 {
            private IBinder remote;

            TextColumn2Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }

}
