/*
 * Defines an empty Binder interface for frames. With no methods declared, the stub answers only
 * the descriptor query and the proxy just wraps a binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Frames extends IInterface
{
  public static abstract class FramesStub extends Binder
    implements Frames
  {
    /**
     * A null binder gives null, a local one gives the object itself, and anything else is wrapped
     * in a FramesProxy.
     */
    public static Frames asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Frames");
      if ((iin != null) && (iin instanceof Frames))
        return (Frames)iin;
      return new FramesProxy(obj);
    }

    /**
     * Only the descriptor query is handled, after the switch; unrecognised codes are left to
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
      reply.writeString("cn.norvavio.moffice.service.doc.Frames");
      return true;
    }

    private static class FramesProxy
      implements Frames
    {
      private IBinder remote;

      FramesProxy(IBinder obj)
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
