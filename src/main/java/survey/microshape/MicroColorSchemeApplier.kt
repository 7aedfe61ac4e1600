/*
 * Overrides the color-scheme hook by casting the given scheme to MicroColorScheme, which throws
 * ClassCastException for any other scheme type.
 */
package survey.microshape

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.ColorSchemeApplier

class MicroColorSchemeApplier : ColorSchemeApplier() {
    override fun applyColorScheme(scheme: ColorScheme) {
        val microScheme = scheme as MicroColorScheme
    }
}
