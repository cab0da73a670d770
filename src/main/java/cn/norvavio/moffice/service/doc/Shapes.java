/*
 * Defines a cross-process interface over a collection of shapes and carries each of its calls
 * through Android Binder. A caller in another process gets a Proxy from Stub.asInterface. Each
 * Proxy method writes the interface token and its arguments into a Parcel in a fixed order, sends
 * them under a numeric transaction code, then reads an exception header and the result. On the
 * serving side, Stub.onTransact switches on that code, checks the token, reads the arguments back
 * in the same order, calls the abstract method a subclass implements, and writes the reply. The
 * code numbers and the field order are the contract between both sides, so any change must be made
 * on both sides together.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.Variant;

/**
 * Every method declares RemoteException because the implementation may live in another process. A
 * Stub subclass supplies the real behavior, and Proxy only forwards calls to it.
 */
public interface Shapes extends IInterface
{
  /**
   * Sent as transaction 17. The wire layout is a presence flag plus the type when it is non-null,
   * then left, top, width and height as ints, then the range as a binder, which may be null.
   */
  public abstract Shape addAutoShape(MsoAutoShapeType type, int left, int top, int width, int height, Range range)
    throws RemoteException;

  /**
   * Sent as transaction 7, with the same wire layout as addAutoShape: a flagged type, four int
   * geometry values, then a range binder.
   */
  public abstract Shape addCallout(MsoCalloutType type, int left, int top, int width, int height, Range range)
    throws RemoteException;

  /**
   * Sent as transaction 12. It has no type field, so the parcel holds only four ints and the range
   * binder.
   */
  public abstract Shape addCanvas(int left, int top, int width, int height, Range range)
    throws RemoteException;

  /**
   * Sent as transaction 9. The style goes first as a 64-bit long and the two booleans go last as
   * 1/0 ints. Unlike most add methods, it takes no range.
   */
  public abstract Shape addChart(long style, XlChartType chartType, int left, int top, int width, int height, boolean newLayout, boolean linked)
    throws RemoteException;

  /**
   * Sent as transaction 21. Its three strings and six ints travel in exactly the parameter order,
   * followed by the range binder.
   */
  public abstract Shape addControl(String progId, int type, int index, String fileName, String label, int left, int top, int width, int height, Range range)
    throws RemoteException;

  /**
   * Sent as transaction 15. The type string goes first, then the two booleans as ints, the
   * geometry, and the range binder.
   */
  public abstract Shape addFormControl(String type, boolean linked, boolean displayAsIcon, int left, int top, int width, int height, Range range)
    throws RemoteException;

  /**
   * Sent as transaction 16. Its wire layout matches addObject (transaction 10) exactly, so only
   * the code tells the two apart on the serving side.
   */
  public abstract Shape addImage(Variant variant, Range range)
    throws RemoteException;

  /**
   * Sent as transaction 13. The reply binder is converted to InlineShape rather than Shape.
   */
  public abstract InlineShape addInlineShape(String source, int left, int top, int width, int height, Range range)
    throws RemoteException;

  /**
   * Sent as transaction 10: a flagged Variant followed by the range binder.
   */
  public abstract Shape addObject(Variant variant, Range range)
    throws RemoteException;

  /**
   * Sent as transaction 1. It is the only method that carries geometry as floats. The wrap type is
   * written last, after the int position.
   */
  public abstract Shape addPicture(String fileName, boolean linkToFile, boolean saveWithDocument, float left, float top, float width, float height, int position, WrapType wrapType)
    throws RemoteException;

  /**
   * Sent as transaction 14. Four strings, two booleans and the icon index come before the usual
   * four geometry ints and the range binder. The reply is an InlineShape.
   */
  public abstract InlineShape addSmartArt(String layout, String style, boolean linkToFile, boolean displayAsIcon, String iconFileName, int iconIndex, String iconLabel, int left, int top, int width, int height, Range range)
    throws RemoteException;

  /**
   * Sent as transaction 8: four geometry ints and the range binder, with no type or flags.
   */
  public abstract Shape addShape(int left, int top, int width, int height, Range range)
    throws RemoteException;

  /**
   * Sent as transaction 18. This call carries two binders: the container first and the range last,
   * with the geometry between them.
   */
  public abstract Shape addSmartArtNode(ShapeContainer container, int left, int top, int width, int height, Range range)
    throws RemoteException;

  /**
   * Sent as transaction 11. Its wire layout is identical to addVerticalTextBox (transaction 19).
   */
  public abstract Shape addTextBox(MsoTextOrientation orientation, int left, int top, int width, int height, Range range)
    throws RemoteException;

  /**
   * Sent as transaction 20. It carries three flagged parcelables (effect, bold, italic) and only
   * left and top, with no width or height.
   */
  public abstract Shape addTextEffect(MsoPresetTextEffect effect, String text, String fontName, int fontSize, MsoTriState bold, MsoTriState italic, int left, int top, Range range)
    throws RemoteException;

  /**
   * Sent as transaction 19, with the same layout as addTextBox.
   */
  public abstract Shape addVerticalTextBox(MsoTextOrientation orientation, int left, int top, int width, int height, Range range)
    throws RemoteException;

  /**
   * Sent as transaction 3 with no arguments. The reply holds only the exception header.
   */
  public abstract void clear()
    throws RemoteException;

  /**
   * Sent as transaction 2. All twelve values are written in parameter order, and the reply holds
   * only the exception header.
   */
  public abstract void configure(int value, int left, int top, int width, int height, boolean enabled, int style, boolean visible, int color, float weight, String name, String text)
    throws RemoteException;

  /**
   * Sent as transaction 25 with no arguments and no result.
   */
  public abstract void deselectAll()
    throws RemoteException;

  /**
   * Sent as transaction 5. The reply carries a 64-bit long after the exception header.
   */
  public abstract long getCapacity()
    throws RemoteException;

  /**
   * Sent as transaction 4. The result travels as a 64-bit long, just as in getCapacity.
   */
  public abstract long getCount()
    throws RemoteException;

  /**
   * Sent as transaction 23. The index passes through this layer unchanged, so any bounds rule is
   * left to the implementation.
   */
  public abstract Shape getItem(int index)
    throws RemoteException;

  /**
   * Sent as transaction 6. The returned binder is resolved through this interface's own
   * Stub.asInterface.
   */
  public abstract Shapes getParent()
    throws RemoteException;

  /**
   * Sent as transaction 24. The int index goes out and a ShapeRange binder comes back.
   */
  public abstract ShapeRange getRange(int index)
    throws RemoteException;

  /**
   * Sent as transaction 22: a flagged editing type followed by the x and y ints.
   */
  public abstract ShapeEditing startEditing(MsoEditingType type, int x, int y)
    throws RemoteException;

  /**
   * The serving-side base class: a subclass implements the abstract methods, and onTransact turns
   * incoming parcels into calls on them. Every case and every Proxy method repeats the same
   * descriptor string. The token a caller writes must equal it, or enforceInterface throws before
   * any argument is read.
   */
  public static abstract class Stub extends Binder
    implements Shapes
  {
    /**
     * Gives callers a Shapes for any binder, choosing between a direct object and a Proxy that
     * parcels every call.
     */
    public static Shapes asInterface(IBinder binder)
    {
      // A null binder yields null rather than a Proxy. getParent relies on this to return null
      // when the reply holds no binder.
      if (binder == null)
        return null;
      // queryLocalInterface returns a non-null object only when this descriptor is registered with
      // a local object on that binder.
      IInterface localInterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Shapes");
      // The instanceof check guards the cast. A local object registered under this descriptor but
      // not implementing Shapes falls through to a Proxy.
      if ((localInterface != null) && ((localInterface instanceof Shapes)))
        return (Shapes)localInterface;
      // For a remote binder, every call goes through Proxy and therefore through parcels and
      // transact.
      return new Proxy(binder);
    }

    /**
     * Each case reads exactly the fields its Proxy method wrote, in the same order, because a
     * Parcel is a flat stream with no field names. Reading one field too few or too many shifts
     * every later value. Returning true tells Binder the code was handled.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // The cases appear in code order, not in the interface's declaration order. Any case must
      // keep the same number its Proxy method passes to transact.
      switch (code)
      {
      default:
        // Codes with no case here go to Binder's own handling.
        return super.onTransact(code, data, reply, flags);
      // This code asks for the descriptor: the reply is just the descriptor string, with no
      // enforceInterface call and no exception header.
      case 1598968902:
        reply.writeString("cn.norvavio.moffice.service.doc.Shapes");
        return true;
      // Serves addPicture. The fields are read in the order Proxy.addPicture writes them: string,
      // two flag ints, four floats, position, then the flagged wrap type.
      case 1:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        String fileName = data.readString();
        // Any nonzero int counts as true, so a caller writing 2 instead of 1 still gets true.
        // Proxy methods always write exactly 1 or 0.
        boolean linkToFile = data.readInt() != 0;
        boolean saveWithDocument = data.readInt() != 0;
        float left = data.readFloat();
        float top = data.readFloat();
        float width = data.readFloat();
        float height = data.readFloat();
        int position = data.readInt();
        WrapType wrapType;
        // The presence flag decides whether a WrapType follows. With a flag of 0, nothing more is
        // read, and the next bytes, if any, belong to no field.
        if (data.readInt() != 0)
          wrapType = WrapType.CREATOR.createFromParcel(data);
        else
          wrapType = null;
        // Only after every field is read is the implementation called. An exception thrown here
        // leaves writeNoException unwritten.
        Shape shape = addPicture(fileName, linkToFile, saveWithDocument, left, top, width, height, position, wrapType);
        // This header comes before the result because the caller's readException consumes it first
        // and only then reads the binder.
        reply.writeNoException();
        // A null shape is sent as a null binder rather than skipped, so the reply always has the
        // same two items.
        IBinder binder = null;
        if (shape != null)
          binder = shape.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves configure. The first eight values are read into locals; the rest are read inline in
      // the call.
      case 2:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        int value = data.readInt();
        int left = data.readInt();
        int top = data.readInt();
        int width = data.readInt();
        int height = data.readInt();
        boolean enabled = data.readInt() != 0;
        int style = data.readInt();
        boolean visible = data.readInt() != 0;
        // Java evaluates arguments left to right, so the inline reads take color, weight, name and
        // text in the order Proxy.configure wrote them.
        configure(value, left, top, width, height, enabled, style, visible, data.readInt(), data.readFloat(), data.readString(), data.readString());
        // configure returns nothing, so the reply holds only the exception header.
        reply.writeNoException();
        return true;
      }
      // Serves clear: after the token check, nothing is read and nothing beyond the header is
      // written.
      case 3:
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        clear();
        reply.writeNoException();
        return true;
      // Serves getCount. The result is written with writeLong to match the readLong in
      // Proxy.getCount.
      case 4:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        long count = getCount();
        reply.writeNoException();
        reply.writeLong(count);
        return true;
      }
      // Serves getCapacity, mirroring case 4, with a long written after the header.
      case 5:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        long capacity = getCapacity();
        reply.writeNoException();
        reply.writeLong(capacity);
        return true;
      }
      // Serves getParent. The parent goes back as its binder, or as null when the implementation
      // returns null.
      case 6:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        Shapes parent = getParent();
        reply.writeNoException();
        IBinder binder = null;
        if (parent != null)
          binder = parent.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves addCallout. The type flag and optional parcelable are read before the geometry
      // because the proxy writes them first.
      case 7:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        MsoCalloutType calloutType;
        if (data.readInt() != 0)
          calloutType = MsoCalloutType.CREATOR.createFromParcel(data);
        else
          calloutType = null;
        // The four inline readInt calls run left to right, matching left, top, width and height.
        // The range binder is read last and converted through Range.Stub.
        Shape shape = addCallout(calloutType, data.readInt(), data.readInt(), data.readInt(), data.readInt(), Range.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        IBinder binder = null;
        if (shape != null)
          binder = shape.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves addShape. Only the four geometry ints and the range binder are read.
      case 8:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        Shape shape = addShape(data.readInt(), data.readInt(), data.readInt(), data.readInt(), Range.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        IBinder binder = null;
        if (shape != null)
          binder = shape.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves addChart. The long style is read before the chart-type flag, matching the write
      // order in Proxy.addChart.
      case 9:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        long style = data.readLong();
        XlChartType chartType;
        if (data.readInt() != 0)
          chartType = XlChartType.CREATOR.createFromParcel(data);
        else
          chartType = null;
        int left = data.readInt();
        int top = data.readInt();
        int width = data.readInt();
        int height = data.readInt();
        // Both booleans come after the geometry, in the order newLayout then linked.
        boolean newLayout = data.readInt() != 0;
        boolean linked = data.readInt() != 0;
        Shape shape = addChart(style, chartType, left, top, width, height, newLayout, linked);
        reply.writeNoException();
        IBinder binder = null;
        if (shape != null)
          binder = shape.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves addObject. The Variant is read only when its flag is nonzero, then the range
      // binder.
      case 10:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        Variant variant;
        if (data.readInt() != 0)
          variant = Variant.CREATOR.createFromParcel(data);
        else
          variant = null;
        Shape shape = addObject(variant, Range.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        IBinder binder = null;
        if (shape != null)
          binder = shape.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves addTextBox, which shares this field layout with case 19.
      case 11:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        MsoTextOrientation orientation;
        if (data.readInt() != 0)
          orientation = MsoTextOrientation.CREATOR.createFromParcel(data);
        else
          orientation = null;
        Shape shape = addTextBox(orientation, data.readInt(), data.readInt(), data.readInt(), data.readInt(), Range.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        IBinder binder = null;
        if (shape != null)
          binder = shape.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves addCanvas, which has the same layout as case 8 but calls a different method.
      case 12:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        Shape shape = addCanvas(data.readInt(), data.readInt(), data.readInt(), data.readInt(), Range.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        IBinder binder = null;
        if (shape != null)
          binder = shape.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves addInlineShape. The source string precedes the geometry, and the result is an
      // InlineShape binder.
      case 13:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        InlineShape inlineShape = addInlineShape(data.readString(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), Range.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        IBinder binder = null;
        if (inlineShape != null)
          binder = inlineShape.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves addSmartArt. Seven leading fields go into locals, then the geometry and the range
      // are read inline in order.
      case 14:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        String layout = data.readString();
        String style = data.readString();
        boolean linkToFile = data.readInt() != 0;
        boolean displayAsIcon = data.readInt() != 0;
        String iconFileName = data.readString();
        int iconIndex = data.readInt();
        String iconLabel = data.readString();
        InlineShape inlineShape = addSmartArt(layout, style, linkToFile, displayAsIcon, iconFileName, iconIndex, iconLabel, data.readInt(), data.readInt(), data.readInt(), data.readInt(), Range.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        IBinder binder = null;
        if (inlineShape != null)
          binder = inlineShape.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves addFormControl: the type string, two flag ints, then the geometry and the range.
      case 15:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        String type = data.readString();
        boolean linked = data.readInt() != 0;
        boolean displayAsIcon = data.readInt() != 0;
        Shape shape = addFormControl(type, linked, displayAsIcon, data.readInt(), data.readInt(), data.readInt(), data.readInt(), Range.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        IBinder binder = null;
        if (shape != null)
          binder = shape.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves addImage, which reads exactly what case 10 reads but dispatches to addImage.
      case 16:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        Variant variant;
        if (data.readInt() != 0)
          variant = Variant.CREATOR.createFromParcel(data);
        else
          variant = null;
        Shape shape = addImage(variant, Range.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        IBinder binder = null;
        if (shape != null)
          binder = shape.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves addAutoShape: a flagged type, four geometry ints, and a range binder.
      case 17:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        MsoAutoShapeType autoShapeType;
        if (data.readInt() != 0)
          autoShapeType = MsoAutoShapeType.CREATOR.createFromParcel(data);
        else
          autoShapeType = null;
        Shape shape = addAutoShape(autoShapeType, data.readInt(), data.readInt(), data.readInt(), data.readInt(), Range.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        IBinder binder = null;
        if (shape != null)
          binder = shape.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves addSmartArtNode. The container binder comes first, so it must be read before any
      // int.
      case 18:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        ShapeContainer container = ShapeContainer.Stub.asInterface(data.readStrongBinder());
        int left = data.readInt();
        int top = data.readInt();
        // Width and height are read inline after left and top were read into locals; the stream
        // order stays left, top, width, height.
        Shape shape = addSmartArtNode(container, left, top, data.readInt(), data.readInt(), Range.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        IBinder binder = null;
        if (shape != null)
          binder = shape.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves addVerticalTextBox with the same reads as case 11.
      case 19:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        MsoTextOrientation orientation;
        if (data.readInt() != 0)
          orientation = MsoTextOrientation.CREATOR.createFromParcel(data);
        else
          orientation = null;
        Shape shape = addVerticalTextBox(orientation, data.readInt(), data.readInt(), data.readInt(), data.readInt(), Range.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        IBinder binder = null;
        if (shape != null)
          binder = shape.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves addTextEffect. For example, with the effect present, bold null and italic present,
      // the flags read are 1, then 0 with no parcelable after it, then 1.
      case 20:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        MsoPresetTextEffect effect;
        if (data.readInt() != 0)
          effect = MsoPresetTextEffect.CREATOR.createFromParcel(data);
        else
          effect = null;
        String text = data.readString();
        String fontName = data.readString();
        int fontSize = data.readInt();
        MsoTriState bold;
        if (data.readInt() != 0)
          bold = MsoTriState.CREATOR.createFromParcel(data);
        else
          bold = null;
        MsoTriState italic;
        if (data.readInt() != 0)
          italic = MsoTriState.CREATOR.createFromParcel(data);
        else
          italic = null;
        // Only left and top are read for geometry before the range binder, because this call
        // carries no width or height.
        Shape shape = addTextEffect(effect, text, fontName, fontSize, bold, italic, data.readInt(), data.readInt(), Range.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        IBinder binder = null;
        if (shape != null)
          binder = shape.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves addControl. All ten arguments are read inline in parameter order: string, int, int,
      // string, string, four ints, range.
      case 21:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        Shape shape = addControl(data.readString(), data.readInt(), data.readInt(), data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), Range.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        IBinder binder = null;
        if (shape != null)
          binder = shape.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves startEditing: a flagged editing type, then x and y. The result is a ShapeEditing
      // binder or null.
      case 22:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        MsoEditingType editingType;
        if (data.readInt() != 0)
          editingType = MsoEditingType.CREATOR.createFromParcel(data);
        else
          editingType = null;
        ShapeEditing shapeEditing = startEditing(editingType, data.readInt(), data.readInt());
        reply.writeNoException();
        IBinder binder = null;
        if (shapeEditing != null)
          binder = shapeEditing.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves getItem. The index is read and handed to the implementation unchanged.
      case 23:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        Shape shape = getItem(data.readInt());
        reply.writeNoException();
        IBinder binder = null;
        if (shape != null)
          binder = shape.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves getRange, mirroring case 23 but returning a ShapeRange binder.
      case 24:
      {
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        ShapeRange shapeRange = getRange(data.readInt());
        reply.writeNoException();
        IBinder binder = null;
        if (shapeRange != null)
          binder = shapeRange.asBinder();
        reply.writeStrongBinder(binder);
        return true;
      }
      // Serves deselectAll: a token check, the call, and the header only.
      case 25:
        data.enforceInterface("cn.norvavio.moffice.service.doc.Shapes");
        deselectAll();
        reply.writeNoException();
        return true;
      }
    }

    /**
     * The client side wrapping a remote binder. Each method obtains two pooled parcels, writes the
     * token and arguments, and calls transact with flags 0, so the call waits for the reply. It
     * then rethrows any remote exception through readException, converts the returned binder, and
     * recycles both parcels in finally, even when transact or readException throws.
     */
    private static class Proxy
      implements Shapes
    {
      /**
       * The binder of the serving object. Every transact goes through it, and asBinder hands it
       * back.
       */
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      /**
       * Returning the remote binder lets this proxy be written into another parcel as the original
       * object rather than as a new one.
       */
      @Override
      public IBinder asBinder()
      {
        return this.mRemote;
      }

      /**
       * Writes transaction 17 in the order case 17 reads it.
       */
      @Override
      public Shape addAutoShape(MsoAutoShapeType type, int left, int top, int width, int height, Range range)
        throws RemoteException
      {
        // This stays null when range is null, so a null binder is written and the serving side
        // converts it back to a null Range.
        IBinder binder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          // The 1/0 flag tells the serving side whether a parcelable follows. Without it, a null
          // type could not be told apart from the next int.
          if (type != null)
          {
            data.writeInt(1);
            type.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeInt(left);
          data.writeInt(top);
          data.writeInt(width);
          data.writeInt(height);
          if (range != null)
            binder = range.asBinder();
          data.writeStrongBinder(binder);
          // Code 17 must match the case that reads a flagged type, four ints and a binder. Any
          // other code would misread these bytes.
          this.mRemote.transact(17, data, reply, 0);
          // If the serving side wrote an exception instead of the no-exception header, it is
          // rethrown here and no result is read.
          reply.readException();
          // The shape binder is read and wrapped before finally recycles the reply parcel; reading
          // it after recycle would use a released parcel.
          Shape shape = Shape.Stub.asInterface(reply.readStrongBinder());
          return shape;
        }
        finally
        {
          // Both parcels go back to the pool on every path, including when an exception
          // propagates.
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 7, laid out like addAutoShape: flagged type, geometry, range.
       */
      @Override
      public Shape addCallout(MsoCalloutType type, int left, int top, int width, int height, Range range)
        throws RemoteException
      {
        IBinder binder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          if (type != null)
          {
            data.writeInt(1);
            type.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeInt(left);
          data.writeInt(top);
          data.writeInt(width);
          data.writeInt(height);
          if (range != null)
            binder = range.asBinder();
          data.writeStrongBinder(binder);
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
          Shape shape = Shape.Stub.asInterface(reply.readStrongBinder());
          return shape;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 12 with no type field: four ints then the range binder.
       */
      @Override
      public Shape addCanvas(int left, int top, int width, int height, Range range)
        throws RemoteException
      {
        IBinder binder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          data.writeInt(left);
          data.writeInt(top);
          data.writeInt(width);
          data.writeInt(height);
          if (range != null)
            binder = range.asBinder();
          data.writeStrongBinder(binder);
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
          Shape shape = Shape.Stub.asInterface(reply.readStrongBinder());
          return shape;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 9. It needs no binder local because this call sends no range.
       */
      @Override
      public Shape addChart(long style, XlChartType chartType, int left, int top, int width, int height, boolean newLayout, boolean linked)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          data.writeLong(style);
          if (chartType != null)
          {
            data.writeInt(1);
            chartType.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeInt(left);
          data.writeInt(top);
          data.writeInt(width);
          data.writeInt(height);
          // Booleans go as 1 or 0 ints, which case 9 turns back into booleans by comparing with
          // zero.
          data.writeInt(newLayout ? 1 : 0);
          data.writeInt(linked ? 1 : 0);
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
          Shape shape = Shape.Stub.asInterface(reply.readStrongBinder());
          return shape;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 21. Strings and ints are interleaved exactly as case 21 reads them
       * inline.
       */
      @Override
      public Shape addControl(String progId, int type, int index, String fileName, String label, int left, int top, int width, int height, Range range)
        throws RemoteException
      {
        IBinder binder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          data.writeString(progId);
          data.writeInt(type);
          data.writeInt(index);
          data.writeString(fileName);
          data.writeString(label);
          data.writeInt(left);
          data.writeInt(top);
          data.writeInt(width);
          data.writeInt(height);
          if (range != null)
            binder = range.asBinder();
          data.writeStrongBinder(binder);
          this.mRemote.transact(21, data, reply, 0);
          reply.readException();
          Shape shape = Shape.Stub.asInterface(reply.readStrongBinder());
          return shape;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 15: the type string, two boolean ints, the geometry and the range.
       */
      @Override
      public Shape addFormControl(String type, boolean linked, boolean displayAsIcon, int left, int top, int width, int height, Range range)
        throws RemoteException
      {
        IBinder binder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          data.writeString(type);
          data.writeInt(linked ? 1 : 0);
          data.writeInt(displayAsIcon ? 1 : 0);
          data.writeInt(left);
          data.writeInt(top);
          data.writeInt(width);
          data.writeInt(height);
          if (range != null)
            binder = range.asBinder();
          data.writeStrongBinder(binder);
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
          Shape shape = Shape.Stub.asInterface(reply.readStrongBinder());
          return shape;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 16. The bytes are identical to addObject's, so only the code selects
       * addImage.
       */
      @Override
      public Shape addImage(Variant variant, Range range)
        throws RemoteException
      {
        IBinder binder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          if (variant != null)
          {
            data.writeInt(1);
            variant.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          if (range != null)
            binder = range.asBinder();
          data.writeStrongBinder(binder);
          this.mRemote.transact(16, data, reply, 0);
          reply.readException();
          Shape shape = Shape.Stub.asInterface(reply.readStrongBinder());
          return shape;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 13, and the reply binder is converted through InlineShape.Stub.
       */
      @Override
      public InlineShape addInlineShape(String source, int left, int top, int width, int height, Range range)
        throws RemoteException
      {
        IBinder binder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          data.writeString(source);
          data.writeInt(left);
          data.writeInt(top);
          data.writeInt(width);
          data.writeInt(height);
          if (range != null)
            binder = range.asBinder();
          data.writeStrongBinder(binder);
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
          InlineShape inlineShape = InlineShape.Stub.asInterface(reply.readStrongBinder());
          return inlineShape;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 10: a flagged Variant followed by the range binder.
       */
      @Override
      public Shape addObject(Variant variant, Range range)
        throws RemoteException
      {
        IBinder binder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          if (variant != null)
          {
            data.writeInt(1);
            variant.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          if (range != null)
            binder = range.asBinder();
          data.writeStrongBinder(binder);
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
          Shape shape = Shape.Stub.asInterface(reply.readStrongBinder());
          return shape;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 1, with float geometry, the int position, then the flagged wrap type
       * last.
       */
      @Override
      public Shape addPicture(String fileName, boolean linkToFile, boolean saveWithDocument, float left, float top, float width, float height, int position, WrapType wrapType)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          data.writeString(fileName);
          data.writeInt(linkToFile ? 1 : 0);
          data.writeInt(saveWithDocument ? 1 : 0);
          data.writeFloat(left);
          data.writeFloat(top);
          data.writeFloat(width);
          data.writeFloat(height);
          data.writeInt(position);
          if (wrapType != null)
          {
            data.writeInt(1);
            wrapType.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          Shape shape = Shape.Stub.asInterface(reply.readStrongBinder());
          return shape;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 14. Its twelve values keep parameter order, matching the locals and
       * inline reads in case 14.
       */
      @Override
      public InlineShape addSmartArt(String layout, String style, boolean linkToFile, boolean displayAsIcon, String iconFileName, int iconIndex, String iconLabel, int left, int top, int width, int height, Range range)
        throws RemoteException
      {
        IBinder binder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          data.writeString(layout);
          data.writeString(style);
          data.writeInt(linkToFile ? 1 : 0);
          data.writeInt(displayAsIcon ? 1 : 0);
          data.writeString(iconFileName);
          data.writeInt(iconIndex);
          data.writeString(iconLabel);
          data.writeInt(left);
          data.writeInt(top);
          data.writeInt(width);
          data.writeInt(height);
          if (range != null)
            binder = range.asBinder();
          data.writeStrongBinder(binder);
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
          InlineShape inlineShape = InlineShape.Stub.asInterface(reply.readStrongBinder());
          return inlineShape;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 8: geometry and range only.
       */
      @Override
      public Shape addShape(int left, int top, int width, int height, Range range)
        throws RemoteException
      {
        IBinder binder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          data.writeInt(left);
          data.writeInt(top);
          data.writeInt(width);
          data.writeInt(height);
          if (range != null)
            binder = range.asBinder();
          data.writeStrongBinder(binder);
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
          Shape shape = Shape.Stub.asInterface(reply.readStrongBinder());
          return shape;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 18 with two separate binder locals, each written as null when its
       * object is null.
       */
      @Override
      public Shape addSmartArtNode(ShapeContainer container, int left, int top, int width, int height, Range range)
        throws RemoteException
      {
        IBinder containerBinder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          if (container != null)
            containerBinder = container.asBinder();
          data.writeStrongBinder(containerBinder);
          data.writeInt(left);
          data.writeInt(top);
          data.writeInt(width);
          data.writeInt(height);
          IBinder rangeBinder = null;
          if (range != null)
            rangeBinder = range.asBinder();
          data.writeStrongBinder(rangeBinder);
          this.mRemote.transact(18, data, reply, 0);
          reply.readException();
          Shape shape = Shape.Stub.asInterface(reply.readStrongBinder());
          return shape;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 11, the text-box layout shared with transaction 19.
       */
      @Override
      public Shape addTextBox(MsoTextOrientation orientation, int left, int top, int width, int height, Range range)
        throws RemoteException
      {
        IBinder binder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          if (orientation != null)
          {
            data.writeInt(1);
            orientation.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeInt(left);
          data.writeInt(top);
          data.writeInt(width);
          data.writeInt(height);
          if (range != null)
            binder = range.asBinder();
          data.writeStrongBinder(binder);
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
          Shape shape = Shape.Stub.asInterface(reply.readStrongBinder());
          return shape;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 20. The three nullable parcelables each get their own presence flag at
       * their position in the stream.
       */
      @Override
      public Shape addTextEffect(MsoPresetTextEffect effect, String text, String fontName, int fontSize, MsoTriState bold, MsoTriState italic, int left, int top, Range range)
        throws RemoteException
      {
        IBinder binder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          if (effect != null)
          {
            data.writeInt(1);
            effect.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeString(text);
          data.writeString(fontName);
          data.writeInt(fontSize);
          if (bold != null)
          {
            data.writeInt(1);
            bold.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          if (italic != null)
          {
            data.writeInt(1);
            italic.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeInt(left);
          data.writeInt(top);
          if (range != null)
            binder = range.asBinder();
          data.writeStrongBinder(binder);
          this.mRemote.transact(20, data, reply, 0);
          reply.readException();
          Shape shape = Shape.Stub.asInterface(reply.readStrongBinder());
          return shape;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 19 with the same layout as addTextBox.
       */
      @Override
      public Shape addVerticalTextBox(MsoTextOrientation orientation, int left, int top, int width, int height, Range range)
        throws RemoteException
      {
        IBinder binder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          if (orientation != null)
          {
            data.writeInt(1);
            orientation.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeInt(left);
          data.writeInt(top);
          data.writeInt(width);
          data.writeInt(height);
          if (range != null)
            binder = range.asBinder();
          data.writeStrongBinder(binder);
          this.mRemote.transact(19, data, reply, 0);
          reply.readException();
          Shape shape = Shape.Stub.asInterface(reply.readStrongBinder());
          return shape;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 3. Only the token is sent; readException still runs so that a remote
       * failure surfaces here.
       */
      @Override
      public void clear()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 2. Twelve values in parameter order, with weight as a float and name
       * and text as strings last.
       */
      @Override
      public void configure(int value, int left, int top, int width, int height, boolean enabled, int style, boolean visible, int color, float weight, String name, String text)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          data.writeInt(value);
          data.writeInt(left);
          data.writeInt(top);
          data.writeInt(width);
          data.writeInt(height);
          data.writeInt(enabled ? 1 : 0);
          data.writeInt(style);
          data.writeInt(visible ? 1 : 0);
          data.writeInt(color);
          data.writeFloat(weight);
          data.writeString(name);
          data.writeString(text);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 25, with the token only.
       */
      @Override
      public void deselectAll()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          this.mRemote.transact(25, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 5 and reads a long after the exception header.
       */
      @Override
      public long getCapacity()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          long capacity = reply.readLong();
          return capacity;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 4. The count is read with readLong to match the serving side's
       * writeLong.
       */
      @Override
      public long getCount()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          long count = reply.readLong();
          return count;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 23 with the index as the only argument.
       */
      @Override
      public Shape getItem(int index)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          data.writeInt(index);
          this.mRemote.transact(23, data, reply, 0);
          reply.readException();
          Shape shape = Shape.Stub.asInterface(reply.readStrongBinder());
          return shape;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 6. The reply binder goes through this interface's own asInterface,
       * which returns null for a null binder.
       */
      @Override
      public Shapes getParent()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          Shapes parent = asInterface(reply.readStrongBinder());
          return parent;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 24 and converts the reply through ShapeRange.Stub.
       */
      @Override
      public ShapeRange getRange(int index)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          data.writeInt(index);
          this.mRemote.transact(24, data, reply, 0);
          reply.readException();
          ShapeRange shapeRange = ShapeRange.Stub.asInterface(reply.readStrongBinder());
          return shapeRange;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes transaction 22: a flagged editing type, then x and y as ints.
       */
      @Override
      public ShapeEditing startEditing(MsoEditingType type, int x, int y)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Shapes");
          if (type != null)
          {
            data.writeInt(1);
            type.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeInt(x);
          data.writeInt(y);
          this.mRemote.transact(22, data, reply, 0);
          reply.readException();
          ShapeEditing shapeEditing = ShapeEditing.Stub.asInterface(reply.readStrongBinder());
          return shapeEditing;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
