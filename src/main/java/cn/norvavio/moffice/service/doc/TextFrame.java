/*
 * Declares a text-frame object model that can be called across processes through Android Binder,
 * with one getter or setter per frame property plus the actions autoFit, resetLayout and
 * isSameFrame. Stub is the receiving side: onTransact reads a numeric transaction code, checks the
 * interface token and calls the matching method on the concrete subclass. It then writes an
 * exception header followed by the result into the reply Parcel. Proxy is the calling side: each
 * method writes the token and any argument, sends the same numeric code over the remote IBinder
 * and reads the reply back in the order Stub wrote it. Codes 1 to 38 are shared between onTransact
 * and the Proxy methods, and the per-code write order on one side must match the read order on the
 * other.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method can throw RemoteException because, through Proxy, each call is a blocking round
 * trip to another process. Object-typed results travel as IBinder references, and enum-like values
 * travel as Parcelables preceded by a presence flag.
 */
public interface TextFrame extends IInterface {
   int getMarginBottom() throws RemoteException;

   TextColumn2 getTextRange() throws RemoteException;

   boolean getRotatedText() throws RemoteException;

   /**
    * A null argument is allowed: Proxy sends only the flag 0, and Stub then passes null on to the
    * implementation.
    */
   void setWordWrap(MsoTriState wordWrap) throws RemoteException;

   /**
    * Can come back null, because Stub writes a null binder when the implementation returns null,
    * and asInterface turns a null binder back into null.
    */
   TextFrame getPreviousFrame() throws RemoteException;

   MsoPathFormat getPathFormat() throws RemoteException;

   /**
    * Width and height travel as 64-bit longs through writeLong/readLong, while the four margins
    * travel as 32-bit ints.
    */
   long getWidth() throws RemoteException;

   void setHorizontalAnchor(MsoHorizontalAnchor anchor) throws RemoteException;

   void setVerticalAnchor(MsoVerticalAnchor anchor) throws RemoteException;

   int getMarginLeft() throws RemoteException;

   Range getLineFormat() throws RemoteException;

   int getMarginRight() throws RemoteException;

   MsoVerticalAnchor getVerticalAnchor() throws RemoteException;

   MsoWarpFormat getWarpFormat() throws RemoteException;

   /**
    * Takes no argument and returns nothing, so the reply carries only the exception header that
    * Proxy checks with readException.
    */
   void autoFit() throws RemoteException;

   Range getFillFormat() throws RemoteException;

   MsoTriState getWordWrap() throws RemoteException;

   void setMarginBottom(int margin) throws RemoteException;

   void setOrientation(MsoTextOrientation orientation) throws RemoteException;

   void setMarginLeft(int margin) throws RemoteException;

   boolean getHasText() throws RemoteException;

   void setMarginTop(int margin) throws RemoteException;

   void setPathFormat(MsoPathFormat format) throws RemoteException;

   Shape getShapeRange() throws RemoteException;

   TextFrame getNextFrame() throws RemoteException;

   int getMarginTop() throws RemoteException;

   void setWidth(long width) throws RemoteException;

   void setWarpFormat(MsoWarpFormat format) throws RemoteException;

   /**
    * The argument crosses the boundary as a binder, so the implementation may receive either a
    * Proxy or the local Stub object. Comparing it by reference therefore depends on which process
    * it came from.
    */
   boolean isSameFrame(TextFrame frame) throws RemoteException;

   boolean getAutoSize() throws RemoteException;

   void resetLayout() throws RemoteException;

   void setAutoSize(boolean autoSize) throws RemoteException;

   ThreeDFormat getTextFlow() throws RemoteException;

   MsoTextOrientation getOrientation() throws RemoteException;

   void setMarginRight(int margin) throws RemoteException;

   long getHeight() throws RemoteException;

   MsoHorizontalAnchor getHorizontalAnchor() throws RemoteException;

   Application2 getShape() throws RemoteException;

   /**
    * Server-side base class: a concrete subclass supplies the TextFrame methods, and this class
    * turns incoming transactions into calls on them.
    */
   public abstract static class Stub extends Binder implements TextFrame {

      /**
       * Registers this object under the descriptor string, so that queryLocalInterface on the same
       * binder returns this object instead of null.
       */
      public Stub() {
         this.attachInterface(this, "cn.norvavio.moffice.service.doc.TextFrame");
      }

      /**
       * Converts a raw IBinder into a TextFrame. A null binder yields null, a binder owned by this
       * process yields the Stub itself so calls skip Parcel marshalling, and any other binder is
       * wrapped in a new Proxy.
       */
      public static TextFrame asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            // Returns non-null only when the binder was created in this process and
            // attachInterface registered this exact descriptor on it.
            IInterface local = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.TextFrame");
            // The instanceof test guards against a local object registered under the same
            // descriptor that does not implement TextFrame; such an object is wrapped in a Proxy
            // instead of being cast.
            return local != null && local instanceof TextFrame?(TextFrame)local:new TextFrame.Stub.Proxy(binder);
         }
      }

      /**
       * Dispatches one incoming call by its code. Each handled case returns true, and any code
       * outside 1 to 38 and the descriptor query goes to Binder's own onTransact, which returns
       * false for codes it does not know.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Stays false until a case handles the call. Case 35 also reuses it as the decoded
         // boolean argument before setting it back to true.
         boolean result = false;
         // These locals start as null so that a setter case whose presence flag is 0 passes null
         // to the implementation rather than an unset value.
         MsoVerticalAnchor verticalAnchor = null;
         MsoWarpFormat warpFormat = null;
         MsoTextOrientation orientation = null;
         MsoPathFormat pathFormat = null;
         MsoTriState wordWrap = null;
         MsoHorizontalAnchor horizontalAnchor = null;
         switch(code) {
         case 1:
            // Every numbered case first checks the token that Proxy wrote with
            // writeInterfaceToken; a caller using another descriptor gets a SecurityException and
            // the method is never invoked.
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            // The implementation is called before writeNoException, so if it throws, no success
            // header has been written for this result.
            Application2 shape = this.getShape();
            reply.writeNoException();
            IBinder shapeBinder = null;
            // A null result is sent as a null binder; the Proxy side then receives null from
            // asInterface.
            if(shape != null) {
               shapeBinder = shape.asBinder();
            }

            // Writes a live reference rather than a copy, so the caller's later calls on the
            // returned object come back into this process.
            reply.writeStrongBinder(shapeBinder);
            result = true;
            break;
         case 2:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            long width = this.getWidth();
            reply.writeNoException();
            reply.writeLong(width);
            result = true;
            break;
         case 3:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            // The argument is read only after enforceInterface has consumed the token, matching
            // the order in which Proxy.setWidth wrote the token and then the long.
            long newWidth = data.readLong();
            this.setWidth(newWidth);
            reply.writeNoException();
            result = true;
            break;
         case 4:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            TextColumn2 textRange = this.getTextRange();
            reply.writeNoException();
            IBinder textRangeBinder = null;
            if(textRange != null) {
               textRangeBinder = textRange.asBinder();
            }

            reply.writeStrongBinder(textRangeBinder);
            result = true;
            break;
         case 5:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            Range fillFormat = this.getFillFormat();
            reply.writeNoException();
            IBinder fillFormatBinder = null;
            if(fillFormat != null) {
               fillFormatBinder = fillFormat.asBinder();
            }

            reply.writeStrongBinder(fillFormatBinder);
            result = true;
            break;
         case 6:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            long height = this.getHeight();
            reply.writeNoException();
            reply.writeLong(height);
            result = true;
            break;
         case 7:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            // Booleans cross the wire as ints: true becomes 1 and false becomes 0, and Proxy
            // treats any nonzero value as true.
            boolean autoSize = this.getAutoSize();
            reply.writeNoException();
            int autoSizeValue;
            if(autoSize) {
               autoSizeValue = 1;
            } else {
               autoSizeValue = 0;
            }

            reply.writeInt(autoSizeValue);
            result = true;
            break;
         case 8:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            // A nullable Parcelable result is encoded as a flag int followed by the object. For
            // example, a non-null anchor writes 1 and then its own fields, while null writes only
            // 0.
            MsoHorizontalAnchor currentHorizontalAnchor = this.getHorizontalAnchor();
            reply.writeNoException();
            if(currentHorizontalAnchor != null) {
               reply.writeInt(1);
               // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a return
               // value; Proxy passes 0 when it writes arguments.
               currentHorizontalAnchor.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            result = true;
            break;
         case 9:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            // Mirrors Proxy.setHorizontalAnchor: the object is parsed from the Parcel only when
            // the preceding flag is nonzero, otherwise the pre-set null is kept.
            if(data.readInt() != 0) {
               horizontalAnchor = MsoHorizontalAnchor.CREATOR.createFromParcel(data);
            }

            this.setHorizontalAnchor(horizontalAnchor);
            reply.writeNoException();
            result = true;
            break;
         case 10:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            int marginLeft = this.getMarginLeft();
            reply.writeNoException();
            reply.writeInt(marginLeft);
            result = true;
            break;
         case 11:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            // The int is read and passed straight through, so any int value, including negative
            // values, reaches the implementation unchanged.
            this.setMarginLeft(data.readInt());
            reply.writeNoException();
            result = true;
            break;
         case 12:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            int marginTop = this.getMarginTop();
            reply.writeNoException();
            reply.writeInt(marginTop);
            result = true;
            break;
         case 13:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            this.setMarginTop(data.readInt());
            reply.writeNoException();
            result = true;
            break;
         case 14:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            int marginRight = this.getMarginRight();
            reply.writeNoException();
            reply.writeInt(marginRight);
            result = true;
            break;
         case 15:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            this.setMarginRight(data.readInt());
            reply.writeNoException();
            result = true;
            break;
         case 16:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            int marginBottom = this.getMarginBottom();
            reply.writeNoException();
            reply.writeInt(marginBottom);
            result = true;
            break;
         case 17:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            this.setMarginBottom(data.readInt());
            reply.writeNoException();
            result = true;
            break;
         case 18:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            // Same binder encoding as the other object-returning cases; the end of a frame chain
            // can be reported as null.
            TextFrame nextFrame = this.getNextFrame();
            reply.writeNoException();
            IBinder nextFrameBinder = null;
            if(nextFrame != null) {
               nextFrameBinder = nextFrame.asBinder();
            }

            reply.writeStrongBinder(nextFrameBinder);
            result = true;
            break;
         case 19:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            MsoTriState currentWordWrap = this.getWordWrap();
            reply.writeNoException();
            if(currentWordWrap != null) {
               reply.writeInt(1);
               currentWordWrap.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            result = true;
            break;
         case 20:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            if(data.readInt() != 0) {
               wordWrap = MsoTriState.CREATOR.createFromParcel(data);
            }

            this.setWordWrap(wordWrap);
            reply.writeNoException();
            result = true;
            break;
         case 21:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            MsoTextOrientation currentOrientation = this.getOrientation();
            reply.writeNoException();
            if(currentOrientation != null) {
               reply.writeInt(1);
               currentOrientation.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            result = true;
            break;
         case 22:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            if(data.readInt() != 0) {
               orientation = MsoTextOrientation.CREATOR.createFromParcel(data);
            }

            this.setOrientation(orientation);
            reply.writeNoException();
            result = true;
            break;
         case 23:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            boolean hasText = this.getHasText();
            reply.writeNoException();
            int hasTextValue;
            if(hasText) {
               hasTextValue = 1;
            } else {
               hasTextValue = 0;
            }

            reply.writeInt(hasTextValue);
            result = true;
            break;
         case 24:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            Shape shapeRange = this.getShapeRange();
            reply.writeNoException();
            IBinder shapeRangeBinder = null;
            if(shapeRange != null) {
               shapeRangeBinder = shapeRange.asBinder();
            }

            reply.writeStrongBinder(shapeRangeBinder);
            result = true;
            break;
         case 25:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            MsoPathFormat currentPathFormat = this.getPathFormat();
            reply.writeNoException();
            if(currentPathFormat != null) {
               reply.writeInt(1);
               currentPathFormat.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            result = true;
            break;
         case 26:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            if(data.readInt() != 0) {
               pathFormat = MsoPathFormat.CREATOR.createFromParcel(data);
            }

            this.setPathFormat(pathFormat);
            reply.writeNoException();
            result = true;
            break;
         case 27:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            TextFrame previousFrame = this.getPreviousFrame();
            reply.writeNoException();
            IBinder previousFrameBinder = null;
            if(previousFrame != null) {
               previousFrameBinder = previousFrame.asBinder();
            }

            reply.writeStrongBinder(previousFrameBinder);
            result = true;
            break;
         case 28:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            Range lineFormat = this.getLineFormat();
            reply.writeNoException();
            IBinder lineFormatBinder = null;
            if(lineFormat != null) {
               lineFormatBinder = lineFormat.asBinder();
            }

            reply.writeStrongBinder(lineFormatBinder);
            result = true;
            break;
         case 29:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            ThreeDFormat textFlow = this.getTextFlow();
            reply.writeNoException();
            IBinder textFlowBinder = null;
            if(textFlow != null) {
               textFlowBinder = textFlow.asBinder();
            }

            reply.writeStrongBinder(textFlowBinder);
            result = true;
            break;
         case 30:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            MsoVerticalAnchor currentVerticalAnchor = this.getVerticalAnchor();
            reply.writeNoException();
            if(currentVerticalAnchor != null) {
               reply.writeInt(1);
               currentVerticalAnchor.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            result = true;
            break;
         case 31:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            if(data.readInt() != 0) {
               verticalAnchor = MsoVerticalAnchor.CREATOR.createFromParcel(data);
            }

            this.setVerticalAnchor(verticalAnchor);
            reply.writeNoException();
            result = true;
            break;
         case 32:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            MsoWarpFormat currentWarpFormat = this.getWarpFormat();
            reply.writeNoException();
            if(currentWarpFormat != null) {
               reply.writeInt(1);
               currentWarpFormat.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            result = true;
            break;
         case 33:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            if(data.readInt() != 0) {
               warpFormat = MsoWarpFormat.CREATOR.createFromParcel(data);
            }

            this.setWarpFormat(warpFormat);
            reply.writeNoException();
            result = true;
            break;
         case 34:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            boolean rotatedText = this.getRotatedText();
            reply.writeNoException();
            int rotatedTextValue;
            if(rotatedText) {
               rotatedTextValue = 1;
            } else {
               rotatedTextValue = 0;
            }

            reply.writeInt(rotatedTextValue);
            result = true;
            break;
         case 35:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            // Decodes the boolean argument into result, which is still false at this point. For
            // example, Proxy.setAutoSize(true) sends 1, so result becomes true, while 0 leaves it
            // false.
            if(data.readInt() != 0) {
               result = true;
            }

            this.setAutoSize(result);
            reply.writeNoException();
            // Resets result to true so that this transaction is reported as handled, whatever
            // value was just passed to setAutoSize.
            result = true;
            break;
         case 36:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            // Cases 36 and 37 read nothing past the token and write only the exception header.
            this.resetLayout();
            reply.writeNoException();
            result = true;
            break;
         case 37:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            this.autoFit();
            reply.writeNoException();
            result = true;
            break;
         case 38:
            data.enforceInterface("cn.norvavio.moffice.service.doc.TextFrame");
            // The received binder is converted back to a TextFrame. It is the Stub itself when the
            // frame lives in this process, a Proxy otherwise, or null when the caller sent null.
            TextFrame otherFrame = cn.norvavio.moffice.service.doc.TextFrame.Stub.asInterface(data.readStrongBinder());
            boolean sameFrame = this.isSameFrame(otherFrame);
            reply.writeNoException();
            int sameFrameValue;
            if(sameFrame) {
               sameFrameValue = 1;
            } else {
               sameFrameValue = 0;
            }

            reply.writeInt(sameFrameValue);
            result = true;
            break;
         // This value equals IBinder.INTERFACE_TRANSACTION. It is answered without
         // enforceInterface because the caller asks for the descriptor precisely when it does not
         // yet know it.
         case 1598968902:
            // interface descriptor query
            reply.writeString("cn.norvavio.moffice.service.doc.TextFrame");
            result = true;
            break;
         default:
            // Lets Binder handle its built-in transaction codes; unknown codes produce false,
            // which tells the caller the transaction was not understood.
            result = super.onTransact(code, data, reply, flags);
         }

         return result;
      }

      /**
       * Client-side implementation returned by asInterface for a binder from another process.
       * Every method blocks on a synchronous transact call and recycles both Parcels in a finally
       * block.
       */
      private static class Proxy implements TextFrame {
         /**
          * The remote Stub's binder; each method sends its transaction through it.
          */
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         /**
          * Returns the wrapped remote binder rather than a new one, so passing this Proxy back
          * into another call sends the original remote object.
          */
         public IBinder asBinder() {
            return this.mRemote;
         }

         public void autoFit() throws RemoteException {
            // Both Parcels come from the framework's pool and are returned by recycle in the
            // finally block, even when transact or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               // Flag 0 makes this a two-way call: the thread waits until the Stub has written the
               // reply.
               this.mRemote.transact(37, data, reply, 0);
               // Rethrows any exception that the remote side recorded in the reply. When the
               // remote side wrote writeNoException, this returns normally.
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public Application2 getShape() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            Application2 result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(1, data, reply, 0);
               reply.readException();
               // Uses the returned type's own asInterface, so a null binder yields null and a
               // binder from this process yields the local object.
               result = Application2.Stub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public ThreeDFormat getTextFlow() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            ThreeDFormat result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(29, data, reply, 0);
               reply.readException();
               // Same pattern as getShape, using ThreeDFormat's stub class to wrap the binder read
               // from the reply.
               result = ThreeDFormat.ThreeDFormatStub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public long getWidth() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            long result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(2, data, reply, 0);
               reply.readException();
               // Reads the long that case 2 wrote after writeNoException; reading any other type
               // here would misalign the reply.
               result = reply.readLong();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public TextColumn2 getTextRange() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            TextColumn2 result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(4, data, reply, 0);
               reply.readException();
               // The reply binder is wrapped through TextColumn2's stub class, so this call
               // returns either the remote text-range object or null.
               result = TextColumn2.TextColumn2Stub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public MsoVerticalAnchor getVerticalAnchor() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            MsoVerticalAnchor result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(30, data, reply, 0);
               reply.readException();
               // Reads the presence flag that case 30 wrote; a nonzero flag means a
               // MsoVerticalAnchor follows in the reply.
               if(reply.readInt() != 0) {
                  result = MsoVerticalAnchor.CREATOR.createFromParcel(reply);
                  // Returning inside try still runs the finally block. The object has already been
                  // built from the reply by then, so recycling the reply afterwards does not
                  // affect it.
                  return result;
               }

               // A zero flag means the remote getter returned null, so null is passed through to
               // the caller.
               result = null;
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public MsoWarpFormat getWarpFormat() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            MsoWarpFormat result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(32, data, reply, 0);
               reply.readException();
               if(reply.readInt() != 0) {
                  result = MsoWarpFormat.CREATOR.createFromParcel(reply);
                  return result;
               }

               result = null;
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public Range getFillFormat() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            Range result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(5, data, reply, 0);
               reply.readException();
               result = Range.Stub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public MsoTriState getWordWrap() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            MsoTriState result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(19, data, reply, 0);
               reply.readException();
               if(reply.readInt() != 0) {
                  result = MsoTriState.CREATOR.createFromParcel(reply);
                  return result;
               }

               result = null;
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public void setMarginBottom(int margin) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               // The margin follows the token directly; case 17 reads it with readInt in the same
               // order.
               data.writeInt(margin);
               this.mRemote.transact(17, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void setOrientation(MsoTextOrientation orientation) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               // Writes the presence flag before the object. For example, setOrientation(null)
               // sends just 0, and case 22 then calls setOrientation(null) on the implementation.
               if(orientation != null) {
                  data.writeInt(1);
                  orientation.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               this.mRemote.transact(22, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void setMarginLeft(int margin) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               data.writeInt(margin);
               this.mRemote.transact(11, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public boolean getHasText() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(23, data, reply, 0);
               reply.readException();
               // Decodes the int written by case 23: 0 gives false and any other value gives true.
               int value = reply.readInt();
               result = false;
               if(value != 0) {
                  result = true;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public void setMarginTop(int margin) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               data.writeInt(margin);
               this.mRemote.transact(13, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public boolean getAutoSize() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(7, data, reply, 0);
               reply.readException();
               int value = reply.readInt();
               result = false;
               if(value != 0) {
                  result = true;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public long getHeight() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            long result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(6, data, reply, 0);
               reply.readException();
               result = reply.readLong();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public Range getLineFormat() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            Range result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(28, data, reply, 0);
               reply.readException();
               result = Range.Stub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public TextFrame getPreviousFrame() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            TextFrame result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(27, data, reply, 0);
               reply.readException();
               // Returns null when the remote frame has no previous frame, because case 27 wrote a
               // null binder.
               result = cn.norvavio.moffice.service.doc.TextFrame.Stub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public MsoPathFormat getPathFormat() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            MsoPathFormat result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(25, data, reply, 0);
               reply.readException();
               if(reply.readInt() != 0) {
                  result = MsoPathFormat.CREATOR.createFromParcel(reply);
                  return result;
               }

               result = null;
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public void setMarginRight(int margin) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               data.writeInt(margin);
               this.mRemote.transact(15, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public int getMarginLeft() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(10, data, reply, 0);
               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public int getMarginTop() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(12, data, reply, 0);
               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public int getMarginRight() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(14, data, reply, 0);
               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public boolean getRotatedText() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(34, data, reply, 0);
               reply.readException();
               int value = reply.readInt();
               result = false;
               if(value != 0) {
                  result = true;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public void setHorizontalAnchor(MsoHorizontalAnchor anchor) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               if(anchor != null) {
                  data.writeInt(1);
                  anchor.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               this.mRemote.transact(9, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void setWidth(long width) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               // The width is sent as a long; case 3 reads it with readLong, so both sides must
               // keep the long type.
               data.writeLong(width);
               this.mRemote.transact(3, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void setAutoSize(boolean autoSize) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               int value;
               // Encodes the boolean as 1 or 0 for case 35, which treats any nonzero int as true.
               if(autoSize) {
                  value = 1;
               } else {
                  value = 0;
               }

               data.writeInt(value);
               this.mRemote.transact(35, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void setWordWrap(MsoTriState wordWrap) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               // Uses the same flag-then-object encoding as the other Parcelable setters, with
               // write flag 0 for an argument.
               if(wordWrap != null) {
                  data.writeInt(1);
                  wordWrap.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               this.mRemote.transact(20, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public TextFrame getNextFrame() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            TextFrame result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(18, data, reply, 0);
               reply.readException();
               // Wraps the binder from case 18. Iterating next frames until this returns null
               // walks the chain across the process boundary, one transaction per step.
               result = cn.norvavio.moffice.service.doc.TextFrame.Stub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public void setPathFormat(MsoPathFormat format) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               if(format != null) {
                  data.writeInt(1);
                  format.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               this.mRemote.transact(26, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void setVerticalAnchor(MsoVerticalAnchor anchor) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               if(anchor != null) {
                  data.writeInt(1);
                  anchor.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               this.mRemote.transact(31, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void setWarpFormat(MsoWarpFormat format) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               if(format != null) {
                  data.writeInt(1);
                  format.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               this.mRemote.transact(33, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public Shape getShapeRange() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            Shape result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(24, data, reply, 0);
               reply.readException();
               // The reply binder is wrapped through Shape's stub class and becomes null when the
               // remote side returned null.
               result = Shape.Stub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public MsoTextOrientation getOrientation() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            MsoTextOrientation result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(21, data, reply, 0);
               reply.readException();
               if(reply.readInt() != 0) {
                  result = MsoTextOrientation.CREATOR.createFromParcel(reply);
                  return result;
               }

               result = null;
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public MsoHorizontalAnchor getHorizontalAnchor() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            MsoHorizontalAnchor result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(8, data, reply, 0);
               reply.readException();
               if(reply.readInt() != 0) {
                  result = MsoHorizontalAnchor.CREATOR.createFromParcel(reply);
                  return result;
               }

               result = null;
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public int getMarginBottom() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               this.mRemote.transact(16, data, reply, 0);
               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public boolean isSameFrame(TextFrame frame) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               // A null frame is sent as a null binder, which case 38 turns back into null before
               // calling isSameFrame.
               IBinder frameBinder = null;
               if(frame != null) {
                  frameBinder = frame.asBinder();
               }

               // Sends the frame's binder rather than its data. For a Proxy that is the original
               // remote binder, so the remote side can recognise one of its own frames.
               data.writeStrongBinder(frameBinder);
               this.mRemote.transact(38, data, reply, 0);
               reply.readException();
               // Reads the 1 or 0 written by case 38; any nonzero value counts as the same frame.
               int value = reply.readInt();
               result = false;
               if(value != 0) {
                  result = true;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public void resetLayout() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("cn.norvavio.moffice.service.doc.TextFrame");
               // Carries no arguments and no result. The reply is still read so that a remote
               // failure surfaces here as an exception.
               this.mRemote.transact(36, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }
}
