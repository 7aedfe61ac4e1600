// Stand-in for the Talsano survey SDK's NPS question point (SDK not served here), passed to the
// NPS screen as the "SURVEY_POINT" argument.
package com.talsano.surveys.entities.survey.questions.nps

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.SurveyFentaRel

class SurveyNpsFentaRel(val id: Long, val settings: SurveyNpsPointSettings?, override val title: String = "") : SurveyFentaRel() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeParcelable(settings, flags)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyNpsFentaRel> {
            override fun createFromParcel(parcel: Parcel) = SurveyNpsFentaRel(
                parcel.readLong(),
                parcel.readParcelable(SurveyNpsPointSettings::class.java.classLoader),
                parcel.readString().orEmpty()
            )
            override fun newArray(size: Int) = arrayOfNulls<SurveyNpsFentaRel>(size)
        }
    }
}
