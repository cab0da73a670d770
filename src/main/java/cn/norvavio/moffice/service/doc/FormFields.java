/*
 * Declares a method-less Binder interface for form fields. The stub only reports its descriptor,
 * and the proxy only keeps the remote binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface FormFields extends IInterface
{
  public static abstract class FormFieldsStub extends Binder
    implements FormFields
  {
    /**
     * Same-process binders return the local object and others get a FormFieldsProxy; a null binder
     * gives null.
     */
    public static FormFields asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.FormFields");
      if ((iin != null) && (iin instanceof FormFields))
        return (FormFields)iin;
      return new FormFieldsProxy(obj);
    }

    /**
     * INTERFACE_TRANSACTION falls out of the switch to write the descriptor, and every other code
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
      reply.writeString("cn.norvavio.moffice.service.doc.FormFields");
      return true;
    }

    private static class FormFieldsProxy
      implements FormFields
    {
      private IBinder remote;

      FormFieldsProxy(IBinder obj)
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
