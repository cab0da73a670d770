package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Method-less binder interface. The stub answers only the descriptor query, and the proxy holds
 * the remote binder without sending any transactions.
 */
public abstract interface FootnoteOptions extends IInterface
{
  public static abstract class FootnoteOptionsStub extends Binder
    implements FootnoteOptions
  {
    public static FootnoteOptions asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.FootnoteOptions");
      if ((localIInterface != null) && (localIInterface instanceof FootnoteOptions))
        return (FootnoteOptions)localIInterface;
      return new FootnoteOptionsProxy(paramIBinder);
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // Matches IBinder.INTERFACE_TRANSACTION. This empty case exits the switch to reply with the
      // descriptor; every other code is handled by Binder.onTransact.
      case INTERFACE_TRANSACTION:
      }
      paramParcel2.writeString("cn.norvavio.moffice.service.doc.FootnoteOptions");
      return true;
    }

    private static class FootnoteOptionsProxy
      implements FootnoteOptions
    {
      private IBinder remote;

      FootnoteOptionsProxy(IBinder paramIBinder)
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
