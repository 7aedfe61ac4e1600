/*
 * No-op animated click for the sticker type options preview.
 */
package app.mediapicker

object PreviewTypeAnimatedAction : Function0<Unit> { override fun invoke() {} }
