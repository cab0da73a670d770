/*
 * Exposes a line's formatting over Android Binder so that one process can read and change it in
 * another. A caller passes an IBinder to Stub.asInterface and gets back either the in-process
 * object or a Proxy. Each Proxy method writes an interface token and its argument into a Parcel,
 * sends it under a fixed transaction code and decodes the reply. On the serving side,
 * Stub.onTransact switches on the same code, checks the token, calls the matching abstract method
 * on the concrete subclass and writes the result back. Both sides share the codes and the order of
 * values on the wire, so each pair must change together.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.Variant;

/**
 * Every method is declared to throw RemoteException because the caller may be holding a Proxy,
 * whose calls cross a process boundary and can fail in transit even when the serving
 * implementation itself never throws.
 */
public interface LineFormat
  extends IInterface
{
  /**
   * The result is an interface object, not a Parcelable, so it crosses processes as a binder
   * reference under code 1. The caller gets whatever Application2.Stub.asInterface builds from
   * that binder, not a copy of its data.
   */
  public abstract Application2 getBackColor()
    throws RemoteException;
  
  /**
   * When called through a Proxy, the returned object is a fresh copy built by
   * MsoArrowheadLength.CREATOR from the reply, so changing it does not change the line; send
   * changes through setBeginArrowheadLength instead.
   */
  public abstract MsoArrowheadLength getBeginArrowheadLength()
    throws RemoteException;
  
  public abstract MsoArrowheadStyle getBeginArrowheadStyle()
    throws RemoteException;
  
  public abstract MsoArrowheadWidth getBeginArrowheadWidth()
    throws RemoteException;
  
  public abstract MsoLineDashStyle getDashStyle()
    throws RemoteException;
  
  public abstract MsoArrowheadLength getEndArrowheadLength()
    throws RemoteException;
  
  public abstract MsoArrowheadStyle getEndArrowheadStyle()
    throws RemoteException;
  
  public abstract MsoArrowheadWidth getEndArrowheadWidth()
    throws RemoteException;
  
  /**
   * Like getForeColor, this returns a ColorFormat that travels as a binder; the two are told apart
   * only by their transaction codes, 18 and 2.
   */
  public abstract ColorFormat getFillColor()
    throws RemoteException;
  
  /**
   * A null MsoTriState is allowed. It goes over the wire as a single 0 flag, and the Proxy returns
   * null for it.
   */
  public abstract MsoTriState getFillVisible()
    throws RemoteException;
  
  public abstract ColorFormat getForeColor()
    throws RemoteException;
  
  /**
   * A plain int under code 26. Primitives carry no presence flag, so there is no null case and the
   * reply holds exactly one int after the exception header.
   */
  public abstract int getIndex()
    throws RemoteException;
  
  public abstract MsoPatternType getPattern()
    throws RemoteException;
  
  /**
   * Sent the same way as getIndex but under code 30. Swapping the codes would silently return one
   * value in place of the other, since both are bare ints.
   */
  public abstract int getRank()
    throws RemoteException;
  
  public abstract MsoLineStyle getStyle()
    throws RemoteException;
  
  /**
   * Transported as a long with writeLong and readLong under code 9. Reading it with readInt would
   * take only part of the value and misalign anything read after it.
   */
  public abstract long getTransparency()
    throws RemoteException;
  
  public abstract MsoTriState getVisible()
    throws RemoteException;
  
  /**
   * Variant is the only type in this interface imported from the parent service package. It is
   * carried like the other Parcelables: a presence flag, then its own writeToParcel body.
   */
  public abstract Variant getValue()
    throws RemoteException;
  
  /**
   * Setters accept null. The Proxy then writes only a 0 flag and the Stub passes null on to the
   * implementation, so a concrete subclass must be ready for a null argument.
   */
  public abstract void setBeginArrowheadLength(MsoArrowheadLength paramMsoArrowheadLength)
    throws RemoteException;
  
  public abstract void setBeginArrowheadStyle(MsoArrowheadStyle paramMsoArrowheadStyle)
    throws RemoteException;
  
  public abstract void setBeginArrowheadWidth(MsoArrowheadWidth paramMsoArrowheadWidth)
    throws RemoteException;
  
  public abstract void setDashStyle(MsoLineDashStyle paramMsoLineDashStyle)
    throws RemoteException;
  
  public abstract void setEndArrowheadLength(MsoArrowheadLength paramMsoArrowheadLength)
    throws RemoteException;
  
  public abstract void setEndArrowheadStyle(MsoArrowheadStyle paramMsoArrowheadStyle)
    throws RemoteException;
  
  public abstract void setEndArrowheadWidth(MsoArrowheadWidth paramMsoArrowheadWidth)
    throws RemoteException;
  
  public abstract void setFillVisible(MsoTriState paramMsoTriState)
    throws RemoteException;
  
  /**
   * Sent as a bare int with no presence flag, under code 27; any int value, negative ones
   * included, is passed through unchanged.
   */
  public abstract void setIndex(int paramInt)
    throws RemoteException;
  
  public abstract void setPattern(MsoPatternType paramMsoPatternType)
    throws RemoteException;
  
  public abstract void setRank(int paramInt)
    throws RemoteException;
  
  public abstract void setStyle(MsoLineStyle paramMsoLineStyle)
    throws RemoteException;
  
  /**
   * Shares the MsoTriState type with setFillVisible; only the codes, 20 here and 29 there, decide
   * which property the service changes.
   */
  public abstract void setVisible(MsoTriState paramMsoTriState)
    throws RemoteException;
  
  /**
   * The serving side. A concrete subclass supplies the LineFormat methods, and Binder delivers
   * incoming calls to onTransact, which decodes them and calls those methods.
   */
  public static abstract class Stub
    extends Binder
    implements LineFormat
  {
    /**
     * Callers use this to turn a raw IBinder into a LineFormat without knowing whether the object
     * lives in their own process.
     */
    public static LineFormat asInterface(IBinder paramIBinder)
    {
      // A null binder gives a null result, so callers must check before use.
      if (paramIBinder == null) {
        return null;
      }
      // queryLocalInterface returns an object only when one registered under this descriptor lives
      // in the caller's process. In that case the object is used directly and no Parcel is built
      // at all.
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.LineFormat");
      // The instanceof check guards the cast: an object registered under the same descriptor but
      // not implementing LineFormat falls through to a Proxy.
      if ((localIInterface != null) && ((localIInterface instanceof LineFormat))) {
        return (LineFormat)localIInterface;
      }
      // Any other binder, normally one from another process, is wrapped so that each method call
      // becomes a transaction on it.
      return new LineFormat.Stub.Proxy(paramIBinder);
    }
    
    /**
     * paramInt1 is the transaction code, paramParcel1 the request, paramParcel2 the reply and
     * paramInt2 the call flags. Returning true tells Binder the code was handled and the reply is
     * complete.
     */
    @Override
    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      // Each case reads exactly what the matching Proxy method wrote, in the same order. The codes
      // must agree with those used in Proxy, or a call reaches the wrong method.
      switch (paramInt1)
      {
      default: 
        // Codes this interface does not define go to Binder's own handling, which covers the
        // framework's built-in transactions.
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // interface descriptor query
      case 1598968902: 
        // This case reads no interface token, because the query is how a client learns the
        // descriptor in the first place.
        paramParcel2.writeString("cn.norvavio.moffice.service.doc.LineFormat");
        return true;
      case 1: 
      {
        // enforceInterface reads the token the Proxy wrote first and throws SecurityException on a
        // mismatch, so the method below never runs for a request meant for another interface.
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        Application2 localApplication2 = getBackColor();
        // The no-exception header goes in before the result because the Proxy calls readException
        // before reading anything else. If getBackColor throws, this line is never reached.
        paramParcel2.writeNoException();
        // A null result becomes a null binder. Otherwise asBinder supplies the reference that the
        // caller will rebuild with Application2.Stub.asInterface.
        paramParcel2.writeStrongBinder(localApplication2 != null ? localApplication2.asBinder() : null);
        return true;
      }
      case 2: 
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        ColorFormat localColorFormat = getForeColor();
        paramParcel2.writeNoException();
        paramParcel2.writeStrongBinder(localColorFormat != null ? localColorFormat.asBinder() : null);
        return true;
      }
      case 3: 
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        MsoArrowheadLength localMsoArrowheadLength = getBeginArrowheadLength();
        paramParcel2.writeNoException();
        // The 1 or 0 flag tells the Proxy whether a body follows. The writeToParcel flag of 1
        // marks the object as a return value.
        if (localMsoArrowheadLength != null)
        {
          paramParcel2.writeInt(1);
          localMsoArrowheadLength.writeToParcel(paramParcel2, 1);
          return true;
        }
        // With a null result only the 0 flag is written, and the Proxy returns null without
        // calling CREATOR.
        paramParcel2.writeInt(0);
        return true;
      }
      case 4: 
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // The flag is read before deciding whether to decode. For example,
        // setBeginArrowheadLength(null) on a Proxy writes the token and then 0, so readInt here
        // yields 0 and the implementation receives null.
        setBeginArrowheadLength(paramParcel1.readInt() != 0 ? MsoArrowheadLength.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        return true;
      case 5: 
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        MsoArrowheadStyle localMsoArrowheadStyle = getBeginArrowheadStyle();
        paramParcel2.writeNoException();
        if (localMsoArrowheadStyle != null)
        {
          paramParcel2.writeInt(1);
          localMsoArrowheadStyle.writeToParcel(paramParcel2, 1);
          return true;
        }
        paramParcel2.writeInt(0);
        return true;
      }
      case 6: 
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // Same flag-then-body decoding as code 4. The MsoArrowheadStyle CREATOR must consume
        // exactly what its writeToParcel produced, or the reply stage reads garbage.
        setBeginArrowheadStyle(paramParcel1.readInt() != 0 ? MsoArrowheadStyle.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        return true;
      case 7: 
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        MsoArrowheadWidth localMsoArrowheadWidth = getBeginArrowheadWidth();
        paramParcel2.writeNoException();
        if (localMsoArrowheadWidth != null)
        {
          paramParcel2.writeInt(1);
          localMsoArrowheadWidth.writeToParcel(paramParcel2, 1);
          return true;
        }
        paramParcel2.writeInt(0);
        return true;
      }
      case 8: 
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        setBeginArrowheadWidth(paramParcel1.readInt() != 0 ? MsoArrowheadWidth.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        return true;
      // This case has no braces, unlike its neighbours. The local l is therefore scoped to the
      // whole switch, which works only because no later case declares another l.
      case 9: 
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        long l = getTransparency();
        paramParcel2.writeNoException();
        // Written as a long to match the Proxy's readLong. There is no presence flag because a
        // primitive cannot be null.
        paramParcel2.writeLong(l);
        return true;
      case 10: 
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        MsoLineDashStyle localMsoLineDashStyle = getDashStyle();
        paramParcel2.writeNoException();
        if (localMsoLineDashStyle != null)
        {
          paramParcel2.writeInt(1);
          localMsoLineDashStyle.writeToParcel(paramParcel2, 1);
          return true;
        }
        paramParcel2.writeInt(0);
        return true;
      }
      case 11: 
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // Dash style is distinct from line style: this case handles code 11, while setStyle uses
        // code 25 with its own MsoLineStyle type.
        setDashStyle(paramParcel1.readInt() != 0 ? MsoLineDashStyle.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        return true;
      case 12: 
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        MsoArrowheadLength localMsoArrowheadLength = getEndArrowheadLength();
        paramParcel2.writeNoException();
        if (localMsoArrowheadLength != null)
        {
          paramParcel2.writeInt(1);
          localMsoArrowheadLength.writeToParcel(paramParcel2, 1);
          return true;
        }
        paramParcel2.writeInt(0);
        return true;
      }
      case 13: 
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // End-arrowhead setters mirror the begin-arrowhead ones with the same parameter types.
        // Only the codes, 13, 15 and 17 against 4, 6 and 8, decide which end is changed.
        setEndArrowheadLength(paramParcel1.readInt() != 0 ? MsoArrowheadLength.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        return true;
      case 14: 
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        MsoArrowheadStyle localMsoArrowheadStyle = getEndArrowheadStyle();
        paramParcel2.writeNoException();
        if (localMsoArrowheadStyle != null)
        {
          paramParcel2.writeInt(1);
          localMsoArrowheadStyle.writeToParcel(paramParcel2, 1);
          return true;
        }
        paramParcel2.writeInt(0);
        return true;
      }
      case 15: 
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        setEndArrowheadStyle(paramParcel1.readInt() != 0 ? MsoArrowheadStyle.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        return true;
      case 16: 
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        MsoArrowheadWidth localMsoArrowheadWidth = getEndArrowheadWidth();
        paramParcel2.writeNoException();
        if (localMsoArrowheadWidth != null)
        {
          paramParcel2.writeInt(1);
          localMsoArrowheadWidth.writeToParcel(paramParcel2, 1);
          return true;
        }
        paramParcel2.writeInt(0);
        return true;
      }
      case 17: 
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        setEndArrowheadWidth(paramParcel1.readInt() != 0 ? MsoArrowheadWidth.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        return true;
      case 18: 
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        ColorFormat localColorFormat = getFillColor();
        paramParcel2.writeNoException();
        // Same binder return as code 2, but it calls getFillColor. A ColorFormat held by the
        // caller stays tied to the serving object rather than being a snapshot.
        paramParcel2.writeStrongBinder(localColorFormat != null ? localColorFormat.asBinder() : null);
        return true;
      }
      case 19: 
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        MsoTriState localMsoTriState = getVisible();
        paramParcel2.writeNoException();
        if (localMsoTriState != null)
        {
          paramParcel2.writeInt(1);
          localMsoTriState.writeToParcel(paramParcel2, 1);
          return true;
        }
        paramParcel2.writeInt(0);
        return true;
      }
      case 20: 
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // The MsoTriState decoded here is passed to setVisible. Code 29 decodes the same type for
        // setFillVisible, so the code alone picks the property.
        setVisible(paramParcel1.readInt() != 0 ? MsoTriState.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        return true;
      case 21: 
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        Variant localVariant = getValue();
        paramParcel2.writeNoException();
        // Variant follows the Parcelable convention: a flag of 1 then its body written with the
        // return-value flag, or just a 0 for null.
        if (localVariant != null)
        {
          paramParcel2.writeInt(1);
          localVariant.writeToParcel(paramParcel2, 1);
          return true;
        }
        paramParcel2.writeInt(0);
        return true;
      }
      case 22: 
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        MsoPatternType localMsoPatternType = getPattern();
        paramParcel2.writeNoException();
        if (localMsoPatternType != null)
        {
          paramParcel2.writeInt(1);
          localMsoPatternType.writeToParcel(paramParcel2, 1);
          return true;
        }
        paramParcel2.writeInt(0);
        return true;
      }
      case 23: 
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // Pattern is sent as an MsoPatternType Parcelable under code 23 and read back under code
        // 22.
        setPattern(paramParcel1.readInt() != 0 ? MsoPatternType.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        return true;
      case 24: 
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        MsoLineStyle localMsoLineStyle = getStyle();
        paramParcel2.writeNoException();
        if (localMsoLineStyle != null)
        {
          paramParcel2.writeInt(1);
          localMsoLineStyle.writeToParcel(paramParcel2, 1);
          return true;
        }
        paramParcel2.writeInt(0);
        return true;
      }
      case 25: 
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // Dispatches to setStyle. A null style arrives as null exactly as in the other Parcelable
        // setters.
        setStyle(paramParcel1.readInt() != 0 ? MsoLineStyle.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        return true;
      case 26: 
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // The code in paramInt1 has already selected this case and is not needed again, so the
        // variable is reused to hold the index before it is written to the reply.
        paramInt1 = getIndex();
        paramParcel2.writeNoException();
        paramParcel2.writeInt(paramInt1);
        return true;
      case 27: 
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // A primitive argument is read directly with no presence flag, matching the Proxy's single
        // writeInt after the token.
        setIndex(paramParcel1.readInt());
        paramParcel2.writeNoException();
        return true;
      case 28: 
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        MsoTriState localMsoTriState = getFillVisible();
        paramParcel2.writeNoException();
        if (localMsoTriState != null)
        {
          paramParcel2.writeInt(1);
          localMsoTriState.writeToParcel(paramParcel2, 1);
          return true;
        }
        paramParcel2.writeInt(0);
        return true;
      }
      case 29: 
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        setFillVisible(paramParcel1.readInt() != 0 ? MsoTriState.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        return true;
      case 30: 
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // Same reuse of paramInt1 as in case 26, here for the rank.
        paramInt1 = getRank();
        paramParcel2.writeNoException();
        paramParcel2.writeInt(paramInt1);
        return true;
      case 31: 
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.LineFormat");
        // This is the highest code handled. Any larger code other than the descriptor query falls
        // to the default branch.
        setRank(paramParcel1.readInt());
        paramParcel2.writeNoException();
        return true;
      }
    }
    
    /**
     * The client side. Every method opens a fresh pair of Parcels, makes a blocking transaction
     * with flags 0 and waits for the reply before returning.
     */
    private static class Proxy
      implements LineFormat
    {
      /**
       * Set once by the constructor and never reassigned; every call in this class sends its
       * transaction through this binder.
       */
      private IBinder remote;
      
      Proxy(IBinder paramIBinder)
      {
        this.remote = paramIBinder;
      }
      
      @Override
      public IBinder asBinder()
      {
        // Returning the wrapped binder means that passing this Proxy to another Binder call sends
        // the original remote reference, not a new wrapper.
        return this.remote;
      }
      
      @Override
      public Application2 getBackColor()
        throws RemoteException
      {
        // Parcels come from a shared pool. Both are recycled in the finally block so they go back
        // even when transact or readException throws.
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          // The token must be the first thing written, because Stub reads it first with
          // enforceInterface before touching any argument.
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // Code 1 must match case 1 in Stub.onTransact. Flags 0 make this a two-way call that
          // blocks until the reply arrives.
          this.remote.transact(1, localParcel1, localParcel2, 0);
          // If the serving side reported an exception, it is rethrown here, before any attempt to
          // read a result from the reply.
          localParcel2.readException();
          // The binder read from the reply is turned back into an Application2 object, which may
          // be local or a proxy depending on where it lives.
          Application2 localApplication2 = Application2.Stub.asInterface(localParcel2.readStrongBinder());
          return localApplication2;
        }
        finally
        {
          // After recycling, neither Parcel may be touched again. The result has already been
          // extracted into a local before this runs.
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public ColorFormat getForeColor()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.remote.transact(2, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // The foreground colour comes back as a binder under code 2 and is rebuilt by
          // ColorFormat.Stub.asInterface.
          ColorFormat localColorFormat = ColorFormat.Stub.asInterface(localParcel2.readStrongBinder());
          return localColorFormat;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public MsoArrowheadLength getBeginArrowheadLength()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.remote.transact(3, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // This reads the presence flag the Stub wrote. A 0 means the implementation returned
          // null and no body follows.
          if (localParcel2.readInt() != 0)
          {
            // CREATOR decodes the body that follows the flag, yielding a new object owned by the
            // caller.
            MsoArrowheadLength localMsoArrowheadLength = MsoArrowheadLength.CREATOR.createFromParcel(localParcel2);
            return localMsoArrowheadLength;
          }
          return null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public MsoArrowheadStyle getBeginArrowheadStyle()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // Code 5 pairs with setBeginArrowheadStyle's code 6. Getters and setters for one
          // property always use neighbouring codes in this interface.
          this.remote.transact(5, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0)
          {
            MsoArrowheadStyle localMsoArrowheadStyle = MsoArrowheadStyle.CREATOR.createFromParcel(localParcel2);
            return localMsoArrowheadStyle;
          }
          return null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public MsoArrowheadWidth getBeginArrowheadWidth()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // Code 7 reads the begin-arrowhead width, decoded by MsoArrowheadWidth.CREATOR below.
          this.remote.transact(7, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0)
          {
            MsoArrowheadWidth localMsoArrowheadWidth = MsoArrowheadWidth.CREATOR.createFromParcel(localParcel2);
            return localMsoArrowheadWidth;
          }
          return null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public MsoLineDashStyle getDashStyle()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // Code 10 reaches getDashStyle on the serving side. Dash style is set under code 11.
          this.remote.transact(10, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0)
          {
            MsoLineDashStyle localMsoLineDashStyle = MsoLineDashStyle.CREATOR.createFromParcel(localParcel2);
            return localMsoLineDashStyle;
          }
          return null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public MsoArrowheadLength getEndArrowheadLength()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // Code 12 is the end-side twin of code 3, with the same MsoArrowheadLength decoding.
          this.remote.transact(12, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0)
          {
            MsoArrowheadLength localMsoArrowheadLength = MsoArrowheadLength.CREATOR.createFromParcel(localParcel2);
            return localMsoArrowheadLength;
          }
          return null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public MsoArrowheadStyle getEndArrowheadStyle()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // Code 14 reads the end arrowhead style; a 0 flag in the reply yields null below.
          this.remote.transact(14, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0)
          {
            MsoArrowheadStyle localMsoArrowheadStyle = MsoArrowheadStyle.CREATOR.createFromParcel(localParcel2);
            return localMsoArrowheadStyle;
          }
          return null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public MsoArrowheadWidth getEndArrowheadWidth()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // Code 16 reads the end arrowhead width, matching case 16 in onTransact.
          this.remote.transact(16, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0)
          {
            MsoArrowheadWidth localMsoArrowheadWidth = MsoArrowheadWidth.CREATOR.createFromParcel(localParcel2);
            return localMsoArrowheadWidth;
          }
          return null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public ColorFormat getFillColor()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.remote.transact(18, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // The fill colour is rebuilt from a binder in the same way as the foreground colour, so
          // both results stay live handles to the serving side.
          ColorFormat localColorFormat = ColorFormat.Stub.asInterface(localParcel2.readStrongBinder());
          return localColorFormat;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public MsoTriState getFillVisible()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // Code 28 reads fill visibility. getVisible uses code 19 with the same MsoTriState type.
          this.remote.transact(28, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0)
          {
            MsoTriState localMsoTriState = MsoTriState.CREATOR.createFromParcel(localParcel2);
            return localMsoTriState;
          }
          return null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public int getIndex()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.remote.transact(26, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // A bare int follows the exception header directly, with no flag to read first.
          int i = localParcel2.readInt();
          return i;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public MsoPatternType getPattern()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // Code 22 reads the pattern. The reply carries a presence flag and, when it is 1, an
          // MsoPatternType body.
          this.remote.transact(22, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0)
          {
            MsoPatternType localMsoPatternType = MsoPatternType.CREATOR.createFromParcel(localParcel2);
            return localMsoPatternType;
          }
          return null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public int getRank()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // Code 30 reads the rank as a single int after the exception header.
          this.remote.transact(30, localParcel1, localParcel2, 0);
          localParcel2.readException();
          int i = localParcel2.readInt();
          return i;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public MsoLineStyle getStyle()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // Code 24 reads the line style, decoded by MsoLineStyle.CREATOR when the flag is
          // nonzero.
          this.remote.transact(24, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0)
          {
            MsoLineStyle localMsoLineStyle = MsoLineStyle.CREATOR.createFromParcel(localParcel2);
            return localMsoLineStyle;
          }
          return null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public long getTransparency()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          this.remote.transact(9, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // readLong matches the Stub's writeLong for code 9. Both ends must agree on the width of
          // this value.
          long l = localParcel2.readLong();
          return l;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public Variant getValue()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // Code 21 fetches the Variant value. A 0 flag produces null rather than an empty
          // Variant.
          this.remote.transact(21, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0)
          {
            Variant localVariant = Variant.CREATOR.createFromParcel(localParcel2);
            return localVariant;
          }
          return null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public MsoTriState getVisible()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // Code 19 reads line visibility. Mixing it up with code 28 would return the fill
          // visibility instead.
          this.remote.transact(19, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0)
          {
            MsoTriState localMsoTriState = MsoTriState.CREATOR.createFromParcel(localParcel2);
            return localMsoTriState;
          }
          return null;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public void setBeginArrowheadLength(MsoArrowheadLength paramMsoArrowheadLength)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // The argument is written as a flag and then a body, or as a 0 flag for null. The
          // writeToParcel flag of 0 marks it as an ordinary argument, not a return value.
          if (paramMsoArrowheadLength != null)
          {
            localParcel1.writeInt(1);
            paramMsoArrowheadLength.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          // Code 4 selects setBeginArrowheadLength in Stub.onTransact.
          this.remote.transact(4, localParcel1, localParcel2, 0);
          // Even though the setter returns nothing, the call waits for the reply so that an
          // exception thrown by the service surfaces here as an exception to the caller.
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public void setBeginArrowheadStyle(MsoArrowheadStyle paramMsoArrowheadStyle)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (paramMsoArrowheadStyle != null)
          {
            localParcel1.writeInt(1);
            paramMsoArrowheadStyle.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          // Code 6 sets the begin arrowhead style; the Stub decodes it with
          // MsoArrowheadStyle.CREATOR.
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
      
      @Override
      public void setBeginArrowheadWidth(MsoArrowheadWidth paramMsoArrowheadWidth)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (paramMsoArrowheadWidth != null)
          {
            localParcel1.writeInt(1);
            paramMsoArrowheadWidth.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          // Code 8 sets the begin arrowhead width.
          this.remote.transact(8, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public void setDashStyle(MsoLineDashStyle paramMsoLineDashStyle)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (paramMsoLineDashStyle != null)
          {
            localParcel1.writeInt(1);
            paramMsoLineDashStyle.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          // Code 11 sets the dash style. A null argument reaches the implementation as null.
          this.remote.transact(11, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public void setEndArrowheadLength(MsoArrowheadLength paramMsoArrowheadLength)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (paramMsoArrowheadLength != null)
          {
            localParcel1.writeInt(1);
            paramMsoArrowheadLength.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          // Code 13 sets the end arrowhead length, the end-side twin of code 4.
          this.remote.transact(13, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public void setEndArrowheadStyle(MsoArrowheadStyle paramMsoArrowheadStyle)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (paramMsoArrowheadStyle != null)
          {
            localParcel1.writeInt(1);
            paramMsoArrowheadStyle.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          // Code 15 sets the end arrowhead style.
          this.remote.transact(15, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public void setEndArrowheadWidth(MsoArrowheadWidth paramMsoArrowheadWidth)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (paramMsoArrowheadWidth != null)
          {
            localParcel1.writeInt(1);
            paramMsoArrowheadWidth.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          // Code 17 sets the end arrowhead width.
          this.remote.transact(17, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public void setFillVisible(MsoTriState paramMsoTriState)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (paramMsoTriState != null)
          {
            localParcel1.writeInt(1);
            paramMsoTriState.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          // Code 29 routes the MsoTriState to setFillVisible rather than setVisible.
          this.remote.transact(29, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public void setIndex(int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // The int is written straight after the token; the Stub reads it with a single readInt
          // and no flag.
          localParcel1.writeInt(paramInt);
          // Code 27 selects setIndex on the serving side.
          this.remote.transact(27, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public void setPattern(MsoPatternType paramMsoPatternType)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (paramMsoPatternType != null)
          {
            localParcel1.writeInt(1);
            paramMsoPatternType.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          // Code 23 sets the pattern; the Stub checks the flag before calling
          // MsoPatternType.CREATOR.
          this.remote.transact(23, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public void setRank(int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          // Same layout as setIndex: token, then one int.
          localParcel1.writeInt(paramInt);
          // Code 31 selects setRank, the last code the Stub recognises.
          this.remote.transact(31, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public void setStyle(MsoLineStyle paramMsoLineStyle)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (paramMsoLineStyle != null)
          {
            localParcel1.writeInt(1);
            paramMsoLineStyle.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          // Code 25 sets the line style, separate from the dash style at code 11.
          this.remote.transact(25, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public void setVisible(MsoTriState paramMsoTriState)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.LineFormat");
          if (paramMsoTriState != null)
          {
            localParcel1.writeInt(1);
            paramMsoTriState.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          // Code 20 sets line visibility, the counterpart of getVisible at code 19.
          this.remote.transact(20, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          // The reply is recycled before the request, as in every method here. Both are released
          // whether or not the transaction succeeded.
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
