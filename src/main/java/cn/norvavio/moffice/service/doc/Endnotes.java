/*
 * Provides a Binder interface with no methods for endnotes. The stub replies only to the
 * descriptor query, and the proxy keeps the remote binder for asBinder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Endnotes extends IInterface
{
  public static abstract class EndnotesStub extends Binder
    implements Endnotes
  {
    /**
     * The result is null for null, the local object if queryLocalInterface finds one of this type,
     * and a proxy otherwise.
     */
    public static Endnotes asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Endnotes");
      if ((iin != null) && (iin instanceof Endnotes))
        return (Endnotes)iin;
      return new EndnotesProxy(obj);
    }

    /**
     * INTERFACE_TRANSACTION leaves the switch and gets the descriptor string; other codes are
     * Binder's concern.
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
      reply.writeString("cn.norvavio.moffice.service.doc.Endnotes");
      return true;
    }

    private static class EndnotesProxy
      implements Endnotes
    {
      private IBinder remote;

      EndnotesProxy(IBinder obj)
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
