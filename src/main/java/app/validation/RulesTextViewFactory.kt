package app.validation

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.widget.TextView

/**
 * View factory that creates the rules `TextView`: 12sp text, line height and letter spacing
 * scaled by the screen density, and a dark text color.
 */
object RulesTextViewFactory : Function1<Context, TextView> {
    override operator fun invoke(context: Context): TextView {
        val view = TextView(context, null)
        view.setTextSize(12f)
        // Line height is set in pixels: 16 × density, truncated. At density 2.75 that gives 44 px.
        view.setLineHeight((Resources.getSystem().displayMetrics.density * 16f).toInt())
        // Letter spacing also scales with density, e.g. 0.02 × 3.0 = 0.06. Both values come from
        // the system display metrics, not the passed context.
        view.setLetterSpacing((Resources.getSystem().displayMetrics.density * 0.02f.toFloat()));
        view.setTextColor(Color.parseColor("#FF1F1F1F"))
        return view
    }
}
