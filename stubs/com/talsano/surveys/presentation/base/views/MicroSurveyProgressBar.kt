// Stand-in for the Talsano survey SDK's progress bar of the micro survey card header (SDK not
// served here): a horizontal bar in the theme's answer colour; a(scheme) colours it.
package com.talsano.surveys.presentation.base.views

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ProgressBar
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import kotlin.math.roundToInt

class MicroSurveyProgressBar(context: Context) : ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal) {

    init {
        max = 100
    }

    fun a(colorScheme: MicroColorScheme) {
        progressTintList = ColorStateList.valueOf(colorScheme.answer)
    }

    /** Percent, 0..100. */
    fun setProgressValue(value: Double) {
        progress = value.roundToInt()
    }
}
