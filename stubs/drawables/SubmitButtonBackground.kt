// Stand-in for the Talsano survey SDK's micro submit-button background (SDK not served here): a
// rounded shape in the theme's button colour, faded while the button is disabled.
package drawables

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import kotlin.math.roundToInt

class SubmitButtonBackground(context: Context?, colorScheme: MicroColorScheme) : GradientDrawable() {
    init {
        cornerRadius = 8 * (context?.resources?.displayMetrics?.density ?: 1f)
        val button = colorScheme.button
        val disabled = Color.argb((255 * MicroColorControlOpacity.ButtonTextDisabled.opacityValue).roundToInt(),
            Color.red(button), Color.green(button), Color.blue(button))
        color = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)), intArrayOf(button, disabled))
    }
}
