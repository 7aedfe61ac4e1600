// Stand-in for the Talsano survey SDK's QuestionPointAnswer (SDK not served here): one possible
// answer of a survey question, with the comment the respondent may type for it.
package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcel
import android.os.Parcelable

class QuestionPointAnswer(
    @JvmField val id: Long,
    @JvmField val possibleAnswer: String,
    @JvmField var comment: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(possibleAnswer)
        parcel.writeString(comment)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuestionPointAnswer> {
            override fun createFromParcel(parcel: Parcel) =
                QuestionPointAnswer(parcel.readLong(), parcel.readString().orEmpty(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<QuestionPointAnswer>(size)
        }
    }
}
