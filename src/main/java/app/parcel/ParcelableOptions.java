/*
 * Parcelable options holding a name, three flags and a Context. The Context crosses the parcel as
 * a binder through ObjectHandle, and ParamsCreator reads it back.
 */
package app.parcel;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import helpers.FollowStatusHelper;
import parcelsupport.BaseParcelable;
import wrapping.IObjectHandle;
import wrapping.ObjectHandle;

public final class ParcelableOptions extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableOptions> CREATOR = new ParamsCreator();
    public final Context context;
    public final String name;
    public final boolean optionA;
    public final boolean optionB;
    public final boolean optionC;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = FollowStatusHelper.beginObject(20293, parcel);
        FollowStatusHelper.writeString(parcel, 1, this.name);
        FollowStatusHelper.writeBoolean(parcel, 2, this.optionA);
        FollowStatusHelper.writeBoolean(parcel, 3, this.optionB);
        // The Context is wrapped in a new ObjectHandle and written as an interface binder at field
        // 4, between optionB and optionC.
        FollowStatusHelper.writeInterface(parcel, 4, new ObjectHandle<>(this.context));
        FollowStatusHelper.writeBoolean(parcel, 5, this.optionC);
        FollowStatusHelper.endObject(start, parcel);
    }

    /**
     * The constructor takes a binder rather than a Context, so callers in the same process must
     * wrap the Context in a handle first.
     */
    public ParcelableOptions(String str, boolean z, boolean z2, IBinder iBinder, boolean z3) {
        this.name = str;
        this.optionA = z;
        this.optionB = z2;
        // The binder is turned back into a handle through asInterface, then unwrapped. The cast
        // requires that the handle wraps a Context.
        this.context = (Context) ObjectHandle.unwrap(IObjectHandle.Stub.asInterface(iBinder));
        this.optionC = z3;
    }
}
