/*
 * Declares a Binder interface with no methods beyond asBinder, together with its stub and proxy. A
 * Template object can be passed between processes and its descriptor queried, but no further call
 * is marshalled here.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Template extends IInterface {
    public static abstract class TemplateStub extends Binder implements Template {
        /**
         * Returns null for a null binder, the local implementation when one is registered under
         * the descriptor, and otherwise a proxy that holds the binder.
         */
        public static Template asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iinterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Template");
            if ((iinterface != null) && (iinterface instanceof Template))
                return (Template) iinterface;
            else return new TemplateProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // This string must equal the descriptor in asInterface; other codes go to Binder.
                case INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.Template");
                    return true;
            }
        }

        private static class TemplateProxy implements Template {
            private IBinder remote;

            TemplateProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }

}
