// Stand-in for the Talsano survey SDK's QuestionPointAnswer (SDK not served here): one possible
// answer of a survey question, with the comment the respondent may type for it.
package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcel
import android.os.Parcelable

class QuestionPointAnswer(
    @JvmField val id: Long,
    @JvmField val possibleAnswer: String,
    @JvmField var comment: String? = null,
    // Whether the option takes a typed comment (its row shows a comment input when chosen).
    @JvmField val addingCommentAvailable: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(possibleAnswer)
        parcel.writeString(comment)
        parcel.writeInt(if (addingCommentAvailable) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuestionPointAnswer> {
            override fun createFromParcel(parcel: Parcel) =
                QuestionPointAnswer(parcel.readLong(), parcel.readString().orEmpty(), parcel.readString(), parcel.readInt() == 1)
            override fun newArray(size: Int) = arrayOfNulls<QuestionPointAnswer>(size)
        }
    }
}
