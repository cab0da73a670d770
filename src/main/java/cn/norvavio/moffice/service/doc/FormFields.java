package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with no methods. The stub serves only the descriptor query, and the proxy keeps
 * the remote binder and returns it from asBinder.
 */
public abstract interface FormFields extends IInterface
{
  public static abstract class FormFieldsStub extends Binder
    implements FormFields
  {
    public static FormFields asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.FormFields");
      if ((localIInterface != null) && (localIInterface instanceof FormFields))
        return (FormFields)localIInterface;
      return new FormFieldsProxy(paramIBinder);
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // Matches IBinder.INTERFACE_TRANSACTION. Leaving the switch writes the descriptor, and any
      // other code is passed on to Binder.onTransact.
      case INTERFACE_TRANSACTION:
      }
      paramParcel2.writeString("cn.norvavio.moffice.service.doc.FormFields");
      return true;
    }

    private static class FormFieldsProxy
      implements FormFields
    {
      private IBinder remote;

      FormFieldsProxy(IBinder paramIBinder)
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
