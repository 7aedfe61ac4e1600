/*
 * Holds the cropped avatar path, if any, and whether a save is running.
 */
package app.result

import androidx.compose.runtime.Immutable

@Immutable
data class ProfilePhotoScreenState(
    val avatarUri: String? = null,
    val submitting: Boolean = false,
)
