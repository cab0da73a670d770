package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The descriptor used here is cn.norvavio.moffice.service.doc.Field, not the type name. A peer must
 * send that token for queryLocalInterface and the descriptor reply to line up.
 */
public abstract interface Field2 extends IInterface
{
  public static abstract class FieldStub extends Binder
    implements Field2
  {
    public static Field2 asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Field");
      if ((localIInterface != null) && (localIInterface instanceof Field2))
        return (Field2)localIInterface;
      return new FieldProxy(paramIBinder);
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // Matches IBinder.INTERFACE_TRANSACTION. The empty case exits to the reply below, and all
      // other codes go to the Binder superclass.
      case INTERFACE_TRANSACTION:
      }
      paramParcel2.writeString("cn.norvavio.moffice.service.doc.Field");
      return true;
    }

    private static class FieldProxy
      implements Field2
    {
      private IBinder remote;

      FieldProxy(IBinder paramIBinder)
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
