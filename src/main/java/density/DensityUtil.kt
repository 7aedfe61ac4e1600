package density

import android.content.Context
import kotlin.math.roundToInt

/**
 * Converts dp to whole pixels with the density of the given context.
 */
object DensityUtil {
    fun dpToPx(dp: Int, context: Context): Int =
        (dp * context.resources.displayMetrics.density).roundToInt()
}
