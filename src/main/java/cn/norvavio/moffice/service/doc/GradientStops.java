/*
 * Declares GradientStops as a binder interface with no methods of its own, along with the stub and
 * proxy that pass it between processes. asInterface yields null for a null binder, the object
 * itself when it is local, and a GradientStopsProxy otherwise.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface GradientStops extends IInterface {
	public static abstract class GradientStopsStub extends Binder implements GradientStops {
		private static class GradientStopsProxy implements GradientStops {
			private IBinder remote;

			GradientStopsProxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return this.remote;
			}
		}

		public static GradientStops asInterface(IBinder binder) {
			if (binder == null)
				return null;
			IInterface iin = binder
					.queryLocalInterface("cn.norvavio.moffice.service.doc.GradientStops");
			if ((iin != null)
					&& ((iin instanceof GradientStops)))
				return (GradientStops) iin;
			return new GradientStopsProxy(binder);
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			default:
				return super.onTransact(code, data, reply, flags);
			// No statements under this label; control leaves the switch and the descriptor is
			// written below.
			case INTERFACE_TRANSACTION:
			}
			reply.writeString("cn.norvavio.moffice.service.doc.GradientStops");
			return true;
		}
	}
}
