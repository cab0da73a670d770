/*
 * Declares a Binder interface with no methods of its own, along with its stub and proxy. A
 * ThreeDFormat object can therefore be handed between processes and asked for its descriptor, but
 * no other call is marshalled here.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface ThreeDFormat extends IInterface {

    public static abstract class ThreeDFormatStub extends Binder implements ThreeDFormat {
        /**
         * Null in gives null out. A local implementation registered under the descriptor is
         * returned directly, and any other binder is wrapped in a proxy.
         */
        public static ThreeDFormat asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iinterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.ThreeDFormat");
            if ((iinterface != null) && (iinterface instanceof ThreeDFormat))
                return (ThreeDFormat) iinterface;
            else return new ThreeDFormatProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // Answers with the same descriptor asInterface looks up; other codes go to Binder.
                case INTERFACE_TRANSACTION:
                    reply.writeString("cn.norvavio.moffice.service.doc.ThreeDFormat");
                    return true;
            }
        }

        private static class ThreeDFormatProxy implements ThreeDFormat {
            private IBinder remote;

            ThreeDFormatProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }


    }

}
