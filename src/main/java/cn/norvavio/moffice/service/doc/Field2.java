/*
 * Declares a Binder interface with no methods, served by FieldStub and FieldProxy. The stub
 * answers only the descriptor query, and the proxy only holds the remote binder.
 */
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
    public static Field2 asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Field");
      // The local object is returned only if it actually implements Field2; otherwise even a
      // binder registered under this descriptor is wrapped in a FieldProxy.
      if ((iin != null) && (iin instanceof Field2))
        return (Field2)iin;
      return new FieldProxy(obj);
    }

    /**
     * Only INTERFACE_TRANSACTION is handled, by exiting the switch to write the descriptor; every
     * other code is delegated to Binder.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      case INTERFACE_TRANSACTION:
      }
      reply.writeString("cn.norvavio.moffice.service.doc.Field");
      return true;
    }

    private static class FieldProxy
      implements Field2
    {
      private IBinder remote;

      FieldProxy(IBinder obj)
      {
        this.remote = obj;
      }

      public IBinder asBinder()
      {
        return this.remote;
      }
    }
  }
}
