/*
 * No-op regular click for the sticker type options preview.
 */
package app.mediapicker

object PreviewTypeRegularAction : Function0<Unit> { override fun invoke() {} }
