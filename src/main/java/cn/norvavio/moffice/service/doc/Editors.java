package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with no methods of its own. The stub answers only the descriptor query, and the
 * proxy only holds the binder.
 */
public abstract interface Editors extends IInterface
{
  public static abstract class EditorsStub extends Binder
    implements Editors
  {
    public static Editors asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Editors");
      if ((localIInterface != null) && (localIInterface instanceof Editors))
        return (Editors)localIInterface;
      return new EditorsProxy(paramIBinder);
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // IBinder.INTERFACE_TRANSACTION. The empty case drops out of the switch to the descriptor
      // reply; every other code goes to Binder's default handling.
      case INTERFACE_TRANSACTION:
      }
      paramParcel2.writeString("cn.norvavio.moffice.service.doc.Editors");
      return true;
    }

    private static class EditorsProxy
      implements Editors
    {
      private IBinder remote;

      EditorsProxy(IBinder paramIBinder)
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
