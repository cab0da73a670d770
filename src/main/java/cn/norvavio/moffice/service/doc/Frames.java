package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Method-less binder interface. Its one transaction is the descriptor query, and the proxy only
 * holds the remote binder.
 */
public abstract interface Frames extends IInterface
{
  public static abstract class FramesStub extends Binder
    implements Frames
  {
    public static Frames asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Frames");
      if ((localIInterface != null) && (localIInterface instanceof Frames))
        return (Frames)localIInterface;
      return new FramesProxy(paramIBinder);
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // IBinder.INTERFACE_TRANSACTION. The empty case exits to the descriptor reply, and other
      // codes fall back to the Binder superclass.
      case INTERFACE_TRANSACTION:
      }
      paramParcel2.writeString("cn.norvavio.moffice.service.doc.Frames");
      return true;
    }

    private static class FramesProxy
      implements Frames
    {
      private IBinder remote;

      FramesProxy(IBinder paramIBinder)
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
