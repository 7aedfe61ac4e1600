/*
 * Wraps three click callbacks so invoking the object as a composable shows RegularStickerOptions
 * with them.
 */
package app.mediapicker

import androidx.compose.runtime.Composable

class CallbackSetInvoker(
    private val regularStatic: () -> Unit,
    private val gifStatic: () -> Unit,
    private val makeSticker: () -> Unit
) {
    @Composable
    operator fun invoke() {
        RegularStickerOptions(regularStatic, gifStatic, makeSticker)
    }
}
