// Stand-in for the Talsano survey SDK's NPS point settings (SDK not served here): the texts at
// the two ends of the 0..10 scale.
package com.talsano.surveys.entities.survey.questions.nps

import android.os.Parcel
import android.os.Parcelable

class SurveyNpsPointSettings(val textOnTheLeft: String?, val textOnTheRight: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(textOnTheLeft)
        parcel.writeString(textOnTheRight)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyNpsPointSettings> {
            override fun createFromParcel(parcel: Parcel) =
                SurveyNpsPointSettings(parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<SurveyNpsPointSettings>(size)
        }
    }
}
