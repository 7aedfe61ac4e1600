/*
 * No-op animated gallery click for the whole sheet preview.
 */
package app.mediapicker

object PreviewSheetAnimatedGalleryAction : Function0<Unit> { override fun invoke() {} }
