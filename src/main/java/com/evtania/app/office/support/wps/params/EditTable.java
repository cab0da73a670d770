/*
 * Groups seventeen named edit switches, each an EditEntry, into one object that can be parceled or
 * serialized as a whole. The public constructor gives every switch a fixed name and sets it to
 * enabled, so a freshly built table allows every action. writeToParcel writes the entries in field
 * order, and the private Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The two lists must therefore change together, and toString follows the same order.
 */
package com.evtania.app.office.support.wps.params;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

@Deprecated
public class EditTable implements Parcelable, Serializable {

    private EditEntry save;

    private EditEntry saveAs;

    private EditEntry copy;

    private EditEntry cut;

    private EditEntry paste;

    private EditEntry editText;

    private EditEntry editPicture;

    private EditEntry editShape;

    private EditEntry editChart;

    private EditEntry share;

    private EditEntry print;

    private EditEntry spellCheck;

    private EditEntry multiDocChange;

    private EditEntry quickCloseRevise;

    private EditEntry editRevision;

    private EditEntry cursorModel;

    private EditEntry changeCommentUser;

    /**
     * No member here changes an entry after construction, so a table built this way keeps every
     * action enabled; only a table rebuilt from a parcel can hold other values.
     */
    public EditTable() {

        save = new EditEntry("AT_SAVE", true);
        saveAs = new EditEntry("AT_SAVEAS", true);
        copy = new EditEntry("AT_COPY", true);
        cut = new EditEntry("AT_CUT", true);
        paste = new EditEntry("AT_PASTE", true);
        editText = new EditEntry("AT_EDIT_TEXT", true);
        editPicture = new EditEntry("AT_EDIT_PICTURE", true);
        editShape = new EditEntry("AT_EDIT_SHAPE", true);
        editChart = new EditEntry("AT_EDIT_CHART", true);
        share = new EditEntry("AT_SHARE", true);
        print = new EditEntry("AT_PRINT", true);
        spellCheck = new EditEntry("AT_SPELLCHECK", true);
        multiDocChange = new EditEntry("AT_MULTIDOCCHANGE", true);
        quickCloseRevise = new EditEntry("AT_QUICK_CLOSE_REVISEMODE", true);
        editRevision = new EditEntry("AT_EDIT_REVISION", true);
        cursorModel = new EditEntry("AT_CURSOR_MODEL", true);
        changeCommentUser = new EditEntry("AT_CHANGE_COMMENT_USER", true);
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each entry's class name before its data. The flags argument is a
        // fixed 0 rather than the caller's flags.
        dest.writeParcelable(save, 0);
        dest.writeParcelable(saveAs, 0);
        dest.writeParcelable(copy, 0);
        dest.writeParcelable(cut, 0);
        dest.writeParcelable(paste, 0);
        dest.writeParcelable(editText, 0);
        dest.writeParcelable(editPicture, 0);
        dest.writeParcelable(editShape, 0);
        dest.writeParcelable(editChart, 0);
        dest.writeParcelable(share, 0);
        dest.writeParcelable(print, 0);
        dest.writeParcelable(spellCheck, 0);
        dest.writeParcelable(multiDocChange, 0);
        dest.writeParcelable(quickCloseRevise, 0);
        dest.writeParcelable(editRevision, 0);
        dest.writeParcelable(cursorModel, 0);
        dest.writeParcelable(changeCommentUser, 0);
    }

    /**
     * Reads the entries back in exactly the order writeToParcel wrote them; swapping two lines
     * would silently put, for example, the copy entry into saveAs. The EditEntry class loader lets
     * readParcelable find the class named in the stream.
     */
    private EditTable(Parcel parcel) {
        save = parcel.readParcelable(EditEntry.class.getClassLoader());
        saveAs = parcel.readParcelable(EditEntry.class.getClassLoader());
        copy = parcel.readParcelable(EditEntry.class.getClassLoader());
        cut = parcel.readParcelable(EditEntry.class.getClassLoader());
        paste = parcel.readParcelable(EditEntry.class.getClassLoader());
        editText = parcel.readParcelable(EditEntry.class.getClassLoader());
        editPicture = parcel.readParcelable(EditEntry.class.getClassLoader());
        editShape = parcel.readParcelable(EditEntry.class.getClassLoader());
        editChart = parcel.readParcelable(EditEntry.class.getClassLoader());
        share = parcel.readParcelable(EditEntry.class.getClassLoader());
        print = parcel.readParcelable(EditEntry.class.getClassLoader());
        spellCheck = parcel.readParcelable(EditEntry.class.getClassLoader());
        multiDocChange = parcel.readParcelable(EditEntry.class.getClassLoader());
        quickCloseRevise = parcel.readParcelable(EditEntry.class.getClassLoader());
        editRevision = parcel.readParcelable(EditEntry.class.getClassLoader());
        cursorModel = parcel.readParcelable(EditEntry.class.getClassLoader());
        changeCommentUser = parcel.readParcelable(EditEntry.class.getClassLoader());
    }

    /**
     * Required by Parcelable: the framework calls createFromParcel to rebuild a table and newArray
     * to make typed arrays.
     */
    public static final Parcelable.Creator<EditTable> CREATOR = new Parcelable.Creator<EditTable>() {
        @Override
        public EditTable createFromParcel(Parcel source) {
            return new EditTable(source);
        }

        @Override
        public EditTable[] newArray(int size) {
            return new EditTable[size];
        }
    };

    @Override
    public String toString() {
        // Each entry prints through EditEntry.toString, so a fresh table starts with
        // {AT_SAVE:true}, followed by the other entries in field order.
        return "EditTable{" + save + ", " + saveAs + ", " + copy + ", " + cut + ", " + paste + ", " +
                editText + ", " + editPicture + ", " + editShape + ", " + editChart + ", " +
                share + ", " + print + ", " + spellCheck + ", " + multiDocChange + ", " +
                quickCloseRevise + ", " + editRevision + ", " + cursorModel + ", " + changeCommentUser + "}" ;
    }

    /**
     * Returns 0 because no entry writes file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
