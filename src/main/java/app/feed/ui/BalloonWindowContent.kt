/*
 * Fills a balloon window with a LargeTokenButton whose amount is width, and keeps the balloon's
 * shown state in step with visible.
 */
package app.feed.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.ui.button.LargeTokenButton
import com.skydoves.balloon.compose.BalloonWindow

class BalloonWindowContent(val width: Int, val onDismiss: () -> Unit, val visible: Boolean) {
    @Composable
    operator fun invoke(balloonWindow: BalloonWindow) {
        LargeTokenButton(amount = width, onClick = onDismiss)
        // Reruns only when visible changes, not on every recomposition.
        LaunchedEffect(key1 = visible) {
            if (visible) balloonWindow.showAlignTop() else balloonWindow.dismiss()
        }
    }
}
