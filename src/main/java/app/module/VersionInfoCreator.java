/*
 * Rebuilds VersionInfo from a tagged-field parcel. It reads each field header, dispatches on the
 * field id, and checks that reading stopped exactly at the object's end.
 */
package app.module;

import android.os.Parcel;
import android.os.Parcelable;

import parcelsupport.ParcelReader;

public final class VersionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int s = ParcelReader.readHeader(parcel);
        String str = null;
        Integer num = null;
        String str2 = null;
        // Loops until the end offset taken from the object header. The char cast keeps the low 16
        // bits of each header as the field id.
        while (parcel.dataPosition() < s) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            // Field 1 goes into str2 and becomes the name, and field 2 goes into str and becomes
            // the tag, which matches writeToParcel.
            if (c == 1) {
                str2 = ParcelReader.readString(readInt, parcel);
            } else if (c == 2) {
                str = ParcelReader.readString(readInt, parcel);
            } else if (c != 3) {
                // Unknown ids are skipped, so extra fields do not stop the parse.
                ParcelReader.skipField(readInt, parcel);
            } else {
                int q = ParcelReader.readSize(readInt, parcel);
                // A size of 0 gives a null version. Any other size must pass the 4-byte check
                // before the int is read.
                if (q != 0) {
                    ParcelReader.checkSize(parcel, q, 4);
                    num = Integer.valueOf(parcel.readInt());
                } else {
                    num = null;
                }
            }
        }
        ParcelReader.checkEnd(s, parcel);
        // The arguments are reordered to fit the constructor's (name, version, tag) order.
        return new VersionInfo(str2, num, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new VersionInfo[i];
    }
}
