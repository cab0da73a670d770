package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface declaring no methods. Only the descriptor query is served, and the proxy wraps
 * the remote binder without marshalling any calls.
 */
public abstract interface Fields extends IInterface
{
  public static abstract class FieldsStub extends Binder
    implements Fields
  {
    public static Fields asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Fields");
      if ((localIInterface != null) && (localIInterface instanceof Fields))
        return (Fields)localIInterface;
      return new FieldsProxy(paramIBinder);
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // IBinder.INTERFACE_TRANSACTION. The empty case leaves the switch to write the descriptor,
      // and other codes fall back to Binder's handling.
      case INTERFACE_TRANSACTION:
      }
      paramParcel2.writeString("cn.norvavio.moffice.service.doc.Fields");
      return true;
    }

    private static class FieldsProxy
      implements Fields
    {
      private IBinder remote;

      FieldsProxy(IBinder paramIBinder)
      {
        this.remote = paramIBinder;
      }

      public IBinder asBinder()
      {
        return this.remote;
      }
    }
  }
}
