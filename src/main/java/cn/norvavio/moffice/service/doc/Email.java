package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Method-less binder interface. Only the descriptor query is handled, and the proxy does nothing
 * but return the wrapped binder.
 */
public abstract interface Email extends IInterface
{
  public static abstract class EmailStub extends Binder
    implements Email
  {
    public static Email asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Email");
      if ((localIInterface != null) && (localIInterface instanceof Email))
        return (Email)localIInterface;
      return new EmailProxy(paramIBinder);
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // Matches IBinder.INTERFACE_TRANSACTION. Control falls out of the switch into the reply
      // below, and other codes go to Binder.onTransact.
      case INTERFACE_TRANSACTION:
      }
      paramParcel2.writeString("cn.norvavio.moffice.service.doc.Email");
      return true;
    }

    private static class EmailProxy
      implements Email
    {
      private IBinder remote;

      EmailProxy(IBinder paramIBinder)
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
