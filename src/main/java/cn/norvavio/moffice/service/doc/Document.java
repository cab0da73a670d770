/*
 * Remote control over one Word document that is open in another process. It covers load state and
 * paging, ranges, pictures, bookmarks and comments, revision tracking, protection, read-only mode
 * and ink settings. DocumentStub.onTransact maps transaction codes 1 to 26 onto the abstract
 * methods in the order they are declared, and DocumentProxy writes the same codes with the same
 * argument layout. Several methods return further remote objects (Page, Range, Bookmarks,
 * Comments). The caller wraps each with its own asInterface and uses it as a separate binder
 * interface.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A Word document opened in the external office app.
 */
public interface Document extends IInterface {
    boolean isLoadOK() throws RemoteException;

    int getPageCount() throws RemoteException;

    int getCurrentPageNum(int timeout) throws RemoteException;

    Page getPage(int index) throws RemoteException;

    Range range(int start, int end) throws RemoteException;

    void addPicture(String fileName, boolean linkToFile, boolean saveWithDocument, int left, int top, int height, int width, Range anchor) throws RemoteException;

    Bookmarks getBookmarks() throws RemoteException;

    Comments getComments() throws RemoteException;

    void enterReviseMode() throws RemoteException;

    void exitReviseMode() throws RemoteException;

    void setUser(String userName) throws RemoteException;

    void acceptAllRevisions() throws RemoteException;

    void denyAllRevisions() throws RemoteException;

    boolean isProtectOn() throws RemoteException;

    void protect(String password, int type, boolean useIRM) throws RemoteException;

    void unprotect(String password) throws RemoteException;

    void closeHandWriteComment() throws RemoteException;

    void closeReviewingPane() throws RemoteException;

    void hideRevisions() throws RemoteException;

    void setReadOnly(boolean readOnly) throws RemoteException;

    void setInkForbidden(boolean forbidden) throws RemoteException;

    void setInkColor(int color) throws RemoteException;

    void setInkThick(float thick) throws RemoteException;

    void toggleToHighLightPen() throws RemoteException;

    void toggleToPen() throws RemoteException;

    void toggleInkFinger() throws RemoteException;

    abstract class DocumentStub extends Binder implements Document {
        /**
         * Interface token for documents; every proxy call writes it first and each stub case
         * checks it with enforceInterface, so both sides must hold the same string.
         */
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.Document";

        public DocumentStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Document when the binder lives in this
         * process, and otherwise a DocumentProxy that turns each method into a transaction.
         */
        public static Document asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof Document) {
                return (Document) iin;
            }
            return new DocumentProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each numbered case checks the token and then reads arguments in exactly the order
            // the proxy wrote them. Any other code goes to Binder.onTransact, which handles the
            // binder's own system codes and otherwise returns false.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isLoadOK();
                    reply.writeNoException();
                    // Booleans travel as ints: true is written as 1 and false as 0, and the proxy
                    // reads any nonzero value back as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getPageCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    // The timeout is read and handed to getCurrentPageNum unchanged; its unit and
                    // its handling are left to the implementation.
                    int _timeout = data.readInt();
                    int _result = getCurrentPageNum(_timeout);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    // The page index is not checked here; getPage decides what an out-of-range
                    // value gives, and a null Page goes back as a null binder.
                    int _index = data.readInt();
                    Page _result = getPage(_index);
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    // Start is read before end because the proxy writes them in that order;
                    // swapping the order on one side only would silently swap the two bounds.
                    int _start = data.readInt();
                    int _end = data.readInt();
                    Range _result = range(_start, _end);
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case 6: {
                    data.enforceInterface(DESCRIPTOR);
                    String _fileName = data.readString();
                    // Each flag was written as 1 or 0, so linkToFile true arrives as 1 and reads
                    // back true, and saveWithDocument false arrives as 0 and reads back false.
                    boolean _linkToFile = data.readInt() != 0;
                    boolean _saveWithDocument = data.readInt() != 0;
                    int _left = data.readInt();
                    int _top = data.readInt();
                    // Height is read before width, matching the proxy. For example,
                    // addPicture(name, true, false, 10, 20, 300, 400, r) sends 300 then 400, and
                    // the stub passes height 300 and width 400.
                    int _height = data.readInt();
                    int _width = data.readInt();
                    // A null anchor was sent as a null binder and becomes null here; a Range from
                    // this process comes back as the local object itself.
                    Range _anchor = Range.RangeStub.asInterface(data.readStrongBinder());
                    addPicture(_fileName, _linkToFile, _saveWithDocument, _left, _top, _height, _width, _anchor);
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface(DESCRIPTOR);
                    // The Bookmarks collection goes back as a binder, so the caller reaches its
                    // count and items through further transactions.
                    Bookmarks _result = getBookmarks();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case 8: {
                    data.enforceInterface(DESCRIPTOR);
                    // Comments are returned the same way as bookmarks, as a binder for a separate
                    // remote collection.
                    Comments _result = getComments();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case 9: {
                    data.enforceInterface(DESCRIPTOR);
                    // Void operations reply with only the no-exception header, which still lets an
                    // exception from the method reach the caller.
                    enterReviseMode();
                    reply.writeNoException();
                    return true;
                }
                case 10: {
                    data.enforceInterface(DESCRIPTOR);
                    exitReviseMode();
                    reply.writeNoException();
                    return true;
                }
                case 11: {
                    data.enforceInterface(DESCRIPTOR);
                    // writeString accepts null, so a null user name reaches setUser as null.
                    String _userName = data.readString();
                    setUser(_userName);
                    reply.writeNoException();
                    return true;
                }
                case 12: {
                    data.enforceInterface(DESCRIPTOR);
                    acceptAllRevisions();
                    reply.writeNoException();
                    return true;
                }
                case 13: {
                    data.enforceInterface(DESCRIPTOR);
                    denyAllRevisions();
                    reply.writeNoException();
                    return true;
                }
                case 14: {
                    data.enforceInterface(DESCRIPTOR);
                    // The protection flag is sent as 1 or 0, like every other boolean result here.
                    boolean _result = isProtectOn();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 15: {
                    data.enforceInterface(DESCRIPTOR);
                    // The three arguments are read as string, int, int-as-boolean, the order
                    // protect in the proxy writes them.
                    String _password = data.readString();
                    int _type = data.readInt();
                    boolean _useIRM = data.readInt() != 0;
                    protect(_password, _type, _useIRM);
                    reply.writeNoException();
                    return true;
                }
                case 16: {
                    data.enforceInterface(DESCRIPTOR);
                    // The single string argument is read right after the token and passed
                    // unchanged.
                    String _password = data.readString();
                    unprotect(_password);
                    reply.writeNoException();
                    return true;
                }
                case 17: {
                    data.enforceInterface(DESCRIPTOR);
                    closeHandWriteComment();
                    reply.writeNoException();
                    return true;
                }
                case 18: {
                    data.enforceInterface(DESCRIPTOR);
                    closeReviewingPane();
                    reply.writeNoException();
                    return true;
                }
                case 19: {
                    data.enforceInterface(DESCRIPTOR);
                    hideRevisions();
                    reply.writeNoException();
                    return true;
                }
                case 20: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read-only is decoded from an int, so any nonzero value sets it to true.
                    boolean _readOnly = data.readInt() != 0;
                    setReadOnly(_readOnly);
                    reply.writeNoException();
                    return true;
                }
                case 21: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _forbidden = data.readInt() != 0;
                    setInkForbidden(_forbidden);
                    reply.writeNoException();
                    return true;
                }
                case 22: {
                    data.enforceInterface(DESCRIPTOR);
                    // The color int is passed through unchanged; this layer applies no format or
                    // range check.
                    int _color = data.readInt();
                    setInkColor(_color);
                    reply.writeNoException();
                    return true;
                }
                case 23: {
                    data.enforceInterface(DESCRIPTOR);
                    // Thickness travels as a float, so the proxy must use writeFloat and the stub
                    // readFloat; mixing in an int would misread the bits.
                    float _thick = data.readFloat();
                    setInkThick(_thick);
                    reply.writeNoException();
                    return true;
                }
                case 24: {
                    data.enforceInterface(DESCRIPTOR);
                    // The three toggle calls, codes 24 to 26, take no arguments and return
                    // nothing, so only the token and reply header cross.
                    toggleToHighLightPen();
                    reply.writeNoException();
                    return true;
                }
                case 25: {
                    data.enforceInterface(DESCRIPTOR);
                    toggleToPen();
                    reply.writeNoException();
                    return true;
                }
                case 26: {
                    data.enforceInterface(DESCRIPTOR);
                    toggleInkFinger();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Holds the remote binder and turns each method into one synchronous transaction. Every
         * method obtains two parcels and recycles them in finally, so neither leaks when the call
         * throws.
         */
        private static class DocumentProxy implements Document {
            private final IBinder remote;

            DocumentProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returning the wrapped binder lets the proxy be passed back across a call as the
                // very binder it came from.
                return remote;
            }

            @Override
            public boolean isLoadOK() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 is a two-way call: transact waits until the document side has written
                    // its reply.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows here an exception recorded by the document side; it must precede
                    // reading the result, which comes after the header.
                    _reply.readException();
                    // For example, a reply int of 1 gives true and 0 gives false.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getPageCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getCurrentPageNum(int timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The timeout is only forwarded; this method adds no timing of its own and
                    // waits in transact until the reply arrives.
                    _data.writeInt(timeout);
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Page getPage(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The index is sent as given, and the reply binder is wrapped as a Page, or
                    // null if none came back.
                    _data.writeInt(index);
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    Page _result = Page.PageStub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Range range(int start, int end) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Start is written before end, the order the stub reads them.
                    _data.writeInt(start);
                    _data.writeInt(end);
                    remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    Range _result = Range.RangeStub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addPicture(String fileName, boolean linkToFile, boolean saveWithDocument, int left, int top, int height, int width, Range anchor) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fileName);
                    // Flags go as 1 or 0 after the file name, so a true linkToFile is written as
                    // 1.
                    _data.writeInt(linkToFile ? 1 : 0);
                    _data.writeInt(saveWithDocument ? 1 : 0);
                    _data.writeInt(left);
                    _data.writeInt(top);
                    // Height goes before width, the reverse of the usual width-then-height reading
                    // of the parameter names, and must stay so to match the stub.
                    _data.writeInt(height);
                    _data.writeInt(width);
                    // A null anchor is written as a null binder, which the stub turns back into a
                    // null Range.
                    _data.writeStrongBinder(anchor != null ? anchor.asBinder() : null);
                    remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bookmarks getBookmarks() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    // The returned binder is wrapped by BookmarksStub.asInterface, giving a local
                    // object in the same process and a proxy otherwise.
                    Bookmarks _result = Bookmarks.BookmarksStub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Comments getComments() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                    // The comments binder is wrapped the same way; a null binder yields null.
                    Comments _result = Comments.CommentsStub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void enterReviseMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(9, _data, _reply, 0);
                    // No result follows the header, so readException is the only read and serves
                    // to surface a remote failure.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void exitReviseMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setUser(String userName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The user name is written after the token; null is allowed by writeString.
                    _data.writeString(userName);
                    remote.transact(11, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void acceptAllRevisions() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(12, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void denyAllRevisions() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(13, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isProtectOn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(14, _data, _reply, 0);
                    _reply.readException();
                    // Nonzero means protection is on, matching the 1 or 0 the stub writes.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void protect(String password, int type, boolean useIRM) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Password, type and IRM flag are written in the order the stub reads them,
                    // with the flag as 1 or 0.
                    _data.writeString(password);
                    _data.writeInt(type);
                    _data.writeInt(useIRM ? 1 : 0);
                    remote.transact(15, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unprotect(String password) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The password is the only argument and is written as a string after the
                    // token.
                    _data.writeString(password);
                    remote.transact(16, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void closeHandWriteComment() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(17, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void closeReviewingPane() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(18, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void hideRevisions() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(19, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setReadOnly(boolean readOnly) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The read-only flag is sent as 1 or 0.
                    _data.writeInt(readOnly ? 1 : 0);
                    remote.transact(20, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setInkForbidden(boolean forbidden) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The forbidden flag is sent as 1 or 0 and read back as nonzero-means-true.
                    _data.writeInt(forbidden ? 1 : 0);
                    remote.transact(21, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setInkColor(int color) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The color goes out as one int exactly as given.
                    _data.writeInt(color);
                    remote.transact(22, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setInkThick(float thick) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a float to match readFloat on the stub side.
                    _data.writeFloat(thick);
                    remote.transact(23, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void toggleToHighLightPen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(24, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void toggleToPen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(25, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void toggleInkFinger() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Code 26 is the last one the stub handles; any new method needs a fresh code
                    // added to both onTransact and the proxy.
                    remote.transact(26, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
