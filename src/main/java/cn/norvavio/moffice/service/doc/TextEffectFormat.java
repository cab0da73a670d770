/*
 * Supplies the stub and proxy for a Binder interface that declares no methods. Across processes it
 * supports only the descriptor query, so a TextEffectFormat object works as a handle that can be
 * passed along and identified.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface TextEffectFormat extends IInterface {

    public static abstract class TextEffectFormatStub extends Binder implements TextEffectFormat {

        /**
         * Null for a null binder, the local object when queryLocalInterface finds one under the
         * descriptor, and otherwise a proxy wrapping the binder.
         */
        public static TextEffectFormat asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iinterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.TextEffectFormat");
            if ((iinterface != null) && (iinterface instanceof TextEffectFormat))
                return (TextEffectFormat) iinterface;
            else return new TextEffectFormatProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // Sends back the descriptor, which must equal the string used in the local lookup;
                // other codes fall through to Binder.
                case INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.TextEffectFormat");
                    return true;
            }
        }

        private static class TextEffectFormatProxy implements TextEffectFormat {
            private IBinder remote;

            TextEffectFormatProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }


}
