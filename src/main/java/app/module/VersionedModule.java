/*
 * Parcelable pairing of a nested VersionInfo with two flags, written as fields 1 to 3.
 * VersionedModuleCreator parses these fields back.
 */
package app.module;

import android.os.Parcel;
import android.os.Parcelable;

import helpers.FollowStatusHelper;
import parcelsupport.BaseParcelable;

public final class VersionedModule extends BaseParcelable {
    public static final Parcelable.Creator<VersionedModule> CREATOR = new VersionedModuleCreator();
    public final boolean flagA;
    public final boolean flagB;
    public final VersionInfo info;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = FollowStatusHelper.beginObject(20293, parcel);
        // The nested VersionInfo is written with the same flags value i, so its own writeToParcel
        // handles it as a sub-object.
        FollowStatusHelper.writeParcelable(parcel, 1, this.info, i);
        FollowStatusHelper.writeBoolean(parcel, 2, this.flagA);
        FollowStatusHelper.writeBoolean(parcel, 3, this.flagB);
        FollowStatusHelper.endObject(start, parcel);
    }

    /**
     * Arguments map in order to info, flagA and flagB, the same order as fields 1, 2 and 3.
     */
    public VersionedModule(VersionInfo versionInfo, boolean z, boolean z2) {
        this.info = versionInfo;
        this.flagA = z;
        this.flagB = z2;
    }
}
