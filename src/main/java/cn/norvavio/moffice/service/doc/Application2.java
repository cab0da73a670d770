/*
 * Exposes a document application's operations across processes through Android Binder, using this
 * interface, a server-side Stub and a client-side Proxy. A client calls a Proxy method, which
 * writes an interface token and the arguments into a Parcel in a fixed order and blocks on
 * transact with that method's transaction code. The Stub's onTransact checks the token, reads the
 * arguments back in the same order, calls the matching abstract method in the serving process, and
 * writes a no-exception header plus any result. Transaction codes 1 to 67 follow the order in
 * which the interface declares its methods, and four overloaded pairs (toPoints, toInches,
 * compareDocuments, copyOrganizerItem) are told apart only by code. A nullable parcelable travels
 * as an int flag, 1 or 0, followed by the object's fields only when present; booleans travel as
 * ints and interface results travel as binders. Any change to an argument's order, count or code
 * therefore has to be made in both the Stub and the Proxy.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.Variant;

import java.util.List;

/**
 * Declaration order matches the transaction numbering, but both Stub and Proxy write the codes as
 * literals rather than deriving them from this order. Reordering or inserting methods here changes
 * nothing on the wire until both switch cases and transact calls are renumbered by hand. Every
 * method throws RemoteException because the Proxy implementation can fail in transport.
 */
public interface Application2 extends IInterface
{
    /**
     * Transaction 1. The reply holds a strong binder, or a null binder when the implementation
     * returns null, and Proxy turns it back into a Document through
     * Document.DocumentStub.asInterface.
     */
    Document getActiveDocument() throws RemoteException;

    /**
     * Transaction 2. The selection crosses as a binder and is rebuilt on the client by
     * Selection2.Stub.asInterface, so the caller receives a reference to a binder object rather
     * than serialized selection fields.
     */
    Selection2 getSelection() throws RemoteException;

    /**
     * Transaction 3. Nothing is sent but the interface token, and the string comes back through
     * writeString and readString, so a null version arrives as null.
     */
    String getVersion() throws RemoteException;

    /**
     * Transaction 4, separate from the one-argument toPoints on transaction 9. The float is
     * written first and the boolean follows as an int, 1 for true and 0 for false.
     */
    float toPoints(float paramFloat, boolean paramBoolean) throws RemoteException;

    /**
     * Transaction 5. The reply carries only the exception header, so a normal return on the client
     * means the serving reset finished without reporting an exception.
     */
    void reset() throws RemoteException;

    /**
     * Transaction 6. Both arrays are written with writeStringArray in parameter order and rebuilt
     * with createStringArray, which keeps null arrays and null elements as null.
     */
    void replaceStrings(String[] paramArrayOfString1, String[] paramArrayOfString2) throws RemoteException;

    /**
     * Transaction 7, a call with no arguments whose reply holds only the exception header.
     */
    void clearCache() throws RemoteException;

    /**
     * Transaction 8. Each of the four WdKey arguments may be null and is sent as a presence flag
     * followed, when present, by its parcel form. The long that the implementation returns is
     * passed back unchanged.
     */
    long addKeyBinding(WdKey paramWdKey1, WdKey paramWdKey2, WdKey paramWdKey3, WdKey paramWdKey4) throws RemoteException;

    /**
     * Transaction 9. Only the float is sent, so the server can treat this overload differently
     * from the boolean overload on transaction 4.
     */
    float toPoints(float paramFloat) throws RemoteException;

    /**
     * Transaction 10. The single string is sent as it is, and because the transaction is
     * synchronous the call returns only after the server's openDocument has returned or thrown.
     */
    void openDocument(String paramString) throws RemoteException;

    /**
     * Transaction 11. The server's boolean comes back as an int, and the client treats any
     * non-zero value as true.
     */
    boolean hasFeature(String paramString) throws RemoteException;

    /**
     * Transaction 12. Wire order is the command string, the first Variant, the boolean, then the
     * ten remaining Variants, with each Variant preceded by a 1 or 0 presence flag. The boolean
     * result returns as an int.
     */
    boolean executeCommand(String paramString, Variant paramVariant1, boolean paramBoolean, Variant paramVariant2, Variant paramVariant3, Variant paramVariant4, Variant paramVariant5, Variant paramVariant6, Variant paramVariant7, Variant paramVariant8, Variant paramVariant9, Variant paramVariant10, Variant paramVariant11) throws RemoteException;

    /**
     * Transaction 13. The key string goes out and the server's string comes back, and either one
     * may be null.
     */
    String getProperty(String paramString) throws RemoteException;

    /**
     * Transaction 14. The two documents cross as binders, the destination and granularity as
     * flagged parcelables, then nine booleans as ints, the string and a final boolean. This
     * overload differs from transaction 38 only in its tail: one string and a boolean here,
     * instead of two strings and a WdMergeFormatFrom.
     */
    Document compareDocuments(Document paramDocument1, Document paramDocument2, WdCompareDestination paramWdCompareDestination, WdGranularity paramWdGranularity, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, boolean paramBoolean5, boolean paramBoolean6, boolean paramBoolean7, boolean paramBoolean8, boolean paramBoolean9, String paramString, boolean paramBoolean10) throws RemoteException;

    /**
     * Transaction 15. The long is written before the string, and the reply has only the exception
     * header.
     */
    void setEntry(long paramLong, String paramString) throws RemoteException;

    /**
     * Transaction 16. The two strings go out in parameter order, and the long produced by the
     * server is read back with readLong and returned unchanged.
     */
    long createEntry(String paramString1, String paramString2) throws RemoteException;

    /**
     * Transaction 17. The two longs are sent in parameter order, followed by the string.
     */
    void renameEntry(long paramLong1, long paramLong2, String paramString) throws RemoteException;

    /**
     * Transaction 18. Sends the long and then the string, and returns the server's string, which
     * may be null.
     */
    String getEntryValue(long paramLong, String paramString) throws RemoteException;

    /**
     * Transaction 19. Only the long is sent, taking 8 bytes after the token.
     */
    void removeEntry(long paramLong) throws RemoteException;

    /**
     * Transaction 20, with no arguments and no result beyond the exception header.
     */
    void flush() throws RemoteException;

    /**
     * Transaction 21. The result is a binder rebuilt on the client by
     * DefaultWebOptions.Stub.asInterface, and a null result is sent as a null binder.
     */
    DefaultWebOptions getOptions() throws RemoteException;

    /**
     * Transaction 22. Wire order is the string, a flagged Variant, a boolean, two raw ints, then
     * three booleans. The string result is passed back exactly as the server wrote it.
     */
    String exportRange(String paramString, Variant paramVariant, boolean paramBoolean1, int paramInt1, int paramInt2, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4) throws RemoteException;

    /**
     * Transaction 23. When the WdDocumentMedium is null, only a 0 flag is sent and the server
     * receives null.
     */
    String getMediumName(WdDocumentMedium paramWdDocumentMedium) throws RemoteException;

    /**
     * Transaction 24. The fourteen arguments go in the order string, Variant, boolean, Variant,
     * WdSpellingWordType, then nine Variants, with each parcelable flagged. The list comes back
     * through writeTypedList and createTypedArrayList, so the client gets a new ArrayList of
     * SpellingSuggestions.
     */
    List<SpellingSuggestions> getSpellingSuggestions(String paramString, Variant paramVariant1, boolean paramBoolean, Variant paramVariant2, WdSpellingWordType paramWdSpellingWordType, Variant paramVariant3, Variant paramVariant4, Variant paramVariant5, Variant paramVariant6, Variant paramVariant7, Variant paramVariant8, Variant paramVariant9, Variant paramVariant10, Variant paramVariant11) throws RemoteException;

    /**
     * Transaction 25. Carries no arguments, and the reply is only the exception header.
     */
    void startBatch() throws RemoteException;

    /**
     * Transaction 26. Like startBatch, it sends only the interface token and waits for the header.
     */
    void endBatch() throws RemoteException;

    /**
     * Transaction 27. A null WdHelpType is sent as a lone 0 flag and reaches the server's showHelp
     * as null.
     */
    void showHelp(WdHelpType paramWdHelpType) throws RemoteException;

    /**
     * Transaction 28, a synchronous call with no arguments.
     */
    void refresh() throws RemoteException;

    /**
     * Transaction 29. This is the one-argument overload, kept apart from toInches(float, boolean)
     * on transaction 53 only by its code.
     */
    float toInches(float paramFloat) throws RemoteException;

    /**
     * Transaction 30. The result Variant comes back behind a presence flag, so a null from the
     * server arrives as null rather than as an empty Variant.
     */
    Variant getVariable(long paramLong) throws RemoteException;

    /**
     * Transaction 31. Sends only the token.
     */
    void lockDocument() throws RemoteException;

    /**
     * Transaction 32. Has the same wire shape as lockDocument on 31, with only the transaction
     * code differing.
     */
    void unlockDocument() throws RemoteException;

    /**
     * Transaction 33. The long goes first, then the flagged WdKey, and the string result is
     * returned as read.
     */
    String getKeyText(long paramLong, WdKey paramWdKey) throws RemoteException;

    /**
     * Transaction 34. A float goes in and the server's float comes out.
     */
    float toCentimeters(float paramFloat) throws RemoteException;

    /**
     * Transaction 35. The flag travels as 1 for true and 0 for false.
     */
    void setScreenUpdating(boolean paramBoolean) throws RemoteException;

    /**
     * Transaction 36. The returned binder is wrapped again by this interface's own
     * Stub.asInterface, so the result can be driven with the same sixty-seven transaction codes.
     */
    Application2 getSubApplication(String paramString) throws RemoteException;

    /**
     * Transaction 37. The string is forwarded unchanged to the server's deleteFile.
     */
    void deleteFile(String paramString) throws RemoteException;

    /**
     * Transaction 38. The leading arguments match the transaction 14 overload, followed by two
     * strings and a flagged WdMergeFormatFrom.
     */
    Document compareDocuments(Document paramDocument1, Document paramDocument2, WdCompareDestination paramWdCompareDestination, WdGranularity paramWdGranularity, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, boolean paramBoolean5, boolean paramBoolean6, boolean paramBoolean7, boolean paramBoolean8, boolean paramBoolean9, String paramString1, String paramString2, WdMergeFormatFrom paramWdMergeFormatFrom) throws RemoteException;

    /**
     * Transaction 39. A float goes in and a float comes out.
     */
    float toMillimeters(float paramFloat) throws RemoteException;

    /**
     * Transaction 40. The first long is written first, so the server receives the two values in
     * the order the caller gave them.
     */
    void swapEntries(long paramLong1, long paramLong2) throws RemoteException;

    /**
     * Transaction 41. The result binder is rebuilt by Window2.WindowStub.asInterface.
     */
    Window2 getWindow() throws RemoteException;

    /**
     * Transaction 42, with no arguments.
     */
    void closeAll() throws RemoteException;

    /**
     * Transaction 43. The Variant, string, Variant order here is also the wire order, and each
     * Variant carries its own null flag.
     */
    void setVariable(Variant paramVariant1, String paramString, Variant paramVariant2) throws RemoteException;

    /**
     * Transaction 44. Sends three strings and a flagged WdOrganizerObject, and is distinct from
     * the three-argument overload on 45.
     */
    void copyOrganizerItem(String paramString1, String paramString2, String paramString3, WdOrganizerObject paramWdOrganizerObject) throws RemoteException;

    /**
     * Transaction 45. Sends two strings and a flagged WdOrganizerObject.
     */
    void copyOrganizerItem(String paramString1, String paramString2, WdOrganizerObject paramWdOrganizerObject) throws RemoteException;

    /**
     * Transaction 46. Has the same wire shape as copyOrganizerItem on 44, but its own code sends
     * it to moveOrganizerItem on the server.
     */
    void moveOrganizerItem(String paramString1, String paramString2, String paramString3, WdOrganizerObject paramWdOrganizerObject) throws RemoteException;

    /**
     * Transaction 47. A float goes in and a float comes out.
     */
    float toPicas(float paramFloat) throws RemoteException;

    /**
     * Transaction 48. A float goes in and a float comes out.
     */
    float toLines(float paramFloat) throws RemoteException;

    /**
     * Transaction 49. A float goes in and a float comes out.
     */
    float toPixels(float paramFloat) throws RemoteException;

    /**
     * Transaction 50. A float goes in and a float comes out.
     */
    float toTwips(float paramFloat) throws RemoteException;

    /**
     * Transaction 51. A float goes in and a float comes out.
     */
    float toEmus(float paramFloat) throws RemoteException;

    /**
     * Transaction 52. A float goes in and a float comes out.
     */
    float toHalfPoints(float paramFloat) throws RemoteException;

    /**
     * Transaction 53. The float is written before the boolean int, which mirrors toPoints on 4 but
     * with its own code.
     */
    float toInches(float paramFloat, boolean paramBoolean) throws RemoteException;

    /**
     * Transaction 54. All nineteen arguments are written strictly in parameter order: booleans and
     * ints as ints, three flagged parcelables, two flagged Variants and two trailing floats.
     * Nothing comes back but the exception header.
     */
    void printOut(boolean paramBoolean1, boolean paramBoolean2, WdPrintOutRange paramWdPrintOutRange, boolean paramBoolean3, int paramInt1, int paramInt2, WdPrintOutItem paramWdPrintOutItem, int paramInt3, int paramInt4, WdPrintOutPages paramWdPrintOutPages, boolean paramBoolean4, boolean paramBoolean5, Variant paramVariant1, Variant paramVariant2, boolean paramBoolean6, int paramInt5, int paramInt6, float paramFloat1, float paramFloat2) throws RemoteException;

    /**
     * Transaction 55. Sends nothing beyond the token and returns the server's string.
     */
    String getStatus() throws RemoteException;

    /**
     * Transaction 56. Sends only the token.
     */
    void close() throws RemoteException;

    /**
     * Transaction 57. Sends two flagged parcelables and then the boolean as an int.
     */
    void saveWith(WdSaveOptions paramWdSaveOptions, WdOriginalFormat paramWdOriginalFormat, boolean paramBoolean) throws RemoteException;

    /**
     * Transaction 58. The int is sent raw, and the boolean result comes back as an int in which
     * any non-zero value means true.
     */
    boolean isEnabled(int paramInt) throws RemoteException;

    /**
     * Transaction 59. Sends only the token.
     */
    void minimize() throws RemoteException;

    /**
     * Transaction 60. The two longs are sent in parameter order.
     */
    void linkEntries(long paramLong1, long paramLong2) throws RemoteException;

    /**
     * Transaction 61. Sends the command string followed by thirty flagged Variants. Each Variant
     * costs at least a 4-byte flag even when null, so a call with all thirty null still writes 120
     * bytes of flags after the string.
     */
    void runCommand(String paramString, Variant paramVariant1, Variant paramVariant2, Variant paramVariant3, Variant paramVariant4, Variant paramVariant5, Variant paramVariant6, Variant paramVariant7, Variant paramVariant8, Variant paramVariant9, Variant paramVariant10, Variant paramVariant11, Variant paramVariant12, Variant paramVariant13, Variant paramVariant14, Variant paramVariant15, Variant paramVariant16, Variant paramVariant17, Variant paramVariant18, Variant paramVariant19, Variant paramVariant20, Variant paramVariant21, Variant paramVariant22, Variant paramVariant23, Variant paramVariant24, Variant paramVariant25, Variant paramVariant26, Variant paramVariant27, Variant paramVariant28, Variant paramVariant29, Variant paramVariant30) throws RemoteException;

    /**
     * Transaction 62. Sends only the token.
     */
    void maximize() throws RemoteException;

    /**
     * Transaction 63. Sends the string, then the WdDocumentMedium behind a presence flag.
     */
    void saveAs(String paramString, WdDocumentMedium paramWdDocumentMedium) throws RemoteException;

    /**
     * Transaction 64. Sends only the token.
     */
    void restore() throws RemoteException;

    /**
     * Transaction 65. Sends only the token.
     */
    void show() throws RemoteException;

    /**
     * Transaction 66. Sends the two strings in parameter order.
     */
    void setProperty(String paramString1, String paramString2) throws RemoteException;

    /**
     * Transaction 67, the highest code in the table.
     */
    void hide() throws RemoteException;

    /**
     * Server half of the interface. Stub leaves asBinder and every interface method abstract, so a
     * concrete subclass supplies them, and incoming calls reach those methods through onTransact.
     * asInterface is the static entry point a client uses to turn a received binder into a usable
     * Application2.
     */
    public static abstract class Stub extends Binder
            implements Application2
    {
        /**
         * Turns a raw binder into an Application2. A null binder gives null. If the binder belongs
         * to this process, reports a local object for the "cn.norvavio.moffice.service.doc.Application"
         * descriptor and that object implements Application2, the object is returned directly and
         * calls skip parceling. Otherwise calls go through a new Proxy.
         */
        public static Application2 asInterface(IBinder paramIBinder)
        {
            // Returning null here means callers must check the result. A Proxy built around a null
            // binder would only fail later, at its first transact.
            if (paramIBinder == null)
                return null;
            // The lookup key is the same descriptor that every Proxy call writes as its interface
            // token and every case checks with enforceInterface.
            IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Application");
            if ((localIInterface != null) && ((localIInterface instanceof Application2)))
                return (Application2)localIInterface;
            // No cache is kept, so two calls with the same binder give two distinct Proxy objects
            // that share one remote.
            return new Proxy(paramIBinder);
        }

        /**
         * Handles one incoming call. paramInt1 is the transaction code, paramParcel1 the request,
         * paramParcel2 the reply and paramInt2 the flags. Each case from 1 to 67 returns true once
         * its reply is written, and unknown codes go to Binder's own handling.
         */
        @Override
        public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
                throws RemoteException
        {
            switch (paramInt1)
            {
                // Codes this interface does not define go to Binder.onTransact, which handles the
                // framework's own codes and returns false for anything else.
                default:
                    return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
                // For this code the stub replies with the descriptor string alone and checks no
                // token, so a caller can ask the binder which interface it serves.
                case 1598968902:
                    paramParcel2.writeString("cn.norvavio.moffice.service.doc.Application");
                    return true;
                // Each case from 1 to 67 starts with enforceInterface, which throws
                // SecurityException when the request's token is not this descriptor. A parcel
                // built for another interface therefore never reaches the implementation.
                case 1:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    Document localDocument2 = getActiveDocument();
                    // writeNoException runs only after the call returns. If getActiveDocument
                    // throws, no success header is written and the exception leaves onTransact
                    // before any result is written.
                    paramParcel2.writeNoException();
                    // A null document is sent as a null binder. Otherwise the document's own
                    // binder is sent, and the receiver gets a reference to it, not a copy.
                    IBinder localIBinder3 = localDocument2 != null ? localDocument2.asBinder() : null;
                    paramParcel2.writeStrongBinder(localIBinder3);
                    return true;
                }
                // Same shape as case 1, but for the selection: no arguments, a binder result, and
                // null passed through as a null binder.
                case 2:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    Selection2 localSelection2 = getSelection();
                    paramParcel2.writeNoException();
                    IBinder localIBinder2 = localSelection2 != null ? localSelection2.asBinder() : null;
                    paramParcel2.writeStrongBinder(localIBinder2);
                    return true;
                }
                // The sequence is token check, call, exception header, then the string. A null
                // version is written as a null string.
                case 3:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String str29 = getVersion();
                    paramParcel2.writeNoException();
                    paramParcel2.writeString(str29);
                    return true;
                }
                // Reads the float and then the boolean int, in the order Proxy.toPoints(float,
                // boolean) writes them. Any non-zero int counts as true, so 1, 2 and -1 all give
                // true.
                case 4:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    float f8 = paramParcel1.readFloat();
                    boolean bool1 = paramParcel1.readInt() != 0;
                    float f9 = toPoints(f8, bool1);
                    paramParcel2.writeNoException();
                    paramParcel2.writeFloat(f9);
                    return true;
                }
                // A void call such as reset replies with the exception header only. The client's
                // readException is what lets that call return normally.
                case 5:
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    reset();
                    paramParcel2.writeNoException();
                    return true;
                // createStringArray rebuilds each array from its length prefix. Both arrays are
                // read, in the order they were written, before replaceStrings runs.
                case 6:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String[] arrayOfString7 = paramParcel1.createStringArray();
                    String[] arrayOfString8 = paramParcel1.createStringArray();
                    replaceStrings(arrayOfString7, arrayOfString8);
                    paramParcel2.writeNoException();
                    return true;
                }
                // clearCache takes no arguments and returns nothing, so the reply is just the
                // header.
                case 7:
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    clearCache();
                    paramParcel2.writeNoException();
                    return true;
                // Each WdKey is read behind its flag: a 0 gives null and reads nothing more, while
                // a non-zero flag lets WdKey.CREATOR consume the object's fields. Reading them out
                // of order would misalign every later field. The long result is written with
                // writeLong.
                case 8:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    WdKey localWdKey5 = paramParcel1.readInt() != 0 ? (WdKey)WdKey.CREATOR.createFromParcel(paramParcel1) : null;
                    WdKey localWdKey6 = paramParcel1.readInt() != 0 ? (WdKey)WdKey.CREATOR.createFromParcel(paramParcel1) : null;
                    WdKey localWdKey7 = paramParcel1.readInt() != 0 ? (WdKey)WdKey.CREATOR.createFromParcel(paramParcel1) : null;
                    WdKey localWdKey8 = paramParcel1.readInt() != 0 ? (WdKey)WdKey.CREATOR.createFromParcel(paramParcel1) : null;
                    long l5 = addKeyBinding(localWdKey5, localWdKey6, localWdKey7, localWdKey8);
                    paramParcel2.writeNoException();
                    paramParcel2.writeLong(l5);
                    return true;
                }
                // The one-argument toPoints: a lone float comes in and the converted float goes
                // back.
                case 9:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    float f7 = paramParcel1.readFloat();
                    float f6 = toPoints(f7);
                    paramParcel2.writeNoException();
                    paramParcel2.writeFloat(f6);
                    return true;
                }
                // The string is read and handed to openDocument, and a null written by the client
                // arrives as null.
                case 10:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String str28 = paramParcel1.readString();
                    openDocument(str28);
                    paramParcel2.writeNoException();
                    return true;
                }
                // hasFeature's boolean is written as 1 or 0, which Proxy.hasFeature turns back
                // into a boolean.
                case 11:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String str27 = paramParcel1.readString();
                    boolean bool11 = hasFeature(str27);
                    paramParcel2.writeNoException();
                    paramParcel2.writeInt(bool11 ? 1 : 0);
                    return true;
                }
                // Unpacks executeCommand as the string, a flagged Variant, a boolean int, then ten
                // flagged Variants. For example, if the client passes a null first Variant it
                // writes 0 there, so localVariant29 is null and the next int read is the boolean.
                case 12:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String str8 = paramParcel1.readString();
                    Variant localVariant29 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    boolean bool10 = paramParcel1.readInt() != 0;
                    Variant localVariant30 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant31 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant32 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant33 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant34 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant35 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant36 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant37 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant38 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant39 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    boolean bool12 = executeCommand(str8, localVariant29, bool10, localVariant30, localVariant31, localVariant32, localVariant33, localVariant34, localVariant35, localVariant36, localVariant37, localVariant38, localVariant39);
                    paramParcel2.writeNoException();
                    paramParcel2.writeInt(bool12 ? 1 : 0);
                    return true;
                }
                // Reads the key and writes back whatever string getProperty returns, null
                // included.
                case 13:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String str26 = paramParcel1.readString();
                    String str25 = getProperty(str26);
                    paramParcel2.writeNoException();
                    paramParcel2.writeString(str25);
                    return true;
                }
                // Document arguments arrive as binders and are wrapped by
                // Document.DocumentStub.asInterface. The nine booleans have locals numbered out of
                // sequence, but they are read and passed in wire order, so the implementation sees
                // them in the positions the client used.
                case 14:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    Document localDocument1 = Document.DocumentStub.asInterface(paramParcel1.readStrongBinder());
                    Document localDocument6 = Document.DocumentStub.asInterface(paramParcel1.readStrongBinder());
                    WdCompareDestination localWdCompareDestination = paramParcel1.readInt() != 0 ? (WdCompareDestination)WdCompareDestination.CREATOR.createFromParcel(paramParcel1) : null;
                    WdGranularity localWdGranularity = paramParcel1.readInt() != 0 ? (WdGranularity)WdGranularity.CREATOR.createFromParcel(paramParcel1) : null;
                    boolean bool5 = paramParcel1.readInt() != 0;
                    boolean bool6 = paramParcel1.readInt() != 0;
                    boolean bool7 = paramParcel1.readInt() != 0;
                    boolean bool8 = paramParcel1.readInt() != 0;
                    boolean bool9 = paramParcel1.readInt() != 0;
                    boolean bool3 = paramParcel1.readInt() != 0;
                    boolean bool4 = paramParcel1.readInt() != 0;
                    boolean bool2 = paramParcel1.readInt() != 0;
                    boolean bool1 = paramParcel1.readInt() != 0;
                    String str7 = paramParcel1.readString();
                    boolean bool10 = paramParcel1.readInt() != 0;
                    Document localDocument7 = compareDocuments(localDocument1, localDocument6, localWdCompareDestination, localWdGranularity, bool5, bool6, bool7, bool8, bool9, bool3, bool4, bool2, bool1, str7, bool10);
                    paramParcel2.writeNoException();
                    IBinder localIBinder1 = localDocument7 != null ? localDocument7.asBinder() : null;
                    paramParcel2.writeStrongBinder(localIBinder1);
                    return true;
                }
                // The long is read before the string, matching the write order in Proxy.setEntry.
                case 15:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    long l4 = paramParcel1.readLong();
                    String str24 = paramParcel1.readString();
                    setEntry(l4, str24);
                    paramParcel2.writeNoException();
                    return true;
                }
                // Reads two strings in order and writes createEntry's long back with writeLong.
                case 16:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String str22 = paramParcel1.readString();
                    String str23 = paramParcel1.readString();
                    long l3 = createEntry(str22, str23);
                    paramParcel2.writeNoException();
                    paramParcel2.writeLong(l3);
                    return true;
                }
                // Reads two longs and a string. l2 holds the first long and l1 the second, and
                // they are passed in that read order.
                case 17:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    long l2 = paramParcel1.readLong();
                    long l1 = paramParcel1.readLong();
                    String str21 = paramParcel1.readString();
                    renameEntry(l2, l1, str21);
                    paramParcel2.writeNoException();
                    return true;
                }
                // Reads a long and a string, and writes back the string from getEntryValue.
                case 18:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    long l7 = paramParcel1.readLong();
                    String str5 = paramParcel1.readString();
                    String str20 = getEntryValue(l7, str5);
                    paramParcel2.writeNoException();
                    paramParcel2.writeString(str20);
                    return true;
                }
                // Only a long is read, and the reply is just the header.
                case 19:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    long l6 = paramParcel1.readLong();
                    removeEntry(l6);
                    paramParcel2.writeNoException();
                    return true;
                }
                // flush: token check, call, header, with no arguments and no result.
                case 20:
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    flush();
                    paramParcel2.writeNoException();
                    return true;
                // The options object is returned as its binder, and a null result is passed
                // through as a null binder.
                case 21:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    DefaultWebOptions localOptions = getOptions();
                    paramParcel2.writeNoException();
                    IBinder localIBinder5 = localOptions != null ? localOptions.asBinder() : null;
                    paramParcel2.writeStrongBinder(localIBinder5);
                    return true;
                }
                // Reads exportRange's eight arguments: the string, a flagged Variant, a boolean,
                // two raw ints and three booleans. The two ints are passed on exactly as read.
                case 22:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String str13 = paramParcel1.readString();
                    Variant localVariant28 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    boolean bool17 = paramParcel1.readInt() != 0;
                    int m = paramParcel1.readInt();
                    int n = paramParcel1.readInt();
                    boolean bool18 = paramParcel1.readInt() != 0;
                    boolean bool19 = paramParcel1.readInt() != 0;
                    boolean bool20 = paramParcel1.readInt() != 0;
                    String str14 = exportRange(str13, localVariant28, bool17, m, n, bool18, bool19, bool20);
                    paramParcel2.writeNoException();
                    paramParcel2.writeString(str14);
                    return true;
                }
                // Reads a flagged WdDocumentMedium, then writes the name string that getMediumName
                // returns.
                case 23:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    WdDocumentMedium localWdDocumentMedium = paramParcel1.readInt() != 0 ? (WdDocumentMedium)WdDocumentMedium.CREATOR.createFromParcel(paramParcel1) : null;
                    String str12 = getMediumName(localWdDocumentMedium);
                    paramParcel2.writeNoException();
                    paramParcel2.writeString(str12);
                    return true;
                }
                // Unpacks fourteen arguments. The fifth is a WdSpellingWordType read through its
                // own CREATOR, not a Variant. The list result goes out with writeTypedList, which
                // writes -1 for a null list.
                case 24:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String str1 = paramParcel1.readString();
                    Variant localVariant1 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    boolean bool16 = paramParcel1.readInt() != 0;
                    Variant localVariant2 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    WdSpellingWordType localWdSpellingWordType = paramParcel1.readInt() != 0 ? (WdSpellingWordType)WdSpellingWordType.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant3 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant4 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant5 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant6 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant7 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant8 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant9 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant10 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant11 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    List<SpellingSuggestions> localList = getSpellingSuggestions(str1, localVariant1, bool16, localVariant2, localWdSpellingWordType, localVariant3, localVariant4, localVariant5, localVariant6, localVariant7, localVariant8, localVariant9, localVariant10, localVariant11);
                    paramParcel2.writeNoException();
                    paramParcel2.writeTypedList(localList);
                    return true;
                }
                // A batch boundary is its own synchronous transaction with an empty body.
                case 25:
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    startBatch();
                    paramParcel2.writeNoException();
                    return true;
                // Same empty-body shape as case 25, but with its own code.
                case 26:
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    endBatch();
                    paramParcel2.writeNoException();
                    return true;
                // showHelp receives null when the client sent a 0 flag.
                case 27:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    WdHelpType localWdHelpType = paramParcel1.readInt() != 0 ? (WdHelpType)WdHelpType.CREATOR.createFromParcel(paramParcel1) : null;
                    showHelp(localWdHelpType);
                    paramParcel2.writeNoException();
                    return true;
                }
                // refresh takes nothing and returns nothing.
                case 28:
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    refresh();
                    paramParcel2.writeNoException();
                    return true;
                // The one-argument toInches: reads a float and writes the result float.
                case 29:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    float f5 = paramParcel1.readFloat();
                    float f4 = toInches(f5);
                    paramParcel2.writeNoException();
                    paramParcel2.writeFloat(f4);
                    return true;
                }
                // Writes the Variant result behind a 1 flag, using writeToParcel flag 1, which
                // Parcelable names PARCELABLE_WRITE_RETURN_VALUE. A null result is written as a
                // lone 0, and Proxy.getVariable reads the same flag.
                case 30:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    long l5 = paramParcel1.readLong();
                    Variant localVariant27 = getVariable(l5);
                    paramParcel2.writeNoException();
                    if (localVariant27 != null)
                    {
                        paramParcel2.writeInt(1);
                        localVariant27.writeToParcel(paramParcel2, 1);
                        return true;
                    }
                    paramParcel2.writeInt(0);
                    return true;
                }
                // lockDocument has an empty body and an empty result.
                case 31:
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    lockDocument();
                    paramParcel2.writeNoException();
                    return true;
                // unlockDocument has the same shape as case 31.
                case 32:
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    unlockDocument();
                    paramParcel2.writeNoException();
                    return true;
                // Reads the long and then a flagged WdKey, and writes the string that getKeyText
                // returns.
                case 33:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    long l4 = paramParcel1.readLong();
                    WdKey localWdKey4 = paramParcel1.readInt() != 0 ? (WdKey)WdKey.CREATOR.createFromParcel(paramParcel1) : null;
                    String str19 = getKeyText(l4, localWdKey4);
                    paramParcel2.writeNoException();
                    paramParcel2.writeString(str19);
                    return true;
                }
                // Reads one float and writes one float.
                case 34:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    float f3 = paramParcel1.readFloat();
                    float f2 = toCentimeters(f3);
                    paramParcel2.writeNoException();
                    paramParcel2.writeFloat(f2);
                    return true;
                }
                // The int is turned into a boolean, with any non-zero value meaning true, before
                // setScreenUpdating runs.
                case 35:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    boolean bool15 = paramParcel1.readInt() != 0;
                    setScreenUpdating(bool15);
                    paramParcel2.writeNoException();
                    return true;
                }
                // The sub-application is sent back as its binder. The client wraps it with
                // Stub.asInterface, so nested objects use the same code table.
                case 36:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String str18 = paramParcel1.readString();
                    Application2 localApplication22 = getSubApplication(str18);
                    paramParcel2.writeNoException();
                    IBinder localIBinder4 = localApplication22 != null ? localApplication22.asBinder() : null;
                    paramParcel2.writeStrongBinder(localIBinder4);
                    return true;
                }
                // Reads the string and passes it to deleteFile.
                case 37:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String str17 = paramParcel1.readString();
                    deleteFile(str17);
                    paramParcel2.writeNoException();
                    return true;
                }
                // Same leading reads as case 14, then two strings and a flagged WdMergeFormatFrom.
                // The result document goes back as a binder, or as a null binder when none is
                // returned.
                case 38:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    Document localDocument3 = Document.DocumentStub.asInterface(paramParcel1.readStrongBinder());
                    Document localDocument4 = Document.DocumentStub.asInterface(paramParcel1.readStrongBinder());
                    WdCompareDestination localWdCompareDestination2 = paramParcel1.readInt() != 0 ? (WdCompareDestination)WdCompareDestination.CREATOR.createFromParcel(paramParcel1) : null;
                    WdGranularity localWdGranularity2 = paramParcel1.readInt() != 0 ? (WdGranularity)WdGranularity.CREATOR.createFromParcel(paramParcel1) : null;
                    boolean bool21 = paramParcel1.readInt() != 0;
                    boolean bool22 = paramParcel1.readInt() != 0;
                    boolean bool23 = paramParcel1.readInt() != 0;
                    boolean bool24 = paramParcel1.readInt() != 0;
                    boolean bool25 = paramParcel1.readInt() != 0;
                    boolean bool26 = paramParcel1.readInt() != 0;
                    boolean bool27 = paramParcel1.readInt() != 0;
                    boolean bool28 = paramParcel1.readInt() != 0;
                    boolean bool29 = paramParcel1.readInt() != 0;
                    String str15 = paramParcel1.readString();
                    String str16 = paramParcel1.readString();
                    WdMergeFormatFrom localWdMergeFormatFrom = paramParcel1.readInt() != 0 ? (WdMergeFormatFrom)WdMergeFormatFrom.CREATOR.createFromParcel(paramParcel1) : null;
                    Document localDocument5 = compareDocuments(localDocument3, localDocument4, localWdCompareDestination2, localWdGranularity2, bool21, bool22, bool23, bool24, bool25, bool26, bool27, bool28, bool29, str15, str16, localWdMergeFormatFrom);
                    paramParcel2.writeNoException();
                    IBinder localIBinder3 = localDocument5 != null ? localDocument5.asBinder() : null;
                    paramParcel2.writeStrongBinder(localIBinder3);
                    return true;
                }
                // Reads one float and writes one float.
                case 39:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    float f1 = paramParcel1.readFloat();
                    float f = toMillimeters(f1);
                    paramParcel2.writeNoException();
                    paramParcel2.writeFloat(f);
                    return true;
                }
                // l3 is the first long read and l2 the second, and swapEntries receives them in
                // that order.
                case 40:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    long l3 = paramParcel1.readLong();
                    long l2 = paramParcel1.readLong();
                    swapEntries(l3, l2);
                    paramParcel2.writeNoException();
                    return true;
                }
                // The window is sent back as its binder, or as a null binder when getWindow
                // returns null.
                case 41:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    Window2 localWindow2 = getWindow();
                    paramParcel2.writeNoException();
                    IBinder localIBinder2 = localWindow2 != null ? localWindow2.asBinder() : null;
                    paramParcel2.writeStrongBinder(localIBinder2);
                    return true;
                }
                // closeAll has an empty body and an empty result.
                case 42:
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    closeAll();
                    paramParcel2.writeNoException();
                    return true;
                // Reads a flagged Variant, the string, then another flagged Variant, matching the
                // parameter order of setVariable.
                case 43:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    Variant localVariant25 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    String str4 = paramParcel1.readString();
                    Variant localVariant26 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    setVariable(localVariant25, str4, localVariant26);
                    paramParcel2.writeNoException();
                    return true;
                }
                // Reads three strings, then a flagged WdOrganizerObject, and passes them to the
                // four-argument copyOrganizerItem.
                case 44:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String str11 = paramParcel1.readString();
                    String str3 = paramParcel1.readString();
                    String str10 = paramParcel1.readString();
                    WdOrganizerObject localWdOrganizerObject4 = paramParcel1.readInt() != 0 ? (WdOrganizerObject)WdOrganizerObject.CREATOR.createFromParcel(paramParcel1) : null;
                    copyOrganizerItem(str11, str3, str10, localWdOrganizerObject4);
                    paramParcel2.writeNoException();
                    return true;
                }
                // Reads two strings, then the flagged object, and passes them to the
                // three-argument overload. The transaction code, not the argument count, selects
                // that overload.
                case 45:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String str9 = paramParcel1.readString();
                    String str2 = paramParcel1.readString();
                    WdOrganizerObject localWdOrganizerObject3 = paramParcel1.readInt() != 0 ? (WdOrganizerObject)WdOrganizerObject.CREATOR.createFromParcel(paramParcel1) : null;
                    copyOrganizerItem(str9, str2, localWdOrganizerObject3);
                    paramParcel2.writeNoException();
                    return true;
                }
                // Same wire shape as case 44, dispatched to moveOrganizerItem instead.
                case 46:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String str6 = paramParcel1.readString();
                    String str16 = paramParcel1.readString();
                    String str10 = paramParcel1.readString();
                    WdOrganizerObject localWdOrganizerObject2 = paramParcel1.readInt() != 0 ? (WdOrganizerObject)WdOrganizerObject.CREATOR.createFromParcel(paramParcel1) : null;
                    moveOrganizerItem(str6, str16, str10, localWdOrganizerObject2);
                    paramParcel2.writeNoException();
                    return true;
                }
                // Reads one float and writes one float.
                case 47:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    float f27 = paramParcel1.readFloat();
                    float f28 = toPicas(f27);
                    paramParcel2.writeNoException();
                    paramParcel2.writeFloat(f28);
                    return true;
                }
                // Reads one float and writes one float.
                case 48:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    float f25 = paramParcel1.readFloat();
                    float f26 = toLines(f25);
                    paramParcel2.writeNoException();
                    paramParcel2.writeFloat(f26);
                    return true;
                }
                // Reads one float and writes one float.
                case 49:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    float f23 = paramParcel1.readFloat();
                    float f24 = toPixels(f23);
                    paramParcel2.writeNoException();
                    paramParcel2.writeFloat(f24);
                    return true;
                }
                // Reads one float and writes one float.
                case 50:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    float f21 = paramParcel1.readFloat();
                    float f22 = toTwips(f21);
                    paramParcel2.writeNoException();
                    paramParcel2.writeFloat(f22);
                    return true;
                }
                // Reads one float and writes one float.
                case 51:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    float f19 = paramParcel1.readFloat();
                    float f20 = toEmus(f19);
                    paramParcel2.writeNoException();
                    paramParcel2.writeFloat(f20);
                    return true;
                }
                // Reads one float and writes one float.
                case 52:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    float f17 = paramParcel1.readFloat();
                    float f18 = toHalfPoints(f17);
                    paramParcel2.writeNoException();
                    paramParcel2.writeFloat(f18);
                    return true;
                }
                // The two-argument toInches: reads the float and then the boolean int, in the
                // order the Proxy writes them.
                case 53:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    float f15 = paramParcel1.readFloat();
                    boolean bool14 = paramParcel1.readInt() != 0;
                    float f16 = toInches(f15, bool14);
                    paramParcel2.writeNoException();
                    paramParcel2.writeFloat(f16);
                    return true;
                }
                // Unpacks printOut's nineteen arguments in parameter order: booleans, ints, three
                // flagged parcelables, two flagged Variants and two floats. One read out of step
                // would shift every later field, because the parcel carries no field names.
                case 54:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    boolean bool1 = paramParcel1.readInt() != 0;
                    boolean bool2 = paramParcel1.readInt() != 0;
                    WdPrintOutRange localWdPrintOutRange = paramParcel1.readInt() != 0 ? (WdPrintOutRange)WdPrintOutRange.CREATOR.createFromParcel(paramParcel1) : null;
                    boolean bool13 = paramParcel1.readInt() != 0;
                    int i = paramParcel1.readInt();
                    int j = paramParcel1.readInt();
                    WdPrintOutItem localWdPrintOutItem = paramParcel1.readInt() != 0 ? (WdPrintOutItem)WdPrintOutItem.CREATOR.createFromParcel(paramParcel1) : null;
                    int k = paramParcel1.readInt();
                    int m = paramParcel1.readInt();
                    WdPrintOutPages localWdPrintOutPages = paramParcel1.readInt() != 0 ? (WdPrintOutPages)WdPrintOutPages.CREATOR.createFromParcel(paramParcel1) : null;
                    boolean bool14 = paramParcel1.readInt() != 0;
                    boolean bool15 = paramParcel1.readInt() != 0;
                    Variant localVariant23 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant24 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    boolean bool12 = paramParcel1.readInt() != 0;
                    int i2 = paramParcel1.readInt();
                    int i3 = paramParcel1.readInt();
                    float f13 = paramParcel1.readFloat();
                    float f14 = paramParcel1.readFloat();
                    printOut(bool1, bool2, localWdPrintOutRange, bool13, i, j, localWdPrintOutItem, k, m, localWdPrintOutPages, bool14, bool15, localVariant23, localVariant24, bool12, i2, i3, f13, f14);
                    paramParcel2.writeNoException();
                    return true;
                }
                // Writes the string that getStatus returns.
                case 55:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String str30 = getStatus();
                    paramParcel2.writeNoException();
                    paramParcel2.writeString(str30);
                    return true;
                }
                // close has an empty body and an empty result.
                case 56:
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    close();
                    paramParcel2.writeNoException();
                    return true;
                // Reads two flagged parcelables and then a boolean int before calling saveWith.
                case 57:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    WdSaveOptions localWdSaveOptions = paramParcel1.readInt() != 0 ? (WdSaveOptions)WdSaveOptions.CREATOR.createFromParcel(paramParcel1) : null;
                    WdOriginalFormat localWdOriginalFormat = paramParcel1.readInt() != 0 ? (WdOriginalFormat)WdOriginalFormat.CREATOR.createFromParcel(paramParcel1) : null;
                    boolean bool11 = paramParcel1.readInt() != 0;
                    saveWith(localWdSaveOptions, localWdOriginalFormat, bool11);
                    paramParcel2.writeNoException();
                    return true;
                }
                // The int is read raw and passed to isEnabled, and the result is written as 1 or
                // 0.
                case 58:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    int i4 = paramParcel1.readInt();
                    boolean bool10 = isEnabled(i4);
                    paramParcel2.writeNoException();
                    paramParcel2.writeInt(bool10 ? 1 : 0);
                    return true;
                }
                // minimize has an empty body and an empty result.
                case 59:
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    minimize();
                    paramParcel2.writeNoException();
                    return true;
                // l10 is read first and becomes the first argument to linkEntries.
                case 60:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    long l10 = paramParcel1.readLong();
                    long l9 = paramParcel1.readLong();
                    linkEntries(l10, l9);
                    paramParcel2.writeNoException();
                    return true;
                }
                // Reads the command string, then thirty flagged Variants into localVariant11
                // through localVariant40, and passes them as runCommand's thirty Variant
                // parameters in read order.
                case 61:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String str3 = paramParcel1.readString();
                    Variant localVariant11 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant12 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant13 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant14 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant15 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant16 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant17 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant18 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant19 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant20 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant21 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant22 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant23 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant24 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant25 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant26 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant27 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant28 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant29 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant30 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant31 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant32 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant33 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant34 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant35 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant36 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant37 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant38 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant39 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    Variant localVariant40 = paramParcel1.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(paramParcel1) : null;
                    runCommand(str3, localVariant11, localVariant12, localVariant13, localVariant14, localVariant15, localVariant16, localVariant17, localVariant18, localVariant19, localVariant20, localVariant21, localVariant22, localVariant23, localVariant24, localVariant25, localVariant26, localVariant27, localVariant28, localVariant29, localVariant30, localVariant31, localVariant32, localVariant33, localVariant34, localVariant35, localVariant36, localVariant37, localVariant38, localVariant39, localVariant40);
                    paramParcel2.writeNoException();
                    return true;
                }
                // maximize has an empty body and an empty result.
                case 62:
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    maximize();
                    paramParcel2.writeNoException();
                    return true;
                // Reads the string and then the flagged WdDocumentMedium for saveAs.
                case 63:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String str14 = paramParcel1.readString();
                    WdDocumentMedium localWdDocumentMedium2 = paramParcel1.readInt() != 0 ? (WdDocumentMedium)WdDocumentMedium.CREATOR.createFromParcel(paramParcel1) : null;
                    saveAs(str14, localWdDocumentMedium2);
                    paramParcel2.writeNoException();
                    return true;
                }
                // restore has an empty body and an empty result.
                case 64:
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    restore();
                    paramParcel2.writeNoException();
                    return true;
                // show has an empty body and an empty result.
                case 65:
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    show();
                    paramParcel2.writeNoException();
                    return true;
                // Reads the two strings in order for setProperty.
                case 66:
                {
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    String str13 = paramParcel1.readString();
                    String str25 = paramParcel1.readString();
                    setProperty(str13, str25);
                    paramParcel2.writeNoException();
                    return true;
                }
                // hide has an empty body and an empty result.
                case 67:
                    paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.Application");
                    hide();
                    paramParcel2.writeNoException();
                    return true;
            }
        }

        /**
         * Client half: forwards each call to the binder it wraps. Each method obtains two parcels,
         * writes the token and arguments, transacts synchronously with its code, lets
         * readException rethrow any reported failure, reads the result, and recycles both parcels
         * in finally.
         */
        private static class Proxy
                implements Application2
        {
            /**
             * The binder every call goes through. It is set once at construction and also returned
             * by asBinder, so passing this Proxy into another call sends the original remote
             * reference.
             */
            private IBinder mRemote;

            /**
             * Within this file the only caller is Stub.asInterface, which returns null itself for
             * a null binder, so the stored binder is not null there.
             */
            Proxy(IBinder paramIBinder)
            {
                this.mRemote = paramIBinder;
            }

            /**
             * Returns the wrapped remote binder, which is what writeStrongBinder sends when this
             * Proxy is passed as an argument.
             */
            @Override
            public IBinder asBinder()
            {
                return this.mRemote;
            }

            /**
             * Code 1. The steps shown here are repeated by the other Proxy methods with different
             * codes and payloads.
             */
            @Override
            public Document getActiveDocument()
                    throws RemoteException
            {
                // Both parcels come from the framework's pool and are handed back in finally,
                // whether transact succeeds or throws.
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    // The token must be written first, because the stub's enforceInterface reads
                    // it before any argument.
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    // Flag 0 makes the call synchronous, so transact returns only after the stub
                    // has filled localParcel2.
                    this.mRemote.transact(1, localParcel1, localParcel2, 0);
                    // readException rethrows any exception the server reported in the reply
                    // header. It must run before results are read, because the results come after
                    // that header.
                    localParcel2.readException();
                    Document localDocument = Document.DocumentStub.asInterface(localParcel2.readStrongBinder());
                    return localDocument;
                }
                finally
                {
                    // The reply is recycled first and the request second. Neither may be used
                    // after recycling, so the result is read out before this block runs.
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 2. Sends only the token, and Selection2.Stub.asInterface wraps the binder that
             * comes back.
             */
            @Override
            public Selection2 getSelection()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(2, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    Selection2 localSelection2 = Selection2.Stub.asInterface(localParcel2.readStrongBinder());
                    return localSelection2;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 3. Sends only the token and reads one string from the reply.
             */
            @Override
            public String getVersion()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(3, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    String str = localParcel2.readString();
                    return str;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 4. Writes the float, then the boolean as 1 or 0, which is the order case 4
             * reads. For example, toPoints(12f, true) sends 12.0 and then 1.
             */
            @Override
            public float toPoints(float paramFloat, boolean paramBoolean)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeFloat(paramFloat);
                    localParcel1.writeInt(paramBoolean ? 1 : 0);
                    this.mRemote.transact(4, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    float f = localParcel2.readFloat();
                    return f;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 5. Sends only the token, and a normal return from readException is the whole
             * result.
             */
            @Override
            public void reset()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(5, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 6. Writes the two arrays with writeStringArray, first argument first, and case
             * 6 reads them back in that order.
             */
            @Override
            public void replaceStrings(String[] paramArrayOfString1, String[] paramArrayOfString2)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeStringArray(paramArrayOfString1);
                    localParcel1.writeStringArray(paramArrayOfString2);
                    this.mRemote.transact(6, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 7. Sends only the token.
             */
            @Override
            public void clearCache()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(7, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 8. Each key is written as a 1 followed by its fields, or as a lone 0 when null.
             * For example, addKeyBinding(a, null, b, null) writes 1, a, 0, 1, b, 0 after the
             * token, and the reply's long is returned.
             */
            @Override
            public long addKeyBinding(WdKey paramWdKey1, WdKey paramWdKey2, WdKey paramWdKey3, WdKey paramWdKey4)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    if (paramWdKey1 != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdKey1.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramWdKey2 != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdKey2.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramWdKey3 != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdKey3.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramWdKey4 != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdKey4.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    this.mRemote.transact(8, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    long l = localParcel2.readLong();
                    return l;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 9. Writes just the float, with no boolean, and reads the float back.
             */
            @Override
            public float toPoints(float paramFloat)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeFloat(paramFloat);
                    this.mRemote.transact(9, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    float f = localParcel2.readFloat();
                    return f;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 10. Writes the string and waits for the exception header.
             */
            @Override
            public void openDocument(String paramString)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeString(paramString);
                    this.mRemote.transact(10, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 11. Reads the reply int and maps 0 to false and anything else to true.
             */
            @Override
            public boolean hasFeature(String paramString)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeString(paramString);
                    this.mRemote.transact(11, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    int i = localParcel2.readInt();
                    return i != 0;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 12. Writes the string, a flagged Variant, the boolean int, then ten flagged
             * Variants. The boolean sits between the first and second Variant, which is where case
             * 12 expects it.
             */
            @Override
            public boolean executeCommand(String paramString, Variant paramVariant1, boolean paramBoolean, Variant paramVariant2, Variant paramVariant3, Variant paramVariant4, Variant paramVariant5, Variant paramVariant6, Variant paramVariant7, Variant paramVariant8, Variant paramVariant9, Variant paramVariant10, Variant paramVariant11)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeString(paramString);
                    if (paramVariant1 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant1.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    localParcel1.writeInt(paramBoolean ? 1 : 0);
                    if (paramVariant2 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant2.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant3 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant3.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant4 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant4.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant5 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant5.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant6 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant6.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant7 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant7.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant8 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant8.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant9 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant9.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant10 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant10.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant11 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant11.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    this.mRemote.transact(12, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    int j = localParcel2.readInt();
                    return j != 0;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 13. Writes the key and returns the string from the reply.
             */
            @Override
            public String getProperty(String paramString)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeString(paramString);
                    this.mRemote.transact(13, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    String str = localParcel2.readString();
                    return str;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 14. Each document is sent as its binder, or as a null binder when null. Then
             * come the flagged destination and granularity, nine boolean ints, the string, and the
             * final boolean, and the reply binder becomes the returned Document.
             */
            @Override
            public Document compareDocuments(Document paramDocument1, Document paramDocument2, WdCompareDestination paramWdCompareDestination, WdGranularity paramWdGranularity, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, boolean paramBoolean5, boolean paramBoolean6, boolean paramBoolean7, boolean paramBoolean8, boolean paramBoolean9, String paramString, boolean paramBoolean10)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeStrongBinder(paramDocument1 != null ? paramDocument1.asBinder() : null);
                    localParcel1.writeStrongBinder(paramDocument2 != null ? paramDocument2.asBinder() : null);
                    if (paramWdCompareDestination != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdCompareDestination.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramWdGranularity != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdGranularity.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    localParcel1.writeInt(paramBoolean1 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean2 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean3 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean4 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean5 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean6 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean7 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean8 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean9 ? 1 : 0);
                    localParcel1.writeString(paramString);
                    localParcel1.writeInt(paramBoolean10 ? 1 : 0);
                    this.mRemote.transact(14, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    Document localDocument1 = Document.DocumentStub.asInterface(localParcel2.readStrongBinder());
                    return localDocument1;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 15. Writes the 8-byte long and then the string.
             */
            @Override
            public void setEntry(long paramLong, String paramString)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeLong(paramLong);
                    localParcel1.writeString(paramString);
                    this.mRemote.transact(15, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 16. Writes both strings and returns the long from the reply.
             */
            @Override
            public long createEntry(String paramString1, String paramString2)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeString(paramString1);
                    localParcel1.writeString(paramString2);
                    this.mRemote.transact(16, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    long l = localParcel2.readLong();
                    return l;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 17. Writes the two longs in parameter order, then the string.
             */
            @Override
            public void renameEntry(long paramLong1, long paramLong2, String paramString)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeLong(paramLong1);
                    localParcel1.writeLong(paramLong2);
                    localParcel1.writeString(paramString);
                    this.mRemote.transact(17, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 18. Writes the long and the string, and returns the reply string.
             */
            @Override
            public String getEntryValue(long paramLong, String paramString)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeLong(paramLong);
                    localParcel1.writeString(paramString);
                    this.mRemote.transact(18, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    String str = localParcel2.readString();
                    return str;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 19. Writes the long only.
             */
            @Override
            public void removeEntry(long paramLong)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeLong(paramLong);
                    this.mRemote.transact(19, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 20. Sends only the token.
             */
            @Override
            public void flush()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(20, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 21. The reply binder is wrapped by DefaultWebOptions.Stub.asInterface.
             */
            @Override
            public DefaultWebOptions getOptions()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(21, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    DefaultWebOptions localOptions = DefaultWebOptions.Stub.asInterface(localParcel2.readStrongBinder());
                    return localOptions;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 22. Writes the string, a flagged Variant, a boolean, the two ints unchanged and
             * three booleans, then returns the reply string.
             */
            @Override
            public String exportRange(String paramString, Variant paramVariant, boolean paramBoolean1, int paramInt1, int paramInt2, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeString(paramString);
                    if (paramVariant != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    localParcel1.writeInt(paramBoolean1 ? 1 : 0);
                    localParcel1.writeInt(paramInt1);
                    localParcel1.writeInt(paramInt2);
                    localParcel1.writeInt(paramBoolean2 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean3 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean4 ? 1 : 0);
                    this.mRemote.transact(22, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    String str = localParcel2.readString();
                    return str;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 23. Writes the medium behind its presence flag and returns the reply string.
             */
            @Override
            public String getMediumName(WdDocumentMedium paramWdDocumentMedium)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    if (paramWdDocumentMedium != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdDocumentMedium.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    this.mRemote.transact(23, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    String str = localParcel2.readString();
                    return str;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 24. Writes the fourteen arguments in the order case 24 reads them. The result
             * list is built by createTypedArrayList with SpellingSuggestions.CREATOR, which
             * returns null when the stub wrote -1.
             */
            @Override
            public List<SpellingSuggestions> getSpellingSuggestions(String paramString, Variant paramVariant1, boolean paramBoolean, Variant paramVariant2, WdSpellingWordType paramWdSpellingWordType, Variant paramVariant3, Variant paramVariant4, Variant paramVariant5, Variant paramVariant6, Variant paramVariant7, Variant paramVariant8, Variant paramVariant9, Variant paramVariant10, Variant paramVariant11)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeString(paramString);
                    if (paramVariant1 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant1.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    localParcel1.writeInt(paramBoolean ? 1 : 0);
                    if (paramVariant2 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant2.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramWdSpellingWordType != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdSpellingWordType.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant3 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant3.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant4 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant4.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant5 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant5.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant6 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant6.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant7 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant7.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant8 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant8.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant9 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant9.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant10 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant10.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant11 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant11.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    this.mRemote.transact(24, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    List<SpellingSuggestions> localList = localParcel2.createTypedArrayList(SpellingSuggestions.CREATOR);
                    return localList;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 25. Sends only the token.
             */
            @Override
            public void startBatch()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(25, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 26. Sends only the token.
             */
            @Override
            public void endBatch()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(26, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 27. Writes the help type behind its presence flag.
             */
            @Override
            public void showHelp(WdHelpType paramWdHelpType)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    if (paramWdHelpType != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdHelpType.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    this.mRemote.transact(27, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 28. Sends only the token.
             */
            @Override
            public void refresh()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(28, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 29. Writes the float and reads the converted float.
             */
            @Override
            public float toInches(float paramFloat)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeFloat(paramFloat);
                    this.mRemote.transact(29, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    float f = localParcel2.readFloat();
                    return f;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 30. Writes the long, then reads the presence flag the stub wrote: 0 gives null,
             * and otherwise Variant.CREATOR reads the value.
             */
            @Override
            public Variant getVariable(long paramLong)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeLong(paramLong);
                    this.mRemote.transact(30, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    Variant localVariant = localParcel2.readInt() != 0 ? (Variant)Variant.CREATOR.createFromParcel(localParcel2) : null;
                    return localVariant;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 31. Sends only the token.
             */
            @Override
            public void lockDocument()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(31, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 32. Sends only the token.
             */
            @Override
            public void unlockDocument()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(32, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 33. Writes the long, then the flagged WdKey, and returns the reply string.
             */
            @Override
            public String getKeyText(long paramLong, WdKey paramWdKey)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeLong(paramLong);
                    if (paramWdKey != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdKey.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    this.mRemote.transact(33, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    String str = localParcel2.readString();
                    return str;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 34. Writes the float and reads the converted float.
             */
            @Override
            public float toCentimeters(float paramFloat)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeFloat(paramFloat);
                    this.mRemote.transact(34, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    float f = localParcel2.readFloat();
                    return f;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 35. Writes the boolean as 1 or 0.
             */
            @Override
            public void setScreenUpdating(boolean paramBoolean)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeInt(paramBoolean ? 1 : 0);
                    this.mRemote.transact(35, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 36. Wraps the reply with this interface's own Stub.asInterface. If the binder
             * reports a local Application2 for the descriptor, that object comes back instead of a
             * new Proxy.
             */
            @Override
            public Application2 getSubApplication(String paramString)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeString(paramString);
                    this.mRemote.transact(36, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    Application2 localApplication2 = Application2.Stub.asInterface(localParcel2.readStrongBinder());
                    return localApplication2;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 37. Writes the string and waits for the header.
             */
            @Override
            public void deleteFile(String paramString)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeString(paramString);
                    this.mRemote.transact(37, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 38. Writes the same leading fields as the code 14 overload, then two strings
             * and the flagged WdMergeFormatFrom, and wraps the reply binder as a Document.
             */
            @Override
            public Document compareDocuments(Document paramDocument1, Document paramDocument2, WdCompareDestination paramWdCompareDestination, WdGranularity paramWdGranularity, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, boolean paramBoolean5, boolean paramBoolean6, boolean paramBoolean7, boolean paramBoolean8, boolean paramBoolean9, String paramString1, String paramString2, WdMergeFormatFrom paramWdMergeFormatFrom)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeStrongBinder(paramDocument1 != null ? paramDocument1.asBinder() : null);
                    localParcel1.writeStrongBinder(paramDocument2 != null ? paramDocument2.asBinder() : null);
                    if (paramWdCompareDestination != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdCompareDestination.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramWdGranularity != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdGranularity.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    localParcel1.writeInt(paramBoolean1 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean2 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean3 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean4 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean5 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean6 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean7 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean8 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean9 ? 1 : 0);
                    localParcel1.writeString(paramString1);
                    localParcel1.writeString(paramString2);
                    if (paramWdMergeFormatFrom != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdMergeFormatFrom.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    this.mRemote.transact(38, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    Document localDocument1 = Document.DocumentStub.asInterface(localParcel2.readStrongBinder());
                    return localDocument1;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 39. Writes the float and reads the converted float.
             */
            @Override
            public float toMillimeters(float paramFloat)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeFloat(paramFloat);
                    this.mRemote.transact(39, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    float f = localParcel2.readFloat();
                    return f;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 40. Writes the first long and then the second.
             */
            @Override
            public void swapEntries(long paramLong1, long paramLong2)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeLong(paramLong1);
                    localParcel1.writeLong(paramLong2);
                    this.mRemote.transact(40, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 41. Wraps the reply binder with Window2.WindowStub.asInterface.
             */
            @Override
            public Window2 getWindow()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(41, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    Window2 localWindow2 = Window2.WindowStub.asInterface(localParcel2.readStrongBinder());
                    return localWindow2;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 42. Sends only the token.
             */
            @Override
            public void closeAll()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(42, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 43. Writes the flagged Variant, the string, then the second flagged Variant.
             */
            @Override
            public void setVariable(Variant paramVariant1, String paramString, Variant paramVariant2)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    if (paramVariant1 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant1.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    localParcel1.writeString(paramString);
                    if (paramVariant2 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant2.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    this.mRemote.transact(43, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 44. Writes three strings and then the flagged organizer object.
             */
            @Override
            public void copyOrganizerItem(String paramString1, String paramString2, String paramString3, WdOrganizerObject paramWdOrganizerObject)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeString(paramString1);
                    localParcel1.writeString(paramString2);
                    localParcel1.writeString(paramString3);
                    if (paramWdOrganizerObject != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdOrganizerObject.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    this.mRemote.transact(44, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 45. Writes two strings and then the flagged organizer object. Only the code
             * separates this overload from the four-argument one.
             */
            @Override
            public void copyOrganizerItem(String paramString1, String paramString2, WdOrganizerObject paramWdOrganizerObject)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeString(paramString1);
                    localParcel1.writeString(paramString2);
                    if (paramWdOrganizerObject != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdOrganizerObject.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    this.mRemote.transact(45, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 46. Has the same payload layout as code 44, but the stub sends it to
             * moveOrganizerItem.
             */
            @Override
            public void moveOrganizerItem(String paramString1, String paramString2, String paramString3, WdOrganizerObject paramWdOrganizerObject)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeString(paramString1);
                    localParcel1.writeString(paramString2);
                    localParcel1.writeString(paramString3);
                    if (paramWdOrganizerObject != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdOrganizerObject.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    this.mRemote.transact(46, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 47. Writes a float and reads a float.
             */
            @Override
            public float toPicas(float paramFloat)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeFloat(paramFloat);
                    this.mRemote.transact(47, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    float f = localParcel2.readFloat();
                    return f;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 48. Writes a float and reads a float.
             */
            @Override
            public float toLines(float paramFloat)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeFloat(paramFloat);
                    this.mRemote.transact(48, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    float f = localParcel2.readFloat();
                    return f;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 49. Writes a float and reads a float.
             */
            @Override
            public float toPixels(float paramFloat)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeFloat(paramFloat);
                    this.mRemote.transact(49, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    float f = localParcel2.readFloat();
                    return f;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 50. Writes a float and reads a float.
             */
            @Override
            public float toTwips(float paramFloat)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeFloat(paramFloat);
                    this.mRemote.transact(50, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    float f = localParcel2.readFloat();
                    return f;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 51. Writes a float and reads a float.
             */
            @Override
            public float toEmus(float paramFloat)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeFloat(paramFloat);
                    this.mRemote.transact(51, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    float f = localParcel2.readFloat();
                    return f;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 52. Writes a float and reads a float.
             */
            @Override
            public float toHalfPoints(float paramFloat)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeFloat(paramFloat);
                    this.mRemote.transact(52, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    float f = localParcel2.readFloat();
                    return f;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 53. Writes the float and then the boolean int, and reads the converted float.
             */
            @Override
            public float toInches(float paramFloat, boolean paramBoolean)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeFloat(paramFloat);
                    localParcel1.writeInt(paramBoolean ? 1 : 0);
                    this.mRemote.transact(53, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    float f = localParcel2.readFloat();
                    return f;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 54. Writes all nineteen arguments in parameter order, with each of the three
             * parcelables and two Variants preceded by its presence flag. With every nullable
             * argument null, the payload after the token is seventeen 4-byte ints and two 4-byte
             * floats, 76 bytes in all.
             */
            @Override
            public void printOut(boolean paramBoolean1, boolean paramBoolean2, WdPrintOutRange paramWdPrintOutRange, boolean paramBoolean3, int paramInt1, int paramInt2, WdPrintOutItem paramWdPrintOutItem, int paramInt3, int paramInt4, WdPrintOutPages paramWdPrintOutPages, boolean paramBoolean4, boolean paramBoolean5, Variant paramVariant1, Variant paramVariant2, boolean paramBoolean6, int paramInt5, int paramInt6, float paramFloat1, float paramFloat2)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeInt(paramBoolean1 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean2 ? 1 : 0);
                    if (paramWdPrintOutRange != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdPrintOutRange.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    localParcel1.writeInt(paramBoolean3 ? 1 : 0);
                    localParcel1.writeInt(paramInt1);
                    localParcel1.writeInt(paramInt2);
                    if (paramWdPrintOutItem != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdPrintOutItem.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    localParcel1.writeInt(paramInt3);
                    localParcel1.writeInt(paramInt4);
                    if (paramWdPrintOutPages != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdPrintOutPages.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    localParcel1.writeInt(paramBoolean4 ? 1 : 0);
                    localParcel1.writeInt(paramBoolean5 ? 1 : 0);
                    if (paramVariant1 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant1.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant2 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant2.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    localParcel1.writeInt(paramBoolean6 ? 1 : 0);
                    localParcel1.writeInt(paramInt5);
                    localParcel1.writeInt(paramInt6);
                    localParcel1.writeFloat(paramFloat1);
                    localParcel1.writeFloat(paramFloat2);
                    this.mRemote.transact(54, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 55. Sends only the token and returns the reply string.
             */
            @Override
            public String getStatus()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(55, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    String str = localParcel2.readString();
                    return str;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 56. Sends only the token.
             */
            @Override
            public void close()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(56, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 57. Writes the two flagged parcelables, then the boolean as 1 or 0.
             */
            @Override
            public void saveWith(WdSaveOptions paramWdSaveOptions, WdOriginalFormat paramWdOriginalFormat, boolean paramBoolean)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    if (paramWdSaveOptions != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdSaveOptions.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramWdOriginalFormat != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdOriginalFormat.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    localParcel1.writeInt(paramBoolean ? 1 : 0);
                    this.mRemote.transact(57, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 58. Writes the int and maps the reply int to a boolean, with non-zero meaning
             * true.
             */
            @Override
            public boolean isEnabled(int paramInt)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeInt(paramInt);
                    this.mRemote.transact(58, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    int i = localParcel2.readInt();
                    return i != 0;
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 59. Sends only the token.
             */
            @Override
            public void minimize()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(59, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 60. Writes the two longs in parameter order.
             */
            @Override
            public void linkEntries(long paramLong1, long paramLong2)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeLong(paramLong1);
                    localParcel1.writeLong(paramLong2);
                    this.mRemote.transact(60, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 61. Writes the command string, then thirty Variants, each as a 1 and its fields
             * or as a lone 0. Case 61 reads them back into thirty locals in the same order.
             */
            @Override
            public void runCommand(String paramString, Variant paramVariant1, Variant paramVariant2, Variant paramVariant3, Variant paramVariant4, Variant paramVariant5, Variant paramVariant6, Variant paramVariant7, Variant paramVariant8, Variant paramVariant9, Variant paramVariant10, Variant paramVariant11, Variant paramVariant12, Variant paramVariant13, Variant paramVariant14, Variant paramVariant15, Variant paramVariant16, Variant paramVariant17, Variant paramVariant18, Variant paramVariant19, Variant paramVariant20, Variant paramVariant21, Variant paramVariant22, Variant paramVariant23, Variant paramVariant24, Variant paramVariant25, Variant paramVariant26, Variant paramVariant27, Variant paramVariant28, Variant paramVariant29, Variant paramVariant30)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeString(paramString);
                    if (paramVariant1 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant1.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant2 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant2.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant3 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant3.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant4 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant4.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant5 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant5.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant6 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant6.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant7 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant7.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant8 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant8.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant9 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant9.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant10 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant10.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant11 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant11.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant12 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant12.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant13 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant13.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant14 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant14.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant15 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant15.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant16 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant16.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant17 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant17.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant18 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant18.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant19 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant19.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant20 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant20.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant21 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant21.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant22 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant22.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant23 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant23.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant24 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant24.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant25 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant25.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant26 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant26.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant27 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant27.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant28 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant28.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant29 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant29.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    if (paramVariant30 != null)
                    {
                        localParcel1.writeInt(1);
                        paramVariant30.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    this.mRemote.transact(61, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 62. Sends only the token.
             */
            @Override
            public void maximize()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(62, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 63. Writes the string, then the flagged WdDocumentMedium.
             */
            @Override
            public void saveAs(String paramString, WdDocumentMedium paramWdDocumentMedium)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeString(paramString);
                    if (paramWdDocumentMedium != null)
                    {
                        localParcel1.writeInt(1);
                        paramWdDocumentMedium.writeToParcel(localParcel1, 0);
                    }
                    else
                    {
                        localParcel1.writeInt(0);
                    }
                    this.mRemote.transact(63, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 64. Sends only the token.
             */
            @Override
            public void restore()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(64, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 66, which matches case 66. This method's position in the class, ahead of show,
             * has no effect on the wire, because only the transaction code selects the handler.
             */
            @Override
            public void setProperty(String paramString1, String paramString2)
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    localParcel1.writeString(paramString1);
                    localParcel1.writeString(paramString2);
                    this.mRemote.transact(66, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 65. Sends only the token.
             */
            @Override
            public void show()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(65, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                }
                finally
                {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            /**
             * Code 67. Sends only the token.
             */
            @Override
            public void hide()
                    throws RemoteException
            {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try
                {
                    localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.Application");
                    this.mRemote.transact(67, localParcel1, localParcel2, 0);
                    localParcel2.readException();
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
