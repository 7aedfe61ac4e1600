/*
 * Configures a Balloon builder for a tutorial popup: the popup is wrap-sized, fades in, and has a
 * top arrow and a dimmed overlay with a rounded-rectangle shape. Clicking either the balloon or
 * the overlay dismisses it, and every dismissal runs the given callback.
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

internal class TutorialBalloonBuilder2(private val onDismiss: () -> Unit) : (Balloon.Builder) -> Unit {

    override fun invoke(builder: Balloon.Builder) {
        builder.run {
            setLayout(R.layout.layout_tutorial_search)
            setArrowSize(10)
            setArrowOrientation(ArrowOrientation.TOP)
            setArrowPositionRules(ArrowPositionRules.ALIGN_BALLOON)
            // The value 0.5f, measured against the balloon rather than the anchor, centres the
            // arrow horizontally.
            setArrowPosition(0.5f)
            setIsVisibleOverlay(true)
            // Both corner radii are 22 dp converted to pixels.
            setOverlayShape(BalloonOverlayRoundRect(dpToPxInt(22).toFloat(), dpToPxInt(22).toFloat()))
            // The overlay keeps the colour of tutorialOverlay but forces its alpha to 0.5.
            setOverlayColor(Color(Colors.tutorialOverlay.toULong()).copy(alpha = 0.5f).toArgb())
            setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
            setDismissWhenClicked(true)
            setDismissWhenOverlayClicked(true)
            setWidth(BalloonSizeSpec.WRAP)
            setHeight(BalloonSizeSpec.WRAP)
            setBackgroundColor(Color(Colors.tutorialBackground.toULong()).toArgb())
            setBalloonAnimation(BalloonAnimation.FADE)
            setCornerRadius(12f)
            setPadding(4)
            setOnBalloonDismissListener(UnitActionWrapper(onDismiss))
        }
    }

}
