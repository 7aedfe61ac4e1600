package drawables

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme

private fun Context.dp(value: Int) = (value * resources.displayMetrics.density).toInt()

/** The radio button of the chosen option: a circle filled with the accent colour. */
class CheckedButtonDrawable(context: Context, colorScheme: ClassicColorScheme) : GradientDrawable() {
    init {
        shape = OVAL
        setColor(colorScheme.accent)
        setSize(context.dp(20), context.dp(20))
    }
}

/** The radio button of an option not chosen: a ring in the secondary text colour. */
class UncheckedButtonDrawable(context: Context, colorScheme: ClassicColorScheme) : GradientDrawable() {
    init {
        shape = OVAL
        setColor(colorScheme.backgroundSecondary)
        setStroke(context.dp(2), colorScheme.textSecondary)
        setSize(context.dp(20), context.dp(20))
    }
}

/** Option text: the accent colour while selected, the primary text colour otherwise. */
class OptionTextColor(colorScheme: ClassicColorScheme) : ColorStateList(
    arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
    intArrayOf(colorScheme.accent, colorScheme.textPrimary)
)

/** The comment input: the primary background framed in the accent colour. */
class CommentInputBackground(context: Context, colorScheme: ClassicColorScheme) : GradientDrawable() {
    init {
        setColor(colorScheme.backgroundPrimary)
        setStroke(context.dp(1), colorScheme.accent)
        cornerRadius = context.dp(4).toFloat()
    }
}
