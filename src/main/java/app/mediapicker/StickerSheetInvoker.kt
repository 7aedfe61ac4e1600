/*
 * Keeps a back dispatcher, six callbacks and three enable flags, and when invoked as a composable
 * forwards each of them by name to CreateStickerMenu.
 */
package app.mediapicker

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.Composable

class StickerSheetInvoker(
    private val backDispatcher: OnBackPressedDispatcher?,
    private val regularStatic: () -> Unit,
    private val gifStatic: () -> Unit,
    private val makeSticker: () -> Unit,
    private val animMaker: () -> Unit,
    private val hobbyAnimMaker: () -> Unit,
    private val openMaker: () -> Unit,
    private val regularEnabled: Boolean,
    private val animEnabled: Boolean,
    private val aiEnabled: Boolean
) {
    @Composable
    operator fun invoke() {
        CreateStickerMenu(
            dispatcher = backDispatcher,
            onRegular = regularStatic,
            onGifStatic = gifStatic,
            onMake = makeSticker,
            onAnim = animMaker,
            onHobby = hobbyAnimMaker,
            onOpen = openMaker,
            regularEnabled = regularEnabled,
            animEnabled = animEnabled,
            aiEnabled = aiEnabled
        )
    }
}
