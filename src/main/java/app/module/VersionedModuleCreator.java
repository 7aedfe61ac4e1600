/*
 * Rebuilds VersionedModule from a tagged-field parcel. The nested VersionInfo is read through its
 * CREATOR, and the flags are read as booleans.
 */
package app.module;

import android.os.Parcel;
import android.os.Parcelable;

import parcelsupport.ParcelReader;

public final class VersionedModuleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int s = ParcelReader.readHeader(parcel);
        VersionInfo versionInfo = null;
        boolean z = false;
        boolean z2 = false;
        // Reads fields until the header's end offset. The char cast keeps the low 16 bits of each
        // header as the id.
        while (parcel.dataPosition() < s) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 1) {
                // The nested object is parsed by VersionInfoCreator. It stays null if field 1 is
                // absent.
                versionInfo = ParcelReader.readParcelable(parcel, readInt, VersionInfo.CREATOR);
            } else if (c == 2) {
                z = ParcelReader.readBoolean(readInt, parcel);
            } else if (c != 3) {
                ParcelReader.skipField(readInt, parcel);
            } else {
                z2 = ParcelReader.readBoolean(readInt, parcel);
            }
        }
        // Fails if the last field read ran past, or stopped short of, the object's end.
        ParcelReader.checkEnd(s, parcel);
        return new VersionedModule(versionInfo, z, z2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new VersionedModule[i];
    }
}
