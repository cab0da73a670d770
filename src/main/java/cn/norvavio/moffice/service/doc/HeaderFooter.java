/*
 * Declares HeaderFooter as a binder interface with no methods of its own, plus the stub and proxy
 * that carry it between processes. A local object is returned directly by asInterface; a remote
 * one is wrapped in HeaderFooterProxy, whose only operation is returning the binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HeaderFooter extends IInterface {
	public static abstract class HeaderFooterStub extends Binder implements HeaderFooter {
		private static class HeaderFooterProxy implements HeaderFooter {
			private IBinder remote;

			HeaderFooterProxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return this.remote;
			}
		}

		public static HeaderFooter asInterface(IBinder binder) {
			if (binder == null)
				return null;
			IInterface iin = binder
					.queryLocalInterface("cn.norvavio.moffice.service.doc.HeaderFooter");
			if ((iin != null)
					&& ((iin instanceof HeaderFooter)))
				return (HeaderFooter) iin;
			return new HeaderFooterProxy(binder);
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			default:
				return super.onTransact(code, data, reply, flags);
			// Falls through to the descriptor write below; unknown codes go to Binder.
			case INTERFACE_TRANSACTION:
			}
			reply.writeString("cn.norvavio.moffice.service.doc.HeaderFooter");
			return true;
		}
	}
}
