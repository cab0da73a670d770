package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface declaring no methods. The stub handles only the descriptor query, and the proxy
 * does nothing but return the wrapped binder.
 */
public abstract interface Frameset extends IInterface
{
  public static abstract class FramesetStub extends Binder
    implements Frameset
  {
    public static Frameset asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Frameset");
      if ((localIInterface != null) && (localIInterface instanceof Frameset))
        return (Frameset)localIInterface;
      return new FramesetProxy(paramIBinder);
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // Matches IBinder.INTERFACE_TRANSACTION. The empty case drops out of the switch to write the
      // descriptor, and other codes go to Binder.onTransact.
      case INTERFACE_TRANSACTION:
      }
      paramParcel2.writeString("cn.norvavio.moffice.service.doc.Frameset");
      return true;
    }

    private static class FramesetProxy
      implements Frameset
    {
      private IBinder remote;

      FramesetProxy(IBinder paramIBinder)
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
