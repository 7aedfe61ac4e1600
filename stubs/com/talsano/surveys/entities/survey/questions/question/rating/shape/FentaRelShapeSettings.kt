// Stand-in for the Talsano survey SDK's shape-rating settings (SDK not served here): the shape
// name ("hearts", "thumbs", "stars") and the texts at the two ends of the scale.
package com.talsano.surveys.entities.survey.questions.question.rating.shape

import android.os.Parcel
import android.os.Parcelable

class FentaRelShapeSettings(val shape: String?, val leftText: String?, val rightText: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shape)
        parcel.writeString(leftText)
        parcel.writeString(rightText)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FentaRelShapeSettings> {
            override fun createFromParcel(parcel: Parcel) =
                FentaRelShapeSettings(parcel.readString(), parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<FentaRelShapeSettings>(size)
        }
    }
}
