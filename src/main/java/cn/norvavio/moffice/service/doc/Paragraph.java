/*
 * Exposes a paragraph over Binder: getNext and getPrevious hand back other Paragraph objects,
 * getText returns a string, and getFormat returns a ParagraphFormat. Paragraphs and the format
 * cross the connection as binder references rather than data. The proxy therefore converts each
 * returned IBinder with the matching asInterface, and the stub writes the result's asBinder. A
 * null result is sent as a null binder, and the proxy returns null for it.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Paragraph extends IInterface {
    public static abstract class ParagraphStub extends Binder implements Paragraph {

        /**
         * Client-side proxy: each method writes only the interface token, sends a code from 1 to 4
         * and reads one value from the reply.
         */
        private static class ParagraphProxy implements Paragraph {
            private IBinder remote;

            ParagraphProxy(IBinder remoteObj) {
                this.remote = remoteObj;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public Paragraph getNext() throws RemoteException {
                Paragraph _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Paragraph");
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    // readStrongBinder returns the binder that the stub wrote. asInterface maps
                    // null to null and otherwise returns a local Paragraph or a new proxy.
                    _result = cn.norvavio.moffice.service.doc.Paragraph.ParagraphStub
                            .asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public Paragraph getPrevious() throws RemoteException {
                Paragraph _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Paragraph");
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    _result = cn.norvavio.moffice.service.doc.Paragraph.ParagraphStub
                            .asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public String getText() throws RemoteException {
                String _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Paragraph");
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // The string comes back as the stub wrote it, including null if getText
                    // returned null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public ParagraphFormat getFormat() throws RemoteException {
                ParagraphFormat _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Paragraph");
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    // The format is a separate Binder interface, so it is resolved through
                    // ParagraphFormatStub.asInterface rather than read as data.
                    _result = cn.norvavio.moffice.service.doc.ParagraphFormat.ParagraphFormatStub
                            .asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Returns null for a null binder, the local object when queryLocalInterface yields a
         * Paragraph, and a ParagraphProxy otherwise.
         */
        public static Paragraph asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Paragraph");
            if (iin != null && (iin instanceof Paragraph))
                return (Paragraph) iin;
            else
                return new ParagraphProxy(obj);
        }

        /**
         * Each handled case checks the interface token, calls the abstract method, then writes the
         * no-exception header followed by the value. The header must come first because the proxy
         * calls readException before reading the value.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                case INTERFACE_TRANSACTION: {
                    reply.writeString("cn.norvavio.moffice.service.doc.Paragraph");
                    return true;
                }

                case 1: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Paragraph");
                    Paragraph _result = getNext();
                    reply.writeNoException();
                    // A null result is written as a null binder. Otherwise the paragraph's own
                    // binder is sent, and the receiving side wraps it again with asInterface.
                    reply.writeStrongBinder(_result == null ? null : _result.asBinder());
                    return true;
                }

                case 2: {
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Paragraph");
                    Paragraph _result = getPrevious();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result == null ? null : _result.asBinder());
                    return true;
                }

                case 3: { // text
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Paragraph");
                    String text = getText();
                    reply.writeNoException();
                    // writeString accepts null, so a null text is sent through as null.
                    reply.writeString(text);
                    return true;
                }

                case 4: {// format
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Paragraph");
                    ParagraphFormat _result = getFormat();
                    reply.writeNoException();
                    // Uses the same null handling as cases 1 and 2, with the ParagraphFormat's
                    // binder as the payload.
                    reply.writeStrongBinder(_result == null ? null : _result.asBinder());
                    return true;
                }
            }
        }
    }

    /**
     * A concrete ParagraphStub must implement these four methods. Their codes are 1 for getNext, 2
     * for getPrevious, 3 for getText and 4 for getFormat.
     */
    public abstract Paragraph getNext() throws RemoteException;

    public abstract Paragraph getPrevious() throws RemoteException;

    public abstract String getText() throws RemoteException;

    public abstract ParagraphFormat getFormat() throws RemoteException;
}
