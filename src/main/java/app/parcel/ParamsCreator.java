/*
 * Rebuilds ParcelableOptions from a tagged-field parcel. It reads a name, three booleans and a
 * binder, which the constructor turns back into a Context.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcelsupport.ParcelReader;

public final class ParamsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int s = ParcelReader.readHeader(parcel);
        String str = null;
        IBinder iBinder = null;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        // Reads fields until the header's end offset. The char cast keeps the low 16 bits of each
        // header as the id.
        while (parcel.dataPosition() < s) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            // Ids 1 to 5 match the write order in ParcelableOptions: name, optionA, optionB, the
            // context binder, then optionC.
            if (c == 1) {
                str = ParcelReader.readString(readInt, parcel);
            } else if (c == 2) {
                z = ParcelReader.readBoolean(readInt, parcel);
            } else if (c == 3) {
                z2 = ParcelReader.readBoolean(readInt, parcel);
            } else if (c == 4) {
                iBinder = ParcelReader.readBinder(readInt, parcel);
            } else if (c != 5) {
                // Unknown ids are skipped. Absent fields keep their defaults, which are null for
                // the name and binder and false for the booleans.
                ParcelReader.skipField(readInt, parcel);
            } else {
                z3 = ParcelReader.readBoolean(readInt, parcel);
            }
        }
        // Fails if the last field read ran past, or stopped short of, the object's end.
        ParcelReader.checkEnd(s, parcel);
        return new ParcelableOptions(str, z, z2, iBinder, z3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableOptions[i];
    }
}
