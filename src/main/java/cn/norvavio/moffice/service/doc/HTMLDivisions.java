/*
 * Declares HTMLDivisions as a binder interface with no methods, along with the stub and proxy that
 * move it between processes. asInterface prefers an object in this process and falls back to an
 * HTMLDivisionsProxy that only holds the binder. onTransact handles only the interface query.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HTMLDivisions extends IInterface {

	public static abstract class HTMLDivisionsStub extends Binder implements HTMLDivisions {

		private static class HTMLDivisionsProxy implements HTMLDivisions {
			private IBinder remote;

			HTMLDivisionsProxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return this.remote;
			}
		}

		public static HTMLDivisions asInterface(IBinder service) {
			if (service == null)
				return null;
			IInterface iin = service.queryLocalInterface("cn.norvavio.moffice.service.doc.HTMLDivisions");
			if ((iin != null) && ((iin instanceof HTMLDivisions)))
				return (HTMLDivisions) iin;
			return new HTMLDivisionsProxy(service);
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			default:
				return super.onTransact(code, data, reply, flags);
			// The label leaves the switch at once, so the descriptor below is the whole reply.
			case INTERFACE_TRANSACTION:
			}
			reply.writeString("cn.norvavio.moffice.service.doc.HTMLDivisions");
			return true;
		}
	}
}
