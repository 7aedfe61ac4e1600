/*
 * No-op AI click for the whole sheet preview content.
 */
package app.mediapicker

object PreviewSheetAiAction : Function0<Unit> { override fun invoke() {} }
