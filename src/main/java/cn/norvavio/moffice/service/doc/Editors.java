/*
 * Declares an empty Binder interface. Editors has no methods, so its stub only answers the
 * descriptor query and its proxy only holds the remote binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Editors extends IInterface
{
  public static abstract class EditorsStub extends Binder
    implements Editors
  {
    /**
     * A null binder gives null, a binder in this process gives the local object, and any other
     * binder gets a proxy.
     */
    public static Editors asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Editors");
      if ((iin != null) && (iin instanceof Editors))
        return (Editors)iin;
      return new EditorsProxy(obj);
    }

    /**
     * Only INTERFACE_TRANSACTION drops out of the switch to write the descriptor; every other code
     * goes to Binder's default.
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
      reply.writeString("cn.norvavio.moffice.service.doc.Editors");
      return true;
    }

    private static class EditorsProxy
      implements Editors
    {
      private IBinder remote;

      EditorsProxy(IBinder obj)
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
