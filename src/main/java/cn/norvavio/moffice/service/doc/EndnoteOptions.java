/*
 * Sets up an empty Binder interface for endnote options. No methods are declared, so the stub
 * answers only the descriptor query and the proxy just wraps a binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface EndnoteOptions extends IInterface
{
  public static abstract class EndnoteOptionsStub extends Binder
    implements EndnoteOptions
  {
    /**
     * A local binder is returned directly so in-process callers avoid marshalling. A remote one is
     * wrapped in a proxy, and null stays null.
     */
    public static EndnoteOptions asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.EndnoteOptions");
      if ((iin != null) && (iin instanceof EndnoteOptions))
        return (EndnoteOptions)iin;
      return new EndnoteOptionsProxy(obj);
    }

    /**
     * Only the descriptor query is served, by falling out of the switch; unknown codes go to
     * Binder's default.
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
      reply.writeString("cn.norvavio.moffice.service.doc.EndnoteOptions");
      return true;
    }

    private static class EndnoteOptionsProxy
      implements EndnoteOptions
    {
      private IBinder remote;

      EndnoteOptionsProxy(IBinder obj)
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
