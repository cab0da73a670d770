/*
 * Carries a document-collection interface across Android Binder. Callers get a Documents through
 * DocumentsStub.asInterface, which hands back the in-process object when the binder is local and a
 * DocumentsProxy otherwise. Each proxy method writes the interface token and its arguments into a
 * Parcel, sends them under a fixed transaction code, and reads back an exception marker and any
 * result. DocumentsStub.onTransact reads the same fields in the same order and calls the concrete
 * implementation. Codes 1 to 7 and the argument order must stay identical on both sides, or calls
 * land on the wrong method or misread their data.
 */
package cn.norvavio.moffice.service.doc;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a call may cross a process boundary and fail in
 * transport rather than in the implementation.
 */
public abstract interface Documents extends IInterface
{
  public abstract void setActiveDocument(Document paramDocument)
    throws RemoteException;

  /**
   * The Intent may be null. Over Binder it travels behind an int presence flag, and a null
   * Document result comes back as a null binder.
   */
  public abstract Document openDocument(String paramString1, String paramString2, Intent paramIntent)
    throws RemoteException;

  public abstract void close()
    throws RemoteException;

  public abstract int getCount()
    throws RemoteException;

  /**
   * The index is sent as-is. Neither the proxy nor the stub checks it against getCount.
   */
  public abstract Document getDocumentAt(int paramInt)
    throws RemoteException;

  public abstract Document getDocumentByName(String paramString)
    throws RemoteException;

  public abstract void saveAll()
    throws RemoteException;

  /**
   * Implementations extend this class. Because it is itself a Binder, it can be handed to another
   * process, and onTransact turns incoming transactions into calls on the abstract methods.
   */
  public static abstract class DocumentsStub extends Binder
    implements Documents
  {
    /**
     * A null binder gives null. A binder in this process gives the object itself, so calls skip
     * Parcel marshalling. Any other binder is wrapped in a proxy, and the descriptor string here
     * must match the one the stub answers with.
     */
    public static Documents asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Documents");
      if ((iin != null) && (iin instanceof Documents))
        return (Documents)iin;
      return new DocumentsProxy(obj);
    }

    /**
     * Each case first checks the caller's token with enforceInterface, which throws on a mismatch.
     * It then reads arguments in exactly the order the proxy wrote them, calls the method, and
     * writes the no-exception marker before any result.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      Document localDocument;
      switch (code)
      {
      // Codes this interface does not define fall through to Binder's own handling.
      default:
        return super.onTransact(code, data, reply, flags);
      // The descriptor query is answered with the descriptor string and needs no token check.
      case INTERFACE_TRANSACTION:
        reply.writeString("cn.norvavio.moffice.service.doc.Documents");
        return true;
      case 1:
        data.enforceInterface("cn.norvavio.moffice.service.doc.Documents");
        // The incoming binder is turned back into a Document through that type's stub.
        setActiveDocument(Document.DocumentStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      case 2:
        data.enforceInterface("cn.norvavio.moffice.service.doc.Documents");
        String str1 = data.readString();
        String str2 = data.readString();
        Intent localIntent = null;
        // A zero flag means the caller passed null. For example, a proxy call with an Intent
        // writes 1 followed by the Intent's fields, and createFromParcel rebuilds it here.
        if (0 != data.readInt())
          localIntent = (Intent)Intent.CREATOR.createFromParcel(data);
        Document localDocument2 = openDocument(str1, str2, localIntent);
        reply.writeNoException();
        // A null Document is sent as a null binder rather than being skipped, so the reply always
        // has a binder slot for the proxy to read.
        IBinder localIBinder = null;
        if (localDocument2 != null)
          localIBinder = localDocument2.asBinder();
        reply.writeStrongBinder(localIBinder);
        return true;
      case 3:
        data.enforceInterface("cn.norvavio.moffice.service.doc.Documents");
        close();
        reply.writeNoException();
        return true;
      case 4:
        data.enforceInterface("cn.norvavio.moffice.service.doc.Documents");
        int i = getCount();
        reply.writeNoException();
        reply.writeInt(i);
        return true;
      case 5:
        data.enforceInterface("cn.norvavio.moffice.service.doc.Documents");
        Document localDocument1 = getDocumentAt(data.readInt());
        reply.writeNoException();
        IBinder localIBinder2 = null;
        if (localDocument1 != null)
          localIBinder2 = localDocument1.asBinder();
        reply.writeStrongBinder(localIBinder2);
        return true;
      case 6:
        data.enforceInterface("cn.norvavio.moffice.service.doc.Documents");
        saveAll();
        reply.writeNoException();
        return true;
      // Case 7 has no body inside the switch, so it drops out to the code below. Every other case
      // returns, which means only getDocumentByName requests reach it.
      case 7:
      }
      data.enforceInterface("cn.norvavio.moffice.service.doc.Documents");
      localDocument = getDocumentByName(data.readString());
      reply.writeNoException();
      IBinder localIBinder1 = null;
      if (localDocument != null)
        localIBinder1 = localDocument.asBinder();
      reply.writeStrongBinder(localIBinder1);
      return true;
    }

    /**
     * This is the client side. Each method obtains a request Parcel and a reply Parcel and
     * recycles both in finally, so they go back to the pool even when transact or readException
     * throws.
     */
    private static class DocumentsProxy
      implements Documents
    {
      /**
       * The binder every call is sent through; asBinder returns it unchanged.
       */
      private IBinder remote;

      DocumentsProxy(IBinder obj)
      {
        this.remote = obj;
      }

      public IBinder asBinder()
      {
        return this.remote;
      }

      public void close()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Documents");
          // Flags 0 make this a blocking call that waits for the reply rather than a one-way call.
          this.remote.transact(3, localParcel1, localParcel2, 0);
          // If the stub side recorded an exception, this rethrows it here. Otherwise it consumes
          // the success marker so that later reads start at the result.
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public int getCount()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Documents");
          this.remote.transact(4, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // The count follows the marker, matching the stub's writeNoException then writeInt.
          int i = localParcel2.readInt();
          return i;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public Document getDocumentAt(int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Documents");
          localParcel1.writeInt(paramInt);
          this.remote.transact(5, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // The returned binder is wrapped as a Document, local or proxied as that type decides.
          Document localDocument = Document.DocumentStub.asInterface(localParcel2.readStrongBinder());
          return localDocument;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public Document getDocumentByName(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Documents");
          localParcel1.writeString(paramString);
          this.remote.transact(7, localParcel1, localParcel2, 0);
          localParcel2.readException();
          Document localDocument = Document.DocumentStub.asInterface(localParcel2.readStrongBinder());
          return localDocument;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public Document openDocument(String paramString1, String paramString2, Intent paramIntent)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Documents");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          // The presence flag comes before the Intent's fields, so the stub knows whether to read
          // them at all.
          if (paramIntent != null)
          {
            localParcel1.writeInt(1);
            paramIntent.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.remote.transact(2, localParcel1, localParcel2, 0);
          localParcel2.readException();
          Document localDocument = Document.DocumentStub.asInterface(localParcel2.readStrongBinder());
          return localDocument;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void saveAll()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Documents");
          this.remote.transact(6, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void setActiveDocument(Document paramDocument)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Documents");
          // A null document is sent as a null binder, which the stub passes on to
          // setActiveDocument.
          IBinder localIBinder = null;
          if (paramDocument != null)
            localIBinder = paramDocument.asBinder();
          localParcel1.writeStrongBinder(localIBinder);
          this.remote.transact(1, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
