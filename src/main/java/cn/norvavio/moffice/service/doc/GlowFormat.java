/*
 * Declares GlowFormat as a binder interface with no methods, plus the stub and proxy that connect
 * it across processes. A client calls GlowFormatStub.asInterface, which returns the local object
 * when there is one and otherwise a proxy that only exposes the binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface GlowFormat extends IInterface {

	public static abstract class GlowFormatStub extends Binder implements GlowFormat {

		private static class GlowFormatProxy implements GlowFormat {
			private IBinder remote;

			GlowFormatProxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return this.remote;
			}
		}

		public static GlowFormat asInterface(IBinder binder) {
			if (binder == null)
				return null;
			IInterface iin = binder
					.queryLocalInterface("cn.norvavio.moffice.service.doc.GlowFormat");
			if ((iin != null) && ((iin instanceof GlowFormat)))
				return (GlowFormat) iin;
			return new GlowFormatProxy(binder);
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			default:
				return super.onTransact(code, data, reply, flags);
			// The empty label drops out of the switch, so the reply holds just the descriptor
			// string.
			case INTERFACE_TRANSACTION:
			}
			reply.writeString("cn.norvavio.moffice.service.doc.GlowFormat");
			return true;
		}
	}
}
