/*
 * Exposes a paragraph collection over Binder: getCount returns an int, while getParagraph and
 * getParagraphFormat return further remote objects rather than copies of their data. The stub
 * sends each returned object as its binder, and the Proxy turns the received binder back into an
 * interface through that type's asInterface, so later calls on it go back to the object on the
 * serving side.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Paragraphs extends IInterface {

	/** Local-side IPC implementation stub class. */
	public static abstract class ParagraphsStub extends Binder implements
			Paragraphs {
		/**
		 * Written first by every Proxy call, checked by enforceInterface, and returned for
		 * INTERFACE_TRANSACTION.
		 */
		private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.Paragraphs";

		/**
		 * Cast an IBinder object into an cn.norvavio.moffice.service.doc.Paragraphs
		 * interface, generating a proxy if needed.
		 */
		public static Paragraphs asInterface(IBinder obj) {
			// A null binder gives null; a local object found under DESCRIPTOR is used directly,
			// and anything else is wrapped in a new Proxy.
			if ((obj == null)) {
				return null;
			}
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof Paragraphs))) {
				return ((Paragraphs) iin);
			}
			return new Paragraphs.ParagraphsStub.Proxy(obj);
		}
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getCount: {
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getCount();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getParagraph: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				// The index is passed on with no bounds check here; what an out-of-range index
				// does is up to the implementation.
				Paragraph _result = this.getParagraph(_arg0);
				reply.writeNoException();
				// Sends the result's binder rather than its contents, or a null binder when the
				// implementation returns null, so the caller gets a live reference.
				reply.writeStrongBinder((((_result != null)) ? (_result
						.asBinder()) : (null)));
				return true;
			}
			case TRANSACTION_getParagraphFormat: {
				data.enforceInterface(DESCRIPTOR);
				ParagraphFormat _result = this.getParagraphFormat();
				reply.writeNoException();
				reply.writeStrongBinder((((_result != null)) ? (_result
						.asBinder()) : (null)));
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}
		private static class Proxy implements Paragraphs {
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public int getCount() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getCount, data, reply, 0);
					reply.readException();
					_result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public Paragraph getParagraph(int index) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				Paragraph _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(index);
					remote.transact(TRANSACTION_getParagraph, data, reply, 0);
					reply.readException();
					// The received binder is wrapped through Paragraph's own asInterface.
					_result = cn.norvavio.moffice.service.doc.Paragraph.ParagraphStub
							.asInterface(reply.readStrongBinder());
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public ParagraphFormat getParagraphFormat() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				ParagraphFormat _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getParagraphFormat, data,
							reply, 0);
					reply.readException();
					// ParagraphFormatStub.asInterface returns null for a null binder, so a null
					// result from the implementation reaches the caller as null.
					_result = cn.norvavio.moffice.service.doc.ParagraphFormat.ParagraphFormatStub
							.asInterface(reply.readStrongBinder());
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
		}

		/**
		 * Codes 1 to 3, because FIRST_CALL_TRANSACTION is 1; they only need to be unique within
		 * this interface, so they reuse numbers that ParagraphFormat also uses.
		 */
		static final int TRANSACTION_getCount = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getParagraph = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_getParagraphFormat = (IBinder.FIRST_CALL_TRANSACTION + 2);
	}

	int getCount() throws RemoteException;

	Paragraph getParagraph(int index) throws RemoteException;

	ParagraphFormat getParagraphFormat() throws RemoteException;

}
