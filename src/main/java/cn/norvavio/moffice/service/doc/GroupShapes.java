/*
 * Declares a remote view of a group of shapes. It returns a container, a count, a length, a
 * Variant property, and a Shape or GroupShapeItem by int index, together with the stub and proxy
 * that carry these calls over Binder. Proxy methods write the interface token and any index, send
 * codes 1 to 6, then read an exception header followed by the result. onTransact reads in that
 * same order, calls the subclass, and writes the results back. Object results travel as strong
 * binders, and the Variant travels as a presence flag followed by its fields.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.Variant;

public interface GroupShapes extends IInterface {
	public static abstract class GroupShapesStub extends Binder implements GroupShapes {
		private static class GroupShapesProxy implements GroupShapes {
			private IBinder remote;

			GroupShapesProxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return this.remote;
			}

			/**
			 * Code 1; the reply carries a binder rather than data, which is passed to
			 * Application2Stub.asInterface for the typed result.
			 */
			public Application2 getContainer() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				Application2 container = null;
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.GroupShapes");
					this.remote.transact(1, data, reply, 0);
					reply.readException();
					container = Application2.Application2Stub.asInterface(reply
							.readStrongBinder());
					return container;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public long getCount() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.GroupShapes");
					this.remote.transact(2, data, reply, 0);
					reply.readException();
					long count = reply.readLong();
					return count;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 3; same layout as getCount, with a long after the exception header.
			 */
			public long getLength() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.GroupShapes");
					this.remote.transact(3, data, reply, 0);
					reply.readException();
					long length = reply.readLong();
					return length;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public Variant getProperty() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				Variant variant = null;
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.GroupShapes");
					this.remote.transact(4, data, reply, 0);
					reply.readException();
					// A leading 0 means the service returned null, so no Variant fields are read
					// and null is returned; any other value means the fields follow.
					if (reply.readInt() != 0)
						variant = Variant.CREATOR.createFromParcel(reply);
					return variant;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public Shape getShape(int index) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				Shape shape = null;
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.GroupShapes");
					// The index goes after the token, the order in which onTransact reads them; it
					// is sent as given, with no range check here.
					data.writeInt(index);
					this.remote.transact(5, data, reply, 0);
					reply.readException();
					shape = cn.norvavio.moffice.service.doc.Shape.ShapeStub.asInterface(reply
							.readStrongBinder());
					return shape;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 6, with the same token-then-index layout as getShape; only the code and the
			 * result type differ.
			 */
			public GroupShapeItem getGroupShapeItem(int index) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				GroupShapeItem item = null;
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.GroupShapes");
					data.writeInt(index);
					this.remote.transact(6, data, reply, 0);
					reply.readException();
					item = GroupShapeItem.GroupShapeItemStub.asInterface(reply
							.readStrongBinder());
					return item;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}

		public static GroupShapes asInterface(IBinder binder) {
			if (binder == null)
				return null;
			IInterface iin = binder
					.queryLocalInterface("cn.norvavio.moffice.service.doc.GroupShapes");
			if ((iin != null)
					&& ((iin instanceof GroupShapes)))
				return (GroupShapes) iin;
			return new GroupShapesProxy(binder);
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Results are declared ahead of the switch because all its cases share one block
			// scope.
			Application2 container;
			long count;
			Variant variant;
			Shape shape;
			GroupShapeItem item;
			switch (code) {
			default:
				return super.onTransact(code, data, reply, flags);
			// Replies with only the descriptor string and no token check, so a caller can learn
			// which interface this binder implements.
			case 1598968902:
				reply.writeString("cn.norvavio.moffice.service.doc.GroupShapes");
				return true;
			case 1:
				data.enforceInterface("cn.norvavio.moffice.service.doc.GroupShapes");
				container = getContainer();
				reply.writeNoException();
				// A null container is sent as a null binder instead of calling asBinder on it.
				IBinder containerBinder = null;
				if (container != null)
					containerBinder = container.asBinder();
				reply.writeStrongBinder(containerBinder);
				return true;
			case 2:
				data.enforceInterface("cn.norvavio.moffice.service.doc.GroupShapes");
				count = getCount();
				reply.writeNoException();
				reply.writeLong(count);
				return true;
			case 3:
				data.enforceInterface("cn.norvavio.moffice.service.doc.GroupShapes");
				long length = getLength();
				reply.writeNoException();
				reply.writeLong(length);
				return true;
			case 4:
				data.enforceInterface("cn.norvavio.moffice.service.doc.GroupShapes");
				variant = getProperty();
				reply.writeNoException();
				if (variant != null) {
					// Writes 1 ahead of the fields so the proxy knows a Variant follows; the null
					// branch writes 0 and nothing after it.
					reply.writeInt(1);
					variant.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			case 5:
				data.enforceInterface("cn.norvavio.moffice.service.doc.GroupShapes");
				// The index is read straight from the caller's Parcel and passed to getShape
				// unchecked, so any range handling falls to the subclass.
				shape = getShape(data.readInt());
				reply.writeNoException();
				IBinder shapeBinder = null;
				if (shape != null)
					shapeBinder = shape.asBinder();
				reply.writeStrongBinder(shapeBinder);
				return true;
			case 6:
				data.enforceInterface("cn.norvavio.moffice.service.doc.GroupShapes");
				item = getGroupShapeItem(data.readInt());
				reply.writeNoException();
				IBinder itemBinder = null;
				if (item != null)
					itemBinder = item.asBinder();
				// Case 6 has no return of its own and reaches the shared return true after the
				// switch.
				reply.writeStrongBinder(itemBinder);
			}
			return true;
		}
	}

	public GroupShapeItem getGroupShapeItem(int index) throws RemoteException;

	public Shape getShape(int index) throws RemoteException;

	/**
	 * A null result is allowed; both proxy and stub carry it through the presence flag.
	 */
	public Variant getProperty() throws RemoteException;

	public long getLength() throws RemoteException;

	public long getCount() throws RemoteException;

	public Application2 getContainer() throws RemoteException;
}
