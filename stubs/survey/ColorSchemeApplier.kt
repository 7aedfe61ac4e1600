// Stand-in for the Talsano survey SDK's theme applier base (SDK not served here).
package survey

import com.talsano.surveys.entities.survey.theme.ColorScheme

abstract class ColorSchemeApplier {
    abstract fun applyColorScheme(colorScheme: ColorScheme)
}
