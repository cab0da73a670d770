/*
 * Describes a method-less Binder interface for an envelope. Its stub answers only the descriptor
 * query, and its proxy only stores the binder it was given.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Envelope extends IInterface
{
  public static abstract class EnvelopeStub extends Binder
    implements Envelope
  {
    /**
     * Same-process binders come back as the local object and cross-process ones as a proxy; a null
     * binder gives null.
     */
    public static Envelope asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Envelope");
      if ((iin != null) && (iin instanceof Envelope))
        return (Envelope)iin;
      return new EnvelopeProxy(obj);
    }

    /**
     * The descriptor query drops out of the switch and is answered after it, while everything else
     * is delegated to Binder.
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
      reply.writeString("cn.norvavio.moffice.service.doc.Envelope");
      return true;
    }

    private static class EnvelopeProxy
      implements Envelope
    {
      private IBinder remote;

      EnvelopeProxy(IBinder obj)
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
