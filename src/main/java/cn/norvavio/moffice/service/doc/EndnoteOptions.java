package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface declaring no methods. The stub handles only the descriptor query, and the proxy
 * just keeps the remote binder for asBinder.
 */
public abstract interface EndnoteOptions extends IInterface
{
  public static abstract class EndnoteOptionsStub extends Binder
    implements EndnoteOptions
  {
    public static EndnoteOptions asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.EndnoteOptions");
      if ((localIInterface != null) && (localIInterface instanceof EndnoteOptions))
        return (EndnoteOptions)localIInterface;
      return new EndnoteOptionsProxy(paramIBinder);
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // IBinder.INTERFACE_TRANSACTION. This empty case exits the switch and writes the descriptor;
      // any other code is passed to the Binder superclass.
      case INTERFACE_TRANSACTION:
      }
      paramParcel2.writeString("cn.norvavio.moffice.service.doc.EndnoteOptions");
      return true;
    }

    private static class EndnoteOptionsProxy
      implements EndnoteOptions
    {
      private IBinder remote;

      EndnoteOptionsProxy(IBinder paramIBinder)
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
