package coverphoto

/** One-shot events of the cover photo step, handled by CoverPhotoEventCollector. */
sealed class CoverPhotoEvent {
    /** The cover was saved: the onboarding moves on. */
    data object Success : CoverPhotoEvent()

    /** Open the media picker for one image. */
    data object PickImage : CoverPhotoEvent()

    /** Show the general error message. */
    data object ShowError : CoverPhotoEvent()

    /** The picker returned an image, to be cropped to the cover's 3:1 box. */
    data class ImageSelected(val uri: String) : CoverPhotoEvent()
}
