/*
 * Defines a method-less Binder interface. Its stub can only report its descriptor, and its proxy
 * does nothing beyond holding and returning the remote binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Email extends IInterface
{
  public static abstract class EmailStub extends Binder
    implements Email
  {
    /**
     * This method returns null for null, the object itself when it is local, and otherwise a new
     * EmailProxy.
     */
    public static Email asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Email");
      if ((iin != null) && (iin instanceof Email))
        return (Email)iin;
      return new EmailProxy(obj);
    }

    /**
     * The descriptor request exits the switch and is answered below, while all other codes are
     * passed to Binder.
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
      reply.writeString("cn.norvavio.moffice.service.doc.Email");
      return true;
    }

    private static class EmailProxy
      implements Email
    {
      private IBinder remote;

      EmailProxy(IBinder obj)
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
