/*
 * Sets up a Binder interface with no methods for footnote options. The stub answers just the
 * descriptor query, and the proxy only wraps the binder it receives.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface FootnoteOptions extends IInterface
{
  public static abstract class FootnoteOptionsStub extends Binder
    implements FootnoteOptions
  {
    /**
     * A local binder is returned as-is so no Parcel is used. A remote binder is wrapped in a
     * proxy, and null stays null.
     */
    public static FootnoteOptions asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.FootnoteOptions");
      if ((iin != null) && (iin instanceof FootnoteOptions))
        return (FootnoteOptions)iin;
      return new FootnoteOptionsProxy(obj);
    }

    /**
     * Only the descriptor query is served, by falling through to the code after the switch; other
     * codes go to Binder.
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
      reply.writeString("cn.norvavio.moffice.service.doc.FootnoteOptions");
      return true;
    }

    private static class FootnoteOptionsProxy
      implements FootnoteOptions
    {
      private IBinder remote;

      FootnoteOptionsProxy(IBinder obj)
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
