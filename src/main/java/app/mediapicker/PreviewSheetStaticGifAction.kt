/*
 * No-op static GIF click for the whole sheet preview.
 */
package app.mediapicker

object PreviewSheetStaticGifAction : Function0<Unit> { override fun invoke() {} }
