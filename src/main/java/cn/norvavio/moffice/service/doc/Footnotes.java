/*
 * Provides an empty Binder interface for footnotes. Its stub answers only the descriptor query,
 * and its proxy holds the remote binder for asBinder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Footnotes extends IInterface
{
  public static abstract class FootnotesStub extends Binder
    implements Footnotes
  {
    /**
     * The result is null for null, the in-process object when queryLocalInterface finds one, and a
     * FootnotesProxy otherwise.
     */
    public static Footnotes asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Footnotes");
      if ((iin != null) && (iin instanceof Footnotes))
        return (Footnotes)iin;
      return new FootnotesProxy(obj);
    }

    /**
     * The descriptor request leaves the switch and is answered below, while any other code is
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
      reply.writeString("cn.norvavio.moffice.service.doc.Footnotes");
      return true;
    }

    private static class FootnotesProxy
      implements Footnotes
    {
      private IBinder remote;

      FootnotesProxy(IBinder obj)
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
