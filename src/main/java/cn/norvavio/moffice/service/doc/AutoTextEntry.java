/*
 * Supplies the Binder plumbing for an AutoTextEntry interface that declares no calls of its own: a
 * stub for the serving side, a proxy that only holds the remote binder, and asInterface to choose
 * between them.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AutoTextEntry extends IInterface {
    public static abstract class AutoTextEntryStub extends Binder implements AutoTextEntry {

        private static class AutoTextEntryProxy implements AutoTextEntry {
            private IBinder remote;

            AutoTextEntryProxy(IBinder remoteObj) {
                this.remote = remoteObj;
            }

            public IBinder asBinder() {
                return this.remote;
            }
        }

        /**
         * A null binder gives null. A local lookup result of the right type is returned directly,
         * and anything else is wrapped in a new proxy.
         */
        public static AutoTextEntry asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iin = obj
                    .queryLocalInterface("cn.norvavio.moffice.service.doc.AutoTextEntry");
            if (iin != null && (iin instanceof AutoTextEntry))
                return (AutoTextEntry) iin;
            else
                return new AutoTextEntryProxy(obj);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // Only the descriptor query is answered here, by writing the interface name; every
                // other code goes to Binder's default handling.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("cn.norvavio.moffice.service.doc.AutoTextEntry");
                    return true;
                }
            }
        }
    }
}
