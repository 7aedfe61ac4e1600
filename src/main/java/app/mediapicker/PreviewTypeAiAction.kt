/*
 * No-op AI click for the sticker type options preview.
 */
package app.mediapicker

object PreviewTypeAiAction : Function0<Unit> { override fun invoke() {} }
