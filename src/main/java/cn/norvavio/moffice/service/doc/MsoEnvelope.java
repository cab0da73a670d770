/*
 * Empty Binder interface for MsoEnvelope: the stub recognizes only the descriptor query, and
 * asInterface yields either the local object or a proxy holding the IBinder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MsoEnvelope extends IInterface {
    public static abstract class MsoEnvelopeStub extends Binder implements MsoEnvelope {

        private static class MsoEnvelopeProxy implements MsoEnvelope {
            private IBinder remote;

            MsoEnvelopeProxy(IBinder remoteObj) {
                this.remote = remoteObj;
            }

            public IBinder asBinder() {
                return this.remote;
            }
        }

        /**
         * Null in gives null out. Each call with a binder whose local lookup fails creates a new
         * proxy rather than reusing one.
         */
        public static MsoEnvelope asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.MsoEnvelope");
            if (iin != null && (iin instanceof MsoEnvelope))
                return (MsoEnvelope) iin;
            else
                return new MsoEnvelopeProxy(obj);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Codes other than INTERFACE_TRANSACTION are left to Binder, which handles its own
                // system codes and reports the rest as not handled.
                default:
                    return super.onTransact(code, data, reply, flags);
                case INTERFACE_TRANSACTION: {
                    reply.writeString("cn.norvavio.moffice.service.doc.MsoEnvelope");
                    return true;
                }
            }
        }
    }
}
