/*
 * Declares HorizontalLineFormat as a binder interface with no methods, with a stub and proxy that
 * only carry its identity across processes. asInterface returns null for a null binder, the
 * implementation itself when it lives in this process, and a proxy otherwise; onTransact answers
 * the interface query with the descriptor.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HorizontalLineFormat extends IInterface {
	public static abstract class HorizontalLineFormatStub extends Binder implements HorizontalLineFormat {
		private static class HorizontalLineFormatProxy implements HorizontalLineFormat {
			private IBinder remote;

			HorizontalLineFormatProxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return this.remote;
			}
		}

		public static HorizontalLineFormat asInterface(IBinder binder) {
			if (binder == null)
				return null;
			IInterface iin = binder
					.queryLocalInterface("cn.norvavio.moffice.service.doc.HorizontalLineFormat");
			if ((iin != null)
					&& ((iin instanceof HorizontalLineFormat)))
				return (HorizontalLineFormat) iin;
			return new HorizontalLineFormatProxy(binder);
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			default:
				return super.onTransact(code, data, reply, flags);
			// This label has no statements, so control reaches the descriptor reply after the
			// switch.
			case INTERFACE_TRANSACTION:
			}
			reply.writeString("cn.norvavio.moffice.service.doc.HorizontalLineFormat");
			return true;
		}
	}
}
