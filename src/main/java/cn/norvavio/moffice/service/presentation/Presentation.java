/*
 * Provides only the binder plumbing for a presentation handle, because the interface declares no
 * methods. Stub answers just the interface descriptor query and hands every other code to Binder,
 * and Proxy merely wraps the remote binder. asInterface returns null for a null binder, the local
 * object when the binder lives in this process, and a Proxy otherwise.
 */
package cn.norvavio.moffice.service.presentation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A presentation opened in the external office app.
 */
public interface Presentation extends IInterface {
    abstract class Stub extends Binder implements Presentation {
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.presentation.Presentation";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static Presentation asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds the object only if attachInterface was called with this
            // same descriptor.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof Presentation) {
                return (Presentation) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements Presentation {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
