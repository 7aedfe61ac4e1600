/*
 * No-op static photo click for the whole sheet preview.
 */
package app.mediapicker

object PreviewSheetStaticGalleryAction : Function0<Unit> { override fun invoke() {} }
