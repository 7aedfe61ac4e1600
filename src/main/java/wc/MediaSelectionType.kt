package wc

/** What the media picker lists: still images, or animations (videos and GIFs). */
enum class MediaSelectionType {
    IMAGE,
    ANIMATION,
}
