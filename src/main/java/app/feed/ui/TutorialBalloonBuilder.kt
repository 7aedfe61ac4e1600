/*
 * Configures a Skydoves Balloon.Builder for a tutorial tooltip and can be passed wherever a
 * Balloon.Builder block is expected. isNewUser picks one of two layouts. onDismiss is wrapped so
 * it runs whenever the balloon is dismissed, including by a tap on the balloon or the dimmed
 * overlay.
 */
package app.feed.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.dorrotia.stickers.R
import app.ui.button.Colors
import app.view.ViewUtils.dpToPxInt
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.overlay.BalloonOverlayAnimation
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect

class TutorialBalloonBuilder(
    val isNewUser: Boolean,
    val onDismiss: () -> Unit,
) : (Balloon.Builder) -> Unit {
    override fun invoke(p1: Balloon.Builder) {
        p1.apply {
            setLayout(
                if (isNewUser) {
                    R.layout.layout_tutorial_credits_new_user
                } else {
                    R.layout.layout_tutorial_credits
                },
            )
            setArrowSize(10)
            setArrowOrientation(ArrowOrientation.TOP)
            setArrowPositionRules(ArrowPositionRules.ALIGN_BALLOON)
            // With ALIGN_BALLOON, 0.85 puts the top arrow at 85% of the balloon's width, near its
            // right edge.
            setArrowPosition(0.85f)
            // 24dp
            setMarginRight(24)
            setIsVisibleOverlay(true)
            // The overlay corner radii take pixel floats, so 22dp is converted first.
            setOverlayShape(BalloonOverlayRoundRect(dpToPxInt(22).toFloat(), dpToPxInt(22).toFloat()))
            // tutorialOverlay is unpacked as a Compose Color, its alpha is forced to 0.5, and it
            // is packed back to an ARGB int.
            setOverlayColor(Color(Colors.tutorialOverlay.toULong()).copy(0.5f).toArgb())
            setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
            setDismissWhenClicked(true)
            setDismissWhenOverlayClicked(true)
            setWidth(BalloonSizeSpec.WRAP)
            setHeight(BalloonSizeSpec.WRAP)
            setBackgroundColor(Color(Colors.tutorialBackground.toULong()).toArgb())
            setBalloonAnimation(BalloonAnimation.FADE)
            setCornerRadius(12f)
            setPadding(4)
            setOnBalloonDismissListener(UnitActionLambda(onDismiss))
        }
    }
}
