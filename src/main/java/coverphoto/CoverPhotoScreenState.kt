/*
 * Immutable UI state for the cover photo screen; its defaults give the empty, idle state.
 */
package coverphoto

data class CoverPhotoScreenState(
    val avatarUri: String? = null,
    val coverPhotoUrl: String? = null,
    val submitting: Boolean = false
)
