/*
 * Draws the regular mode header inside an AnimatedVisibility scope: a back button that writes MAIN
 * into the shared mode state, then an 8 dp gap.
 */
package app.mediapicker

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class RegularModeContent(private val modeState: MutableState<StickerKind>) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Back button returning to the main menu
        IconButton(
            onClick = remember(modeState) { SetMainModeActionAlt(modeState) },
            content = ComposableSingletons.backIconContent
        )
        Spacer(Modifier.height(8.dp))
    }
}
