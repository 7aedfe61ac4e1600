package app.feed.ui

import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.ui.graphics.toArgb
import app.dorrotia.stickers.R
import com.skydoves.balloon.Balloon
import dimens.dp
import app.ui.button.Colors
import kotlin.math.roundToInt

/**
 * Configures the given Balloon.Builder in place, and isNewUser selects the layout.
 */
class TutorialBalloonBuilder(
    val isNewUser: Boolean,
    val onDismiss: () -> Unit,
) : (Balloon.Builder) -> Unit {
    override fun invoke(p1: Balloon.Builder) {
        p1.apply {
            // New users get their own credits layout, and everyone else gets the standard one.
            g(
                if (isNewUser) {
                    R.layout.layout_tutorial_credits_new_user
                } else {
                    R.layout.layout_tutorial_credits
                },
            )
            b()
            l = com.skydoves.balloon.a_2.TOP
            k = `as`.a_2.ALIGN_FIXED
            a()
            i = 0.85f
            // 24dp converted to pixels
            e = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                Resources.getSystem().displayMetrics,
            ).roundToInt()
            D = true
            F = fs.e_2(22.dp, 22.dp)
            // Overlay colour at half opacity, converted to an ARGB int.
            E = Colors.overlayColor.copy(0.5f).toArgb()
            Q = fs.a_2.FADE
            K = true
            J = true
            h()
            f()
            o = Colors.tooltipColor.toArgb()
            c()
            d()
            e()
            // onDismiss is wrapped in UnitActionLambda before being handed to the builder.
            H = `as`.p(UnitActionLambda(onDismiss))
        }
    }
}
