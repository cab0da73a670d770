/*
 * Binder skeleton for MailMerge, which has no transactions beyond the descriptor query:
 * asInterface turns an IBinder into either a local MailMerge or a proxy around it.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MailMerge extends IInterface {
    public static abstract class MailMergeStub extends Binder implements MailMerge {

        /**
         * The proxy only keeps the remote binder and hands it back from asBinder, since the
         * interface has no calls to marshal.
         */
        private static class MailMergeProxy implements MailMerge {
            private IBinder remote;

            MailMergeProxy(IBinder remoteObj) {
                this.remote = remoteObj;
            }

            public IBinder asBinder() {
                return this.remote;
            }
        }

        public static MailMerge asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.MailMerge");
            if (iin != null && (iin instanceof MailMerge))
                return (MailMerge) iin;
            else
                return new MailMergeProxy(obj);
        }

        /**
         * Unknown codes are passed to Binder.onTransact; INTERFACE_TRANSACTION replies with the
         * same descriptor string used for the local lookup.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                case INTERFACE_TRANSACTION: {
                    reply.writeString("cn.norvavio.moffice.service.doc.MailMerge");
                    return true;
                }
            }
        }
    }
}
