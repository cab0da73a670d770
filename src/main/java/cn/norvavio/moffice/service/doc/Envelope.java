package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Method-less binder interface. The stub answers only the descriptor query, and the proxy only
 * returns the remote binder from asBinder.
 */
public abstract interface Envelope extends IInterface
{
  public static abstract class EnvelopeStub extends Binder
    implements Envelope
  {
    public static Envelope asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Envelope");
      if ((localIInterface != null) && (localIInterface instanceof Envelope))
        return (Envelope)localIInterface;
      return new EnvelopeProxy(paramIBinder);
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // IBinder.INTERFACE_TRANSACTION. Falling out of the switch writes the descriptor; any other
      // code is handled by Binder.onTransact.
      case INTERFACE_TRANSACTION:
      }
      paramParcel2.writeString("cn.norvavio.moffice.service.doc.Envelope");
      return true;
    }

    private static class EnvelopeProxy
      implements Envelope
    {
      private IBinder remote;

      EnvelopeProxy(IBinder paramIBinder)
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
