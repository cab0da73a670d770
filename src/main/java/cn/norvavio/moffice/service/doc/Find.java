package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with no methods. Its only transaction is the descriptor query, and the proxy
 * keeps the remote binder for asBinder.
 */
public abstract interface Find extends IInterface
{
  public static abstract class FindStub extends Binder
    implements Find
  {
    public static Find asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Find");
      if ((localIInterface != null) && (localIInterface instanceof Find))
        return (Find)localIInterface;
      return new FindProxy(paramIBinder);
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // IBinder.INTERFACE_TRANSACTION. Control leaves the switch to write the descriptor, and
      // other codes go to the Binder superclass.
      case INTERFACE_TRANSACTION:
      }
      paramParcel2.writeString("cn.norvavio.moffice.service.doc.Find");
      return true;
    }

    private static class FindProxy
      implements Find
    {
      private IBinder remote;

      FindProxy(IBinder paramIBinder)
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
