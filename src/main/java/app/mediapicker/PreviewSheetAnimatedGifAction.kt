/*
 * No-op animated GIF click for the whole sheet preview.
 */
package app.mediapicker

object PreviewSheetAnimatedGifAction : Function0<Unit> { override fun invoke() {} }
