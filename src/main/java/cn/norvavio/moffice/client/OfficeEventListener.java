/*
 * Sets out the calls the office app makes to the host for opening, saving and closing documents,
 * checking permissions and exchanging key-value settings, numbered 1 to 11 in declaration order.
 * Proxy writes each call's arguments under its code, and Stub.onTransact reads them in the same
 * order before calling the matching method. Stream arguments and the callback go across as binder
 * handles rather than data, so the host calls back through them into the other process instead of
 * receiving copies. Enum arguments go with an int null flag ahead of their value.
 */
package cn.norvavio.moffice.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * File and permission services the host offers to the office app.
 */
public interface OfficeEventListener extends IInterface {
    /**
     * Only the path string and a binder handle cross here; the document bytes move later through
     * calls on that stream, and this call's reply carries just the int result.
     */
    int onOpenFile(String path, OfficeOutputStream output) throws RemoteException;

    /**
     * On the wire the order is reversed from onOpenFile: the input stream's binder first, then the
     * path.
     */
    int onSaveFile(OfficeInputStream input, String path) throws RemoteException;

    int onCloseFile() throws RemoteException;

    boolean isActionAllowed(String userName, ActionType actionType) throws RemoteException;

    boolean isDataSourceAllowed(String userName, String dataSourceInfo) throws RemoteException;

    boolean isViewForbidden(String fileName, ViewType viewType) throws RemoteException;

    boolean isViewInvisible(String fileName, ViewType viewType) throws RemoteException;

    /**
     * Returns nothing, but the reply still carries the exception marker, so a failure on the host
     * side surfaces to the caller as an exception.
     */
    void setAllowChangeCallBack(AllowChangeCallBack callback) throws RemoteException;

    int invoke(String key, String value) throws RemoteException;

    /**
     * The buffer string is sent to the host but never read back, so any answer comes only through
     * the returned String.
     */
    String getValue(String key, String buffer) throws RemoteException;

    void setValue(String key, String value) throws RemoteException;

    abstract class Stub extends Binder implements OfficeEventListener {
        /**
         * Token checked on every incoming call and written first by every Proxy method; changing
         * it on one side only makes all calls fail with SecurityException.
         */
        private static final String DESCRIPTOR = "cn.norvavio.moffice.client.OfficeEventListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Same-process callers get the Stub itself back and call it directly; others get a Proxy
         * that parcels every call.
         */
        public static OfficeEventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OfficeEventListener) {
                return (OfficeEventListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    String _path = data.readString();
                    // readStrongBinder yields a handle to the sender's stream, and asInterface
                    // wraps it in a Proxy or gives null when the sender wrote null, so onOpenFile
                    // must cope with a null stream.
                    OfficeOutputStream _output = OfficeOutputStream.Stub.asInterface(data.readStrongBinder());
                    int _result = onOpenFile(_path, _output);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read order follows Proxy.onSaveFile, binder first and then path; swapping
                    // these reads would misparse the parcel.
                    OfficeInputStream _input = OfficeInputStream.Stub.asInterface(data.readStrongBinder());
                    String _path = data.readString();
                    int _result = onSaveFile(_input, _path);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token, but enforceInterface still checks it.
                    int _result = onCloseFile();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    String _userName = data.readString();
                    // A leading int of 0 means the sender passed null, so CREATOR is skipped and
                    // the method gets null; any other value means the ActionType's name string
                    // follows.
                    ActionType _actionType = data.readInt() != 0 ? ActionType.CREATOR.createFromParcel(data) : null;
                    boolean _result = isActionAllowed(_userName, _actionType);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    String _userName = data.readString();
                    String _dataSourceInfo = data.readString();
                    boolean _result = isDataSourceAllowed(_userName, _dataSourceInfo);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 6: {
                    data.enforceInterface(DESCRIPTOR);
                    String _fileName = data.readString();
                    // The same null flag as for ActionType, here in front of a ViewType written by
                    // its own writeToParcel.
                    ViewType _viewType = data.readInt() != 0 ? ViewType.CREATOR.createFromParcel(data) : null;
                    boolean _result = isViewForbidden(_fileName, _viewType);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 7: {
                    data.enforceInterface(DESCRIPTOR);
                    String _fileName = data.readString();
                    ViewType _viewType = data.readInt() != 0 ? ViewType.CREATOR.createFromParcel(data) : null;
                    boolean _result = isViewInvisible(_fileName, _viewType);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 8: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder becomes a null callback, which is handed to the implementation
                    // unchanged.
                    AllowChangeCallBack _callback = AllowChangeCallBack.Stub.asInterface(data.readStrongBinder());
                    setAllowChangeCallBack(_callback);
                    reply.writeNoException();
                    return true;
                }
                case 9: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    String _value = data.readString();
                    int _result = invoke(_key, _value);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 10: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    String _buffer = data.readString();
                    // The returned String is written as is, so a null result arrives at the caller
                    // as null.
                    String _result = getValue(_key, _buffer);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 11: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    String _value = data.readString();
                    setValue(_key, _value);
                    // Void call: nothing follows the no-exception marker, and Proxy.setValue reads
                    // nothing more.
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact, which handles framework codes and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements OfficeEventListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int onOpenFile(String path, OfficeOutputStream output) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    // A null stream is sent as a null binder rather than skipped, so the stub's
                    // read order stays fixed.
                    _data.writeStrongBinder(output != null ? output.asBinder() : null);
                    // Flag 0 makes this a blocking call; the reply parcel is filled only after the
                    // host's onOpenFile has returned.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int onSaveFile(OfficeInputStream input, String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(input != null ? input.asBinder() : null);
                    _data.writeString(path);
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
            public int onCloseFile() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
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
            public boolean isActionAllowed(String userName, ActionType actionType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(userName);
                    // Writes 1 followed by the enum's name, or 0 alone for null, matching the
                    // check the stub makes before calling ActionType.CREATOR.
                    if (actionType != null) {
                        _data.writeInt(1);
                        actionType.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true; the stub only ever writes 1 or 0.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isDataSourceAllowed(String userName, String dataSourceInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(userName);
                    _data.writeString(dataSourceInfo);
                    remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isViewForbidden(String fileName, ViewType viewType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fileName);
                    if (viewType != null) {
                        _data.writeInt(1);
                        viewType.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isViewInvisible(String fileName, ViewType viewType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fileName);
                    if (viewType != null) {
                        _data.writeInt(1);
                        viewType.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAllowChangeCallBack(AllowChangeCallBack callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback's binder so the host can hold and call it; null is sent
                    // as a null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(8, _data, _reply, 0);
                    // There is no result to read, but readException still rethrows a failure
                    // reported by the host.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int invoke(String key, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(value);
                    remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getValue(String key, String buffer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(buffer);
                    remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    // readString yields null when the host returned null.
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setValue(String key, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(value);
                    // Blocks until the host's setValue returns, so a normal return here means the
                    // host accepted the pair without reporting an exception.
                    remote.transact(11, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even if transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
