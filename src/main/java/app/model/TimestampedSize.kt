/*
 * Carries a timestamp and a size through an Android Parcel. The Long is written before the Int,
 * and the creator reads them back in that same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class TimestampedSize(val timestamp: Long, val size: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(timestamp)
            writeInt(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TimestampedSize> = TimestampedSizeCreator()
    }

    class TimestampedSizeCreator : Parcelable.Creator<TimestampedSize> {
        /**
         * Reads must match the order used in writeToParcel, or the two fields come back corrupted.
         */
        override fun createFromParcel(parcel: Parcel) = TimestampedSize(
            timestamp = parcel.readLong(),
            size = parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<TimestampedSize?>(size)

    }
}
