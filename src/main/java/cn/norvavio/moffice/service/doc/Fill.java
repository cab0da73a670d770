/*
 * Defines a Binder interface for fill with no methods. The stub can answer only the descriptor
 * query, and the proxy just carries the remote binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Fill extends IInterface
{
  public static abstract class FillStub extends Binder
    implements Fill
  {
    /**
     * In-process binders yield the local object, remote ones a FillProxy, and null yields null.
     */
    public static Fill asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Fill");
      if ((iin != null) && (iin instanceof Fill))
        return (Fill)iin;
      return new FillProxy(obj);
    }

    /**
     * Only the descriptor request is answered here, after the switch; unknown codes go to Binder's
     * default.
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
      reply.writeString("cn.norvavio.moffice.service.doc.Fill");
      return true;
    }

    private static class FillProxy
      implements Fill
    {
      private IBinder remote;

      FillProxy(IBinder obj)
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
