/*
 * Declares Hyperlink as a binder interface with no methods of its own, along with its stub and
 * proxy. asInterface checks for a Hyperlink in this process before wrapping the binder in
 * HyperlinkProxy, and onTransact answers only the interface query, passing all other codes to
 * Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Hyperlink extends IInterface {
	public static abstract class HyperlinkStub extends Binder implements Hyperlink {
		private static class HyperlinkProxy implements Hyperlink {
			private IBinder remote;

			HyperlinkProxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return this.remote;
			}
		}

		public static Hyperlink asInterface(IBinder binder) {
			if (binder == null)
				return null;
			IInterface iin = binder
					.queryLocalInterface("cn.norvavio.moffice.service.doc.Hyperlink");
			if ((iin != null)
					&& ((iin instanceof Hyperlink)))
				return (Hyperlink) iin;
			return new HyperlinkProxy(binder);
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			default:
				return super.onTransact(code, data, reply, flags);
			// Leaves the switch with no statements, so the reply holds only the descriptor.
			case INTERFACE_TRANSACTION:
			}
			reply.writeString("cn.norvavio.moffice.service.doc.Hyperlink");
			return true;
		}
	}
}
