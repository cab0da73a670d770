/*
 * Declares an empty Binder interface for a fields collection. Because there are no methods, the
 * stub only reports its descriptor and the proxy only wraps the binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Fields extends IInterface
{
  public static abstract class FieldsStub extends Binder
    implements Fields
  {
    /**
     * A null binder gives null, a local one gives the object itself, and any other binder gets a
     * FieldsProxy.
     */
    public static Fields asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Fields");
      if ((iin != null) && (iin instanceof Fields))
        return (Fields)iin;
      return new FieldsProxy(obj);
    }

    /**
     * The descriptor query falls out of the switch to the reply below, and all other codes go to
     * Binder.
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
      reply.writeString("cn.norvavio.moffice.service.doc.Fields");
      return true;
    }

    private static class FieldsProxy
      implements Fields
    {
      private IBinder remote;

      FieldsProxy(IBinder obj)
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
