package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface declaring no methods. Only the descriptor query is handled, and the proxy
 * simply wraps and returns the remote binder.
 */
public abstract interface Footnotes extends IInterface
{
  public static abstract class FootnotesStub extends Binder
    implements Footnotes
  {
    public static Footnotes asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Footnotes");
      if ((localIInterface != null) && (localIInterface instanceof Footnotes))
        return (Footnotes)localIInterface;
      return new FootnotesProxy(paramIBinder);
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // IBinder.INTERFACE_TRANSACTION. The empty case falls out of the switch into the descriptor
      // reply, and other codes go to Binder's default handling.
      case INTERFACE_TRANSACTION:
      }
      paramParcel2.writeString("cn.norvavio.moffice.service.doc.Footnotes");
      return true;
    }

    private static class FootnotesProxy
      implements Footnotes
    {
      private IBinder remote;

      FootnotesProxy(IBinder paramIBinder)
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
