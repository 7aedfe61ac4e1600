// Stand-in for the Talsano survey SDK's smiley-scale styler base (SDK not served here).
package pt

import com.talsano.surveys.entities.survey.theme.ColorScheme

abstract class SmileyScaleStyler {
    abstract fun applyColorScheme(colorScheme: ColorScheme)
}
