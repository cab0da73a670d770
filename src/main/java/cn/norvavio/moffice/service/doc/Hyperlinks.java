/*
 * Declares Hyperlinks as a binder interface with no methods, together with the stub and proxy that
 * carry it between processes. A client gets it through asInterface: the object itself if it is
 * local, otherwise a HyperlinksProxy that only exposes the binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Hyperlinks extends IInterface {
	public static abstract class HyperlinksStub extends Binder implements Hyperlinks {
		private static class HyperlinksProxy implements Hyperlinks {
			private IBinder remote;

			HyperlinksProxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return this.remote;
			}
		}

		public static Hyperlinks asInterface(IBinder binder) {
			if (binder == null)
				return null;
			IInterface iin = binder
					.queryLocalInterface("cn.norvavio.moffice.service.doc.Hyperlinks");
			if ((iin != null)
					&& ((iin instanceof Hyperlinks)))
				return (Hyperlinks) iin;
			return new HyperlinksProxy(binder);
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			default:
				return super.onTransact(code, data, reply, flags);
			// The empty label drops out of the switch, so the descriptor string written below is
			// the whole reply.
			case INTERFACE_TRANSACTION:
			}
			reply.writeString("cn.norvavio.moffice.service.doc.Hyperlinks");
			return true;
		}
	}
}
