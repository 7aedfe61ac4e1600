/*
 * No-op gallery click for the animated options preview content.
 */
package app.mediapicker

object PreviewAnimatedOptionsGalleryAction : Function0<Unit> { override fun invoke() {} }
