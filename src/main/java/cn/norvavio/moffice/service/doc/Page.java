/*
 * Carries page calls across a Binder connection: two size getters, a picture export and a bitmap
 * render. The proxy packs the arguments into a parcel under codes 1 to 4 and decodes the reply.
 * onTransact in the stub reads the same values in the same order, calls the abstract method and
 * writes the result back. Objects that may be null, a PictureFormat going in and a Bitmap coming
 * back, are preceded by an int marker that is 1 when present and 0 when absent, and booleans
 * travel as ints.
 */
package cn.norvavio.moffice.service.doc;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Page extends IInterface {
    public abstract float getWidth() throws RemoteException;

    public abstract float getHeight() throws RemoteException;

    /**
     * Implementations receive the arguments in the order the proxy writes them. A null format is
     * allowed and reaches the implementation as null.
     */
    public abstract boolean exportPicture(String s, PictureFormat pictureformat, int quality,
                                      float rate, float winrate, int width, int height)
            throws RemoteException;

    /**
     * May return null; the stub then sends only a 0 marker, and the proxy returns null.
     */
    public abstract Bitmap renderBitmap(float width, float height, int base, int rate)
            throws RemoteException;

    public static abstract class PageStub extends Binder implements Page {

        private static class PageProxy implements Page {
            private IBinder remote;

            PageProxy(IBinder remoteObj) {
                this.remote = remoteObj;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends code 1 with only the interface token and reads one float from the reply;
             * getHeight does the same with code 2.
             */
            public float getWidth() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Page");
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readFloat();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public float getHeight() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Page");
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readFloat();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean exportPicture(String path, PictureFormat format, int quality,
                                     float rate, float winrate, int py, int base)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Page");
                    _data.writeString(path);
                    // This marker int tells the stub whether a PictureFormat follows. With 0, no
                    // format bytes are written, so the reads after it stay aligned.
                    if (format != null) {
                        _data.writeInt(1);
                        format.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // These five values must stay in this order to match the reads in case 3 of
                    // onTransact.
                    _data.writeInt(quality);
                    _data.writeFloat(rate);
                    _data.writeFloat(winrate);
                    _data.writeInt(py);
                    _data.writeInt(base);
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // The stub writes 1 for true and 0 for false, so a reply int of 0 yields false
                    // and 1 yields true.
                    boolean _result = _reply.readInt() == 0 ? false : true;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bitmap renderBitmap(float rate, float winrate, int py, int base)
                    throws RemoteException {
                // Stays null when the reply marker is 0, which is what the stub sends for a null
                // Bitmap.
                Bitmap _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Page");
                    _data.writeFloat(rate);
                    _data.writeFloat(winrate);
                    _data.writeInt(py);
                    _data.writeInt(base);
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    // A nonzero marker means a Bitmap follows, and it is rebuilt with
                    // Bitmap.CREATOR from the rest of the reply.
                    if (_reply.readInt() != 0) {
                        _result = (Bitmap) Bitmap.CREATOR
                                .createFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * A null binder gives null. A local Page found by queryLocalInterface is used directly;
         * otherwise calls go through a new PageProxy.
         */
        public static Page asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Page");
            if (iin != null && (iin instanceof Page))
                return (Page) iin;
            else
                return new PageProxy(obj);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                case 1: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Page");
                    float width = getWidth();
                    reply.writeNoException();
                    reply.writeFloat(width);
                    return true;
                }

                case 2: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Page");
                    float height = getHeight();
                    reply.writeNoException();
                    reply.writeFloat(height);
                    return true;
                }

                case 3: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Page");
                    String path = data.readString();
                    PictureFormat format = null;
                    // Mirrors the proxy's marker: only a nonzero int causes a PictureFormat to be
                    // read from the parcel.
                    if (data.readInt() != 0) {
                        format = PictureFormat.CREATOR.createFromParcel(data);
                    }
                    int quality = data.readInt();
                    float rate = data.readFloat();
                    float winrate = data.readFloat();
                    int py = data.readInt();
                    int base = data.readInt();
                    boolean _result = exportPicture(path, format, quality, rate,
                            winrate, py, base);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case 4: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Page");
                    float rate = data.readFloat();
                    float winrate = data.readFloat();
                    int py = data.readInt();
                    int base = data.readInt();
                    Bitmap _result = renderBitmap(rate, winrate, py, base);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // The flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which marks the bitmap as a
                        // return value being written into a reply.
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                // Answers the descriptor query with the interface name; codes not listed here go
                // to Binder.onTransact.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("cn.norvavio.moffice.service.doc.Page");
                    return true;
                }
            }
        }
    }

}
