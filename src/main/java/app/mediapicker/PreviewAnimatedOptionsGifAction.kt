/*
 * No-op GIF click for the animated options preview content.
 */
package app.mediapicker

object PreviewAnimatedOptionsGifAction : Function0<Unit> { override fun invoke() {} }
