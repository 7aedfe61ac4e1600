/*
 * Parcelable record of a name, a tag and an optional version. FollowStatusHelper writes it as a
 * tagged-field object, and VersionInfoCreator reads it back.
 */
package app.module;

import android.os.Parcel;
import android.os.Parcelable;

import helpers.FollowStatusHelper;
import parcelsupport.BaseParcelable;

public final class VersionInfo extends BaseParcelable {
    public static final Parcelable.Creator<VersionInfo> CREATOR = new VersionInfoCreator();
    public final String name;
    public final String tag;
    public final Integer version;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = FollowStatusHelper.beginObject(20293, parcel);
        FollowStatusHelper.writeString(parcel, 1, this.name);
        FollowStatusHelper.writeString(parcel, 2, this.tag);
        Integer num = this.version;
        // A null version writes nothing for field 3, so the reader leaves it null. A non-null
        // version writes a header int followed by the value.
        if (num != null) {
            parcel.writeInt(262147);
            parcel.writeInt(num.intValue());
        }
        FollowStatusHelper.endObject(start, parcel);
    }

    /**
     * The constructor arguments are ordered (name, version, tag), which differs from the field
     * order.
     */
    public VersionInfo(String str, Integer num, String str2) {
        this.name = str;
        this.tag = str2;
        this.version = num;
    }
}
