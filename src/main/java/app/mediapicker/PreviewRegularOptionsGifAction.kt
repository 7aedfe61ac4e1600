/*
 * No-op GIF click for the regular options preview content.
 */
package app.mediapicker

object PreviewRegularOptionsGifAction : Function0<Unit> { override fun invoke() {} }
