package survey.smileyscale

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.ColorSchemeApplier

class MicroSmileyScaleStyler : ColorSchemeApplier() {

    // Only checks that a micro color scheme was passed; nothing is styled here.
    override fun applyColorScheme(colorScheme: ColorScheme) {
        // A scheme that is not a MicroColorScheme throws ClassCastException here.
        val microColorScheme = colorScheme as MicroColorScheme
    }
}
