/*
 * No-op gallery click for the regular options preview content.
 */
package app.mediapicker

object PreviewRegularOptionsGalleryAction : Function0<Unit> { override fun invoke() {} }
