/*
 * Declares an empty Binder interface for find. Its stub replies only with its descriptor, and its
 * proxy only holds the remote binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Find extends IInterface
{
  public static abstract class FindStub extends Binder
    implements Find
  {
    /**
     * This method returns null for null, the local object when available, and a FindProxy for a
     * remote binder.
     */
    public static Find asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Find");
      if ((iin != null) && (iin instanceof Find))
        return (Find)iin;
      return new FindProxy(obj);
    }

    /**
     * INTERFACE_TRANSACTION exits the switch and receives the descriptor, while other codes are
     * handled by Binder.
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
      reply.writeString("cn.norvavio.moffice.service.doc.Find");
      return true;
    }

    private static class FindProxy
      implements Find
    {
      private IBinder remote;

      FindProxy(IBinder obj)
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
