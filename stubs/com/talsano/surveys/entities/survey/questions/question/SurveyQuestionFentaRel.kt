// Stand-in for the Talsano survey SDK's SurveyQuestionFentaRel (SDK not served here): a survey
// question point with its possible answers and type-specific settings, passed to the question
// screens as the "SURVEY_POINT" argument.
package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.SurveyFentaRel

class SurveyQuestionFentaRel(
    val id: Long,
    val answers: List<QuestionPointAnswer>,
    // Typed Parcelable here: the SDK's settings interface (SurveyQuestionPointSettings) does not compile yet.
    val settings: Parcelable?,
    override val title: String = ""
) : SurveyFentaRel() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeTypedList(answers)
        parcel.writeParcelable(settings, flags)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyQuestionFentaRel> {
            override fun createFromParcel(parcel: Parcel) = SurveyQuestionFentaRel(
                parcel.readLong(),
                parcel.createTypedArrayList(QuestionPointAnswer.CREATOR).orEmpty(),
                parcel.readParcelable(SurveyQuestionFentaRel::class.java.classLoader),
                parcel.readString().orEmpty()
            )
            override fun newArray(size: Int) = arrayOfNulls<SurveyQuestionFentaRel>(size)
        }
    }
}
