/*
 * Declares a Binder interface with no calls of its own: the stub answers only
 * INTERFACE_TRANSACTION and passes every other code to Binder, and the Proxy just keeps and
 * returns the binder. It still lets a caller turn a received binder into a typed Permission
 * through asInterface.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Permission extends IInterface {

	/** Local-side IPC implementation stub class. */
	public static abstract class PermissionStub extends Binder implements
			Permission {
		private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.Permission";

		/**
		 * Cast an IBinder object into an cn.norvavio.moffice.service.doc.Permission
		 * interface, generating a proxy if needed.
		 */
		public static Permission asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof Permission))) {
				return ((Permission) iin);
			}
			return new Permission.PermissionStub.Proxy(obj);
		}
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			}
			// With no TRANSACTION_ codes declared, every code except the descriptor query ends up
			// here.
			return super.onTransact(code, data, reply, flags);
		}
		private static class Proxy implements Permission {
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

		}

	}
}
