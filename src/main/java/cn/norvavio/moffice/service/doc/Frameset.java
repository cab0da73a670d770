/*
 * Declares a Binder interface with no methods for a frameset. Its stub answers only the descriptor
 * query, and its proxy only stores the remote binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Frameset extends IInterface
{
  public static abstract class FramesetStub extends Binder
    implements Frameset
  {
    /**
     * In-process binders come back as the local object, remote ones as a FramesetProxy, and null
     * as null.
     */
    public static Frameset asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Frameset");
      if ((iin != null) && (iin instanceof Frameset))
        return (Frameset)iin;
      return new FramesetProxy(obj);
    }

    /**
     * The descriptor request drops out of the switch and gets the descriptor string, while all
     * other codes are delegated to Binder.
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
      reply.writeString("cn.norvavio.moffice.service.doc.Frameset");
      return true;
    }

    private static class FramesetProxy
      implements Frameset
    {
      private IBinder remote;

      FramesetProxy(IBinder obj)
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
