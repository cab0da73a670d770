/*
 * Wraps a workbook handle in binder plumbing only, since the interface itself declares no calls.
 * Stub replies to the descriptor query and leaves every other transaction code to Binder. Proxy
 * keeps the remote binder so that asBinder can return it. asInterface maps null to null, an
 * in-process binder to its local Workbook, and anything else to a new Proxy.
 */
package cn.norvavio.moffice.service.spreadsheet;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A workbook opened in the external office app.
 */
public interface Workbook extends IInterface {
    abstract class Stub extends Binder implements Workbook {
        /**
         * Answered to INTERFACE_TRANSACTION and used to look up a local Workbook; the serving side
         * must attach the same string.
         */
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.spreadsheet.Workbook";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static Workbook asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof Workbook) {
                return (Workbook) iin;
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

        private static class Proxy implements Workbook {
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
