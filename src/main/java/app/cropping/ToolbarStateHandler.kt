/*
 * Maps swipes to the shape panel. A Top swipe opens it and a Bottom swipe hides it, but only when
 * isShapeOpened reports the opposite state. Repeated swipes in the same direction therefore do
 * nothing.
 */
package app.cropping

import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import erasing.SwipeTouchListener

class ToolbarStateHandler(
    val cropFrag: CroppingFragment
): (SwipeTouchListener.SwipeDirection) -> Unit {

    override fun invoke(swipeDirection: SwipeTouchListener.SwipeDirection) {
        when (swipeDirection) {
            SwipeTouchListener.SwipeDirection.Top -> {
                if (!cropFrag.isShapeOpened) {
                    cropFrag.showShapeView()
                }
            }
            SwipeTouchListener.SwipeDirection.Bottom -> {
                if (cropFrag.isShapeOpened) {
                    cropFrag.hideShapeView()
                }
            }
        }
    }

}
