/*
 * Casts the incoming ColorScheme to MicroColorScheme, so a scheme of any other type makes
 * applyColorScheme throw ClassCastException.
 */
package app.survey2

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.ColorSchemeApplier

class MicroColorSchemeApplier : ColorSchemeApplier() {
    override fun applyColorScheme(colorScheme: ColorScheme) {
        val scheme = colorScheme as MicroColorScheme
    }
}
