package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with no methods. The descriptor query is its only transaction, and the proxy
 * merely holds the binder it was created with.
 */
public abstract interface Endnotes extends IInterface
{
  public static abstract class EndnotesStub extends Binder
    implements Endnotes
  {
    public static Endnotes asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Endnotes");
      if ((localIInterface != null) && (localIInterface instanceof Endnotes))
        return (Endnotes)localIInterface;
      return new EndnotesProxy(paramIBinder);
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // Matches IBinder.INTERFACE_TRANSACTION. The empty case leaves the switch to write the
      // descriptor, and other codes go to Binder's default handling.
      case INTERFACE_TRANSACTION:
      }
      paramParcel2.writeString("cn.norvavio.moffice.service.doc.Endnotes");
      return true;
    }

    private static class EndnotesProxy
      implements Endnotes
    {
      private IBinder remote;

      EndnotesProxy(IBinder paramIBinder)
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
