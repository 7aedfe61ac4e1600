// Stand-in for the Talsano survey SDK's smiley-scale settings (SDK not served here): the texts
// shown under the two ends of the scale.
package com.talsano.surveys.entities.survey.questions.question.smileyScale

import android.os.Parcel
import android.os.Parcelable

class FentaRelSmileyScaleSettings(val leftText: String?, val rightText: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(leftText)
        parcel.writeString(rightText)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FentaRelSmileyScaleSettings> {
            override fun createFromParcel(parcel: Parcel) =
                FentaRelSmileyScaleSettings(parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<FentaRelSmileyScaleSettings>(size)
        }
    }
}
