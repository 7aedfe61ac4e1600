/*
 * Reads and writes question settings to a Parcel, choosing the concrete settings class from an
 * answerType string. Neither function puts answerType into the parcel, so the caller must store it
 * and pass the same value when reading back. An unknown type yields null on read and writes
 * nothing.
 */
package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcel
import annotations.CompanionFunction
import com.talsano.surveys.entities.survey.questions.question.date.FentaRelDateSettings
import com.talsano.surveys.entities.survey.questions.question.multiple.FentaRelMultipleSettings
import com.talsano.surveys.entities.survey.questions.question.single.FentaRelSingleSettings
import com.talsano.surveys.entities.survey.questions.question.smileyScale.FentaRelSmileyScaleSettings
import com.talsano.surveys.entities.survey.questions.question.text.FentaRelTextSettings
import com.talsano.surveys.entities.survey.translations.FentaRelSettingsTranslation
import com.talsano.surveys.entities.survey.translations.Translatable

interface SurveyQuestionPointSettings : Translatable<FentaRelSettingsTranslation, SurveyQuestionPointSettings> {
    companion object {
        /**
         * Only answerType picks the CREATOR, so the parcel must be positioned at settings written
         * under the same type. For example, "date" reads through FentaRelDateSettings. Any other
         * string, including a different case such as "Single", returns null without reading from
         * the parcel.
         */
        @CompanionFunction
        fun createFromParcel(
            answerType: String,
            parcel: Parcel
        ): SurveyQuestionPointSettings? = when (answerType) {
            "single" -> FentaRelSingleSettings.CREATOR.createFromParcel(parcel)
            "date" -> FentaRelDateSettings.CREATOR.createFromParcel(parcel)
            "text" -> FentaRelTextSettings.CREATOR.createFromParcel(parcel)
            "multiple" -> FentaRelMultipleSettings.CREATOR.createFromParcel(parcel)
            "smiley_scale" -> FentaRelSmileyScaleSettings.CREATOR.createFromParcel(parcel)
            else -> null
        }

        @CompanionFunction
        fun writeToParcel(
            answerType: String,
            settings: SurveyQuestionPointSettings?,
            parcel: Parcel,
            flags: Int
        ) {
            // Nothing is written when answerType is unknown, when settings is null, or when
            // settings is not the class matched to answerType. For example, a FentaRelTextSettings
            // passed with "single" fails the safe cast and is dropped silently.
            when (answerType) {
                "single" -> (settings as? FentaRelSingleSettings)?.writeToParcel(parcel, flags)
                "date" -> (settings as? FentaRelDateSettings)?.writeToParcel(parcel, flags)
                "text" -> (settings as? FentaRelTextSettings)?.writeToParcel(parcel, flags)
                "multiple" -> (settings as? FentaRelMultipleSettings)?.writeToParcel(parcel, flags)
                "smiley_scale" -> (settings as? FentaRelSmileyScaleSettings)?.writeToParcel(parcel, flags)
            }
        }
    }
}
