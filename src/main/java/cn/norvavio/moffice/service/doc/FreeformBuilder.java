/*
 * Declares a remote builder with reset, start, pause, finish and a long count, along with the
 * Binder code that lets a client in another process call it. A client gets an instance from
 * FreeformBuilderStub.asInterface. Each proxy call writes the interface token into a Parcel, sends
 * a numbered transaction, then reads an exception header and, for getCount only, a long. On the
 * service side, onTransact checks the token, calls the matching abstract method on the subclass,
 * and writes the reply in the same order. The codes in the proxy and in the switch must stay
 * paired: reset 1, getCount 2, start 3, pause 4, finish 5.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface FreeformBuilder extends IInterface {
	/**
	 * Service-side base class. A subclass supplies the five methods, and this class maps incoming
	 * transactions onto them; being a Binder, the instance itself is what gets handed to clients.
	 */
	abstract class FreeformBuilderStub extends Binder implements FreeformBuilder {
		private static class FreeformBuilderProxy implements FreeformBuilder {
			private IBinder remote;

			FreeformBuilderProxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return this.remote;
			}

			public long getCount() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FreeformBuilder");
					// Code 2 must match the getCount case in onTransact; flags 0 makes the call
					// wait for the reply.
					this.remote.transact(2, data, reply, 0);
					// Rethrows any exception the service recorded before the long is read; the
					// long sits after that header in the reply.
					reply.readException();
					long count = reply.readLong();
					return count;
				} finally {
					// Both Parcels come from a shared pool, so they are recycled whether the call
					// returns or throws.
					reply.recycle();
					data.recycle();
				}
			}

			public void pause() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FreeformBuilder");
					// Code 4 pairs with the pause case; the reply carries only the exception
					// header.
					this.remote.transact(4, data, reply, 0);
					reply.readException();
					return;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void reset() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FreeformBuilder");
					this.remote.transact(1, data, reply, 0);
					reply.readException();
					return;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void start() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FreeformBuilder");
					this.remote.transact(3, data, reply, 0);
					reply.readException();
					return;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void finish() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FreeformBuilder");
					this.remote.transact(5, data, reply, 0);
					reply.readException();
					return;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}

		/**
		 * When the binder lives in this process, queryLocalInterface yields the implementation
		 * itself and calls skip marshalling; any other binder is wrapped in a proxy, and a null
		 * binder gives null.
		 */
		public static FreeformBuilder asInterface(IBinder binder) {
			if (binder == null)
				return null;
			IInterface iin = binder
					.queryLocalInterface("cn.norvavio.moffice.service.doc.FreeformBuilder");
			if ((iin != null)
					&& ((iin instanceof FreeformBuilder)))
				return (FreeformBuilder) iin;
			return new FreeformBuilderProxy(binder);
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			default:
				return super.onTransact(code, data, reply, flags);
			case 1:
				// Rejects a Parcel whose token names another interface before any method runs;
				// every case repeats this check.
				data.enforceInterface("cn.norvavio.moffice.service.doc.FreeformBuilder");
				reset();
				reply.writeNoException();
				return true;
			case 2:
				data.enforceInterface("cn.norvavio.moffice.service.doc.FreeformBuilder");
				long count = getCount();
				// The exception header goes first and the long after it, matching the proxy's read
				// order.
				reply.writeNoException();
				reply.writeLong(count);
				return true;
			case 3:
				data.enforceInterface("cn.norvavio.moffice.service.doc.FreeformBuilder");
				start();
				reply.writeNoException();
				return true;
			case 4:
				data.enforceInterface("cn.norvavio.moffice.service.doc.FreeformBuilder");
				pause();
				reply.writeNoException();
				return true;
			case 5:
				data.enforceInterface("cn.norvavio.moffice.service.doc.FreeformBuilder");
				finish();
				reply.writeNoException();
				return true;
			// This label has no body and falls out of the switch, so the code below answers by
			// writing only the descriptor.
			case INTERFACE_TRANSACTION:
			}
			reply.writeString("cn.norvavio.moffice.service.doc.FreeformBuilder");
			return true;
		}

		public IBinder asBinder() {
			return this;
		}
	}
	
	public void reset() throws RemoteException;
	
	public long getCount() throws RemoteException;
	
	public void start() throws RemoteException;
	
	public void pause() throws RemoteException;
	
	public void finish() throws RemoteException;
	
}
