/*
 * Declares the Glow binder interface, which has no methods of its own, with a stub and proxy that
 * only carry its identity. asInterface returns a Glow from this process as is and wraps any other
 * binder in GlowProxy. onTransact answers only the interface query.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Glow extends IInterface {
	public static abstract class GlowStub extends Binder implements Glow {
		private static class GlowProxy implements Glow {
			private IBinder remote;

			GlowProxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return this.remote;
			}
		}

		public static Glow asInterface(IBinder binder) {
			if (binder == null)
				return null;
			IInterface iin = binder
					.queryLocalInterface("cn.norvavio.moffice.service.doc.Glow");
			if ((iin != null)
					&& ((iin instanceof Glow)))
				return (Glow) iin;
			return new GlowProxy(binder);
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			default:
				return super.onTransact(code, data, reply, flags);
			// Falls out of the switch to write the descriptor; every other code goes to Binder.
			case INTERFACE_TRANSACTION:
			}
			reply.writeString("cn.norvavio.moffice.service.doc.Glow");
			return true;
		}
	}
}
