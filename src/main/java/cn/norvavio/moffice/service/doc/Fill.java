package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Method-less binder interface. The stub handles only the descriptor query, and the proxy just
 * returns the binder it holds.
 */
public abstract interface Fill extends IInterface
{
  public static abstract class FillStub extends Binder
    implements Fill
  {
    public static Fill asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Fill");
      if ((localIInterface != null) && (localIInterface instanceof Fill))
        return (Fill)localIInterface;
      return new FillProxy(paramIBinder);
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // Matches IBinder.INTERFACE_TRANSACTION. The empty case drops to the descriptor reply, and
      // unknown codes go to Binder.onTransact.
      case INTERFACE_TRANSACTION:
      }
      paramParcel2.writeString("cn.norvavio.moffice.service.doc.Fill");
      return true;
    }

    private static class FillProxy
      implements Fill
    {
      private IBinder remote;

      FillProxy(IBinder paramIBinder)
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
